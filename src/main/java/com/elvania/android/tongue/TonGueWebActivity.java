/*
 * Hosts an HTML pronunciation exercise in a WebView and acts as its native bridge. setUpView reads
 * the intent extras and picks mode "1" (atype "0") or mode "2". It then configures the WebView and
 * unpacks that mode's bundled zip into the external web folder. A type-7 ScheduleBen event loads
 * the unpacked index.html, and onPageFinished pushes the exercise data to the page through
 * getCorrectInfo. The page calls back through the "android" interface to play audio, get recording
 * permission, record and upload a take, share, collect and open videos; results return as
 * javascript: calls, and presenter replies are dispatched by request code in netSuccess and
 * netFailed.
 */
package com.elvania.android.tongue;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvania.android.PayActivity;
import com.elvania.android.ShareWeActivity;
import com.elvania.android.VideoPlayctivity;
import com.elvania.android.all.SentenceShareBean;
import com.elvania.android.all.SentenceVideoPlay;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.AudioBean;
import com.elvania.android.bean.CorrectInfoBean;
import com.elvania.android.bean.FollowinfosBean;
import com.elvania.android.bean.OverAllBean;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.bean.ResultsDTO;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.ShareInsertBean;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.bean.WordBean;
import com.elvania.android.bean.WordsBean;
import com.elvania.android.constants.ServerAddressConfig;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.utils.ButtonUtils;
import com.elvania.android.utils.IService;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.PermissionUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.RecordUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.Tools;
import com.elvania.android.utils.ZIPWebClass;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TonGueWebActivity extends BaseMvpActivitys {

    @BindView(R.id.web)
    WebView web;
    /**
     * Intent "name": sent to the page as the English text and also used as the base name of the
     * recorded wav file.
     */
    private String name;
    private String id;
    /**
     * "1" when atype is "0", otherwise "2". It decides which zip is unpacked, what onPageFinished
     * sends, which video screen opens and which share request runs.
     */
    private String type;
    private String atype, Is_free;
    /**
     * Base URL for the Retrofit client that Analyse builds for the score upload; set in setUpView.
     */
    private String url;
    /**
     * At most one player at a time: playAudio creates one only when this is null, and completion,
     * failure and onPause release it and set it back to null.
     */
    private MediaPlayer mediaPlayer;
    private String lastaudio, videourl, videoid;
    private String collect, json;
    private RecordUtils recordUtils;
    /**
     * "1" when the integer width/height ratio of the display is above 1, otherwise "0"; sent to
     * the page as isAndriodX.
     */
    private String mSize = null;
    private Observable<ResponseBody> observable;
    /**
     * Set to false when the user leaves for the permission settings, so onRestart rechecks the
     * permission only after that.
     */
    private boolean isdownload = true;
    /**
     * Permission-denied popup; kept non-null while shown, so a second denial does not stack
     * another popup.
     */
    private PopupUtils pop1;
    private MultipartBody.Part channeltype;
    /**
     * Fallback score payload passed to searchScore whenever no analysis result can be produced.
     */
    String strs = "{\"resultCode\": \"-1\"}";
    /**
     * Loading popup shown while the web bundle is unpacked, dismissed on the first type-7 event.
     */
    private PopupUtils popupUtils;
    /**
     * contentId is set by recordStartnew for the upload; share_id comes from share responses; word
     * and score come from shareResult and are forwarded to ShareWeActivity.
     */
    private String contentId, share_id, word, score;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    /**
     * Lets the type-7 event load the page only once; later type-7 events do nothing.
     */
    private boolean isck = true;
    /**
     * Blocks a second video launch until onRestart sets it back to true.
     */
    private boolean isvideo = true;
    /**
     * Loading popup shown during share requests 42, 30 and 40, dismissed on success or failure.
     */
    private PopupUtils popupUtils1;
    @BindView(R.id.ad_banner)
    RelativeLayout ad_banner;
    @BindView(R.id.ad_picure)
    ImageView ad_picure;
    @BindView(R.id.ad_close)
    ImageView ad_close;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.retu)
    LinearLayout retu;


    @Override
    protected void onResume() {
        super.onResume();
        // One-shot flag: it is read and then cleared, so the toast shows once for each time the
        // flag is set.
        boolean shre = SharedPrefrenceUtils.getBoolean(this, "SHARE_OPEN", false);
        if (shre) {
            SharedPrefrenceUtils.saveBoolean(this, "SHARE_OPEN", false);
            ToastUtils.showGravity(this, "分享成功");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen ben) {
        if (ben.getType() == 7) {
            if (isck) {
                isck = false;
                String webDir = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/web/";
                String lan = SharedPrefrenceUtils.getString(this, "LANGUAGE");

                String   urlpath = "file://" + webDir + "zip/index.html";

                web.loadUrl(urlpath);
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
            }
        }
        // Types 11 and 12 pass a result to the page's wxback: 1 for type 11 and 0 for type 12.
        if (ben.getType()==11){
            runOnUiThread(()->{
                web.loadUrl("javascript:wxback(1)");
            });

        }
        if (ben.getType()==12){
            runOnUiThread(()->{
                web.loadUrl("javascript:wxback(0)");
            });

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Needed for getPro to receive ScheduleBen events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        WindowManager w = ((WindowManager) getSystemService(WINDOW_SERVICE));
        Display d = w.getDefaultDisplay();
        Point point = new Point();
        // Full display size including system bars on KitKat and later, the usable size before
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            d.getRealSize(point);
        } else {
            d.getSize(point);
        }
        int mRealSizeHeight = point.y;// 获取屏幕的真实高度
        int mRealSizeWidth = point.x;// 获取屏幕的真实宽度
        // Integer division, so 2400x1080 gives 2 and mSize "1", 1080x2400 gives 0 and "0", and
        // 1500x1000 gives 1, which is not above 1, so "0".
        int aa = (mRealSizeWidth / mRealSizeHeight);// 宽度/高度
        if (aa > 1) {
            mSize = "1";
        } else {
            mSize = "0";
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_web;
    }


    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpView() {
        url = "http://api.example:8080/";
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        String chinese = intent.getStringExtra("Chinese");
        String video = intent.getStringExtra("test");
        id = intent.getStringExtra("id");
        String symbol = intent.getStringExtra("symbol");
        collect = intent.getStringExtra("collect");
        atype = intent.getStringExtra("atype");
        // The atype extra must be present because equals is called on it; "0" selects mode "1" and
        // any other value selects mode "2".
        if (atype.equals("0")) {
            type = "1";
        } else {
            type = "2";
        }
        videourl = intent.getStringExtra("url");
        videoid = intent.getStringExtra("videoid");
        Is_free = intent.getStringExtra("Is_free");
        // A missing Is_free extra defaults to "1".
        if (Is_free == null) {
            Is_free = "1";
        }
        String ishaverecord = intent.getStringExtra("ishaverecord");
        // The ishaverecord extra must be present; "1" means an earlier attempt exists, and its
        // JSON and audio path are kept for onPageFinished.
        if (ishaverecord.equals("1")) {
            json = intent.getStringExtra("json");
            lastaudio = intent.getStringExtra("lastaudio");
        }

        // mtype 0 reports that this content was opened; see getLog.
        getLog(id, 0);


        // Destroys the WebView before finishing. recordStartnew disables this button during a
        // take, and the upload callbacks in Analyse enable it again.
        retu.setOnClickListener(v -> {
            web.destroy();
            finish();
        });


        WebSettings webSettings = web.getSettings();
        // Lets the page start audio without a user tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            web.getSettings()
                    .setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Remote debugging of the page is turned on only for debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            web.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setBuiltInZoomControls(true);//支持缩放
        // With the cache off, each load reads the files as they are on disk, including a bundle
        // that was just unpacked.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setSavePassword(false);   //不保存密码
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextZoom(100);
        webSettings.setSavePassword(false);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 1x1 bitmap replaces the WebView's default poster for video elements that have
                // none.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
        });


        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is consumed and nothing loads.
                if (url == null) {
                    return true;
                }
                if (url.startsWith("file://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }


            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs after every page finish. Mode "1" sends a CorrectInfoBean and mode "2" a
                // FollowinfosBean, each serialized by Gson and passed to getCorrectInfo as a
                // JavaScript object literal.
                if (type.equals("1")) {

                    CorrectInfoBean correctInfo = new CorrectInfoBean();
                    correctInfo.setContentid(id);
                    correctInfo.setEnglish(name);
                    correctInfo.setChinese(chinese);
                    correctInfo.setAudio(video);
                    correctInfo.setSymbol(symbol);
                    correctInfo.setType(type);
                    correctInfo.setIshaveVideo("1");
                    // intype is "2" for atype "3" and "1" for all other values.
                    if (atype.equals("3")) {
                        correctInfo.setIntype("2");
                    } else {
                        correctInfo.setIntype("1");
                    }
                    correctInfo.setIscollect(collect);

                    if (ishaverecord.equals("0")) {
                        correctInfo.setIshaverecord(ishaverecord);
                    } else {
                        correctInfo.setIshaverecord(ishaverecord);
                        // The earlier attempt's last result and result id are parsed from the json
                        // extra.
                        WordBean wordbean = new Gson().fromJson(json, WordBean.class);
                        correctInfo.setAudiojson(wordbean.getLastrecord());
                        correctInfo.setRecordAudio(lastaudio);
                        correctInfo.setResultid(wordbean.getResultid());
                    }

                    String results = new Gson().toJson(correctInfo);
                    web.loadUrl("javascript:getCorrectInfo(" + results + ")");
                } else if (type.equals("2")) {

                    FollowinfosBean followinfos = new FollowinfosBean();
                    followinfos.setContentid(id);
                    followinfos.setEnglish(name);
                    followinfos.setChinese(chinese);
                    followinfos.setAudio(video);
                    followinfos.setSymbol(symbol);
                    followinfos.setIntype("1");
                    followinfos.setVideo(videourl);

                    if (ishaverecord.equals("0")) {
                        followinfos.setIshaverecord(ishaverecord);
                    } else {
                        followinfos.setIshaverecord(ishaverecord);
                        WordsBean wordbeans = new Gson().fromJson(json, WordsBean.class);
                        // The audio JSON and result id are set only when the first last record has
                        // a totalsuggest with results. A non-null lastrecord list must have at
                        // least one entry, or get(0) throws.
                        if ((wordbeans.getLastrecord() != null && wordbeans.getLastrecord().get(0).getTotalsuggest() != null) && (wordbeans.getLastrecord().get(0).getTotalsuggest().getResults() != null)) {
                            ResultsDTO resultsDTO = wordbeans.getLastrecord().get(0).getTotalsuggest().getResults();
                            followinfos.setAudiojson(resultsDTO);
                            followinfos.setResultid(resultsDTO.getResultid());
                        }

                        // The record audio path is passed only when it is non-empty.
                        if (lastaudio != null && !lastaudio.isEmpty()) {
                            followinfos.setRecordAudio(lastaudio);
                        }

                    }
                    String resuls = new Gson().toJson(followinfos);
                    web.loadUrl("javascript:getCorrectInfo(" + resuls + ")");
                }
            }


        });

        String lan = SharedPrefrenceUtils.getString(this, "LANGUAGE");
        String webDir = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/web/";
        // post defers the work until constras is attached, so the loading popup can anchor on it.
        constras.post(() -> {
            View view2 = LayoutInflater.from(this).inflate(R.layout.layout_loadingpop, null);
            popupUtils = new PopupUtils();
            popupUtils.getPop(view2, constras);
            // Mode "2" unpacks the follow bundle and mode "1" the tongueweb bundle, both into the
            // same web directory.
            if (type.equals("2")) {

                runOnUiThread(() -> {

                    getDown(webDir, R.raw.follow, "web");

                });
            } else {
                runOnUiThread(() -> {

                    getDown(webDir, R.raw.tongueweb, "web");

                });
            }
        });


        // Exposes the @JavascriptInterface methods to the page as window.android. They run on a
        // WebView background thread, which is why their UI and loadUrl work goes through
        // runOnUiThread.
        web.addJavascriptInterface(this, "android");

    }

    /**
     * Copies raw resource Re into YJHtml.zip inside the directory returned by
     * Tools.isExistDir_html(path), then unpacks into path through deleteWeb. If an IOException
     * occurs during the copy, it is logged and the unpack step is skipped.
     */
    public void getDown(String path, int Re, String name) {
        InputStream is = null;
        File dirFile = null;
        try {
            dirFile = new File(Tools.isExistDir_html(path), "YJHtml.zip");

            OutputStream os = null;
            try {
                is = getResources().openRawResource(Re);
                os = new FileOutputStream(dirFile);
                // The buffer is sized from available(), and the resource is written in a single
                // write.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                os.write(buffer);
                is.close();
                os.close();
                // The unpack runs only after both streams are closed, so the zip is fully written
                // on disk.
                deleteWeb(path);
            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + dirFile, e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs on the UI thread. If the payment SDK reports that its app is not installed, a toast is
     * shown and nothing else happens; otherwise PayActivity opens with the page's url.
     */
    @JavascriptInterface
    public void setPayUrl(String url) {

        runOnUiThread(() -> {

            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.showTost(this, "该手机没有安装微信");
                return;
            } else {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }

        });


    }


    @Override
    public void setUpData() {

    }

    /**
     * For each entry under path whose name ends with "zip", calls unZipDir_File on the whole
     * directory, so N matching entries mean N unpack passes over the same directory. A failure in
     * one pass is logged and the loop continues.
     */
    private void deleteWeb(String path) {
        List<File> files = Tools.getFilesInDirectory(path);
        for (File folder : files) {
            if (folder.getName().endsWith("zip")) {
                try {
                    ZIPWebClass.unZipDir_File(path, path, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds the JSON that the page reads for display and user settings.
     */
    @JavascriptInterface
    public String getGlobalInfo() {

        OverAllBean all = new OverAllBean(

        );
        String key = null;
        Display display = getWindowManager().getDefaultDisplay();
        float refreshRate = display.getRefreshRate();
        // Refresh rate maps to frame-rate keys: 60 to 89.x gives "1", 90 to 119.x gives "2", and
        // 120 or more gives "3". A 50 Hz display leaves key null.
        if (refreshRate >= 60 && refreshRate < 90) {
            key = "1";

        }
        if (refreshRate >= 90 && refreshRate < 120) {
            key = "2";
        }
        if (refreshRate >= 120) {
            key = "3";
        }

        String id = SharedPrefrenceUtils.getString(this, "ID");
        String phone = SharedPrefrenceUtils.getString(this, "phone");

        String photo = SharedPrefrenceUtils.getString(this, "photo");
        String member = SharedPrefrenceUtils.getString(this, "state");

        // An empty stored phone is treated as no signed-in user: only first=true and the screen
        // fields are sent. Otherwise the user fields are filled, and language is set only for
        // state "1" or "2".
        if (phone.isEmpty()) {
            all.setFirst(true);
        } else {

            if (!member.isEmpty()) {
                if (member.equals("1")) {
                    all.setLanguage("1");
                } else if (member.equals("2")) {
                    all.setLanguage("2");
                }

            }
            all.setUserid(id);
            all.setFirst(false);
            all.setAvatar(photo);

            all.setTel(phone);
            all.setLevelid("");
            all.setVersion("2.0.8");

        }
        all.setIsAndriodX(mSize);
        all.setFrameRate(key);
        return new Gson().toJson(all);
    }

    /**
     * Mode "2" opens SentenceVideoPlay with type "1" and the content id. Otherwise the call logs
     * mtype 2 and opens VideoPlayctivity with the video id and atype. isvideo allows one launch
     * until onRestart.
     */
    @JavascriptInterface
    public void gotovideo() {
        if (isvideo) {
            isvideo = false;
            if (type.equals("2")) {
                Intent intent = new Intent(this, SentenceVideoPlay.class);
                intent.putExtra("url", videourl);
                intent.putExtra("type", "1");
                intent.putExtra("id", id);
                startActivity(intent);
            } else {
                getLog(id, 2);
                Intent intent = new Intent(this, VideoPlayctivity.class);
                intent.putExtra("url", videourl);
                intent.putExtra("name", name);
                intent.putExtra("id", videoid);
                intent.putExtra("atype", atype);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens SentenceVideoPlay with type "2" and the page's video path, under the same isvideo
     * guard as gotovideo.
     */
    @JavascriptInterface
    public void gotowordvideo(String videopath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                if (isvideo) {
                    isvideo = false;
                    Intent intent = new Intent(TonGueWebActivity.this, SentenceVideoPlay.class);
                    intent.putExtra("url", videopath);
                    intent.putExtra("type", "2");
                    intent.putExtra("id", id);
                    startActivity(intent);


                }
            }


        });

    }

    /**
     * Inserts a VideoLogBean for url through the app's DAO session, with all three time fields set
     * to the same current time.
     */
    public void getSplDao(String url) {
        String thisTiem = new TimeUtils().getTime();
        VideoLogBean videoLogBean = new VideoLogBean(null, "1", "0", url, "0", "0", thisTiem, thisTiem, thisTiem);
        BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(videoLogBean);
    }

    /**
     * Off WiFi, no connectivity gives a toast and audioEnd; otherwise mtype 1 is logged and
     * playback starts. On WiFi, an empty url gives audioEnd. In both branches, a call while a
     * player exists does nothing and sends no audioEnd.
     */
    @JavascriptInterface
    public void playAudio(String url) {
        if (!NetCheckUtil.isWIFIConnection(this)) {//要判断当前是数据流量还是WI-FI网络
            if (!NetCheckUtil.checkNet(this)) {
                ToastUtils.show(this, R.string.网络异常);
                runOnUiThread(() -> {
                    web.loadUrl("javascript:audioEnd()");
                });
            } else {
                try {
                    if (mediaPlayer == null) {
                                getLog(id,1);
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        // Paths without "http" are served from the app server; for example
                        // "/a/b.mp3" becomes BASE_URL + "Files/a/b.mp3".
                        if (!url.contains("http")) {
                            mediaPlayer.setDataSource(ServerAddressConfig.BASE_URL + "Files" + url);
                        } else {
                            mediaPlayer.setDataSource(url);
                        }
                        // prepare is synchronous, so the JavaScript bridge thread waits until the
                        // source is ready, and load errors arrive in the IOException catch.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        if (web != null) {
                            // Releasing the player and setting the field to null on completion
                            // lets the next playAudio call create a new player.
                            mediaPlayer.setOnCompletionListener(mp -> {
                                mp.release();
                                mediaPlayer = null;
                                runOnUiThread(() -> {
                                    web.loadUrl("javascript:audioEnd()");
                                });
                            });

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    runOnUiThread(() -> {
                        web.loadUrl("javascript:audioEnd()");
                    });

                }
            }

        } else {
            if (url.isEmpty()) {
                runOnUiThread(() -> {
                    web.loadUrl("javascript:audioEnd()");
                });

            } else {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        if (!url.contains("http")) {
                            mediaPlayer.setDataSource(ServerAddressConfig.BASE_URL + "Files" + url);
                        } else {
                            mediaPlayer.setDataSource(url);
                        }
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(mp -> {
                            mp.release();
                            mediaPlayer = null;
                            if (web != null) {
                                runOnUiThread(() -> {
                                    web.loadUrl("javascript:audioEnd()");
                                });
                            }

                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    runOnUiThread(() -> {
                        web.loadUrl("javascript:audioEnd()");
                    });
                }
            }

        }
    }


    /**
     * Replies 1 at once when recording is allowed. Otherwise it replies 0 now, and
     * onRequestPermissionsResult may send 1 later.
     */
    @JavascriptInterface
    public void getRecordAuth() {
        boolean bool = downloadZIP();
        if (bool) {
            runOnUiThread(() -> {
                web.loadUrl("javascript:returnRecordAuth(1)");
            });
        } else {
            runOnUiThread(() -> {
                web.loadUrl("javascript:returnRecordAuth(0)");
            });
        }
    }

    /**
     * Checks only RECORD_AUDIO. Before Android M it always returns true; otherwise it requests the
     * permission with code 101 when missing and returns false.
     */
    private boolean downloadZIP() {

        boolean bool = false;
        List<String> mPermissionList = new ArrayList<>();
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,


        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions, 101);
                bool = false;
            } else {
                bool = true;
            }
        } else {
            bool = true;
        }
        return bool;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // The array has one permission, so the first grant result decides the outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pop1 != null) {
                    pop1.getDismiss();
                }
                runOnUiThread(() -> {
                    web.loadUrl("javascript:returnRecordAuth(1)");
                });
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_timepop, null);
                // The denial popup is built only when none is already showing.
                if (pop1 == null) {
                    pop1 = new PopupUtils();
                    pop1.getWholePop(view, constras);
                    TextView start = (TextView) view.findViewById(R.id.start);
                    TextView content = (TextView) view.findViewById(R.id.content);
                    TextView end = (TextView) view.findViewById(R.id.end);

                    content.setText("未打开权限，某些功能无法正常使用");
                    start.setText("去设置");
                    // Cancel tells the page that recording is not allowed.
                    end.setOnClickListener(v -> {
                        runOnUiThread(() -> {
                            web.loadUrl("javascript:returnRecordAuth(0)");
                        });

                        pop1.getDismiss();
                        pop1 = null;
                    });

                    // Going to settings sets isdownload to false so that onRestart checks the
                    // permission again on return.
                    start.setOnClickListener(v -> {

                        isdownload = false;
                        pop1.getDismiss();
                        pop1 = null;
                        PermissionUtil.gotoPermission(this);
                    });


                }


            }
        }
    }

    /**
     * Disables the back button, stores contentid for the upload, starts a new recorder keyed by
     * name and logs mtype 3. It must run before endRecord, which uses recordUtils without a null
     * check.
     */
    @JavascriptInterface
    public void recordStartnew(String contentid) {
        retu.setClickable(false);
        contentId = contentid;

        recordUtils = new RecordUtils();
        recordUtils.initMinBufferSize();
        recordUtils.initAudioRecord();
        recordUtils.startRecord(name);
        getLog(id,3);

    }

    @JavascriptInterface
    public void endRecord() {

        Log.i("timesss", new TimeUtils().getTime());
        recordUtils.stopRecord();
        recordUtils = null;
        if (!NetCheckUtil.isWIFIConnection(this)) {
            if (!NetCheckUtil.checkNet(this)) {
                ToastUtils.show(this, R.string.网络异常);

                runOnUiThread(() -> {

                    web.loadUrl("javascript:searchScore(" + strs + ")");
                });
            } else {
                OkHttpClient client = new OkHttpClient.Builder()
                        .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                        .connectTimeout(20, TimeUnit.SECONDS)//设置连接超时时间
                        .writeTimeout(20, TimeUnit.SECONDS)//设置写的超时时间
                        .build();
                // interval emits 0, 1, 2 and so on each millisecond. When aLong reaches 400
                // (preTime), sd is 0, and the timer is disposed before Analyse runs, so roughly
                // 400 ms after the stop exactly one upload starts.
                mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            long sd = preTime - aLong;
                            if (sd <= 0) {
                                disPose();

                                Analyse(client);

                            }


                        });
            }


        } else {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                    .connectTimeout(20, TimeUnit.SECONDS)//设置连接超时时间
                    .writeTimeout(20, TimeUnit.SECONDS)//设置写的超时时间
                    .build();

            mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        long sd = preTime - aLong;
                        if (sd <= 0) {
                            disPose();
                            Analyse(client);
                        }


                    });
        }


    }

    /**
     * Current delay timer started by endRecord; disPose cancels it.
     */
    private Disposable mTimeObserver;
    /**
     * Delay before the upload, counted in 1 ms ticks.
     */
    private int preTime = 400;

    /**
     * Null-safe and safe to repeat; a disposed timer is left alone.
     */
    private void disPose() {
        if (mTimeObserver != null) {
            if (!mTimeObserver.isDisposed()) {
                mTimeObserver.dispose();
            }
        }
    }

    /**
     * Uploads LuYin/<name>.wav, the same name given to startRecord, with contentid, the stored
     * student ID and channeltype. The response text is passed unchanged into searchScore as a
     * JavaScript literal; on error, a toast and the fallback score are sent. Both paths enable the
     * back button again.
     */
    public void Analyse(OkHttpClient mOkHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()

                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();
        String path = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/LuYin/" + name + ".wav";

        File file = new File(path);
        String uid = SharedPrefrenceUtils.getString(this, "ID");
        RequestBody body = RequestBody.create(MediaType.parse("audio/x-wav"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        MultipartBody.Part part2 = MultipartBody.Part.createFormData("contentid", contentId);
        MultipartBody.Part part3 = MultipartBody.Part.createFormData("studentid", uid);
        // channeltype uses the same split as type: "0" for atype "0", otherwise "1".
        if (atype.equals("0")) {
            channeltype = MultipartBody.Part.createFormData("channeltype", "0");
        } else {
            channeltype = MultipartBody.Part.createFormData("channeltype", "1");
        }
        observable = retrofit.create(IService.class).getTonGueUpLoading(part, part2, part3, channeltype);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody audioBean) {

                try {
                    // string() reads the whole body, which can be read only once.
                    String s1 = audioBean.string();
                    runOnUiThread(() -> {
                        web.loadUrl("javascript:searchScore(" + s1 + ")");
                    });
                    retu.setClickable(true);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable e) {

                Toast.makeText(TonGueWebActivity.this, R.string.分析失败, Toast.LENGTH_SHORT).show();
                web.loadUrl("javascript:searchScore(" + strs + ")");
                retu.setClickable(true);
            }

            @Override
            public void onComplete() {

            }
        });
        // By this point the timer was already disposed in endRecord's subscriber, so this call
        // does nothing.
        disPose();


    }


    @Override
    public void netFailed(int requestCode, Throwable data) {
        super.netFailed(requestCode, data);
        if (requestCode == 14) {
            Toast.makeText(this, R.string.分析失败, Toast.LENGTH_SHORT).show();
            runOnUiThread(() -> {

                web.loadUrl("javascript:searchScore(" + strs + ")");
            });
        }
        if ((requestCode == 42 || requestCode == 30 || requestCode == 40) && popupUtils1 != null) {
            popupUtils1.getDismiss();
            popupUtils1 = null;
        }

    }

    @Override
    public void netSuccess(int requestCode, Object[] o) {

        // o[0] holds the response bean for each request code. A resultCode of "0" is serialized
        // back to the page; anything else sends the fallback score.
        if (requestCode == 14) {

            AudioBean audioBean = (AudioBean) o[0];

            if (audioBean.getResultCode().equals("0")) {
                String results = new Gson().toJson(audioBean);
                runOnUiThread(() -> {

                    web.loadUrl("javascript:searchScore(" + results + ")");
                });

            } else {
                Toast.makeText(this, R.string.分析失败, Toast.LENGTH_SHORT).show();
                runOnUiThread(() -> {

                    web.loadUrl("javascript:searchScore(" + strs + ")");
                });

            }
        }
        // Mode "1" share: result "200" opens ShareWeActivity with type "0", the share id, word,
        // score and follow count; any other result shows a toast.
        if (requestCode == 42) {
            ShareInsertBean shareinsert = (ShareInsertBean) o[0];
            if (popupUtils1 != null) {
                popupUtils1.getDismiss();
                popupUtils1 = null;
            }

            String result = shareinsert.getResult();
            if (result.equals("200")) {

                share_id = shareinsert.getData().getShare_id();
                int shareum = shareinsert.getData().getFollow_num();

                Intent intent = new Intent(this, ShareWeActivity.class);
                intent.putExtra("shareid", share_id);
                intent.putExtra("word", word);
                intent.putExtra("score", score);
                intent.putExtra("type", "0");
                intent.putExtra("readnum", shareum + "");
                startActivity(intent);


            } else {
                if (popupUtils1 != null) {
                    popupUtils1.getDismiss();
                    popupUtils1 = null;
                }
                ToastUtils.show(this, "分享内容不存在");
            }
        }
        // First step of a mode "2" share: on "200" the share id is kept and request 40 follows,
        // while the loading popup stays up.
        if (requestCode == 30) {

            ShareInsertBean shareinsert = (ShareInsertBean) o[0];
            String msg = shareinsert.getResult();
            if (msg.equals("200")) {
                share_id = shareinsert.getData().getShare_id();
                mPresenter.getData(40, share_id);



            } else {
                if (popupUtils1 != null) {
                    popupUtils1.getDismiss();
                    popupUtils1 = null;
                }
                ToastUtils.show(this, "分享内容不存在");
            }
        }
        // Second step: on "200" ShareWeActivity opens with type "2". Other results only dismiss
        // the popup.
        if (requestCode == 40) {
            SentenceShareBean sentenceshare = (SentenceShareBean) o[0];

            if (popupUtils1 != null) {
                popupUtils1.getDismiss();
                popupUtils1 = null;
            }
            String result = sentenceshare.getResult();
            if (result.equals("200")) {

                Intent intent = new Intent(TonGueWebActivity.this, ShareWeActivity.class);
                intent.putExtra("shareid", share_id);
                intent.putExtra("type", "2");
                intent.putExtra("score", score);
                intent.putExtra("word", word);
                intent.putExtra("readnum", String.valueOf(sentenceshare.getData().getFollow_number()));
                startActivity(intent);
            }
        }
        // Collect toggle: on resultCode "0", collect "0" becomes "1" and any other value becomes
        // "0". A toast follows, and the page refreshes through getCollect.
        if (requestCode == 13) {
            PublicBean publicBean = (PublicBean) o[0];
            String result = publicBean.getResultCode();
            if (result.equals("0")) {
                if (collect.equals("0")) {
                    collect = "1";
                    ToastUtils.show(this, R.string.收藏成功);
                    web.loadUrl("javascript:getCollect()");


                } else {
                    collect = "0";
                    ToastUtils.show(this, R.string.取消收藏);
                    web.loadUrl("javascript:getCollect()");

                }
            }
        }
    }

    @Override
    protected void onPause() {

        // Stops and releases the player. The next playAudio call then builds a new one, and no
        // audioEnd is sent on this path.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Allows a new video launch. After a visit to settings, it rechecks recording permission
        // and sends 1 if granted; if still denied, downloadZIP asks for the permission again.
        isvideo = true;
        if (!isdownload) {
            boolean bool = downloadZIP();
            if (bool) {
                runOnUiThread(() -> {
                    web.loadUrl("javascript:returnRecordAuth(1)");
                });
            }

        }
        super.onRestart();

    }


    @JavascriptInterface
    public void shareResult(final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!ButtonUtils.isFastDoubleClick()) {
                    try {
                        JSONObject json = new JSONObject(info);
                        word = json.optString("word");
                        score = json.optString("score");
                        String resultid = json.optString("resultid");
                        View view2 = LayoutInflater.from(TonGueWebActivity.this).inflate(R.layout.layout_loadingpop, null);
                        popupUtils1 = new PopupUtils();
                        popupUtils1.getPop(view2, constras);
                        if (type.equals("1")) {

                            mPresenter.getData(42, resultid, 12);

                        } else {
                            String userid = SharedPrefrenceUtils.getString(TonGueWebActivity.this, "ID");
                            mPresenter.getData(30, userid, 15, id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }


        });


    }

    @JavascriptInterface
    public void getSentenceShare() {


    }

    @JavascriptInterface
    public void changeCollect() {

        runOnUiThread(() -> {

            String usid = SharedPrefrenceUtils.getString(this, "ID");
            mPresenter.getData(13, usid, id);
        });
    }

    /**
     * Static, so shared by all instances; it starts at 0, so the first tap always passes.
     */
    private static long lastClickTime;

    /**
     * A tap within 2000 ms of the last accepted tap is rejected without moving lastClickTime. For
     * example, taps at 0, 1500 and 2500 ms give: 0 accepted, 1500 rejected, 2500 accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {   //2000为2秒内不能点击
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is filtered; a consumed down event keeps the whole gesture from
            // reaching the views.
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Stops any recording first, then destroys the WebView and unregisters from EventBus,
        // pairing the registration in onCreate.
        if (recordUtils != null) {
            recordUtils.stopRecord();
            recordUtils = null;
        }
        web.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Builds a report from "17", "1", typeid, mtype and atype, so atype must parse as an integer.
     * mtype 0 is sent through GoLog with the presenter; other values go through getLog. Callers
     * use 0 for open, 1 for first playback off WiFi, 2 for video in mode "1" and 3 for recording
     * start.
     */
    public void getLog(String typeid,int mtype){
        String msg=  ReportUtil.param("17","1",typeid,mtype,Integer.parseInt(atype));
        if (mtype==0){
            LogUpload.GoLog(ReflectionUtils.getActivity(),msg,mPresenter);
        }else {
            LogUpload.getLog(ReflectionUtils.getActivity(),msg);
        }

    }




}
