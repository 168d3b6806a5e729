/*
 * Shows a share card rendered by a local HTML page in a WebView, and passes data both ways between
 * that page and the app. setUpView configures the WebView. After the root layout is attached, it
 * shows a loading popup, copies a language-specific zipped page from the raw resources into the
 * app's share folder and unzips it there. A ScheduleBen event of type 7 closes the popup and loads
 * the unpacked index.html. When the page finishes loading, user data is pushed into its
 * getShareInfo function. The page calls back through the object registered as "android" to fetch
 * device and user info, reveal itself, share its rendered image through WxShareUtils or close the
 * screen.
 */
package com.elvania.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.google.gson.Gson;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.OverAllBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.ShareLogBean;
import com.elvania.android.bean.ShareWebBean;
import com.elvania.android.bean.ShareWxBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.ContextUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.Tools;
import com.elvania.android.utils.WxShareUtils;
import com.elvania.android.utils.ZIPWebClass;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartShareActivity extends BaseMvpActivitys {
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    private Disposable mTimeObserver;
    private PopupUtils popupUtils;
    private ArrayList<ShareLogBean> shareLogBeans;
    /**
     * Screen shape flag set in onCreate and read by getGlobalInfo: "1" for wide screens, otherwise
     * "0".
     */
    private String mSize = null;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.img)
    ImageView img;

    @Override
    public int setLayoutId() {
        return R.layout.activity_sharectivity;
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpView() {
        shareLogBeans = new ArrayList<>();
        Intent intent = getIntent();
        // The three extras are captured by the WebViewClient and handed to finishWebview after
        // each page load, where record is compared with equals.
        String title = intent.getStringExtra("title");
        String num = intent.getStringExtra("num");
        String record = intent.getStringExtra("record");
        retu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases the WebView before the activity closes; the back key path in
                // dispatchKeyEvent does the same.
                web.destroy();
                finish();
            }
        });
        final WebSettings webSet = web.getSettings();
        // Lets page audio or video start without a tap. The setter is only called on API 17 and
        // up.
        if (Build.VERSION.SDK_INT >= 17) {
            web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        //使支持JavaScript
        webSet.setJavaScriptEnabled(true);
        //设置默认的字符编码
        webSet.setDefaultTextEncodingName("utf-8");
        //提高渲染的优先级
        webSet.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //硬件加速
        web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //启用Web存储,设置存储Web的一些东西，例如HTML5
        webSet.setDomStorageEnabled(true);
        webSet.setBlockNetworkImage(false);
        webSet.setAllowUniversalAccessFromFileURLs(true);
        webSet.setAllowFileAccess(true); // 允许访问文件
        webSet.setAllowFileAccessFromFileURLs(true);
        webSet.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置此属性,页面中的JS代码运行弹出dialog等窗口
        webSet.setLoadsImagesAutomatically(true); // 加载图片
        webSet.setBuiltInZoomControls(false); // 设置缩放按钮
        // No cache is used, so every load reads the unpacked files anew rather than a cached copy.
        webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSet.setDatabaseEnabled(true);
        webSet.setSupportZoom(true);
        webSet.setLoadWithOverviewMode(true);
        webSet.setDisplayZoomControls(false);
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSet.setUseWideViewPort(true);
        webSet.setTextZoom(100);
        webSet.setSavePassword(false);

        pb.setMax(100);
        ContextUtil.GlideImg(this, R.mipmap.sila_loading, img);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 1x1 bitmap replaces the default video poster, so no placeholder graphic is
                // drawn for videos before playback.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Mirrors load progress, 0 to 100, in the label and in the bar whose max was set
                // to 100 above.
                tv_progress.setText(newProgress + "%");
                pb.setProgress(newProgress);
            }
        });


        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page load, including the index.html load started in
                // getPro, and hands the page its share data.
                finishWebview(num, record, title);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }
        });

        // Unpack folder in internal storage. getPro builds the same path to load zip/index.html,
        // so both strings must stay in step.
        String filePath = BaseApp.getInstance().getFilesDir().getPath() + "/share/";
        // Runs after constras has been attached and laid out, which the popup needs as its parent
        // view.
        constras.post(() -> {
            View popView = LayoutInflater.from(HeartShareActivity.this).inflate(R.layout.layout_loadingpop, null);
            popupUtils = new PopupUtils();
            popupUtils.getPop(popView, constras);
            String language = SharedPrefrenceUtils.getString(HeartShareActivity.this, "LANGUAGE");
            // LANGUAGE "1" selects the heart resource and any other value selects hearts. Both are
            // unpacked into the same folder.
            if (language.equals("1")) {
                runOnUiThread(() -> {
                    getDown(filePath, R.raw.heart, "heart");
                });
            } else {
                runOnUiThread(() -> {
                    getDown(filePath, R.raw.hearts, "hearts");
                });
            }
        });
        // Exposes this activity's @JavascriptInterface methods to page scripts as the global
        // android object.
        web.addJavascriptInterface(this, "android");    //向页面中的JavaScript暴露本对象
    }

    /**
     * Builds the share payload from the stored avatar, name and SHARETITLE plus the intent extras.
     * It serializes the payload with Gson and passes it to the page. For example, record "cell",
     * SHARETITLE "Book" and title "One" give the bookname "Book One"; any other record gives just
     * "One".
     */
    private void finishWebview(String num, String record, String title) {
        disPose();
        pb.setVisibility(View.GONE);
        web.setVisibility(View.VISIBLE);
        ShareWebBean shareWebBean = new ShareWebBean();
        String photo = SharedPrefrenceUtils.getString(HeartShareActivity.this, "photo");
        String name = SharedPrefrenceUtils.getString(HeartShareActivity.this, "name");
        String sharetitle = SharedPrefrenceUtils.getString(HeartShareActivity.this, "SHARETITLE");
        shareWebBean.setAvatar(photo);
        shareWebBean.setUsername(name);
        shareWebBean.setWordnum(num);
        if (record.equals("cell")) {
            shareWebBean.setBookname(sharetitle + " " + title);
        } else {
            shareWebBean.setBookname(title);
        }

        Gson gson = new Gson();
        String data = gson.toJson(shareWebBean);
        if (web != null) {
            runOnUiThread(() -> {
                // The JSON is inlined unquoted, so the page's getShareInfo receives an object
                // literal, not a string.
                web.loadUrl("javascript:getShareInfo(" + data + ")");
            });
        }

    }

    /**
     * Disposes the timer subscription only if one is held and still active; calling it again does
     * nothing.
     */
    private void disPose() {
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }


    /**
     * EventBus delivers this on the main thread. A successful share stores SHARE_OPEN as true and
     * closes the screen; any other result stores false and keeps the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareWxBean(ShareWxBean shareWxBean) {
        if (shareWxBean.isShare()) {
            SharedPrefrenceUtils.saveBoolean(HeartShareActivity.this, "SHARE_OPEN", true);
            HeartShareActivity.this.finish();
        } else {
            SharedPrefrenceUtils.saveBoolean(HeartShareActivity.this, "SHARE_OPEN", false);
        }
    }

    @Override
    public void setUpData() {

    }

    @Override
    public void netSuccess(int what, Object[] response) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Registration enables the ShareWxBean and ScheduleBen subscribers; onDestroy unregisters
        // them.
        EventBus.getDefault().register(this);

        //获取分辨率
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // getRealSize, used from API 19 on, includes the system decoration areas; older devices
        // fall back to getSize.
        if (Build.VERSION.SDK_INT >= 19) {
            // 可能有虚拟按键的情况
            defaultDisplay.getRealSize(outPoint);

        } else {
            // 不可能有虚拟按键
            defaultDisplay.getSize(outPoint);
        }
        int mRealSizeHeight = outPoint.y;
        int mRealSizeWidth = outPoint.x;

        //宽高整数比大于1
        int ration = mRealSizeWidth / mRealSizeHeight;
        if (ration > 1) {
            mSize = "1";
        } else {
            mSize = "0";
        }

        // Remote debugging of the page's contents is enabled only in debuggable builds.
        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }


    @Override
    protected void onDestroy() {
        // Unregisters first, so no event handler runs against a WebView that has already been
        // destroyed.
        EventBus.getDefault().unregister(this);
        web.destroy();
        super.onDestroy();
    }

    /**
     * Copies the raw resource id to YJHtml.zip inside the folder returned by
     * Tools.isExistDir_html, then unpacks the archives in path through deleteWeb. IO errors are
     * only logged or printed.
     */
    public void getDown(String path, int id, String textDir) {
        try {
            String filePath = Tools.isExistDir_html(path);
            File file = new File(filePath, "YJHtml.zip");

            try (InputStream ins = getResources().openRawResource(id);
                 OutputStream outputStream = new FileOutputStream(file)) {

                int size = 0;
                // The whole resource is read into a single buffer sized from available() and
                // written out in one call.
                size = ins.available();
                byte[] buffer = new byte[size];
                ins.read(buffer);
                // Write it
                outputStream.write(buffer);

                ins.close();
                outputStream.close();
                // Runs only after the zip has been written and both streams are closed, so the
                // unzip sees the complete file.
                deleteWeb(path);
            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + file, e);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deleteWeb(String path) {
        // For each file in path whose name ends in zip, unZipDir_File is called with path as both
        // source and target. A failure is printed and the loop goes on.
        for (File pic : Tools.getFilesInDirectory(path)) {
            if (pic.getName().endsWith("zip")) {
                try {
                    ZIPWebClass.unZipDir_File(path, path, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen scheduleBen) {
        if (scheduleBen.getType() == 7) {
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }

            String filePath = BaseApp.getInstance().getFilesDir().getPath() + "/share/";

            String language = SharedPrefrenceUtils.getString(HeartShareActivity.this, "LANGUAGE");
            web.loadUrl("file://" + filePath + "zip/index.html");
        }
    }

    /**
     * Called from page scripts on a WebView background thread. The JSON carries img, a base64 data
     * URL, and type, which is passed with the decoded bitmap to WxShareUtils.sharePicture.
     * Malformed JSON is printed and nothing is shared.
     */
    @JavascriptInterface
    public void resultShare(String result) {
        try {
            // 解析返回的字符串，获取图片数据

            JSONObject jsonObject = new JSONObject(result);
            String imgData = jsonObject.optString("img");
            String type = jsonObject.optString("type");

            // 将base64转换为Bitmap
            Bitmap bitmap = base64ToBitmap(imgData);
            TimeUtils timeUtils = new TimeUtils();
            timeUtils.getTime();
            WxShareUtils.sharePicture(this, "YOUR_WECHAT_APP_ID", bitmap, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void openShare() {
        // Interface calls arrive off the main thread, so the view changes are posted to the UI
        // thread. They hide the progress bar and the loading overlay and show the page.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pb.setVisibility(View.GONE);
                rl_loading.setVisibility(View.GONE);
                web.setVisibility(View.VISIBLE);
            }
        });


    }

    public static Bitmap base64ToBitmap(String base64ImageData) {
        // Keeps the second comma-separated part of a data URL; for example,
        // "data:image/png;base64,AAAA" gives "AAAA". Input without a comma makes index 1 throw.
        String base64Data = base64ImageData.split(",")[1];
        // BitmapFactory returns null when the decoded bytes are not a readable image.
        byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);


        // 将byte数组转换为Bitmap
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    @JavascriptInterface
    public void cancelShare() {
        // Lets page scripts close this screen.
        this.finish();
    }

    int i = 1;

    /**
     * Returns a JSON string for the page with the frame-rate class and screen flag. When a phone
     * is stored, it also carries the user's id, avatar, phone, language, an empty levelid and
     * version "2.0.8". Without a phone, only first=true is added.
     */
    @JavascriptInterface
    public String getGlobalInfo() {
        OverAllBean overAllBean = new OverAllBean();

        float refreshRate = getWindowManager().getDefaultDisplay().getRefreshRate();
        String state = null;
        // Refresh rate bands: 60 up to 90 gives "1", 90 up to 120 gives "2", and 120 and above
        // gives "3". A rate below 60 leaves state null; for example, 59.9 yields no frame rate,
        // while 90.0 yields "2".
        if (refreshRate >= 60 && refreshRate < 90) {
            //普通屏
            state = "1";
        }
        if (refreshRate >= 90 && refreshRate < 120) {
            //高刷
            state = "2";
        }
        if (refreshRate >= 120) {
            //超高刷
            state = "3";
        }
        String id = SharedPrefrenceUtils.getString(HeartShareActivity.this, "ID");
        String phone = SharedPrefrenceUtils.getString(HeartShareActivity.this, "phone");
        String photo = SharedPrefrenceUtils.getString(HeartShareActivity.this, "photo");
        String states = SharedPrefrenceUtils.getString(HeartShareActivity.this, "state");
        String levelId = "";
        // An empty stored phone marks a first visit, and in that case none of the user fields are
        // set.
        if (phone.isEmpty()) {
            //first表示是否是第一次进入
            overAllBean.setFirst(true);
        } else {
            // Only a state of "1" or "2" is forwarded as the language; any other value leaves it
            // unset.
            if (!states.isEmpty()) {
                if (states.equals("1")) {
                    overAllBean.setLanguage("1");
                } else if (states.equals("2")) {
                    overAllBean.setLanguage("2");
                }
            }
            overAllBean.setUserid(id);
            overAllBean.setFirst(false);
            overAllBean.setAvatar(photo);
            overAllBean.setTel(phone);
            overAllBean.setLevelid(levelId);
            overAllBean.setVersion("2.0.8");
        }

        overAllBean.setIsAndriodX(mSize);
        overAllBean.setFrameRate(state);

        Gson gson = new Gson();
        String jsonString = gson.toJson(overAllBean);
        return jsonString;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both press and release, so it never reaches the default handler.
        // Only the first, non-repeated press destroys the WebView and finishes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                web.destroy();
                this.finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
