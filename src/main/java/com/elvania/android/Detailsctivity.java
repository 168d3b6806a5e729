/*
 * Shows one word's detail screen: its paraphrase, two phonetic symbols with pronunciation audio,
 * an example sentence, a demonstration video, a collect toggle and an optional ad banner.
 * setUpView reads the launching intent, wires the static listeners and, once the layout is ready,
 * shows a loading popup and asks the presenter for data of type 12. netSuccess then fills the
 * views from the first returned row and attaches the playback, collect and video listeners; a type
 * 13 reply flips the collected state. The fields bean, rowsBean and liked carry that reply between
 * handlers, and one MediaPlayer guarded by isplay is shared by all three audio buttons. onPause
 * stops playback and onRestart requests the data again.
 */
package com.elvania.android;

import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.example.wordsearchlib.FileManager;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.elvania.SketchActivity;
import com.elvania.android.Adapter.DerailsAdapter;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.BannerBean;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.bean.WordBean;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.tongue.TonGueActivity;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.Tools;
import com.elvania.android.weight.CustomLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail activity built on the MVP base class; views arrive through ButterKnife and data arrives
 * through the netSuccess and netFailed callbacks, keyed by request type.
 */
public class Detailsctivity extends BaseMvpActivitys {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.video)
    ImageView video;
    @BindView(R.id.videos)
    ImageView videos;
    
    
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.constra)
    RelativeLayout constra;
    @BindView(R.id.relas)
    ConstraintLayout relas;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.name)
    TextView names;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.en_collect)
    ImageView enCollect;
    @BindView(R.id.soundmark)
    TextView soundmark;
    @BindView(R.id.playaudio)
    ImageView playaudio;
    @BindView(R.id.par)
    TextView par;
    @BindView(R.id.fold)
    ImageView fold;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.follow)
    LinearLayout follow;
    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.Chinese)
    TextView Chinese;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.example)
    CardView example;
    @BindView(R.id.paraphrase)
    CardView paraphrase;
    @BindView(R.id.example_title)
    TextView exampleTitle;
    @BindView(R.id.example_play)
    ImageView examplePlay;
    @BindView(R.id.liju)
    ConstraintLayout liju;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.video_vip)
    ImageView videoVip;
    @BindView(R.id.heaer_vip)
    ImageView heaerVip;
    @BindView(R.id.soundmark_mei)
    TextView soundmarkMei;
    @BindView(R.id.playaudio_mei)
    ImageView playaudioMei;
    @BindView(R.id.img_mei)
    ImageView imgMei;
    @BindView(R.id.hint)
    ConstraintLayout hint;
    @BindView(R.id.custom)
    CustomLayout custom;
    @BindView(R.id.relative)
    ConstraintLayout relative;
    @BindView(R.id.rela)
    ConstraintLayout rela;
    @BindView(R.id.ad_picure)
    ImageView ad_picure;
    @BindView(R.id.ad_close)
    ImageView ad_close;
    @BindView(R.id.ad_banner)
    RelativeLayout ad_banner;
    @BindView(R.id.title)
    RelativeLayout title;
    /**
     * Loading popup shown while the type 12 request is pending; it is set to null once dismissed
     * so a later reply or failure does not dismiss it again.
     */
    private PopupUtils popupUtils;
    /**
     * True while the paraphrase is folded (one line shown, extra lines list hidden); the fold
     * button flips it.
     */
    private boolean isck = true;
    /**
     * Last successful type 12 reply; getHeart reads its lastaudio and serializes the whole object,
     * so it must be set before follow is used.
     */
    private WordBean bean;
    /**
     * Collected state of the shown word: "0" means not collected, anything else means collected;
     * flipped locally after each successful type 13 reply.
     */
    private String liked;

    /**
     * Word id from the intent, sent with each type 12 request and passed on to the web, video and
     * log code.
     */
    private String id;
    /**
     * First row of the type 12 reply; null until that reply arrives, which is why getHeart checks
     * it.
     */
    private WordBean.RowsBean rowsBean;
    private String atype;
    /**
     * Single player shared by the example, symbol and symbol_am buttons; null when nothing is
     * playing, and released and nulled on completion, on error and in onPause.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True when no clip is playing; each audio button sets it false before starting, so a tap on
     * any button is ignored until completion, an error or onPause sets it back.
     */
    private boolean isplay = true;
    /**
     * Set to 1 by the is_adv extra to show the ad banner; stays 0 when the extra is absent.
     */
    private int is_adv = 0;
    private String adv_picture;
    /**
     * Banner entries from the intent; only the first entry is read when the banner is clicked.
     */
    private List<BannerBean> bannerlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills every @BindView field from this activity's layout; views are only usable after
        // this call.
        ButterKnife.bind(this);
    }


    /**
     * Left empty; loading starts in setUpView instead.
     */
    @Override
    public void setUpData() {

    }

    @Override
    public void setUpView() {
        // 判断是否是中文
        if (getResources().getConfiguration().locale.getLanguage().contains("zh")) {
            // Exactly one of the two collect icons becomes visible; both later get the same
            // background and click handler, so either one behaves alike.
            collect.setVisibility(View.VISIBLE);
        }else {
            enCollect.setVisibility(View.VISIBLE);
        }
        // Filling and stroking the glyphs with a 1.2 pixel stroke makes the example title look
        // bold.
        exampleTitle.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        exampleTitle.getPaint().setStrokeWidth(1.2f);
        Glide.with(this).load(R.mipmap.play).into(playaudio);
        Glide.with(this).load(R.mipmap.play).into(playaudioMei);
        Glide.with(this).load(R.mipmap.play).into(examplePlay);
        Intent intent = getIntent();
        intent.getStringExtra("name");
        intent.getStringExtra("position");
        intent.getStringExtra("soundmark");
        // The title extra selects the third argument of the first type 12 request; it is
        // dereferenced inside the post callback, so the extra has to be present.
        String title = intent.getStringExtra("title");
        atype = intent.getStringExtra("atype");
        id = intent.getStringExtra("id");
        retu.setOnClickListener(view -> {
            finish();
        });
        // Ad values are read only when the is_adv extra exists; otherwise is_adv stays 0 and the
        // banner stays hidden.
        if (intent.hasExtra("is_adv")) {
            is_adv = intent.getIntExtra("is_adv", 0);
            adv_picture = intent.getStringExtra("adv_picture");
            bannerlist = (List<BannerBean>) intent.getSerializableExtra("bannerlist");
        }

        // The && short-circuits, so the banner list is only checked when is_adv is 1; the banner
        // shows only with at least one entry.
        if (is_adv == 1 && bannerlist.size() > 0) {
            Glide.with(this).load(adv_picture).into(ad_picure);
            ad_picure.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ad_picure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advBannerClick(bannerlist);
                }
            });
            ad_banner.setVisibility(View.VISIBLE);
        }
        // Closing only hides the banner for this screen instance; nothing is stored.
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭广告
                closeAdvBanner();
            }
        });
        String user_id = SharedPrefrenceUtils.getString(Detailsctivity.this, "ID");
        View loadingView = LayoutInflater.from(Detailsctivity.this).inflate(R.layout.layout_loadingpop, null);
        // Posting to constras defers the popup and the request until that view is attached, since
        // the popup is anchored to it.
        constras.post(() -> {
            popupUtils = new PopupUtils();
            popupUtils.getPop(loadingView, constras);
            // Example: title "collect" sends getData(12, user_id, "1", id); any other title sends
            // "0" in that place.
            if (title.equals("collect")) {
                mPresenter.getData(12, user_id, "1", id);
            } else {
                mPresenter.getData(12, user_id, "0", id);
            }
        });
        // Unfolding allows up to 10 lines of the first paraphrase line and shows the list of
        // remaining lines; folding goes back to one line and hides the list.
        fold.setOnClickListener(view -> {
            if (isck) {
                isck = false;
                par.setMaxLines(10);
                recyclerview.setVisibility(View.VISIBLE);
                fold.setBackgroundResource(R.mipmap.pack);
            } else {
                isck = true;
                par.setMaxLines(1);
                recyclerview.setVisibility(View.GONE);
                fold.setBackgroundResource(R.mipmap.unfold);
            }
        });
        // Depends on rowsBean from netSuccess; a missing is_free is treated as "1" before
        // OpenVipUtils decides with mode 2, and only a true result disables the video button and
        // opens getHeart.
        follow.setOnClickListener(v -> {
            String is_free = rowsBean.getIs_free();
            if (is_free == null) {
                is_free = "1";
            }
            boolean b = new OpenVipUtils().getVip(this, is_free, constras, 2);
            if (b) {
                video.setClickable(false);
                getHeart();
            }
        });
    }

    /**
     * Hides the banner container, including its close button.
     */
    private void closeAdvBanner() {
        ad_banner.setVisibility(View.GONE);
    }

    //自定义布局点击
    private void advBannerClick(List<BannerBean> advLists) {
        // Only the first banner entry drives the action; link_jump picks the destination and
        // a_type picks the web page class.
        int a_type = advLists.get(0).getA_type();
        int link_jump = advLists.get(0).getLink_jump();
        // The click log is uploaded before any navigation, so it is sent even for link_jump values
        // with no branch below.
        String params = ReportUtil.paramint(12, 1, advLists.get(0).getId(), 0, 0);
        LogUpload.getLog(ReflectionUtils.getActivity(), params);
        // Example: link_jump 0 with a_type 0 opens SketchActivity; link_jump 0 with a_type 2 opens
        // OperateWeb and also passes "2" as type.
        if (link_jump == 0) {
            if (a_type == 0) {
                Intent intent = new Intent(ReflectionUtils.getActivity(), SketchActivity.class);
                intent.putExtra("url", advLists.get(0).getLink_address());
                intent.putExtra("nav", String.valueOf(advLists.get(0).getIs_nav()));
                intent.putExtra("share", advLists.get(0).getShare_address());
                intent.putExtra("title", advLists.get(0).getPage_title());
                intent.putExtra("id", String.valueOf(advLists.get(0).getId()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(ReflectionUtils.getActivity(), OperateWeb.class);
                intent.putExtra("url", advLists.get(0).getLink_address());
                intent.putExtra("nav", String.valueOf(advLists.get(0).getIs_nav()));
                intent.putExtra("share", advLists.get(0).getShare_address());
                intent.putExtra("title", advLists.get(0).getPage_title());
                intent.putExtra("id", String.valueOf(advLists.get(0).getId()));
                intent.putExtra("type", String.valueOf(a_type));
                startActivity(intent);
            }
        } else if (link_jump == 1) {
            //登录
            if (SharedPrefrenceUtils.getString(this, "ID").isEmpty()) {
                Intent intent = new Intent(ReflectionUtils.getActivity(), OnKeyLoginActivity.class);
                startActivity(intent);
            }
        } else if (link_jump == 2) {
            //VIP
            Intent intent = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
            startActivity(intent);
        } else if (link_jump == 3) {
            Intent intent = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
            // The extra key contains a trailing space, so the receiving screen must read exactly
            // the same string.
            intent.putExtra("Preferential gifts ", 3);
            startActivity(intent);
        } else if (link_jump == 4) {
            // Instead of starting a screen, this posts a ScheduleBen built with 15 on the default
            // EventBus for whichever subscriber handles it.
            ScheduleBen scheduleBen = new ScheduleBen(15);
            EventBus.getDefault().post(scheduleBen);
        } else if (link_jump == 5) {
            Intent intent = new Intent(ReflectionUtils.getActivity(), TonGueActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens WebActivity with the word, content, audio, video, collect state and banner data; does
     * nothing until the type 12 reply has set rowsBean.
     */
    public void getHeart() {
        if (rowsBean != null) {
            List<WordBean.RowsBean.BannersDTO> banners = rowsBean.getBanners();
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("name", rowsBean.getWord());
            intent.putExtra("Chinese", rowsBean.getContent());
            intent.putExtra("test", rowsBean.getResource());
            intent.putExtra("id", rowsBean.getId());
            intent.putExtra("type", "1");
            intent.putExtra("symbol", rowsBean.getSymbol());
            intent.putExtra("collect", liked);
            intent.putExtra("atype", atype);
            intent.putExtra("url", rowsBean.getVideo());
            intent.putExtra("videoid", id);
            intent.putExtra("is_adv", rowsBean.getIs_adv());
            intent.putExtra("adv_picture", rowsBean.getAdv_picture());
            // The cast compiles for any list but succeeds at runtime only if the list object
            // implements Serializable.
            intent.putExtra("bannerlist", (Serializable) banners);
            // With an empty lastaudio the target gets ishaverecord "0"; otherwise it gets "1", the
            // whole reply as Gson JSON and the lastaudio value.
            if (bean.getLastaudio().isEmpty()) {
                intent.putExtra("ishaverecord", "0");
            } else {
                Gson gson = new Gson();
                String json = gson.toJson(bean);
                intent.putExtra("ishaverecord", "1");
                intent.putExtra("json", json);
                intent.putExtra("lastaudio", bean.getLastaudio());
            }
            startActivity(intent);
        }
    }

    /**
     * Dims this window to half opacity with FLAG_DIM_BEHIND; getAlp is the matching undo.
     */
    public void setAlp() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
    }

    /**
     * Restores full opacity and clears the dim flag set by setAlp.
     */
    public void getAlp() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
    }

    // 返回重新获取状态
    @Override
    protected void onRestart() {
        // Re-enables the buttons that the video and follow handlers disabled before leaving, so
        // returning lets the user tap them again.
        follow.setClickable(true);
        video.setClickable(true);
        String user_id = SharedPrefrenceUtils.getString(Detailsctivity.this, "ID");
        // Unlike the first load, this request always passes "1" as the third argument, whatever
        // the title extra was.
        mPresenter.getData(12, user_id, "1", id);
        new OpenVipUtils().getActivity(Detailsctivity.this, constras, "1", mPresenter);
        super.onRestart();
    }

    @Override
    public void netSuccess(int type, Object[] objs) {
        // Type 12 is the word detail reply; its first row fills the screen and the handlers below
        // are attached only then.
        if (type == 12) {
            bean = (WordBean) objs[0];
            // The loading popup is dismissed only when resultCode is "0"; other codes skip the
            // whole block.
            if (bean.getResultCode().equals("0")) {
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
                // An empty row list shows the network error toast instead of filling the screen.
                if (bean.getRows().size() > 0) {
                    rowsBean = bean.getRows().get(0);
                    String word = rowsBean.getWord();
                    String content = rowsBean.getContent();
                    String sound = rowsBean.getSymbol();
                    // The content is split on newline characters; the first part becomes the
                    // paraphrase line and the rest become list items.
                    String[] split = content.split("\\n");
                    // Example: "n. apple\nfruit" gives 2 parts and shows the fold button; a single
                    // 25-character line also shows it; a single 10-character line hides it.
                    if (split.length > 1 || split[0].length() > 20) {
                        fold.setVisibility(View.VISIBLE);
                    } else {
                        fold.setVisibility(View.GONE);
                    }
                    String picture = rowsBean.getPicture();
                    Glide.with(this).load(picture).into(video);
                    names.setText(word);
                    par.setText(split[0]);
                    soundmark.setText(sound);
                    String is_free = rowsBean.getIs_free();
                    // is_free "0" hides both badges, "1" shows the VIP icon, "2" shows the free
                    // icon; other values leave the badges as the layout defines them.
                    if ("0".equals(is_free)) {
                        videoVip.setVisibility(View.GONE);
                        heaerVip.setVisibility(View.GONE);
                    }
                    if ("1".equals(is_free)) {
                        videoVip.setBackgroundResource(R.mipmap.vip);
                        heaerVip.setBackgroundResource(R.mipmap.vip);
                    }
                    if ("2".equals(is_free)) {
                        videoVip.setBackgroundResource(R.mipmap.free);
                        heaerVip.setBackgroundResource(R.mipmap.free);
                    }
                    // Long symbols stack the two symbol rows vertically: a 15-character symbol
                    // goes vertical, a 9-character one stays side by side.
                    if (sound.length() > 12) {
                        linear.setOrientation(LinearLayout.VERTICAL);
                    } else {
                        linear.setOrientation(LinearLayout.HORIZONTAL);
                    }
                    soundmarkMei.setText(rowsBean.getSymbol_am());
                    // Empty symbol text hides its label; an empty resource below hides the label
                    // too, together with its play button and icon.
                    if (sound.isEmpty()) {
                        soundmark.setVisibility(View.GONE);
                    }
                    if (rowsBean.getSymbol_am().isEmpty()) {
                        soundmarkMei.setVisibility(View.GONE);
                    }
                    if (rowsBean.getResource().isEmpty()) {
                        soundmark.setVisibility(View.GONE);
                        playaudio.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                    }
                    rowsBean.getResource_am();
                    if (rowsBean.getResource_am().isEmpty()) {
                        soundmarkMei.setVisibility(View.GONE);
                        playaudioMei.setVisibility(View.GONE);
                        imgMei.setVisibility(View.GONE);
                    }
                    retu.setOnClickListener(view -> finish());
                    List<String> li = new ArrayList<>();
                    // Starting at index 1 skips the line already shown in par; one line gives an
                    // empty list.
                    for (int i = 1; i < split.length; i++) {
                        li.add(split[i]);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    DerailsAdapter derailsAdapter = new DerailsAdapter(this, li);
                    recyclerview.setLayoutManager(linearLayoutManager);
                    recyclerview.setAdapter(derailsAdapter);
                    // liked must be non-null here; "0" shows the empty collect icon, any other
                    // value the filled one.
                    liked = rowsBean.getLiked();
                    if (liked.equals("0")) {
                        collect.setBackgroundResource(R.mipmap.nocollect);
                        enCollect.setBackgroundResource(R.mipmap.nocollect);
                    } else {
                        collect.setBackgroundResource(R.mipmap.collect);
                        enCollect.setBackgroundResource(R.mipmap.collect);
                    }
                    // A non-empty picture means a video exists: the video card, example card and
                    // follow button show and the hint hides; otherwise the reverse and the plain
                    // word title.
                    if (!rowsBean.getPicture().isEmpty()) {
                        titles.setText(R.string.儿童纠音视频示范);
                        hint.setVisibility(View.GONE);
                        follow.setVisibility(View.VISIBLE);
                        card.setVisibility(View.VISIBLE);
                        example.setVisibility(View.VISIBLE);
                    } else {
                        titles.setText(R.string.word);
                        follow.setVisibility(View.GONE);
                        hint.setVisibility(View.VISIBLE);
                        card.setVisibility(View.GONE);
                        example.setVisibility(View.GONE);
                    }
                    // The example sentence block shows only when sentence data and its sentence
                    // text are both present.
                    if (bean.getSentence_data() != null && bean.getSentence_data().getSentence() != null) {
                        this.content.setText(bean.getSentence_data().getSentence());
                        Chinese.setText(bean.getSentence_data().getChinese_content());
                        liju.setVisibility(View.VISIBLE);
                    } else {
                        liju.setVisibility(View.GONE);
                    }

                    // Plays the teacher recording of the example sentence: isplay blocks other
                    // taps, a GIF replaces the icon during playback, and completion or an
                    // exception restores the icon, releases the player and sets isplay back.
                    examplePlay.setOnClickListener(view -> {
                        if (isplay) {
                            isplay = false;
                            try {
                                if (mediaPlayer == null) {
                                    Glide.with(Detailsctivity.this).asGif().load(R.drawable.laba).into(examplePlay);
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(bean.getSentence_data().getResource_teacher());
                                    // prepare is synchronous, so the tap handler waits here until
                                    // the source is ready; a bad or unreachable source throws into
                                    // the catch below.
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    // Releasing and nulling on completion lets the next tap on any
                                    // audio button create a fresh player.
                                    mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
                                        if (examplePlay != null) {
                                            Glide.with(Detailsctivity.this).load(R.mipmap.play).into(examplePlay);
                                        }
                                        isplay = true;
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        }

                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                Glide.with(Detailsctivity.this).load(R.mipmap.play).into(examplePlay);
                                isplay = true;
                            }
                        }
                    });
                    // Same flow as the example button, playing the row's resource audio behind the
                    // first symbol.
                    playaudio.setOnClickListener(view -> {
                        if (isplay) {
                            isplay = false;
                            try {
                                if (mediaPlayer == null) {
                                    Glide.with(Detailsctivity.this).asGif().load(R.drawable.laba).into(playaudio);
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(rowsBean.getResource());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
                                        if (playaudio != null) {
                                            Glide.with(Detailsctivity.this).load(R.mipmap.play).into(playaudio);
                                        }
                                        isplay = true;
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        }

                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                Glide.with(Detailsctivity.this).load(R.mipmap.play).into(playaudio);
                                isplay = true;
                            }
                        }
                    });
                    // Same flow again, playing resource_am behind the symbol_am label.
                    playaudioMei.setOnClickListener(view -> {
                        if (isplay) {
                            isplay = false;
                            try {
                                if (mediaPlayer == null) {
                                    Glide.with(Detailsctivity.this).asGif().load(R.drawable.laba).into(playaudioMei);
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(rowsBean.getResource_am());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
                                        if (playaudioMei != null) {
                                            Glide.with(Detailsctivity.this).load(R.mipmap.play).into(playaudioMei);
                                        }
                                        isplay = true;
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        }

                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                Glide.with(Detailsctivity.this).load(R.mipmap.play).into(playaudioMei);
                                isplay = true;
                            }
                        }
                    });
                    // Without a stored login value the login screen opens; otherwise a type 13
                    // request is sent, and the icon changes only when its reply arrives.
                    collect.setOnClickListener(view -> {
                        String login = SharedPrefrenceUtils.getString(Detailsctivity.this, "login");
                        if (login.isEmpty()) {
                            overridePendingTransition(0, 0);
                            Intent intent1 = new Intent(Detailsctivity.this, OnKeyLoginActivity.class);
                            startActivity(intent1);
                        } else {
                            String user_id = SharedPrefrenceUtils.getString(Detailsctivity.this, "ID");
                            mPresenter.getData(13, user_id, rowsBean.getId());
                        }
                    });
                    // Mirrors the collect handler for the other collect icon.
                    enCollect.setOnClickListener(view -> {
                        String login = SharedPrefrenceUtils.getString(Detailsctivity.this, "login");
                        if (login.isEmpty()) {
                            overridePendingTransition(0, 0);
                            Intent intent1 = new Intent(Detailsctivity.this, OnKeyLoginActivity.class);
                            startActivity(intent1);
                        } else {
                            String user_id = SharedPrefrenceUtils.getString(Detailsctivity.this, "ID");
                            mPresenter.getData(13, user_id, rowsBean.getId());
                        }
                    });
                    // Gates the video on OpenVipUtils like follow does, then disables both buttons
                    // against repeated taps before deciding how to play.
                    video.setOnClickListener(view -> {
                        String is_free1 = rowsBean.getIs_free();
                        if (is_free1 == null) {
                            is_free1 = "1";
                        }
                        boolean b = new OpenVipUtils().getVip(this, is_free1, constras, 2);
                        if (b) {
                            video.setClickable(false);
                            follow.setClickable(false);
                            // On Wi-Fi the video opens at once; on mobile data it opens only when
                            // the "internet" preference is empty.
                            if (NetCheckUtil.isWIFIConnection(Detailsctivity.this)) {
                                getVideo();
                            } else {
                                if (NetCheckUtil.checkNet(Detailsctivity.this)) {
                                    String internet = SharedPrefrenceUtils.getString(Detailsctivity.this, "internet");
                                    if (internet.isEmpty()) {
                                        getVideo();
                                    } else {
                                        // A non-empty preference skips playback and re-enables the
                                        // buttons; values other than "allow" also show the
                                        // blocked-playback toast.
                                        follow.setClickable(true);
                                        video.setClickable(true);
                                        if (!internet.equals("allow")) {
                                            ToastUtils.show(Detailsctivity.this, R.string.已禁止移动网络播放);
                                        }

                                    }
                                } else {
                                    // With no network the buttons are re-enabled and the network
                                    // error toast shows.
                                    follow.setClickable(true);
                                    video.setClickable(true);
                                    ToastUtils.show(Detailsctivity.this, R.string.网络异常);
                                }
                            }
                        }
                    });
                } else {
                    ToastUtils.show(Detailsctivity.this, R.string.网络异常);
                }
            }
        }
        // Type 13 is the collect toggle reply; on resultCode "0" liked flips, for example "0"
        // becomes "1" with the filled icon and the success toast.
        if (type == 13) {
            PublicBean publicBean = (PublicBean) objs[0];
            if (publicBean.getResultCode().equals("0")) {
                if (liked.equals("0")) {
                    liked = "1";
                    collect.setBackgroundResource(R.mipmap.collect);
                    enCollect.setBackgroundResource(R.mipmap.collect);
                    ToastUtils.show(Detailsctivity.this, R.string.收藏成功);
                } else {
                    liked = "0";
                    collect.setBackgroundResource(R.mipmap.nocollect);
                    enCollect.setBackgroundResource(R.mipmap.nocollect);
                    ToastUtils.show(Detailsctivity.this, R.string.取消收藏);
                }
            }
        }
    }

    /**
     * Logs the view with getSplDao before starting VideoPlayctivity with the video URL, shown word
     * name, id and atype.
     */
    public void getVideo() {
        Intent intent = new Intent(this, VideoPlayctivity.class);
        intent.putExtra("url", rowsBean.getVideo());
        intent.putExtra("name", names.getText().toString());
        intent.putExtra("id", id);
        intent.putExtra("atype", atype);
        getSplDao(id);
        startActivity(intent);
    }

    //将视频播放日志插入数据库
    public void getSplDao(String videoId) {
        TimeUtils timeUtils = new TimeUtils();
        // One time string fills all three time fields of the log row.
        String time = timeUtils.getTime();
        VideoLogBean videoLogBean = new VideoLogBean(null, "1", "0", videoId, "0", "0", time, time, time);
        // The insert goes through the app-wide DaoSession on the calling thread.
        BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().insert(videoLogBean);
    }

    /**
     * Downloads pathRoot asynchronously and writes it as an .mp4 named after the shown word into
     * the private "test" directory; failures are ignored.
     */
    private void downloadFile(String pathRoot) {
        //创建OkHttpClient对象
        ConnectionPool pool = new ConnectionPool(30, 60 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient
                .Builder okHttpClient = new OkHttpClient().newBuilder();
        // Every timeout is 2 seconds and retries are off, so a slow or dropped connection goes
        // straight to onFailure; the pool keeps up to 30 idle connections for 60 seconds.
        OkHttpClient client = okHttpClient.readTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .connectionPool(pool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2 * 1000, TimeUnit.MILLISECONDS)//超时的时间
                .build();
        //创建Request
        Request request = new Request.Builder().url(pathRoot).get().build();
        Call call = client.newCall(request);
        //回调在子线程中执行，不能直接操作UI控件
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String url = new FileManager().getExternalStoragePrivateFilePath(Detailsctivity.this, "test");
                String savePath = Tools.isExistDir_html(url);

                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    // Example: a shown word "apple" gives the file name "apple.mp4".
                    File file = new File(savePath, getNameFromUrl(names.getText().toString() + ".mp4"));
                    fos = new FileOutputStream(file);
                    // Copies the body in 4096-byte chunks until read returns -1 at end of stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still closes
                    // the other.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Returns the text after the last slash; with no slash lastIndexOf gives -1, so the whole
     * string is returned, as in "apple.mp4".
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    @Override
    protected void onPause() {

        // Resets all three play icons, since a GIF may still be showing when playback is cut off.
        Glide.with(this).load(R.mipmap.play).into(playaudio);
        Glide.with(this).load(R.mipmap.play).into(playaudioMei);
        Glide.with(this).load(R.mipmap.play).into(examplePlay);
        // Stopping and releasing here ends audio when the screen leaves the foreground; isplay is
        // reset so taps work after returning.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isplay = true;
        super.onPause();
    }

    @Override
    public void netFailed(int type, Throwable t) {
        super.netFailed(type, t);
        // Dismisses the loading popup when the detail request fails, so it does not stay on
        // screen.
        if (type == 12 && popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
    }

    @Override
    public ICommonModel setModel() {
        // Supplies a new ICModel as this screen's model.
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        // Layout resource for this screen.
        return R.layout.activity_detailsctivity;
    }
}
