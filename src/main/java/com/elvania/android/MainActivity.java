/*
 * Splash activity that plays a language-specific intro video and then hands off to HomeActivity.
 * While the video plays it sets up analytics and push, resends any stored report, and fires
 * presenter requests identified by integer codes: 11 for the XML update, 0 or 35 for login, 15 for
 * the follow list, 25 for points, 41 for the report and 45 for the oaid. Each reply comes back
 * through netSuccess, which writes the results into SharedPreferences. The reply to request 11 can
 * start an OkHttp download of a zip; the new update time is saved only after that file has been
 * written. onCreate must bind the views before setUpView runs, because setUpView uses svStart and
 * text straight away.
 */
package com.elvania.android;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.example.wordsearchlib.FileManager;
import com.google.gson.Gson;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpMainActivitys;
import com.elvania.android.bean.Basebean;
import com.elvania.android.bean.FollowBean;
import com.elvania.android.bean.LogBean;
import com.elvania.android.bean.PushEventBean;
import com.elvania.android.bean.RequestReportEntity;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.SearchXmlBean;
import com.elvania.android.bean.StartBean;
import com.elvania.android.bean.TouristBean;
import com.elvania.android.bean.UserBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.ActivityCollector;
import com.elvania.android.utils.LogUtils;
import com.elvania.android.utils.Md5Utils;
import com.elvania.android.utils.PushHelper;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.Tools;
import com.elvania.android.utils.ZIPClass;

import io.reactivex.Observable;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Splash screen: plays the intro video, then opens the home screen.
 */
public class MainActivity extends BaseMvpMainActivitys implements SurfaceHolder.Callback {

