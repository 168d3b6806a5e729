/*
 * Shows one word's details: its picture, phonetics, translations, example sentence, practice
 * count, best score and an optional ad banner, all loaded by presenter request 56 into dataDTO.
 * Word, sentence and reference audio share the single mediaPlayer field, and a non-null player
 * makes every play button ignore taps. The read-aloud popup records up to 20 seconds of speech and
 * uploads the WAV through Retrofit about 300 ms after recording stops, then shows the returned
 * rating as rows of five stars with an audio cue. Sharing a result sends request 42, and its
 * success opens the share screen. Any path into the popup, share or video needs netSuccess(56) to
 * have filled dataDTO first.
 */
package com.elvania.android.word;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.elvania.SketchActivity;
import com.elvania.android.OperateWeb;
import com.elvania.android.VipActivity;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.BannerBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.ShareInsertBean;
import com.elvania.android.bean.UpLoadingBean;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.tongue.TonGueActivity;
import com.elvania.android.utils.Circlegre;
import com.elvania.android.utils.ContextUtil;
import com.elvania.android.utils.IService;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.ParameterUtil;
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

public class WordDetailsActivity extends BaseMvpActivitys {
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.ad_close)
    ImageView ad_close;
    @BindView(R.id.ad_banner)
    RelativeLayout ad_banner;
    @BindView(R.id.ad_picure)
    ImageView ad_picure;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.en_play)
    ImageView en_play;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.audio)
    LinearLayout audio;
    @BindView(R.id.am_play)
    ImageView am_play;
    @BindView(R.id.am_phone)
    TextView am_phone;
    @BindView(R.id.example_play)
    ImageView example_play;
    @BindView(com.mobile.auth.R.id.content)
    TextView content;
    @BindView(R.id.Chinese)
    TextView Chinese;
    @BindView(R.id.word)
    TextView word;
    @BindView(R.id.chinese_text)
    TextView chinese_text;
    @BindView(R.id.grade_num)
    TextView grade_num;
    @BindView(R.id.skip_num)
    TextView skip_num;
    @BindView(androidx.camera.view.R.id.video)
    ImageView video;
    @BindView(R.id.read)
    LinearLayout read;
    @BindView(R.id.en_constra)
    ConstraintLayout en_constra;
    @BindView(R.id.am_constra)
    ConstraintLayout am_constra;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    @BindView(R.id.clause)
    LinearLayout clause;
    @BindView(R.id.liju)
    ConstraintLayout liju;
    /**
     * Word id taken from the launching intent; it is sent with every details request and every log
     * event.
     */
    private String id;
    /**
     * True when tapping the record button should start a new take; it is false only while a
     * recording is running.
     */
    private boolean isRecord = true;
    /**
     * Twenty-second countdown that drives the progress ring; endRecord, the popup's back button
     * and onDestroy cancel it.
     */
    private CountDownTimer timer;
    private Circlegre circle;
    private TextView text;
    private ImageView record, luzhi;
    private UpLoadingBean bean;
    private RecordUtils recordUtils;
    /**
     * popupUtils is the read popup, and the image, video and read handlers check it for null
     * before opening anything else. loadPop is the loading overlay shown while an upload is
     * pending, and popupUtils1 is the overlay shown while a share request is pending.
     */
    private PopupUtils popupUtils, loadPop, popupUtils1;
    private ImageView accuracy1, accuracy2, accuracy3, accuracy4, accuracy5, fluency1, fluency2, fluency3, fluency4, fluency5, full1, full2, full3, full4, full5;
    private TextView score_text;
    /**
     * First scoring entry of the last accepted upload; the share button and the share result both
     * read its result id and total.
     */
    private UpLoadingBean.STresultBean sTresultBean;
    private ImageView audioplay, recordgif, share;
    private LinearLayout recordgif_liner, share_liner;
    /**
     * Plays the user's own recording, separate from mediaPlayer, so it does not block the word
     * audio buttons.
     */
    private MediaPlayer recore_play;
    private TextView name, state;
    private RelativeLayout grade;
    /**
     * Stays 0 until the first low score of this activity instance, which plays score_1; later low
     * scores play score_0_1 instead.
     */
    private int sum = 0;
    /**
     * Null until request 56 succeeds; the popup, share, video and audio handlers all dereference
     * it.
     */
    private DetailsBean.DataDTO dataDTO;
    /**
     * Subscription for the short delay before uploading; disPose() cancels it so a back tap or
     * onDestroy stops a pending upload.
     */
    private Disposable mTimeObserver;
    private String url;
    private MultipartBody.Part channeltype;
    /**
     * Player for word, sentence and reference audio. It is non-null only while a clip is set up or
     * playing, so the play handlers test it to avoid overlapping clips.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Enlarged-image popup; the read button is ignored while it is open.
     */
    private PopupUtils imgPop;
    private int is_adv = 0;
    private String adv_picture;
    private List<BannerBean> bannerlist;
    /**
     * Set when the VIP check refuses the video or read action, so onResume fetches the details
     * again when the user returns.
     */
    private boolean isck = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_word_details;
    }

    @Override
    public void setUpView() {
        id = getIntent().getStringExtra("id");
        String usetId = ParameterUtil.getUsetId(this);
        // Request code 56 fetches the details; netSuccess handles the reply, fills dataDTO and
        // wires every click handler.
        mPresenter.getData(56, usetId, id);
        retu.setOnClickListener(v -> finish());

        // Reports a page-view event through the presenter.
        LogUpload.GoLog(this, ReportUtil.param("20", "0", id, 5, 0), mPresenter);
    }

    @Override
    public void setUpData() {

    }


    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    /**
     * Refetches only after a refused VIP check, so the data is refreshed once the user comes back,
     * possibly as a member. The first resume does nothing because setUpView has already fetched.
     */
    @Override
    protected void onResume() {
        if (isck == true) {
            String usetId = ParameterUtil.getUsetId(WordDetailsActivity.this);
            mPresenter.getData(56, usetId, id);
        }
        super.onResume();
    }

    /**
     * Inflates the read popup and stores its views in fields that recordStart, endRecord,
     * getRecordAl and analyseAl reuse. dataDTO must be set before this runs. It dims the window
     * and auto-plays the UK audio with type "4", so the speaker icon in the popup resets when the
     * clip ends.
     */
    private void getReadPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.word_read_pop, null);
        record = view.findViewById(R.id.record);
        text = view.findViewById(butterknife.R.id.text);
        circle = view.findViewById(R.id.circle);
        luzhi = view.findViewById(R.id.luzhi);
        name = view.findViewById(R.id.name);
        grade = view.findViewById(R.id.grade);
        state = view.findViewById(R.id.state);
        score_text = view.findViewById(R.id.score_text);
        accuracy1 = view.findViewById(R.id.accuracy1);
        accuracy2 = view.findViewById(R.id.accuracy2);
        accuracy3 = view.findViewById(R.id.accuracy3);
        accuracy4 = view.findViewById(R.id.accuracy4);
        accuracy5 = view.findViewById(R.id.accuracy5);
        fluency1 = view.findViewById(R.id.fluency1);
        fluency2 = view.findViewById(R.id.fluency2);
        fluency3 = view.findViewById(R.id.fluency3);
        fluency4 = view.findViewById(R.id.fluency4);
        fluency5 = view.findViewById(R.id.fluency5);
        full1 = view.findViewById(R.id.full1);
        full2 = view.findViewById(R.id.full2);
        full3 = view.findViewById(R.id.full3);
        full4 = view.findViewById(R.id.full4);
        full5 = view.findViewById(R.id.full5);
        ImageView retu = view.findViewById(R.id.retu);
        audioplay = view.findViewById(R.id.audio_play);
        recordgif_liner = view.findViewById(R.id.recordgif_liner);
        recordgif = view.findViewById(R.id.recordgif);
        share_liner = view.findViewById(R.id.share_liner);
        share = view.findViewById(R.id.share);
        name.setText(word.getText().toString());
        popupUtils = new PopupUtils();
        popupUtils.getBottom(view, constra);
        // Video stays disabled while the popup is open; the popup's back button enables it again.
        video.setClickable(false);
        Glide.with(this).load(R.mipmap.word_read).into(record);
        Glide.with(this).load(R.mipmap.play).into(audioplay);
        setAlp();
        PlayAudio(dataDTO.getUK_audio(), "4");
        Glide.with(this).asGif().load(R.drawable.laba).into(audioplay);
        audioplay.setOnClickListener(v -> {
            PlayAudio(dataDTO.getUK_audio(), "4");
            Glide.with(this).asGif().load(R.drawable.laba).into(audioplay);//laba
        });
        // Starts a take only when none is running. downloadZIP() returns true only if microphone
        // permission is already held; otherwise it asks for it and onRequestPermissionsResult
        // repeats these same steps. Any reference clip is released first so it does not play into
        // the recording.
        record.setOnClickListener(v -> {
            if (isRecord) {
                if (downloadZIP() == true) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    Glide.with(this).load(R.mipmap.play).into(audioplay);
                    text.setVisibility(View.VISIBLE);
                    isRecord = false;
                    recordStart();
                    circle.setVisibility(View.VISIBLE);
                    record.setVisibility(View.GONE);
                    luzhi.setVisibility(View.VISIBLE);
                    if (ContextUtil.isDestroy(this) == false) {
                        Glide.with(this).load(R.mipmap.circle).into(luzhi);
                    }
                    // The 20000 ms ring duration matches the 20 * 1000 ms countdown in getTimes,
                    // so the ring fills exactly when the timer ends.
                    circle.setDuration(20000);
                    getTimes();
                }
            }
        });
        // Manual stop. Record stays disabled until the upload result or an error enables it again.
        // The loading overlay is only created when none is showing, so a second tap does not stack
        // overlays.
        luzhi.setOnClickListener(v -> {
            record.setClickable(false);
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_loading_sila, null);//首次录制之后
            ImageView image = inflate.findViewById(R.id.img);
            Glide.with(this).load(R.mipmap.load).into(image);
            if (loadPop == null) {
                loadPop = new PopupUtils();
                loadPop.getPop(inflate, constra);
                Glide.with(this).load(R.mipmap.play).into(audioplay);
            }
            isRecord = true;
            circle.setVisibility(View.GONE);
            endRecord();
        });
        // Closes the popup and tears everything down: it refetches details so the practice count
        // and best score update, dismisses all three popups, stops playback, recording and the
        // countdown, cancels any pending upload, and restores the window brightness.
        retu.setOnClickListener(v -> {
            String usetId = ParameterUtil.getUsetId(this);
            mPresenter.getData(56, usetId, id);
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
                video.setClickable(true);
            }
            if (popupUtils1 != null) {
                popupUtils1.getDismiss();
                popupUtils1 = null;
            }
            if (loadPop != null) {
                loadPop.getDismiss();
                loadPop = null;
            }
            if (recore_play != null) {
                recore_play.stop();
                recore_play.release();
                recore_play = null;
            }
            record.setVisibility(View.VISIBLE);
            luzhi.setVisibility(View.GONE);
            if (ContextUtil.isDestroy(this) == false) {
                Glide.with(this).load(R.mipmap.reads).into(record);
            }
            if (recordUtils != null) {
                recordUtils.stopRecord();
                recordUtils = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            text.setVisibility(View.GONE);
            isRecord = true;
            record.setClickable(true);
            disPose();
            getAlp();
        });
    }

    /**
     * Returns true when RECORD_AUDIO may be used. Below Android M there is no runtime check, so it
     * returns true. On M and later it returns true only if the permission is already granted;
     * otherwise it requests it with code 101 and falls through to the final expression, which is
     * then false.
     */
    private boolean downloadZIP() {
        boolean flag = true;
        List<String> mPermissionList = new ArrayList<>();
        String[] permissions = {Manifest.permission.RECORD_AUDIO,};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();//清空已经允许的没有通过的权限
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加还未授予的权限
                }
            }
            //申请权限
            if (mPermissionList.size() > 0) {
                //有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this, permissions, 101);
            } else {
                //说明权限都已经通过
                return flag;
            }
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * Continues a start that was held back by the permission prompt. After a grant, downloadZIP()
     * rechecks and now returns true, so the same start sequence as the record button runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (downloadZIP() == true) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        Glide.with(this).load(R.mipmap.play).into(audioplay);
                    }
                    text.setVisibility(View.VISIBLE);
                    isRecord = false;
                    recordStart();
                    circle.setVisibility(View.VISIBLE);
                    record.setVisibility(View.GONE);
                    luzhi.setVisibility(View.VISIBLE);
                    if (ContextUtil.isDestroy(this) == false) {
                        Glide.with(this).load(R.mipmap.circle).into(luzhi);
                    }
                    circle.setDuration(20000);
                    getTimes();
                }
            }
        }
    }

    /**
     * Creates the countdown on the UI thread because its callbacks touch views. It runs 20 s and
     * ticks every 100 ms, and onFinish stops the take exactly as a manual tap on the stop button
     * does.
     */
    private void getTimes() {
        runOnUiThread(() -> {
            timer = new CountDownTimer(20 * 1000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress is elapsed milliseconds. For example, 14,300 ms left gives progress
                    // 5,700 and the label "14s", because the cast to int happens before the
                    // integer division by 1000.
                    int i = (int) (20 * 1000 - millisUntilFinished);
                    circle.setProgress(i);
                    text.setText(((int) millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    record.setClickable(false);
                    View inflate = LayoutInflater.from(WordDetailsActivity.this).inflate(R.layout.layout_loading_sila, null);
                    ImageView image = inflate.findViewById(R.id.img);
                    if (ContextUtil.isDestroy(WordDetailsActivity.this) == false) {
                        Glide.with(WordDetailsActivity.this).load(R.mipmap.load).into(image);
                    }
                    if (loadPop == null) {
                        loadPop = new PopupUtils();
                        loadPop.getPop(inflate, constra);
                    }
                    isRecord = true;
                    circle.setVisibility(View.GONE);
                    endRecord();
                }
            }.start();
        });

    }


    /**
     * Hides the previous score, speaker and share views, then opens a new recorder under the name
     * "word" and starts capturing.
     */
    public void recordStart() {
        name.setVisibility(View.VISIBLE);
        audioplay.setVisibility(View.VISIBLE);
        grade.setVisibility(View.GONE);
        recordgif_liner.setVisibility(View.GONE);
        share_liner.setVisibility(View.GONE);
        recordUtils = new RecordUtils();
        recordUtils.initMinBufferSize();
        recordUtils.initAudioRecord();
        recordUtils.startRecord("word");
        state.setText("录音中，点击结束");
    }


    /**
     * Requires recordUtils and timer to be non-null; recordStart and getTimes set them before any
     * path here can run. Any earlier pending upload is disposed before getRecordAl schedules a new
     * one.
     */
    public void endRecord() {
        record.setVisibility(View.VISIBLE);
        luzhi.setVisibility(View.GONE);
        if (ContextUtil.isDestroy(this) == false) {
            Glide.with(this).load(R.mipmap.reads).into(record);
        }
        recordUtils.stopRecord();
        recordUtils = null;
        timer.cancel();
        text.setVisibility(View.GONE);
        record.setClickable(true);
        disPose();
        getRecordAl();
        state.setText("重新录音");
    }

    /**
     * Does nothing when no upload is pending or the pending one has already been disposed.
     */
    private void disPose() {
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }

    /**
     * Delay in interval ticks before the upload fires. With one tick per millisecond, i = 299
     * gives 300 - 299 = 1 and waits, while i = 300 gives 0 and uploads, so the upload starts about
     * 300 ms after endRecord.
     */
    private int preTime = 300;

    public void getRecordAl() {
        url = "http://platform.example:8080/";
        Log.i("timesss", new TimeUtils().getTime());
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // Ticks are produced on the io scheduler and handled on the main thread. The branch below
        // disposes the subscription first, so the upload is sent once.
        mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)//毫秒
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> {
                    if (preTime - i <= 0) {
                        disPose();
                        Retrofit build = new Retrofit.Builder()
                                .baseUrl(url)
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okHttpClient)
                                .build();
                        // The uploaded file is word.wav in the LuYin folder under the app's
                        // external files directory.
                        String path = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/LuYin/" + "word.wav";
                        File file = new File(path);
                        // Student id comes from the "ID" shared preference, and the content id
                        // comes from the loaded word's library id.
                        String id = SharedPrefrenceUtils.getString(this, "ID");
                        RequestBody rb1 = RequestBody.create(MediaType.parse("audio/x-wav"), file);
                        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file", file.getName(), rb1);
                        MultipartBody.Part contentid = MultipartBody.Part.createFormData("contentid", dataDTO.getWord_library_id());
                        MultipartBody.Part studentid = MultipartBody.Part.createFormData("studentid", id);
                        channeltype = MultipartBody.Part.createFormData("channeltype", "3");
                        IService api = build.create(IService.class);
                        Observable<UpLoadingBean> upLoadingBeanObservable = api.getUpLoadings(file1, contentid, studentid, channeltype);
                        upLoadingBeanObservable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<UpLoadingBean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(UpLoadingBean upLoadingBean) {
                                        // A result code of "0" means the recording was scored. Any
                                        // other code is passed to onError, so the loading overlay
                                        // is removed, a toast is shown and record is enabled
                                        // again.
                                        if (upLoadingBean.getResultCode().equals("0")) {
                                            name.setVisibility(View.GONE);
                                            audioplay.setVisibility(View.GONE);
                                            if (loadPop != null) {
                                                loadPop.getDismiss();
                                                loadPop = null;
                                            }
                                            bean = upLoadingBean;
                                            record.setClickable(true);
                                            grade.setVisibility(View.VISIBLE);
                                            // Type "2" makes analyseAl play the spoken score cue
                                            // as well as filling in the stars.
                                            analyseAl("2");//解析成功
                                            share_liner.setVisibility(View.VISIBLE);
                                            recordgif_liner.setVisibility(View.VISIBLE);
                                            Glide.with(WordDetailsActivity.this).load(R.mipmap.word_recordplay).into(recordgif);
                                        } else {
                                            onError(new IllegalStateException("upload refused: " + upLoadingBean.getResultCode()));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        //解析失败
                                        if (loadPop != null) {
                                            loadPop.getDismiss();
                                            loadPop = null;
                                        }
                                        Toast.makeText(WordDetailsActivity.this, R.string.分析失败, Toast.LENGTH_SHORT).show();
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
     * Reads the first entry of bean's scoring list, so bean must hold at least one entry. It wires
     * playback of the user's recording, plays a cue chosen by oriresult when types is "2", and
     * sets three rows of five stars from the accuracy, fluency and integrity ratings.
     */
    public void analyseAl(String types) {
        if (loadPop != null) {
            loadPop.getDismiss();
            loadPop = null;
        }

        sTresultBean = bean.getSTresult().get(0);
        String oriresult = sTresultBean.getOriresult();
        String result = sTresultBean.getAccuracy().getResult();
        String result1 = sTresultBean.getFluency().getResult();
        String result2 = sTresultBean.getIntegrity().getResult();

        String path = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/LuYin/" + "word.wav";
        File file = new File(path);
        if (file.exists()) {
            if (ContextUtil.isDestroy(this) == false) {
                Glide.with(WordDetailsActivity.this).load(R.mipmap.record_play).into(recordgif);
            }
        }
        // Plays back the user's recording only when no playback is running, so repeated taps are
        // ignored until it finishes. Share and record are disabled during playback and enabled
        // again on completion.
        recordgif.setOnClickListener(v -> {
            if (file.exists() == false) {
                if (ContextUtil.isDestroy(this) == false) {
                    Glide.with(WordDetailsActivity.this).load(R.mipmap.record_play).into(recordgif);
                }
            } else {
                try {//需要实例化MediaPlayer，然后初始化它，最后调用start()方法开启
                    if (recore_play == null) {
                        recore_play = new MediaPlayer();
                        recore_play.stop();
                        recore_play.reset();
                        recore_play.setDataSource(path);
                        recore_play.prepare();
                        recore_play.start();
                        share.setClickable(false);
                        record.setClickable(false);
                        if (ContextUtil.isDestroy(this) == false) {
                            Glide.with(this).load(R.drawable.playing).into(recordgif);
                        }
                        // On completion the player is released and the field cleared, which lets
                        // the next tap start a fresh playback. The playing animation is stopped
                        // and the idle icon restored.
                        recore_play.setOnCompletionListener(mp -> {
                            mp.release();
                            recore_play = null;
                            GifDrawable gif = (GifDrawable) recordgif.getDrawable();
                            if (gif != null) {
                                gif.stop();
                                if (ContextUtil.isDestroy(this) == false) {
                                    Glide.with(this).load(R.mipmap.record_play).into(recordgif);
                                }
                            }
                            share.setClickable(true);
                            record.setClickable(true);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (recore_play != null) {
                        recore_play.release();
                        recore_play = null;
                    }
                }
            }
        });
        // The total score is shown with the "分" suffix.
        score_text.setText(sTresultBean.getTotal() + "分");
        // oriresult must be numeric; a non-numeric value throws NumberFormatException here, before
        // any star is drawn.
        int i = Integer.parseInt(oriresult);
        // This local player shadows the field, so the cue does not block the word audio buttons.
        // It releases itself when the clip ends.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        getAssets();
        // Cue choice: 0 to 2 plays score_1 the first time and score_0_1 afterwards, and 3, 4 and 5
        // each play their own clip. Any other value plays nothing. For example, oriresult "4"
        // plays score_4.
        if (types.equals("2")) {
            if (i <= 2) {
                if (sum == 0) {
                    sum = 1;
                    try {
                        AssetFileDescriptor file1 = getResources().openRawResourceFd(R.raw.score_1);
                        mediaPlayer.setDataSource(file1.getFileDescriptor(), file1.getStartOffset(), file1.getLength());
                        // The descriptor can be closed once setDataSource has been given its
                        // offset and length.
                        file1.close();
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                    }
                } else {
                    try {
                        AssetFileDescriptor file2 = getResources().openRawResourceFd(R.raw.score_0_1);
                        mediaPlayer.setDataSource(file2.getFileDescriptor(), file2.getStartOffset(), file2.getLength());
                        file2.close();
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                    }
                }
            } else if (i == 3) {
                try {
                    AssetFileDescriptor file3 = getResources().openRawResourceFd(R.raw.score_3);
                    mediaPlayer.setDataSource(file3.getFileDescriptor(), file3.getStartOffset(), file3.getLength());
                    file3.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                }
            } else if (i == 4) {
                try {
                    AssetFileDescriptor file4 = getResources().openRawResourceFd(R.raw.score_4);
                    mediaPlayer.setDataSource(file4.getFileDescriptor(), file4.getStartOffset(), file4.getLength());
                    file4.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                }
            } else if (i == 5) {
                try {
                    AssetFileDescriptor file5 = getResources().openRawResourceFd(R.raw.score_5);
                    mediaPlayer.setDataSource(file5.getFileDescriptor(), file5.getStartOffset(), file5.getLength());
                    file5.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                }
            }
        }
        // Each rating "0" to "5" selects that many leading stars. For example, "3" selects
        // accuracy1 to accuracy3 and clears 4 and 5. Any other string leaves the row as it was.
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
        // Shows a loading overlay and sends request 42 with this result's id. netSuccess or
        // netFailed dismisses the overlay.
        share.setOnClickListener(v -> {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_loadingpop, null);
            popupUtils1 = new PopupUtils();
            popupUtils1.getPop(inflate, constra);
            mPresenter.getData(42, sTresultBean.getResultid(), 12);

        });
    }

    /**
     * Only a failed share request needs cleanup here, because it is the only request that shows
     * popupUtils1.
     */
    @Override
    public void netFailed(int request, Throwable t) {
        super.netFailed(request, t);
        if (request == 42 && popupUtils1 != null) {
            popupUtils1.getDismiss();
            popupUtils1 = null;
        }
    }

    @Override
    public void netSuccess(int request, Object[] o) {
        // Details are applied only when the result is "200", and only the first data entry is
        // used. On any other result the screen keeps its previous content.
        if (request == 56) {
            DetailsBean detailsBean = (DetailsBean) o[0];
            if (detailsBean.getResult().equals("200")) {
                dataDTO = detailsBean.getData().get(0);
                Glide.with(this).load(dataDTO.getPicture()).into(img);
                word.setText(dataDTO.getWord_text());
                chinese_text.setText(dataDTO.getWord_chinese());
                if (dataDTO.getUK_phone() != null) {
                    phone.setVisibility(View.VISIBLE);
                    // A UK phonetic of 9 or more characters stacks the phonetic and speaker
                    // vertically. For example, 10 characters lay them out vertically, while 8 keep
                    // them side by side.
                    if (dataDTO.getUK_phone().length() >= 9) {
                        audio.setOrientation(LinearLayout.VERTICAL);
                    } else {
                        audio.setOrientation(LinearLayout.HORIZONTAL);
                    }
                    phone.setText(dataDTO.getUK_phone());
                } else {
                    phone.setVisibility(View.GONE);
                }
                if (dataDTO.getAM_phone() != null) {
                    am_phone.setText(dataDTO.getAM_phone());
                    am_phone.setVisibility(View.VISIBLE);
                } else {
                    am_phone.setVisibility(View.GONE);
                }

                // The UK play button appears if either the UK or the children's audio exists; its
                // click prefers the children's audio.
                if (dataDTO.getUK_audio() == null && dataDTO.getChildren_audio() == null) {
                    en_play.setVisibility(View.GONE);
                } else {
                    en_play.setVisibility(View.VISIBLE);
                }

                if (dataDTO.getAM_audio() != null) {
                    am_play.setVisibility(View.VISIBLE);
                } else {
                    am_play.setVisibility(View.GONE);
                }
                Glide.with(this).load(R.mipmap.heart_paly).into(en_play);
                Glide.with(this).load(R.mipmap.heart_paly).into(am_play);
                Glide.with(this).load(dataDTO.getVideo_picture()).into(video);
                // An empty sentence hides the whole example block.
                if (dataDTO.getSentence().isEmpty() == false) {
                    liju.setVisibility(View.VISIBLE);
                    content.setText(dataDTO.getSentence());
                    Chinese.setText(dataDTO.getSentence_chinese());
                    Glide.with(this).load(R.mipmap.play).into(example_play);
                } else {
                    liju.setVisibility(View.GONE);
                }
                // Opens the enlarged picture only when the read popup is closed, playing the
                // children's audio if present and otherwise the UK audio.
                img.setOnClickListener(v -> {
                    if (popupUtils == null) {
                        if (dataDTO.getChildren_audio() != null) {
                            imgUp(dataDTO.getPicture(), dataDTO.getChildren_audio());
                        } else {
                            imgUp(dataDTO.getPicture(), dataDTO.getUK_audio());
                        }
                    }
                });
                // Ignored while any clip plays. Type "1" makes the completion listener put back
                // this button's idle icon.
                en_constra.setOnClickListener(v -> {
                    if (mediaPlayer == null) {
                        LogUpload.getLog(this, ReportUtil.param("20", "0", id, 7, 0));
                        if (dataDTO.getChildren_audio() != null) {
                            PlayAudio(dataDTO.getChildren_audio(), "1");
                        } else {
                            PlayAudio(dataDTO.getUK_audio(), "1");
                        }
                        Glide.with(this).asGif().load(R.drawable.heart_laba).into(en_play);
                    }
                });
                am_constra.setOnClickListener(v -> {
                    if (mediaPlayer == null) {
                        LogUpload.getLog(this, ReportUtil.param("20", "0", id, 7, 0));
                        PlayAudio(dataDTO.getAM_audio(), "2");
                        Glide.with(this).asGif().load(R.drawable.heart_laba).into(am_play);
                    }
                });
                example_play.setOnClickListener(v -> {
                    if (mediaPlayer == null) {
                        LogUpload.getLog(this, ReportUtil.param("20", "0", id, 10, 0));
                        PlayAudio(dataDTO.getSentence_audio(), "3");
                        Glide.with(this).asGif().load(R.drawable.laba).into(example_play);
                    }
                });
                clause.setOnClickListener(v -> {
                    Clause(dataDTO.getWord_chinese_more(), dataDTO.getWord_text());
                });
                skip_num.setText(dataDTO.getAI_num() + "次");
                grade_num.setText(dataDTO.getAI_highest_score() + "分");
                // When the VIP check refuses, isck makes onResume refetch. Otherwise: Wi-Fi plays
                // at once; mobile data plays only if the "internet" preference is empty or
                // "allow"; with no network a toast is shown. The button is disabled during the
                // check and enabled again on every path that does not launch playback.
                video.setOnClickListener(v -> {
                    if (popupUtils == null) {
                        if (new OpenVipUtils().getVip(WordDetailsActivity.this, "1", constra, 2) == false) {
                            isck = true;
                        } else {
                            video.setClickable(false);
                            if (NetCheckUtil.isWIFIConnection(this)) {
                                getVideo();
                            } else if (NetCheckUtil.checkNet(this)) {
                                String internet = SharedPrefrenceUtils.getString(this, "internet");
                                if (internet.isEmpty() || internet.equals("allow")) {
                                    getVideo();
                                } else {
                                    video.setClickable(true);
                                    if (internet.equals("allow") == false) {
                                        ToastUtils.show(this, R.string.已禁止移动网络播放);
                                    }
                                }
                            } else {
                                video.setClickable(true);
                                ToastUtils.show(this, R.string.网络异常);
                            }
                        }
                    }
                });
                // Ignored while the enlarged image is open. Otherwise it logs the action and opens
                // the read popup, but only for VIP users.
                read.setOnClickListener(v -> {
                    if (imgPop == null) {
                        LogUpload.getLog(this, ReportUtil.param("20", "0", id, 11, 0));
                        if (new OpenVipUtils().getVip(WordDetailsActivity.this, "1", constra, 2) == false) {
                            isck = true;
                        } else {
                            getReadPop();
                        }
                    }
                });

                // bannerlist is only assigned when is_adv is 1. The && below short-circuits, so
                // the list is not touched when ads are off.
                is_adv = dataDTO.getIs_adv();
                if (is_adv == 1) {
                    adv_picture = dataDTO.getAdv_picture();
                    bannerlist = dataDTO.getBanners();
                }
                if (is_adv == 1 && bannerlist.size() > 0) {
                    //显示banner
                    Glide.with(WordDetailsActivity.this).load(adv_picture).into(ad_picure);
                    ad_picure.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ad_picure.setOnClickListener(v -> {
                        advBannerClick(bannerlist);
                    });
                    ad_banner.setVisibility(View.VISIBLE);

                }

                // The close button is wired on every successful load, even when the banner stays
                // hidden.
                ad_close.setOnClickListener(v -> {
                    //关闭banner
                    closeAdvBanner();
                });

            }
        }
        // The share reply first removes the loading overlay. On "200" it opens the share screen
        // with the share id, word, total score, type "0" and the follow count as a string, then
        // closes the read popup and refetches the details.
        if (request == 42) {
            ShareInsertBean shareInsertBean = (ShareInsertBean) o[0];
            if (popupUtils1 != null) {
                popupUtils1.getDismiss();
                popupUtils1 = null;
            }
            if (shareInsertBean.getResult().equals("200")) {
                String shareId = shareInsertBean.getData().getShare_id();
                int follow_num = shareInsertBean.getData().getFollow_num();
                Intent intent2 = new Intent(WordDetailsActivity.this, WordShareActivity.class);
                intent2.putExtra("shareid", shareId);
                intent2.putExtra("word", word.getText().toString());
                intent2.putExtra("score", sTresultBean.getTotal());
                intent2.putExtra("type", "0");
                intent2.putExtra("readnum", follow_num + "");
                startActivity(intent2);
                if (popupUtils != null) {
                    getAlp();
                    popupUtils.getDismiss();
                    popupUtils = null;
                    video.setClickable(true);
                    String usetId = ParameterUtil.getUsetId(WordDetailsActivity.this);
                    mPresenter.getData(56, usetId, id);
                }
            } else {
                if (popupUtils1 != null) {
                    popupUtils1.getDismiss();
                    popupUtils1 = null;
                }
                ToastUtils.show(this, "分享内容不存在");
            }
        }
    }


    /**
     * Shows the extended meaning in its own popup. Literal backslash-n pairs in the text become
     * real line breaks, so "a\\nb" shows as two lines. The local PopupUtils shadows the field, so
     * this popup does not block the other handlers.
     */
    public void Clause(String content, String word) {
        LogUpload.getLog(this, ReportUtil.param("20", "0", id, 8, 0));
        View clause = LayoutInflater.from(this).inflate(R.layout.clause_pop, null);
        TextView work = clause.findViewById(R.id.work);
        TextView content1 = clause.findViewById(com.mobile.auth.R.id.content);
        ImageView close = clause.findViewById(R.id.close);
        String replace = content.replace("\\n", "\n");
        content1.setText(replace);
        work.setText(word);
        PopupUtils popupUtils = new PopupUtils();
        popupUtils.getPop(clause, constra);
        setAlp();
        close.setOnClickListener(v -> {
            getAlp();
            popupUtils.getDismiss();
        });
    }


    /**
     * Starts a clip only when no player exists. prepare() is synchronous, so it blocks until the
     * source is ready. The type code picks which icon is reset on completion: "1" UK, "2" US, "3"
     * example, "4" popup speaker.
     */
    public void PlayAudio(String play, String type) {
        if (mediaPlayer == null) {
            try {//需要实例化MediaPlayer，然后初始化它，最后调用start()方法开启
                mediaPlayer = new MediaPlayer();
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(play);
                mediaPlayer.prepare();
                mediaPlayer.start();
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(mp -> {
                        if (type.equals("1")) {
                            Glide.with(this).load(R.mipmap.heart_paly).into(en_play);
                        }
                        if (type.equals("2")) {
                            Glide.with(this).load(R.mipmap.heart_paly).into(am_play);
                        }
                        if (type.equals("3")) {
                            Glide.with(this).load(R.mipmap.play).into(example_play);
                        }
                        if (type.equals("4")) {
                            Glide.with(this).load(R.mipmap.play).into(audioplay);
                        }
                        mp.release();
                        mediaPlayer = null;
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    /**
     * Plays the given audio with type "1", so the UK button's icon resets when it ends, then shows
     * the picture enlarged over a fully transparent background. imgPop stays set until close,
     * which blocks the read button.
     */
    public void imgUp(String image, String url) {
        LogUpload.getLog(this, ReportUtil.param("20", "0", id, 6, 0));
        if (mediaPlayer == null) {
            PlayAudio(url, "1");
        }
        View img = LayoutInflater.from(this).inflate(R.layout.img_magnify, null);
        ImageView img1 = img.findViewById(R.id.img);
        ImageView close = img.findViewById(R.id.close);
        ConstraintLayout constra = img.findViewById(org.opencv.R.id.back);
        constra.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        Glide.with(this).load(image).into(img1);
        imgPop = new PopupUtils();
        setAlp();
        imgPop.getPop(img, this.constra);
        close.setOnClickListener(v -> {
            imgPop.getDismiss();
            imgPop = null;
            getAlp();
        });
    }

    /**
     * Records a local video-log row before launching the player with the video URL, word text and
     * id, then enables the video button again.
     */
    public void getVideo() {
        LogUpload.getLog(this, ReportUtil.param("20", "0", id, 9, 0));
        Intent video = new Intent(WordDetailsActivity.this, WordVideoPlay.class);
        video.putExtra("url", dataDTO.getVideo());
        video.putExtra("name", word.getText().toString());
        video.putExtra("id", id);
        getSplDao(id);
        startActivity(video);
        this.video.setClickable(true);
    }

    /**
     * Inserts one video-log row for this word with a null key and the same timestamp in all three
     * time fields.
     */
    public void getSplDao(String ids) {
        String time = new TimeUtils().getTime();
        BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(new VideoLogBean(null, "1", "0", ids, "0", "0", time, time, time));
    }

    /**
     * Dims the window to 30% alpha while a popup shows. Each caller needs a matching getAlp when
     * its popup closes, or the screen stays dim.
     */
    public void setAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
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
     * Releasing here stops word audio when the screen leaves the foreground. The animated play
     * icons are not reset.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void closeAdvBanner() {
        ad_banner.setVisibility(View.GONE);
    }

    /**
     * Acts only on the first banner. link_jump 0 opens a web page, in SketchActivity when a_type
     * is 0 and otherwise in OperateWeb. 1 opens login only when no "ID" is stored. 2 and 3 open
     * the VIP page, 4 posts ScheduleBen(15) on the event bus, and 5 opens the tongue screen. Any
     * other value does nothing.
     */
    private void advBannerClick(List<BannerBean> banners) {
        int a_type = banners.get(0).getA_type(); //类型
        int link_jump = banners.get(0).getLink_jump();
        String param = ReportUtil.paramint(12, 1, banners.get(0).getId(), 0, 0);
        LogUpload.getLog(ReflectionUtils.getActivity(), param);
        if (link_jump == 0) {//0是H5
            if (a_type == 0) {
                Intent newIntent = new Intent(ReflectionUtils.getActivity(), SketchActivity.class);
                newIntent.putExtra("url", banners.get(0).getLink_address());
                newIntent.putExtra("nav", String.valueOf(banners.get(0).getIs_nav()));//nav
                newIntent.putExtra("share", banners.get(0).getShare_address());
                newIntent.putExtra("title", banners.get(0).getPage_title());
                newIntent.putExtra("id", String.valueOf(banners.get(0).getId()));
                startActivity(newIntent);

            } else {
                Intent intent = new Intent(ReflectionUtils.getActivity(), OperateWeb.class);
                intent.putExtra("url", banners.get(0).getLink_address());
                intent.putExtra("nav", String.valueOf(banners.get(0).getIs_nav()));
                intent.putExtra("share", banners.get(0).getShare_address());
                intent.putExtra("title", banners.get(0).getPage_title());
                intent.putExtra("id", String.valueOf(banners.get(0).getId()));
                intent.putExtra("type", String.valueOf(a_type));
                startActivity(intent);
            }
        } else if (link_jump == 1) {//登陆页
            if (SharedPrefrenceUtils.getString(this, "ID").isEmpty()) {
                Intent intent = new Intent(ReflectionUtils.getActivity(), OnKeyLoginActivity.class);
                startActivity(intent);
            }
        } else if (link_jump == 2) {//进入vip页
            Intent intent = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
            startActivity(intent);
        } else if (link_jump == 3) {
            Intent intent = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
            // The extra's key ends with a space, and the receiving screen must read it with
            // exactly that key.
            intent.putExtra("Preferential gifts ", 3);
            startActivity(intent);
        } else if (link_jump == 4) {
            EventBus.getDefault().post(new ScheduleBen(15));
        } else if (link_jump == 5) {//进入 舌头识别
            Intent intent = new Intent(ReflectionUtils.getActivity(), TonGueActivity.class);
            startActivity(intent);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy; getPro receives events only between
        // the two.
        EventBus.getDefault().register(this);
    }

    /**
     * Stops any running recording, countdown and pending upload so none of them touches views
     * after destruction. onPause has already released the word audio player.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (recordUtils != null) {
            recordUtils.stopRecord();
            recordUtils = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        disPose();
        super.onDestroy();
    }

    /**
     * An event of type 24 opens the read popup directly, so dataDTO must already be loaded when it
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen pro) {
        if (pro.getType() == 24) {
            getReadPop();
        }
    }

}
