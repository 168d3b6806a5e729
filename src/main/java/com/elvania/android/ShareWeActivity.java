/*
 * Shows a share card for this activity's share id in a WebView, using a page unpacked from a zip
 * bundled as a raw resource. setUpView reads the intent, configures the WebView and, after layout,
 * copies the zip chosen by type and locale into the external files share folder and unzips it
 * there. When an event of type 7 arrives, getPro loads share/zip/index.html, and each finished
 * page load makes finishWebView push the user's data into the page through getShareInfo. The page
 * then calls back through the "android" bridge: getGlobalInfo for device and user data, openShare
 * to reveal itself, resultShare to share an image, and cancelShare to upload queued share logs
 * (request 25) before closing.
 */
package com.elvania.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.google.gson.Gson;
import com.elvania.android.all.SentenceShareBean;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.Basebean;
import com.elvania.android.bean.LogBean;
import com.elvania.android.bean.OverAllBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.ShareLogBean;
import com.elvania.android.bean.ShareWebBean;
import com.elvania.android.bean.ShareWxBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.utils.ContextUtil;
import com.elvania.android.utils.LogUpload;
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
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webView加载展现分享
 */
public class ShareWeActivity extends BaseMvpActivitys {

    /**
     * The eight view fields below are assigned directly by ShareWeActivity_ViewBinding in the same
     * package, so they cannot be private; unbind sets them back to null.
     */
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Set in onCreate to "1" when the integer ratio width / height of the screen is above 1,
     * otherwise "0"; getGlobalInfo passes it to the page as isAndriodX.
     */
    private String mSize = null;
    /**
     * type drives most branches: "0" and "2" take word, readnum and score from the intent, any
     * other value reads the serialized bean; finishWebView only sends data for "0", "1" and "2".
     */
    private String type, shareid;

