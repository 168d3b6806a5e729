/*
 * Shows one theme's word list with a header picture, a completion ring and an optional advert
 * banner, and keeps a local table of viewing-log rows that it uploads as JSON. setUpData reads the
 * theme id from the intent, then after a 100 ms delay shows a loading popup and sends request 27
 * for the theme detail. netSuccess fills the list, banner and progress from that reply. Taps on
 * words add log rows before opening the video player. The back control sets str to "0" and uploads
 * the table as request 25; when that reply arrives the table is cleared and str decides whether
 * the page finishes or a fresh entry row is written. str, the theme id, the word list, the DAO and
 * the popup are fields shared by these callbacks.
 */
package com.elvania.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests go through mPresenter from the base class. Replies come back to netSuccess or
 * netFailed, tagged by method code: 27 is the theme detail and 25 is the log upload.
 */
public class ThemeWordPageActivity extends BaseMvpActivitys {

    /**
     * The bound view fields are filled by ThemeWordPageActivity_ViewBinding and must not be
     * reassigned here.
     */
    @BindView(R.id.iv_img)
    ImageView ivImg;
    /**
     * Ring maximum is the theme's word count and its progress is the completed count, both taken
     * from reply 27.
     */
    @BindView(R.id.juxing)
    CircleProgressBar juxing;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Back control. It does not finish directly: it uploads the log, and the upload reply finishes
     * the page.
     */
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.ad_banner)
    RelativeLayout ad_banner;
    @BindView(R.id.ad_picure)
    ImageView ad_picure;
    @BindView(R.id.ad_close)
    ImageView ad_close;
    /**
     * Root view used as the anchor for the loading popup.
     */
    @BindView(R.id.constra)
    CoordinatorLayout constra;
    private SoundAdapter soundAdapter;
    /**
     * Words from the latest successful reply 27. It is null until that reply arrives, and item
     * clicks index into it by adapter position.
     */
    private List<Theme_DetailBean.DataBean.WordsBean> list;
    /**
     * Theme id from the "themeId" extra. It is sent with every request 27 and written into each
     * entry row.
     */
    private String id;
    private ThemeLogeBeanDao themeLogeBeanDao;
    /**
     * Non-null only between posting the loading popup and the first reply or failure of request
     * 27.
     */
    private PopupUtils popupUtils;
    /**
     * Outcome flag read by reply 25: "0" means finish after upload, "1" means reseed the table.
     * The back control and both banner controls set "0".
     */
    private String str;
    private String adv_picture;
    /**
     * 1 when reply 27 asks for the advert banner.
     */
    private int is_adv;
    /**
     * Banner entries from reply 27. Only the first entry is used by a click.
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

    @Override
    public int setLayoutId() {
        return R.layout.activity_sound;
    }

    /**
     * Sets a vertical list layout and colours the status bar.
     */
    @Override
    public void setUpView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        Window window = getWindow();
        // This flag lets the window draw the status bar background itself, which setStatusBarColor
        // needs to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the theme detail whenever the activity comes back from stopped, so the word list
        // and completed count are refreshed. By then popupUtils is normally null, so no popup is
        // shown or dismissed.
        loadDate();
    }

    /**
     * Sends request 27 with the theme field this.id and the user id. The local id shadows the
     * field: it is the "ID" preference, and "userid" is used when that is empty.
     */
    private void loadDate() {
        String id = SharedPrefrenceUtils.getString(this, "ID");
        if (id.isEmpty()) {
            String userid = SharedPrefrenceUtils.getString(this, "userid");
            mPresenter.getData(27, this.id, userid);

        } else {
            mPresenter.getData(27, this.id, id);

        }
    }

    @Override
    public void setUpData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The title shown comes from the "themeTitle" extra.
        String type = bundle.getString("themeTitle");
        id = bundle.getString("themeId");
        title.setText(type);

        // The loading popup is posted 100 ms later so the window is attached before the popup is
        // anchored to constra. The request follows it, so its reply finds the popup to dismiss.
        title.postDelayed(new Runnable() {
            @Override
            public void run() {
                View pop = LayoutInflater.from(ThemeWordPageActivity.this).inflate(R.layout.layout_loadingpop, null);
                popupUtils = new PopupUtils();
                popupUtils.getPop(pop, constra);
                loadDate();
            }
        }, 100);

        // The adapter starts empty and receives words through notityList when reply 27 arrives.
        soundAdapter = new SoundAdapter(this);
        recyclerview.setAdapter(soundAdapter);
        TimeUtils timeUtils = new TimeUtils();
        String inputTime = timeUtils.getTime();
        // Rows still in the table when the page opens are uploaded with str "1". Their reply
        // clears them and writes one entry row. An empty table gets the entry row directly, with
        // all three timestamps set to the same moment.
        themeLogeBeanDao = BaseApp.getInstance().getDaoSession().getThemeLogeBeanDao();
        List<ThemeLogeBean> loadAll = themeLogeBeanDao.loadAll();
        if (loadAll.size() > 0) {
            str = "1";
            getLog("1");
        } else {
            themeLogeBeanDao.deleteAll();
            themeLogeBeanDao.insert(new ThemeLogeBean(null, "1", "0", this.id, "1", "0", inputTime, inputTime, inputTime));
        }

        // If the table is empty, getLog sends nothing, so no reply 25 arrives and the page stays
        // open.
        retu.setOnClickListener(view -> {
            str = "0";
            getLog("0");
        });


        // A word opens the player on Wi-Fi, or on another network when the "internet" preference
        // is empty or "allow". Any other preference value shows a toast and opens nothing, and no
        // network at all shows a different toast. Each path that opens the player first adds a log
        // row.
        soundAdapter.setOnItemClick(position -> {
            boolean wifiConnection = NetCheckUtil.isWIFIConnection(ThemeWordPageActivity.this);
            if (wifiConnection) {
                TimeUtils timeUtils1 = new TimeUtils();
                String inputTime1 = timeUtils1.getTime();
                // Tap row: marker "2", theme id, word id and the current time, followed by the
                // word's video, name, id and picture as player extras.
                themeLogeBeanDao.insert(new ThemeLogeBean(null, "2", id, String.valueOf(list.get(position).getWord_id()), "0", "0", inputTime1, inputTime1, inputTime1));
                Intent intent1 = new Intent(ThemeWordPageActivity.this, ThemVideoPlayActivity.class);
                intent1.putExtra("url", list.get(position).getVideo());
                intent1.putExtra("name", list.get(position).getWord_text());
                intent1.putExtra("id", String.valueOf(list.get(position).getWord_id()));
                intent1.putExtra("img", list.get(position).getPicture());
                startActivity(intent1);
            } else {
                boolean b = NetCheckUtil.checkNet(ThemeWordPageActivity.this);
                if (b) {
                    String internet = SharedPrefrenceUtils.getString(ThemeWordPageActivity.this, "internet");
                    if (internet.isEmpty()) {
                        TimeUtils timeUtils1 = new TimeUtils();
                        String inputTime1 = timeUtils1.getTime();
                        themeLogeBeanDao.insert(new ThemeLogeBean(null, "2", id, String.valueOf(list.get(position).getWord_id()), "0", "0", inputTime1, inputTime1, inputTime1));
                        Intent intent1 = new Intent(ThemeWordPageActivity.this, ThemVideoPlayActivity.class);
                        intent1.putExtra("url", list.get(position).getVideo());
                        intent1.putExtra("name", list.get(position).getWord_text());
                        intent1.putExtra("id", String.valueOf(list.get(position).getWord_id()));
                        intent1.putExtra("img", list.get(position).getPicture());
                        startActivity(intent1);
                    } else if (internet.equals("allow")) {
                        TimeUtils timeUtils1 = new TimeUtils();
                        String inputTime1 = timeUtils1.getTime();
                        themeLogeBeanDao.insert(new ThemeLogeBean(null, "2", id, String.valueOf(list.get(position).getWord_id()), "0", "0", inputTime1, inputTime1, inputTime1));
                        Intent intent1 = new Intent(ThemeWordPageActivity.this, ThemVideoPlayActivity.class);
                        intent1.putExtra("url", list.get(position).getVideo());
                        intent1.putExtra("name", list.get(position).getWord_text());
                        intent1.putExtra("id", String.valueOf(list.get(position).getWord_id()));
                        intent1.putExtra("img", list.get(position).getPicture());
                        startActivity(intent1);
                    } else {
                        ToastUtils.show(ThemeWordPageActivity.this, R.string.已禁止移动网络播放);
                    }
                } else {
                    ToastUtils.show(ThemeWordPageActivity.this, "请检查网络状况");
                }
            }
        });

    }

    /**
     * Every click is reported first, then link_jump picks the target. For link_jump 0, a_type 0
     * opens SketchActivity and any other a_type opens OperateWeb with a_type passed as "type". A
     * link_jump outside 0 to 5 only reports.
     */
    private void advBannerClick(List<Theme_DetailBean.DataBean.BannersDTO> bannerlist) {
        // link_jump：0 网页；1 登录；2 升级VIP；3 VIP优惠礼品；4 发送ScheduleBen事件；5 舌象
        int a_type = bannerlist.get(0).getA_type();
        int link_jump = bannerlist.get(0).getLink_jump();
        // The report is built from fixed codes and the first banner's id, then uploaded through
        // LogUpload before any navigation.
        String s = ReportUtil.paramint(12, 1, bannerlist.get(0).getId(), 0, 0);
        LogUpload.getLog(ReflectionUtils.getActivity(), s);
        if (link_jump == 0) {
            if (a_type == 0) {
                Intent intent = new Intent(ReflectionUtils.getActivity(), SketchActivity.class);
                intent.putExtra("url", bannerlist.get(0).getLink_address());
                intent.putExtra("nav", String.valueOf(bannerlist.get(0).getIs_nav()));
                intent.putExtra("share", bannerlist.get(0).getShare_address());
                intent.putExtra("title", bannerlist.get(0).getPage_title());
                intent.putExtra("id", String.valueOf(bannerlist.get(0).getId()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(ReflectionUtils.getActivity(), OperateWeb.class);
                intent.putExtra("url", bannerlist.get(0).getLink_address());
                intent.putExtra("nav", String.valueOf(bannerlist.get(0).getIs_nav()));
                intent.putExtra("share", bannerlist.get(0).getShare_address());
                intent.putExtra("title", bannerlist.get(0).getPage_title());
                intent.putExtra("id", String.valueOf(bannerlist.get(0).getId()));
                intent.putExtra("type", String.valueOf(a_type));
                startActivity(intent);
            }
        } else if (link_jump == 1) {
            // The login screen opens only when no user is logged in.
            if (SharedPrefrenceUtils.getString(this, "ID").isEmpty()) {
                Intent intent = new Intent(ReflectionUtils.getActivity(), OnKeyLoginActivity.class);
                startActivity(intent);
            }
        } else if (link_jump == 2) {
            startActivity(new Intent(ReflectionUtils.getActivity(), VipActivity.class));
        } else if (link_jump == 3) {
            Intent intent = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
            // A reader of this extra must match the key exactly, trailing space included.
            intent.putExtra("Preferential gifts ", 3);
            startActivity(intent);
        } else if (link_jump == 4) {
            // Posts a ScheduleBen carrying 15 on the default EventBus. What happens next depends
            // on its subscribers.
            EventBus.getDefault().post(new ScheduleBen(15));
        } else if (link_jump == 5) {
            startActivity(new Intent(ReflectionUtils.getActivity(), TonGueActivity.class));

        }
    }

    /**
     * Only hides the banner. bannerlist is kept, and the next successful reply 27 with is_adv 1
     * and a picture shows it again.
     */
    private void closeAdvBanner() {
        ad_banner.setVisibility(View.GONE);
    }

    /**
     * Builds one line of eight comma-joined values per table row, in the order of the comment
     * below. It wraps the lines with the student id ("ID", else "userid") in a LogBean, serialises
     * it with Gson and sends it as request 25. With two rows, logs holds two strings. With no
     * rows, nothing is sent.
     */
    public void getLog(String whether) {
        //读取数据库中的主题日志并上传
        List<String> log = new ArrayList<>();
        List<ThemeLogeBean> loadAll = BaseApp.getInstance().getDaoSession().getThemeLogeBeanDao().loadAll();
        if (loadAll.size() > 0) {
            for (int i = 0; i < loadAll.size(); i++) {
                //视频详情id,板块,主题单词id,起始行为id,功能行为id,日志开始时间,日志结束时间,日志提交时间
                String s = loadAll.get(i).getVideoid() + "," +
                        loadAll.get(i).getBlockid() + "," +
                        loadAll.get(i).getWordId() + "," +
                        loadAll.get(i).getStartId() + "," +
                        loadAll.get(i).getActionId() + "," +
                        loadAll.get(i).getStartTime() + "," +
                        loadAll.get(i).getOverTime() + "," +
                        loadAll.get(i).getLogTime();
                log.add(s);

            }
            LogBean logBean = new LogBean();
            String id = SharedPrefrenceUtils.getString(this, "ID");
            String userid = SharedPrefrenceUtils.getString(this, "userid");
            if (!id.isEmpty()) {
                logBean.setStudentid(id);

            } else {
                logBean.setStudentid(userid);
            }
            logBean.setLogs(log);

            String s = new Gson().toJson(logBean);
            // The JSON text becomes a request body with a UTF-8 JSON media type.
            RequestBody bodyTypeJson =
                    FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                            s);
            mPresenter.getData(25, bodyTypeJson);
        }
    }


    /**
     * Dispatches on the method code the presenter passes back with the parsed reply in args[0].
     */
    @Override
    public void netSuccess(int method, Object... args) {
        if (method == 25) {
            Basebean basebean = (Basebean) args[0];
            String resultCode = basebean.getResultCode();
            // Uploaded rows are cleared so they are not sent again. str then selects the outcome:
            // "0" closes the page, any other value reseeds the table with a single entry row for
            // this theme.
            themeLogeBeanDao.deleteAll();
            if (str.equals("0")) {
                finish();
            } else {
                TimeUtils timeUtils = new TimeUtils();
                String inputTime = timeUtils.getTime();
                themeLogeBeanDao.insert(new ThemeLogeBean(null, "1", "0", id, "1", "0", inputTime, inputTime, inputTime));
            }

        }
        if (method == 27) {
            Theme_DetailBean themeDetailBean = (Theme_DetailBean) args[0];
            // Any reply closes the loading popup, a refused theme too. Set to null after
            // dismissing so later responses from onRestart reloads skip the dismiss.
            if (popupUtils != null) {
                // getDismiss closes the popup shown in setUpData.
                popupUtils.getDismiss();
                popupUtils = null;
            }
            // Only result "200" updates the page. Any other result leaves the list, banner and
            // ring as they were.
            if (themeDetailBean.getResult().equals("200")) {
                is_adv = themeDetailBean.getData().getIs_adv();
                if (is_adv == 1) {
                    // With is_adv 1 but an empty picture URL, the banner keeps its current
                    // visibility.
                    if (!TextUtils.isEmpty(themeDetailBean.getData().getAdv_picture())) {
                        Glide.with(this).load(themeDetailBean.getData().getAdv_picture()).into(ad_picure);
                        ad_picure.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        adv_picture = themeDetailBean.getData().getAdv_picture();
                        bannerlist = themeDetailBean.getData().getBanners();
                        ad_banner.setVisibility(View.VISIBLE);
                    }
                } else {
                    ad_banner.setVisibility(View.GONE);
                }
                // is_adv, ad_banner visibility and bannerlist are known from this reply on, so the
                // clicks are wired here when they hold those values.
                if (is_adv == 1) {
                    if (ad_banner.getVisibility() == View.VISIBLE) {
                        // Listeners are set only for a non-empty list, because advBannerClick
                        // reads index 0. The lambda reads the bannerlist field at click time, so
                        // it uses the newest list.
                        if (bannerlist.size() > 0) {
                            ad_picure.setOnClickListener(view -> {
                                str = "0";
                                advBannerClick(bannerlist);
                            });
                            ad_close.setOnClickListener(view -> {
                                str = "0";
                                closeAdvBanner();
                            });
                        }
                    }
                }
                // Replacing list here keeps click positions aligned with what the adapter shows
                // after notityList.
                list = themeDetailBean.getData().getWords();
                if (list.size() <= 4) {
                    View firstChild = appbar.getChildAt(0);
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) firstChild.getLayoutParams();
                    //直接关闭滚动
                    params.setScrollFlags(0);
                }
                soundAdapter.notityList(list);
                if (!TextUtils.isEmpty(themeDetailBean.getData().getPicture())) {
                    Glide.with(this).load(themeDetailBean.getData().getPicture()).into(ivImg);
                    ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                int word_number = themeDetailBean.getData().getWord_number();
                int complete = themeDetailBean.getData().getComplete();
                // The string round trip returns the same int. For example, word_number 12 and
                // complete 5 give a ring max of 12, the text "5/12" and a progress of 5.
                juxing.setMax(Integer.parseInt("" + word_number));
                text.setText(complete + "/" + word_number);
                juxing.setProgress(Integer.parseInt("" + complete));

            }

        }


    }

    /**
     * A failed theme request closes the loading popup. str and the log table are left unchanged
     * on failure.
     */
    @Override
    public void netFailed(int method, Throwable e) {
        // Only request 27 has a popup to close. The base handler still runs for every method code.
        if (method == 27 && popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
        super.netFailed(method, e);

    }
}
