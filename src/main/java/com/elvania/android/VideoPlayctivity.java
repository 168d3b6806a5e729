/*
 * Plays one video passed in by intent, logs play events to the local database, and shows a popup
 * with stop, resume, restart and follow-up actions when an EventBus event arrives. setUpView reads
 * the intent, asks the presenter for request 12, and for a non-empty url starts an OkHttp download
 * into app-private storage while playback starts. netSuccess stores the returned WordBean and its
 * first row, which the popup's follow-up button later hands to WebActivity. getPro and getpop
 * share isck and popupUtils: isck decides whether the resume button shows, and a non-null
 * popupUtils keeps a second popup from being shown.
 */
package com.elvania.android;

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
import com.google.gson.Gson;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.bean.WordBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.OpenVipUtils;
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
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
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

public class VideoPlayctivity extends BaseMvpActivitys {
    @BindView(androidx.camera.view.R.id.video)
    video video_2;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    /**
     * Video address from the intent; both streaming and the download use it, and setUpView calls
     * isEmpty on it, so the extra must be present.
     */
    private String url;
    /**
     * Base of the local file name: name + ".mp4", cut to the part after the last slash, used by
     * both the download and offline playback.
     */
    private String name;
    /**
     * Chooses the third argument of request 12 and is forwarded to WebActivity; it must be present
     * because setUpView calls equals on it.
     */
    private String atype;
    private PopupUtils popupUtils;
    private PopupUtils mpop;
    /**
     * Set to "1" by the follow-up click when still null, then passed to OpenVipUtils.getVip.
     */
    private String is_free;
    /**
     * First row of a request-12 result whose code is "0"; while null, the follow-up button closes
     * the screen instead of opening WebActivity.
     */
    private WordBean.RowsBean rowsBean;
    private String id;
    /**
     * True shows the resume button in the popup; type-1 events clear it and type-8 events set it.
     */
    private boolean isck = true;
    /**
     * Last request-12 result whatever its result code; the follow-up click reads its lastaudio and
     * serializes it.
     */
    private WordBean bean;


    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpData() {

    }

    /**
     * Handles ScheduleBen events on the main thread. Type 1 logs an entry with "2" in the fifth
     * argument and opens the popup without resume; type 2 closes the screen; type 8 closes any
     * open popup so getpop builds a new one with resume. Other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen ben) {
        if (ben.getType() == 1) {

            TimeUtils time = new TimeUtils();
            String time1 = time.getTime();
            VideoLogBean videoLogBean = new VideoLogBean(null, "1", "0", id, "2", "0", time1, time1, time1);
            BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(videoLogBean);

            isck = false;
            getpop();
        }
        if (ben.getType() == 2) {
            finish();
        }
        if (ben.getType() == 8) {
            if (popupUtils != null) {
                popupUtils.getDismiss();
                // Clearing the field lets getpop pass its null check and show the new popup.
                popupUtils = null;
            }
            isck = true;
            getpop();
        }

    }

    /**
     * Inflates a new popup view and wires its buttons on each call, but shows it and dims the
     * window only when popupUtils is null, so the view is not displayed while another popup is
     * open.
     */
    private void getpop() {
        View v = LayoutInflater.from(VideoPlayctivity.this).inflate(R.layout.layout_videopop, null);
        ImageView stop = v.findViewById(com.google.android.material.R.id.stop);
        ImageView play = v.findViewById(R.id.play);
        ImageView restart = v.findViewById(R.id.restart);
        RelativeLayout relativeLayout = v.findViewById(R.id.gofollow);
        if (isck) {
            play.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.GONE);
        }
        if (popupUtils == null) {
            setAlp();
            popupUtils = new PopupUtils();
            popupUtils.getBottom(v, constra);
        }

