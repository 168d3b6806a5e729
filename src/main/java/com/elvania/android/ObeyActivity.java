/*
 * Plays a word list as audio while a record image spins. The intent supplies the word names, the
 * repeat count, the pause length and file-naming switches. An intro popup and a three-second
 * countdown lead into start(), which calls playAudio(). playAudio() and playAudios() then call
 * each other through MediaPlayer completion listeners and RxJava interval timers. They share
 * currentIndex, playIndex, limit and timer, and one mTimeObserver slot, so disPose() can cancel
 * only the newest timer. Once the index passes the last word, CompleteActivity opens with the word
 * beans; play/pause, previous/next and back interrupt the chain by disposing the timer and
 * releasing the player first.
 */
package com.elvania.android;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.example.wordsearchlib.FileManager;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.FavoriteBean;
import com.elvania.android.bean.UniLIstBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

/**
 * Every timer observes on AndroidSchedulers.mainThread(), and the players and listeners are built
 * on the main thread, so the playback fields below are read and written from that one thread.
 */
public class ObeyActivity extends BaseMvpActivitys{
    @BindView(R.id.img)

    ImageView img;
    @BindView(R.id.plect)
    ImageView plect;
    @BindView(R.id.player)
    Button player;
    @BindView(R.id.last)
    Button last;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rela)
    RelativeLayout rela;
    /**
     * True while idle or paused, false while playing; start() and stop() each act only in one of
     * these states, so a repeated call does nothing.
     */
    private boolean isck=true;
    private ObjectAnimator rotation,needle;
    /**
     * Elapsed time of the record rotation saved on pause, so the next start() continues the spin
     * from the same angle instead of zero.
     */
    private long currentPlayTime = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Audio file base names in play order, which may be shuffled; its size is the N in every "i/N"
     * label.
     */
    private ArrayList<String>name;
    int currentIndex=0;//当前单词下标
    /**
     * The pause between words and the skip buttons keep this equal to currentIndex; playAudios()
     * reads this index, not currentIndex.
     */
    int playIndex=0;//中文音频播放下标

    @BindView(R.id.constra)
    ConstraintLayout constra;
    private String titles;
    @BindView(R.id.plan)
    TextView plan;
    private String record;
    /**
     * Only one of these two lists is filled, chosen by whether record is "cell"; it is passed on
     * to CompleteActivity unchanged.
     */
    private  List<UniLIstBean.DataBean.WordsBean>words;
    private List<FavoriteBean.DataBeanX.DataBean>datas;
    @BindView(R.id.mater)
    ProgressBar mater;

    private int times;//停顿时间
    private int num;//每个单词重复播放次数
    /**
     * Millisecond ticks counted during the word pause and shown as the progress bar value; each
     * playAudio() or playAudios() call resets it to zero.
     */
    private int timer=0;
    /**
     * Single slot for the running RxJava timer; each new subscription overwrites it, so the
     * previous one must already be disposed or it keeps firing.
     */
    private Disposable mTimeObserver;
    private int limit;//计算还剩多少次
    private int preTime;//停顿时长（毫秒）
    @BindView(R.id.total)
    ConstraintLayout total;
    /**
     * model 0 plays each word's file followed by its "ch" file, model 1 plays only "ch" files, and
     * other values play only the art-dependent file; art matters only when model is not 1.
     */
    private int model;
    private int art;
    @Override
    public int setLayoutId() {
        return R.layout.activity_obey;
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    /**
     * Reads the session settings from the intent and wires the buttons; playback does not begin
     * here but from the countdown popup or the play button.
     */
    @Override
    public void setUpView() {
        Intent intent=getIntent();
        name=intent.getStringArrayListExtra("name");
        titles=intent.getStringExtra("title");
        model=intent.getIntExtra("model",0);
        art=intent.getIntExtra("art",0);
        int timess=intent.getIntExtra("time",0);
        record=intent.getStringExtra("record");
        // record must be present; "cell" means the words extra is a unit word list and anything
        // else a favorites list, and the unchecked casts assume the sender put the matching type.
        if(record.equals("cell")){
            words= (List<UniLIstBean.DataBean.WordsBean>) intent
                    .getSerializableExtra("words");
        }else {
            datas= (List<FavoriteBean.DataBeanX.DataBean>) intent
                    .getSerializableExtra("words");
        }
        // Posting to total runs the popup setup on a later main-thread pass, after the activity's
        // views are attached.
        total.post(() -> {
            final View viewPopWindow = LayoutInflater.from(this).inflate(R.layout.layout_obey_pop, null);

            viewPopWindow.setBackgroundDrawable(new BitmapDrawable());
            viewPopWindow.setFocusable(true);

           PopupUtils popupUtils=new PopupUtils();
            popupUtils.getPop(viewPopWindow,total);
            // Dims the whole window behind the popup; getAlp() undoes this when the countdown
            // ends.
            setAlp();

            ImageView close=viewPopWindow.findViewById(R.id.close);
            TextView num=viewPopWindow.findViewById(R.id.num);
            ImageView start=viewPopWindow.findViewById(R.id.start);
            // The word count shown is the size of the bean list, not of name.
            if (record.equals("cell")){
                num.setText(words.size()+"词");
            }else {
                num.setText(datas.size()+"词");
            }
            // Closing the intro popup leaves the screen without playing anything.
            close.setOnClickListener(v -> {
                popupUtils.getDismiss();
                finish();
            });
            // Start swaps the intro popup for the countdown popup; getTime() then runs the
            // countdown and starts playback.
            start.setOnClickListener(v -> {
                popupUtils.getDismiss();
                final View viewPopWindow2 = LayoutInflater.from(this).inflate(R.layout.layout_time_pop, null);
                PopupUtils popupUtils2=new PopupUtils();
                popupUtils2.getPop(viewPopWindow2,total);
                TextView textView=viewPopWindow2.findViewById(R.id.time);
                getTime(textView,popupUtils2);
            });
        });
        // Maps the time option 0..3 to a pause of 5, 10, 15 or 20 seconds; any other value leaves
        // times at 0, so the word pause ends on its first millisecond tick.
        if(timess==0) times=5;
        if(timess==1) times=10;
        if(timess==2) times=15;
        if(timess==3) times=20;
        // limit starts equal to num, so each word is heard num+1 times: with num 2 it plays at
        // limit 2, 1 and 0 before the pause begins.
        limit=num=intent.getIntExtra("num",0);
        int order=intent.getIntExtra("order",0);
        // order 1 shuffles name in place; the bean lists keep their order.
        if (order==1){
            Collections.shuffle(name);
        }

            plan.setText("1/"+name.size());
        title.setText(titles);
        // When idle, shows the position clamped to N/N and calls start(), which plays
        // currentIndex. Otherwise playIndex is realigned with currentIndex, and the timer and
        // player are torn down before stop() pauses the animation.
        player.setOnClickListener(view -> {

            if (isck) {
                if (currentIndex  < name.size()) {
                    plan.setText(currentIndex+1+"/"+name.size());
                }else {
                    plan.setText(name.size() + "/" + name.size());
                }
                    start();
            }else
                {
                playIndex=currentIndex ;
                disPose();
                if (mediaPlayer!=null){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
                stop();
                }
        });
        // Back cancels the timer and frees the player as well as finishing, so no completion or
        // tick callback starts more audio after leaving.
        retu.setOnClickListener(view -> {
            disPose();
                finish();

                if (mediaPlayer!=null){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer=null;
                }

        });
    }


    /**
     * Plays the countdown sound and counts down on a one-second interval: ticks 0, 1 and 2 show
     * "2", "1" and "Go", and tick 3, about four seconds after subscribing, undims the window,
     * closes the popup and calls start().
     */
    public void getTime(TextView textView,PopupUtils popupUtils){
        // This player is separate from mediaPlayer and is released on completion or on any setup
        // failure, so nothing else has to free it.
        MediaPlayer mediaPlayers = new MediaPlayer();
        getAssets();
        try {
            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.countdown);
            mediaPlayers.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayers.setOnCompletionListener(MediaPlayer::release);
            mediaPlayers.prepare();
            mediaPlayers.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayers.release();
        }
        // Stored in mTimeObserver so disPose() can stop the countdown, both from its own last tick
        // and from the back button or onDestroy().
        mTimeObserver=Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (3-aLong > 0) {
                        long s=3-aLong-1;
                        if(s==0){
                            textView.setText("Go");
                        }else {
                            textView.setText(s+"");
                        }
                    }else {
                        disPose();
                        getAlp();
                        popupUtils.getDismiss();
                        start();
                    }
                });
    }

    //播放动画&音频
    public void start(){
        // Does nothing while already playing. The rotation turns once per 10 seconds without end
        // and is seeked to currentPlayTime after starting to keep the saved angle. The needle
        // swings from 0 to 18 degrees over 800 ms while playAudio() begins the current word, and
        // reportLog(2) runs on every start, including resumes from the skip buttons.
        if (isck){
            mater.setVisibility(View.GONE);
            isck=false;
            player.setBackgroundResource(R.mipmap.cease);
            rotation = ObjectAnimator.ofFloat(img, "rotation",0f, 360f);
            rotation.setDuration(10000);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(ObjectAnimator.INFINITE);
            rotation.start();
            rotation.setCurrentPlayTime(currentPlayTime);
            needle = ObjectAnimator.ofFloat(plect,"rotation",0F,18F);
            playAudio();//播放音频
            needle.setDuration(800);
            needle.setInterpolator(new LinearInterpolator());
            needle.start();
            reportLog(2);
        }
    }
    /**
     * Sets window alpha to half and adds the dim-behind flag; getAlp() restores alpha 1 and clears
     * the flag.
     */
    public void setAlp(){

        WindowManager.LayoutParams params=getWindow().getAttributes();
        params.alpha=0.5f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }
    public void getAlp(){
        WindowManager.LayoutParams params2=getWindow().getAttributes();
        params2.alpha=1f;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params2);
    }
    //暂停动画
    public void stop(){
        // Only acts while playing: saves the rotation's elapsed time before cancelling it, so the
        // next start() resumes the spin, then swings the needle back from 18 to 0 degrees. Audio
        // and timers are not touched here, so callers release them first.
        if (!isck){
            mater.setVisibility(View.GONE);
            isck=true;
            currentPlayTime = rotation.getCurrentPlayTime();
            rotation.clone();
            player.setBackgroundResource(R.mipmap.player);
            rotation.cancel();
            needle = ObjectAnimator.ofFloat(plect,"rotation",18,0F);

            needle.setDuration(800);
            needle.setInterpolator(new LinearInterpolator());
            needle.start();
        }
    }
    /**
     * Plays one file for currentIndex and decides in the completion callback what comes next: a
     * replay gap, the "ch" file via playAudios(), or the pause before the next word. The same
     * decision runs when the file is missing, so a word without audio is still counted and timed.
     */
    public void playAudio() {
        mater.setVisibility(View.GONE);
        timer=0;
        mater.setProgress(0);
        FileManager fileManager = new FileManager();
        // The path is FileManager's location for "auio/" plus the displayed title text, so title
        // must already hold the intent title.
        String path = fileManager.getExternalStoragePrivateFilePath(this, "auio/"+title.getText().toString());
        // Only one MediaPlayer is kept; the previous one is released before its replacement is
        // built.
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            // Model 1 always uses the "ch" prefix; otherwise art 1 uses the bare name and any
            // other art the "am" prefix, e.g. name "cat" with model 0 and art 0 gives "amcat.mp3".
            if (currentIndex  < name.size()) {
                if(art==1){
                    if(model==1){
                        path += "/" + "ch" + name.get(currentIndex ) + ".mp3";
                    }else {
                        path += "/" + name.get(currentIndex) + ".mp3";
                    }
                }else {
                    if(model==1){
                        path += "/" + "ch" + name.get(currentIndex ) + ".mp3";
                    }else {
                        path += "/" + "am" + name.get(currentIndex) + ".mp3";
                    }
                }

                File file = new File(path);
                if (file.exists()) {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // Runs when this file finishes. limit 0 with a model other than 0 means the
                    // last repeat has ended, so limit is refilled and the word pause starts;
                    // otherwise model 0 hands over to the "ch" file and other models replay this
                    // word after a gap.
                    mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                        if(limit==0&&model!=0){
                            limit=num;
                            preTime=times*1000;
                            mater.setMax(preTime);
                            mater.setVisibility(View.VISIBLE);
                            // The pause timer ticks every millisecond: with times 5, preTime is
                            // 5000 and the bar moves one step per tick until tick 5000. That tick
                            // disposes the timer and moves to currentIndex + 1, and the session
                            // ends if this passes the last word.
                            mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        if (preTime-aLong > 0) {
                                            timer++;
                                            mater.setProgress(timer);
                                        }else {
                                            disPose();
                                            mater.setProgress(timer);
                                            currentIndex ++;
                                            if (currentIndex  < name.size()) {
                                                plan.setText(currentIndex+1+"/"+name.size());
                                            }else {
                                                plan.setText(name.size() + "/" + name.size());
                                            }
                                                if (model == 0) {
                                                    playAudios();
                                                } else {
                                                    playAudio();
                                                }
                                        }
                                    });
                        }else {
                            if (model==0){
                                playAudios();
                            }else {
                                // Replay gap: interval emits tick 0 after one second, which is
                                // ignored, and tick 1 after two seconds, which disposes the timer,
                                // spends one repeat and plays the same word again.
                                mTimeObserver=Observable.interval(1, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong -> {
                                            if (1-aLong <= 0) {
                                                disPose();
                                                limit--;
                                                playAudio();
                                            }
                                        });

                            }
                        }

                    });
                } else {
                    // No file for this word: the new player is dropped and the same repeat and
                    // pause logic runs without sound, so for models other than 0 a missing file
                    // still takes num gaps of about two seconds before the pause.
                    mediaPlayer.release();
                    mediaPlayer=null;
                    if(limit==0&&model!=0){
                        limit=num;
                        preTime=times*1000;
                        mater.setMax(preTime);
                        mater.setVisibility(View.VISIBLE);
                        mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    if (preTime-aLong > 0) {
                                        timer++;
                                        mater.setProgress(timer);
                                    }else {
                                        disPose();
                                        mater.setProgress(timer);
                                        currentIndex ++;
                                        if (currentIndex  < name.size()) {
                                            plan.setText(currentIndex+1+"/"+name.size());
                                        }else {
                                            plan.setText(name.size() + "/" + name.size());
                                        }
                                        if (model == 0) {
                                            playAudios();
                                        } else {
                                            playAudio();
                                        }
                                    }
                                });
                    }else {
                        if (model==0){
                            playAudios();
                        }else {
                            mTimeObserver=Observable.interval(1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        if (1-aLong <= 0) {
                                            disPose();
                                            limit--;
                                            playAudio();
                                        }
                                    });

                        }
                    }

                }
            } else {
                // Past the last word: the index is reset and the controls return to the paused
                // look. CompleteActivity receives the bean list, a title and record before this
                // screen finishes; the needle pivot is set here before the swing back.
                currentIndex  = 0;
                isck=true;
                currentPlayTime = rotation.getCurrentPlayTime();
                rotation.clone();
                player.setBackgroundResource(R.mipmap.player);
                rotation.cancel();
                needle = ObjectAnimator.ofFloat(plect,"rotation",18F,0F);
                plect.setPivotX(80);
                plect.setPivotY(245);
                needle.setDuration(800);
                needle.setInterpolator(new LinearInterpolator());
                needle.start();

                Intent intent=new Intent(this,CompleteActivity.class);
                // For favorites the title passed on is a fixed string instead of titles;
                // playAudios() passes titles in both cases.
                if (record.equals("cell")){
                    intent.putExtra("words", (Serializable) words);
                    intent.putExtra("title",titles);
                }else {
                    intent.putExtra("title", "自主收藏单词");
                    intent.putExtra("words", (Serializable) datas);
                }
                intent.putExtra("record",record);
                startActivity(intent);
                reportComplete();
                finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mediaPlayer!=null){
                mediaPlayer.release();
                mediaPlayer=null;
            }
            stop();
        }
    }
    /**
     * Plays the "ch" file for playIndex, reached only when model is 0, so each word is heard as a
     * pair of files.
     */
    public void playAudios() {
        mater.setVisibility(View.GONE);
        timer=0;
        mater.setProgress(0);
        FileManager fileManager = new FileManager();
        String path = fileManager.getExternalStoragePrivateFilePath(this, "auio/"+title.getText().toString());
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            // playIndex normally equals currentIndex here; if it has passed the end, the session
            // completes from this method.
            if (playIndex  < name.size()) {
                    path += "/" + "ch" + name.get(playIndex ) + ".mp3";
                File file = new File(path);
                if (file.exists()) {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                        // With num 1: word file, "ch" file at limit 1, gap that lowers limit to 0,
                        // word file, "ch" file at limit 0, then the pause and the next word, so
                        // each pair is played num+1 times.
                        if(limit==0){
                            limit=num;
                            preTime=times*1000;
                            mater.setVisibility(View.VISIBLE);
                            mater.setMax(preTime);
                            // Unlike in playAudio(), this pause resets timer and the bar to zero
                            // before advancing, moves both indices together and labels the
                            // position from playIndex.
                            mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        if (preTime-aLong > 0) {
                                            timer++;
                                            mater.setProgress(timer);
                                        }else {
                                            disPose();
                                            timer=0;
                                            mater.setProgress(0);
                                            ++playIndex ;
                                            ++currentIndex ;
                                            if (playIndex  < name.size()) {
                                                plan.setText(playIndex+1+"/"+name.size());
                                            }else {
                                                plan.setText(name.size() + "/" + name.size());
                                            }

                                                playAudio();
                                        }
                                    });
                        }else {
                                // Gap of about two seconds as in playAudio(); the repeat is spent
                                // here and playAudio() replays the word file, which leads back to
                                // this method.
                                mTimeObserver=Observable.interval(1, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong -> {
                                            if (1-aLong <= 0) {
                                                limit--;
                                                disPose();
                                                playAudio();
                                            }
                                        });
                        }

                    });
                } else {
                    mediaPlayer.release();
                    mediaPlayer=null;
                    // A missing "ch" file skips straight to the same gap or pause, so the pair
                    // still advances without that sound.
                    if(limit==0){
                        limit=num;
                        preTime=times*1000;
                        mater.setVisibility(View.VISIBLE);
                        mater.setMax(preTime);
                        mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    if (preTime-aLong > 0) {
                                        timer++;
                                        mater.setProgress(timer);
                                    }else {
                                        disPose();
                                        timer=0;
                                        mater.setProgress(0);
                                        ++playIndex;
                                        ++currentIndex;
                                        if (playIndex  < name.size()) {
                                            plan.setText(playIndex+1+"/"+name.size());
                                        }else {
                                            plan.setText(name.size() + "/" + name.size());
                                        }

                                            playAudio();
                                    }
                                });
                    }else {
                        mTimeObserver=Observable.interval(1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    if (1-aLong <= 0) {
                                        limit--;
                                        disPose();
                                        playAudio();
                                    }
                                });
                    }

                }
            }  else {
                // Completion as in playAudio(), but only playIndex is reset here.
                playIndex  = 0;
                isck=true;
                currentPlayTime = rotation.getCurrentPlayTime();
                rotation.clone();
                player.setBackgroundResource(R.mipmap.player);
                rotation.cancel();
                needle = ObjectAnimator.ofFloat(plect,"rotation",18F,0F);
                plect.setPivotX(80);
                plect.setPivotY(245);
                needle.setDuration(800);
                needle.setInterpolator(new LinearInterpolator());
                needle.start();
                Intent intent=new Intent(this,CompleteActivity.class);
                if (record.equals("cell")){
                    intent.putExtra("words", (Serializable) words);
                }else {
                    intent.putExtra("words", (Serializable) datas);
                }
                intent.putExtra("title",titles);
                intent.putExtra("record",record);
                startActivity(intent);
                reportComplete();
                finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mediaPlayer!=null){
                mediaPlayer.release();
                mediaPlayer=null;
            }
            stop();
        }
    }
    /**
     * Cancels only the subscription now in mTimeObserver; an empty or already disposed slot is
     * skipped, so buttons, timer ticks and onDestroy() can all call it.
     */
    private void disPose() {
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }
    @Override
    public void setUpData() {
            // Next works only below the last index: with 5 names, currentIndex 0 to 3, and a toast
            // at 4. start() resumes the animation if paused and begins audio for the old index, so
            // that player is released right after. limit is then refilled for the new word's full
            // repeats, both indices step together, and playAudio() plays the new word.
            next.setOnClickListener(view -> {
                if(currentIndex >=0&&currentIndex <name.size()-1){
                    mater.setVisibility(View.GONE);
                    disPose();
                    start();
                    if (mediaPlayer!=null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer=null;
                    }
                    limit=num;
                                ++currentIndex ;
                                ++playIndex;
                                if (playIndex  < name.size()) {
                                    plan.setText(currentIndex+1+"/"+name.size());
                                }else {
                                    plan.setText(name.size() + "/" + name.size());
                                }

                                playAudio();
                }else {
                    ToastUtils.show(this,"已经是最后一个啦");
                }
            });

            // Previous mirrors next and works for currentIndex 1 up to the last index; at 0 a
            // toast is shown instead.
            last.setOnClickListener(view -> {
                if(currentIndex >=1&&currentIndex <name.size()){
                    mater.setVisibility(View.GONE);
                    disPose();
                    start();
                    if (mediaPlayer!=null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer=null;
                    }
                    limit=num;
                                --currentIndex ;
                                --playIndex;
                                if (playIndex  < name.size()) {
                                    plan.setText(currentIndex+1+"/"+name.size());
                                }else {
                                    plan.setText(name.size() + "/" + name.size());
                                }

                                playAudio();
                }else {
                    ToastUtils.show(this,"已经是第一个啦");
                }
            });
            // Sends event 1 once per setup; start() sends event 2 and reportComplete() event 3
            // with the same other parameters.
            reportLog(1);
    }

    /**
     * Responses to the report requests are not used by this screen.
     */
    @Override
    public void netSuccess(int code, Object[] datas) {

    }

    @Override
    public void netFailed(int code, Throwable e) {
        super.netFailed(code, e);
    }

    @Override
    protected void onDestroy() {
        // Cancels any timer and frees the player before the activity is destroyed, so no tick or
        // completion callback runs after that.
        disPose();
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The annotated view fields are bound only after the base class onCreate() has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    public void reportLog(int event) {
        // Builds a report body from the stored "ID" and "unit_id" preferences with the given event
        // and sends it through the presenter under request code 25.
        RequestBody body= ReportUtil.getRequestBody(SharedPrefrenceUtils.getString(this,"ID"), ReportUtil.param(8,SharedPrefrenceUtils.getString(this,"unit_id"),0,event,0));
        mPresenter.getData(25,body);
    }
    public void reportComplete() {
        // Sends event 3 through ReportUtil directly rather than the presenter, just before this
        // screen opens CompleteActivity and finishes.
        ReportUtil.reportComplete(ReportUtil.getRequestBody(SharedPrefrenceUtils.getString(this,"ID"), ReportUtil.param(8,SharedPrefrenceUtils.getString(this,"unit_id"),0,3,0)));
    }
}
