/*
 * Lists the groups of one `SpoKenBean.DataDTO` through TonGueItemAdapter and handles the word taps
 * forwarded from it. A tap can play a word's audio, open TonGueVideoActivity, or post an event
 * with the word's correction library id once `TonGueVipPop` allows it. The audio handler, the
 * MediaPlayer listeners and `onPause` share `mediaPlayer`, `isplay` and `img`, so one clip plays
 * at a time. The fragment stays registered on EventBus from `onCreate` to `onDestroy`, and
 * `getPro` answers events 19, 20 and 21 by showing or hiding `button` or by scrolling to a group.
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

import androidx.annotation.Nullable;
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

/**
 * 舌位
 */
public class TonGueFragment extends BaseMvpFragment {
  private RecyclerView recycle;
  private  TextView button;
  /**
   * `isplay` is false while a clip plays, so taps on other play icons are ignored. Only
   * completion, a failure, a missing audio address or `onPause` set it back to true.
   */
  private boolean isplay = true;
  /**
   * Cleared and set again within one click around `startActivity`, which returns without waiting
   * for the video screen.
   */
  private boolean isck = true;
  /**
   * The same list object goes to TonGueItemAdapter, so the `free` flag it sets on a group can also
   * be seen through this list.
   */
  private List<SpoKenBean.DataDTO.DataDTO1> list;
  private SpoKenBean.DataDTO data;
  /**
   * Non-null only while a clip is being prepared or played; completion, errors, exceptions and
   * `onPause` release it and drop the reference.
   */
  private MediaPlayer  mediaPlayer;
  /**
   * The play icon of the word tapped last, kept so that `onPause` can put the static icon back.
   */
  private ImageView img;
  private LinearLayoutManager linearLayoutManager;
  /**
   * The system re-creates the fragment through this constructor; `data` comes back from the
   * arguments.
   */
  public TonGueFragment() {
  }

  /**
   * `data` must be non-null; it is kept in the arguments, and the group list is taken from it in
   * `onCreate`.
   */
  public TonGueFragment(SpoKenBean.DataDTO data) {
    Bundle args = new Bundle();
    args.putSerializable("data", data);
    setArguments(args);
  }

  @Override
  public ICommonModel setModel() {
    return new ICModel();
  }

  @Override
  public void initData() {

  }

  @Override
  public void netSuccess(int what, Object[] oo) {

  }

  @Override
  public int setLayout() {
    return R.layout.fragment_ton_gue;
  }

