/*
 * Shows a word or sentence practice page that is unpacked from a raw zip resource and loaded into
 * a WebView, and links that page to native audio, recording, scoring, collecting, sharing and
 * video screens. setUpView reads the intent extras and configures the WebView. It then copies and
 * unzips the bundle, and a ScheduleBen event of type 7 loads the extracted index.html. When the
 * page finishes loading, the item data is pushed into it through getCorrectInfo. The page calls
 * back through the "android" bridge, and results return as javascript: calls such as searchScore,
 * returnRecordAuth, audioEnd and getCollect. Presenter requests are identified by numeric codes
 * and answered in netSuccess and netFailed.
 */
package com.elvania.android;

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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvania.SketchActivity;
import com.elvania.android.all.SentenceShareBean;
import com.elvania.android.all.SentenceVideoPlay;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.AudioBean;
import com.elvania.android.bean.CorrectInfoBean;
import com.elvania.android.bean.FollowDetaBean;
import com.elvania.android.bean.FollowInfoBean;
import com.elvania.android.bean.OverAllBean;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.bean.ResultsBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.ShareInsertBean;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.bean.WordBean;
import com.elvania.android.constants.ServerAddressConfig;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.tongue.TonGueActivity;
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

/**
 * Presenter requests go out as mPresenter.getData(code, ...), and their replies arrive in
 * netSuccess or netFailed under the same code: 13 is collect, 14 is score, 42 is word share, 30 is
 * sentence share insert and 40 is sentence share detail.
 */
public class WebActivity extends BaseMvpActivitys {


