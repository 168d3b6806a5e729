/*
 * Plays the videos for a list of words passed in the intent, then lets the user move between words
 * and practise each one. EventBus `ScheduleBen` events, received on the main thread, open a bottom
 * navigation popup or close the screen. From that popup the user can replay the video, step to the
 * previous or next word, or open a read-along panel. In the panel the user hears the model audio,
 * records for up to 20 seconds and uploads the WAV as a multipart request. A successful reply is
 * shown as per-character colouring, four rows of five rating images and a spoken score clip.
 * `words` and `mPosition` are filled in `setUpView` and read by every later step. A non-null
 * `popupUtils` or `loadPop` means that popup is on screen, and `recordUtils`, `timer` and
 * `mTimeObserver` are torn down both in `endRecord` and in `onDestroy`.
 */
package com.elvania.android.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.UniLIstBean;
import com.elvania.android.bean.UpLoadingBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.Circlegre;
import com.elvania.android.utils.ContextUtil;
import com.elvania.android.utils.HeartVideo;
import com.elvania.android.utils.IService;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.RecordUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HeartVideoPlay extends BaseMvpActivitys {

    /**
     * True while a new recording may start; the record button sets it to false and the stop paths
     * (manual stop or the timer finishing) set it back before `endRecord` runs, so a second tap
     * cannot start a second recorder.
     */
    private boolean isRecord=true;//是否可以录音
    /**
     * The active recorder; created in `recordStart`, then stopped and set to null in `endRecord`
     * or `onDestroy` so it is never stopped twice.
     */
    private RecordUtils recordUtils;
    private String url;
    /**
     * Last upload reply whose result code was "0"; `analyseAl` reads its first `STresult` entry,
     * so it must be set before that call.
     */
    private UpLoadingBean bean;
    private TextView name;
    private ImageView record;//录音图标
    private ImageView luzhi;
    private CountDownTimer timer;
    private Circlegre circle;
    private TextView text;
    private PopupUtils popupUtils;
    private PopupUtils loadPop;
    /**
     * 0 until the first low score (2 or below) has been voiced; after that the `score_1` clip is
     * not played again in this activity and low scores play `score_0_1` instead.
     */
    private int sum=0;//评价播放
    private List<UniLIstBean.DataBean.WordsBean> words;
    private String image;
    /**
     * Index of the current word in `words`; the previous and next handlers keep it between 0 and
     * words.size() - 1.
     */
    private int mPosition;
    /**
     * Lets type-8 events open the navigation popup; the follow-along button clears it while the
     * read-along panel is open, and that panel's back button sets it again.
     */
    private boolean ispop = true;
    private ImageView retu;
    private TextView plan;
    private ImageView synthesize1, synthesize2, synthesize3, synthesize4, synthesize5;
    private ImageView accuracy1, accuracy2, accuracy3, accuracy4, accuracy5;
    private ImageView fluency1, fluency2, fluency3, fluency4, fluency5;
    private ImageView full1, full2, full3, full4, full5;
    private TextView un_grade;
    private RelativeLayout gread;
    /**
     * Set when a type-1 event opens the popup, so the popup's play button restarts the video from
     * the start instead of resuming a paused one.
     */
    private boolean isplay=false;
    /**
     * Spannable copy of the current word, rebuilt each time the read-along panel opens;
     * `analyseAl` adds colour spans to it in place, so a later recording in the same panel
     * recolours the same text.
     */
    private SpannableStringBuilder style;
    private RelativeLayout rela;
    private ImageView record_gif;
    /**
     * Interval subscription that delays the upload; `disPose` cancels it, and `endRecord` and
     * `onDestroy` both call `disPose`.
     */
    private Disposable mTimeObserver;
    /**
     * Tick count the upload waits for; with a 1 ms interval whose ticks count 0, 1, 2..., preTime
     * - t <= 0 first holds at t = 300, about 300 ms after `getRecordAl` subscribes.
     */
    private int preTime=300;
    /**
     * Player for the user's own recording; non-null only while it plays, so taps on the playback
     * row during playback do nothing.
     */
    private MediaPlayer recore_play;
    private MultipartBody.Part channeltype;
    /**
     * Player for the word's model audio; non-null only while it plays, which makes repeated taps
     * on the play icon no-ops.
     */
    private MediaPlayer normMediaPlayer;
    /**
     * Supplies the model object the base activity expects; this screen builds its own Retrofit
     * client for the upload instead of going through it.
     */
    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    /**
     * Video view bound by ButterKnife in `onCreate`; `startVideo`, `onResume` and the popup's play
     * button drive it.
     */
    @BindView(R.id.video)
    HeartVideo video;
    /**
     * Root layout used as the anchor for the navigation, read-along and loading popups.
     */
    @BindView(R.id.constra)
    ConstraintLayout constra;

    /**
     * Type 1 opens the navigation popup, marks that the next play restarts the video and refreshes
     * the cover image; type 2 closes the screen; type 8 opens the popup only while `ispop` allows
     * it. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen ben){
        if (ben.getType()==1){
            getpop();
            isplay=true;
            video.setImgaview(HeartVideoPlay.this,image);
        }
        if (ben.getType()==2){
            finish();
        }
        if (ben.getType()==8){
            if (ispop) {
                getpop();
            }
        }
    }


    /**
     * Builds the navigation popup; because a non-null `popupUtils` means it is already showing,
     * repeated events return here without stacking a second popup.
     */
    private void getpop() {
        if (popupUtils != null) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.heart_video_pop, null);
        ImageView up = inflate.findViewById(R.id.up);
        TextView uptext = inflate.findViewById(R.id.uptext);
        ImageView below = inflate.findViewById(R.id.below);
        TextView belowtext = inflate.findViewById(R.id.belowtext);
        ImageView play = inflate.findViewById(R.id.play);
        retu = inflate.findViewById(R.id.retu);
        plan = inflate.findViewById(R.id.text);
        RelativeLayout gofollow = inflate.findViewById(R.id.gofollow);
        // On the first word the previous control is shown greyed; with a one-word list both this
        // and the next check match, so both controls are greyed.
        if (mPosition == 0) {

            up.setBackgroundResource(R.mipmap.ups);
            uptext.setTextColor(Color.parseColor("#CCCCCC"));
        }
        if (mPosition == words.size() - 1) {
            below.setBackgroundResource(R.mipmap.belows);
            belowtext.setTextColor(Color.parseColor("#CCCCCC"));
        }
        if (popupUtils == null) {
            // Dims the window before the popup appears; `getAlp` undoes this wherever the popup is
            // dismissed.
            setAlp();
            popupUtils = new PopupUtils();
            popupUtils.getBottom(inflate, constra);
            // Counter is 1-based: index 2 in a five-word list shows "3/5".
            plan.setText(mPosition + 1 + "/" + words.size());
            up.setOnClickListener(new View.OnClickListener() {//上一个
                @Override
                public void onClick(View view) {
                    // The guard stops index 0 from going negative; `startVideo` then sees a
                    // non-null `popupUtils`, dismisses this popup and restores the window alpha.
                    if (mPosition > 0) {

                        mPosition--;
                        startVideo(words.get(mPosition).getVideo());
                        if (mPosition == 0) {


                            up.setBackgroundResource(R.mipmap.ups);
                            uptext.setTextColor(Color.parseColor("#CCCCCC"));
                        }

                    }
                }
            });
            below.setOnClickListener(new View.OnClickListener() {//下一个
                @Override
                public void onClick(View view) {
                    // Pre-increment picks the next word: at index 2 of 5 it plays index 3;
                    // reaching index 4 greys the next control.
                    if (mPosition < words.size() - 1) {


                        startVideo(words.get(++mPosition).getVideo());
                        if (mPosition == words.size() - 1) {


                            below.setBackgroundResource(R.mipmap.belows);
                            belowtext.setTextColor(Color.parseColor("#CCCCCC"));
                        }

                    }
                }
            });
        }


        // `retu` and `plan` are fields because the read-along panel hides them and its back button
        // makes them visible again.
        retu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ispop = true;
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing `popupUtils` lets the next event build a fresh popup. If a type-1 event
                // opened it, the video restarts from the beginning; otherwise the paused player is
                // put back into the playing state and its media interface is resumed.
                popupUtils.getDismiss();
                popupUtils=null;
                getAlp();
                if (isplay){
                    isplay=false;
                    video.startVideo();
                    return;
                }
               video.onStatePlaying();
               video.mediaInterface.start();
            }
        });
        gofollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击跟读，录音弹窗
                // Clearing `ispop` stops type-8 events from reopening navigation while the user
                // practises, and the navigation back button and counter are hidden under the
                // panel.
                ispop = false;
                retu.setVisibility(View.GONE);
                plan.setVisibility(View.GONE);
                getHeartPop();


            }
        });
    }

    //开始看发音的底部弹窗
    public void getHeartPop() {
        // Each call inflates a new panel and rebinds the shared view fields to it, so `endRecord`,
        // the timer and `analyseAl` always act on the panel opened most recently.
        View inflate = LayoutInflater.from(this).inflate(R.layout.heart_dictate, null);
        PopupUtils pop = new PopupUtils();
        pop.getBottom(inflate, constra);
        name = inflate.findViewById(R.id.name);
        ImageView retu = inflate.findViewById(R.id.retu);
        ImageView play = inflate.findViewById(R.id.play);
        Glide.with(this).load(R.mipmap.picture_followaudio).into(play);
        record = inflate.findViewById(R.id.record);
        luzhi = inflate.findViewById(R.id.luzhi);
        gread = inflate.findViewById(R.id.grade);
        un_grade = inflate.findViewById(R.id.un_grade);
        synthesize1 = inflate.findViewById(R.id.synthesize1);
        synthesize2 = inflate.findViewById(R.id.synthesize2);
        synthesize3 = inflate.findViewById(R.id.synthesize3);
        synthesize4 = inflate.findViewById(R.id.synthesize4);
        synthesize5 = inflate.findViewById(R.id.synthesize5);
        accuracy1 = inflate.findViewById(R.id.accuracy1);
        accuracy2 = inflate.findViewById(R.id.accuracy2);
        accuracy3 = inflate.findViewById(R.id.accuracy3);
        accuracy4 = inflate.findViewById(R.id.accuracy4);
        accuracy5 = inflate.findViewById(R.id.accuracy5);
        fluency1 = inflate.findViewById(R.id.fluency1);
        fluency2 = inflate.findViewById(R.id.fluency2);
        fluency3 = inflate.findViewById(R.id.fluency3);
        fluency4 = inflate.findViewById(R.id.fluency4);
        fluency5 = inflate.findViewById(R.id.fluency5);
        full1 = inflate.findViewById(R.id.full1);
        full2 = inflate.findViewById(R.id.full2);
        full3 = inflate.findViewById(R.id.full3);
        full4 = inflate.findViewById(R.id.full4);
        full5 = inflate.findViewById(R.id.full5);
        text = inflate.findViewById(R.id.text);
        circle = inflate.findViewById(R.id.circle);
        rela = inflate.findViewById(R.id.rela);
        record_gif = inflate.findViewById(R.id.record_gif);
        Glide.with(this).load(R.mipmap.reads).into(record);
        name.setText(words.get(mPosition).getWord());
        style = new SpannableStringBuilder(words.get(mPosition).getWord());
        // This local `retu` shadows the field; HeartVideoPlay.this.retu below is the navigation
        // popup's back button, which the panel had hidden.
        retu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ispop = true;
                HeartVideoPlay.this.retu.setVisibility(View.VISIBLE);
                plan.setVisibility(View.VISIBLE);
                pop.getDismiss();
            }
        });
        play.setOnClickListener(new View.OnClickListener() {//播放示范音
            @Override
            public void onClick(View view) {
                try {
                    // Runs only when no model audio is playing; the record button stays
                    // unclickable until playback completes or fails.
                    if (normMediaPlayer==null) {
                        Glide.with(HeartVideoPlay.this).load(R.mipmap.heaer_stand_paly).into(play);
                        record.setClickable(false);
                        normMediaPlayer = new MediaPlayer();
                        normMediaPlayer.stop();
                        normMediaPlayer.reset();
                        normMediaPlayer.setDataSource(words.get(mPosition).getAudio());
                        normMediaPlayer.prepare();
                        normMediaPlayer.start();
                        // On completion the player is released and set to null so the next tap
                        // creates a fresh one, and the idle icon returns.
                        normMediaPlayer.setOnCompletionListener(mp -> {
                            record.setClickable(true);
                            mp.release();
                            normMediaPlayer=null;
                            Glide.with(HeartVideoPlay.this).load(R.mipmap.picture_followaudio).into(play);

                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // On any failure the partly built player is released and the record button
                    // re-enabled, so the panel is not left locked.
                    if (normMediaPlayer != null) {
                        normMediaPlayer.release();
                        normMediaPlayer = null;
                    }
                    record.setClickable(true);
                }
            }
        });

        record.setOnClickListener(new View.OnClickListener() {//录音按钮
            @Override
            public void onClick(View view) {
                //判断用户是否已经授权
                if (isRecord && downloadZIP()) {//需要申请权限才能录音
                    text.setVisibility(View.VISIBLE);
                    isRecord = false;
                    recordStart();
                    circle.setVisibility(View.VISIBLE);
                    record.setVisibility(View.GONE);
                    luzhi.setVisibility(View.VISIBLE);
                    if (!ContextUtil.isDestroy(HeartVideoPlay.this)){
                        Glide.with(HeartVideoPlay.this).load(R.mipmap.circle).into(luzhi);
                    }
                    // The 20000 ms ring duration matches the 20-second `CountDownTimer` started by
                    // `getTimes`.
                    circle.setDuration(20000);
                    getTimes();
                }

            }
        });
        // Early stop: shows the loading popup (only if none is showing), allows a new recording
        // and hands over to `endRecord`, which stops the recorder and starts the upload.
        luzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                record.setClickable(false);
                View inflate = LayoutInflater.from(HeartVideoPlay.this).inflate(R.layout.layout_loading_sila, null);
                ImageView imageView = inflate.findViewById(R.id.img);
                Glide.with(HeartVideoPlay.this).load(R.mipmap.load).into(imageView);
                if (loadPop == null) {
                    loadPop = new PopupUtils();
                    loadPop.getPop(inflate, constra);
                }
                isRecord = true;
                circle.setVisibility(View.GONE);
                endRecord();
            }
        });
    }

    /**
     * Shared by the manual stop and the timer finish. It needs `recordStart` and `getTimes` to
     * have run, since `recordUtils` and `timer` are used without null checks. Setting
     * `recordUtils` to null keeps `onDestroy` from stopping it a second time, and any earlier
     * upload delay is disposed before a new one starts.
     */
    public void endRecord() {
        record.setVisibility(View.VISIBLE);
        luzhi.setVisibility(View.GONE);
        if (!ContextUtil.isDestroy(HeartVideoPlay.this)){
            Glide.with(HeartVideoPlay.this).load(R.mipmap.reads).into(record);
        }
        recordUtils.stopRecord();
        recordUtils = null;
        timer.cancel();
        text.setVisibility(View.GONE);
        record.setClickable(true);
        disPose();
        getRecordAl();
    }

    /**
     * Safe to call repeatedly or before any upload; it only disposes a live subscription.
     */
    private void disPose(){
        if (mTimeObserver!=null && !mTimeObserver.isDisposed()){
            mTimeObserver.dispose();
        }
    }

    /**
     * 20-second countdown ticking every 100 ms, created inside `runOnUiThread` so the timer runs
     * on the main thread.
     */
    private void getTimes() {//录音倒计时

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timer = new CountDownTimer(20000, 100) {
                    @Override
                    public void onTick(long seconds) {
                        // The callback value is milliseconds left: at 12500 the ring shows 7500 ms
                        // elapsed and the label reads "12s", since the int division truncates.
                        circle.setProgress((int) (20000 - seconds));
                        text.setText((int) seconds / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {//20s倒计时
                        // When time runs out this follows the same steps as the manual stop:
                        // loading popup, re-enable recording, then `endRecord`.
                        record.setClickable(false);
                        View inflate = LayoutInflater.from(HeartVideoPlay.this).inflate(R.layout.layout_loading_sila, null);
                        ImageView imageView = inflate.findViewById(R.id.img);
                        if (!ContextUtil.isDestroy(HeartVideoPlay.this)) {
                            Glide.with(HeartVideoPlay.this).load(R.mipmap.load).into(imageView);
                        }

                                if (loadPop == null) {
                                    loadPop = new PopupUtils();
                                    loadPop.getPop(inflate, constra);
                                }




                        isRecord = true;
                        circle.setVisibility(View.GONE);
                        endRecord();

                    }
                };
                timer.start();
            }
        });

    }

    /**
     * 开始录音(录音在另一个线程中进行)
     */
    public void recordStart() {
        // The steps run in this order: buffer size first, then the recorder, then start, with
        // "sss" as the name passed to the recorder.
        recordUtils = new RecordUtils();
        recordUtils.initMinBufferSize();
        recordUtils.initAudioRecord();
        recordUtils.startRecord("sss");
    }

    /**
     * Waits `preTime` ticks, then posts the recording with the word id, the student id and a
     * channel type. A reply with result code "0" is stored and rendered; any other code or a
     * network error closes the loader, shows a toast and re-enables recording.
     */
    public void getRecordAl() {//录音上传评审

        url = "http://upload.example:8080/";
        Log.i("timesss", new TimeUtils().getTime());
        // Read, connect and write timeouts are each 20 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // Ticks are produced on the IO scheduler but handled on the main thread, so the view
        // fields can be touched inside.
        mTimeObserver =Observable.interval(1L, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(t -> {
                    if ((preTime - t) <= 0) {
                        // Disposing at once stops later ticks from starting a second upload for
                        // the same recording.
                        disPose();
                        Retrofit retrofits = new Retrofit.Builder()
                                .baseUrl(url)
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build();

                        // Same file path that `analyseAl` later plays back as the user's
                        // recording.
                        String savePath = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/LuYin/sss.wav";
                        File file = new File(savePath);
                        // Student id read from the "ID" shared-preferences key and sent as the
                        // "studentid" part.
                        String ids = SharedPrefrenceUtils.getString(HeartVideoPlay.this, "ID");
                        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/x-wav"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        // "contentid" carries the current word's library id, so it must be read
                        // before `mPosition` changes.
                        MultipartBody.Part word_correction_library_id = MultipartBody.Part.createFormData("contentid", words.get(mPosition).getWord_correction_library_id());
                        MultipartBody.Part ID = MultipartBody.Part.createFormData("studentid", ids);
                        channeltype = MultipartBody.Part.createFormData("channeltype", "0");
                        Observable<UpLoadingBean> upLoadingBeanObservables = retrofits.create(IService.class).getUpLoadings(body, word_correction_library_id, ID, channeltype);
                        upLoadingBeanObservables.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new Observer<UpLoadingBean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {


                                    }

                                    @Override
                                    public void onNext(UpLoadingBean upLoadingBean) {

                                        // Result code "0" is the only code treated as success.
                                        if (upLoadingBean.getResultCode().equals("0")) {
                                            if (loadPop != null) {
                                                loadPop.getDismiss();
                                                loadPop = null;
                                            }
                                            bean = upLoadingBean;
                                            record.setClickable(true);
                                            un_grade.setVisibility(View.GONE);
                                            gread.setVisibility(View.VISIBLE);
                                            // Passing "2" selects the branch of `analyseAl` that
                                            // voices the score.
                                            analyseAl("2");

                                        } else {
                                            if (loadPop != null) {
                                                loadPop.getDismiss();
                                                loadPop = null;
                                            }
                                            Toast.makeText(HeartVideoPlay.this, R.string.分析失败, Toast.LENGTH_SHORT).show();
                                            record.setClickable(true);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {


                                        if (loadPop != null) {
                                            loadPop.getDismiss();
                                            loadPop = null;
                                        }
                                        Toast.makeText(HeartVideoPlay.this, R.string.分析失败, Toast.LENGTH_SHORT).show();
                                        record.setClickable(true);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }


                                });
                        disPose();
                    }
                });

    }

    /**
     * Needs `bean` to hold at least one `STresult` entry. It colours the word, sets up playback of
     * the recording, voices the score when zixun is "2", then fills the overall, accuracy, fluency
     * and integrity rows.
     */
    public void analyseAl(String zixun) {
        if (loadPop != null) {
            loadPop.getDismiss();
            loadPop = null;
        }
        UpLoadingBean.STresultBean STresultBean = bean.getSTresult().get(0);
        String oriresult = STresultBean.getOriresult();
        String result = STresultBean.getAccuracy().getResult();
        String result1 = STresultBean.getFluency().getResult();
        String result2 = STresultBean.getIntegrity().getResult();
        List<UpLoadingBean.STresultBean.AccuracyBean.WordlistBean> wordlist = STresultBean.getAccuracy().getWordlist();
        // Entry i of the word list colours character i of the word: for a three-character word
        // with flags 1, 0, 1, only the middle character turns red.
        for (int i = 0; i < wordlist.size(); i++) {
            if (wordlist.get(i).getIsRight().equals("0")) {
                style.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                style.setSpan(new ForegroundColorSpan(Color.BLACK), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        name.setText(style);
        rela.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.mipmap.record_play).into(record_gif);
        String localFile = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/LuYin/sss.wav";
        File file = new File(localFile);
        if (file.exists() && !ContextUtil.isDestroy(HeartVideoPlay.this)) {
            rela.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.record_play).into(record_gif);

        }
        // Plays the user's recording. If the file is missing only the idle icon is restored;
        // otherwise a new player starts only when none is playing, and the animated icon is shown
        // until completion.
        rela.setOnClickListener(new View.OnClickListener() {//播放录音
            @Override
            public void onClick(View view) {
                if (!file.exists()) {
                    if (!ContextUtil.isDestroy(HeartVideoPlay.this)){
                        rela.setVisibility(View.VISIBLE);
                        Glide.with(HeartVideoPlay.this).load(R.mipmap.record_play).into(record_gif);
                    }

                } else {
                    try {
                        if (recore_play==null) {
                            recore_play = new MediaPlayer();
                            recore_play.stop();
                            recore_play.reset();
                            recore_play.setDataSource(localFile);
                            recore_play.prepare();
                            recore_play.start();
                            if (!ContextUtil.isDestroy(HeartVideoPlay.this)) {
                                rela.setVisibility(View.VISIBLE);
                                Glide.with(HeartVideoPlay.this).load(R.drawable.playing).into(record_gif);
                            }
                            recore_play.setOnCompletionListener(mp -> {
                                mp.release();
                                recore_play=null;
                                // On completion the player is freed, the animation is stopped and
                                // the idle icon reloaded; when the view has no drawable this
                                // refresh is skipped.
                                GifDrawable drawable = (GifDrawable) record_gif.getDrawable();
                                if (drawable != null) {
                                    drawable.stop();

                                    rela.setVisibility(View.VISIBLE);
                                    if (!ContextUtil.isDestroy(HeartVideoPlay.this)) {
                                        Glide.with(HeartVideoPlay.this).load(R.mipmap.record_play).into(record_gif);
                                    }
                                }
                            });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if (recore_play != null) {
                            recore_play.release();
                            recore_play = null;
                        }
                    }

                }
            }
        });
        // The overall score drives the spoken clip; a value that is not an integer throws
        // `NumberFormatException` here.
        int synthesizeAl= Integer.parseInt(oriresult);
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Each call uses its own player, which frees itself when the clip finishes.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        getAssets();
        // Scores of 2 or below play `score_1` the first time and `score_0_1` afterwards; 3, 4 and
        // 5 each have their own clip; any other value plays nothing.
        if (zixun.equals("2")) {
            if (synthesizeAl <= 2) {
                if (sum == 0) {
                    sum = 1;
                    try {
                        AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw
                                .score_1);
                        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor
                                .getStartOffset(), fileDescriptor.getLength());
                        // Closing the descriptor right after `setDataSource` is allowed by the
                        // `MediaPlayer` contract; the player keeps its own reference.
                        fileDescriptor.close();
                        mediaPlayer.prepare();
                        mediaPlayer.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw
                                .score_0_1);
                        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor
                                .getStartOffset(), fileDescriptor.getLength());
                        fileDescriptor.close();
                        mediaPlayer.prepare();
                        mediaPlayer.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (synthesizeAl == 3) {
                try {
                    AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw
                            .score_3);
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor
                            .getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (synthesizeAl == 4) {
                try {
                    AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw
                            .score_4);
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor
                            .getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (synthesizeAl == 5) {
                try {
                    AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw
                            .score_5);
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor
                            .getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // When no clip started (no branch matched, zixun was not "2", or an exception was caught)
        // the completion listener never fires, so the player is released here instead.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.release();
        }
        // A value "n" from "0" to "5" marks the first n images as selected and the rest
        // unselected, e.g. "3" gives three selected and two unselected; any other value leaves the
        // row as it was.
        if (oriresult.equals("0")) {
            synthesize1.setBackgroundResource(R.mipmap.synthesize_unselect);
            synthesize2.setBackgroundResource(R.mipmap.synthesize_unselect);
            synthesize3.setBackgroundResource(R.mipmap.synthesize_unselect);
            synthesize4.setBackgroundResource(R.mipmap.synthesize_unselect);
            synthesize5.setBackgroundResource(R.mipmap.synthesize_unselect);
        } else if (oriresult.equals("1")) {
            synthesize1.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize2.setBackgroundResource(R.mipmap.synthesize_unselect);
            synthesize3.setBackgroundResource(R.mipmap.synthesize_unselect);
            synthesize4.setBackgroundResource(R.mipmap.synthesize_unselect);
            synthesize5.setBackgroundResource(R.mipmap.synthesize_unselect);
        } else if (oriresult.equals("2")) {
            synthesize1.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize2.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize3.setBackgroundResource(R.mipmap.synthesize_unselect);
            synthesize4.setBackgroundResource(R.mipmap.synthesize_unselect);
            synthesize5.setBackgroundResource(R.mipmap.synthesize_unselect);
        } else if (oriresult.equals("3")) {
            synthesize1.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize2.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize3.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize4.setBackgroundResource(R.mipmap.synthesize_unselect);
            synthesize5.setBackgroundResource(R.mipmap.synthesize_unselect);
        } else if (oriresult.equals("4")) {
            synthesize1.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize2.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize3.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize4.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize5.setBackgroundResource(R.mipmap.synthesize_unselect);
        } else if (oriresult.equals("5")) {
            synthesize1.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize2.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize3.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize4.setBackgroundResource(R.mipmap.synthesize_select);
            synthesize5.setBackgroundResource(R.mipmap.synthesize_select);
        }
        // Accuracy row, filled with the same n-of-five rule as the overall row.
        if (result.equals("0")) {
            accuracy1.setBackgroundResource(R.mipmap.grade_unselect);
            accuracy2.setBackgroundResource(R.mipmap.grade_unselect);
            accuracy3.setBackgroundResource(R.mipmap.grade_unselect);
            accuracy4.setBackgroundResource(R.mipmap.grade_unselect);
            accuracy5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result.equals("1")) {
            accuracy1.setBackgroundResource(R.mipmap.grade_select);
            accuracy2.setBackgroundResource(R.mipmap.grade_unselect);
            accuracy3.setBackgroundResource(R.mipmap.grade_unselect);
            accuracy4.setBackgroundResource(R.mipmap.grade_unselect);
            accuracy5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result.equals("2")) {
            accuracy1.setBackgroundResource(R.mipmap.grade_select);
            accuracy2.setBackgroundResource(R.mipmap.grade_select);
            accuracy3.setBackgroundResource(R.mipmap.grade_unselect);
            accuracy4.setBackgroundResource(R.mipmap.grade_unselect);
            accuracy5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result.equals("3")) {
            accuracy1.setBackgroundResource(R.mipmap.grade_select);
            accuracy2.setBackgroundResource(R.mipmap.grade_select);
            accuracy3.setBackgroundResource(R.mipmap.grade_select);
            accuracy4.setBackgroundResource(R.mipmap.grade_unselect);
            accuracy5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result.equals("4")) {
            accuracy1.setBackgroundResource(R.mipmap.grade_select);
            accuracy2.setBackgroundResource(R.mipmap.grade_select);
            accuracy3.setBackgroundResource(R.mipmap.grade_select);
            accuracy4.setBackgroundResource(R.mipmap.grade_select);
            accuracy5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result.equals("5")) {
            accuracy1.setBackgroundResource(R.mipmap.grade_select);
            accuracy2.setBackgroundResource(R.mipmap.grade_select);
            accuracy3.setBackgroundResource(R.mipmap.grade_select);
            accuracy4.setBackgroundResource(R.mipmap.grade_select);
            accuracy5.setBackgroundResource(R.mipmap.grade_select);
        }
        // Fluency row, same n-of-five rule.
        if (result1.equals("0")) {
            fluency1.setBackgroundResource(R.mipmap.grade_unselect);
            fluency2.setBackgroundResource(R.mipmap.grade_unselect);
            fluency3.setBackgroundResource(R.mipmap.grade_unselect);
            fluency4.setBackgroundResource(R.mipmap.grade_unselect);
            fluency5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result1.equals("1")) {
            fluency1.setBackgroundResource(R.mipmap.grade_select);
            fluency2.setBackgroundResource(R.mipmap.grade_unselect);
            fluency3.setBackgroundResource(R.mipmap.grade_unselect);
            fluency4.setBackgroundResource(R.mipmap.grade_unselect);
            fluency5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result1.equals("2")) {
            fluency1.setBackgroundResource(R.mipmap.grade_select);
            fluency2.setBackgroundResource(R.mipmap.grade_select);
            fluency3.setBackgroundResource(R.mipmap.grade_unselect);
            fluency4.setBackgroundResource(R.mipmap.grade_unselect);
            fluency5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result1.equals("3")) {
            fluency1.setBackgroundResource(R.mipmap.grade_select);
            fluency2.setBackgroundResource(R.mipmap.grade_select);
            fluency3.setBackgroundResource(R.mipmap.grade_select);
            fluency4.setBackgroundResource(R.mipmap.grade_unselect);
            fluency5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result1.equals("4")) {
            fluency1.setBackgroundResource(R.mipmap.grade_select);
            fluency2.setBackgroundResource(R.mipmap.grade_select);
            fluency3.setBackgroundResource(R.mipmap.grade_select);
            fluency4.setBackgroundResource(R.mipmap.grade_select);
            fluency5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result1.equals("5")) {
            fluency1.setBackgroundResource(R.mipmap.grade_select);
            fluency2.setBackgroundResource(R.mipmap.grade_select);
            fluency3.setBackgroundResource(R.mipmap.grade_select);
            fluency4.setBackgroundResource(R.mipmap.grade_select);
            fluency5.setBackgroundResource(R.mipmap.grade_select);
        }
        // Integrity row, shown in the `full` images, same n-of-five rule.
        if (result2.equals("0")) {
            full1.setBackgroundResource(R.mipmap.grade_unselect);
            full2.setBackgroundResource(R.mipmap.grade_unselect);
            full3.setBackgroundResource(R.mipmap.grade_unselect);
            full4.setBackgroundResource(R.mipmap.grade_unselect);
            full5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result2.equals("1")) {
            full1.setBackgroundResource(R.mipmap.grade_select);
            full2.setBackgroundResource(R.mipmap.grade_unselect);
            full3.setBackgroundResource(R.mipmap.grade_unselect);
            full4.setBackgroundResource(R.mipmap.grade_unselect);
            full5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result2.equals("2")) {
            full1.setBackgroundResource(R.mipmap.grade_select);
            full2.setBackgroundResource(R.mipmap.grade_select);
            full3.setBackgroundResource(R.mipmap.grade_unselect);
            full4.setBackgroundResource(R.mipmap.grade_unselect);
            full5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result2.equals("3")) {
            full1.setBackgroundResource(R.mipmap.grade_select);
            full2.setBackgroundResource(R.mipmap.grade_select);
            full3.setBackgroundResource(R.mipmap.grade_select);
            full4.setBackgroundResource(R.mipmap.grade_unselect);
            full5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result2.equals("4")) {
            full1.setBackgroundResource(R.mipmap.grade_select);
            full2.setBackgroundResource(R.mipmap.grade_select);
            full3.setBackgroundResource(R.mipmap.grade_select);
            full4.setBackgroundResource(R.mipmap.grade_select);
            full5.setBackgroundResource(R.mipmap.grade_unselect);
        } else if (result2.equals("5")) {
            full1.setBackgroundResource(R.mipmap.grade_select);
            full2.setBackgroundResource(R.mipmap.grade_select);
            full3.setBackgroundResource(R.mipmap.grade_select);
            full4.setBackgroundResource(R.mipmap.grade_select);
            full5.setBackgroundResource(R.mipmap.grade_select);
        }
    }


    @Override
    public void netSuccess(int flag, Object[] obj) {

    }

    /**
     * From API 23 (Android 6.0) on, collects the listed runtime permissions that are not yet
     * granted (here only `RECORD_AUDIO`). When all are granted it returns true; otherwise it asks
     * for them with request code 101 and returns false. Below API 23 it always returns true.
     */
    private boolean downloadZIP() {
        List<String> needPermissions = new ArrayList<>();
        String[] PERMISSION;
        int REQUEST_EXTERNAL_STORAGE = 101;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PERMISSION = new String[]{//安卓6.0及以上
                    Manifest.permission.RECORD_AUDIO
            };
            needPermissions.clear();
            for (int i = 0; i < PERMISSION.length; i++) {
                //判断是否授权了某一个权限
                if (ContextCompat.checkSelfPermission(this, PERMISSION[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    //List<String>放添加没有授权的权限
                    needPermissions.add(PERMISSION[i]);
                }
            }
            if (needPermissions.size() <= 0) {
                return true;
            }
            //申请权限
            ActivityCompat.requestPermissions(this, PERMISSION, REQUEST_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * Request code 101 matches the one sent by `downloadZIP`. Only the first result is checked,
     * and when it is granted the record button is clicked again so recording starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (101 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            record.performClick();
        }
    }

    /**
     * Resets the cover image on every resume.
     */
    @Override
    protected void onResume() {
        video.setImgaview(this,image);
        super.onResume();
    }

    /**
     * Binds the ButterKnife fields and registers for `ScheduleBen` events; `onDestroy`
     * unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.heart_play_video;
    }

    /**
     * Tints the status bar, may show a one-time notice about mobile data, then reads the word list
     * and starting index from the intent and starts the first video.
     */
    @Override
    public void setUpView() {

        Window window = this.getWindow();
        //设置该参数为true才能设置statuBar的颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //更改状态栏颜色
        window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        String s = SharedPrefrenceUtils.getString(this, "internet");
        String s1 = SharedPrefrenceUtils.getString(this, "internets");
        // The notice is shown only when not on Wi-Fi but some network is available, the
        // "internets" preference is still empty, and "internet" is empty or "allow"; saving
        // "internets" keeps it from being shown again.
        if (!NetCheckUtil.isWIFIConnection(this)) {
            if (NetCheckUtil.checkNet(this)) {//流量网络
                if (s1.isEmpty()) {
                    if (s.isEmpty() || s.equals("allow")) {
                        SharedPrefrenceUtils.saveString(this, "internets", "s");
                        ToastUtils.show(this, R.string.移动网络);
                    }
                }
            }
        }
        Intent intent = getIntent();
        String position = intent.getStringExtra("position");
        // The position arrives as a string extra; a missing or non-numeric value makes `parseInt`
        // throw.
        mPosition = Integer.parseInt(position);
        words =(List<UniLIstBean.DataBean.WordsBean>) intent.getSerializableExtra("words");
        image = words.get(mPosition).getImage();
        startVideo(words.get(mPosition).getVideo());
    }

    @Override
    public void setUpData() {

    }
    /**
     * Switches the player to a new URL on the main thread, after dismissing any navigation popup
     * and restoring the window alpha.
     */
    public void startVideo(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                    getAlp();
                }
                video.fullscreenButton.setVisibility(View.GONE);
                video.tinyBackImageView.setVisibility(View.GONE);
                // Static player flags: progress is not saved and the Wi-Fi warning dialog counts
                // as already shown, so playback starts directly.
                Jzvd.SAVE_PROGRESS = false;
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
                HeartVideo.TOOL_BAR_EXIST = false;
                video.setUp(url, "");
                video.setImgaview(HeartVideoPlay.this,image);
                video.startVideo();
            }
        });

    }

    /**
     * Sets the window alpha to 0.6 with dimming behind; `getAlp` puts both back.
     */
    public void setAlp() {//设置背景的透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = .6f;//1为完全不透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置背景变灰
        getWindow().setAttributes(params);
    }

    public void getAlp() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;//1为完全不透明
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置背景
        getWindow().setAttributes(params);

    }

    /**
     * Returns the text after the last slash: "a/b/c.mp4" gives "c.mp4", and a string without a
     * slash is returned whole, since lastIndexOf gives -1 and the substring starts at 0.
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Pauses the playing video through the library's static helper before the activity pauses.
     */
    @Override
    protected void onPause() {
        JzvdStd.goOnPlayOnPause();
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // When `Jzvd.backPress()` returns true the player has handled the press, and the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Unregisters from EventBus, cancels the countdown and any pending upload delay, stops an
     * active recording, then releases all videos.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        disPose();
        if (recordUtils != null) {
            recordUtils.stopRecord();
            recordUtils = null;
        }
        JzvdStd.releaseAllVideos();
        super.onDestroy();
    }


}
