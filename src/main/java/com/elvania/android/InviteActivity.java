/*
 * Hosts the invite-friends web page in a WebView with a progress bar, a back bar and a coin link
 * that opens RuleActivity. setUpView wires the two buttons. setUpData configures the WebView,
 * reports load progress, keeps same-scheme-and-host links inside it, sends other links to an
 * ACTION_VIEW intent, loads PAGE_URL and exposes this activity to scripts as "android". Page
 * scripts then drive the native side through the @JavascriptInterface methods: showing or hiding
 * the coin link, starting a link or picture share through WxShareUtils, stepping back, and reading
 * the stored user id. onRestart pushes that id into the page through its loginEnd function.
 */
package com.elvania.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.OverAllBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.WxShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友ac页面
 */
public class InviteActivity extends BaseMvpActivitys {

    private static final String PAGE_URL = "https://h5.example/app/webtest/correct/invite/#/inviteIndex";

    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    /**
     * Shown by gotoIndex and hidden by gotoOther, both called from page script.
     */
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(butterknife.R.id.title)
    TextView title;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void setUpView() {
        // The back bar walks the WebView history first and closes the screen only when there is no
        // earlier page.
        retu.setOnClickListener(view -> {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                web.destroy();
                finish();
            }
        });
        coin.setOnClickListener(view -> startActivity(new Intent(InviteActivity.this, RuleActivity.class)));
    }

    @Override
    public void setUpData() {
        // Remote inspection of page content is enabled only in debuggable builds and from API 19,
        // the first level that has this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = web.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // 初始化设置
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);
        settings.setSavePassword(false);
        web.setWebChromeClient(new WebChromeClient() {
            // A 1x1 bitmap replaces the default poster drawn for a video element before it plays,
            // so no placeholder graphic appears.
            @Override
            public Bitmap getDefaultVideoPoster() {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar shows 3 less than the real value (100 becomes 97), so it never looks
                // complete until onPageFinished sets 100 and hides it. ProgressBar clamps values
                // below 3 to 0.
                pb.setProgress(newProgress - 3);
            }
        });
        web.setWebViewClient(new WebViewClient() {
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
                // On failure, both the WebView and the progress bar are hidden and no message is
                // shown, leaving only the layout's other views.
                if (isck) {
                    pb.setProgress(100);
                    web.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.GONE);
                    web.setVisibility(View.GONE);
                }
            }

            // Same rule as the tutorial screen: same scheme and host load in place, and anything
            // else goes to ACTION_VIEW with a missing handler only logged.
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
        web.loadUrl(PAGE_URL);
        web.addJavascriptInterface(this, "android");
    }

    private boolean isck = true;

    private boolean isOwnPage(String url) {
        Uri uri = Uri.parse(url);
        Uri page = Uri.parse(PAGE_URL);
        return page.getScheme().equalsIgnoreCase(uri.getScheme())
                && page.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * Script-interface calls arrive off the main thread, so the view change is posted with
     * runOnUiThread.
     */
    @JavascriptInterface
    public void gotoIndex() {
        runOnUiThread(() -> coin.setVisibility(View.VISIBLE));
    }

    @JavascriptInterface
    public void gotoOther() {
        runOnUiThread(() -> coin.setVisibility(View.GONE));
    }

    /**
     * Expects a JSON string with wechatImg, wechatTitle, wechatInfo and wechatUrl; optString
     * yields "" for a missing key. Glide loads the image asynchronously, and the link share runs
     * from whichever callback fires, with the bitmap or with null on failure, so a share is
     * attempted either way. Malformed JSON is only logged and nothing is shared.
     */
    @JavascriptInterface
    public void inviteNow(String s) {
        try {
            JSONObject json = new JSONObject(s);
            String img = json.optString("wechatImg");//图片
            String tit = json.optString("wechatTitle");//标题
            String inf = json.optString("wechatInfo");//内容
            String url = json.optString("wechatUrl");//分享的链接

            Glide.with(InviteActivity.this)
                    .asBitmap()
                    .load(img)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            WxShareUtils.shareWeb(InviteActivity.this, "YOUR_WECHAT_APP_ID", url, tit, inf, resource, "1");
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            WxShareUtils.shareWeb(InviteActivity.this, "YOUR_WECHAT_APP_ID", url, tit, inf, null, "1");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void cancelShare() {
        // WebView navigation must run on the UI thread, so goBack is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web.goBack();
            }
        });

    }

    /**
     * Expects JSON with img as a data URI, which is decoded to a bitmap, and type, which is passed
     * through to WxShareUtils.sharePicture. Malformed JSON is only logged.
     */
    @JavascriptInterface
    public void resultShare(String s) {
        try {
            JSONObject json = new JSONObject(s);
            Bitmap bitmap = base64ToBitmap(json.optString("img"));
            String str = json.optString("type");
            if (str.equals("0")) {
            }
            new TimeUtils().getTime();
            WxShareUtils.sharePicture(this, "YOUR_WECHAT_APP_ID", bitmap, str);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the second comma-separated piece, e.g. "data:image/png;base64,AAAA" gives "AAAA".
     * Input without a comma throws ArrayIndexOutOfBoundsException, invalid Base64 throws
     * IllegalArgumentException, and bytes that are not an image make decodeByteArray return null.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data.split(",")[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Runs when the user comes back to this stopped screen, for example after a login screen. If
     * an id is now stored, the bean's JSON is passed straight into the page's loginEnd call as an
     * object literal; onRestart is already on the main thread, so runOnUiThread runs the load at
     * once.
     */
    @Override
    protected void onRestart() {
        //登陆验证完回传内容
        OverAllBean bean = new OverAllBean();
        String id = SharedPrefrenceUtils.getString(this, "ID");
        if (!id.isEmpty()) {
            bean.setUserid(id);
            Gson mGson = new Gson();
            String json = mGson.toJson(bean);
            runOnUiThread(() -> web.loadUrl("javascript:loginEnd("+json+")"));
        }
        super.onRestart();
    }

    /**
     * Returns JSON holding only the stored user id, or null when no id is stored.
     */
    @JavascriptInterface
    public String getGlobalInfo() {
        OverAllBean bean = new OverAllBean();
        String id = SharedPrefrenceUtils.getString(this, "ID");
        if (!id.isEmpty()) {
            //非首次安装
            bean.setUserid(id);
            Gson mGson = new Gson();
            return mGson.toJson(bean);
        }
        return null;
    }

    @Override
    public void netSuccess(int what, Object[] msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * While the page has history, the hardware back key steps back in the WebView. Otherwise the
     * key falls through to default handling, which closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            // 监听到返回按钮点击事件
            if (web.canGoBack()) {
                web.goBack();
            } else {
                web.destroy();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources as the activity is torn down.
        web.destroy();
        super.onDestroy();
    }
}
