/*
 * Shows the sentences from the effort part of a type 39 response, plays each row's teacher audio,
 * and opens WebActivity with a chosen sentence's detail. initView and onResume ask the presenter
 * for type 39 data. netSuccess then posts both section counts on EventBus, fills the list and
 * installs the row callbacks. A follow tap stores the sentence id and, if the VIP check passes,
 * requests type 23 data; netSuccess turns that reply into an intent that reads the stored id back.
 * The play tap, the completion listener, the error path and onPause share mediaPlayer, isplay and
 * img, and a new player is only made while mediaPlayer is null.
 */
package com.elvania.android.all;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.Gson;
import com.elvania.android.WebActivity;
import com.elvania.android.base.BaseMvpFragment;
import com.elvania.android.bean.FollowDetaBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EffortsFragment extends BaseMvpFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(butterknife.R.id.text)
    TextView text;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    @BindView(R.id.tishi)
    TextView tishi;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Null when idle; set on a play tap, then released and nulled on completion, on error or in
     * onPause, so a non-null value means a clip is loading or playing.
     */
    private MediaPlayer mediaPlayer;//播放语音
    /**
     * Cleared by a play tap and set back when the clip ends, fails or the fragment pauses; while
     * it is false, further play taps do nothing.
     */
    private boolean isplay = true;
    /**
     * Play icon of the last tapped row, kept so onPause can put the static play image back on it;
     * null until the first play tap.
     */
    private ImageView img;
    /**
     * Written by a follow tap and read when the type 23 reply builds the intent, so it must still
     * hold the id the request was made with.
     */
    private int sentence_id;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void initView() {
        // The layout manager reports that it cannot scroll vertically, so the RecyclerView never
        // scrolls its rows itself.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        recyclerview.setLayoutManager(gridLayoutManager);
        // The user id stored under "ID" in shared preferences goes with the request; type 39 loads
        // the counts and lists used here.
        String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
        mPresenter.getData(39, id);
    }

    @Override
    public void initData() {

    }

    @Override
    public int setLayout() {
        return R.layout.fragment_efforts;
    }

    @Override
    public void onResume() {
        // Requesting on each resume rebuilds the list and reposts the counts every time the
        // fragment returns to the foreground, for example after WebActivity closes.
        String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
        mPresenter.getData(39, id);
        super.onResume();
    }

    @Override
    public void netSuccess(int type, Object[] result) {
        // The type 39 reply carries both the effort and the wonderful sections; this fragment
        // lists only the effort one but posts both counts.
        if (type == 39) {
            MakeBean makeBean = (MakeBean) result[0];
            // Any result other than "200" leaves the current list, visibility and adapter
            // untouched.
            if (makeBean.getResult().equals("200")) {
                int number = makeBean.getData().getEffort().getNumber();
                // ScheduleBen 16 carries the effort count and 17 the wonderful count; both go out
                // on each successful load.
                EventBus.getDefault().post(new ScheduleBen(16, number));
                int number1 = makeBean.getData().getWonderful().getNumber();
                EventBus.getDefault().post(new ScheduleBen(17, number1));
                List<MakeBean.DataBeanXX.EffortBean.DataBean> data = makeBean.getData().getEffort().getData();
                // A non-empty list shows the scroll view and tishi and hides text; an empty list
                // shows only text.
                if (data.size() > 0) {
                    text.setVisibility(View.GONE);
                    scrollview.setVisibility(View.VISIBLE);

                    tishi.setVisibility(View.VISIBLE);
                } else {
                    scrollview.setVisibility(View.GONE);
                    tishi.setVisibility(View.GONE);
                    text.setVisibility(View.VISIBLE);
                }
                // A new adapter and callback replace the old ones on every load, so the callback's
                // data is always the list from the latest reply.
                EffortsAdapter adapter = new EffortsAdapter(getActivity(), data);
                recyclerview.setAdapter(adapter);


                adapter.setOnItemClick(new EffortsAdapter.onItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Kept in the field rather than a local because the type 23 reply needs it
                        // later.
                        sentence_id = data.get(position).getSentence_id();
                        // The tap is logged before the VIP check, so it is recorded even when no
                        // detail request follows.
                        String param = ReportUtil.param(14, sentence_id + "", 0, 5, 0);
                        LogUpload.getLog(getActivity(), param);
                        OpenVipUtils openVipUtils = new OpenVipUtils();
                        // Only when getVip returns true is the detail requested; otherwise the tap
                        // ends here.
                        if (openVipUtils.getVip(getActivity(), "1", constra, 2)) {
                            String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
                            mPresenter.getData(23, sentence_id, id);
                        }
                    }

                    @Override
                    public void onItemClick(RelativeLayout relativeLayout, ImageView imageView, int position) {
                        // A tap while a clip is loading or playing falls through without effect.
                        if (isplay) {
                            isplay = false;
                            try {
                                img = imageView;
                                if (mediaPlayer == null) {
                                    // A row with no teacher audio plays nothing, and isplay goes
                                    // back to true at once so the next tap is accepted.
                                    if (data.get(position).getResource_teacher() != null) {
                                        // The animated speaker gif replaces the play icon while
                                        // the clip runs; the completion and error paths swap the
                                        // static icon back.
                                        Glide.with(getActivity()).asGif().load(R.drawable.laba).into(imageView);

                                        mediaPlayer = new MediaPlayer();

                                        mediaPlayer.stop();
                                        mediaPlayer.reset();

                                        mediaPlayer.setDataSource(data.get(position).getResource_teacher());
                                        // prepareAsync() returns at once; playback starts when the source is ready.
                                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                        mediaPlayer.prepareAsync();

                                        // On completion the icon is restored, taps are re-enabled
                                        // and the player is released and nulled, so the next tap
                                        // builds a fresh MediaPlayer.
                                        mediaPlayer.setOnCompletionListener((player) -> {
                                            //根据播放状态设置播放按钮背景
                                            GifDrawable gifDrawable1 = (GifDrawable) imageView.getDrawable();
                                            if (gifDrawable1 != null) {
                                                gifDrawable1.stop();
                                                Glide.with(imageView).load(R.mipmap.play).into(imageView);
                                            }
                                            isplay = true;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.stop();
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                        });
                                    } else {
                                        isplay = true;
                                    }
                                }
                            } catch (Exception e) {
                                // Reached when setDataSource or another setup step throws; this
                                // undoes what the tap set up, namely the icon, isplay and the
                                // player.
                                GifDrawable gifDrawable = (GifDrawable) imageView.getDrawable();
                                if (gifDrawable != null) {
                                    gifDrawable.stop();
                                    Glide.with(getActivity()).load(R.mipmap.play).into(imageView);
                                }
                                isplay = true;
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

        }
        // Type 23 is the reply to the detail request made by a follow tap.
        if (type == 23) {
            FollowDetaBean followDetaBean = (FollowDetaBean) result[0];
            if (followDetaBean.getResult().equals("200")) {
                FollowDetaBean.DataBean data = followDetaBean.getData();
                Intent intent = new Intent(getContext(), WebActivity.class);
                FollowDetaBean.DataBean.InfoBean info = data.getInfo();
                // The extras give WebActivity the sentence text, translation, audio and video,
                // plus the stored sentence_id as a string.
                intent.putExtra("name", info.getSentence());
                intent.putExtra("Chinese", info.getChinese_content());
                intent.putExtra("test", info.getAudio());
                intent.putExtra("id", String.valueOf(sentence_id));
                intent.putExtra("type", "2");
                intent.putExtra("symbol", "");
                // Defaults to "0"; the branch below rewrites it according to whether an earlier
                // scored attempt exists.
                intent.putExtra("ishaverecord", "0");
                intent.putExtra("url", info.getVideo());
                // An earlier attempt counts only when sentence_result and its totalsuggest are
                // both present; then the whole reply goes along as Gson JSON, and the recorded
                // file path is added under lastaudio.
                if (data.getSentence_result()!=null&&data.getSentence_result().getTotalsuggest()!=null){
                    intent.putExtra("ishaverecord", "1");
                    Gson gson = new Gson();
                    String json = gson.toJson(followDetaBean);
                    intent.putExtra("json", json);
                    intent.putExtra("lastaudio", data.getSentence_result().getFilepath());
                }else {
                    intent.putExtra("ishaverecord", "0");
                }

                startActivity(intent);
            } else {
                // A non-200 reply shows the server's message instead of opening the screen.
                ToastUtils.show(getActivity(), followDetaBean.getMsg());
            }
        }
    }

    @Override
    public void onPause() {
        // Puts the static icon back on the last tapped row, whether or not its clip already
        // finished.
        if (img != null) {
            Glide.with(getActivity()).load(R.mipmap.play).into(img);
        }
        // Stopping and freeing the player keeps audio from running after the fragment pauses.
        // Setting isplay lets play work again after resume.
        isplay = true;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onPause();
    }
}
