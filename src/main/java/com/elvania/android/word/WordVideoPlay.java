/*
 * Plays one video named by the intent extras url, name and id. It streams from the URL when a
 * network check passes; otherwise it plays a copy kept in app-private external storage as name +
 * ".mp4", which setUpView's background download writes to. Each stage inserts a VideoLogBean
 * through the DAO session, with the fifth argument set to "1" at setup, "3" when playback starts
 * and "2" on a type-1 event. ScheduleBen events arriving through EventBus drive a bottom popup
 * that is held in popupUtils, while setAlp and getAlp dim and restore the window around it.
 */
package com.elvania.android.word;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.example.wordsearchlib.FileManager;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.Tools;
import com.elvania.android.utils.video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordVideoPlay extends BaseMvpActivitys {

    private PopupUtils mpop;

    @BindView(R.id.constra)
    ConstraintLayout constra;
    @BindView(androidx.camera.view.R.id.video)
    video videoView;
    /**
     * Copied from the intent in setUpView; name also forms the local file name, and id is written
     * into every log row.
     */
    private String url;
    private String name;
    private String id;
    /**
     * Controls whether the popup shows its play button: true at start and after a type-8 event,
     * false after a type-1 event.
     */
    private boolean isck = true;
    /**
     * The one popup currently open, or null; getpop creates a popup only while this is null, and
     * each dismiss path resets it to null.
     */
    private PopupUtils popupUtils;

    @Override // com.elvania.android.base.BaseMvpActivitys
    public ICommonModel setModel() {
        return new ICModel();
    }
    /**
     * Runs on the main thread, so it can touch views directly; the type values are checked
     * independently, so only the matching branch acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen bean) {
        if (bean.getType() == 1) {

            TimeUtils timeUtils = new TimeUtils();
            String time = timeUtils.getTime();
            VideoLogBean videoLogBean = new VideoLogBean(null, "1", "0", id,
                    "2", "0", time, time, time);
            BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(videoLogBean);
            isck = false;
            getpop();

        }
        // Type 2 closes the screen without showing any popup.
        if (bean.getType() == 2) {

            finish();

        }
        // Any open popup is dismissed first, because getpop only shows a new one when popupUtils
        // is null; this rebuilds the popup with play visible.
        if (bean.getType() == 8) {
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
            isck = true;
            getpop();
        }
    }
    /**
     * A new view is inflated on every call, but it is shown only when no popup exists, so an
     * already open popup keeps its own buttons.
     */
    private void getpop() {
        View view1 = LayoutInflater.from(WordVideoPlay.this).inflate(R.layout.layout_videopop, null);
        ImageView stop = view1.findViewById(R.id.stop);
        ImageView play = view1.findViewById(R.id.play);
        ImageView rs = view1.findViewById(R.id.restart);
        RelativeLayout go = view1.findViewById(R.id.gofollow);
        if (isck) {
            play.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.GONE);
        }
        if (popupUtils == null) {
            setAlp();
            popupUtils = new PopupUtils();
            popupUtils.getBottom(view1, constra);
        }

        stop.setOnClickListener(view -> finish());
        // Play resumes the current media through mediaInterface, while restart below calls
        // startVideo to play from the beginning.
        play.setOnClickListener(view -> {
            popupUtils.getDismiss();
            popupUtils = null;
            getAlp();
            videoView.onStatePlaying();
            videoView.mediaInterface.start();
        });
        rs.setOnClickListener(view -> runOnUiThread(() -> {
            popupUtils.getDismiss();
            popupUtils = null;
            getAlp();
            videoView.startVideo();
        }));
        // Posts ScheduleBen(24) for other subscribers, then closes with the transition animation
        // turned off.
        go.setOnClickListener(view -> {
            EventBus.getDefault().post(new ScheduleBen(24));
            overridePendingTransition(0, 0);
            finish();
        });

    }
    @Override
    public void setUpView() {
        Window window = getWindow();
        window.addFlags(-2147483648);
        window.setStatusBarColor(getResources().getColor(com.mobile.auth.R.color.colorPrimaryDark));
        String internet = SharedPrefrenceUtils.getString(this, "internet");
        String internets = SharedPrefrenceUtils.getString(this, "internets");
        // The toast appears once: on a network that is not WiFi, with "internets" still empty and
        // "internet" empty or "allow"; saving "internets" as "s" then suppresses it.
        if (!NetCheckUtil.isWIFIConnection(this) && NetCheckUtil.checkNet(this) && internets.isEmpty() && (internet.isEmpty() || internet.equals("allow"))) {
            SharedPrefrenceUtils.saveString(this, "internets", "s");
            ToastUtils.show(this, R.string.移动网络);
        }
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        // downloadFile only enqueues the request, so startVideo runs at once and does not wait for
        // the file to be written.
        if (!url.isEmpty()) {
            runOnUiThread(() -> {
                downloadFile(url);
                startVideo();
            });
            TimeUtils timeUtils = new TimeUtils();
            String time = timeUtils.getTime();
            VideoLogBean videoLogBean = new VideoLogBean(null, "1", "0", id, "1", "0", time, time, time);
            BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(videoLogBean);
        }
    }
    @Override // com.elvania.android.base.BaseMvpActivitys
    public void setUpData() {
    }
    @Override // com.elvania.android.base.BaseMvpActivitys
    public int setLayoutId() {
        return R.layout.activity_word_video_play;
    }
    @Override // com.elvania.android.base.BaseMvpActivitys
    public void netSuccess(int netCode, Object[] response) {
    }
    /**
     * Logs the start, then picks a source: the remote URL when either network check passes,
     * otherwise the saved local file.
     */
    public void startVideo() {

        TimeUtils timeUtils = new TimeUtils();
        String time = timeUtils.getTime();
        VideoLogBean videoLogBean1 = new VideoLogBean(null, "1", "0", id, "3", "0", time, time, time);
        BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(videoLogBean1);
        FileManager fl = new FileManager();
        String path = fl.getExternalStoragePrivateFilePath(WordVideoPlay.this, "test");
        try {
            String dirName = Tools.isExistDir_html(path);
            // Builds the same path that downloadFile writes, so offline playback finds the earlier
            // download.
            File localPath = new File(dirName, getNameFromUrl(name + ".mp4"));//设置文件地址
            String vaa = localPath.getPath();
            if (NetCheckUtil.checkNet(WordVideoPlay.this) || NetCheckUtil.isMobileConnection(WordVideoPlay.this)) {
                runOnUiThread(() -> {
                    videoView.fullscreenButton.setVisibility(View.GONE);
                    videoView.tinyBackImageView.setVisibility(View.GONE);
                    video.TOOL_BAR_EXIST = false;
                    videoView.setUp(url, "");
                    videoView.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
                    videoView.startVideo();
                    // The poster frame is fetched on a separate thread because setDataSource on a
                    // remote URL reads over the network; the bitmap is then posted back to the UI
                    // thread.
                    new Thread(() -> {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        Bitmap bitmap1 = null;
                        try {
                            media.setDataSource(url, new HashMap());
                            // The time is in microseconds, so 1 asks for the sync frame closest to
                            // the very start; on failure bitmap1 stays null and the poster is
                            // cleared.
                            bitmap1 = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                        try {
                            media.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Bitmap poster = bitmap1;
                        runOnUiThread(() -> videoView.posterImageView.setImageBitmap(poster));
                    }).start();


                });
            } else {

                // Offline playback needs a finished file; without one only a toast is shown.
                if (localPath.isFile()){
                    Bitmap bitmap = getBitmap(vaa);
                    videoView.fullscreenButton.setVisibility(View.GONE);
                    videoView.tinyBackImageView.setVisibility(View.GONE);
                    video.TOOL_BAR_EXIST = false;
                    videoView.setUp(vaa, "");
                    videoView.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
                    videoView.posterImageView.setImageBitmap(bitmap);
                    videoView.startVideo();
                }else {
                    ToastUtils.show(WordVideoPlay.this, R.string.网络异常);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Dims the window to half opacity behind the popup; getAlp undoes both the alpha and the dim
     * flag.
     */
    public void setAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    public void getAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    /**
     * Saves the video under the same directory and name that startVideo checks for offline play.
     * The timeouts are 2 s with no retry, and the pool keeps up to 30 idle connections for 60 s.
     * Failures are not reported, and an incomplete file is removed.
     */
    private void downloadFile(String url) {
        ConnectionPool connectionPool = new ConnectionPool(30, 60 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        OkHttpClient okHttpClient = builder.readTimeout(2000, TimeUnit.MILLISECONDS)
                .writeTimeout(2000, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2000, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(url).get().build();
        //生成Call对象
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call2, IOException e) {
            }

            @Override
            public void onResponse(Call call2, Response response) throws IOException {
                // The response is closed here because the try block below is never reached.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                InputStream inputStream = null;
                File file = null;
                // The body is copied in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] buf = new byte[4096];
                FileOutputStream fos = null;
                FileManager fl = new FileManager();
                String path = fl.getExternalStoragePrivateFilePath(WordVideoPlay.this, "test");
                String dirName = Tools.isExistDir_html(path);
                try {
                    inputStream = response.body().byteStream();
                    response.body().contentLength();
                    file = new File(dirName, getNameFromUrl(name + ".mp4"));//设置文件地址
                    fos = new FileOutputStream(file);
                    while (true) {
                        int len = inputStream.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Deleting on failure keeps startVideo's isFile check from picking up a
                    // partial video.
                    if (file != null) {
                        file.delete();
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e3) {
                        }
                    }
                }
            }
        });
    }
    /**
     * Reads a frame from a local file path; release runs in finally, so it happens even when
     * setDataSource throws, and the exception then reaches the caller.
     */
    public Bitmap getBitmap(String string) {

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(string);
            return media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Keeps the text after the last '/'; with no slash lastIndexOf gives -1, so the whole string
     * is returned, for example "cat.mp4" stays "cat.mp4".
     */
    private String getNameFromUrl(String name) {
        return name.substring(name.lastIndexOf("/") + 1);
    }
    @Override
    protected void onPause() {
        video.goOnPlayOnPause();
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; without it the destroyed activity would go on
        // receiving ScheduleBen events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before registering, so a ScheduleBen event that calls getpop already
        // finds constra and videoView set.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }
}
