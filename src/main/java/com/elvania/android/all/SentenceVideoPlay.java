/*
 * Plays one video whose address comes from the launching intent, and shows a bottom popup of
 * playback controls when an event reports it. setUpView reads url, type and id and calls
 * startVideo, which sets up the player view, starts playback and loads a poster frame on a
 * background thread. getPro receives ScheduleBen events on the main thread: types 1 and 8 show a
 * popup (getpop when type is "1", stopPop otherwise), and type 2 closes the page. isck tells the
 * popups whether play resumes the current media or restarts it. popupUtils holds the one shown
 * popup, and setAlp and getAlp dim and restore the window around it.
 */
package com.elvania.android.all;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.example.wordsearchlib.FileManager;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.WordBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.video;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//订正视频播放页面
public class SentenceVideoPlay extends BaseMvpActivitys{
    private PopupUtils mpop;
    /**
     * True makes the popup play button resume the current media, false makes it restart the video;
     * getPro sets it before building a popup.
     */
    private boolean isck=true;
    /**
     * The popup now on screen, or null. Both builders show a popup only while this is null, and
     * every play or restart handler dismisses it and sets it back to null.
     */
    private PopupUtils popupUtils;
    @BindView(R.id.video)
    video videoPlayer;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    /**
     * url, type and id are filled from intent extras in setUpView; type "1" turns on the report
     * logs and selects the getpop layout.
     */
    private String url;
    private String type;
    private String id;
    private WordBean bean;
    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void netSuccess(int srid, Object[] obj) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sentence_video_play;
    }

    /**
     * Registration is what lets getPro receive ScheduleBen events; onDestroy undoes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * The three checks are separate ifs, so each event type is matched on its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen ben) {

        if (ben.getType() == 1){
            if (type.equals("1")){
                //订正结束视频
                LogUpload.getLog(this, ReportUtil.param(14,id,0,9,0));
            }

            // Event type 1 leads to a restart popup, because isck false selects the restart
            // action.
            isck=false;
            if (type.equals("1")){
                getpop();
            }else {
                stopPop();
            }

        }
        if (ben.getType() == 2) {
           finish();
        }
        if (ben.getType() == 8){
            // The old popup is dismissed and cleared first, because both builders below show a new
            // popup only when popupUtils is null.
            if (popupUtils != null){
                popupUtils.getDismiss();
                popupUtils=null;
            }
            isck=true;
            if (type.equals("1")){
                getpop();
            }else {
                stopPop();
            }

        }
    }


    /**
     * Popup for any type other than "1": it hides the liner group and keeps only play and return.
     * It also hides the player's own retu view so the popup's return button is the one shown.
     */
    public void stopPop(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_videopop, null);
        LinearLayout liner=view.findViewById(R.id.liner);
        liner.setVisibility(View.GONE);
        ImageView play= view.findViewById(R.id.play);
        ImageView retu= view.findViewById(R.id.retu);
        play.setVisibility(View.VISIBLE);
        retu.setVisibility(View.VISIBLE);
        videoPlayer.retu.setVisibility(View.GONE);
        if (isck==true){
            //暂停
            play.setBackgroundResource(R.mipmap.stops);
            // Click listeners already run on the main thread, so runOnUiThread here runs the block
            // at once.
            play.setOnClickListener(v -> {
                SentenceVideoPlay.this.runOnUiThread(() -> {
                    popupUtils.getDismiss();
                    popupUtils = null;
                    getAlp();
                    videoPlayer.onStatePlaying();
                    videoPlayer.mediaInterface.start();

                });

            });
        }else {
            //重新播放
            play.setBackgroundResource(R.mipmap.follow_restart);
            play.setOnClickListener(v -> {
                SentenceVideoPlay.this.runOnUiThread(() -> {
                    popupUtils.getDismiss();
                    popupUtils = null;
                    getAlp();
                    videoPlayer.onStatePlaying();
                    videoPlayer.startVideo();
                });

            });

        }

        // The window is dimmed only when a popup is actually shown, matching the getAlp call in
        // each handler that dismisses it.
        if (popupUtils == null) {
            setAlp();
            popupUtils = new PopupUtils();
            popupUtils.getBottom(view, constra);
        }
        retu.setOnClickListener(v -> {
            finish();
        });

    }
    /**
     * Popup for type "1": stop and the gofollow area close the page, restart replays from the
     * beginning, and play resumes but is visible only while isck is true.
     */
    private void getpop() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_videopop, null);
        ImageView stop= view.findViewById(R.id.stop);
        ImageView play= view.findViewById(R.id.play);
        ImageView restart= view.findViewById(R.id.restart);
        RelativeLayout relativeLayout=view.findViewById(R.id.gofollow);

        if (isck==true){
            play.setVisibility(View.VISIBLE);
        }else {
            play.setVisibility(View.GONE);
        }

        if (popupUtils == null) {
            setAlp();
            popupUtils = new PopupUtils();
            popupUtils.getBottom(view, constra);
        }
        stop.setOnClickListener(v -> {
            finish();
        });
        // Resumes through mediaInterface.start rather than startVideo, so playback continues from
        // where it paused.
        play.setOnClickListener(v -> {
            popupUtils.getDismiss();
            popupUtils=null;
            getAlp();
            videoPlayer.onStatePlaying();
            videoPlayer.mediaInterface.start();
        });
        restart.setOnClickListener(v -> {
            SentenceVideoPlay.this.runOnUiThread(() -> {
                popupUtils.getDismiss();
                popupUtils=null;
                getAlp();
                videoPlayer.startVideo();
            });
        });
        relativeLayout.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);//zoomin,zoomout 就可以替换你想使用的动画名字（就是动画解析实现的文件）
        });

    }

    @Override
    public void setUpView() {

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        String code =SharedPrefrenceUtils.getString(this,"internet");
        String code1 =SharedPrefrenceUtils.getString(this,"internets");
        // The mobile-network toast appears at most once. It needs no Wi‑Fi but a working
        // connection, an empty "internets" value, and an "internet" value that is empty or
        // "allow". Saving "s" under "internets" blocks later toasts: a first launch on cellular
        // shows it, and the next launch reads "s" and skips it.
        if (!NetCheckUtil.isWIFIConnection(this) && NetCheckUtil.checkNet(this)) {
            if (code1.isEmpty()) {
                if (code.isEmpty()||code.equals("allow")) {
                    SharedPrefrenceUtils.saveString(this, "internets", "s");
                    ToastUtils.show(this, R.string.移动网络);
                }
            }
        }

        Intent intent=getIntent();
        url=intent.getStringExtra("url");
        type=intent.getStringExtra("type");
        id=intent.getStringExtra("id");
        // Playback starts only when the intent supplied a non-empty url.
        if (!url.isEmpty()){
            SentenceVideoPlay.this.runOnUiThread(() -> {
                startVideo();
            });
        }

    }
    @Override
    public void setUpData() {

    }
    /**
     * Logs the start report for type "1". On the main thread it then hides the fullscreen and
     * tiny-back controls, sets the source and starts playback. Afterwards a worker thread fetches
     * a poster frame and posts it back to the main thread.
     */
    public void startVideo(){
        if (type.equals("1")){
            //订正开始
            LogUpload.getLog(this, ReportUtil.param(14,id,0,8,0));
        }
        FileManager fileManager =new FileManager();

        try {
            SentenceVideoPlay.this.runOnUiThread(() -> {
                videoPlayer.fullscreenButton.setVisibility(View.GONE);
                videoPlayer.tinyBackImageView.setVisibility(View.GONE);
                videoPlayer.TOOL_BAR_EXIST = false;
                videoPlayer.setUp(url, "");

                videoPlayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER);

                videoPlayer.startVideo();
                // Reading frames from a network source can block, so it runs off the main thread.
                // A failure is only printed and leaves the poster image empty.
                new Thread(() -> {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        // The overload with a header map accepts a network URL; the empty map adds
                        // no request headers.
                        mmr.setDataSource(url, new HashMap<String, String>());
                        // The time is in microseconds, so 1 with OPTION_CLOSEST_SYNC returns the
                        // sync frame nearest the very start.
                        Bitmap bitmap = mmr.getFrameAtTime(1,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        SentenceVideoPlay.this.runOnUiThread(() -> {
                            videoPlayer.posterImageView.setImageBitmap(bitmap);
                        });
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Released in finally so the retriever is freed whether or not the
                            // frame was read.
                            mmr.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with getAlp: each popup that is shown dims the window to alpha 0.5, and each handler
     * that dismisses a popup restores it.
     */
    public void setAlp() {
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = SentenceVideoPlay.this.getWindow().getAttributes();
        //透明度修改
        lp.alpha = 0.5f;
        //在Android中，透明度需要由Windows Manager的实现类来操作
        SentenceVideoPlay.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        SentenceVideoPlay.this.getWindow().setAttributes(lp);
    }

    public void getAlp() {
        //恢复背景亮度
        WindowManager.LayoutParams lp = SentenceVideoPlay.this.getWindow().getAttributes();
        //透明度修改
        lp.alpha = 1f;
        //在Android中，透明度需要由Windows Manager的实现类来操作
        SentenceVideoPlay.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        SentenceVideoPlay.this.getWindow().setAttributes(lp);
    }

    /**
     * Reads one frame on the calling thread, so the caller blocks until the source is opened and
     * decoded.
     */
    public Bitmap getBitmap(String url){

        MediaMetadataRetriever media=new MediaMetadataRetriever();
        media.setDataSource(url);
        Bitmap bitmap=media.getFrameAtTime(1,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }
    /**
     * Returns the text after the last slash, so "a/b/c.mp4" gives "c.mp4"; with no slash
     * lastIndexOf is -1 and the whole string is returned.
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }
    @Override
    protected void onPause() {
         // Calls the player class's static goOnPlayOnPause before the activity pauses.
         video.goOnPlayOnPause();
        super.onPause();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no ScheduleBen event reaches the page after it is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
