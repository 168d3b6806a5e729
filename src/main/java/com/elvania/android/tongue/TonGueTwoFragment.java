/*
 * Shows the rows held by the "date" object passed in the arguments as a RecyclerView list and
 * handles three kinds of taps that the adapter reports. An audio tap plays one clip at a time
 * through a single MediaPlayer and swaps the tapped icon for a GIF while it plays. A video tap
 * opens TonGueVideoActivity, and a single-character tap reports a log and posts a ScheduleBen
 * event, both only when OpenVipUtils.TonGueVipPop returns true. The fragment also listens for
 * ScheduleBen events to show or hide button1 and to scroll the list. onCreate must read the
 * arguments before initView builds the adapter, and the EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package com.elvania.android.tongue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.elvania.TonGueVideoActivity;
import com.elvania.android.base.BaseMvpFragment;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.SpoKenBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.utils.LinearTopSmoothScroller;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TonGueTwoFragment extends BaseMvpFragment {
    /**
     * Gate for audio taps: it is false while a clip is loading or playing, so more taps are
     * ignored. Completion, the error listener, the catch block, a missing audio URL and onPause
     * each set it back to true.
     */
    private boolean isplay = true;
    private boolean isck = true;
    /**
     * The icon that last got the playing GIF, kept so that onPause can put the play icon back.
     */
    private ImageView img;
    /**
     * The one player in use. It is non-null from the tap that builds it until completion, error,
     * the catch block or onPause releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    private TextView button1;
    private LinearLayoutManager linearLayoutManager;
/**
 * Read from the arguments in onCreate. Its getPop_url() is passed to every membership check.
 */
private SpoKenBean.DataDTO date;
/**
 * Rows of date. In each click callback the first index picks a row, and the second index picks an
 * entry in that row's getWord_content() list.
 */