    /**
     * Base URL of the Retrofit instance built in Analyse. It is assigned in setUpView.
     */
    private String url;
    /**
     * name is the recording file's base name, used by recordStartnew and by Analyse's
     * LuYin/<name>.wav path. word and score are filled by shareResult for the share screen.
     * collect flips between "0" and "1" on each successful request 13.
     */
    private String name,word,score, collect;
    /**
     * type "1" drives the word correction path and type "2" drives the sentence follow path, both
     * in page data and in upload endpoint. atype selects intype and the upload channeltype.
     * lastaudio is only read when the launch says a previous record exists.
     */
    private String id, type, atype, lastaudio;
    /**
     * Delay timer started by endRecord. disPose stops it.
     */
    private Disposable mTimeObserver;
    private RecordUtils recordUtils;
    /**
     * Number of 1 ms interval ticks to wait before uploading a recording, so the upload starts
     * about 400 ms after endRecord.
     */
    private int preTime = 400;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.retu)
    LinearLayout retu;
    /**
     * Fallback result sent to the page's searchScore whenever scoring cannot be obtained, so the
     * page still gets a reply.
     */
    String strs = "{\"resultCode\": \"-1\"}";
    private MediaPlayer mediaPlayer;
    /**
     * Permission-denied popup. Keeping it non-null prevents a second popup from being stacked on
     * repeated denials.
     */
    private PopupUtils pop1;
    /**
     * Set to false when the user leaves for the settings screen. onRestart then checks the
     * microphone permission again.
     */
    private boolean isdownload = true;
    /**
     * Static, so every instance shares the same 2-second touch window.
     */
    private static long lastClickTime;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    private String contentId;
    /**
     * Filled in by Analyse from atype. If atype is non-null but not "1" to "4", the part from an
     * earlier call is kept.
     */
    private MultipartBody.Part channeltype;
    /**
     * Loading popup shown while the web bundle is unpacked. It is dismissed when the index page is
     * loaded or when copying fails.
     */
    private PopupUtils popupUtils;
    private Observable<ResponseBody> observable;
    private String json;
    /**
     * Makes the index page load only once, even if several type 7 events arrive.
     */
    private boolean isck = true;
    private String videourl;
    private String videoid;
    private String share_id;
    /**
     * Loading popup shown while a share request (42, 30 and then 40) is in flight.
     */
    private PopupUtils popupUtils1;
    /**
     * Stops a second video screen from opening while one is already starting. onRestart resets it.
     */
    private boolean isvideo = true;
    private String Is_free;
    private int is_adv=0;
    private String adv_picture;
    /**
     * Banners passed in the launch intent. Only the first entry is ever shown or acted on.
     */
    private List<WordBean.RowsBean.BannersDTO> bannerlist;
    @BindView(R.id.ad_banner)
    RelativeLayout ad_banner;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.ad_picure)
    ImageView ad_picure;
    @BindView(R.id.ad_close)
    ImageView ad_close;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(SharedPrefrenceUtils.getBoolean(this,"SHARE_OPEN",false)){
            SharedPrefrenceUtils.saveBoolean(this, "SHARE_OPEN", false);
            ToastUtils.showGravity(this,"分享成功");
        }
    }

    @Override
    public void setUpView() {
        // Retrofit needs this as a base URL, even though the upload path itself comes from
        // IService.
        url = "http://platform.wordapp.example:8080/";
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        String title = intent.getStringExtra("Chinese");
        String audio = intent.getStringExtra("test");
        id = intent.getStringExtra("id");
        String symbol = intent.getStringExtra("symbol");
        collect = intent.getStringExtra("collect");
        type = intent.getStringExtra("type");
        atype = intent.getStringExtra("atype");
        videourl=intent.getStringExtra("url");
        videoid=intent.getStringExtra("videoid");
        Is_free=intent.getStringExtra("Is_free");
        // A missing Is_free extra is treated as "1".
        if(Is_free==null){
            Is_free="1";
        }
        String ishaverecord = intent.getStringExtra("ishaverecord");
        // json and lastaudio are only present when the caller passes "1" here. onPageFinished
        // parses json only under the same condition.
        if (ishaverecord.equals("1")) {
            json = intent.getStringExtra("json");
            lastaudio = intent.getStringExtra("lastaudio");
        }
        // The WebView is destroyed before finishing. recordStartnew disables this button until a
        // score reply (or an upload error) re-enables it.
        retu.setOnClickListener(view -> {
            web.destroy();
            finish();
        });
        if(intent.hasExtra("is_adv")){
            is_adv=intent.getIntExtra("is_adv",0);
            adv_picture = intent.getStringExtra("adv_picture");
            // The list must be Serializable when it is put into the intent for this cast to
            // succeed.
            bannerlist= (List<WordBean.RowsBean.BannersDTO>) intent.getSerializableExtra("bannerlist");

        }
        // The banner appears only when is_adv is 1 and the list has entries. A click is handled by
        // the list's first banner.
        if(is_adv==1&&bannerlist.size()>0){
            Glide.with(this).load(adv_picture).into(ad_picure);
            ad_picure.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ad_picure.setOnClickListener(view -> {
                advBannerClick(bannerlist);
            });
            ad_banner.setVisibility(View.VISIBLE);
        }
        ad_close.setOnClickListener(view -> {
            closeAdvBanner();
        });
        WebSettings settings = web.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page audio and video start without a tap. This is needed because playback is
            // driven by script after load.
            web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows http resources inside pages that are loaded over a different scheme.
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(true);
        // Every load bypasses the cache, so a freshly unzipped bundle is always read from disk.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);
        settings.setSavePassword(false);
        // Replaces the default video placeholder with a blank bitmap.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // a blank 1x1 poster hides the default video placeholder
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                return bitmap;
            }

        });
        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // Runs each time a page finishes loading. It hands the current item to the page's
            // getCorrectInfo as a JSON object literal.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                    if (type.equals("1")) {
                        CorrectInfoBean correctInfoBean = new CorrectInfoBean();
                        correctInfoBean.setContentid(id);
                        correctInfoBean.setEnglish(name);
                        correctInfoBean.setChinese(title);
                        correctInfoBean.setAudio(audio);
                        correctInfoBean.setSymbol(symbol);
                        correctInfoBean.setType(type);
                        correctInfoBean.setIshaveVideo("1");
                        // Content with atype "3" is marked intype "2". Every other atype,
                        // including "1", "2" and "4", gives "1".
                        if (atype.equals("3")) {
                            correctInfoBean.setIntype("2");
                        } else {
                            correctInfoBean.setIntype("1");
                        }
                        correctInfoBean.setIscollect(collect);
                        correctInfoBean.setIshaverecord(ishaverecord);
                        // Restores the previous attempt. WordBean's last record and result id come
                        // from the json extra, and the recorded audio path comes from lastaudio.
                        if (ishaverecord.equals("1")) {
                            WordBean wordBean = new Gson().fromJson(json, WordBean.class);
                            correctInfoBean.setAudiojson(wordBean.getLastrecord());
                            correctInfoBean.setRecordAudio(lastaudio);
                            correctInfoBean.setResultid(wordBean.getResultid());
                        }
                        Gson gson = new Gson();
                        String text = gson.toJson(correctInfoBean);
                        // Gson output is a valid JavaScript object literal, so it is inserted
                        // directly as the argument without quoting.
                        web.loadUrl("javascript:getCorrectInfo(" + text + ")");
                    }
                    if (type.equals("2")) {
                        FollowInfoBean followInfoBean=new FollowInfoBean();
                        followInfoBean.setContentid(id);
                        followInfoBean.setEnglish(name);
                        followInfoBean.setChinese(title);
                        followInfoBean.setAudio(audio);
                        followInfoBean.setSymbol(symbol);
                        followInfoBean.setIntype("1");
                        followInfoBean.setVideo(videourl);
                        // "0" means nothing was recorded before. Any other value makes the code
                        // parse json as a FollowDetaBean.
                        if (ishaverecord.equals("0")) {
                            followInfoBean.setIshaverecord("0");
                        } else {
                            followInfoBean.setIshaverecord(ishaverecord);
                            FollowDetaBean followDetaBean = new Gson().fromJson(json, FollowDetaBean.class);
                            // The earlier score is attached only when both sentence_result and
                            // totalsuggest exist. The recorded audio path is still set either way.
                            if(followDetaBean.getData().getSentence_result()!=null&&followDetaBean.getData().getSentence_result().getTotalsuggest()!=null){
                                ResultsBean results = followDetaBean.getData().getSentence_result().getTotalsuggest().getResults();
                                followInfoBean.setAudiojson(results);
                                followInfoBean.setResultid(results.getResultid());
                            }
                            followInfoBean.setRecordAudio(lastaudio);
                        }
                        String text = new Gson().toJson(followInfoBean);
                        web.loadUrl("javascript:getCorrectInfo(" + text + ")");
                    }

            }

            // file: URLs stay in this WebView so the local bundle can navigate within itself.
            // Every other URL is handed to the system with ACTION_VIEW. Returning true keeps the
            // WebView from loading it even when no app can handle it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                Uri uri = Uri.parse(request);
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Log.w("WebActivity", "No activity for " + request, e);
                }
                return true;
            }
        });
        // The web bundle is copied and unpacked into <external files dir>/web/.
        String path = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/web/";
        String Language = SharedPrefrenceUtils.getString(this, "LANGUAGE");
        // post defers the work until constras is attached, so the loading popup has a parent to
        // anchor to.
        constras.post(() -> {
            View inflate = LayoutInflater.from(WebActivity.this).inflate(R.layout.layout_loadingpop, null);
            popupUtils = new PopupUtils();
            popupUtils.getPop(inflate, constras);
            // type "2" unpacks the follow bundle. Otherwise a stored LANGUAGE containing "1" picks
            // R.raw.web, and any other value picks R.raw.webs.
            if (type.equals("2")) {
                runOnUiThread(() -> getDown(path, R.raw.follow, "web"));
            } else {
                if (Language.contains("1")) {
                    runOnUiThread(()-> getDown(path,  R.raw.web, "web"));
                } else {
                    runOnUiThread(()-> getDown(path,  R.raw.webs, "web"));
                }
            }

        });

        // Exposes every @JavascriptInterface method of this activity to page script as
        // window.android.
        web.addJavascriptInterface(WebActivity.this, "android");
    }

    private void closeAdvBanner() {
        ad_banner.setVisibility(View.GONE);
    }

    /**
     * Logs a report for the first banner, then acts on its link_jump. 0 opens SketchActivity when
     * a_type is 0, or OperateWeb with a_type as its type otherwise. 1 opens login only when no
     * user ID is stored. 2 and 3 open VipActivity, with 3 adding the extra 3. 4 posts a
     * ScheduleBen of type 15, and 5 opens TonGueActivity. Any other value does nothing.
     */
    private void advBannerClick(List<WordBean.RowsBean.BannersDTO> bannerlist) {

        int a_type = bannerlist.get(0).getA_type();
        int link_jump = bannerlist.get(0).getLink_jump();
        String param = ReportUtil.paramint(12, 1, bannerlist.get(0).getId(), 0, 0);
        LogUpload.getLog(ReflectionUtils.getActivity(),param);
        if (link_jump == 0) {
            if (a_type == 0) {
                Intent intent = new Intent(ReflectionUtils.getActivity(), SketchActivity.class);
                intent.putExtra("url", bannerlist.get(0).getLink_address());
                intent.putExtra("nav", String.valueOf(bannerlist.get(0).getIs_nav()));
                intent.putExtra("share", bannerlist.get(0).getShare_address());
                intent.putExtra("title", bannerlist.get(0).getPage_title());
                intent.putExtra("id",String.valueOf(bannerlist.get(0).getId()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(ReflectionUtils.getActivity(), OperateWeb.class);
                intent.putExtra("url",bannerlist.get(0).getLink_address());
                intent.putExtra("nav", String.valueOf(bannerlist.get(0).getIs_nav()));
                intent.putExtra("share", bannerlist.get(0).getShare_address());
                intent.putExtra("title", bannerlist.get(0).getPage_title());
                intent.putExtra("id", String.valueOf(bannerlist.get(0).getId()));
                intent.putExtra("type", String.valueOf(a_type));
                startActivity(intent);
            }
        } else if (link_jump == 1) {
            if (SharedPrefrenceUtils.getString(this, "ID").isEmpty()) {
                Intent intent1 = new Intent(ReflectionUtils.getActivity(), OnKeyLoginActivity.class);
                startActivity(intent1);
            }
        } else if (link_jump == 2) {
            Intent intent3 = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
            startActivity(intent3);
        } else if (link_jump == 3) {
            Intent intent4 = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
            // The extra is put under this key exactly as written, trailing space included, so the
            // receiver must read the same key.
            intent4.putExtra("Preferential gifts ", 3);
            startActivity(intent4);
        }else if(link_jump==4){
            EventBus.getDefault().post(new ScheduleBen(15));
        }else if(link_jump==5){
            startActivity(new Intent(ReflectionUtils.getActivity(), TonGueActivity.class));
        }

    }

    /**
     * Receives ScheduleBen events on the main thread. Type 7 means the bundle is ready. Types 11
     * and 12 report back to the page through wxback with 1 or 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen ben) {
        // isck is cleared on the first type 7 event, so later type 7 events do not reload the
        // page.
        if (ben.getType() == 7 && isck) {
            isck = false;
            String s2 = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/web/";
            SharedPrefrenceUtils.getString(this, "LANGUAGE");

            {
                // The index is read from the zip/ subfolder of the unpacked bundle.
                String url = "file://" + s2 + "zip/index.html";
                web.loadUrl(url);
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
            }
        }
        if (ben.getType() == 11) {
            runOnUiThread(() -> web.loadUrl("javascript:wxback(1)"));
        }
        if (ben.getType() == 12) {
            runOnUiThread(() -> web.loadUrl("javascript:wxback(0)"));
        }
    }


    /**
     * Copies the raw resource id into YJHtml.zip inside the directory returned by
     * Tools.isExistDir_html(path), then unpacks it through deleteWeb. The type argument is not
     * read.
     */
    public void getDown(String path, int id, String type) {

        try {
            String filePath;
            filePath = Tools.isExistDir_html(path);
            File file = new File(filePath, "YJHtml.zip");
            try (InputStream in = getResources().openRawResource(id);
                 FileOutputStream out = new FileOutputStream(file)) {
                // The buffer is sized from available() and filled with a single read.
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                out.write(buffer);
                in.close();
                out.close();
                deleteWeb(path);
            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + file, e);
                // On a write error the loading popup is dismissed, so the screen is not left
                // blocked.
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
        }

    }

    /**
     * Called from page script with a payment URL. On the UI thread it checks through IWXAPI
     * whether the required app is installed. If so it opens PayActivity with the URL, and if not
     * it shows a toast.
     */
    @JavascriptInterface
    public void setPayUrl(String value) {
        runOnUiThread(() -> {
            IWXAPI api = WXAPIFactory.createWXAPI(WebActivity.this, "YOUR_WX_APP_ID");
            boolean isWXAppInstalled = api.isWXAppInstalled();
            if (!isWXAppInstalled) {
                ToastUtils.showTost(WebActivity.this, "该手机没有安装微信");
            } else {
                Intent intent = new Intent(WebActivity.this, PayActivity.class);
                intent.putExtra("url", value);
                startActivity(intent);
            }

        });
    }

    /**
     * Unpacks path into itself once for every entry in path whose name ends in "zip". Errors are
     * only printed.
     */
    private void deleteWeb(String path) {
        List<File> files = Tools.getFilesInDirectory(path);
        for (File fil : files) {
            if (fil.getName().endsWith("zip")) {
                try {
                    ZIPWebClass.unZipDir_File(path, path, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends request 13 with the stored user ID and this item's id. netSuccess then flips collect
     * and tells the page through getCollect.
     */
    @JavascriptInterface
    public void changeCollect() {
        runOnUiThread(() -> {
            String userId = SharedPrefrenceUtils.getString(WebActivity.this, "ID");
            mPresenter.getData(13, userId, id);
        });
    }

    /**
     * isvideo is cleared before launching and is only set true again by onRestart, so repeated
     * calls open a single screen.
     */
    @JavascriptInterface
    public void gotovideo() {
        if (isvideo) {
            isvideo = false;
            // Sentences open SentenceVideoPlay with type "1" and log through the presenter. Words
            // log a report and open VideoPlayctivity with videoid. Integer.parseInt requires id to
            // be numeric on the word path.
            if (type.equals("2")) {
                Intent intent = new Intent(WebActivity.this, SentenceVideoPlay.class);
                intent.putExtra("url", videourl);
                intent.putExtra("type", "1");
                intent.putExtra("id", id);
                LogUpload.GoLog(WebActivity.this, ReportUtil.param(14, id, 0, 7, 0), mPresenter);
                startActivity(intent);
            } else {
                String s = ReportUtil.param(4, "0", Integer.parseInt(id), 3, 0);
                LogUpload.getLog(WebActivity.this, s);
                Intent intent = new Intent(WebActivity.this, VideoPlayctivity.class);
                intent.putExtra("url", videourl);
                intent.putExtra("name", name);
                intent.putExtra("id", videoid);
                intent.putExtra("atype", atype);

                startActivity(intent);
            }

        }

    }

    /**
     * Opens a sentence video for the given URL with type "2". It shares the isvideo guard with
     * gotovideo, so only one of the two can launch until onRestart.
     */
    @JavascriptInterface
    public void gotowordvideo(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isvideo) {
                    isvideo = false;
                    Intent intent = new Intent(WebActivity.this, SentenceVideoPlay.class);
                    intent.putExtra("url", url);
                    intent.putExtra("type", "2");
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Stores a VideoLogBean for the given id in the local DAO, using the current time for all
     * three of its time fields.
     */
    public void getSplDao(String id) {
        TimeUtils time = new TimeUtils();
        String formatTime = time.getTime();
        VideoLogBean videoLogBean = new VideoLogBean(null, "1", "0", id, "0", "0", formatTime,
                formatTime, formatTime);
        BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(videoLogBean);
    }

    /**
     * Plays one clip at a time. A call while mediaPlayer is non-null is ignored. URLs without
     * "http" are treated as server-relative and prefixed with BASE_URL + "Files". Every failure
     * path calls audioEnd so the page is not left waiting.
     */
    @JavascriptInterface
    public void playAudio(String url) {
        // Off Wi-Fi, a connectivity check comes first and shows a toast when there is no network.
        // On Wi-Fi, an empty URL ends immediately instead.
        if (!NetCheckUtil.isWIFIConnection(this)) {
            if (NetCheckUtil.checkNet(this)) {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        if (!url.contains("http"))
                            mediaPlayer.setDataSource(ServerAddressConfig.BASE_URL + "Files" + url);
                        else
                            mediaPlayer.setDataSource(url);
                        // prepare() is synchronous, so the calling thread waits until the source
                        // is ready.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        if (web != null) {
                            // On completion the player is released and cleared, which lets the
                            // next playAudio call create a new one. The page then receives
                            // audioEnd.
                            mediaPlayer.setOnCompletionListener(mp -> {
                                mp.release();
                                mediaPlayer = null;
                                runOnUiThread(() -> web.loadUrl("javascript:audioEnd()"));
                            });
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    runOnUiThread(() -> web.loadUrl("javascript:audioEnd()"));
                }
            } else {
                ToastUtils.show(this, R.string.网络异常);
                runOnUiThread(() -> web.loadUrl("javascript:audioEnd()"));
            }

        } else {
            if (url.isEmpty()) {
                runOnUiThread(() -> web.loadUrl("javascript:audioEnd()"));

            } else {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        if (!url.contains("http"))
                            mediaPlayer.setDataSource(ServerAddressConfig.BASE_URL + "Files" + url);
                        else
                            mediaPlayer.setDataSource(url);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(mp -> {
                            mp.release();
                            mediaPlayer = null;
                            if (web != null) {
                                runOnUiThread(() -> web.loadUrl("javascript:audioEnd()"));
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
                    runOnUiThread(() -> web.loadUrl("javascript:audioEnd()"));
                }
            }
        }

    }

    /**
     * Reports 1 at once when the microphone permission is already granted. Otherwise it reports 0
     * now, and a later returnRecordAuth(1) may follow from onRequestPermissionsResult or
     * onRestart.
     */
    @JavascriptInterface
    public void getRecordAuth() {
        if (downloadZIP()) {
            runOnUiThread(() -> web.loadUrl("javascript:returnRecordAuth(1)"));
        } else {
            runOnUiThread(() -> web.loadUrl("javascript:returnRecordAuth(0)"));
        }
    }

    /**
     * Despite its name, this only checks RECORD_AUDIO. Below API 23 it always returns true. From
     * API 23 it returns true when the permission is granted, and otherwise requests it with code
     * 101 and returns false.
     */
    private boolean downloadZIP() {
        List<String> mPermissionList = new ArrayList<>();
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(WebActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {// ask for the missing permissions
                // The whole permissions array is requested, not just the missing entries.
                ActivityCompat.requestPermissions(WebActivity.this, permissions, 101);
            } else {
                return true;
            }
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant dismisses any earlier denial popup and reports 1. A denial shows a popup whose
        // end button reports 0. Its settings button sets isdownload false, so onRestart checks
        // again on return.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pop1 != null)
                    pop1.getDismiss();
                runOnUiThread(() -> web.loadUrl("javascript:returnRecordAuth(1)"));
            } else {
                View inflate1 = LayoutInflater.from(WebActivity.this).inflate(R.layout.layout_timepop, null);
                if (pop1 == null) {
                    pop1 = new PopupUtils();
                    pop1.getWholePop(inflate1, constras);
                    TextView start = inflate1.findViewById(R.id.start);
                    TextView content = inflate1.findViewById(R.id.content);
                    TextView end = inflate1.findViewById(R.id.end);
                    content.setText("未打开权限，某些功能无法正常使用");
                    start.setText("去设置");
                    end.setOnClickListener(view -> {
                        runOnUiThread(() -> web.loadUrl("javascript:returnRecordAuth(0)"));
                        pop1.getDismiss();
                        pop1 = null;
                    });
                    start.setOnClickListener(view -> {
                        isdownload = false;
                        pop1.getDismiss();
                        pop1 = null;
                        PermissionUtil.gotoPermission(WebActivity.this);
                    });
                }

            }
        }
    }

    /**
     * Disables the back button until a score reply arrives. It keeps the page's content id for the
     * upload and starts a fresh recorder named after name.
     */
    @JavascriptInterface
    public void recordStartnew(String id) {
        retu.setClickable(false);
        contentId = id;
        recordUtils = new RecordUtils();
        recordUtils.initMinBufferSize();
        recordUtils.initAudioRecord();
        recordUtils.startRecord(name);
    }

    /**
     * Requires a prior recordStartnew, because recordUtils is used and then cleared here. After
     * the timer fires, Analyse uploads on the main thread. Without any network, the fallback
     * result goes to searchScore instead.
     */
    @JavascriptInterface
    public void endRecord() {
        TimeUtils timeUtils = new TimeUtils();
        String time = timeUtils.getTime();
        Log.i("timesss", time);
        recordUtils.stopRecord();
        recordUtils = null;
        if (!NetCheckUtil.isWIFIConnection(this)) {
            if (NetCheckUtil.checkNet(this)) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(20, TimeUnit.SECONDS)
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .build();
                mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(number -> {
                            // Ticks count up from 0 every millisecond, so with preTime 400 this
                            // first holds on tick 400. The timer is disposed before uploading so
                            // the upload runs only once.
                            if (preTime - number <= 0) {
                                // upload once the delay has elapsed
                                disPose();
                                Analyse(okHttpClient);
                            }
                        });

            } else {
                ToastUtils.show(this, R.string.网络异常);
                runOnUiThread(() -> web.loadUrl("javascript:searchScore(" + strs + ")"));
            }

        } else {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(number -> {
                        if (preTime - number <= 0) {
                            // upload once the delay has elapsed
                            disPose();
                            Analyse(okHttpClient);
                        }
                    });
        }
    }

    /**
     * Stops the delay timer started by endRecord.
     */
    private void disPose() {
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }

    /**
     * Uploads LuYin/<name>.wav as a multipart form with contentid, studentid and channeltype. The
     * response body text is passed straight to the page's searchScore.
     */
    public void Analyse(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        String path = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/" + "LuYin/" + name + ".wav";
        File file = new File(path);
        String userId = SharedPrefrenceUtils.getString(this, "ID");
        RequestBody fileBody = RequestBody.create(MediaType.parse("audio/x-wav"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        MultipartBody.Part conentid = MultipartBody.Part.createFormData("contentid", contentId);
        MultipartBody.Part studentid = MultipartBody.Part.createFormData("studentid", userId);

        // atype maps to channeltype: "1" and "2" give "1", "3" gives "2", and "4" or null give
        // "0". For example, atype "3" uploads channeltype "2".
        if (atype != null) {
            if (atype.equals("2")) {
                channeltype = MultipartBody.Part.createFormData("channeltype", "1");
            } else if (atype.equals("1")) {
                channeltype = MultipartBody.Part.createFormData("channeltype", "1");
            } else if (atype.equals("3")) {
                channeltype = MultipartBody.Part.createFormData("channeltype", "2");
            } else if (atype.equals("4")) {
                channeltype = MultipartBody.Part.createFormData("channeltype", "0");
            }
        } else {
            channeltype = MultipartBody.Part.createFormData("channeltype", "0");
        }


        IService iService = retrofit.create(IService.class);
        // Sentence practice (type "2") uses the follow upload endpoint. Any other type uses the
        // word endpoint.
        if (type.equals("2"))
            observable = iService.getFoUpLoading(body, conentid, studentid, channeltype);
        else
            observable = iService.getUpLoading(body, conentid, studentid, channeltype);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody re) {
                        try {
                            String s = re.string();
                            runOnUiThread(() -> web.loadUrl("javascript:searchScore(" + s + ")"));
                            // The back button is re-enabled only after the reply has been read and
                            // handed to the page.
                            retu.setClickable(true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(WebActivity.this, R.string.分析失败, Toast.LENGTH_SHORT).show();
                        // On a failed upload the page gets the fallback result and the back button
                        // works again.
                        web.loadUrl("javascript:searchScore(" + strs + ")");
                        retu.setClickable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // The timer is already disposed when Analyse runs from endRecord. This call has no effect
        // when it is already stopped.
        disPose();
    }

    /**
     * A failed score request (14) sends the fallback to the page. Failed share requests (42, 30,
     * 40) only close the share loading popup.
     */
    @Override
    public void netFailed(int type, Throwable error) {
        super.netFailed(type, error);
        if (type == 14) {
            Toast.makeText(this, R.string.分析失败, Toast.LENGTH_SHORT).show();
            runOnUiThread(() -> web.loadUrl("javascript:searchScore(" + strs + ")"));
        }
        if ((type == 42 || type == 30 || type == 40) && popupUtils1 != null) {
            popupUtils1.getDismiss();
            popupUtils1 = null;
        }
    }

    @Override
    public void netSuccess(int type, Object[] result) {
        if (type == 14) {
            AudioBean audioBean = (AudioBean) result[0];
            // A resultCode of "0" means scoring succeeded, and the bean is sent back to the page
            // as JSON. Any other code sends the fallback.
            if (audioBean.getResultCode().equals("0")) {
                String s = new Gson().toJson(audioBean);
                runOnUiThread(() -> web.loadUrl("javascript:searchScore(" + s + ")"));
            } else {
                Toast.makeText(WebActivity.this, R.string.分析失败, Toast.LENGTH_SHORT).show();
                runOnUiThread(() -> web.loadUrl("javascript:searchScore(" + strs + ")"));
            }
        }
        if (type == 42) {
            ShareInsertBean shareInsertBean = (ShareInsertBean) result[0];
            if (popupUtils1 != null) {
                popupUtils1.getDismiss();
                popupUtils1 = null;
            }
            // A result of "200" opens ShareWeActivity for the word with type "0" and the returned
            // follow count. Otherwise a toast is shown.
            if (shareInsertBean.getResult().equals("200")) {
                share_id = shareInsertBean.getData().getShare_id();
                int follow_num = shareInsertBean.getData().getFollow_num();
                Intent intent = new Intent(WebActivity.this, ShareWeActivity.class);
                intent.putExtra("shareid", share_id);
                intent.putExtra("word", word);
                intent.putExtra("score", score);
                intent.putExtra("type","0");
                intent.putExtra("readnum", follow_num+"");
                startActivity(intent);
            } else {
                if (popupUtils1 != null) {
                    popupUtils1.getDismiss();
                    popupUtils1 = null;
                }
                ToastUtils.show(this, "分享内容不存在");
            }
        }
        if (type == 30) {
            ShareInsertBean shareInsertBean = (ShareInsertBean) result[0];
            // A sentence share is a two-step chain. Insert (30) returns share_id, and this code
            // then requests 40 with it while the loading popup stays up. Request 40's reply opens
            // ShareWeActivity with type "2".
            if (shareInsertBean.getResult().equals("200")) {
                share_id = shareInsertBean.getData().getShare_id();
                mPresenter.getData(40, share_id);
            } else {
                if (popupUtils1 != null) {
                    popupUtils1.getDismiss();
                    popupUtils1 = null;
                }
                ToastUtils.show(this, "分享内容不存在");
            }
        }
        if (type == 40) {
            SentenceShareBean sentenceShareBean = (SentenceShareBean) result[0];
            if (popupUtils1 != null) {
                popupUtils1.getDismiss();
                popupUtils1 = null;
            }
            if (sentenceShareBean.getResult().equals("200")) {
                Intent intent = new Intent(WebActivity.this, ShareWeActivity.class);
                intent.putExtra("shareid", share_id);
                intent.putExtra("type","2");
                intent.putExtra("score",score);
                intent.putExtra("word",word);
                intent.putExtra("readnum", String.valueOf(sentenceShareBean.getData().getFollow_number()));
                startActivity(intent);
            }

        }
        if (type == 13) {
            PublicBean publicBean = (PublicBean) result[0];
            if (publicBean.getResultCode().equals("0")) {
                // collect holds the state before the toggle. "0" becomes "1" with a collected
                // toast, and anything else becomes "0".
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

    /**
     * Returning to this screen allows videos to open again. If the user went to the settings
     * screen, the permission is checked again and 1 is reported only when it is now granted.
     */
    @Override
    protected void onRestart() {
        isvideo = true;
        if (!isdownload) {
            if (downloadZIP()) {
                runOnUiThread(() -> web.loadUrl("javascript:returnRecordAuth(1)"));
            }
        }
        super.onRestart();
    }

    /**
     * Ignores rapid repeats through ButtonUtils. The page's JSON provides word, score and
     * resultid, and missing keys come back as empty strings from optString.
     */
    @JavascriptInterface
    public void shareResult(String data) {
        runOnUiThread(() -> {

            if (!ButtonUtils.isFastDoubleClick()) {
                try {
                    JSONObject jo = new JSONObject(data);
                    word = jo.optString("word");
                    score = jo.optString("score");
                    String resultid = jo.optString("resultid");
                    View inflate = LayoutInflater.from(WebActivity.this).inflate(R.layout.layout_loadingpop, null);
                    popupUtils1 = new PopupUtils();
                    popupUtils1.getPop(inflate, constras);
                    // Words share through request 42 with the result id. Sentences share through
                    // request 30 with the user ID and content id, which continues into request 40.
                    if (type.equals("1")) {
                        mPresenter.getData(42, resultid, 12);

                    } else {
                        String userId = SharedPrefrenceUtils.getString(WebActivity.this, "ID");
                        mPresenter.getData(30, userId, 15, id);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void getSentenceShare() {

    }

    /**
     * Returns the JSON synchronously to page script. A stored phone number decides whether the
     * user counts as first-time. Only then are the user fields and the language from state "1" or
     * "2" filled in.
     */
    @JavascriptInterface
    public String getGlobalInfo() {
        OverAllBean overAllBean = new OverAllBean();
        float fps = getWindowManager().getDefaultDisplay().getRefreshRate();
        String frameRate = null;
        // frameRate is "1" for 60–89 Hz, "2" for 90–119 Hz, "3" for 120 Hz and above, and null
        // below 60 Hz. For example, a 90 Hz display reports "2".
        if (fps >= 60 && fps < 90) {
            frameRate = "1";
        }
        if (fps >= 90 && fps < 120) {
            frameRate = "2";
        }
        if (fps >= 120) {
            frameRate = "3";
        }
        String userId = SharedPrefrenceUtils.getString(WebActivity.this, "ID");
        String phone = SharedPrefrenceUtils.getString(WebActivity.this, "phone");
        String photo = SharedPrefrenceUtils.getString(WebActivity.this, "photo");
        String state=SharedPrefrenceUtils.getString(WebActivity.this,"state");
        if(phone.isEmpty()){
            overAllBean.setFirst(true);
        }else {
            if(!state.isEmpty()){
                if(state.equals("1")){
                    overAllBean.setLanguage("1");
                }else if(state.equals("2")){
                    overAllBean.setLanguage("2");
                }
            }
            overAllBean.setUserid(userId);
            overAllBean.setFirst(false);
            overAllBean.setAvatar(photo);
            overAllBean.setTel(phone);
            overAllBean.setLevelid("");
            overAllBean.setVersion("2.0.8");
        }
        overAllBean.setIsAndriodX(mSize);
        overAllBean.setFrameRate(frameRate);
        String json = new Gson().toJson(overAllBean);
        return json;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void setUpData() {

    }
    /**
     * "1" or "0" from the screen ratio computed in onCreate. It is sent to the page as isAndriodX.
     */
    private String mSize=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is needed for getPro to receive ScheduleBen events. onDestroy unregisters.
        EventBus.getDefault().register(this);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getRealSize includes the system bar areas, while getSize may exclude them.
            display.getRealSize(outPoint);
        } else {
            display.getSize(outPoint);
        }

        int mRealSizeHeight;
        int mRealSizeWidth;
        mRealSizeHeight = outPoint.y;
        mRealSizeWidth = outPoint.x;
        // integer ratio: "1" only when the width is at least twice the height
        int rate= mRealSizeWidth/mRealSizeHeight;
        // For example, 2400x1080 gives 2400/1080 = 2 and so "1", while a portrait 1080x2400 gives
        // 0 and so "0".
        if(rate>1){
          mSize = "1";
        }else {
            mSize = "0";
        }

    }

    @Override
    protected void onPause() {
        // Stops and releases any clip when the screen leaves the foreground. The next playAudio
        // call will create a new player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Stops a recording still in progress, so the recorder is not left running after the
        // screen closes.
        if (recordUtils != null) {
            recordUtils.stopRecord();
            recordUtils = null;
        }
        web.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Returns true when less than 2000 ms have passed since the last accepted call. Only accepted
     * calls update lastClickTime. For example, calls at 0, 1500 and 2500 ms are accepted, rejected
     * and accepted. A call in the same millisecond (difference 0) is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN goes through the check. A rejected down is consumed and never reaches
        // the views, while move and up events are always dispatched.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isFastDoubleClick()) {// swallow touches within 2s of the previous one
                    return true;
                }
        }
        return super.dispatchTouchEvent(ev);
    }
}
