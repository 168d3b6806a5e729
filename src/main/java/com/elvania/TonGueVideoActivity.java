/*
 * Plays a list of word or sentence clips, starting at the index passed in the intent, and lets the
 * user step through the list from a bottom popup. ScheduleBen events from EventBus open the popup
 * or close the activity. The popup's buttons move mPosition and call startVideo, which closes the
 * popup, removes the window dimming and plays the clip at that index. The follow button sends
 * request 47 or 51, depending on the clip's type and guarded by isck. netSuccess turns the reply
 * into extras for TonGueWebActivity.
 */
package com.elvania;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.stagekids.app.elvania.android.R;

import com.google.gson.Gson;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.SpoKenBean;
import com.elvania.android.bean.WordBean;
import com.elvania.android.bean.WordsBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.tongue.TonGueWebActivity;
import com.elvania.android.utils.HeartVideo;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TonGueVideoActivity extends BaseMvpActivitys {

    @BindView(R.id.constra)
    ConstraintLayout constra;
    private PopupUtils popupUtils;
    private ImageView retu;
    @BindView(R.id.video)
    HeartVideo video;
    private TextView plan;
    /**
     * Type-8 events open the popup only while this is true.
     */
    private boolean ispop = true;
    /**
     * Index into words of the clip now playing. The up and below buttons keep it between 0 and
     * words.size()-1.
     */
    private int mPosition;
    private List<SpoKenBean.DataDTO.DataDTO1.WordContentDTO>words;
    private String image;
    /**
     * Set when a type-1 event opens the popup. The play button then restarts the clip from preload
     * instead of resuming it.
     */
    private boolean isplay = false;
    /**
     * Blocks repeat follow requests. It is cleared when a request is sent, and netSuccess sets it
     * again for both success and error replies.
     */
    private boolean isck = true;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }
    /**
     * Runs on the main thread while registered. Type 1 opens the popup and reloads the cover
     * image, type 2 closes the activity, and type 8 opens the popup only while ispop is true.
     * Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen event){
        if (event.getType()==1){
            getpop();
            isplay=true;
            video.setImgaview(this,image);
        }
        if (event.getType()==2){
            finish();
        }
        if (event.getType()==8&&ispop){
            getpop();
        }
    }

    private void getpop() {
        // A new view is inflated on every call, and retu, play and gofollow get listeners on it.
        // The view is shown only when no popup is active yet.
        View inflate = LayoutInflater.from(this).inflate(R.layout.heart_video_pop, null);
        ImageView up = inflate.findViewById(R.id.up);
        TextView uptext = inflate.findViewById(R.id.uptext);
        ImageView below = inflate.findViewById(R.id.below);
        TextView belowtext = inflate.findViewById(R.id.belowtext);
        ImageView play = inflate.findViewById(R.id.play);
        retu = inflate.findViewById(R.id.retu);
        plan= inflate.findViewById(R.id.text);
        RelativeLayout gofollow = inflate.findViewById(R.id.gofollow);
        // The ends of the list are greyed out. With 3 clips, index 0 greys the up button and index
        // 2 greys the below button.
        if (mPosition==0){
            up.setBackgroundResource(R.mipmap.ups);
            uptext.setTextColor(Color.parseColor("#CCCCCC"));
        }
        if (mPosition==words.size()-1){
            below.setBackgroundResource(R.mipmap.belows);
            belowtext.setTextColor(Color.parseColor("#CCCCCC"));

        }

        // Dimming, showing the popup, the counter text and the up/below listeners all happen only
        // when no popup exists yet.
        if(popupUtils==null){
            setAlp();
            popupUtils = new PopupUtils();
            popupUtils.getBottom(inflate, constra);
            // The counter is one-based: index 1 of 3 clips shows "2/3".
            plan.setText((mPosition+1)+"/"+words.size());
            // Stepping calls startVideo, which dismisses this popup and restores full opacity. The
            // counter and grey states are therefore rebuilt the next time the popup opens.
            up.setOnClickListener(v -> {
                if(mPosition>0){
                    mPosition--;
                    startVideo(words.get(mPosition).getVideo());
                    if (mPosition==0){
                        up.setBackgroundResource(R.mipmap.ups);
                        uptext.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                }

            });
            below.setOnClickListener(v -> {
                if (mPosition<words.size()-1){
                    mPosition++;
                    startVideo(words.get(mPosition).getVideo());
                    if (mPosition==words.size()-1){
                        below.setBackgroundResource(R.mipmap.belows);
                        belowtext.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                }

            });
        }
        retu.setOnClickListener(v -> {
            finish();
            ispop = true;
        });
        // Closes the popup and undims the window before playing. After a type-1 event the clip
        // starts over from preload; otherwise the paused player is set back to playing and its
        // media resumes.
        play.setOnClickListener(v -> {
            popupUtils.getDismiss();
            popupUtils = null;
            getAlp();
            if (isplay){
                isplay = false;
                video.startVideoAfterPreloading();
            }else {
                video.onStatePlaying();
                video.mediaInterface.start();
            }
        });
        // A type-0 clip sends request 47 and any other type sends 51. Both carry the saved account
        // id and the clip's library id, and netSuccess handles both replies.
        gofollow.setOnClickListener(v -> {
            if(isck){
                isck=false;
                int id = words.get(mPosition).getWord_correction_library_id();
                String accountid_int = SharedPrefrenceUtils.getString(TonGueVideoActivity.this, "ID");
                if (words.get(mPosition).getType()==0){
                    mPresenter.getData(47,accountid_int,id, words.get(mPosition).getType());
                }else {
                    mPresenter.getData(51,accountid_int,id, words.get(mPosition).getType());
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets getPro receive events, and onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        // Refreshes the cover image from the current clip each time the activity returns to the
        // foreground.
        video.setImgaview(this,image);
        super.onResume();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_ton_gue_video;
    }

    @Override
    public void setUpView() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        String allow = SharedPrefrenceUtils.getString(this,"internet");
        String internets = SharedPrefrenceUtils.getString(this,"internets");
        boolean bo = NetCheckUtil.checkNet(this);
        boolean wIFIConnection = NetCheckUtil.isWIFIConnection(this);
        // The mobile-data notice appears at most once. It needs a connection that is not Wi-Fi, an
        // empty "internets" value, and an "internet" value that is empty or "allow". Saving
        // "internets" stops it from showing again.
        if (wIFIConnection!=true&&bo==true&&internets.isEmpty()){
            if (allow.isEmpty()||allow.equals("allow")){
                SharedPrefrenceUtils.saveString(this,"internets","s");
                ToastUtils.show(TonGueVideoActivity.this,R.string.移动网络);

            }

        }
        Intent intent = getIntent();
        // The extra is a string, so parseInt throws if it is missing or not a number. The result
        // must also be a valid index, because words.get(mPosition) follows.
        mPosition = Integer.parseInt(intent.getStringExtra("position"));
        words = (List<SpoKenBean.DataDTO.DataDTO1.WordContentDTO>) intent.getSerializableExtra("words");
        image = words.get(mPosition).getVideo();

        LogUpload.GoLog(TonGueVideoActivity.this, ReportUtil.param(17, "0", words.get(mPosition).getId(), 5, 0), mPresenter);
        startVideo(words.get(mPosition).getVideo());

    }
    public void startVideo(String url){
        // Player and popup work runs on the UI thread for every caller. Any open popup is closed
        // and the dimming removed first.
        runOnUiThread(() -> {
            if (popupUtils!=null){
                popupUtils.getDismiss();
                popupUtils = null;
                getAlp();
            }
            video.fullscreenButton.setVisibility(View.GONE);
            video.tinyBackImageView.setVisibility(View.GONE);
            // These static flags affect every Jzvd player: progress is not saved, the Wi-Fi
            // warning counts as already shown so it does not appear, and the toolbar is marked
            // absent.
            Jzvd.SAVE_PROGRESS = false;
            Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
            HeartVideo.TOOL_BAR_EXIST = false;
            video.setUp(url,"");
            // image comes from words at mPosition, not from url, so callers update mPosition
            // before calling.
            image = words.get(mPosition).getVideo();
            video.setImgaview(this,image);
            video.startVideo();
        });

    }

    /**
     * Dims the window to 0.6 alpha behind the popup; getAlp restores 1.0 and clears the dim flag.
     */
    public void setAlp(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    public void getAlp(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * Returns the text after the last slash, so "a/b/c.mp4" gives "c.mp4". With no slash,
     * lastIndexOf gives -1 and the whole string is returned.
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    @Override
    public void setUpData() {


    }


    @Override
    public void netSuccess(int what, Object[] object) {
        // Reply to a type-0 clip. Only the first row is used, so an empty rows list throws here.
        if (what==47){
            WordBean bean = (WordBean) object[0];
            if (bean.getResultCode().equals("0")) {
                List<WordBean.RowsBean> rows = bean.getRows();
                WordBean.RowsBean rowsBean = rows.get(0);
                Intent intent = new Intent(TonGueVideoActivity.this, TonGueWebActivity.class);
                intent.putExtra("name", rowsBean.getWord());
                intent.putExtra("Chinese", rowsBean.getContent());
                intent.putExtra("test", rowsBean.getResource());
                intent.putExtra("id", rowsBean.getId());
                intent.putExtra("symbol", rowsBean.getSymbol());
                intent.putExtra("collect", rowsBean.getLiked());
                intent.putExtra("atype", String.valueOf(words.get(mPosition).getType()));
                intent.putExtra("url", rowsBean.getVideo());
                intent.putExtra("videoid", String.valueOf(words.get(mPosition).getWord_correction_library_id()));
                // An empty lastaudio means there is no earlier recording, so "0" is sent.
                // Otherwise "1" is sent with the whole bean as JSON and the lastaudio value.
                if (bean.getLastaudio().isEmpty()) {
                    intent.putExtra("ishaverecord", "0");
                } else {
                    String bean1 = new Gson().toJson(bean);
                    intent.putExtra("ishaverecord", "1");
                    intent.putExtra("json", bean1);
                    intent.putExtra("lastaudio", bean.getLastaudio());
                }
                startActivity(intent);
                isck=true;
            }else {
                ToastUtils.show(TonGueVideoActivity.this,R.string.网络异常);
                isck=true;
            }
        }
        // Reply for other clip types. It carries a single row object and no phonetic symbol, so an
        // empty symbol is sent.
        if (what==51){
            WordsBean wordsBean = (WordsBean) object[0];
            if (wordsBean.getResultCode().equals("0")){
                WordsBean.RowsDTO rows = wordsBean.getRows();
                Intent intent = new Intent(TonGueVideoActivity.this, TonGueWebActivity.class);
                intent.putExtra("name", rows.getSentence());
                intent.putExtra("Chinese", rows.getChinese_content());
                intent.putExtra("test", rows.getAudio());
                intent.putExtra("id", rows.getId());
                intent.putExtra("symbol", "");
                intent.putExtra("collect", rows.getLiked());
                intent.putExtra("atype", String.valueOf(words.get(mPosition).getType()));
                intent.putExtra("url", rows.getVideo());
                intent.putExtra("videoid", String.valueOf(words.get(mPosition).getWord_correction_library_id()));
                // "1" plus JSON is sent when the first record of lastrecord has suggestions,
                // results and a file path. Otherwise (lastrecord null included) "0" is sent.
                if (wordsBean.getLastrecord()==null||wordsBean.getLastrecord().isEmpty()){
                    intent.putExtra("ishaverecord", "0");

                }else {
                    if (!(wordsBean.getLastrecord().get(0).getTotalsuggest()==null||wordsBean.getLastrecord().get(0).getTotalsuggest().getResults()==null||wordsBean.getLastrecord().get(0).getFilepath().isEmpty())){
                        String bean1 = new Gson().toJson(wordsBean);
                        intent.putExtra("ishaverecord", "1");
                        intent.putExtra("json", bean1);
                        intent.putExtra("lastaudio", wordsBean.getLastaudio());
                    }else {
                        intent.putExtra("ishaverecord", "0");

                    }
                }

                isck=true;
                startActivity(intent);
            }else {
                isck=true;
                ToastUtils.show(TonGueVideoActivity.this,R.string.网络异常);

            }

        }

    }
    @Override
    protected void onPause() {
        JzvdStd.goOnPlayOnPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself and returns true, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases every player so that playback ends with the activity.
        JzvdStd.releaseAllVideos();
        super.onDestroy();
    }
}
