/*
 * Shows a remote page, chosen by stored language, in a WebView and gives that page a small
 * JavaScript bridge. setUpView configures the WebView and installs a client that records the
 * current URL and any load error. It then loads the page, and when loading finishes the error flag
 * decides between showing the WebView and showing a tap-to-retry message. Page script can call
 * courseGoBack to close the screen, or getGlobalInfo to read stored user details as JSON;
 * getGlobalInfo answers only while the current page is an https page on APP_HOST. The back control
 * walks WebView history before closing, and onDestroy clears web storage.
 */
package com.elvania.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.google.gson.Gson;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.OverAllBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.SharedPrefrenceUtils;

public class AboutActivity extends BaseMvpActivitys {

    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Starts true and is only set false by a load error. A retry restarts the activity, so the new
     * instance begins with the flag true again.
     */
    private boolean isck = true;
    private static final String APP_HOST = "app.example";
    /**
     * Written on the UI thread in onPageStarted and read by getGlobalInfo, which the WebView calls
     * on its own background thread, hence volatile.
     */
    private volatile String pageUrl;

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.line)
    LinearLayout line;


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void setUpView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        WebSettings settings = webview.getSettings();
        // Lets page media start playing without a user tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // 启用JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setDomStorageEnabled(true);

        settings.setBlockNetworkImage(false); // 允许所有资源加载

        settings.setAllowUniversalAccessFromFileURLs(false); // 同源策略不允许访问其他文件资源
        settings.setAllowFileAccess(true); // 允许WebView访问文件

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持js弹出窗
        //If we have enabled javascript then We need to make sure our webview should load our
        // image resources from internet
        settings.setLoadsImagesAutomatically(true);


        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//no cache
        settings.setDatabaseEnabled(true);//可以使用数据库,
        settings.setSavePassword(false);// close password save
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);

        settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        settings.setUseWideViewPort(true);

        settings.setTextZoom(100);  //这个地方我设置100%大小.

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only records the failure; onPageFinished reads this flag to choose which view to
                // show.
                isck = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded for every navigation, so getGlobalInfo checks the page that is actually
                // showing rather than the first URL loaded.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView, so onPageStarted sees each
                // navigation.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isck) {
                    webview.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                    // callService makes characters 5 to 8 of this message (its last four) the
                    // clickable refresh link.
                    callService("加载失败，点击刷新", text);
                }
            }
        });
        // A stored LANGUAGE of "1" picks the first page; any other value picks the INT page.
        if (SharedPrefrenceUtils.getString(this, "LANGUAGE").equals("1")) {
            webview.loadUrl("https://app.example/webtest/correct/#/aboutUs");
        } else {
            webview.loadUrl("https://app.example/webtest/correct/INT/#/aboutUs");
        }
        // Makes courseGoBack and getGlobalInfo callable from page script under the name android;
        // only methods annotated @JavascriptInterface are reachable.
        webview.addJavascriptInterface(this, "android");
        retu.setOnClickListener(view -> {
            // Goes back through in-page history first. Only when no history is left is the WebView
            // destroyed and the screen closed.
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                webview.destroy();
                finish();
            }
        });
    }

    /**
     * Turns info into text whose characters at indices 5 up to 9 (exclusive) form a link in the
     * primary colour with an underline. Tapping the link relaunches this activity without
     * animation and finishes the current one, which reloads the page with a fresh error flag. The
     * string must have at least 9 characters, or setSpan throws.
     */
    private void callService(String info, TextView mServiceTv) {
        SpannableStringBuilder spanThemeRules = new SpannableStringBuilder(info);
        spanThemeRules.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(AboutActivity.this, AboutActivity.class));
                overridePendingTransition(0, 0);
                finish();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(AboutActivity.this.getResources().getColor(R.color.colorPrimary));
                // 显示下划线
                ds.setUnderlineText(true);
            }
        }, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A highlight colour of 0 is transparent, so a tapped link does not flash a background.
        mServiceTv.setHighlightColor(0);
        mServiceTv.setText(spanThemeRules);
        // LinkMovementMethod is what passes taps on the TextView to the ClickableSpan.
        mServiceTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called from page script on a WebView background thread; it simply ends the activity.
     */
    @JavascriptInterface
    public void courseGoBack() {
        finish();
    }

    private static boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && APP_HOST.equals(uri.getHost());
    }

    /**
     * Returns null to script when the current page fails isAppPage. With no stored phone, it fills
     * only first, isAndriodX and a fixed version. Otherwise it adds user id, avatar and phone with
     * a different fixed version, and sets language only when the stored state is "1" or "2". Gson
     * leaves fields that are still null out of the JSON by default.
     */
    @JavascriptInterface
    public String getGlobalInfo() {
        if (!isAppPage(pageUrl)) {
            return null;
        }
        OverAllBean overAllBean = new OverAllBean();

        String userid = SharedPrefrenceUtils.getString(this, "ID");
        String phone = SharedPrefrenceUtils.getString(this, "phone");
        String avatar = SharedPrefrenceUtils.getString(this, "photo");
        String language = SharedPrefrenceUtils.getString(this, "state");

        if (phone.isEmpty()) {
            overAllBean.setFirst(true);
            overAllBean.setIsAndriodX("1");
            overAllBean.setVersion("1.3.0");
        } else {
            if (!language.isEmpty()) {
                if (language.equals("1")) {
                    overAllBean.setLanguage("1");
                } else if (language.equals("2")) {
                    overAllBean.setLanguage("2");
                }
            }
            overAllBean.setUserid(userid);
            overAllBean.setFirst(true);
            overAllBean.setAvatar(avatar);
            overAllBean.setTel(phone);
            overAllBean.setLevelid(null);
            overAllBean.setVersion("2.0.8");
            overAllBean.setIsAndriodX("1");
        }

        Gson gson = new Gson();
        return gson.toJson(overAllBean);
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void netSuccess(int mark, Object[] params) {

    }

    @Override
    public void setUpData() {

    }

    @Override
    protected void onDestroy() {
        // Clears the data kept by the JavaScript storage APIs for every origin used by this app's
        // WebViews, not just for this page.
        WebStorage.getInstance().deleteAllData();
        if (webview != null) {
            webview.destroy();
        }
        finish();
        super.onDestroy();
    }
}
