/*
 * Shows one scanned item whose id arrives in the intent: it fetches the item through the
 * presenter, fills the card with its title, interpretation, pictures and order, plays its audio
 * and routes taps to a video screen, a reading screen or a zoomed picture. Whether the "poster"
 * extra is present picks one of two parallel paths. With it, request 52 fills datas with a
 * GuaTuBean entry and reports use code "19"; without it, request 48 fills data with a
 * TonGueScanBean entry and reports use "16". Every later handler picks datas or data by the same
 * poster test, so the two choices must stay in step. Results arrive in netSuccess keyed by request
 * code, and requests 47 and 51 answer the read button by opening TonGueWebActivity. One
 * MediaPlayer guarded by isplay keeps audio to a single playback at a time.
 */
package com.elvania.android.scan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.GuaTuBean;
import com.elvania.android.bean.TonGueScanBean;
import com.elvania.android.bean.WordBean;
import com.elvania.android.bean.WordsBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.tongue.ScanVideoPlayActivity;
import com.elvania.android.tongue.TonGueActivity;
import com.elvania.android.tongue.TonGueWebActivity;
import com.elvania.android.utils.GlideRoundTransformTest;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import java.util.List;

public class TonGueHeartActivity extends BaseMvpActivitys {
    private RelativeLayout card;
    private ConstraintLayout custom;
    private ConstraintLayout constra;
    private LinearLayout retu;
    private RelativeLayout title;
    private TextView text;
    private TextView chinese;
    private ImageView play;
    private ImageView read;
    private ImageView video_img;
    private ImageView img;
    private ImageView yinying;
    private ImageView go_tongue;
    /**
     * Non-null only while a clip is being prepared or played; completion, a build failure and
     * onPause all release it and set it back to null, so the next play builds a fresh player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Starts true so the first getStartPlay after loading may play.
     */
    private boolean isplay = true;
    private TextView order;
    private TextView name;
    /**
     * Item id from the intent, sent with the fetch and inside every report parameter.
     */
    private String id;
    /**
     * Only its null state is read: non-null selects the GuaTuBean path, hides go_tongue and order,
     * and switches the report code to "19".
     */
    private String poster;
    /**
     * Copied from the loaded item in netSuccess, then sent both with the read request and as the
     * "videoid" extra of the reading screen.
     */
    private int word_correction_library_id;
    /**
     * Holds the loading popup from the posted fetch until a 48 or 52 result or any failure
     * dismisses it; nulling it afterwards makes the dismiss happen once.
     */
    private PopupUtils popupUtils;
    /**
     * Guard around opening the video screen; it is set back to true in the same call, right after
     * startActivity.
     */
    private boolean isStart = true;
    /**
     * Report parameter for opening this screen, built once in setUpView.
     */
    private String startPlay;
    /**
     * Filled by request 48 when poster is null; the play, read, video and picture handlers read it
     * on that path.
     */
    private TonGueScanBean.DataDTO data;
    /**
     * Filled by request 52 when poster is set; the poster-path counterpart of data.
     */
    private GuaTuBean.DataDTO datas;
    private WordBean.RowsBean rowsBean;
    private WordsBean.RowsDTO rowsBeans;
    /**
     * Type of the loaded item, refreshed on each read tap; 0 asks for request 47 and any other
     * value for 51.
     */
    private int type;
    /**
     * Optional title for the name view; when the extra is absent the layout's own text stays.
     */
    private String names;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_ton_gue_heart;
    }

    /**
     * Reads the extras, sends the open-screen report, binds views and placeholder images, then
     * posts the fetch so it runs once constra is attached.
     */
    @Override
    public void setUpView() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        poster = intent.getStringExtra("poster");
        names = intent.getStringExtra("name");
        //上传日志
        if (poster != null) {
            startPlay = ReportUtil.param("19", "1", id, 0, 0);
        }else {
            startPlay = ReportUtil.param("16", "1", id, 0, 0);
        }
        LogUpload.GoLog(this, startPlay, mPresenter);
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        retu = findViewById(R.id.retu);
        custom = findViewById(R.id.custom);
        text = findViewById(R.id.text);
        chinese = findViewById(R.id.Chinese);
        play = findViewById(R.id.play);
        read = findViewById(R.id.read);
        video_img = findViewById(R.id.video_img);
        img = findViewById(R.id.img);
        yinying = findViewById(R.id.yinying);
        order = findViewById(R.id.order);
        constra = findViewById(R.id.constra);
        card = findViewById(R.id.card);
        go_tongue = findViewById(R.id.go_tongue);
        // Placeholders only; netSuccess loads the item's own pictures into these same views.
        Glide.with(this).load(R.mipmap.heaer_back).into(img);
        Glide.with(this).load(R.mipmap.scan_video_back).into(video_img);
        if (names != null) {
            name.setText(names);
        }

        if (poster != null) {
            // Hidden on the poster path, so the handler below can only run when poster is null.
            go_tongue.setVisibility(View.GONE);
        }

        go_tongue.setOnClickListener(v -> {
            getLog(5);
            Intent intent1 = new Intent(TonGueHeartActivity.this, TonGueActivity.class);
            startActivity(intent1);
        });

        //加载网络
        constra.post(() -> {
            //获取数据
            if (poster != null) {
                // The request code must match the netSuccess branch that fills the same field: 52
                // fills datas, 48 fills data.
                mPresenter.getData(52, id);
            }else {
                mPresenter.getData(48, id);
            }

            // This runs inside the posted block, after constra is attached, so the loading popup
            // anchored to it is shown on a laid-out view.
            View popView = LayoutInflater.from(TonGueHeartActivity.this).inflate(R.layout.layout_loadingpop, null);
            popupUtils = new PopupUtils();
            popupUtils.getPop(popView, constra);
        });

        // Back sends report event 3 before closing.
        retu.setOnClickListener(v -> {
            getLog(3);
            finish();
        });
    }

    /**
     * 请求成功
     */
    @Override
    public void netSuccess(int requestCode, Object[] obj) {
        // obj[0] is cast to the bean type of its request code, so each code must only ever deliver
        // that type; only one of the four independent ifs matches a given code.
        if (48 == requestCode) {
            TonGueScanBean scanBean = (TonGueScanBean) obj[0];
            //取消加载
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
            if (scanBean.isStatus()) {
                // Only the first entry is shown; the list is expected to hold at least one entry
                // whenever status is true.
                data = scanBean.getData().get(0);
                text.setText(data.getTitle());
                chinese.setText(data.getChinese_interpretation());
                if (poster != null) {
                    order.setVisibility(View.GONE);
                }else {
                    order.setVisibility(View.VISIBLE);
                }
                custom.setVisibility(View.VISIBLE);
                read.setVisibility(View.VISIBLE);
                // A corner radius of 15 is passed to the rounding transform, and the memory cache
                // is skipped so these two views are reloaded on each bind.
                RequestOptions options = new RequestOptions().transform(new GlideRoundTransformTest(this, 15, "",0)).skipMemoryCache(true).dontAnimate();
                Glide.with(this).load(data.getVideo_picture()).apply(options).into(video_img);
                Glide.with(this).load(R.drawable.videoplay).apply(options).into(yinying);
                Glide.with(this).load(data.getPicture()).into(img);
                Glide.with(this).load(R.mipmap.play).into(play);
                // Appending "" hands setText a String whatever the order's type, so a number is
                // never taken as a resource id.
                order.setText(data.getSource_order() + "");
                //开始播放音乐
                getStartPlay();

                // The stored user "ID" is read once here and captured by the read handler.
                String userId = SharedPrefrenceUtils.getString(this, "ID");
                word_correction_library_id = data.getWord_correction_library_id();
                read.setOnClickListener(v -> {
                    // Type is taken from the item on every tap and report 4 is sent before the
                    // request; the answer returns below as request 47 or 51.
                    type = data.getType();
                    getLog(4);
                    if (type == 0) {
                        mPresenter.getData(47, userId, word_correction_library_id, data.getType());
                    } else {
                        mPresenter.getData(51, userId, word_correction_library_id, data.getType());
                    }
                });

                // These listeners are attached only after a successful load, so before that no
                // handler from this class runs for these views.
                card.setOnClickListener(v -> getVideo());
                play.setOnClickListener(v -> {
                    getLog(2);
                    getStartPlay();
                });

                // The picture URL is captured from the loaded item and shown enlarged by imgUp.
                img.setOnClickListener(v -> imgUp(data.getPicture()));
            }
        }

        // Same steps as the 48 branch, but reading a GuaTuBean into datas, which every later
        // poster-path handler depends on.
        if (52 == requestCode) {
            GuaTuBean guaTuBean = (GuaTuBean) obj[0];
            //取消加载
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
            if (guaTuBean.isStatus()) {
                datas = guaTuBean.getData().get(0);
                text.setText(datas.getTitle());
                chinese.setText(datas.getChinese_interpretation());
                if (poster != null) {
                    order.setVisibility(View.GONE);
                }else {
                    order.setVisibility(View.VISIBLE);
                }
                custom.setVisibility(View.VISIBLE);
                read.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().transform(new GlideRoundTransformTest(this, 15, "",0)).skipMemoryCache(true).dontAnimate();
                Glide.with(this).load(datas.getVideo_picture()).apply(options).into(video_img);
                Glide.with(this).load(R.drawable.videoplay).apply(options).into(yinying);
                Glide.with(this).load(datas.getPicture()).into(img);
                Glide.with(this).load(R.mipmap.play).into(play);
                order.setText(datas.getSource_order() + "");
                //开始播放音乐
                getStartPlay();

                String userId = SharedPrefrenceUtils.getString(this, "ID");
                word_correction_library_id = datas.getWord_correction_library_id();
                read.setOnClickListener(v -> {
                    type = datas.getType();
                    getLog(4);
                    if (type == 0) {
                        mPresenter.getData(47, userId, word_correction_library_id, datas.getType());
                    } else {
                        mPresenter.getData(51, userId, word_correction_library_id, datas.getType());
                    }
                });

                card.setOnClickListener(v -> getVideo());
                play.setOnClickListener(v -> {
                    getLog(2);
                    getStartPlay();
                });

                img.setOnClickListener(v -> imgUp(datas.getPicture()));
            }
        }

        // Answer to a read tap when the type is 0; opens the reading screen for the first returned
        // word row.
        if (47 == requestCode) {
            WordBean wordBean = (WordBean) obj[0];
            // "0" is the only success code; any other code just shows the network-error toast.
            if (wordBean.getResultCode().equals("0")) {
                List<WordBean.RowsBean> rows = wordBean.getRows();
                rowsBean = rows.get(0);
                Intent intent = new Intent(TonGueHeartActivity.this, TonGueWebActivity.class);
                intent.putExtra("name", rowsBean.getWord());
                intent.putExtra("Chinese", rowsBean.getContent());
                intent.putExtra("test", rowsBean.getResource());
                intent.putExtra("id", rowsBean.getId());
                intent.putExtra("symbol", rowsBean.getSymbol());
                intent.putExtra("collect", rowsBean.getLiked());

                // atype comes from whichever item this screen loaded, again picked by poster.
                if (poster != null) {
                    intent.putExtra("atype", datas.getType() + "");
                }else {
                    intent.putExtra("atype", data.getType() + "");
                }

                intent.putExtra("url", rowsBean.getVideo());

                intent.putExtra("videoid", word_correction_library_id + "");
                // An empty lastaudio means no earlier recording, so only "0" is sent; otherwise
                // the whole WordBean is serialized with Gson so it travels as a single string
                // extra.
                if (wordBean.getLastaudio().isEmpty()) {
                    intent.putExtra("ishaverecord", "0");
                } else {
                    String json = new Gson().toJson(wordBean);
                    intent.putExtra("ishaverecord", "1");
                    intent.putExtra("json", json);
                    intent.putExtra("lastaudio", wordBean.getLastaudio());
                }
                startActivity(intent);
            } else {
                ToastUtils.show(this, R.string.网络异常);
            }
        }
        // Answer to a read tap for non-zero types; here rows is one object, not a list, and its
        // sentence fields fill the same extras as the word branch, with an empty symbol.
        if (51 == requestCode) {
            WordsBean wordsBean = (WordsBean) obj[0];
            if (wordsBean.getResultCode().equals("0")) {
                rowsBeans = wordsBean.getRows();
                Intent intent = new Intent(TonGueHeartActivity.this, TonGueWebActivity.class);
                intent.putExtra("name", rowsBeans.getSentence());
                intent.putExtra("Chinese", rowsBeans.getChinese_content());
                intent.putExtra("test", rowsBeans.getAudio());
                intent.putExtra("id", rowsBeans.getId());
                intent.putExtra("symbol", "");
                intent.putExtra("collect", rowsBeans.getLiked());

                if (poster != null) {
                    intent.putExtra("atype", datas.getType() + "");
                }else {
                    intent.putExtra("atype", data.getType() + "");
                }

                intent.putExtra("url", rowsBeans.getVideo());
                List<WordsBean.LastrecordDTO> lastrecord = wordsBean.getLastrecord();

                intent.putExtra("videoid", word_correction_library_id + "");
                // "1" is sent with the serialized bean when that entry has suggestion results and a
                // non-empty file path. In every other case "0" is sent.
                if (!(lastrecord != null && !lastrecord.isEmpty() && lastrecord.get(0).getTotalsuggest() != null && lastrecord.get(0).getTotalsuggest().getResults() != null && !lastrecord.get(0).getFilepath().isEmpty())) {
                    intent.putExtra("ishaverecord", "0");
                } else {
                    String json = new Gson().toJson(wordsBean);
                    intent.putExtra("ishaverecord", "1");
                    intent.putExtra("json", json);
                    intent.putExtra("lastaudio", wordsBean.getLastaudio());
                }
                startActivity(intent);
            } else {
                ToastUtils.show(this, R.string.网络异常);
            }
        }
    }

    /**
     * 播放音频
     */
    public void getStartPlay() {

        // runOnUiThread keeps every player and flag change on the main thread whoever calls this;
        // before netSuccess fills data or datas, the call does nothing.
        runOnUiThread(() -> {
            // isplay is the single-playback guard. It is cleared before a player is built and set
            // back on completion, on a playback error or in onPause, so taps during playback are
            // ignored.
            if ((data != null || datas != null) && isplay) {
                isplay = false;
                try {
                    // Only a null player is rebuilt, and the speaker image replaces the play icon
                    // while the clip is active.
                    if (mediaPlayer == null) {
                        Glide.with(TonGueHeartActivity.this).load(R.drawable.laba).skipMemoryCache(true).into(play);
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        // The audio URL comes from the item of the current path, chosen by poster
                        // like every other read.
                        if (poster != null) {
                            mediaPlayer.setDataSource(datas.getAudio());
                        } else {
                            mediaPlayer.setDataSource(data.getAudio());
                        }
                        // prepareAsync() loads the source off the UI thread; start() runs once
                        // the source is ready.
                        mediaPlayer.setOnPreparedListener(mp -> mp.start());
                        mediaPlayer.prepareAsync();

                        // On completion the play icon comes back, the guard reopens and the player
                        // is freed; Glide is bound to the application context here, so this load
                        // is not tied to the activity's lifecycle.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                //播放结束后做的操作
                                if (play != null) {
                                    Glide.with(BaseApp.getContext()).load(R.mipmap.play).into(play);
                                }
                                isplay = true;
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure while building the player, such as setDataSource rejecting the
                    // URL, frees what exists and restores the icon and guard so a later tap can
                    // try again.
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    Glide.with(TonGueHeartActivity.this).load(R.mipmap.play).into(play);
                    isplay = true;
                }
            }
        });
    }

    /**
     * 视频播放
     */
    public void getVideo() {
        // Every card tap is logged as event 1, even when there is no video; a null or empty URL
        // only shows a toast, otherwise the player screen gets url, word, library id and type.
        getLog(1);
        if (poster != null) {
            if (datas.getVideo() == null || datas.getVideo().isEmpty()) {
                ToastUtils.show(this, "无视频资源");
            } else {
                if (isStart) {
                    isStart = false;
                    Intent intent = new Intent(TonGueHeartActivity.this, ScanVideoPlayActivity.class);
                    intent.putExtra("url", datas.getVideo());
                    intent.putExtra("name", datas.getWord());
                    intent.putExtra("id", datas.getWord_correction_library_id() + "");
                    intent.putExtra("atype", datas.getType() + "");
                    startActivity(intent);
                    isStart = true;
                }
            }
        }else {
            if (data.getVideo() == null || data.getVideo().isEmpty()) {
                ToastUtils.show(this, "无视频资源");
            } else {
                if (isStart) {
                    isStart = false;
                    Intent intent = new Intent(TonGueHeartActivity.this, ScanVideoPlayActivity.class);
                    intent.putExtra("url", data.getVideo());
                    intent.putExtra("name", data.getWord());
                    intent.putExtra("id", data.getWord_correction_library_id() + "");
                    intent.putExtra("atype", data.getType() + "");
                    startActivity(intent);
                    isStart = true;
                }
            }
        }
    }

    /**
     * Sends a click report for the given event with the same code choice as the opening report;
     * the callers pass 1 for video, 2 for replay, 3 for back, 4 for read and 5 for go_tongue.
     */
    public void getLog(int from) {
        String param;
        if (poster != null) {
            param = ReportUtil.param("19", "1", id, from, 0);
        } else {
            param = ReportUtil.param("16", "1", id, from, 0);
        }
        LogUpload.getLog(TonGueHeartActivity.this, param);
    }

    /**
     * 图片放大
     */
    public void imgUp(String image) {
        // Shows the picture in a popup over constra after dimming the window; its close button
        // dismisses the popup and undoes the dim through getAlp.
        View view = LayoutInflater.from(this).inflate(R.layout.img_magnify, null);
        ImageView img = view.findViewById(R.id.img);
        ImageView close = view.findViewById(R.id.close);
        ConstraintLayout back = view.findViewById(org.opencv.R.id.back);
        // An alpha of 00 makes the popup root fully transparent, so the dimmed screen shows around
        // the picture.
        back.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        Glide.with(this).load(image).into(img);
        PopupUtils utils = new PopupUtils();
        // The dim is applied before the popup opens, so it is already in place when the picture
        // appears.
        setAlp();
        utils.getPop(view, constra);

        close.setOnClickListener(v -> {
            utils.getDismiss();
            getAlp();
        });
    }

    /**
     * 设置透明度
     */
    public void setAlp() {
        // Alpha 0.3 fades this activity's window, and the dim flag darkens what lies behind it;
        // setAttributes applies both changes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Restores window alpha to 1 and clears the dim flag that setAlp added.
     */
    public void getAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Nothing to load here; the fetch is started from the posted block in setUpView.
     */
    @Override
    public void setUpData() {

    }

    /**
     * Any failure, whatever its request code, closes the loading popup after the base handling;
     * after a 48 or 52 failure the card keeps its placeholders and gets no click handlers.
     */
    @Override
    public void onFailed(int requestCode, Throwable throwable) {
        super.onFailed(requestCode, throwable);
        //取消加载
        if (popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
    }

    //页面挂起时结束音乐播放，并且允许并能播放音乐
    @Override
    protected void onPause() {
        // These are the same three steps onCompletion performs, done by hand so a later tap on
        // play can start playback again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (play != null) {
            Glide.with(this).load(R.mipmap.play).into(play);
        }
        isplay = true;
        super.onPause();
    }
}
