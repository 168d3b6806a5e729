/*
 * Plays one themed video passed in through the launching Intent and, at set points, offers a
 * bottom popup with stop, resume, restart and follow-reading actions. setUpView reads the extras,
 * starts a background download of the video to app-private storage, and starts playback. Playback
 * streams the URL when online or plays the saved copy when offline. EventBus messages of type 1, 2
 * and 8 open the popup, close the screen, or reopen the popup with its play button. The
 * follow-reading button asks the presenter for request 12, and netSuccess turns that reply into a
 * WebActivity launch before this screen closes.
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

import com.bumptech.glide.Glide;
import com.example.wordsearchlib.FileManager;
import com.google.gson.Gson;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.bean.WordBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.ButtonUtils;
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

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so getPro only receives
 * messages while the activity exists.
 */
public class ThemVideoPlayActivity extends BaseMvpActivitys {
    @BindView(R.id.video)
    video video_2;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    /**
     * url, name, id and img come from Intent extras in setUpView. name also builds the saved file
     * name as name + ".mp4", so two videos with the same name share one local file.
     */
    private String url;
    private String name;
    private String id;
    private String img;
    /**
     * Read by the follow-reading click; when it is still null there it is set to "1" before the
     * VIP check.
     */
    private String is_free;
    private WordBean bean;
    /**
     * Non-null while the bottom popup is open. getpop only creates and shows a popup when this is
     * null, and every dismiss path sets it back to null.
     */
    private PopupUtils popupUtils;
    /**
     * Chooses whether the next getpop shows the play button: true shows it, while false (set by a
     * type 1 message) hides it so only stop, restart and follow reading remain.
     */
    private boolean isck=true;
    private WordBean.RowsBean rowsBean;
    /**
     * Runs on the main thread because it touches views. Type 1 logs a VideoLogBean row that
     * differs from the one in setUpView only in its fifth argument ("2" instead of "1") and opens
     * the popup without the play button. Type 2 closes the screen. Type 8 drops any open popup
     * first so getpop builds a fresh one with the play button. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen msg) {
        if (msg.getType()==1){
            TimeUtils timeUtils = new TimeUtils();
            String time = timeUtils.getTime();
            BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(new VideoLogBean(null,"1","0",id,"2",
                    "0",time,time,time));
            isck=false;
            getpop();
        }
        if (msg.getType()==2){
            finish();
        }
        if (msg.getType()==8){
            if (popupUtils!=null){
                popupUtils.getDismiss();
                popupUtils=null;
            }
            isck=true;
            getpop();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_them_video_play;
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpView() {
        Window window=getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        // Mobile-data notice: it shows only on a connected non-Wi-Fi network while "internets" is
        // still empty, and saving "s" there keeps it from showing again. An "internet" value other
        // than empty or "allow" also suppresses it.
        String internets= SharedPrefrenceUtils.getString(this,"internets");
        String internet= SharedPrefrenceUtils.getString(this,"internet");
        if (!NetCheckUtil.isWIFIConnection(this)&&NetCheckUtil.checkNet(this)&&internets.isEmpty()){
            if (internet.isEmpty()|| internet.equals("allow")){
                //当前是移动流量
                SharedPrefrenceUtils.saveString(this,"internets","s");
                ToastUtils.show(this,R.string.移动网络);
            }

        }
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name=intent.getStringExtra("name");
        id=intent.getStringExtra("id");
        img=intent.getStringExtra("img");
        // Only a URL containing "http" starts anything. The download is enqueued and returns at
        // once, so startVideo below does not wait for it; when offline, it can only use a copy
        // saved on an earlier visit.
        if (!url.isEmpty()&&url.contains("http")){
            downloadFile(url);
            startVideo();
        }
        TimeUtils timeUtils = new TimeUtils();
        String time = timeUtils.getTime();
        // Logged on every open, whether or not playback started.
        BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(new VideoLogBean(null,"1","0",id,"1","0",time,time,time));
    }

    /**
     * Both branches hide the fullscreen and tiny-back buttons, clear the static
     * video.TOOL_BAR_EXIST flag and set a centered poster before starting. The local branch runs
     * only when checkNet and isMobileConnection both return false: it plays the file written by
     * downloadFile if present, using a frame near its start as poster, or shows R.string.网络异常 if
     * absent. Otherwise the remote url is streamed with img loaded by Glide as poster.
     */
    public void startVideo(){
        FileManager fileManager = new FileManager();
        String name = fileManager.getExternalStoragePrivateFilePath(this, "test");
        Bitmap bitmap=null;
        try {
            String data = Tools.isExistDir_html(name);
            // Same path that downloadFile writes to, e.g. name "Cat" gives Cat.mp4 in that
            // directory.
            File file = new File(data, getNameFromUrl(this.name+".mp4"));
                    String path = file.getPath();
            if (!NetCheckUtil.checkNet(ThemVideoPlayActivity.this)&&
                    !NetCheckUtil.isMobileConnection(this)) {
                // isFile turns true only after a completed download, since partial data lives
                // under the ".tmp" name until it is renamed.
                if (file.isFile()) {
                    bitmap=getBitmap(path);
                    video_2.fullscreenButton.setVisibility(View.GONE);
                    video_2.tinyBackImageView.setVisibility(View.GONE);
                    video.TOOL_BAR_EXIST=false;
                    video_2.setUp(path, "");
                    video_2.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
                    video_2.posterImageView.setImageBitmap(bitmap);
                    video_2.startVideo();
                } else {
                    ToastUtils.show(ThemVideoPlayActivity.this, R.string.网络异常);
                }
            }else {
                video_2.fullscreenButton.setVisibility(View.GONE);
                video_2.tinyBackImageView.setVisibility(View.GONE);
                video.TOOL_BAR_EXIST=false;
                video_2.setUp(url, "");
                video_2.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
                Glide.with(ThemVideoPlayActivity.this).load(img).into(video_2.posterImageView);
                if (video_2 != null) {
                    video_2.startVideo();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the popup view each time but shows it only if none is open. setAlp dims the window
     * first, and getAlp in the play and restart handlers undoes that. Stop finishes the activity.
     */
    private void getpop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_videopop, null);
        ImageView stop = inflate.findViewById(R.id.stop);
        ImageView play = inflate.findViewById(R.id.play);
        ImageView restart = inflate.findViewById(R.id.restart);
        RelativeLayout gofollow = inflate.findViewById(R.id.gofollow);
        if (isck){
            play.setVisibility(View.VISIBLE);
        }else {
            play.setVisibility(View.GONE);
        }
        if (popupUtils == null) {
            setAlp();
            popupUtils = new PopupUtils();
            popupUtils.getBottom(inflate, constra);
        }
        stop.setOnClickListener(v -> {
            finish();
        });
        play.setOnClickListener(v -> {
            popupUtils.getDismiss();
            popupUtils = null;
            getAlp();
            // Resume puts the player back in the playing state and starts its media interface,
            // rather than calling startVideo as restart does.
            video_2.onStatePlaying();
            video_2.mediaInterface.start();
        });
        restart.setOnClickListener(v -> {
            // Already on the main thread inside a click, so runOnUiThread runs the block
            // immediately.
            runOnUiThread(()->{
                popupUtils.getDismiss();
                popupUtils = null;
                getAlp();
                video_2.startVideo();
            });
        });
        //跟读
        gofollow.setOnClickListener(v -> {
            // isFastDoubleClick filters a quick second tap so only one request 12 goes out. The
            // request is made only when OpenVipUtils.getVip returns true for is_free, and the user
            // id comes from the "ID" preference.
            if (!ButtonUtils.isFastDoubleClick()) {
                if (is_free==null){
                    is_free="1";
                }
                if (new OpenVipUtils().getVip(ThemVideoPlayActivity.this, is_free, constra, 2)) {
                    String userid = SharedPrefrenceUtils.getString(this, "ID");
                    mPresenter.getData(12,userid,"1",id);
                }
            }
        });
    }

    /**
     * Halves the window alpha and sets FLAG_DIM_BEHIND while the popup is up; getAlp reverses
     * both, going back to alpha 1.0 with the flag cleared.
     */
    public void setAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

    }

    public void getAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    /**
     * Downloads path on an OkHttp worker thread into the same local file that startVideo checks.
     * The client allows 2000 ms each for connect, read and write, keeps up to 30 idle connections
     * for 60000 ms and does not retry a failed connection. onFailure does nothing, so the file
     * stays absent.
     */
    private void downloadFile(String path) {
        ConnectionPool connectionPool = new ConnectionPool(30, 60000L, TimeUnit.MILLISECONDS);
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(2000, TimeUnit.MILLISECONDS)
                .writeTimeout(2000, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2000, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder()
                .url(path)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                File tmp = null;
                // The body is copied in 4096-byte chunks into a ".tmp" sibling, which is renamed
                // only after flush and close, so a partial file never sits at the final name. Any
                // exception deletes the temp file, and the finally block closes both streams
                // again, ignoring errors from those closes.
                byte[] buff = new byte[1024 * 4];
                String name = new FileManager().getExternalStoragePrivateFilePath( ThemVideoPlayActivity.this, "test");
                String data = Tools.isExistDir_html(name);
                try {
                    inputStream = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        return;
                    }
                    response.body().contentLength();
                    File file = new File(data, getNameFromUrl(ThemVideoPlayActivity.this.name+".mp4"));
                    tmp = new File(file.getPath() + ".tmp");
                    fos = new FileOutputStream(tmp);
                    int len;

                    while ((len = inputStream.read(buff)) != -1) {
                        fos.write(buff, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    tmp.renameTo(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (tmp != null) {
                        tmp.delete();
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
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
     * Returns the sync frame closest to 1 microsecond, i.e. near the very start of the local file,
     * for use as the poster. The retriever is released in finally even if reading fails, and
     * release errors are ignored.
     */
    public Bitmap getBitmap(String videoUrl) { // 该函数返回Bitmap类型
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl);
            return retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Keeps the text after the last "/". With no slash, lastIndexOf gives -1 and the whole string
     * is kept, so "a/b.mp4" gives "b.mp4" and "b.mp4" stays "b.mp4".
     */
    private String getNameFromUrl(String name) {
        return name.substring(name.lastIndexOf("/") + 1);
    }
    @Override
    public void setUpData() {

    }

    /**
     * Handles only request 12. On result code "0" the first row becomes a WebActivity launch
     * carrying the word, its fields, banners and this video's id as "videoid", and this activity
     * then finishes. Any other code shows R.string.网络异常.
     */
    @Override
    public void netSuccess(int todo, Object... str) {
        if (todo==12){
            bean = (WordBean) str[0];
            if (bean.getResultCode().equals("0")) {
                rowsBean= bean.getRows().get(0);
                List<WordBean.RowsBean.BannersDTO> banners = rowsBean.getBanners();
                Intent follow = new Intent(ThemVideoPlayActivity.this, WebActivity.class);
                follow.putExtra("name", rowsBean.getWord());//单词
                follow.putExtra("Chinese", rowsBean.getContent());
                follow.putExtra("test", rowsBean.getResource());
                follow.putExtra("id", rowsBean.getId());
                follow.putExtra("type", "1");
                follow.putExtra("atype", "4");
                follow.putExtra("symbol", rowsBean.getSymbol());
                follow.putExtra("collect", rowsBean.getLiked());
                follow.putExtra("is_adv", rowsBean.getIs_adv());
                follow.putExtra("adv_picture", rowsBean.getAdv_picture());
                follow.putExtra("bannerlist", (Serializable)banners);
                follow.putExtra("Is_free", rowsBean.getIs_free());
                follow.putExtra("url",rowsBean.getVideo());
                follow.putExtra("videoid",id);
                // With no last audio, "ishaverecord" is "0". Otherwise it is "1", and the whole
                // reply also goes along as Gson JSON plus "lastaudio".
                if (bean.getLastaudio().isEmpty()) {
                    follow.putExtra("ishaverecord", "0");
                } else {
                    Gson gson = new Gson();
                    String json = gson.toJson(bean);
                    follow.putExtra("ishaverecord", "1");
                    follow.putExtra("json", json);
                    follow.putExtra("lastaudio", bean.getLastaudio());
                }
                startActivity(follow);
                finish();
            }else {
                ToastUtils.show(this,R.string.网络异常);
            }
        }
    }

    @Override
    protected void onPause() {
        // Pauses through a static call on video, not through the bound video_2 instance.
        video.goOnPlayOnPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Unregisters before super so no later ScheduleBen message reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }
}