    /**
     * Only set when type is neither "0" nor "2"; finishWebView reads it for type "1".
     */
    private SentenceShareBean.DataBean bean;
    private String word, readnum, score;
    /**
     * Entries queued by resultShare and cancelShare for types "0" and "2"; cancelShare sends all
     * of them in one upload.
     */
    private ArrayList<ShareLogBean> shareLogBeans;
    private Disposable mTimeObserver;
    int i = 1;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sharectivity;
    }

    /**
     * Reads the intent and prepares the WebView, but loads no page; loading waits for the type 7
     * event handled in getPro.
     */
    @Override
    public void setUpView() {

        shareLogBeans = new ArrayList<>();
        Intent intent = getIntent();
        // The "type" extra is required: if it is absent, type is null and the equals call below
        // throws.
        type = intent.getStringExtra("type");
        shareid = intent.getStringExtra("shareid");
        if (type.equals("0") || type.equals("2")) {
            word = intent.getStringExtra("word");
            readnum = intent.getStringExtra("readnum");
            score = intent.getStringExtra("score");
        } else {
            bean = (SentenceShareBean.DataBean) intent.getSerializableExtra("bean");
        }

        //返回
        retu.setOnClickListener(v -> {
            web.destroy();
            finish();
        });
        // Remote debugging of the page is switched on only for debuggable builds on KitKat or
        // newer.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = web.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {//仅支持安卓5.0及其以上
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(false);
        //排除缓存问题，让页面实时加载
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        // A fixed 100 percent text zoom keeps the card layout independent of the system font size.
        settings.setTextZoom(100);
        pb.setMax(100);
        ContextUtil.GlideImg(this, R.mipmap.sila_loading, img);
        web.setWebChromeClient(new WebChromeClient() {

            // Returns a 1x1 transparent bitmap so a video element shows no default poster image
            // before it plays.
            @Override
            public Bitmap getDefaultVideoPoster() {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Mirrors load progress in the loading overlay, for example "45%" with the bar at
                // 45 of its max of 100.
                tv_progress.setText(newProgress + "%");
                pb.setProgress(newProgress);
            }
        });

        web.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView load the URL itself; only file URLs inside the
            // share folder pass isSharePage, so any other navigation is consumed and goes nowhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return !isSharePage(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Runs after every finished page load, so each load of the share page pushes the share
            // data again.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                finishWebView();

            }
        });

        // getExternalFilesDir can return null when external storage is unavailable; this line
        // assumes it does not.
        File ExternalStoragePrivateFile = BaseApp.getInstance().getExternalFilesDir("");//sdcard中的files
        String path = ExternalStoragePrivateFile.getPath() + "/share/";

        // post defers the copy until the layout is attached, so it runs on the main thread after
        // setUpView returns rather than inside it.
        constras.post(() -> {
            Configuration configuration = getResources().getConfiguration();
            Locale mLocale = configuration.locale;
            String mLanguage = mLocale.getLanguage();
            // Types "0" and "2" choose by language, with a "zh" locale getting R.raw.share and any
            // other R.raw.shares; every other type gets R.raw.followshare, and each is written to
            // share/YJHtml.zip.
            if (type.equals("0") || type.equals("2")) {
                //跟读  语文跟读
                if (mLanguage.contains("zh")) {
                    runOnUiThread(() -> getDown(path, R.raw.share, "share"));
                } else {
                    runOnUiThread(() -> getDown(path, R.raw.shares, "share"));
                }

            } else {
                //课程，课后
                runOnUiThread(() -> getDown(path, R.raw.followshare, "share"));
            }
        });
        // Exposes this activity to page scripts as window.android; only methods marked
        // @JavascriptInterface can be called.
        web.addJavascriptInterface(this, "android");

    }

    /**
     * Builds a ShareWebBean for the current type and passes it to the page's getShareInfo, inlined
     * as JSON so the page receives an object rather than a string. Types "0" and "2" use the
     * stored photo and name plus the intent extras, with "2" sent as type "1"; type "1" takes
     * avatar, day count, reader count and sentence count from bean; any other type sends nothing.
     */
    private void finishWebView() {
        disPose();
        ShareWebBean bean1 = new ShareWebBean();
        if (type.equals("0")) {
            String photo = SharedPrefrenceUtils.getString(this, "photo");
            String name = SharedPrefrenceUtils.getString(this, "name");
            //分享信息
            bean1.setAvatar(photo);
            //阅读人数
            bean1.setReadnum(readnum);
            bean1.setScore(score);
            //分享id
            bean1.setShareid(shareid);
            //0.跟读 1.课文
            bean1.setType(type);
            bean1.setUsername(name);
            bean1.setWord(word);
            String s = new Gson().toJson(bean1);
            // web is only null after the view binding is cleared.
            if (web != null) {
                runOnUiThread(() -> {
                    web.loadUrl("javascript:getShareInfo(" + s + ")");
                });
            }
        } else if (type.equals("2")) {
            String photo = SharedPrefrenceUtils.getString(this, "photo");
            String name = SharedPrefrenceUtils.getString(this, "name");
            //分享信息
            bean1.setAvatar(photo);
            //阅读人数
            bean1.setReadnum(readnum);
            bean1.setScore(score);
            //分享id
            bean1.setShareid(shareid);
            //0.跟读 1.课文
            bean1.setType("1");
            bean1.setUsername(name);
            bean1.setWord(word);
            String s = new Gson().toJson(bean1);
            if (web != null) {
                runOnUiThread(() -> {
                    web.loadUrl("javascript:getShareInfo(" + s + ")");
                });
            }
        } else if (type.equals("1")) {
            // bean must be present for type "1"; if the serialized extra is missing, this line
            // throws.
            int day = bean.getDay();//学习天数
            int follow_number = this.bean.getFollow_number();//阅读人数
            int follow_sentence_num = this.bean.getFollow_sentence_num();//朗读句子
            String picture = this.bean.getPicture();
            String name = SharedPrefrenceUtils.getString(this, "name");
            bean1.setAvatar(picture);
            bean1.setReadnum(String.valueOf(follow_number));
            //分享id
            bean1.setShareid(shareid);
            bean1.setDays(String.valueOf(day));
            bean1.setSentence(String.valueOf(follow_sentence_num));
            bean1.setUsername(name);
            String s = new Gson().toJson(bean1);
            if (web != null) {
                runOnUiThread(() -> {
                    web.loadUrl("javascript:getShareInfo(" + s + ")");
                });
            }
        }

    }

    /**
     * Accepts only file URLs whose canonical path lies inside the share folder. For example,
     * .../files/share/zip/index.html passes, while .../files/share/../other.html resolves outside
     * it and fails. The separator appended to base stops a sibling such as .../files/share2/ from
     * matching the prefix. A null URL, a missing folder, another scheme or an IOException all give
     * false.
     */
    private boolean isSharePage(String url) {
        File dir = BaseApp.getInstance().getExternalFilesDir("");
        if (url == null || dir == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            String base = new File(dir.getPath() + "/share/").getCanonicalPath() + File.separator;
            String target = new File(uri.getPath()).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Disposes mTimeObserver only when it is set and still active, so repeated calls are harmless.
     */
    private void disPose() {
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }

    /**
     * Copies raw resource id into YJHtml.zip inside the folder returned by Tools.isExistDir_html,
     * in 8 KB chunks. The try-with-resources closes both streams before deleteWeb runs, so the zip
     * is fully written before it is unpacked. Any IOException, whether from creating the folder or
     * from the copy, is logged and closes the activity.
     */
    public void getDown(String path, int id, String fileName) {
        try {
            String dir = Tools.isExistDir_html(path);
            File file = new File(dir, "YJHtml.zip");
            try {
                try (@SuppressLint("ResourceType") InputStream in = getResources().openRawResource(id);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buff = new byte[8192];
                    int len;
                    while ((len = in.read(buff)) != -1) {
                        out.write(buff, 0, len);
                    }
                }
                deleteWeb(path);
            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + file, e);
                finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }


    /**
     * 解压web
     *
     * @param filePath
     */
    private void deleteWeb(String filePath) {
        List<File> files = Tools.getFilesInDirectory(filePath);
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                String name = files.get(i).getName();
                if (name.endsWith("zip")) {
                    try {
                        ZIPWebClass.unZipDir_File(filePath, filePath, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Called by the page when it is ready to show. Bridge methods run on a WebView background
     * thread, so the view changes are posted to the UI thread.
     */
    @JavascriptInterface
    public void openShare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //隐藏进度条
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                if (rl_loading != null) {
                    rl_loading.setVisibility(View.GONE);
                }

                if (web != null) {
                    web.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Delivered on the main thread by EventBus; only type 7 loads the unpacked
     * share/zip/index.html, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen bean) {
        //如果收到消息就加载分享
        if (bean.getType() == 7) {
            File ExternalStoragePrivateFile = BaseApp.getInstance().getExternalFilesDir("");//sdcard中的files
            String path = ExternalStoragePrivateFile.getPath() + "/share/";
            SharedPrefrenceUtils.getString(this, "LANGUAGE");
            String url = "file://" + path + "zip/index.html";
            if (web != null) {
                web.loadUrl(url);
            }
        }
    }

    /**
     * Expects JSON from the page with "img", a data URL whose base64 payload follows the first
     * comma, and "type", where "0" marks a share to a friend and any other value a share to
     * moments. Types "0" and "2" queue a log entry for cancelShare to upload; other types report
     * at once through LogUpload with code 10 for a friend and 11 otherwise. Malformed JSON is
     * printed, and nothing is shared.
     */
    @JavascriptInterface
    public void resultShare(String json) {
        try {
            //参数
            JSONObject object = new JSONObject(json);
            String img = object.optString("img");
            String stype = object.optString("type");
            Bitmap bitmap = base64ToBitmap(img);
            //分享日志
            String type = "";
            if (stype.equals("0")) {
                //微信好友
                type = "1";
            } else {
                //微信朋友圈
                type = "2";
            }
            TimeUtils timeUtils = new TimeUtils();
            String time = timeUtils.getTime();
            if (this.type.equals("0") || this.type.equals("2")) {
                // The fourth argument carries the share target code ("1" or "2"); cancelShare
                // builds the same entry with "0" there for a closed dialog.
                ShareLogBean bean1 = new ShareLogBean(
                        "4",
                        shareid,
                        "0",
                        type,
                        "0",
                        time,
                        time,
                        time
                );
                shareLogBeans.add(bean1);
            } else {
                if (type.equals("1")) {
                    //课文 日志 //分享好友
                    LogUpload.getLog(this, ReportUtil.param(14,
                            shareid, 0, 10, 0));
                } else {
                    LogUpload.getLog(this, ReportUtil.param(14,
                            shareid, 0, 11, 0));
                }
            }

            WxShareUtils.sharePicture(this, "YOUR_WECHAT_APP_ID", bitmap, stype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //base64转换成bitmap
    public static Bitmap base64ToBitmap(String base64String) {
        // Keeps only the text after the first comma, so "data:image/png;base64,AAAA" decodes
        // "AAAA". Input without a comma throws at index 1, and bytes that are not an image make
        // decodeByteArray return null.
        byte[] decode = Base64.decode(base64String.split(",")[1], Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return bitmap;
    }

    /**
     * Closes the share page. For types "0" and "2", it queues a close entry and uploads every
     * queued entry as request 25; the activity finishes only when netSuccess sees result code "0".
     * Every other type finishes at once.
     */
    @JavascriptInterface
    public void cancelShare() {
        TimeUtils timeUtils = new TimeUtils();
        String time = timeUtils.getTime();
        //关闭
        if (this.type.equals("0") || this.type.equals("2")) {
            ShareLogBean bean1 = new ShareLogBean(
                    "4",
                    shareid,
                    "0",
                    "0",
                    "0",
                    time,
                    time,
                    time
            );
            shareLogBeans.add(bean1);
            ArrayList<String> logsBean = new ArrayList<>();
            if (shareLogBeans.size() > 0) {
                //日志上传
                for (int i = 0; i < shareLogBeans.size(); i++) {
                    //视频Id,
                    String videoid = shareLogBeans.get(i).getVideoid();
                    //块Id
                    String blockid = shareLogBeans.get(i).getBlockid();
                    //朗读字 块内序号
                    String wordid = shareLogBeans.get(i).getWordId();
                    //整体起始（类型）
                    String startid = shareLogBeans.get(i).getStartId();
                    //操作（类型）
                    String actionid = shareLogBeans.get(i).getActionId();
                    //开始时间
                    String startTime = shareLogBeans.get(i).getStartTime();
                    //结束时间
                    String overtime = shareLogBeans.get(i).getOverTime();
                    //上报时间
                    String logTime = shareLogBeans.get(i).getLogTime();
                    // Each entry becomes one string of its eight getter values joined by commas,
                    // in the order read above.
                    logsBean.add(videoid + "," + blockid + "," + wordid + "," + startid + "," + actionid + "," + startTime + "," + overtime + "," + logTime);
                }
                String id = SharedPrefrenceUtils.getString(this, "ID");
                LogBean bean = new LogBean();
                bean.setStudentid(id);
                bean.setLogs(logsBean);
                String s = new Gson().toJson(bean);
                // Sends the LogBean JSON as the request body with a JSON media type;
                // RequestBody.create is reached through FormBody.
                RequestBody re = FormBody.create(MediaType.parse("application/json; charset=utf-8"), s);
                mPresenter.getData(25, re);
            } else {
                finish();
            }
        } else {
            //课程 课后
            finish();
        }
    }

    /**
     * Only request 25 is handled: result code "0" closes the activity, any other code leaves it
     * open, and other request codes are ignored.
     */
    @Override
    public void netSuccess(int requestCode, Object[] result) {
        switch (requestCode) {
            case 25:
                Basebean bean = (Basebean) result[0];
                if (bean.getResultCode().equals("0")) {
                    finish();
                }
                break;
        }
    }


    /**
     * Returns a JSON string to the calling page script. Refresh rates map to frameRate "1" for 60
     * up to 90 Hz, "2" for 90 up to 120 Hz and "3" from 120 Hz; a rate below 60, such as 50 Hz,
     * leaves it null. An empty stored phone marks the user as first-time and fills no user fields;
     * otherwise language is set only for state "1" or "2".
     */
    @JavascriptInterface
    public String getGlobalInfo() {
        OverAllBean bean = new OverAllBean();
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        float refreshRate = display.getRefreshRate();
        String frame = null; //帧
        //60-90 一型 1
        if (refreshRate >= 60.0f && refreshRate < 90.0f) {
            frame = "1";
        }
        //90-120 二型 2
        if (refreshRate >= 90.0f && refreshRate < 120.0f) {
            frame = "2";
        }
        //大于120 三型3
        if (refreshRate >= 120.0f) {
            frame = "3";
        }


        String id = SharedPrefrenceUtils.getString(this, "ID");
        String phone = SharedPrefrenceUtils.getString(this, "phone");
        String photo = SharedPrefrenceUtils.getString(this, "photo");
        //1简体 2繁体
        String states = SharedPrefrenceUtils.getString(this, "state");
        if (phone.isEmpty()) {
            bean.setFirst(true);
        } else {
            if (!states.isEmpty()) {
                if (states.equals("1")) {
                    bean.setLanguage("1");
                } else if (states.equals("2")) {
                    bean.setLanguage("2");
                }
            }

            bean.setUserid(id);
            bean.setFirst(false);
            bean.setAvatar(photo);
            bean.setTel(phone);
            bean.setLevelid("");
            bean.setVersion("2.0.8");
        }
        //1 androidX 0 不是androidX
        bean.setIsAndriodX(mSize);
        //屏幕刷新帧率
        bean.setFrameRate(frame);
        String s = new Gson().toJson(bean);
        return s;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        int height = point.y;
        width = point.x;
        // Integer division: 2400 / 1080 gives 2, so mSize is "1"; 1080 / 2400 gives 0, so mSize is
        // "0"; a square 1000 / 1000 gives 1, also "0". This local i hides the field i.
        int i = width / height;
        if (i > 1) {
            mSize = "1";
        } else {
            mSize = "0";
        }
    }

    /**
     * When the share result reports success, it stores SHARE_OPEN as true and closes; otherwise it
     * stores false and stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareWxBean(ShareWxBean bean) {
        if (bean.isShare()) {
            SharedPrefrenceUtils.saveBoolean(this, "SHARE_OPEN", true);
            finish();
        } else {
            SharedPrefrenceUtils.saveBoolean(this, "SHARE_OPEN", false);
        }
    }

    /**
     * Consumes every back key event, including key-up and repeats, so the default back handling
     * never runs; only the first key-down destroys the WebView and finishes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //销毁web
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                web.destroy();
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The WebView may already be destroyed by the back button or the back key before this runs.
     */
    @Override
    protected void onDestroy() {
        web.destroy();
        super.onDestroy();
    }

    @Override
    public void setUpData() {

    }
}
