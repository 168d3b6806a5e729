/*
 * Shows a daily sentence-shadowing screen: it loads the user's practice counts, today's and
 * tomorrow's sentences and a weak-sentence list through the presenter, and draws them in
 * updateDate. Audio for today, tomorrow and each weak row goes through the shared
 * MediaPlayerHelper, and the pause flags, curPosition and typeStr decide whether a tap starts,
 * pauses or resumes playback. netSuccess matches each presenter response to its request by type
 * number. Sharing chains request 30 into request 40 while a loading popup stays open. The first
 * time the fragment becomes visible, a short timer starts a three-step guide overlay.
 */
package com.elvania.android.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elvania.android.Adapter.StartAdapter;
import com.elvania.android.Adapter.WeakSenceAdapter;
import com.elvania.android.ShareWeActivity;
import com.elvania.android.WebActivity;
import com.elvania.android.all.AllFollow;
import com.elvania.android.all.SentenceShareBean;
import com.elvania.android.base.BaseMvpFragment;
import com.elvania.android.bean.FollowDetaBean;
import com.elvania.android.bean.SentenceFollowBean;
import com.elvania.android.bean.ShareInsertBean;
import com.elvania.android.constants.ConstantKey;
import com.elvania.android.login.AuthActivity;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.utils.ActivityCollector;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.LogUtils;
import com.elvania.android.utils.MediaPlayerHelper;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SentenceFollowFragment extends BaseMvpFragment {

    @BindView(R.id.constra)
    ConstraintLayout constra;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.recy_start)
    RecyclerView recy_start;
    @BindView(R.id.tv_rxgd)
    TextView tvRxgd;
    @BindView(R.id.tv_gdjz)
    TextView tvGdjz;
    @BindView(R.id.tv_jrgd)
    TextView tvJrgd;
    @BindView(R.id.recyclerview_weak)
    RecyclerView recyclerviewWeak;
    @BindView(R.id.tv_ygd)
    TextView tvYgd;
    @BindView(R.id.tv_text_en)
    TextView tv_text_en;
    @BindView(R.id.tv_tomorrow_en)
    TextView tv_tomorrow_en;
    @BindView(R.id.img_play_today)
    ImageView img_play_today;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.tv_gendu_day)
    TextView tvGenduDay;
    @BindView(R.id.tv_gendu_count)
    TextView tvGenduCount;
    @BindView(R.id.tv_gendu_sence)
    TextView tvGenduSence;
    @BindView(R.id.tv_gdcs)
    TextView tvGdcs;
    @BindView(R.id.img_play_tomorrow)
    ImageView img_play_tomorrow;
    @BindView(R.id.tv_chinese)
    TextView tvChinese;
    @BindView(R.id.img_weak_statue)
    ImageView img_weak_statue;
    @BindView(R.id.cd_mi)
    CardView cd_mi;
    @BindView(R.id.cd_top)
    CardView cd_top;
    @BindView(R.id.guide_one)
    TextView guide_one;
    @BindView(R.id.guide_two)
    TextView guide_two;
    @BindView(R.id.guide_three)
    TextView guide_three;
    @BindView(R.id.img_gendu)
    ImageView imgGendu;
    @BindView(R.id.img_jryg)
    ImageView imgJryg;
    @BindView(R.id.gendu)
    RelativeLayout gendu;
    @BindView(R.id.rl_tomorrow)
    RelativeLayout rl_tomorrow;
    @BindView(R.id.img_vip)
    ImageView img_vip;
    @BindView(R.id.rl_top)
    ConstraintLayout rlTop;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv_share)
    TextView tv_share;
    /**
     * Timer subscription started in setUserVisibleHint. It is disposed through disPose before a
     * new one starts, so at most one timer runs at a time.
     */
    private Disposable mTimeObserver;

    WeakSenceAdapter weakSenceAdapter;
    StartAdapter startAdapter;
    private PopupUtils popupUtils;
    /**
     * Set true whenever this fragment opens AllFollow or WebActivity, so onResume reloads the data
     * once when the user comes back.
     */
    boolean isUpdate = false;
    /**
     * Practice-day count parsed in updateDate; stays -1 until the first request-43 response
     * arrives.
     */
    int followDay = -1;

    boolean isFollowAll = false;//是否可进入全部跟读
    /**
     * The three pause flags record which source (today, tomorrow or a weak row) was paused by a
     * tap, so the next tap on that same source resumes playback instead of reloading the audio.
     */
    boolean isTodayPause = false;
    boolean isTomorrowPause = false;
    boolean isItemPause = false;
    /**
     * Adapter position of the weak row whose audio was last loaded; -1 means no row. The today and
     * tomorrow buttons reset it so that a later row tap counts as a change of row.
     */
    int curPosition = -1;
    /**
     * Holds "today" while today's sentence is the loaded audio, otherwise "". The today button
     * reads it to decide whether to stop other audio first.
     */
    String typeStr = "";
    /**
     * Share id from the request-30 response. It is reused for request 40 and passed to
     * ShareWeActivity.
     */
    private String share_id;
    /**
     * Preference key where getDate stores whether an "ID" was present; onResume compares it with
     * the "login" preference to detect a login change.
     */
    public static String NATIVE_LOGIN = "NATIVE_LOGIN";
    public static String GUIDE_FITST = "GUIDE_FITST";
    Guide guide1, guide2, guide3;


    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_sentence_follow;
    }


    @Override
    public void initView() {
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the "login" preference no longer matches the marker getDate last wrote, the login
        // state changed while the fragment was away, so the data is reloaded.
        String login = SharedPrefrenceUtils.getString(getContext(), "login");
        String nativeLogin = SharedPrefrenceUtils.getString(getContext(), NATIVE_LOGIN);
        //判断是否用户退出登录
        if (!nativeLogin.equals(login)) {
            getDate();
        }
        //记读成功回调
        if (isUpdate) {
            isUpdate = false;
            getDate();
        }

        // Returning to the screen clears all playback-tracking state. onPause already paused the
        // player, so the next tap on any source loads its audio fresh.
        isTodayPause = false;
        isTomorrowPause = false;
        isItemPause = false;
        curPosition = -1;
        typeStr = "";

        // The SHARE_OPEN flag is consumed here, so its toast shows once per flag set.
        if (SharedPrefrenceUtils.getBoolean(getActivity(), "SHARE_OPEN", false)) {
            SharedPrefrenceUtils.saveBoolean(getActivity(), "SHARE_OPEN", false);
            ToastUtils.showGravity(getActivity(), "分享成功");
        }

    }

    @Override
    public void initData() {
        // Sends a report for opening this screen, then wires both lists: stars laid out
        // horizontally, weak sentences vertically.
        String param = ReportUtil.param(14, "0", 0, 0, 0);
        LogUpload.getLog(getActivity(), param);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recy_start.setLayoutManager(linearLayoutManager);
        startAdapter = new StartAdapter(getContext());
        recy_start.setAdapter(startAdapter);

        weakSenceAdapter = new WeakSenceAdapter(getContext());
        recyclerviewWeak.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerviewWeak.setAdapter(weakSenceAdapter);

        // Adapters must exist before getDate, because updateDate pushes data into them when the
        // response arrives.
        getDate();

        img_play_today.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));
        img_play_tomorrow.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));

        weakSenceAdapter.setOnItemClickListener(new WeakSenceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SentenceFollowBean.SentenceDTO.WeekListDTO dto) {
                // A row tap is reported, then passes through the VIP check. Only when getVip
                // returns true is the practice-detail request sent for that sentence id.
                if (dto == null) return;
                String param = ReportUtil.param(14, dto.getId(), 0, 3, 0);
                LogUpload.GoLog(getActivity(), param, mPresenter);
                String vip = "1";
                OpenVipUtils openVipUtils = new OpenVipUtils();
                if (openVipUtils.getVip(getActivity(), vip, constra, 2)) {
                    openGenduActivity(dto.getId());
                }
            }

            @Override
            public void onImgClick(int position, String audio) {

                // Example: row 0 is playing and row 1's icon is tapped. Positions differ, so
                // playback pauses and isItemPause clears. The player is now not playing, so row
                // 1's audio is loaded and curPosition becomes 1.
                if (curPosition != position) {//播放的时item发生变化,停止当前item的播放
                    MediaPlayerHelper.getInstance(getContext()).pause();
                    isItemPause = false;
                }
                // Clearing typeStr marks today's sentence as no longer the loaded audio, so a
                // later today tap stops this row's audio first.
                typeStr = "";
                if (!isItemPause) {
                    // Same row while it plays: pause it and mark it paused. Same row after such a
                    // pause: the else branch below resumes it.
                    if (!MediaPlayerHelper.getInstance(getContext()).isPlaying()) {
                        MediaPlayerHelper.getInstance(getContext()).setMusicUrl(audio);
                        isTomorrowPause = false;
                        isTodayPause = false;
                        curPosition = position;
                    } else {
                        MediaPlayerHelper.getInstance(getContext()).pause();
                        isItemPause = true;
                        weakSenceAdapter.notifyItemChanged(position);
                    }
                } else {
                    isItemPause = false;
                    MediaPlayerHelper.getInstance(getContext()).start();
                }

                // With exactly two rows, the other row is refreshed too, so its icon reflects that
                // it is no longer the one playing.
                if (weakSenceAdapter.getItemCount() == 2) {
                    weakSenceAdapter.notifyItemChanged(position == 0 ? 1 : 0);
                }

                // Row playback always leaves the today and tomorrow speaker icons in their static
                // state.
                img_play_tomorrow.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));
                img_play_today.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.i("=========www", " setUserVisibleHint :" + isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the fragment becomes visible, any earlier timer is cancelled and a new one
            // ticks every millisecond. On the tick where the count reaches 200, the timer stops
            // itself. The guide is built only if the ConstantKey.GUIDE_FITST preference is not yet
            // set. The flag is saved right after, so the guide shows once.
            disPose();
            mTimeObserver = Observable.interval(1, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (200 - aLong <= 0) {
                            disPose();
                            if (!SharedPrefrenceUtils.getBoolean(getContext(), ConstantKey.GUIDE_FITST)) {
                                // guide_two is resized before the guides are built, so the second
                                // guide targets the view at its final height.
                                initMeasureWebViewHeight();
                                setGuideView();
                                SharedPrefrenceUtils.saveBoolean(getContext(), ConstantKey.GUIDE_FITST, true);
                            }
                        }
                    });
        }
    }

    // HomeActivity switches tabs with show/hide, which reports here rather than to setUserVisibleHint.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Safe to call with no timer or an already disposed one; both cases are skipped.
     */
    private void disPose() {
        if (null != mTimeObserver && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }

    /**
     * The request uses the "ID" preference when present, otherwise the "userid" preference. It
     * then writes NATIVE_LOGIN as "1" or null to match, which onResume later compares against
     * "login".
     */
    public void getDate() {
        String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
        LogUtils.i("=========", " id:" + id);
        if (id.isEmpty()) {
            String userid = SharedPrefrenceUtils.getString(getActivity(), "userid");
            mPresenter.getData(43, userid);
            SharedPrefrenceUtils.saveString(getContext(), NATIVE_LOGIN, null);
        } else {
            mPresenter.getData(43, id);
            SharedPrefrenceUtils.saveString(getContext(), NATIVE_LOGIN, "1");
        }
    }

    /**
     * Sets up every tap handler and the player listener in one place. It runs from initView,
     * before initData creates the adapters the listener uses.
     */
    public void initListener() {
        tv_tomorrow_en.setOnClickListener(clickListener);
        gendu.setOnClickListener(clickListener);
        imgGendu.setOnClickListener(clickListener);
        img_play_today.setOnClickListener(clickListener);//播放句子
        img_play_tomorrow.setOnClickListener(clickListener);//播放句子

        tv_share.setOnClickListener(clickListener);

        MediaPlayerHelper.getInstance(getContext()).setOnMeidaPlayerHelperListener(new MediaPlayerHelper.OnMeidaPlayerHelperListener() {
            @Override
            public void onInit(String audiourl) {
                if (audiourl.equals(todayDTO.getAudio())) {

                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                img_play_today.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));
                img_play_tomorrow.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));
                weakSenceAdapter.notifyDataSetChanged();
            }
        });

        // Sharing needs an "ID". Without one, the login screen opens. With one, request 30 starts
        // the share chain and a loading popup is shown over constra until netSuccess or onFailed
        // dismisses it.
        share.setOnClickListener(v -> {
            String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
            if (id.isEmpty()) {
                getActivity().overridePendingTransition(0, 0);
                startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
            } else {
                mPresenter.getData(30, id, 15, "");
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
                popupUtils = new PopupUtils();
                popupUtils.getPop(view, constra);
            }
        });
    }

    SentenceFollowBean.SentenceDTO.TodayDTO todayDTO;
    SentenceFollowBean.SentenceDTO.TomorrowDTO tomorrowDTO;

    /**
     * One handler serves all views registered in initListener and dispatches on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String param = "";
            switch (view.getId()) {
                case R.id.gendu:
                    // The all-sentences page opens only when updateDate found any practice history
                    // (see isFollowAll there); otherwise the tap does nothing.
                    if (isFollowAll) {
                        param = ReportUtil.param(14, "0", 0, 4, 0);
                        LogUpload.getLog(getActivity(), param);
                        startActivity(new Intent(getContext(), AllFollow.class));
                        isUpdate = true;
                    }
                    break;
                case R.id.img_gendu:
                    // Practising requires a stored "ID". Without one, the user is sent to
                    // OnKeyLoginActivity when the network is available, and to AuthActivity when
                    // it is not.
                    String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
                    if (id.isEmpty()) {
                        if (NetCheckUtil.isNetEnabled(getActivity())) {
                            startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), AuthActivity.class));
                        }
                        return;
                    }
                    if (todayDTO == null) return;
                    String vip = "1";
                    param = ReportUtil.param(14, todayDTO.getId(), 0, 1, 0);
                    LogUpload.GoLog(getActivity(), param, mPresenter);

                    OpenVipUtils openVipUtils = new OpenVipUtils();
                    // As with weak rows, the practice-detail request for today's sentence goes out
                    // only when the VIP check returns true.
                    if (openVipUtils.getVip(getActivity(), vip, constra, 2)) {
                        openGenduActivity(todayDTO.getId());
                    }
                    break;
                case R.id.tv_tomorrow_en:
                    ToastUtils.showGravity(getContext(), "这是明天的跟读哦~");
                    break;

                case R.id.img_play_today:
                    if (todayDTO == null) return;

                    // The player is paused when typeStr is empty or names another source, i.e.
                    // whenever today's sentence is not the loaded audio. This keeps a row's or
                    // tomorrow's audio from continuing under it.
                    if (!TextUtils.isEmpty(typeStr) && (!TextUtils.equals(typeStr, "today")) ||TextUtils.isEmpty(typeStr)) {
                        if (MediaPlayerHelper.getInstance(getContext()).isPlaying()) {
                            MediaPlayerHelper.getInstance(getContext()).pause();
                        }
                    }

                    curPosition = -1;

                    // Tap sequence: the first tap loads today's audio and sets typeStr to "today";
                    // the second pauses it and sets isTodayPause; the third resumes it and clears
                    // the flag.
                    if (isTodayPause) {
                        isTodayPause = false;
                        MediaPlayerHelper.getInstance(getContext()).start();
                        Glide.with(getContext()).load(R.drawable.img_laba).into(img_play_today);
                    } else {
                        if (!MediaPlayerHelper.getInstance(getContext()).isPlaying()) {
                            // Loading fresh audio also resets the tomorrow icon, the row icons and
                            // the other pause flags, so today becomes the only active source.
                            MediaPlayerHelper.getInstance(getContext()).setMusicUrl(todayDTO.getAudio());
                            Glide.with(getContext()).load(R.drawable.img_laba).into(img_play_today);
                            img_play_tomorrow.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));
                            weakSenceAdapter.notifyDataSetChanged();
                            isTomorrowPause = false;
                            isItemPause = false;
                            typeStr = "today";

                        } else {
                            MediaPlayerHelper.getInstance(getContext()).pause();
                            isTodayPause = true;
                            img_play_today.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));
                        }
                    }
                    break;
                case R.id.img_play_tomorrow:
                    if (todayDTO == null) return;
                    // Tomorrow's button has no pause toggle: every tap reports the tap and reloads
                    // the teacher recording from the start, then resets all other playback state
                    // and icons.
                    param = ReportUtil.param(14, tomorrowDTO.getId(), 0, 2, 0);
                    LogUpload.getLog(getActivity(), param);
                    MediaPlayerHelper.getInstance(getContext()).setMusicUrl(tomorrowDTO.getResource_teacher());
                    typeStr = "";
                    isTodayPause = false;
                    curPosition = -1;
                    isItemPause = false;
                    Glide.with(getContext()).load(R.drawable.img_laba).into(img_play_tomorrow);
                    img_play_today.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));
                    weakSenceAdapter.notifyDataSetChanged();
                    break;
                default:
            }
        }
    };

    /**
     * 打开跟读页面,sentenceId 当前页面句子的id
     */
    private void openGenduActivity(String sentenceId) {
        // sentenceId is stored because the request-23 response does not pass it back, and
        // netSuccess puts it into the WebActivity intent.
        this.sentenceId = sentenceId;
        String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
        mPresenter.getData(23, sentenceId, id);
    }

    String sentenceId;

    @Override
    public void onFailed(int type, Throwable e) {
        super.onFailed(type, e);
        // Any failed request closes the loading popup if it is open. Setting popupUtils to null
        // keeps a later dismiss from running twice.
        if (popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
    }

    @Override
    public void netSuccess(int type, Object... result) {
        // Request 43 returns the screen data, which updateDate renders.
        if (type == 43) {

            SentenceFollowBean followBean = (SentenceFollowBean) result[0];
            SentenceFollowBean.SentenceDTO data = followBean.getData();
            updateDate(data);
        }
        if (type == 30) {
            ShareInsertBean bean = (ShareInsertBean) result[0];
            // Share step one: a "200" result gives the share id and triggers request 40. Any other
            // result closes the popup and shows a toast.
            if (bean.getResult().equals("200")) {
                share_id = bean.getData().getShare_id();
                mPresenter.getData(40, share_id);
            } else {
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
                ToastUtils.show(getActivity(), "分享内容不存在");
            }
        }

        if (type == 40) {
            SentenceShareBean sentenceShareBean = (SentenceShareBean) result[0];
            if (sentenceShareBean.getResult().equals("200")) {
                // Share step two: ShareWeActivity opens only if it is not already in the activity
                // stack, which prevents a second copy from a repeated tap. The popup closes
                // whether or not the result is "200".
                if (!ActivityCollector.getManager().isExistActivity(ShareWeActivity.class)) {
                    Intent intent = new Intent(getActivity(), ShareWeActivity.class);
                    intent.putExtra("shareid", share_id);
                    intent.putExtra("type", "1");
                    intent.putExtra("bean", sentenceShareBean.getData());
                    startActivity(intent);
                }
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
            } else {
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
            }
        }

        if (type == 23) {
            FollowDetaBean resultBean = (FollowDetaBean) result[0];
            // Builds the practice page intent from the sentence info. When a previous result with
            // totalsuggest exists, ishaverecord becomes "1" and the whole response is passed as
            // JSON with the last recording path. Otherwise it stays "0".
            if (resultBean.getResult().equals("200")) {
                FollowDetaBean.DataBean data = resultBean.getData();
                Intent intent = new Intent(getContext(), WebActivity.class);
                FollowDetaBean.DataBean.InfoBean info = data.getInfo();
                intent.putExtra("name", info.getSentence());
                intent.putExtra("Chinese", info.getChinese_content());
                intent.putExtra("test", info.getAudio());
                intent.putExtra("id", sentenceId);
                intent.putExtra("type", "2");
                intent.putExtra("symbol", "");
                intent.putExtra("ishaverecord", "0");
                intent.putExtra("url", info.getVideo());
                if (data.getSentence_result() != null && data.getSentence_result().getTotalsuggest() != null) {
                    intent.putExtra("ishaverecord", "1");
                    String json = new Gson().toJson(resultBean);
                    intent.putExtra("json", json);
                    intent.putExtra("lastaudio", data.getSentence_result().getFilepath());
                } else {
                    intent.putExtra("ishaverecord", "0");
                }
                startActivity(intent);
                // Set so onResume reloads the counts and stars after the practice page closes.
                isUpdate = true;
            } else {
                ToastUtils.show(getActivity(), resultBean.getMsg());
            }
        }
    }


    public void updateDate(SentenceFollowBean.SentenceDTO data) {
        if (data == null) return;
        // The share button is hidden only when all three counts are the string "0". The counts are
        // parsed with Integer.valueOf, which throws NumberFormatException on a non-numeric value.
        if (data.getExercise_num().equals("0") && data.getExercise_days().equals("0") && data.getSentence_num().equals("0")) {
            share.setVisibility(View.GONE);
        } else {
            share.setVisibility(View.VISIBLE);
        }
        followDay = Integer.valueOf(data.getExercise_days());
        tvGenduDay.setText(followDay + "天");
        tvGenduCount.setText(data.getExercise_num() + "次");
        tvGenduSence.setText(data.getSentence_num() + "句");

        setSlogan(Integer.valueOf(data.getExercise_days()));

        todayDTO = data.getToday();

        tvChinese.setText(todayDTO.getChinese_content());
        tv_text_en.setText(todayDTO.getSentence());

        // Builds five star flags from the first score. Example: score 3 gives "1","1","1","0","0".
        // A score of 0 gives all "0", and any score above 5 gives all "1". With no score, the list
        // stays empty and the stars are hidden.
        List<String> dateList = new ArrayList<>();
        List<SentenceFollowBean.SentenceDTO.TodayDTO.SentenceResultDTO> dtoList = todayDTO.getSentence_result();
        if (dtoList != null && dtoList.size() != 0) {//有评分,显示星星
            int star = Integer.valueOf(todayDTO.getSentence_result().get(0).getScore());
            recy_start.setVisibility(View.VISIBLE);
            for (int i = 0; i < 5; i++) {
                if (i <= star - 1) {
                    dateList.add("1");
                } else {
                    dateList.add("0");
                }
            }
            startAdapter.setDateList(dateList);
        } else {//没有评分,隐藏星星
            recy_start.setVisibility(View.GONE);
        }

        // Only the first entry of the tomorrow list is shown and kept for the tomorrow button.
        tomorrowDTO = data.getTomorrow().get(0);
        tv_tomorrow_en.setText(tomorrowDTO.getSentence());

        List<SentenceFollowBean.SentenceDTO.WeekListDTO> week_list = data.getWeek_list();
        // With weak sentences, the list is shown. With none, a status image is shown instead: the
        // empty image when days are "0", the other image once the user has practised.
        if (week_list != null && week_list.size() > 0) {
            recyclerviewWeak.setVisibility(View.VISIBLE);
            weakSenceAdapter.setDateList(data.getWeek_list());
            img_weak_statue.setVisibility(View.GONE);
        } else {
            img_weak_statue.setVisibility(View.VISIBLE);
            recyclerviewWeak.setVisibility(View.GONE);

            if (data.getExercise_days().equals("0"))
                Glide.with(getContext()).load(R.mipmap.img_empty_weaknessesfollow).into(img_weak_statue);
            else
                Glide.with(getContext()).load(R.mipmap.img_excellent).into(img_weak_statue);
        }
        // isFollowAll is false only when there are zero practice days and no score for today.
        // Example: 0 days but a score for today gives true, so the gendu tap and the arrow on
        // tvGdjz become active.
        if (followDay == 0 && dateList.size() == 0) {
            isFollowAll = false;
        } else {
            isFollowAll = true;
        }
        Drawable drawable = getResources().getDrawable(R.mipmap.img_gray_next);
        tvGdjz.setCompoundDrawablesWithIntrinsicBounds(null, null, (isFollowAll) ? drawable : null, null);
    }

    /**
     * Picks the slogan by practice days: 0–25, 26–200, then 201 and up. A negative day leaves the
     * text empty.
     */
    public void setSlogan(int day) {
        String text = "";
        if (day >= 0 && day <= 25) {
            text = "万事开头难，坚持就是胜利";
        } else if (day >= 26 && day <= 200) {
            text = "每天纠音，每日成长";
        } else if (day >= 201) {
            text = "百尺竿头，须更进一步";
        }
        tvText.setText(text);
    }

    @Override
    public void netFailed(int type, Throwable e) {
        super.netFailed(type, e);
    }

    /**
     * All three guides are built at once, but only the first is shown; each later one opens from
     * the previous guide's image tap in ViewComponent.
     */
    public void setGuideView() {
        guide1 = getGuideView(guide_one, R.layout.guide_book_one, 1);
        guide2 = getGuideView(guide_two, R.layout.guide_book_two, 2);
        guide3 = getGuideView(guide_three, R.layout.guide_book_three, 3);
        guide1.show(getActivity());
    }

    /**
     * Sets guide_two's height to 26% of the display height, cast down to whole pixels; a
     * 2000-pixel display gives 520.
     */
    public void initMeasureWebViewHeight() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guide_two.getLayoutParams();
        float height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.height = (int) (height * 0.26);
        guide_two.setLayoutParams(layoutParams);
    }

    /**
     * Each guide highlights the given view and carries one ViewComponent, whose type number sets
     * its place in the guide sequence. Auto-dismiss is off, so each guide is closed by the
     * ViewComponent click handler.
     */
    private Guide getGuideView(View view, int layout, int type) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setHighTargetCorner(20)
                .setAlpha(150)
                .setHighTargetPadding(20)
                .setAutoDismiss(false)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.addComponent(new ViewComponent(layout, type));
        Guide guide = builder.createGuide();
        return guide;
    }

    /**
     * Content drawn by a guide: the inflated layout plus the step number that its image tap uses
     * to move to the next guide.
     */
    class ViewComponent implements Component {
        int layoutId;
        int jumpType;

        public ViewComponent(int layoutId, int jumpType) {
            this.layoutId = layoutId;
            this.jumpType = jumpType;
        }

        @Override
        public View getView(LayoutInflater inflater) {
            // Each guide layout must be a RelativeLayout with an img_one view, or the cast or the
            // lookup below fails.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(layoutId, null);
            ImageView imageView = layout.findViewById(R.id.img_one);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps chain 1→2→3: each tap dismisses the current guide and shows the next,
                    // and step 3 only dismisses.
                    if (jumpType == 1) {
                        guide1.dismiss();
                        guide2.show(getActivity());
                    } else if (jumpType == 2) {
                        guide2.dismiss();
                        guide3.show(getActivity());
                    } else if (jumpType == 3) {
                        guide3.dismiss();
                    }
                }
            });
            return layout;
        }

        @Override
        public int getAnchor() {
            // The third step returns a different anchor value from steps one and two; all steps
            // share the same fit position and zero offsets.
            if (jumpType == 3) {
                return 4;
            } else {
                return 2;
            }
        }

        @Override
        public int getFitPosition() {
            return 32;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 0;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses whatever is playing and resets the row and speaker icons. The
        // null checks cover views that may not be bound yet.
        MediaPlayerHelper.getInstance(getContext()).pause();
        if (weakSenceAdapter != null)
            weakSenceAdapter.notifyDataSetChanged();
        if (img_play_tomorrow != null)
            img_play_tomorrow.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));
        if (img_play_today != null)
            img_play_today.setImageDrawable(getResources().getDrawable(R.drawable.img_laba_static));
    }


}