        stop.setOnClickListener(view -> {
            finish();
        });
        // Dismisses the popup, restores full opacity and resumes through the player's media
        // interface; restart calls the player's startVideo instead.
        play.setOnClickListener(view -> {
            popupUtils.getDismiss();
            popupUtils = null;
            getAlp();

            video_2.onStatePlaying();
            video_2.mediaInterface.start();

        });
        restart.setOnClickListener(view -> {
            // Click listeners already run on the UI thread, so this block runs at once.
            runOnUiThread(() -> {
                popupUtils.getDismiss();
                popupUtils = null;
                getAlp();
                video_2.startVideo();
            });
        });
        // Acts only when OpenVipUtils.getVip returns true: with row data it opens WebActivity
        // carrying the word's fields, otherwise it closes without a transition animation.
        relativeLayout.setOnClickListener(view -> {
            SharedPrefrenceUtils.getString(VideoPlayctivity.this, "login");
            if (is_free == null) {
                is_free = "1";
            }
            OpenVipUtils openVipUtils = new OpenVipUtils();
            boolean vip = openVipUtils.getVip(this, is_free, constra, 2);
            if (vip) {

                if (rowsBean != null) {
                    List<WordBean.RowsBean.BannersDTO> banners = rowsBean.getBanners();
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("name", rowsBean.getWord());
                    intent.putExtra("Chinese", rowsBean.getContent());
                    intent.putExtra("test", rowsBean.getResource());
                    intent.putExtra("id", rowsBean.getId());
                    intent.putExtra("type", "1");
                    intent.putExtra("symbol", rowsBean.getSymbol());
                    intent.putExtra("collect", rowsBean.getLiked());
                    intent.putExtra("atype", atype);
                    intent.putExtra("url", rowsBean.getVideo());
                    intent.putExtra("videoid", id);
                    intent.putExtra("is_adv", rowsBean.getIs_adv());
                    intent.putExtra("adv_picture", rowsBean.getAdv_picture());
                    intent.putExtra("bannerlist", (Serializable) banners);
                    intent.putExtra("Is_free",rowsBean.getIs_free());
                    // Reads bean, which netSuccess sets; when lastaudio is non-empty the whole
                    // WordBean is also sent as JSON with the record flag "1".
                    if (bean.getLastaudio().isEmpty()) {
                        intent.putExtra("ishaverecord", "0");
                    } else {
                        String json = new Gson().toJson(bean);
                        intent.putExtra("ishaverecord", "1");
                        intent.putExtra("json", json);
                        intent.putExtra("lastaudio", bean.getLastaudio());
                    }
                    startActivity(intent);
                    // Closing after starting WebActivity keeps back navigation from returning to
                    // this player.
                    finish();
                } else {
                    overridePendingTransition(0, 0);
                    finish();
                }
            }

        });


    }

    @Override
    public void setUpView() {


        // Colors the status bar, shows the mobile-data notice, then reads the intent, sends
        // request 12 and starts playback and download.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(com.mobile.auth.R.color.colorPrimaryDark));


        String nets = SharedPrefrenceUtils.getString(VideoPlayctivity.this, "internet");
        String netS = SharedPrefrenceUtils.getString(VideoPlayctivity.this, "internets");
        boolean ck = NetCheckUtil.isWIFIConnection(this);
        // The toast shows only off Wi-Fi with a network, while "internets" is empty and "internet"
        // is empty or "allow"; saving "s" to "internets" stops it from showing again.
        if (!ck) {

            if (NetCheckUtil.checkNet(this)) {
                if (netS.isEmpty()) {
                    if (nets.isEmpty() || nets.equals("allow")) {
                        SharedPrefrenceUtils.saveString(VideoPlayctivity.this,"internets","s");
                        //移动网络是否已经提示过
                        ToastUtils.show(this, R.string.移动网络);

                    }
                }
            }


        }






        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        atype = intent.getStringExtra("atype");
        String netid = SharedPrefrenceUtils.getString(this, "ID");
        // The third argument is "1" for atype "1" and "2" for any other value.
        runOnUiThread(() -> {

            if (atype.equals("1")) {
                mPresenter.getData(12, netid, "1", id);
            } else {
                mPresenter.getData(12, netid, "2", id);

            }

        });


        // An empty url skips the download, playback and the start log entry.
        if (!url.isEmpty()) {
            runOnUiThread(() -> {
                // downloadFile only enqueues the call and returns, so startVideo runs while the
                // file may still be written.
                downloadFile(url);
                startVideo();
            });

            TimeUtils time = new TimeUtils();
            String time1 = time.getTime();
            // Start entry, with "1" in the fifth argument.
            VideoLogBean videoLogBean = new VideoLogBean(null, "1", "0", id, "1", "0", time1, time1, time1);
            BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(videoLogBean);

        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_video_playctivity;
    }

    /**
     * Logs an entry with "3", then picks a source: with a network it streams url and fetches a
     * poster frame on a background thread; without one it plays the earlier download if that file
     * exists, else shows a network error toast.
     */
    public void startVideo() {
        TimeUtils time = new TimeUtils();
        String time1 = time.getTime();
        VideoLogBean videoLogBean = new VideoLogBean(null, "1", "0", id, "3", "0", time1, time1, time1);
        BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(videoLogBean);

        FileManager fileManager = new FileManager();
        String externalStoragePrivateFilePath = fileManager.getExternalStoragePrivateFilePath(VideoPlayctivity.this, "test");
        String resultFileName = null;
        try {
            // An IOException here jumps to the final catch and skips playback.
            resultFileName = Tools.isExistDir_html(externalStoragePrivateFilePath);
            File file = new File(resultFileName, getNameFromUrl(name + ".mp4"));
            String absolutePath = file.getPath();
            // Streaming is chosen when either network check passes.
            if (NetCheckUtil.checkNet(VideoPlayctivity.this)||NetCheckUtil.isMobileConnection(this)) {

                runOnUiThread(() -> {
                    video_2.fullscreenButton.setVisibility(View.GONE);
                    video_2.tinyBackImageView.setVisibility(View.GONE);
                    video.TOOL_BAR_EXIST = false;
                    video_2.setUp(url, "");

                    video_2.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
                    video_2.startVideo();
                    // Reading frames from a network url can block, so it runs off the UI thread;
                    // the result is posted back because views are touched only on the UI thread.
                    // On failure presetFrame stays null and the poster image is cleared.
                    new Thread(() -> {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        Bitmap presetFrame = null;
                        try {
                            retriever.setDataSource(url, new HashMap());
                            // Time is in microseconds, so 1 asks for the sync frame nearest the
                            // start of the video.
                            presetFrame = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        try {
                            retriever.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Copied into an effectively final local so the lambda can capture it.
                        Bitmap frame = presetFrame;
                        runOnUiThread(() -> video_2.posterImageView.setImageBitmap(frame));
                    }).start();
                });


            } else {

                // Offline path: the local copy plays, with its first sync frame as poster.
                if (file.isFile()) {
                    Bitmap bitmap = getBitmap(absolutePath);
                    video_2.fullscreenButton.setVisibility(View.GONE);
                    video_2.tinyBackImageView.setVisibility(View.GONE);
                    video.TOOL_BAR_EXIST = false;
                    video_2.setUp(absolutePath, "");
                    video_2.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
                    video_2.posterImageView.setImageBitmap(bitmap);
                    video_2.startVideo();
                } else {
                    ToastUtils.show(this, R.string.网络异常);
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Halves window opacity and dims behind it while the popup shows; each resume or restart calls
     * getAlp to undo it.
     */
    public void setAlp() {


        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置透明度为0.5
        lp.alpha = 0.5f;
        //还用addFlags方法。
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The changed alpha takes effect only once the attributes are set again.
        getWindow().setAttributes(lp);
    }

    public void getAlp() {


        // Restores full opacity and clears the dim flag set by setAlp.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置透明度为1.0
        lp.alpha = 1.0f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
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
        // Undoes the onCreate registration so a destroyed activity gets no more ScheduleBen
        // events.
        EventBus.getDefault().unregister(this);

        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // ButterKnife finds VideoPlayctivity_ViewBinding and fills video_2 and constra before the
        // activity subscribes to events.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    /**
     * 下载视频
     */
    private void downloadFile(String url) {
        // Builds a new client on each call with 2-second timeouts and no retry, and copies the
        // body in 4096-byte chunks to the path startVideo reads offline. A failed call is ignored,
        // and a non-success status closes the response without writing.
        int readTimeout = 2000; //设置读取超时时间
        int writeTimeout = 2000; //设置写的超时时间
        int connTimeout = 2000; //设置连接超时时间
        // Keeps at most 30 idle connections, each for up to 60 seconds.
        ConnectionPool connectionPool = new ConnectionPool(30, 60000, TimeUnit.MILLISECONDS);
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder().readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS).connectionPool(connectionPool).retryOnConnectionFailure(false).
                        connectTimeout(connTimeout, TimeUnit.MILLISECONDS).build();

        Request request = new Request.Builder().url(url).get().build();
        Call call = mOkHttpClient.newCall(request);
        // The callback runs on an OkHttp background thread, so the file write stays off the UI
        // thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //异常时调用
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;

                FileManager fileManager = new FileManager();
                String externalStoragePrivateFilePath = fileManager.getExternalStoragePrivateFilePath(VideoPlayctivity.this, "test");
                String resultFileName = Tools.isExistDir_html(externalStoragePrivateFilePath);

                InputStream is = null;
                File file = null;
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    is = response.body().byteStream();
                    response.body().contentLength();
                    // Same name rule as startVideo: name "a/b" gives "a/b.mp4", whose text after
                    // the last slash is "b.mp4".
                    file = new File(resultFileName, getNameFromUrl(name + ".mp4"));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);

                    }

                    fos.flush();


                } catch (Exception e) {
                    e.printStackTrace();
                    // A partly written file is deleted only when its output stream was opened.
                    if (fos != null) {
                        file.delete();
                    }


                } finally {
                    // Errors while closing are swallowed so the second close still runs.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }

                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }

                }
            }
        });
    }

    /**
     * Returns the frame nearest the start of a local file and releases the retriever; an error
     * from setDataSource is not caught here.
     */
    public Bitmap getBitmap(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Keeps the text after the last slash; with no slash lastIndexOf gives -1, so the whole string
     * is kept.
     */
    private String getNameFromUrl(String url) {

        return url.substring(url.lastIndexOf("/") + 1);


    }

    /**
     * Only request 12 is handled: bean takes the result whatever its code, and rowsBean takes the
     * first row only when the code is "0", which needs a non-empty rows list.
     */
    @Override
    public void netSuccess(int requestType, Object[] objects) {
        WordBean wordBean;
        switch (requestType) {
            case 12:
                wordBean = (WordBean) objects[0];
                this.bean = wordBean;
                if (wordBean.getResultCode().equals("0")) {
                    rowsBean = wordBean.getRows().get(0);
                }

                break;
        }
    }
}
