/*
 * Runs a full-screen WebView page and links it both ways to native code. Page scripts call this
 * activity's @JavascriptInterface methods through the "android" object, and the activity answers
 * by loading javascript: URLs such as loginEnd, wxback and wordBack. Launch extras set up the
 * title bar, share button, coin entry and starting URL. Bridge calls then restyle the bars and
 * start login, payment, search, sharing, mini-program and image-saving flows, while network work
 * goes through mPresenter.getData with integer request codes that netSuccess and onFailed dispatch
 * on. Boolean fields shared between bridge calls and lifecycle callbacks stop repeated calls and
 * record which flow is pending.
 */
package com.elvania.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.LogBean;
import com.elvania.android.bean.OverAllBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.ShareBean;
import com.elvania.android.bean.UserBean;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.bean.WordBean;
import com.elvania.android.login.AuthActivity;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.tongue.TonGueActivity;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.WxShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits mPresenter and the setModel, setLayoutId, setUpView and setUpData hooks from
 * BaseMvpActivitys; the presenter's replies come back through netSuccess and onFailed below.
 */
public class OperateWeb extends BaseMvpActivitys {
    /**
     * Bound by ButterKnife.bind in onCreate; setUpView registers this activity on it as the
     * "android" JavaScript object.
     */
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.retu)
    RelativeLayout retu;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.reload)
    ImageView reload;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Holds the fullscreen video view the page hands over through onShowCustomView, drawn above
     * the WebView while it is shown.
     */
    @BindView(R.id.fl_video)
    FrameLayout flVideo;

    /**
     * The fullscreen view now in flVideo, or null; while it is non-null, onShowCustomView refuses
     * any second request.
     */
    private View mCustomView;
    /**
     * Kept so onHideCustomView can tell the WebView its fullscreen view has been removed.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Shown when the "type" extra is "1" or when the page calls gotoIndex, hidden by gotoOther; a
     * tap opens RuleActivity.
     */
    @BindView(R.id.coin)
    TextView coin;
    /**
     * Anchor view for the loading popup, the share sheet and the OpenVipUtils popup.
     */
    @BindView(R.id.constra)
    ConstraintLayout constra;
    /**
     * Error layout that onReceivedError shows in place of the WebView; openWeb swaps the two back.
     */
    @BindView(R.id.line)
    RelativeLayout line;
    /**
     * Loading image, animated by loading R.mipmap.load through Glide in setUpView.
     */
    @BindView(R.id.load)
    ImageView load;
    /**
     * "1" or "0" from the screen-size test in onCreate, sent to the page as isAndriodX by
     * getGlobalInfo.
     */
    private String mSize = null;
    /**
     * Guard for saveImage: false while a download and save is running, set back to true on a
     * permission request, a failure or a success.
     */
    private boolean isck = true;
    /**
     * Cleared by openWordMini so that the next onRestart skips its wordBack call once and sets
     * this back to true.
     */
    private boolean isweixin = true;
    /**
     * Guard for wordChallenge: false from the word request until getVideo opens the player or
     * playback is refused for network reasons.
     */
    private boolean isword = true;
    /**
     * Makes openWeb upload its log entry only on the first call in this activity's life.
     */
    private boolean iscks = true;
    /**
     * Set by goLogin after it opens a login screen; onResume clears it once a user ID has been
     * stored and then tells the page.
     */
    private boolean islogin = false;
    private boolean isLog = false;
    /**
     * While false, which clickDisable sets, the on-screen back button neither steps back in
     * history nor closes the page; hideBar("1") turns it back on.
     */
    private boolean isclick = true;
    /**
     * Set by goHome; after that the on-screen back button always destroys the WebView and
     * finishes, even when isclick is false.
     */
    private boolean isfinish = false;
    /**
     * Membership status read once from preferences in setUpView; a code 10 reply compares it with
     * "1" before storing the server's value.
     */
    private String vipstatus;
    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_operate_web;
    }

    /**
     * Reads the launch extras, sets up the bars and the WebView, loads the URL and wires the
     * close, back and coin buttons.
     */
    @Override
    public void setUpView() {
        vipstatus = SharedPrefrenceUtils.getString(this,"status");
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String nav = intent.getStringExtra("nav");
        String type = intent.getStringExtra("type");
        String share = intent.getStringExtra("share");
        String title_name = intent.getStringExtra("title");
        // Sent with request code 24 when the user taps a share target in the sheet built by
        // setUpData.
        sid = intent.getStringExtra("id");
        // The title extra is shown at once; onReceivedTitle only replaces it when this extra was
        // null or empty.
        text.setText(title_name);
        Glide.with(this).load(R.mipmap.load).into(load);
        // nav "1" hides the title bar and leaves the system bars, share button and coin as they
        // are. Any other value hides the system bars. "2" shows the close button with no title
        // bar, and anything else shows the title bar without the close button. For example,
        // nav="2" gives reload VISIBLE, title GONE and hideSystemBar().
        if (nav.equals("1")) {
            title.setVisibility(View.GONE);
        } else {
            if (nav.equals("2")) {
                reload.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
            } else {
                reload.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
            }
            hideSystemBar();
            // Only checks whether the "share" extra is present; its value is never read.
            if (share != null) {
                this.share.setVisibility(View.VISIBLE);
            } else {
                this.share.setVisibility(View.GONE);
            }
            // Only ever turns the coin on here, so for other types the layout's own visibility
            // holds until gotoIndex runs.
            if(type.equals("1")){
                coin.setVisibility(View.VISIBLE);
            }
        }
        WebSettings webSettings = web.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page audio and video start without a user tap.
            web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging follows the FLAG_DEBUGGABLE bit of the running build, so it
            // is on only in debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page still load some HTTP subresources, such as
            // images, instead of blocking all of them.
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //js函数交互
        webSettings.setJavaScriptEnabled(true);
        //设置解码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置硬加速
        web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // file: pages may not read other files or reach other origins, though plain file access
        // stays on.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        // Fixes text zoom at 100 percent so the system font-size setting does not rescale the page
        // layout.
        webSettings.setTextZoom(100);
        //密码保存
        webSettings.setSavePassword(false);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public android.graphics.Bitmap getDefaultVideoPoster() {
                // A 1x1 blank bitmap is returned as the poster, so videos without a poster show
                // this empty image instead of the WebView's default placeholder.
                return android.graphics.Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second fullscreen request while one is shown is ended at once through its own
                // callback and not displayed.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                mCustomViewCallback = callback;
                // Adds the video view above the page and forces landscape; onHideCustomView undoes
                // each step and returns to portrait.
                flVideo.addView(mCustomView);
                flVideo.setVisibility(View.VISIBLE);
                flVideo.bringToFront();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            //网页请求标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    if ((title_name == null || title_name.isEmpty()) && !title.contains("http")) {
                        text.setText(title);
                    }
                }
            }
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Ignores a hide when nothing is shown, so the steps below always have a view to
                // remove.
                if (mCustomView == null) {
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                flVideo.removeView(mCustomView);
                mCustomView = null;
                flVideo.setVisibility(View.GONE);
                // Any exception from the callback is swallowed so that the portrait orientation
                // below is still restored.
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {

                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        //webview的属性
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the error layout replaces the WebView until the page calls
                // openWeb.
                line.setVisibility(View.VISIBLE);
                web.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of sending it to
                // another app.
                return false;
            }
        });
        web.loadUrl(url);
        // Exposes each @JavascriptInterface method of this activity to page scripts as
        // window.android.
        web.addJavascriptInterface(OperateWeb.this, "android");
        // The close button finishes at once, without going back through history.
        reload.setOnClickListener(v -> finish());
        // When isclick is true the back button steps back in history, or destroys the WebView and
        // finishes on the first page. isfinish then closes the page as well, so after goHome a
        // press with history goes back and still finishes.
        retu.setOnClickListener(v -> {
            if (isclick) {
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    web.destroy();
                    finish();
                }
            }
            if(isfinish){
                web.destroy();
                finish();
            }
        });
        coin.setOnClickListener(v->{
            startActivity(new Intent(this, RuleActivity.class));
        });
    }

    /**
     * Bridge methods run on a WebView thread, not the UI thread, so every view change here is
     * posted with runOnUiThread.
     */
    @JavascriptInterface
    public void showNavigation() {
        runOnUiThread(() -> {
            isLog = true;
            reload.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                    localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | localLayoutParams.flags);
                    window.setAttributes(localLayoutParams);
                }
            }
            ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
            // 120 is set in raw pixels, so the bar's height in dp differs between screen
            // densities.
            layoutParams.height = 120;
            title.setLayoutParams(layoutParams);
            title.setBackgroundColor(getResources().getColor(R.color.white));
            Glide.with(this).load(R.mipmap.tongue_retu).into(img);
            text.setTextColor(getResources().getColor(R.color.somber));
            title.setVisibility(View.VISIBLE);
        });
    }
    /**
     * After goLogin, returning to this screen with a stored user ID shows the OpenVipUtils popup
     * and passes the ID to the page's loginEnd. islogin is cleared so this happens once; while the
     * ID is still empty, the flag stays set and the check repeats on each resume.
     */
    @Override
    protected void onResume() {
        if (islogin) {
            String userid = SharedPrefrenceUtils.getString(this, "ID");
            if (!userid.isEmpty()) {
                runOnUiThread(()->{
                    // Posted to constra's message queue, so the popup is built after the current
                    // UI work rather than inside onResume.
                    constra.post(()->{
                        new OpenVipUtils().getActivity(OperateWeb.this, constra, "1",mPresenter);
                    });
                    islogin = false;
                    OverAllBean overAllBean = new OverAllBean();
                    overAllBean.setUserid(userid);
                    Gson gson = new Gson();
                    String s = gson.toJson(overAllBean);
                    // The Gson JSON is spliced in unquoted, so loginEnd receives an object
                    // literal, not a string.
                    web.loadUrl("javascript:loginEnd(" + s + ")");
                });
            }
        }
        super.onResume();
    }
    /**
     * Called by the page to show the coin entry.
     */
    @JavascriptInterface
    public void gotoIndex(){
        runOnUiThread(()->{
            coin.setVisibility(View.VISIBLE);
        });
    }
    /**
     * EventBus delivers this on the main thread after the registration in onCreate; type 11 calls
     * the page's wxback(1), type 12 calls wxback(0), and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen scheduleBen) {
        if (scheduleBen.getType() == 11) {
            runOnUiThread(() -> {
                web.loadUrl("javascript:wxback(" + 1 + ")");
            });
        }
        if (scheduleBen.getType() == 12) {
            runOnUiThread(() -> {
                web.loadUrl("javascript:wxback(" + 0 + ")");
            });
        }
    }
    /**
     * 微信支付
     * */
    @JavascriptInterface
    public void setPayUrl(String action) {
        // Opens PayActivity with the page-supplied URL only when the WeChat app is reported
        // installed; otherwise it only shows a toast.
        runOnUiThread(() -> {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(OperateWeb.this, "YOUR_WECHAT_APP_ID");
            boolean wxAppInstalled  = wxapi.isWXAppInstalled();
            if (!wxAppInstalled) {
                com.elvania.android.utils.ToastUtils.showTost(OperateWeb.this, "该手机没有安装微信");
            } else {
                Intent intent = new Intent(OperateWeb.this, PayActivity.class);
                intent.putExtra("url", action);
                startActivity(intent);
            }

        });

    }
    /**
     * Called by the page to hide the coin entry.
     */
    @JavascriptInterface
    public void gotoOther(){
        runOnUiThread(()->{
            coin.setVisibility(View.GONE);
        });
    }
    /**
     * "1" turns back navigation on, sets a white light status bar on Lollipop and later, and hides
     * the title bar, but only on KitKat and later. Any other value colors the status and title
     * bars with R.color.selected, hides share and switches to a white back icon and white title
     * text.
     */
    @JavascriptInterface
    public void hideBar(String type) {
        runOnUiThread(() -> {
            if (type.equals("1")) {
                isclick = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Window window = getWindow();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = window.getDecorView();
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(R.color.white));
                    } else {
                        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                        localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | localLayoutParams.flags);
                        window.setAttributes(localLayoutParams);
                    }
                    title.setVisibility(View.GONE);
                }
            } else {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.selected));
                title.setBackgroundColor(getResources().getColor(R.color.selected));
                share.setVisibility(View.GONE);
                Glide.with(this).load(R.drawable.retu).into(img);
                text.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * Sets isfinish so the next back press closes the page, and restyles the bars white with dark
     * text and no share button.
     */
    @JavascriptInterface
    public void goHome() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isfinish = true;
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.white));
                title.setBackgroundColor(getResources().getColor(R.color.white));
                share.setVisibility(View.GONE);
                Glide.with(OperateWeb.this).load(R.mipmap.tongue_retu).into(img);
                text.setTextColor(getResources().getColor(R.color.somber));
            }
        });
    }

    /**
     * Only writes a field and touches no view, so it needs no runOnUiThread; back navigation stays
     * off until hideBar("1").
     */
    @JavascriptInterface
    public void clickDisable() {
        isclick = false;
    }

    /**
     * Word ID stored by wordChallenge and read later by getVideo and getSplDao; the local id in
     * payitok is a separate variable.
     */
    private String id;

    /**
     * Refreshes the logged-in user's profile with request code 10; netSuccess writes the reply
     * into preferences. With no stored ID, nothing is requested.
     */
    @JavascriptInterface
    public void payitok(){
        String id = SharedPrefrenceUtils.getString(this, "ID");
        if(!id.isEmpty()){
            String android = SharedPrefrenceUtils.getString(this,"ANDROIDID");
            mPresenter.getData(10,id,"2.0.8","12",android);
        }

    }
    /**
     * Without a stored ID the user is sent to OnKeyLoginActivity when the network is enabled,
     * otherwise to AuthActivity. With an ID, VipActivity opens with int 3 under the key
     * "Preferential gifts ", whose trailing space any reader must match.
     */
    @JavascriptInterface
    public void goPurchase() {
        String userId = SharedPrefrenceUtils.getString(this, "ID");
        if (userId.isEmpty()) {
            if (NetCheckUtil.isNetEnabled(this)) {
                startActivity(new Intent(this, OnKeyLoginActivity.class));
            } else {
                startActivity(new Intent(this, AuthActivity.class));
            }
        } else {
            Intent intent = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
            intent.putExtra("Preferential gifts ", 3);
            startActivity(intent);
        }
    }

    /**
     * optString yields "" for missing keys, so a partial object still shares with empty fields.
     * Invalid JSON is only logged and nothing is shared.
     */
    @JavascriptInterface
    public void inviteNow(String action) {
        try {
            JSONObject jsonObject = new JSONObject(action);
            String wechatImg = jsonObject.optString("wechatImg");
            String wechatTitle = jsonObject.optString("wechatTitle");
            String wechatInfo = jsonObject.optString("wechatInfo");
            String wechatUrl = jsonObject.optString("wechatUrl");
            // The thumbnail loads asynchronously; the web share runs with the bitmap when it
            // arrives, or with a null thumbnail when loading fails, so a bad image URL does not
            // stop the share.
            Glide.with(this).asBitmap().load(wechatImg).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    String type = "1";
                    WxShareUtils.shareWeb(OperateWeb.this, "YOUR_WECHAT_APP_ID", wechatUrl, wechatTitle, wechatInfo, resource, type);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    String type = "1";
                    WxShareUtils.shareWeb(OperateWeb.this, "YOUR_WECHAT_APP_ID", wechatUrl, wechatTitle, wechatInfo, null, type);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the page step back one history entry on the UI thread.
     */
    @JavascriptInterface
    public void cancelShare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web.goBack();
            }
        });
    }

    @JavascriptInterface
    public void goSticker() {
        startActivity(new Intent(this, TonGueActivity.class));
    }

    /**
     * Expects JSON with "img" as a data URL and "type" passed as given to sharePicture. A
     * JSONException is logged and nothing is shared.
     */
    @JavascriptInterface
    public void resultShare(String action) {
        try {
            JSONObject jsonObject = new JSONObject(action);
            String base64 = jsonObject.optString("img");
            String type = jsonObject.optString("type");
            Bitmap bitmap = base64ToBitmap(base64);
            type.equals("0");
            new TimeUtils().getTime();
            WxShareUtils.sharePicture(OperateWeb.this, "YOUR_WECHAT_APP_ID", bitmap, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes only the text after the first comma, so "data:image/png;base64,AAAA" decodes "AAAA".
     * Input without a comma throws ArrayIndexOutOfBoundsException, and bytes that are not an image
     * give null from decodeByteArray.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data.split(",")[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
    /**
     * 登录
     */
    @JavascriptInterface
    public void goLogin(){
        // Only acts when no user ID is stored; islogin then tells onResume to notify the page once
        // login has produced an ID. Logged-in users get no response.
        String userId = SharedPrefrenceUtils.getString(ReflectionUtils.getActivity(), "ID");
        if (userId.isEmpty()) {
            if (NetCheckUtil.isNetEnabled(ReflectionUtils.getActivity())) {
                startActivity(new Intent(ReflectionUtils.getActivity(), OnKeyLoginActivity.class));
            } else {
                startActivity(new Intent(ReflectionUtils.getActivity(), AuthActivity.class));
            }
            islogin = true;
        }
    }
    /*
     *提示
     * */
    @JavascriptInterface
    public void ShowModal(String json) throws JSONException {
        // Shows the JSON "message" as a toast; malformed JSON throws JSONException out of the
        // bridge method.
        JSONObject jsonObject = new JSONObject(json);
        String toast = jsonObject.optString("message");
        com.elvania.android.utils.ToastUtils.showTost(this, toast);
    }

    /**
     * 开始日志
     */
    @JavascriptInterface
    public void openWeb() {
        // Swaps the error layout back to the WebView on every call, but uploads its single log
        // entry (code 25) only the first time, because iscks. The entry's last three
        // comma-separated fields are the current time.
        runOnUiThread(() -> {
            line.setVisibility(View.GONE);
            web.setVisibility(View.VISIBLE);
            if (iscks) {
                iscks = false;
                List<String> list = new ArrayList<>();
                String time = new TimeUtils().getTime();
                list.add("6,2,0,0,0,"+time+","+time+","+time);
                String userid = SharedPrefrenceUtils.getString(ReflectionUtils.getActivity(), "ID");
                LogBean logBean = new LogBean();
                logBean.setStudentid(userid);
                logBean.setLogs(list);
                Gson gson = new Gson();
                String logs = gson.toJson(logBean);
                RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), logs);
                mPresenter.getData(25, requestBody);
            }
        });
    }

    /**
     * 返回上一层
     */
    @JavascriptInterface
    public void challengeBack() {
        // Uploads a report entry through LogUpload with mPresenter before finishing the activity.
        String param = ReportUtil.param(17, "3",0,1,0);
        LogUpload.GoLog(ReflectionUtils.getActivity(), param, mPresenter);
        finish();
    }

    /*
     * 跳转搜索
     * */
    @JavascriptInterface
    public void gotoSearch() {
        // Clears the "searchs " preference, key with a trailing space, before opening search with
        // atype "1".
        SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "searchs ", "");
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("atype", "1");
        startActivity(intent);
    }

    /**
     * Same search screen, but passes the page's text as "title" and leaves the stored "searchs "
     * value untouched.
     */
    @JavascriptInterface
    public void gotoSearch(String barSearch) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("atype", "1");
        intent.putExtra("title", barSearch);
        startActivity(intent);
    }

    /**
     * isck makes a repeated call a no-op until the current save finishes. downloadZIP runs right
     * here on the bridge's thread, so the blocking download in returnBitMap stays off the UI
     * thread.
     */
    @JavascriptInterface
    public void saveImage(String path) {
        if (isck) {
            isck = false;
            downloadZIP(path);
        }
    }

    /**
     * On Android M and later, collects the storage permissions not yet granted. If any are
     * missing, it requests both with code 101 and saves nothing on this call. Otherwise it
     * downloads, saves and uploads a code 25 log entry.
     */
    private void downloadZIP(String url) {
        List<String> mPermissionList = new ArrayList<>();
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();//清空没有通过的权限
            for (int i = 0; i < permissions.length; i++) {
                // Below M the list stays empty, since install-time permissions need no runtime
                // check.
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
        }
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // Re-arms the guard so the page can call saveImage again after the user answers the
            // permission dialog.
            isck = true;
            ActivityCompat.requestPermissions(this, permissions, 101);
        } else {
            Bitmap bitmap = returnBitMap(url);
            save2Album(bitmap, url);
            List<String> list = new ArrayList<>();
            String time = new TimeUtils().getTime();
            list.add("6,4,0,0,0,"+time+","+time+","+time);
            String userid = SharedPrefrenceUtils.getString(ReflectionUtils.getActivity(), "ID");
            LogBean logBean = new LogBean();
            logBean.setStudentid(userid);
            logBean.setLogs(list);
            Gson gson = new Gson();
            String logs = gson.toJson(logBean);
            RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), logs);
            mPresenter.getData(25, requestBody);
        }
    }

    /**
     * Blocking HTTP fetch and decode. It returns null on a malformed URL, an I/O error or data
     * BitmapFactory cannot decode, and the finally block disconnects whenever a connection was
     * opened.
     */
    public static final Bitmap returnBitMap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * A null bitmap counts as a failed save: a toast is shown and isck is re-armed on the UI
     * thread.
     */
    private void save2Album(Bitmap bitmap, String path) {
        // 图片下载失败时按保存失败处理
        if (bitmap == null) {
            runOnUiThread(() -> {
                isck = true;
                ToastUtils.show(this, "保存失败");
            });
            return;
        }
        // Creates a new folder, named after the current time in milliseconds, under external
        // storage. If mkdir fails, opening the stream below throws and the failure branch runs.
        File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
        if (!f.exists()) {
            f.mkdir();
        }
        // The file is named after the URL's last path segment, so ".../img/a.png" is saved as
        // "a.png" inside that folder. The bytes are always JPEG at quality 100, whatever the
        // extension.
        String[] strings = path.split("/");
        String str = strings[strings.length - 1];
        File file = new File(f, str);
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            onSaveSuccess(file);
        } catch (IOException e) {
            runOnUiThread(() -> {
                isck = true;
                ToastUtils.show(this, "保存失败");
            });
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to index the new file so the gallery lists it, re-arms isck and
     * reports success.
     */
    private void onSaveSuccess(File file) {
        runOnUiThread(() -> {
            isck = true;
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(intent);
            ToastUtils.show(this, "保存成功");
        });
    }

    /**
     * 跳转到小程序
     */
    @JavascriptInterface
    public void openWordMini(String path) {
        // Clears isweixin so the onRestart after returning from WeChat skips wordBack, and
        // refreshes the profile with code 10 when logged in. With WeChat installed it starts the
        // app's launcher activity, then sends a release-type mini-program request for the
        // page-given path.
        isweixin = false;
        String userid = SharedPrefrenceUtils.getString(ReflectionUtils.getActivity(), "ID");
        if (!userid.isEmpty()) {
            String androidId = SharedPrefrenceUtils.getString(OperateWeb.this, "ANDROIDID");
            mPresenter.getData(10, userid, "2.0.8", "12",androidId);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(OperateWeb.this, "YOUR_WECHAT_APP_ID");
        boolean wxAppInstalled = api.isWXAppInstalled();
        if (!wxAppInstalled) {
            com.elvania.android.utils.ToastUtils.showTost(OperateWeb.this, "您未安装微信");
        } else {
            Intent launchIntent = ReflectionUtils.getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(launchIntent.getComponent());
            startActivity(intent);
            IWXAPI api1 = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api1.registerApp("YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api1.sendReq(req);
        }

    }

    /*
     * 单词视频跳转
     * */
    @JavascriptInterface
    public void wordChallenge(String id) {
        // isword drops repeated taps until this request is resolved. The loading popup is created
        // only if none exists, and request code 12 is sent with the user ID, "2" and the word ID.
        runOnUiThread(() -> {
            if (isword) {
                isword = false;
                this.id = id;
                String userid = SharedPrefrenceUtils.getString(this, "ID");
                if(popupUtils == null) {
                    View inflate = LayoutInflater.from(ReflectionUtils.getActivity()).inflate(R.layout.layout_loadingpop, null);
                    popupUtils = new PopupUtils();
                    popupUtils.getPop(inflate, constra);
                }
                mPresenter.getData(12, userid, "2", id);
            }
        });

    }

    /**
     * Dims the whole window to half opacity while the share sheet is open; getAlp reverses it.
     */
    public void setAlp() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 0.5f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(params);
    }

    /**
     * Restores full opacity and clears the dim flag; called when the share sheet is dismissed or a
     * share thumbnail has loaded.
     */
    public void getAlp() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 1f;
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(params);
    }

    /**
     * Holds either the loading popup from wordChallenge or the share sheet from setUpData;
     * netSuccess and onFailed dismiss it and null it out where they find it.
     */
    private PopupUtils popupUtils;
    private ImageView wechat;
    private ImageView friends;
    /**
     * "1" for the WeChat button and "2" for the friends button, read when the code 24 reply
     * arrives and passed to shareWeb.
     */
    private String shareType;
    /**
     * Value of the "id" extra, read in setUpView.
     */
    private String sid;

    /**
     * Each share-button tap builds a fresh bottom sheet; each target disables itself, records
     * shareType and requests code 24. The netSuccess handler turns both targets back on.
     */
    @Override
    public void setUpData() {
        share.setOnClickListener(v -> {
            View inflate = LayoutInflater.from(OperateWeb.this).inflate(R.layout.layout_share_item, null);
            wechat = inflate.findViewById(R.id.wechat);
            friends = inflate.findViewById(R.id.friends);
            popupUtils = new PopupUtils();
            setAlp();
            PopupWindow bottoms = popupUtils.getBottoms(inflate, constra);
            String id = SharedPrefrenceUtils.getString(this, "ID");
            wechat.setOnClickListener(v1 -> {
                shareType = "1";
                wechat.setClickable(false);
                mPresenter.getData(24, id, sid);
            });
            friends.setOnClickListener(v12 -> {
                shareType = "2";
                friends.setClickable(false);
                mPresenter.getData(24, id, sid);
            });
            bottoms.setOnDismissListener(() -> {
                getAlp();
            });
        });
    }

    /**
     * Refreshes the stored profile with request code 10 when a user ID exists.
     */
    @JavascriptInterface
    public void signEnd() {
        String userid = SharedPrefrenceUtils.getString(ReflectionUtils.getActivity(), "ID");
        if (!userid.isEmpty()) {
            String androidId = SharedPrefrenceUtils.getString(OperateWeb.this, "ANDROIDID");
            mPresenter.getData(10, userid, "2.0.8", "12",androidId);
        }
    }

    /**
     * Each restart calls the page's wordBack, except the one right after openWordMini: there,
     * isweixin is false, so only the flag is reset. So WeChat-then-return skips wordBack once, and
     * the next restart calls it again.
     */
    @Override
    protected void onRestart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isweixin) {
                    web.loadUrl("javascript:wordBack()");
                } else {
                    isweixin = true;
                }
            }
        });
        super.onRestart();
    }

    /**
     * Any failure dismisses and drops the current popup; only codes 12, 10 and 24 show the
     * network-error toast, and the base class still receives every failure.
     */
    @Override
    public void onFailed(int reqCode, Throwable error) {
        if(popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
        if (reqCode == 12||reqCode == 10||reqCode ==24) {
            com.elvania.android.utils.ToastUtils.show(OperateWeb.this, "网络异常");
        }
        super.onFailed(reqCode, error);
    }
    /**
     * First row of the last successful code 12 reply, read by getVideo.
     */
    private WordBean.RowsBean rowsBean;
    /**
     * Records a local video log row, opens the player with the row's video URL and word plus the
     * stored word ID and atype "3", then re-arms isword.
     */
    public void getVideo() {
        runOnUiThread(()->{
            Intent intent = new Intent(OperateWeb.this, VideoPlayctivity.class);
            intent.putExtra("url", rowsBean.getVideo());
            intent.putExtra("name", rowsBean.getWord());
            intent.putExtra("id", id);
            intent.putExtra("atype", "3");
            getSplDao(id);
            startActivity(intent);
            isword = true;
        });

    }
    /**
     * Opens the JSON "url" in an outside browser; malformed JSON is only logged.
     */
    @JavascriptInterface
    public void gooutUrl(String msg){
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String url = jsonObject.optString("url");
            openBrowser(this,url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
   /**
    * Shows a browser chooser only when some activity can handle the VIEW intent; otherwise a toast
    * asks the user to install a browser.
    */
   public static void openBrowser(Context context,String url) {
       Intent intent = new Intent();
       intent.setAction("android.intent.action.VIEW");
       Uri data = Uri.parse(url);
       intent.setData(data);
       if (intent.resolveActivity(context.getPackageManager()) != null) {
           intent.resolveActivity(context.getPackageManager());
           context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
       } else {
           Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
       }
   }
    /**
     * Dispatches replies by request code: 12 word data, 10 user profile, 24 share content. Other
     * codes fall through untouched.
     */
    @Override
    public void netSuccess(int reqCode, Object[] result) {
        // On a "0" result: takes the first row and closes the loading popup. It plays at once on
        // Wi-Fi. On another connection it plays when the "internet" preference is empty or "allow"
        // and refuses for any other value. With no connection it shows a network toast, and both
        // refusals re-arm isword.
        if (reqCode == 12) {
            runOnUiThread(()->{
                WordBean wordBean = (WordBean) result[0];
                if (wordBean.getResultCode().equals("0")) {
                    List<WordBean.RowsBean> rowsBean = wordBean.getRows();
                    this.rowsBean = rowsBean.get(0);
                    if(popupUtils != null) {
                        popupUtils.getDismiss();
                        popupUtils = null;
                    }
                    if (NetCheckUtil.isWIFIConnection(this)) {
                        getVideo();
                    } else {
                        if (NetCheckUtil.checkNet(this)) {
                            String internet = SharedPrefrenceUtils.getString(this, "internet");
                            if(internet.isEmpty()){
                                getVideo();
                            }else {
                                if(internet.equals("allow")){
                                    getVideo();
                                }else{
                                    isword = true;
                                    com.elvania.android.utils.ToastUtils.show(this, R.string.已禁止移动网络播放);
                                }
                            }
                        } else {
                            isword = true;
                            com.elvania.android.utils.ToastUtils.show(this, R.string.网络异常);
                        }
                    }
                }
            });
        }
        if (reqCode == 10) {
            UserBean userBean = (UserBean) result[0];
            if (userBean.getResultCode().equals("0")) {
                UserBean.RowsDTO rows = userBean.getRows();
                // Stores status "1" early only when the cached status is not "1" and the server
                // reports 1; the later unconditional write stores the same value in any case.
                if(!vipstatus.equals("1")){
                    if(rows.getMember().getStatus() == 1) {
                        SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "status", String.valueOf(rows.getMember().getStatus()));
                    }
                }
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "photo", rows.getPicture());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "phone", rows.getPhone());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "name", rows.getUsername());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "level", rows.getLevel());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "sex", rows.getSex());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "birthday", rows.getBirthday());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "client", String.valueOf(rows.getClienttype()));
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "update", userBean.getUpdate());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "version", userBean.getVersion());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "tsuggest", userBean.getSuggest());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "zip", userBean.getDownload_path());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "version_type", userBean.getVersion_type());
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "status", String.valueOf(rows.getMember().getStatus()));
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "invalid_time", String.valueOf(rows.getMember().getInvalid_time()));
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "Surplus_day", String.valueOf(rows.getMember().getSurplus_day()));
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "tongue", String.valueOf(rows.getZone_member().getStatus()));
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "tonguetime", String.valueOf(rows.getZone_member().getInvalid_time()));
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "stongueday", String.valueOf(rows.getZone_member().getSurplus_day()));
                SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "ispop", String.valueOf(rows.getZone_member().getIs_pop()));
            }
        }
        // Re-enables both share targets, then starts one share per weixin entry, each with its own
        // thumbnail load.
        if (reqCode == 24) {
            ShareBean shareBean = (ShareBean) result[0];
            if (shareBean.getResultCode().equals("0")) {
                wechat.setClickable(true);
                friends.setClickable(true);
                List<ShareBean.WeixinBean> weixin = shareBean.getWeixin();
                for (int i = 0; i < weixin.size(); i++) {
                    String description = weixin.get(i).getDescription();
                    String mediaObject = weixin.get(i).getMediaObject();
                    String thumbData = weixin.get(i).getThumbData();
                    String title = weixin.get(i).getTitle();
                    Glide.with(this).asBitmap().load(thumbData).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // When the thumbnail loads, the dimming is undone and the sheet
                            // dismissed before sharing; on failure the share goes out with no
                            // thumbnail and the sheet stays open.
                            getAlp();
                            popupUtils.getDismiss();
                            WxShareUtils.shareWeb(OperateWeb.this, "YOUR_WECHAT_APP_ID", mediaObject, title, description, resource, shareType);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            WxShareUtils.shareWeb(OperateWeb.this, "YOUR_WECHAT_APP_ID", mediaObject, title, description, null, shareType);
                        }
                    });
                }
            }
        }
    }
    /**
     * Inserts a local VideoLogBean row for the given word ID, passing the current time three
     * times, through the DAO session held by BaseApp.
     */
    public void getSplDao(String id) {
        String time = new com.elvania.android.utils.TimeUtils().getTime();
        BaseApp.getInstance().getDaoSession().getVideoLogBeanDao()
                .insert(new VideoLogBean(null, "1","0", id, "0", "0", time, time, time));
    }

    /**
     * Returns JSON to the page synchronously. FrameRate is "1" for 60 to below 90 Hz, "2" for 90
     * to below 120, and "3" from 120 up; below 60 it stays null. For example, 90 Hz gives "2".
     * Language is set only when the "state" preference is "1" or "2".
     */
    @JavascriptInterface
    public String getGlobalInfo() {
        OverAllBean overAllBean = new OverAllBean();
        Display display = getWindowManager().getDefaultDisplay();
        float screenRate = display.getRefreshRate();
        String FrameRate = null;
        if (screenRate >= 60.0f && screenRate < 90.0f) {
            FrameRate = "1";
        }
        if (screenRate >= 90.0f && screenRate < 120.0f) {
            FrameRate = "2";
        }
        if (screenRate >= 120.0f) {
            FrameRate = "3";
        }
        String userid = SharedPrefrenceUtils.getString(this, "ID");
        String phone = SharedPrefrenceUtils.getString(this, "phone");
        String photo = SharedPrefrenceUtils.getString(this, "photo");
        String state = SharedPrefrenceUtils.getString(this, "state");
        if (!state.isEmpty()) {
            if (state.equals("1")) {
                overAllBean.setLanguage("1");
            }
            if (state.equals("2")) {
                overAllBean.setLanguage("2");
            }
        }
        overAllBean.setUserid(userid);
        overAllBean.setFirst(false);
        overAllBean.setAvatar(photo);
        overAllBean.setTel(phone);
        overAllBean.setVersion("2.0.8");
        overAllBean.setIsAndriodX(mSize);
        overAllBean.setFrameRate(FrameRate);
        Gson gson = new Gson();
        String s = gson.toJson(overAllBean);
        return s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the layout extends under a transparent status bar; on KitKat only
        // the hardware-acceleration flag is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = window.getDecorView();
                int option =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
        // Registers for the ScheduleBen events that getPro handles, then binds the @BindView
        // fields.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getRealSize includes the system bars, so the size test below sees the full panel.
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        int width = point.x;
        int height = point.y;
        // Integer division: 2400x1080 gives 2, so mSize is "1", while 1080x2400 gives 0, so "0".
        if (width / height > 1) {
            mSize = "1";
        } else {
            mSize = "0";
        }
    }

    /**
     * The hardware back key steps back in history first and falls through to the default behavior
     * only on the first page; it does not check isclick.
     */
    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On KitKat and later, sticky immersive mode hides the status and navigation bars; a swipe
     * shows them briefly before they hide again.
     */
    private void hideSystemBar() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Frees the WebView when the activity is destroyed, unless the field was never bound.
     */
    @Override
    protected void onDestroy() {
        if (web != null) {
            web.destroy();
        }
        super.onDestroy();
    }
}