private List<SpoKenBean.DataDTO.DataDTO1> list;
    /**
     * The system re-creates the fragment through this constructor; date comes back from the
     * arguments.
     */
    public TonGueTwoFragment() {
    }

    /**
     * date must not be null; it is kept in the arguments, and the list is read from it in onCreate.
     */
    public TonGueTwoFragment(SpoKenBean.DataDTO date) {
        Bundle args = new Bundle();
        args.putSerializable("date", date);
        setArguments(args);
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_ton_gue_two;
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void initView() {

        // Kept in a field because getPro later drives smooth scrolling through this layout
        // manager.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The views are looked up through the activity's window, so R.id.recycles and R.id.button1
        // must be attached to it by the time initView runs.
        RecyclerView recyclerView = getActivity().findViewById(R.id.recycles);
        button1 = getActivity().findViewById(R.id.button1);
        recyclerView.setLayoutManager(linearLayoutManager);


        // list is only set in onCreate, so it must already have run; otherwise the adapter gets
        // null.
        TonGueItemAdapter adapter = new TonGueItemAdapter(list, getActivity(),"1");
        recyclerView.setAdapter(adapter);


        //按钮的点击事件
        adapter.setOnItemClick(new TonGueItemAdapter.onItemClick() {
            //播放音频的点击事件
            @Override
            public void onItemClick(int i, int position, ImageView imageView) {


                if (isplay) {
                    isplay = false;

                    try {
                        img = imageView;

                        // Playback only starts when no player exists; a tap while one is held does
                        // nothing more here.
                        if (mediaPlayer == null) {
                            if (list.get(i).getWord_content().get(position).getAudio() != null) {

                                // The tap is reported for this entry's id before playback begins,
                                // so it is logged even if the clip fails later.
                                String param = ReportUtil.param(17, "0", list.get(i).getWord_content().get(position).getId(), 4, 0);
                                LogUpload.getLog(getActivity(), param);
                                // The animated GIF stays on the tapped icon until completion,
                                // error or pause loads the static play icon again.
                                Glide.with(getActivity()).asGif().load(R.drawable.laba).into(imageView);

                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.stop();
                                // 重置多媒体
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(list.get(i).getWord_content().get(position).getAudio());
                                // prepareAsync() returns at once and playback starts when preparation
                                // ends; a later failure goes to the error listener.
                                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                // On an error the icon is restored, the gate reopens and this
                                // player is released. The field is cleared only if it still points
                                // to this player. Returning true marks the error as handled, so
                                // MediaPlayer does not call the completion listener as well.
                                mediaPlayer.setOnErrorListener((player, what, extra) -> {
                                    Glide.with(getActivity()).load(R.mipmap.play).into(imageView);
                                    isplay = true;
                                    player.release();
                                    if (mediaPlayer == player) {
                                        mediaPlayer = null;
                                    }
                                    return true;
                                });
                                // The completion listener is set just after this call. That still
                                // works because completion can only follow start, which runs from
                                // the prepared callback.
                                mediaPlayer.prepareAsync();

                                // When the clip ends the icon goes back to the play image, the
                                // gate reopens and the player is released, so the next tap builds
                                // a new one.
                                mediaPlayer.setOnCompletionListener(player -> {
                                    Glide.with(getActivity()).load(R.mipmap.play).into(imageView);

                                    isplay = true;
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                });
                            } else {
                                // With no audio URL, the gate is reopened at once so the entry can
                                // be tapped again.
                                isplay = true;
                            }
                        }

                    } catch (Exception e) {
                        // Restores the icon and state after a failed setDataSource or prepare, so
                        // taps are not left blocked. The GIF is stopped only if the image holds one.
                        GifDrawable drawable = imageView.getDrawable() instanceof GifDrawable ? (GifDrawable) imageView.getDrawable() : null;
                        if (drawable != null) {
                            drawable.stop();
                        }
                        Glide.with(getActivity()).load(R.mipmap.play).into(imageView);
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
//跳转到播放视频的页面
            @Override
            public void onItemClick(int i, int position, LinearLayout button, RelativeLayout constras) {

                // A null or empty video URL shows a toast instead of opening the player page.
                if (list.get(i).getWord_content().get(position).getVideo() == null || list.get(i).getWord_content().get(position).getVideo().isEmpty()  ) {
                ToastUtils.show(getActivity(),"敬请期待");
                }else {

                    //在跳转到视频前，检查会员

                    OpenVipUtils openVipUtils = new OpenVipUtils();
                    boolean b = openVipUtils.TonGueVipPop(getActivity(),constras, mPresenter,date.getPop_url());
                    if (b){
                        if (isck){
                            isck = false;
                            Intent intent = new Intent(getActivity(), TonGueVideoActivity.class);
                            // The position is sent as a String. The row's whole word_content list
                            // is sent as a Serializable extra, so the cast fails at runtime if the
                            // list object does not implement Serializable.
                            intent.putExtra("position", String.valueOf(position));
                            intent.putExtra("words", (Serializable) list.get(i).getWord_content());
                            startActivity(intent);
                            isck = true;
                        }
                    }




                }


            }


            //单字部分：会员校验通过后上报日志并发送事件
            @Override
            public void onItemClick(int i, int position, ImageView pat, RelativeLayout button) {

                //检测是否会员，不是会员弹会员窗

                OpenVipUtils openVipUtils1 = new OpenVipUtils();
                boolean b = openVipUtils1.TonGueVipPop(getActivity(),button, mPresenter,date.getPop_url());
                if (b){


                    // This report uses the row's id, not the id of the tapped entry, unlike the
                    // audio report.
                    String param = ReportUtil.param(17, "0", list.get(i).getId(), 6, 0);

                    LogUpload.getLog(getActivity(), param);

                    // The event goes to the default bus. This fragment is itself subscribed to
                    // ScheduleBen, but getPro only acts on types 19, 20 and 22.
                    EventBus.getDefault().post(new ScheduleBen(18,list.get(i).getWord_content().get(position).getWord_correction_library_id(),list.get(i).getWord_content().get(position).getType()));
                }






            }
        });











    }


    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        // img is null until the first clip starts, so there may be no icon to reset.
        if (img != null) {

            Glide.with(getActivity()).load(R.mipmap.play).into(img);



        }
        // Any clip is stopped and released when the fragment pauses, and the gate is reopened so
        // playback can start again after resume.
        isplay = true;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onPause();
    }
    /**
     * Runs on the main thread because it changes view visibility and starts a scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen scheduleBen) {

        // The checks are independent: 19 shows button1, 20 hides it, 22 scrolls, and any other
        // type leaves the UI unchanged.
        if (scheduleBen.getType()==19) {
            button1.setVisibility(View.VISIBLE);
        }
        if (scheduleBen.getType()==20) {

            button1.setVisibility(View.GONE);
        }
        if (scheduleBen.getType()==22) {
            // num is used as the adapter position that the scroller targets.
            int num = scheduleBen.getNum();


            LinearTopSmoothScroller linearTopSmoothScroller = new LinearTopSmoothScroller(getActivity(), true);
            linearTopSmoothScroller.setTargetPosition(num);
            linearLayoutManager.startSmoothScroll(linearTopSmoothScroller);
        }

    }
    @Override
    public void netSuccess(int limit, Object[] obj) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This relies on the arguments set by the one-argument constructor; a fragment made
        // without them fails here on a null Bundle or a null date.
        date = (SpoKenBean.DataDTO) getArguments().getSerializable("date");
        list = date.getData();
        // Registered here and unregistered in onDestroy, so events are received for the whole span
        // from create to destroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
