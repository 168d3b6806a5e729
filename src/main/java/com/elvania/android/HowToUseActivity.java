/*
 * Shows a tutorial web page in a portrait-locked WebView, with a back bar and a clickable retry
 * message that appears when loading fails. setUpView configures the WebView and installs a client
 * that keeps same-scheme-and-host navigations inside the view and sends other URLs to an
 * ACTION_VIEW intent. It then loads PAGE_URL and exposes this activity to page scripts under the
 * name "android". The isck flag links the error callback to onPageFinished: a reported error makes
 * the finished page hide the WebView and show the retry text. Page scripts can call courseGoBack
 * to close the screen and getGlobalInfo to read stored user values as JSON.
 */
package com.elvania.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.google.gson.Gson;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.OverAllBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.SharedPrefrenceUtils;

/**
 * 教程页面
 */
public class HowToUseActivity extends BaseMvpActivitys {

    /**
     * First page loaded, and the reference used by isOwnPage, which compares only its scheme and
     * host, so any path on the same host stays inside the WebView.
     */
    private static final String PAGE_URL = "https://h5.example/app/webtest/correct/followInfo/#/Home";

    /**
     * Container that is made visible only after a failed load (see onPageFinished).
     */
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Receives the retry message built by callService.
     */
    @BindView(butterknife.R.id.text)
    TextView text;

    @Override
    public int setLayoutId() {
        return R.layout.activity_howtouse;
    }

    /**
     * Adds nothing to the base call; field binding happens in the one-argument onCreate further
     * down.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void setUpView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WebSettings settings = webview.getSettings();
        // setMediaPlaybackRequiresUserGesture exists from API 17, so the call is guarded; with
        // false, page media may start playing without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // 初始化设置
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE fetches every load from the network, so a retry requests fresh content
        // rather than a cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport plus overview mode lets the page's viewport settings decide its width
        // and fit it to the screen, and text zoom 100 stops the system font scale from resizing
        // page text.
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);
        settings.setSavePassword(false);

        webview.setWebViewClient(new WebViewClient() {
            // Only records the failure. onPageFinished still runs after an error and reads isck to
            // decide which views to show.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isck = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isck starts as true and is cleared only by onReceivedError, so once an error
                // occurs, this instance treats every later finish as failed; the retry link starts
                // a new instance with a fresh flag.
                if (isck) {
                    webview.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                    // The message is nine characters long, and callService makes characters 5 to
                    // 8, the last four, the clickable part.
                    callService("加载失败，点击刷新", text);
                }
            }

            // Returning false lets the WebView load the URL itself, and true marks it as handled.
            // Other hosts go to any app that handles ACTION_VIEW; when none exists, the exception
            // is only logged and the navigation is still consumed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isOwnPage(url)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webview.loadUrl(PAGE_URL);
        // Only methods marked @JavascriptInterface, here courseGoBack and getGlobalInfo, are
        // reachable from page scripts as window.android.
        webview.addJavascriptInterface(this, "android");
        retu.setOnClickListener(v -> finish());
    }

    @Override
    public void setUpData() {
    }

    /**
     * Load-success flag, true until onReceivedError clears it; onPageFinished reads it.
     */
    private boolean isck = true;

    /**
     * Example: a link with the same scheme and host but another path returns true, while a
     * different host or http instead of https returns false. For a URL with no scheme or host,
     * getScheme or getHost returns null, equalsIgnoreCase(null) is false, and the link counts as
     * external.
     */
    private boolean isOwnPage(String url) {
        Uri uri = Uri.parse(url);
        Uri page = Uri.parse(PAGE_URL);
        return page.getScheme().equalsIgnoreCase(uri.getScheme())
                && page.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * Makes characters 5 to 8 of text clickable. text must be at least nine characters long, or
     * setSpan throws IndexOutOfBoundsException.
     */
    private void callService(String text, TextView mTextView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Retry restarts this screen. The new instance reloads the page with a fresh isck,
                // the zero transitions hide the swap, and finish drops the failed instance from
                // the back stack.
                startActivity(new Intent(HowToUseActivity.this, HowToUseActivity.class));
                overridePendingTransition(0, 0);
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(com.mobile.auth.R.color.colorPrimary));
                // 显示下划线
                ds.setUnderlineText(true);
            }
        };
        builder.setSpan(clickableSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字点击事件
        mTextView.setHighlightColor(Color.TRANSPARENT);
        mTextView.setText(builder);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called by page script on a WebView thread, not the main thread.
     */
    @JavascriptInterface
    public void courseGoBack() {
        finish();
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void netSuccess(int what, Object[] msg) {

    }

    /**
     * Builds JSON for the page from stored values. With no stored phone, only first=true,
     * isAndriodX "1" and version "1.3.0" are set. Otherwise the id, avatar, phone, first=true and
     * version "2.0.8" are sent, and language is set only when state is exactly "1" or "2". isEmpty
     * is called on each stored value, so each must be non-null.
     */
    @JavascriptInterface
    public String getGlobalInfo() {
        OverAllBean bean = new OverAllBean();
        String id = SharedPrefrenceUtils.getString(this, "ID");
        String phone = SharedPrefrenceUtils.getString(this, "phone");
        String photo = SharedPrefrenceUtils.getString(this, "photo");
        String str = SharedPrefrenceUtils.getString(this, "state");
        if (phone.isEmpty()) {
            bean.setFirst(true);
            bean.setIsAndriodX("1");
            bean.setVersion("1.3.0");
        } else {
            if (!str.isEmpty()) {
                if (str.equals("1")) {
                    bean.setLanguage("1");
                } else if (str.equals("2")) {
                    bean.setLanguage("2");
                }
            }
            bean.setUserid(id);
            bean.setFirst(true);
            bean.setAvatar(photo);
            bean.setTel(phone);
            bean.setLevelid(null);
            bean.setVersion("2.0.8");
            bean.setIsAndriodX("1");
        }
        Gson mGson = new Gson();
        return mGson.toJson(bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fills the @BindView fields after the base onCreate; any use of webview, line, retu or
        // text depends on this having run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Clears Web Storage data for all origins in this app's WebViews as the screen closes, so
        // the next visit starts without stored page state.
        WebStorage.getInstance().deleteAllData();
        finish();
        super.onDestroy();
    }
}