  @Override
  public void initView() {
    // Views are found in the activity's hierarchy rather than the fragment's root, so the first
    // view on screen with each id is used.
    recycle = (RecyclerView) getActivity().findViewById(R.id.recycle);
    button=(TextView)getActivity().findViewById(R.id.button);
    linearLayoutManager=new LinearLayoutManager(getActivity());
    recycle.setLayoutManager(linearLayoutManager);
    // Type "0" makes TonGueItemAdapter post event 21 when a group expands, and `getPro` below
    // turns that event into a scroll to the group.
    TonGueItemAdapter adapter=new TonGueItemAdapter(list, getActivity(), "0");
    recycle.setAdapter(adapter);
    adapter.setOnItemClick(new TonGueItemAdapter.onItemClick() {
      @Override
      public void onItemClick(int position,int wordPosition, ImageView video) {
        // Example: tapping a second word while the first plays finds `isplay` false and does
        // nothing; after the first clip completes, the next tap plays.
        if (isplay) {
          isplay = false;
          try {
            img=video;
            if (mediaPlayer==null){
              // A word without an audio address clears the guard and returns before any report is
              // sent or the icon changes.
              if (list.get(position).getWord_content().get(wordPosition).getAudio()==null){
                isplay = true;
                return;
              }
              // The report carries the word's id, unlike the report sent by the `read` handler,
              // which carries the group id.
              String param = ReportUtil.param(17, "0", list.get(position).getWord_content().get(wordPosition).getId(), 4, 0);
              LogUpload.getLog(getActivity(), param);
              Glide.with(getActivity()).asGif().load(R.drawable.laba).into(video);
              mediaPlayer = new MediaPlayer();
              mediaPlayer.stop();
              mediaPlayer.reset();

              mediaPlayer.setDataSource(list.get(position).getWord_content().get(wordPosition).getAudio());
              // `prepareAsync()` returns at once and playback starts when preparation ends. An
              // exception from `setDataSource` or `prepareAsync` goes to the catch block, and a later
              // failure goes to the error listener; both restore the icon and clear the guard.
              mediaPlayer.setOnPreparedListener(MediaPlayer::start);
              mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Glide.with(getActivity()).load(R.mipmap.play).into(video);
                isplay = true;
                mp.release();
                // The identity check keeps a newer player, made after this one was dropped, from
                // being set to null.
                if (mediaPlayer==mp){
                  mediaPlayer=null;
                }
                return true;
              });
              mediaPlayer.prepareAsync();
              // On completion the player is stopped, released and dropped, so the next tap builds a new one.
              mediaPlayer.setOnCompletionListener(mp -> {
                Glide.with(getActivity()).load(R.mipmap.play).into(video);
                isplay = true;
                if (mediaPlayer!=null){
                  mediaPlayer.stop();
                  mediaPlayer.release();
                  mediaPlayer=null;
                }
              });
            }

          }catch (Exception e){
            // The gif is stopped only when the view holds one; the play icon is always restored.
            GifDrawable drawable = video.getDrawable() instanceof GifDrawable ? (GifDrawable) video.getDrawable() : null;
            if (drawable!=null){
              drawable.stop();
            }
            Glide.with(getActivity()).load(R.mipmap.play).into(video);
            isplay = true;
            if (mediaPlayer!=null){
              mediaPlayer.stop();
              mediaPlayer.release();
              mediaPlayer=null;
            }
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onItemClick(int position,int wordPosition, LinearLayout liner, RelativeLayout relativeLayout) {
        // A word with no video address only shows a toast. Otherwise the video screen opens only
        // when `TonGueVipPop` returns true.
        if(list.get(position).getWord_content().get(wordPosition).getVideo()==null || list.get(position).getWord_content().get(wordPosition).getVideo().isEmpty()){
          ToastUtils.show(getActivity(),"敬请期待");
        }else {
          OpenVipUtils openVipUtils = new OpenVipUtils();
          if (openVipUtils.TonGueVipPop(getActivity(), relativeLayout, mPresenter, data.getPop_url())){
            if (isck){
              isck=false;
              Intent intent=new Intent(getActivity(), TonGueVideoActivity.class);
              // The screen receives the word index as a String and the group's whole word list,
              // which must really be Serializable for the cast to succeed.
              intent.putExtra("position",String.valueOf(wordPosition));
              intent.putExtra("words", (Serializable) list.get(position).getWord_content());
              startActivity(intent);
              isck=true;

            }
          }
        }

      }

      @Override
      public void onItemClick(int position,int wordPosition, ImageView read,RelativeLayout relativeLayout) {
        // When `TonGueVipPop` allows it, a tap on `read` reports the group id and posts a
        // ScheduleBen of type 18. `getPro` in this class does not act on type 18.
        boolean b = new OpenVipUtils().TonGueVipPop(getActivity(), relativeLayout, mPresenter, data.getPop_url());
        if (b){
          String param = ReportUtil.param(17, "0",list.get(position).getId(), 6, 0);
          LogUpload.getLog(getActivity(),param);
          EventBus.getDefault().post(new ScheduleBen(18,list.get(position).getWord_content().get(wordPosition).getWord_correction_library_id(),list.get(position).getWord_content().get(wordPosition).getType()));
        }
      }
    });
  }

  @Override
  public void onPause() {
    // Leaving the screen stops playback, releases and drops the player and clears the guard, so playback starts
    // fresh on return.
    if (img!=null){
      Glide.with(getActivity()).load(R.mipmap.play).into(img);
    }
    isplay = true;
    if (mediaPlayer!=null){
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer=null;
    }
    super.onPause();
  }
  /**
   * Runs on the main thread for every posted ScheduleBen: types 19 and 20 toggle `button`, type 21
   * scrolls, and all other types are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getPro(ScheduleBen scheduleBen) {
    if (scheduleBen.getType()==19){
      button.setVisibility(View.VISIBLE);
    }
    if (scheduleBen.getType()==20){
      button.setVisibility(View.GONE);
    }
    if (scheduleBen.getType()==21){
      int num = scheduleBen.getNum();

      LinearTopSmoothScroller linearTopSmoothScroller;
      // `num` is the group index that TonGueItemAdapter posted; for example, expanding the third
      // group posts 21 with 2, which scrolls toward index 2.
      linearTopSmoothScroller = new LinearTopSmoothScroller(getActivity(),true );
      linearTopSmoothScroller.setTargetPosition(num);
      linearLayoutManager.startSmoothScroll(linearTopSmoothScroller);

    }

  }
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Needs the arguments set by the one-argument constructor. `data` and `list` must be ready
    // here, because `initView` hands `list` to the adapter and the click handlers read `data`.
    data = (SpoKenBean.DataDTO) getArguments().getSerializable("data");
    list = data.getData();
    EventBus.getDefault().register(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    // After this call `getPro` no longer runs, so it cannot touch `button` or the layout manager
    // after the fragment is gone.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
