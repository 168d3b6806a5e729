/*
 * Shows one theme's word list with a completion ring, a header image and an optional ad banner,
 * plays a word's video on tap, and keeps a local log of visits and plays that is sent to the
 * server. setUpData reads everything from the launching intent and writes an entry row to the
 * ThemeLogeBeanDao table. Each played word adds a row. getLog sends every row as request 25, and
 * netSuccess then clears the table and either closes the screen or writes a fresh entry row,
 * depending on closeFlag. onRestart asks for request 27, whose reply refreshes read flags,
 * progress and the banner.
 */
package com.elvania.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.example.correct.ThemeLogeBeanDao;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.elvania.SketchActivity;
import com.elvania.android.Adapter.SoundAdapter;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.Basebean;
import com.elvania.android.bean.LogBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.ThemeLogeBean;
import com.elvania.android.bean.Theme_DetailBean;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.tongue.TonGueActivity;
import com.elvania.android.utils.CircleProgressBar;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class SoundActivity extends BaseMvpActivitys {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.juxing)
    CircleProgressBar juxing;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.title)
    TextView title;

    /**
     * Words received in the intent. The adapter shows this same list, and the request 27 reply
     * updates its is_read flags by position.
     */
    private List<Theme_DetailBean.DataBean.WordsBean> list;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private SoundAdapter soundAdapter;
    @BindView(R.id.retu)
    LinearLayout retu;
    /**
     * Theme id from the intent. It is sent with request 27 and written into every log row.
     */
    private String id;

    /**
     * Table of log rows waiting to be sent. netSuccess clears it after each upload reply.
     */
    private ThemeLogeBeanDao themeLogeBeanDao;
    /**
     * Set to "0" by the back button and to "1" when leftover rows are uploaded at start.
     * netSuccess reads it to choose between finishing and writing a new entry row.
     */
    private String closeFlag;
    @BindView(R.id.ad_banner)
    RelativeLayout ad_banner;
    @BindView(R.id.ad_picure)
    ImageView ad_picure;
    @BindView(R.id.ad_close)
    ImageView ad_close;
    /**
     * 1 when the banner is to be shown. It is set from the intent and overwritten by each request
     * 27 reply.
     */
    private int is_adv;
    private String adv_picture;
    /**
     * Banners from the intent or from the latest reply. Only the first entry is used on click.
     */
    private List<Theme_DetailBean.DataBean.BannersDTO> bannerlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    /**
     * Gives the list a vertical layout manager and tints the status bar. The window flag is needed
     * for setStatusBarColor to take effect.
     */
    @Override
    public void setUpView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Runs when the user comes back to this screen, for example after the video player closes. It
     * asks for request 27 so that read flags and progress show what was just watched.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //取出学生code
        String stuCode = SharedPrefrenceUtils.getString(this, "ID");
        // Falls back to the "userid" preference when no student code is stored. The reply is
        // handled in netSuccess under 27.
        if (stuCode.isEmpty()) {
            String usercode = SharedPrefrenceUtils.getString(this, "userid");
            mPresenter.getData(27, id, usercode);
        } else {
            mPresenter.getData(27, id, stuCode);
        }
    }

    @Override
    public void setUpData() {
        Intent intent = getIntent();
        // The "list" extra must be present, because its size is read right away.
        list = (List<Theme_DetailBean.DataBean.WordsBean>) intent.getSerializableExtra("list");
        if (list.size() <= 4) {
            // 列表较短时关闭头部的折叠滚动
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appbar.getChildAt(0).getLayoutParams();
            // A flag value of 0 clears every scroll flag on the header's first child.
            params.setScrollFlags(0);
        }
        String pic = intent.getStringExtra("pic");
        String title1 = intent.getStringExtra("title");
        String wordnusers = intent.getStringExtra("word_number");
        String complete = intent.getStringExtra("complete");
        is_adv = intent.getIntExtra("is_adv", 0);
        adv_picture = intent.getStringExtra("adv_picture");
        bannerlist = (List<Theme_DetailBean.DataBean.BannersDTO>) intent.getSerializableExtra("bannerlist");
        // The banner shows only when is_adv is 1 and the banner list has at least one entry,
        // because advBannerClick reads entry 0.
        if (is_adv == 1 && bannerlist.size() > 0) {
            Glide.with(this).load(adv_picture).into(ad_picure);
            ad_picure.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ad_banner.setVisibility(View.VISIBLE);
            ad_picure.setOnClickListener(v -> {
                //广告点击
                advBannerClick(bannerlist);
            });
            //关闭广告
            ad_close.setOnClickListener(v -> {
                closeAdvBanner();
            });
            ad_banner.setVisibility(View.VISIBLE);
        }
        id = intent.getStringExtra("id");
        // word_number and complete arrive as strings and are parsed. With "10" and "3", the ring's
        // max is 10, its progress is 3 and the label reads 3/10.
        juxing.setMax(Integer.parseInt(wordnusers));
        text.setText(complete + "/" + wordnusers);
        juxing.setProgress(Integer.parseInt(complete));
        title.setText(title1);
        Glide.with(this).load(pic).into(ivImg);
        ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        soundAdapter = new SoundAdapter(list, this);
        recyclerview.setAdapter(soundAdapter);
        TimeUtils timeUtils = new TimeUtils();
        String timeNow = timeUtils.getTime();
        themeLogeBeanDao = BaseApp.getInstance().getDaoSession().getThemeLogeBeanDao();
        //如果有数据中断未处理
        List<ThemeLogeBean> loglist = themeLogeBeanDao.loadAll();
        // Rows remain from an earlier visit that was not sent. They are sent now with closeFlag
        // "1", so the reply clears them and writes this visit's entry row.
        if (loglist.size() > 0) {
            closeFlag = "1";
            //上传
            getLog("1");
        } else {
            //记录
            themeLogeBeanDao.deleteAll();
            ThemeLogeBean themeLogeBean = new ThemeLogeBean(null, "1", "0", id, "1", "0", timeNow, timeNow, timeNow);
            themeLogeBeanDao.insert(themeLogeBean);
        }

        // Same play rules as the handler set again in netSuccess. Wi-Fi always plays. On other
        // networks the "internet" preference must be empty or "allow". With no network only a
        // toast is shown. Each play first logs a row with the theme id and the tapped word's id.
        soundAdapter.setOnItemClick(anInt -> {
            //播放视频
                if (NetCheckUtil.isWIFIConnection(this)) {
                    String timeNow1 = new TimeUtils().getTime();
                    ThemeLogeBean themeLogeBean1 = new ThemeLogeBean(null, "2", id, String.valueOf(list.get(anInt).getWord_id()), "0", "0", timeNow1, timeNow1, timeNow1);
                    themeLogeBeanDao.insert(themeLogeBean1);
                    Intent intent1 = new Intent(this, ThemVideoPlayActivity.class);
                    intent1.putExtra("url", list.get(anInt).getVideo());
                    intent1.putExtra("name", list.get(anInt).getWord_text());
                    intent1.putExtra("id", String.valueOf(list.get(anInt).getWord_id()));
                    intent1.putExtra("img", list.get(anInt).getPicture());
                    startActivity(intent1);
                }else if(NetCheckUtil.checkNet(this)){
                    String internet = SharedPrefrenceUtils.getString(this,"internet");
                    // An unset preference is treated the same as "allow".
                    if(internet.isEmpty()){
                        String timeNow1 = new TimeUtils().getTime();
                        ThemeLogeBean themeLogeBean1 = new ThemeLogeBean(null, "2", id, String.valueOf(list.get(anInt).getWord_id()), "0", "0", timeNow1, timeNow1, timeNow1);
                        themeLogeBeanDao.insert(themeLogeBean1);
                        Intent intent1 = new Intent(this, ThemVideoPlayActivity.class);
                        intent1.putExtra("url", list.get(anInt).getVideo());
                        intent1.putExtra("name", list.get(anInt).getWord_text());
                        intent1.putExtra("id", String.valueOf(list.get(anInt).getWord_id()));
                        intent1.putExtra("img", list.get(anInt).getPicture());
                        startActivity(intent1);
                    }else if(internet.equals("allow")){
                        String timeNow1 = new TimeUtils().getTime();
                        ThemeLogeBean themeLogeBean1 = new ThemeLogeBean(null, "2", id, String.valueOf(list.get(anInt).getWord_id()), "0", "0", timeNow1, timeNow1, timeNow1);
                        themeLogeBeanDao.insert(themeLogeBean1);
                        Intent intent1 = new Intent(this, ThemVideoPlayActivity.class);
                        intent1.putExtra("url", list.get(anInt).getVideo());
                        intent1.putExtra("name", list.get(anInt).getWord_text());
                        intent1.putExtra("id", String.valueOf(list.get(anInt).getWord_id()));
                        intent1.putExtra("img", list.get(anInt).getPicture());
                        startActivity(intent1);
                    }else{
                        ToastUtils.show(this,R.string.已禁止移动网络播放);
                    }
                }else {
                    ToastUtils.show(this,"请检查网络状况");
                }
        });

        // Back leaves through the upload. closeFlag "0" makes netSuccess finish the screen once
        // the request 25 reply arrives, so the screen closes only from there.
        retu.setOnClickListener(v -> {
            closeFlag = "0";
            getLog("0");
        });
    }

    /**
     * Acts on the first banner only. It first reports the click, then acts on link_jump. a_type
     * matters only when link_jump is 0: it picks SketchActivity for 0 and OperateWeb otherwise,
     * and OperateWeb also receives the type. Values of link_jump outside 0 to 5 start nothing
     * beyond the report.
     */
    private void advBannerClick(List<Theme_DetailBean.DataBean.BannersDTO> bannerlist) {
        //判断type=0 内嵌 =1  外部
        int a_type = bannerlist.get(0).getA_type();
        //判断是否跳转0:不跳转,1:跳转到登录页面注册,2:跳转到VIP页面,3:会员领取页面,4:情绪调节,5:口腔拿动操
        int is_jump = bannerlist.get(0).getLink_jump();
        // The report string is built from 12, 1 and the banner id. It is sent whatever link_jump
        // holds.
        String indexview = ReportUtil.paramint(12, 1, bannerlist.get(0).getId(), 0, 0);
        LogUpload.getLog(ReflectionUtils.getActivity(), indexview);

        //判断是否跳转
        if (is_jump == 0) {
            //不跳转
            //判断a——type
            if (a_type == 0) {
                //内嵌
                Intent intent = new Intent(ReflectionUtils.getActivity(), SketchActivity.class);
                intent.putExtra("url", bannerlist.get(0).getLink_address());
                intent.putExtra("nav", String.valueOf(bannerlist.get(0).getIs_nav()));
                intent.putExtra("share", bannerlist.get(0).getShare_address());
                intent.putExtra("title", bannerlist.get(0).getPage_title());
                intent.putExtra("id", String.valueOf(bannerlist.get(0).getId()));
                startActivity(intent);
            } else {
                //外联
                Intent intent = new Intent(ReflectionUtils.getActivity(), OperateWeb.class);
                intent.putExtra("url", bannerlist.get(0).getLink_address());
                intent.putExtra("nav", String.valueOf(bannerlist.get(0).getIs_nav()));
                intent.putExtra("share", bannerlist.get(0).getShare_address());
                intent.putExtra("title", bannerlist.get(0).getPage_title());
                intent.putExtra("id", String.valueOf(bannerlist.get(0).getId()));
                intent.putExtra("type", String.valueOf(a_type));
                startActivity(intent);
            }
        } else if (is_jump == 1) {
            //跳转登录页面注册
            //判断code是否为空
            String stuCode = SharedPrefrenceUtils.getString(this, "ID");
            // When a student code is stored, the click does nothing beyond the report.
            if (stuCode.isEmpty()) {
                //去登录页面
                Intent intent = new Intent(ReflectionUtils.getActivity(), OnKeyLoginActivity.class);
                startActivity(intent);
            }
        } else if (is_jump == 2) {
            //跳转到VIP页面
            Intent intent = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
            startActivity(intent);
        } else if (is_jump == 3) {
            //跳转到会员领取页面
            Intent intent = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
            // The extra key ends with a space, so the VIP screen must read it with exactly this
            // key.
            intent.putExtra("Preferential gifts ", 3);
            startActivity(intent);
        } else if (is_jump == 4) {
            //情绪调节
            EventBus.getDefault().post(new ScheduleBen(15));
        } else if (is_jump == 5) {
            //口腔拿动
            Intent intent = new Intent(ReflectionUtils.getActivity(), TonGueActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Only hides the banner. is_adv is left unchanged, so a later request 27 reply can show the
     * banner again.
     */
    private void closeAdvBanner() {
        ad_banner.setVisibility(View.GONE);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sound;
    }

    /**
     * Reads every row from the table, joins eight of each row's fields with commas into one string
     * per row, and posts them as JSON with the student id as request 25. With an empty table
     * nothing is sent and no reply for 25 follows. Callers set closeFlag before calling, because
     * netSuccess reads it.
     */
    public void getLog(String flag) {
        List<String> list = new ArrayList<>();
        List<ThemeLogeBean> loglist = BaseApp.getInstance().getDaoSession().getThemeLogeBeanDao().loadAll();
        if (loglist.size() > 0) {
            for (int i = 0; i < loglist.size(); i++) {
                list.add(loglist.get(i).getVideoid() + "," + loglist.get(i).getBlockid() + ","
                        + loglist.get(i).getWordId() + "," + loglist.get(i).getStartId() + "," +
                        loglist.get(i).getActionId() + "," + loglist.get(i).getStartTime() + "," +
                        loglist.get(i).getOverTime() + "," + loglist.get(i).getLogTime());
            }
            LogBean logBean = new LogBean();
            //取出学生code
            String stuCode = SharedPrefrenceUtils.getString(this, "ID");
            String usercode = SharedPrefrenceUtils.getString(this, "userid");
            // The student code takes precedence over "userid", as in onRestart.
            if (!stuCode.isEmpty()) {
                logBean.setStudentid(stuCode);
            } else {
                logBean.setStudentid(usercode);
            }
            logBean.setLogs(list);
            String json = new Gson().toJson(logBean);
            // FormBody.create is the static RequestBody factory, so the JSON is sent as is with
            // the given media type.
            RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            mPresenter.getData(25, body);
        }

    }

    /**
     * Handles the two requests this screen makes: 25 for the log upload and 27 for the theme
     * refresh.
     */
    @Override
    public void netSuccess(int whichApi, Object[] objects) {
        if (whichApi == 25) {
            Basebean basebean = (Basebean) objects[0];
            String resultCode = basebean.getResultCode();
            // closeFlag must already be set when this reply arrives; every path that calls getLog
            // sets it first. The uploaded rows are cleared either way, so none is sent again.
            themeLogeBeanDao.deleteAll();
            if (closeFlag.equals("0")) {
                //退出
                finish();
            } else {
                TimeUtils timeUtils = new TimeUtils();
                String timeNow = timeUtils.getTime();
                // The table is reset to a single entry row for the rest of the visit.
                ThemeLogeBean themeLogeBean = new ThemeLogeBean(null, "1", "0", id, "1", "0", timeNow, timeNow, timeNow);
                themeLogeBeanDao.insert(themeLogeBean);
            }
        }
        if (whichApi == 27) {
            Theme_DetailBean bean = (Theme_DetailBean) objects[0];
            // Only a "200" result updates anything. Other replies leave the screen as it is.
            if (bean.getResult().equals("200")) {
                List<Theme_DetailBean.DataBean.WordsBean> words = bean.getData().getWords();
                // Copies is_read by position, so the reply's words must be in the same order as
                // the intent's list and no longer than it. Each row is redrawn on its own.
                for (int i = 0; i < words.size(); i++) {
                    list.get(i).setIs_read(words.get(i).getIs_read());
                    soundAdapter.notifyItemChanged(i);
                }
                //广告
                is_adv = bean.getData().getIs_adv();
                // A reply with is_adv 1 but an empty picture leaves the banner as it was. Any
                // other is_adv value hides it.
                if (is_adv == 1) {
                    if (!TextUtils.isEmpty(bean.getData().getAdv_picture())) {
                        Glide.with(this).load(bean.getData().getAdv_picture()).into(ad_picure);
                        ad_picure.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        adv_picture = bean.getData().getAdv_picture();
                        bannerlist = bean.getData().getBanners();
                        ad_picure.setOnClickListener(v -> advBannerClick(bannerlist));
                        ad_close.setOnClickListener(v -> closeAdvBanner());
                        ad_banner.setVisibility(View.VISIBLE);
                    }
                } else {
                    ad_banner.setVisibility(View.GONE);
                }

                int word_number = bean.getData().getWord_number();
                int complete = bean.getData().getComplete();
                // Appending "" and parsing it back gives the same int. With 10 words and 3 done,
                // the ring reads 3/10.
                juxing.setMax(Integer.parseInt(word_number + ""));
                text.setText(complete + "/" + word_number);
                juxing.setProgress(Integer.parseInt(complete + ""));
                // Replaces the tap handler with one that behaves the same way, including the same
                // network and preference checks and the same log row per play.
                soundAdapter.setOnItemClick(anInt -> {
                    //播放视频
                        if (NetCheckUtil.isWIFIConnection(this)) {
                            TimeUtils timeUtils = new TimeUtils();
                            String timeNow1 = timeUtils.getTime();
                            ThemeLogeBean themeLogeBean1 = new ThemeLogeBean(null, "2", id, String.valueOf(list.get(anInt).getWord_id()), "0", "0", timeNow1, timeNow1, timeNow1);
                            themeLogeBeanDao.insert(themeLogeBean1);
                            Intent intent1 = new Intent(this, ThemVideoPlayActivity.class);
                            intent1.putExtra("url", list.get(anInt).getVideo());
                            intent1.putExtra("name", list.get(anInt).getWord_text());
                            intent1.putExtra("id", String.valueOf(list.get(anInt).getWord_id()));
                            intent1.putExtra("img", list.get(anInt).getPicture());
                            startActivity(intent1);
                        }else if(NetCheckUtil.checkNet(this)){
                            String internet = SharedPrefrenceUtils.getString(this,"internet");
                            if(internet.isEmpty()){
                                TimeUtils timeUtils = new TimeUtils();
                                String timeNow1 = timeUtils.getTime();
                                ThemeLogeBean themeLogeBean1 = new ThemeLogeBean(null, "2", id, String.valueOf(list.get(anInt).getWord_id()), "0", "0", timeNow1, timeNow1, timeNow1);
                                themeLogeBeanDao.insert(themeLogeBean1);
                                Intent intent1 = new Intent(this, ThemVideoPlayActivity.class);
                                intent1.putExtra("url", list.get(anInt).getVideo());
                                intent1.putExtra("name", list.get(anInt).getWord_text());
                                intent1.putExtra("id", String.valueOf(list.get(anInt).getWord_id()));
                                intent1.putExtra("img", list.get(anInt).getPicture());
                                startActivity(intent1);
                            }else if(internet.equals("allow")){
                                TimeUtils timeUtils = new TimeUtils();
                                String timeNow1 = timeUtils.getTime();
                                ThemeLogeBean themeLogeBean1 = new ThemeLogeBean(null, "2", id, String.valueOf(list.get(anInt).getWord_id()), "0", "0", timeNow1, timeNow1, timeNow1);
                                themeLogeBeanDao.insert(themeLogeBean1);
                                Intent intent1 = new Intent(this, ThemVideoPlayActivity.class);
                                intent1.putExtra("url", list.get(anInt).getVideo());
                                intent1.putExtra("name", list.get(anInt).getWord_text());
                                intent1.putExtra("id", String.valueOf(list.get(anInt).getWord_id()));
                                intent1.putExtra("img", list.get(anInt).getPicture());
                                startActivity(intent1);
                            }else{
                                ToastUtils.show(this,R.string.已禁止移动网络播放);
                            }
                        }else {
                            ToastUtils.show(this,"请检查网络状况");
                        }
                });
            }
        }
    }
}
