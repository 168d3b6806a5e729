/*
 * Hosts a web page in a WebView and links it to native screens. setUpData configures the WebView,
 * loads HOME_URL and exposes this activity to page script under the name android. Page script
 * calls the @JavascriptInterface methods to toggle the top bar, the coin button and the error
 * view, to start payment, login or a WeChat mini program, and to read the stored user profile as
 * JSON. Native code calls back into the page with javascript: URLs such as loginEnd, reloadUser,
 * wxback and messageIn. The flags show, window, isCoin and isck are shared between these bridge
 * calls and the back paths, and they decide whether back steps through web history or closes the
 * screen.
 */
package com.elvania.android;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.OverAllBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.VipBean;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseMvpActivitys {
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.title)
    TextView titles;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    @BindView(R.id.load)
    ImageView load;
    @BindView(R.id.line)
    LinearLayout line;
    /**
     * Starts true. buyResult sets it false after hiding rela, and the back paths then call getRetu
     * to show rela again with the selected status-bar colour.
     */
    private boolean window = true;
    /**
     * When true, back steps through WebView history before closing. gotoIndex sets it false so
     * that back closes at once, and gotoOther sets it true again.
     */
    private boolean show = true;
    /**
     * Set when the coin button opens ConiVipActivity. The next onRestart on an app page asks the
     * page to reloadUser once and then clears it.
     */
    private boolean isCoin = false;
    /**
     * Read from the launching intent. Any value above 1 turns on the messageIn call after page
     * loads and the extra back handling in giftReturn.
     */
    int gifts = 0;
    /**
     * One-shot guard that lets messageIn run after only one finished load. giftReturn sets it
     * again before stepping back from a page whose title contains 协议.
     */
    private boolean isck = true;
    /**
     * isAppUrl uses this as its reference and compares only its scheme and host, not its path or
     * fragment.
     */
    private static final String HOME_URL = "https://app.example/webtest/correct/V1.3.0/#/shopIndex";
    /**
     * Written in onPageStarted on the UI thread and read in getGlobalInfo, which the WebView calls
     * on its own bridge thread. volatile makes the latest value visible there.
     */
    private volatile boolean appPage = false;

    /**
     * A URL counts as the app's own when its scheme and host equal those of HOME_URL, ignoring
     * case. Path, query and fragment are not compared. For example, an https URL on the same host
     * with any other path returns true, while the same host over http returns false. A URL with no
     * host, such as about:blank, gives a null host, and equalsIgnoreCase(null) is false.
     */
    private static boolean isAppUrl(String url) {
        // WebView.getUrl can be null before anything has loaded, and null counts as not an app
        // page.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri home = Uri.parse(HOME_URL);
        return home.getScheme().equalsIgnoreCase(uri.getScheme())
                && home.getHost().equalsIgnoreCase(uri.getHost());
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void setUpView() {
        Glide.with(VipActivity.this).load(R.mipmap.load).into(load);
        // Top-bar back control. giftReturn runs first. While show is true, the WebView steps back
        // one page, calling getRetu to restore rela if buyResult hid it; with no history left, the
        // WebView is destroyed and the activity finishes. When show is false the activity finishes
        // straight away.
        retu.setOnClickListener(view -> {
            giftReturn();
            if (show) {
                if (web.canGoBack()) {
                    web.goBack();
                    if (!window) {
                        getRetu();
                    }
                } else {
                    web.destroy();
                    finish();
                }
            } else {
                finish();
            }

        });
        // The coin button needs a stored user ID. An empty ID opens the login screen. Otherwise
        // isCoin is set so that onRestart refreshes the page's user after ConiVipActivity returns.
        coin.setOnClickListener(view -> {
            if (SharedPrefrenceUtils.getString(VipActivity.this, "ID").isEmpty()) {
                startActivity(new Intent(this, OnKeyLoginActivity.class));

            } else {
                isCoin = true;
                startActivity(new Intent(this, ConiVipActivity.class));
            }
        });
    }

    @Override
    public void setUpData() {
        // Remote debugging of WebView content is switched on only for debuggable builds, and only
        // from KitKat, where the static setter exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = web.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a tap. The setter exists from Jelly Bean MR1.
            web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (getIntent() != null) {
            // The extra key includes a trailing space, so the sender must use exactly the same
            // key. A missing extra leaves gifts at 0.
            gifts = getIntent().getIntExtra("Preferential gifts ", 0);
        }
        // JavaScript must be on for the android bridge and for the javascript: calls this class
        // makes.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //其他细节操作
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        // File URLs may load, but pages loaded from file URLs cannot read other files or other
        // origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(false);
        // Every load goes to the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        // Fixes text at 100 percent so the system font-size setting does not rescale the page.
        settings.setTextZoom(100);
        settings.setSavePassword(false);  //不保存密码
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    titles.setText(title);
                }
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                line.setVisibility(View.VISIBLE);
                web.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records whether the page now loading is an app page, so that getGlobalInfo
                // returns profile data only while a page on HOME_URL's scheme and host is loaded.
                appPage = isAppUrl(url);
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example with gifts = 2: the first finished load runs messageIn and later loads
                // skip it. After a back from a 协议 page sets isck again, the next finished load
                // runs it once more.
                if (gifts > 1) {
                    if (isck) {
                        isck = false;
                        openPreferentialGifts();
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each link itself instead of handing it to
                // another app.
                return false;
            }
        });
        web.loadUrl(HOME_URL);
        // Exposes this activity's @JavascriptInterface methods to page script as window.android.
        // The WebView calls them on its own thread, which is why most of them post their view work
        // through runOnUiThread.
        web.addJavascriptInterface(this, "android");
    }

    public void openPreferentialGifts() {
        // Calls the page's messageIn function. The call is posted to the UI thread because WebView
        // methods must run there.
        VipActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web.loadUrl("javascript:messageIn()");
            }
        });
    }

    /**
     * EventBus delivers ScheduleBen events on the main thread while this activity is registered,
     * from onCreate to onDestroy. Type 11 calls the page's wxback with 1 and type 12 with 0. Other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen ben) {
        if (ben.getType() == 11) {
            runOnUiThread(() -> {
                web.loadUrl("javascript:wxback(" + 1 + ")");
            });

        }
        if (ben.getType() == 12) {
            runOnUiThread(() -> {
                web.loadUrl("javascript:wxback(" + 0 + ")");
            });
        }
    }

    @JavascriptInterface
    public void openWeb() {
        runOnUiThread(() -> {
            line.setVisibility(View.GONE);
            web.setVisibility(View.VISIBLE);
        });
    }

    @JavascriptInterface
    public void gotoOther() {
        runOnUiThread(() -> {
            show = true;
            coin.setVisibility(View.GONE);
        });
    }

    @JavascriptInterface
    public void openMini() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtils.showTost(this, "该手机没有安装微信");
            return;
        } else {
            PackageManager packageManager = getPackageManager();
            Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = it.getComponent();
            intent.setComponent(cn);
            startActivity(intent);
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        req.path = "pages/vip/vip";  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    @JavascriptInterface
    public void resultBack() {
        runOnUiThread(() -> {
            finish();
        });
    }

    @JavascriptInterface
    public void setPayUrl(String url) {
        runOnUiThread(() -> {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            if (!api.isWXAppInstalled()) {
                ToastUtils.showTost(this, "该手机没有安装微信");
                return;
            }
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);

        });
    }

    @JavascriptInterface
    public void buyIt() {
        runOnUiThread(() -> {
            web.loadUrl("javascript:gotoBuy()");
        });
    }

    @JavascriptInterface
    public void gotoIndex() {
        show = false;
        runOnUiThread(() ->
                coin.setVisibility(View.VISIBLE));
        getRetu();
    }

    @JavascriptInterface
    public void buyResult() {
        window = false;
        runOnUiThread(() -> {
            rela.setVisibility(View.GONE);
            // This local variable shadows the boolean field window. Inside the lambda, window is
            // the activity's Window.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        });
    }

    @JavascriptInterface
    public void goLogin() {
        startActivity(new Intent(VipActivity.this, OnKeyLoginActivity.class));
    }

    @Override
    public void netSuccess(int code, Object[] data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onRestart() {
        new OpenVipUtils().getActivity(this, constra, "vip", mPresenter);
        VipBean bean = new VipBean();
        String iDx = SharedPrefrenceUtils.getString(VipActivity.this, "ID");        //用户id
        String nams = SharedPrefrenceUtils.getString(VipActivity.this, "name");    //用户名称
        String states = SharedPrefrenceUtils.getString(VipActivity.this, "status");  //用户会员状态
        String date = SharedPrefrenceUtils.getString(VipActivity.this, "invalid_time"); //用户VIP过期时间
        String day = SharedPrefrenceUtils.getString(VipActivity.this, "Surplus_day");    //用户VIP剩余天数
        if (!iDx.isEmpty()) {
            bean.setUserid(iDx);
            bean.setUsername(nams);
            bean.setVipStatus(states);
            bean.setVipDate(date);
            bean.setVipDays(day);
            Gson gson = new Gson();
            // The Gson output goes straight into the call as an object literal, as in
            // loginEnd({...}), so the page receives an object rather than a string.
            String json = gson.toJson(bean);
            this.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAppUrl(web.getUrl())) {
                                return;
                            }
                            web.loadUrl("javascript:loginEnd(" + json + ")");
                            if (isCoin) {
                                isCoin = false;
                                web.loadUrl("javascript:reloadUser()");

                            }
                        }

                    });
        }
        super.onRestart();
    }


    /**
     * Shows rela again and sets the status bar to the selected colour with the stable-layout flag.
     * Because setSystemUiVisibility replaces all flags, this also clears the light-status-bar flag
     * that buyResult set.
     */
    public void getRetu() {
        runOnUiThread(() -> {
            rela.setVisibility(View.VISIBLE);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.selected));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        });
    }

    @JavascriptInterface
    public String getGlobalInfo() {
        OverAllBean bean = new OverAllBean();
        String iDx = SharedPrefrenceUtils.getString(VipActivity.this, "ID");        //用户id
        String useridx = SharedPrefrenceUtils.getString(VipActivity.this, "userid");
        String nams = SharedPrefrenceUtils.getString(VipActivity.this, "name");    //用户名称
        String states = SharedPrefrenceUtils.getString(VipActivity.this, "status");  //用户会员状态
        String date = SharedPrefrenceUtils.getString(VipActivity.this, "invalid_time"); //用户VIP过期时间
        String day = SharedPrefrenceUtils.getString(VipActivity.this, "Surplus_day");    //用户VIP剩余天数
        if (iDx.isEmpty() || !appPage) {
            return null;
        } else {
            bean.setUserid(iDx);
            bean.setUsername(nams);
            bean.setVipStatus(states);
            bean.setVipDate(date);
            bean.setVipDays(day);

            Gson gson = new Gson();
            String json = gson.toJson(bean);
            return json;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        web.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        giftReturn();
        if (show) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
                web.goBack();
                if (!window) {
                    getRetu();
                }
                return true;
            } else {
                web.destroy();

            }
        } else {
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Acts only when gifts is above 1. On a page whose title contains 协议, it sets isck again and
     * steps the WebView back, so the next finished load calls messageIn again. On any other page
     * it finishes the activity. Callers still run their own back logic after it returns.
     */
    public void giftReturn() {
        if (gifts > 1) {
            if (titles.getText().toString().contains("协议")) {
                isck = true;
                web.goBack();
            } else {
                finish();
            }
        }
    }
}