    private boolean isck = true;
    private MediaPlayer player;
    /**
     * Raw-resource descriptor for the chosen video; it is closed as soon as the player has taken
     * the data source, so it is not valid afterwards.
     */
    private AssetFileDescriptor file;
    @BindView(R.id.sv_start)
    SurfaceView svStart;
    @BindView(R.id.relative)
    RelativeLayout relative;
    private SurfaceHolder holder;
    @BindView(R.id.text)
    TextView text;
    /**
     * Device language code read in setUpView; onRestart reads it again to decide whether the
     * text-colour timer is needed, so setUpView must have run first.
     */
    private String language;
    private String oaid;
    /**
     * Update time from the last successful request 11 reply that carried a URL. It is written on
     * the main thread before downloadFile starts, and read on OkHttp's callback thread after the
     * file is written.
     */
    private String pendingUpdateTime;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    /**
     * EventBus receives ScheduleBen events on the main thread once onCreate has registered this
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen scheduleBen) {
        // typeFiveLogged is static, so a type 5 event is logged only the first time in the whole
        // process, even across new instances of this activity.
        if (scheduleBen.getType() == 5 && typeFiveLogged) {
            typeFiveLogged = false;
            Log.e("--13--", getClass().getName());
        }
        // A type 4 event deletes the app-private "zip" folder every time it arrives.
        if (scheduleBen.getType() == 4) {
            Tools.deleteDirectory(new FileManager().getExternalStoragePrivateFilePath(this, "zip"));
            Log.e("--14--", getClass().getName());
        }
    }

    private static boolean typeFiveLogged = true;


    /**
     * Runs from onCreate after the views are bound. Order: SDK init, replay of the stored report,
     * status bar, language preference, video playback, then the network requests. Because the
     * video is prepared synchronously, the requests are sent only after prepare returns or fails.
     */
    @Override
    public void setUpView() {
        String channelId = AnalyticsConfig.getChannel(this); // channel id
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channelId, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        initUmengSDK();
        // "LOGE" holds a report saved earlier as JSON. If it parses to an entity, the report is
        // sent once as request 41 and then cleared. If it yields no entity, nothing is sent.
        String json = SharedPrefrenceUtils.getString(this, "LOGE");
        Gson gson = new Gson();
        RequestReportEntity entity = gson.fromJson(json, RequestReportEntity.class);
        if (entity != null) {
            String id = SharedPrefrenceUtils.getString(this, "ID");
            // The logged-in "ID" takes precedence. The guest "userid" is used only when "ID" is
            // empty.
            if (!id.isEmpty()) {
                entity.setStudentid(id);
            } else {
                entity.setStudentid(SharedPrefrenceUtils.getString(this, "userid"));
            }
            String jsonObject = new Gson().toJson(entity);
            RequestBody reBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject); // send as json
            mPresenter.getData(41, reBody);
            // The report is cleared right after it is queued, without waiting for the reply, so a
            // failed request 41 is not retried on the next launch.
            SharedPrefrenceUtils.saveString(this, "LOGE", null);
        }
        // status bar color
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.white));
        // Any language code containing "zh" maps to LANGUAGE "1", and every other code maps to
        // "2". The same test chooses the video below.
        language = getResources().getConfiguration().locale.getLanguage();
        SharedPrefrenceUtils.saveString(this, "LANGUAGE", "1");
        if (language.contains("zh")) {
            SharedPrefrenceUtils.saveString(this, "LANGUAGE", "1");
        } else {
            SharedPrefrenceUtils.saveString(this, "LANGUAGE", "2");
        }
        // The surface may not exist yet. The display is attached later in surfaceCreated, while
        // the player is prepared now.
        holder = svStart.getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Chinese locales play R.raw.test and resize the SurfaceView whenever the video size
            // is reported. Other locales play R.raw.tests and start the timer that turns the text
            // white after splashDurationMs ticks.
            if (language.contains("zh")) {
                file = this.getResources().openRawResourceFd(R.raw.test);
                player.setOnVideoSizeChangedListener((mediaPlayer, width, height) -> {
                    changeVideoSize();
                });
            } else {
                file = this.getResources().openRawResourceFd(R.raw.tests);
                SetTextColo();
            }
            // The offset and length are needed because a raw resource sits inside the APK; passing
            // only the descriptor would read the wrong bytes.
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // prepare() blocks until the player is ready, so start() can follow at once.
            player.prepare();
            player.start();
            // The normal exit path: when the video finishes, HomeActivity is opened and the splash
            // is finished.
            player.setOnCompletionListener(mp -> {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Without the video no completion comes: go on after the splash time, so that the
            // start requests below still get their replies.
            svStart.postDelayed(() -> {
                if (!isFinishing()) {
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }
            }, splashDurationMs);
        }
        // The stored "updatexml" time is sent with request 11. On first run, when it is empty, a
        // fixed baseline time string is sent instead. The stored value changes only after an
        // update has been handled.
        String strs = SharedPrefrenceUtils.getString(this, "updatexml");
        if (strs.isEmpty()) {
            Log.e("--1--", getClass().getName());
            mPresenter.getData(11, "2021-08-20 21:01:23"); // update XML / words
        } else {
            Log.e("--2--", getClass().getName());
            mPresenter.getData(11, strs); // update XML / words
        }
        // Three cases. A guest with no stored id sends request 0. A guest with an id sends 35 plus
        // the oaid. A logged-in user, keyed by "ID", also sends request 15 and the points log.
        String login = SharedPrefrenceUtils.getString(this, "login");
        String userid;
        if (login.isEmpty()) {
            String androidid = SharedPrefrenceUtils.getString(this, "ANDROIDID");
            userid = SharedPrefrenceUtils.getString(this, "userid");
            if (userid.isEmpty()) {
                // The reply to request 0 saves the new "userid" and then itself sends requests 15,
                // points and oaid, so the next launch takes the branch below.
                mPresenter.getData(0, "12", "2.0.8", androidid, channelId, "1"); // guest login
            } else {
                mPresenter.getData(35, userid, "2.0.8", "12", androidid);
                getOaid(userid);
            }
        } else {
            String androidid = SharedPrefrenceUtils.getString(this, "ANDROIDID");
            userid = SharedPrefrenceUtils.getString(this, "ID");
            mPresenter.getData(35, userid, "2.0.8", "12", androidid);
            mPresenter.getData(15, userid);
            getPoint(userid);
            getOaid(userid);
        }

    }

    /**
     * Registers the vendor push channels and installs the message and click handlers on PushAgent.
     */
    private void initUmengSDK() {
        UMConfigure.setLogEnabled(true);
        PushHelper.init(this);
        // In the main process the registrations run on a new background thread. In any other
        // process they run on the calling thread. Both paths make the same calls.
        if (UMUtils.isMainProgress(this)) {
            new Thread(() -> {
                MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", false);
                HuaWeiRegister.register(BaseApp.getInstance());
                OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
                VivoRegister.register(this);
                PushAgent instance = PushAgent.getInstance(this);
                instance.setResourcePackageName("cn.stagekids.app.elvania.android");
                PushAgent.getInstance(this).onAppStart();
                // message handling callback
                if (instance != null) {
                    instance.setMessageHandler(messageHandler);
                    // notification click callback
                    instance.setNotificationClickHandler(clickHandler);
                }
            }).start();

        } else {
            MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", false);
            HuaWeiRegister.register(BaseApp.getInstance());
            OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
            VivoRegister.register(this);
            PushAgent instance = PushAgent.getInstance(this);
            instance.setResourcePackageName("cn.stagekids.app.elvania.android");
            PushAgent.getInstance(this).onAppStart();
            // message handling callback
            if (instance != null) {
                instance.setMessageHandler(messageHandler);
                // notification click callback
                instance.setNotificationClickHandler(clickHandler);
            }
        }
    }

    @Override
    public void setUpData() {

    }

    /**
     * Stops the text-colour timer if it is still running. Calling it again after disposal does
     * nothing.
     */
    private void disPose() {
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The "time" preference is a pending start/over/log record. On first use it is filled with the
     * current time and nothing is sent. On later launches its three times are sent as one log
     * line, request 25.
     */
    public void getPoint(String uuser) {
        TimeUtils timeUtils1 = new TimeUtils();
        LogBean bean;
        List<String> list = new ArrayList<>();
        String timeInfo = SharedPrefrenceUtils.getString(this, "time");
        if (timeInfo.isEmpty()) {
            StartBean start = new StartBean();
            String time1 = timeUtils1.getTime();
            start.setLogTime(time1);
            start.setStartTime(time1);
            start.setOverTime(time1);
            Gson gson = new Gson();
            String s = gson.toJson(start);
            SharedPrefrenceUtils.saveString(this, "time", s);
        } else {

            Gson gson = new Gson();
            StartBean bean1 = gson.fromJson(timeInfo, StartBean.class);

            // The line has five zero fields followed by the start, over and log times, for example
            // "0,0,0,0,0,T1,T2,T3".
            list.add("0,0,0,0,0," + bean1.getStartTime() + "," + bean1.getOverTime() + "," + bean1.getLogTime());
            bean = new LogBean();
            bean.setStudentid(uuser);
            bean.setLogs(list);
            String jsonObject = new Gson().toJson(bean);
            RequestBody reBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject); // send as json
            // Only a request 25 reply with result code "0" resets the stored times to now. If the
            // request fails, the same record is sent again on the next launch.
            mPresenter.getData(25, reBody);
        }
    }

    /**
     * The timer is disposed before the player is released so that no tick runs against a torn-down
     * activity. stop() is called only while the player is playing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disPose();
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (player != null) {
            player.release();
        }
    }

    /**
     * Every override simply delegates to the default push behaviour.
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            return super.getNotification(context, msg);
        }

        @Override
        public void dealWithCustomMessage(Context context, final UMessage msg) {
            super.dealWithCustomMessage(context, msg);
        }

        @Override
        public void dealWithNotificationMessage(Context context, UMessage msg) {
            super.dealWithNotificationMessage(context, msg);
        }

    };

    /**
     * Subscription to the colour timer. SetTextColo replaces it, and disPose ends it.
     */
    private Disposable mTimeObserver;

    /**
     * Used twice: as the number of 1 ms timer ticks before the text turns white, and as the
     * fallback delay in milliseconds when the video cannot be opened.
     */
    int splashDurationMs = 4200;

    /**
     * Observable.interval emits 0, 1, 2 and so on every millisecond. When the tick reaches 4200,
     * which is about 4.2 s at the default value, the text turns white and the subscription
     * disposes itself.
     */
    public void SetTextColo() {
        mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The test uses <= rather than ==, so the colour change still happens even if
                    // the exact tick is not seen.
                    if (splashDurationMs - aLong <= 0) {
                        text.setTextColor(getResources().getColor(R.color.white));
                        disPose();
                    }
                });
    }

    /**
     * Restarts playback and the completion hand-off when the activity comes back from being
     * stopped.
     */
    @Override
    protected void onRestart() {
        hideSystemBar();
        // Any old timer is disposed first so that two colour timers never run at once.
        disPose();
        if (!language.contains("zh")) {
            SetTextColo();
        }
        player.start();
        player.setOnCompletionListener(mp -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
        super.onRestart();
    }

    /**
     * Hides the system bars. Flag support differs by API level.
     */
    private void hideSystemBar() {
        // API levels 12 to 18 get View.GONE passed as the visibility value. KitKat and later get
        // the immersive sticky fullscreen flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Leaving the screen stops the video and finishes the activity, so the splash is not kept in
     * the back stack.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.stop();
        }
        finish();

    }

    /**
     * For each entry whose name ends with "zip", it calls Tools.deleteDirectory on the folder and
     * then ZIPClass.unZipDir_File with that same folder as both source and target. Unzip errors
     * are only printed.
     */
    private void deleteOldData(String htmlpath) {
        List<File> filesInDirectory = Tools.getFilesInDirectory(htmlpath);
        for (File file : filesInDirectory) {
            if (file.getName().endsWith("zip")) {
                Tools.deleteDirectory(htmlpath);
                try {
                    Log.e("--9--", getClass().getName());
                    ZIPClass.unZipDir_File(htmlpath, htmlpath, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Handles taps on push notifications.
     */
    UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            super.dealWithCustomAction(context, msg);
            // If the app is not in the foreground, it is brought to the top before the event is
            // posted.
            if (!BaseApp.isForegroundMethod()) {
                BaseApp.setTopApp(context);
            }
            // The raw push payload is forwarded as a string in a PushEventBean so that any
            // EventBus subscriber can act on it.
            EventBus.getDefault().post(new PushEventBean(msg.getRaw().toString()));
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            super.openActivity(context, msg);
        }
    };

    /**
     * Attaches the already-prepared player to the surface once it exists.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Sets the SurfaceView width from the video and screen sizes. The height is always 1900 px.
     */
    public void changeVideoSize() {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        // fit the SurfaceView width to the screen ratio
        float ratio;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Ratio is the short side divided by the long side. Example: a 1080×2340 portrait screen
        // gives 1080/2340 ≈ 0.4615.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ratio = (float) screenWidth / (float) screenHeight;
        } else {
            ratio = (float) screenHeight / (float) screenWidth;
        }

        // Only portrait or square videos change the width. A landscape video keeps the full screen
        // width.
        if (videoWidth <= videoHeight) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait, the width changes only when videoWidth/screenHeight differs from
                // the ratio by 0.6 or more. Example: a 720×1280 video on 1080×2340 gives 0.308
                // versus 0.4615, so the width stays 1080.
                if (!(Math.abs((float) videoWidth / (float) screenHeight - ratio) < 0.6)) {
                    screenWidth = (int) ((float) videoWidth / ratio);
                }
            } else {
                // In landscape the width becomes screenHeight × ratio. Example: a 2340×1080 screen
                // gives 1080 × 0.4615 ≈ 498 px.
                screenWidth = (int) ((float) screenHeight * ratio);
            }
        }
        svStart.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, 1900));
    }

    /**
     * A failed request 11 is only logged. Because "updatexml" is unchanged, the next launch asks
     * again with the same time.
     */
    @Override
    public void netFailed(int request, Throwable e) {
        if (request == 11) {

            Log.e("--3--", getClass().getName());
        }
        super.netFailed(request, e);
    }

    /**
     * The oaid callback sends anything only on devices whose brand contains "vivo". There it sends
     * the MD5 of the oaid with the user id as request 45.
     */
    public void getOaid(String userid) {
        UMConfigure.getOaid(this, s -> {
            if (Build.BRAND.contains("vivo")) {
                Md5Utils svip1 = new Md5Utils();
                String s1 = svip1.md5(s);
                mPresenter.getData(45, s1, userid);
            }
        });
    }

    /**
     * Dispatches on the request code. Each datas[0] is cast to the bean type that matches its
     * request, so the codes and types must stay paired.
     */
    @Override
    public void netSuccess(int request, Object[] datas) {
        if (request == 0) { // guest login
            TouristBean bean = (TouristBean) datas[0];
            if (bean.getResultCode().equals("0")) {
                TouristBean.RowsBean rows = bean.getRows();
                mPresenter.getData(15, rows.getId());
                SharedPrefrenceUtils.saveString(this, "userid", rows.getId());
                SharedPrefrenceUtils.saveString(this, "photo", rows.getPicture());
                SharedPrefrenceUtils.saveString(this, "name", rows.getUsername());
                SharedPrefrenceUtils.saveString(this, "client", String.valueOf(rows.getClient()));
                // The update flag is stored as "2" when the server sends "1", and as received
                // otherwise. A null or empty value leaves the previous flag in place.
                if (rows.getUpdate() != null && !rows.getUpdate().isEmpty()) {
                    if (rows.getUpdate().equals("1")) {
                        SharedPrefrenceUtils.saveString(this, "update", "2");
                    } else {
                        SharedPrefrenceUtils.saveString(this, "update", String.valueOf(rows.getUpdate()));
                    }
                }
                SharedPrefrenceUtils.saveString(this, "version", rows.getVersion());
                SharedPrefrenceUtils.saveString(this, "tsuggest", rows.getSuggest());
                SharedPrefrenceUtils.saveString(this, "zip", rows.getDownload_path());
                SharedPrefrenceUtils.saveString(this, "version_type", rows.getVersion_type());
                getPoint(rows.getId()); // points
                getOaid(rows.getId()); // oaid
            } else {
                ToastUtils.show(this, "\u6570\u636e\u5e93\u8bbf\u95ee\u9519\u8bef");
            }
        }
        // Request 35 refreshes the user profile from the returned rows.
        if (request == 35) {
            UserBean bean = (UserBean) datas[0];
            Log.i("pppppppppp", bean.getResultCode() + " \u5165\u53e3 \u8fd4\u56de\u7801");
            // Result "0" stores the whole profile. Codes "-4", "-6" and "-7" clear the stored
            // login. Any other code stores only the update, version, suggestion and download
            // fields.
            if (bean.getResultCode().equals("0")) {
                UserBean.RowsDTO rows = bean.getRows();
                SharedPrefrenceUtils.saveString(this, "photo", rows.getPicture());
                SharedPrefrenceUtils.saveString(this, "phone", rows.getPhone());
                SharedPrefrenceUtils.saveString(this, "name", rows.getUsername());
                SharedPrefrenceUtils.saveString(this, "level", rows.getLevel());
                SharedPrefrenceUtils.saveString(this, "sex", rows.getSex());
                SharedPrefrenceUtils.saveString(this, "birthday", rows.getBirthday());
                SharedPrefrenceUtils.saveString(this, "client", String.valueOf(rows.getClienttype()));
                SharedPrefrenceUtils.saveString(this, "update", bean.getUpdate());
                SharedPrefrenceUtils.saveString(this, "version", bean.getVersion());
                SharedPrefrenceUtils.saveString(this, "tsuggest", bean.getSuggest());
                SharedPrefrenceUtils.saveString(this, "zip", bean.getDownload_path());
            } else if (bean.getResultCode().equals("-4") || bean.getResultCode().equals("-6") || bean.getResultCode().equals("-7")) {
                // clear the stored login
                SharedPrefrenceUtils.saveString(this, "mfile", null);
                SharedPrefrenceUtils.saveString(this, "firstlogin", "no");
                SharedPrefrenceUtils.saveString(this, "login", null);
                SharedPrefrenceUtils.saveString(this, "ID", null);
            } else {
                SharedPrefrenceUtils.saveString(this, "update", bean.getUpdate());
                SharedPrefrenceUtils.saveString(this, "version", bean.getVersion());
                SharedPrefrenceUtils.saveString(this, "tsuggest", bean.getSuggest());
                SharedPrefrenceUtils.saveString(this, "zip", bean.getDownload_path());
            }
        }
        // On result "0", a non-empty xmlurl means new data must be downloaded, and the time is
        // kept in pendingUpdateTime until the file is written. An empty URL means nothing changed,
        // so the time is saved at once.
        if (request == 11) {
            SearchXmlBean bean = (SearchXmlBean) datas[0];
            if (bean.getResultCode().equals("0")) {
                if (!bean.getXmlurl().isEmpty()) {
                    Log.e("--4--", getClass().getName());
                    pendingUpdateTime = bean.getUpdatedtime();
                    downloadFile(bean.getXmlurl());
                } else {
                    SharedPrefrenceUtils.saveString(this, "updatexml", bean.getUpdatedtime());
                    Log.e("--5--", getClass().getName());
                }

            } else {
                Log.e("--6--", getClass().getName());
            }
        }
        // The whole FollowBean is stored as JSON, but only when its result is "200".
        if (request == 15) {
            FollowBean followBean = (FollowBean) datas[0];
            if (followBean.getResult().equals("200")) {
                String s = new Gson().toJson(followBean);
                SharedPrefrenceUtils.saveString(this, "followjson", s);
            }
        }
        // A successful points upload starts a fresh record stamped with the current time, so the
        // next launch reports from now on.
        if (request == 25) { // points
            Basebean bean = (Basebean) datas[0];
            if (bean.getResultCode().equals("0")) {
                TimeUtils timeUtils1 = new TimeUtils();
                String time1 = timeUtils1.getTime();
                StartBean start = new StartBean();
                start.setLogTime(time1);
                start.setStartTime(time1);
                start.setOverTime(time1);
                Gson gson = new Gson();
                String s = gson.toJson(start);
                SharedPrefrenceUtils.saveString(this, "time", s);
            }
        }
        // The oaid reply is only logged.
        if (request == 45) { // oaid
            Log.e("ssssss", "2");
        }
    }

    /* download file */

    private void downloadFile(String url) {
        // The client uses 2 s connect, read and write timeouts and no retry. A slow or failed
        // download just logs, and "updatexml" stays unchanged so the next launch asks again.
        ConnectionPool connectionPool = new ConnectionPool(30, 60 * 1000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .readTimeout(2000, TimeUnit.MILLISECONDS)
                .writeTimeout(2000, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2000, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(url).get().build();
        okhttp3.Call call2 = client.newCall(request);
        call2.enqueue(new okhttp3.Callback() {

            // No retry is made. The stored update time stays as it was.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("--7--", getClass().getName());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread. The body is copied in 4 KiB chunks into the
                // app-private storage folder.
                byte[] byteBuffer = new byte[4096];
                int byteRead;
                FileManager fm = new FileManager();
                String foderpath = fm.getExternalStoragePrivateFilePath(MainActivity.this, "");
                String fileuri = Tools.isExistDir_html(foderpath);
                InputStream inStream = null;
                FileOutputStream fs = null;
                try {
                    inStream = response.body().byteStream();
                    response.body().contentLength();
                    // getNameFromUrl("YJHtml.zip") returns the whole string, because there is no
                    // "/" and lastIndexOf gives -1, so the file is always named YJHtml.zip.
                    File file = new File(fileuri, getNameFromUrl("YJHtml.zip"));
                    fs = new FileOutputStream(file);
                    while ((byteRead = inStream.read(byteBuffer)) != -1) {
                        fs.write(byteBuffer, 0, byteRead);
                    }
                    fs.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any write error the method returns before the finally-based cleanup is
                    // skipped? No: the streams are still closed in finally, but unpacking and
                    // saving the update time are skipped.
                    return;
                } finally {
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fs != null) {
                        try {
                            fs.close();
                        } catch (IOException e) {
                        }
                    }
                }
                Log.e("--8--", getClass().getName());
                // Unpacking comes before the time is saved, so the new time is recorded only after
                // the archive step has been reached.
                deleteOldData(foderpath);
                SharedPrefrenceUtils.saveString(MainActivity.this, "updatexml", pendingUpdateTime);
            }
        });
    }

    /**
     * Returns the text after the last "/", or the whole string when there is none.
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * When this activity is not the task root and was started with any action, it finishes without
     * showing.
     */
    @Override
    public void launch() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (action != null) {
                finish();
            }
        }
    }

    /**
     * Binds the views, registers with ActivityCollector, runs setUpView and setUpData, then lays
     * the content out full-screen behind the status bar and registers for EventBus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.i("=======", " base-chind -onCrea 1");
        super.onCreate(savedInstanceState);
        LogUtils.i("=======", " base-child -onCrea 2");
        // If the app's task already exists and the launcher icon starts this activity again, it
        // finishes straight away instead of playing the splash on top of the existing screens.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        SharedPrefrenceUtils.saveString(this, "follow", "1");
        // The layout must be set and ButterKnife bound before setUpView, because setUpView uses
        // svStart and text.
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        ActivityCollector.getManager().addActivity(this);
        setUpView();
        setUpData();
        Window window = getWindow();
        View decorView = window.getDecorView();
        // lay out behind the status bar
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        // transparent status bar on Android 5.0 and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        ButterKnife.bind(this);
        // Registration comes last, so getPro can receive ScheduleBen events only after the view
        // setup has finished.
        EventBus.getDefault().register(this);

    }

    /**
     * Returns the absolute paths of the entries directly inside the given path. It returns null,
     * not an empty list, when listFiles gives null, for example when the path is not a directory.
     */
    public static List<String> getFilesAllName(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            Log.e("error", "\u7a7a\u76ee\u5f55");
            return null;
        }
        List<String> s = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            s.add(files[i].getAbsolutePath());
        }
        return s;
    }


}
