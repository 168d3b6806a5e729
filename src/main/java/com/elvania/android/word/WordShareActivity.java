/*
 * Shows a share card for a word, or a follow-reading summary, inside a WebView built from a
 * bundled HTML zip. setUpView reads the intent extras and configures the WebView. It then unpacks
 * a raw zip, chosen by the "type" extra and the device language, into the share folder under the
 * app's external files directory. A ScheduleBen event of type 7 loads the unpacked index.html.
 * When the page finishes, finishWebView pushes the share data into the page's getShareInfo
 * function, and the page calls back through the "android" interface: openShare reveals the page,
 * resultShare hands the image to WxShareUtils, and cancelShare uploads queued share logs before
 * closing.
 */
package com.elvania.android.word;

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
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WordShareActivity extends BaseMvpActivitys {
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
    private String shareid;
    /**
     * Share-action logs for word shares (type "0" or "2"): resultShare appends one per share, and
     * cancelShare appends a cancel entry, then uploads the whole list.
     */
    private ArrayList<ShareLogBean> shareLogBeans;
    /**
     * Follow-reading summary read from the intent only when type is neither "0" nor "2"; it stays
     * null for word shares.
     */
    private SentenceShareBean.DataBean bean;
    private String type;
    /**
     * These arrive as strings from the intent for types "0" and "2" and are passed to the page
     * unchanged.
     */
    private String readnum,score;
    private String word;
    private Disposable mTimeObserver;
    /**
     * Set to "0" or "1" in onCreate and reported to the page by getGlobalInfo; null until onCreate
     * runs.
     */
    private String mSize = null;
    int i=1;
    @Override
    public int setLayoutId() {
        return R.layout.activity_sharectivity;
    }

    @Override
    public void setUpView() {
        shareLogBeans = new ArrayList<>();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        shareid = intent.getStringExtra("shareid");
        // The "type" extra must be present. Types "0" and "2" carry word statistics; any other
        // value expects a serialized SentenceShareBean.DataBean under "bean".
        if (type.equals("0")||type.equals("2")){
            word = intent.getStringExtra("word");
            readnum = intent.getStringExtra("readnum");
            score = intent.getStringExtra("score");
        }else {
            bean = (SentenceShareBean.DataBean) intent.getSerializableExtra("bean");
        }
        // The return button destroys the WebView before finishing, as the back key does in
        // dispatchKeyEvent.
        retu.setOnClickListener(v -> {
            web.destroy();
            finish();
        });

        // Remote inspection of the page is switched on only for debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = web.getSettings(); // 获取浏览器设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the page start audio or video without a user tap.
            web.getSettings().setMediaPlaybackRequiresUserGesture(false);

        }
        // 设置https与http混合,切记一定要加,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        webSettings.setDomStorageEnabled(true);

        webSettings.setBlockNetworkImage(false);//webview显示图片
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE makes every load read the files freshly rather than from the WebView
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

//        窗口适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setUseWideViewPort(true);
        // Text zoom is pinned at 100%, so the system font size does not rescale the card layout.
        webSettings.setTextZoom(100);
        pb.setMax(100);
        ContextUtil.GlideImg(this, R.mipmap.sila_loading, img);
        web.setWebChromeClient(new WebChromeClient(){//解决H5视频黑屏
            @Override
            public Bitmap getDefaultVideoPoster() {
                return Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Mirrors load progress 0 to 100 into the bar and label; for example, 45 shows
                // "45%".
                tv_progress.setText(newProgress+"%");
                pb.setProgress(newProgress);
            }
        });
        // 页面加载完成后把分享数据传给网页
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every page finish, so a reload sends the share info again.
                finishWebView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation inside this WebView.
                return false;
            }
        });
        // The path ends in a slash, so getPro's concatenation gives .../share/zip/index.html.
        String path_File = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/share/";
        // Posting to constras defers unpacking until after setUpView returns. The task already
        // runs on the main thread, so runOnUiThread executes getDown immediately.
        constras.post(() -> {
            Locale myLocale = getResources().getConfiguration().locale;
            String language = myLocale.getLanguage();
            if (type.equals("0")||type.equals("2")){
                // A language code containing "zh" selects the wordshare package; every other
                // language gets shares.
                if (language.contains("zh")) {
                    runOnUiThread(() -> getDown(path_File, R.raw.wordshare, "share"));
                }else {
                    runOnUiThread(() -> getDown(path_File, R.raw.shares, "share"));
                }
            }else {
                // Non-word shares always use followshare, regardless of language.
                runOnUiThread(() -> getDown(path_File, R.raw.followshare, "share"));
            }

        });
        // Exposes the @JavascriptInterface methods to the page as window.android.
        web.addJavascriptInterface(this, "android");
    }

    private void finishWebView() {
        // Builds a ShareWebBean for the current type, serializes it with Gson and calls the page's
        // getShareInfo. Types "0" and "2" send the same fields from the intent and preferences,
        // except that "2" tells the page its type is "1". Type "1" takes its values from bean. Any
        // other type sends nothing.
        disPose();
        //type为0表示分享单词详情，为1表示分享时间周期
        ShareWebBean shareWebBean = new ShareWebBean();
        if (type.equals("0")) {//第一种
            String path = SharedPrefrenceUtils.getString(this, "photo");
            String name = SharedPrefrenceUtils.getString(this, "name");
            shareWebBean.setAvatar(path);//头像
            shareWebBean.setReadnum(readnum);//朗读次数
            shareWebBean.setScore(score);//平均分数
            shareWebBean.setShareid(shareid);//分享ID
            shareWebBean.setType(type);//分享类型
            shareWebBean.setUsername(name);//分享用户名
            shareWebBean.setWord(word);//单词内容
            Gson gson = new Gson();
            String json = gson.toJson(shareWebBean);
            if (web != null) {
                runOnUiThread(() -> {
                    // The JSON is spliced straight into the javascript: URL, so the page receives
                    // an object literal, not a string.
                    web.loadUrl("javascript:getShareInfo(" + json + ")");
                });
            }
        }else if (type.equals("2")) {//第二种
            String path = SharedPrefrenceUtils.getString(this, "photo");
            String name = SharedPrefrenceUtils.getString(this, "name");
            shareWebBean.setAvatar(path);//头像
            shareWebBean.setReadnum(readnum);//朗读次数
            shareWebBean.setScore(score);//平均分数
            shareWebBean.setShareid(shareid);//分享ID
            shareWebBean.setType("1");//分享类型
            shareWebBean.setUsername(name);//分享用户名
            shareWebBean.setWord(word);//单词内容
            Gson gson = new Gson();
            String json = gson.toJson(shareWebBean);
            if (web != null) {
                runOnUiThread(() -> {
                    web.loadUrl("javascript:getShareInfo(" + json + ")");
                });
            }
        } else if (type.equals("1")) {
            // bean must have been passed in the intent; its integer counts are sent as strings,
            // e.g. day 3 becomes "3".
            int day = bean.getDay();
            int follow_number = bean.getFollow_number();

            int follow_sentence_num = bean.getFollow_sentence_num();//总的句子数
            String picture = bean.getPicture();

            String name = SharedPrefrenceUtils.getString(this, "name");

            // The avatar here comes from bean's picture, not from the "photo" preference used for
            // word shares.
            shareWebBean.setAvatar(picture);//头像

            shareWebBean.setReadnum(String.valueOf(follow_number));//跟读字词数

            shareWebBean.setShareid(shareid);//分享id
            shareWebBean.setDays(String.valueOf(day));//周次
            shareWebBean.setSentence(String.valueOf(follow_sentence_num));//跟读句子数目
            shareWebBean.setUsername(name);//用户名
            Gson gson = new Gson();
            String json = gson.toJson(shareWebBean);
            if (web != null) {
                runOnUiThread(() -> {
                    web.loadUrl("javascript:getShareInfo(" + json + ")");
                });
            }
        }
    }

    private void disPose() {
        // Does nothing when mTimeObserver is null or already disposed.
        if (mTimeObserver != null) {
            if (!mTimeObserver.isDisposed()) {
                mTimeObserver.dispose();
            }
        }
    }

    @Override
    public void setUpData() {

    }

    @Override
    public ICommonModel setModel() {
        // Supplies the model for the base activity's presenter.
        return new ICModel();
    }


    /**
     * 把本地Raw文件写入手机SD卡
     *
     * @param path 路径
     * @param raw  Resource
     */
    public void getDown(String path, int raw, String urlzip) {
        try {
            // Copies the raw resource to YJHtml.zip in the directory returned by
            // Tools.isExistDir_html, then unzips the zips found in path into path. The whole
            // resource is read by a single read into a buffer sized by available(). A write
            // failure is logged with the file name; a failure from isExistDir_html is printed.
            String path_zip = Tools.isExistDir_html(path);
            File file = new File(path_zip, "YJHtml.zip");
            try (InputStream stream = getResources().openRawResource(raw);
                 OutputStream output = new FileOutputStream(file)) {
                byte buffer[] = new byte[stream.available()];
                stream.read(buffer);
                output.write(buffer);
                stream.close();
                output.close();
                // Unzipping starts only after both streams are closed, so the zip has been fully
                // written.
                deleteWeb(path);
            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + file, e);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deleteWeb(String path) {
        // Unpacks once for each file in path whose name ends in "zip". Each call passes the
        // directory rather than the matched file, and a failure is printed without stopping the
        // loop.
        ArrayList<File> filesInDirectory = Tools.getFilesInDirectory(path);
        for (File file : filesInDirectory) {
            String name = file.getName();
            if (name.endsWith("zip")) {
                try {
                    ZIPWebClass.unZipDir_File(path, path, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @JavascriptInterface
    public void openShare() {
        // Called by the page on a JavaScript binder thread, so the view changes are posted to the
        // main thread. The null checks cover calls made after the bindings are cleared.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pb != null)
                    pb.setVisibility(View.GONE);
                if (rl_loading != null)
                    rl_loading.setVisibility(View.GONE);
                if (web!=null)
                web.setVisibility(View.VISIBLE);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen pro) {
        // Only type 7 events, delivered on the main thread, load the unpacked page; every other
        // type is ignored.
        if (pro.getType() == 7) {
            String path_File = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/share/";
            SharedPrefrenceUtils.getString(this, "LANGUAGE");
            String url = "file://" + path_File + "zip" + "/index.html";
            if (web != null)
                web.loadUrl(url);
        }
    }

    /**
     * 分享结果返回
     *
     * @param sharetype JSON，含 img（Base64 图片）与 type
     */
    @JavascriptInterface
    public void resultShare(String sharetype) {
        // Called by the page on a binder thread. Page type "0" maps to result "1", and anything
        // else maps to "2". Non-word shares report at once through LogUpload with code 10 or 11.
        // Word shares only queue a ShareLogBean, which cancelShare sends later.
        try {
            JSONObject jsonObject = new JSONObject(sharetype);
            String img = jsonObject.optString("img");
            Bitmap bitmap = base64ToBitmap(img);
            // This local type is the page's share type and shadows the field, so the checks below
            // use this.type for the activity's type.
            String type = jsonObject.optString("type");
            String result = "2";
            if (type.equals("0")) {
                result = "1";
            } else if (type.equals("1")) {
                result = "2";
            }

            TimeUtils timeUtils = new TimeUtils();
            String time = timeUtils.getTime();
            if (!this.type.equals("0") && !this.type.equals("2")){
                if (result.equals("1")) {
                    LogUpload.getLog(this, ReportUtil.param(14, shareid, 0, 10, 0));
                } else {
                    LogUpload.getLog(this, ReportUtil.param(14, shareid, 0, 11, 0));
                }
            }else {
                shareLogBeans.add(new ShareLogBean("4", shareid, "0", result, "0", time, time, time));

            }
            // The page's own type string, not the mapped result, is passed on with the bitmap.
            WxShareUtils.sharePicture(this, "YOUR_WX_APP_ID", bitmap, type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //把Base64转成Bitmap图片
    public static Bitmap base64ToBitmap(String base64) {
        // Expects a data URL such as "data:image/png;base64,<payload>" and decodes the part after
        // the first comma. Input with no comma throws ArrayIndexOutOfBoundsException, and bytes
        // that are not an image make decodeByteArray return null.
        String[] baseStrs = base64.split(",");
        byte[] b = Base64.decode(baseStrs[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * 取消分享返回
     */

    @JavascriptInterface
    public void cancelShare() {

        // For word shares, appends a cancel entry with result "0". It then joins each queued log
        // into eight comma-separated fields in the getter order shown, wraps them in a LogBean
        // with the student ID and posts the JSON as request 25. The activity closes only when
        // netSuccess sees result code "0". Other types close immediately.
        TimeUtils timeUtils = new TimeUtils();
        String time = timeUtils.getTime();

        if (type.equals("0")||type.equals("2")) {
            shareLogBeans.add(new ShareLogBean("4", shareid, "0", "0", "0", time, time, time));

            ArrayList<String> shareList = new ArrayList<>();
            if (shareLogBeans.size() > 0) {
                for (int j = 0; j < shareLogBeans.size(); j++) {
                    String s = shareLogBeans.get(j).getVideoid() + "," + shareLogBeans.get(j).getBlockid() + "," + shareLogBeans.get(j).getWordId() + "," + shareLogBeans.get(j).getStartId() + "," + shareLogBeans.get(j).getActionId() + "," + shareLogBeans.get(j).getStartTime() + "," + shareLogBeans.get(j).getOverTime() + "," + shareLogBeans.get(j).getLogTime();
                    shareList.add(s);
                }

                String stuId = SharedPrefrenceUtils.getString(this, "ID");
                LogBean logbean = new LogBean();
                logbean.setStudentid(stuId);
                logbean.setLogs(shareList);
                Gson gson = new Gson();
                String json = gson.toJson(logbean);
                RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                mPresenter.getData(25, body);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void netSuccess(int type, Object[] res) {
        // Only request 25 is handled; a result code other than "0" leaves the activity open.
        switch (type) {
            case 25:
                Basebean reportBen = (Basebean) res[0];
                String resultCode = reportBen.getResultCode();
                if (resultCode.equals("0")) finish();
                break;
        }
    }


    @JavascriptInterface
    public String getGlobalInfo() {
        // Called synchronously by the page, which receives the returned JSON. The refresh rate is
        // bucketed: 60 to under 90 gives "1", 90 to under 120 gives "2", and 120 or more gives
        // "3"; a 50 Hz display leaves null. An empty phone preference marks the user as first-time
        // and skips the user fields.
        OverAllBean overAllBean = new OverAllBean();
        WindowManager windowManager = getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        float refreshRate = defaultDisplay.getRefreshRate();
        String frameRateCode = null;
        if (refreshRate >= 60 && refreshRate < 90) {
            frameRateCode = "1";
        }
        if (refreshRate >= 90 && refreshRate < 120) {
            frameRateCode = "2";
        }
        if (refreshRate >= 120) {
            frameRateCode = "3";
        }
        String stuId = SharedPrefrenceUtils.getString(this, "ID");
        String phone = SharedPrefrenceUtils.getString(this, "phone");
        String photo = SharedPrefrenceUtils.getString(this, "photo");
        String state = SharedPrefrenceUtils.getString(this, "state");

        if (phone.isEmpty()) {
            overAllBean.setFirst(true);
        } else {
            if (!state.isEmpty()) {
                // Language is set only for a state of "1" or "2"; any other value leaves it unset.
                if (state.equals("1")) {
                    overAllBean.setLanguage("1");
                } else if (state.equals("2")) {
                    overAllBean.setLanguage("2");
                }
            }
            overAllBean.setUserid(stuId);
            overAllBean.setFirst(false);
            overAllBean.setAvatar(photo);
            overAllBean.setTel(phone);
            overAllBean.setLevelid("");
            overAllBean.setVersion("2.0.8");
        }
        overAllBean.setIsAndriodX(mSize);
        overAllBean.setFrameRate(frameRateCode);

        Gson gson = new Gson();
        String json = gson.toJson(overAllBean);
        return json;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is needed for getPro and shareWxBean and is undone in onDestroy.
        EventBus.getDefault().register(this);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 可能有虚拟按键的情况
            display.getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            display.getSize(outPoint);
        }
        int h = outPoint.y;
        // Integer division of width by height: 1080x2340 gives 0, so mSize is "0"; 2400x1080 gives
        // 2, so mSize is "1".
        float x = (outPoint.x / h);
        if (x > 1) {
            mSize = "1";
        } else {
            mSize = "0";
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        web.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareWxBean(ShareWxBean pro) {
        // A successful share stores SHARE_OPEN true and closes; a failed one stores false and
        // stays open.
        if (pro.isShare()) {
            SharedPrefrenceUtils.saveBoolean(this, "SHARE_OPEN", true);
            finish();
        } else {
            SharedPrefrenceUtils.saveBoolean(this, "SHARE_OPEN", false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed. Only the first ACTION_DOWN with repeat count 0
        // destroys the WebView and finishes, so holding the key does not finish twice; other keys
        // get the default handling.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK://键盘返回键
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    web.destroy();
                    finish();
                }
                return true;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

}
