/*
 * Runs a home screen that loads its content from the network, shows a first-run guide, and chains
 * promotional popups. initView shows a loading popup and sends request 28 and request 53.
 * netSuccess fills the search hint, function shortcuts, middle banner, carousel and theme list
 * from reply 28, and the word grid and grade selector from replies 53 and 54. The guide's third
 * step stores the "lead3 " preference and starts the popup chain: getActivityUser and
 * getTwoActivityUser check the two entries of the reply to request 37 against stored content ids
 * and next-show dates, UserPop shows one, and TwoPop moves on. Flags such as ismore, isscan,
 * ispop, isck and isOpenNotityActivity record a step left pending while another activity is open,
 * and onResume reads them to finish that step.
 */
package com.elvania.android.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.banner.CustomBanner;
import com.google.gson.Gson;
import com.elvania.SketchActivity;
import com.elvania.android.Adapter.HomeAgeAdapter;
import com.elvania.android.Adapter.HomeThemAdapter;
import com.elvania.android.Adapter.HomeWorkAdapter;
import com.elvania.android.OperateWeb;
import com.elvania.android.SearchActivity;
import com.elvania.android.SoundActivity;
import com.elvania.android.ThemeActivity;
import com.elvania.android.VipActivity;
import com.elvania.android.base.BaseMvpFragment;
import com.elvania.android.bean.AdvertisingBean;
import com.elvania.android.bean.HomePageBean;
import com.elvania.android.bean.RequestReportEntity;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.ThemeLIstBean;
import com.elvania.android.bean.Theme_DetailBean;
import com.elvania.android.bean.WordlistDTO;
import com.elvania.android.dialog.NotityAllowDialog;
import com.elvania.android.login.AgeSelectActitivy;
import com.elvania.android.login.AuthActivity;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.notice.NotificationUtils;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.scan.ScanActivity;
import com.elvania.android.tongue.TonGueActivity;
import com.elvania.android.utils.ButtonUtils;
import com.elvania.android.utils.GlideRoundTransformTest;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.LogUtils;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.ParameterUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.weight.PageNumberPoint;
import com.elvania.android.word.WordActivity;
import com.elvania.android.word.WordDetailsActivity;
import com.yalantis.ucrop.util.ScreenUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * netSuccess and onFailed branch on the same numeric request ids that this class passes to
 * mPresenter.getData (27, 28, 37, 53, 54), so adding a request means handling its id in both
 * places.
 */
public class QueryFragment extends BaseMvpFragment {
    /** Minimum time in ms between two accepted banner taps. */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    @BindView(R.id.query)
    ConstraintLayout query;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.imgs)
    ImageView imgs;
    @BindView(R.id.scan)
    ImageView scan;
    @BindView(R.id.btn_copy)
    Button btn_copy;
    @BindView(R.id.linerarlayout)
    LinearLayout linerarlayout;
    @BindView(R.id.img)
    CustomBanner banner;
    @BindView(R.id.point)
    PageNumberPoint point;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.theme)
    ConstraintLayout theme;
    @BindView(R.id.geng)
    LinearLayout geng;
    @BindView(R.id.funImg1)
    ImageView funImg1;
    @BindView(R.id.funImg2)
    ImageView funImg2;
    @BindView(R.id.funImg3)
    ImageView funImg3;
    @BindView(R.id.funImg4)
    ImageView funImg4;
    @BindView(R.id.funImg5)
    ImageView funImg5;
    @BindView(R.id.funtext1)
    TextView funtext1;
    @BindView(R.id.funtext2)
    TextView funtext2;
    @BindView(R.id.funtext3)
    TextView funtext3;
    @BindView(R.id.funtext4)
    TextView funtext4;
    @BindView(R.id.funtext5)
    TextView funtext5;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.word_recycleview)
    RecyclerView word_recycleview;
    @BindView(R.id.word_title)
    TextView word_title;
    @BindView(R.id.text_fun)
    TextView text_fun;
    @BindView(R.id.word_more)
    ImageView word_more;
    @BindView(R.id.them_recycleview)
    RecyclerView them_recycleview;
    @BindView(R.id.middle_rela)
    RelativeLayout middle_rela;
    @BindView(R.id.middle)
    ImageView middle;

    /**
     * Cached "ID" preference, reread in initView and onResume; getEvents and Getstreamer open the
     * one-key login screen for link 1 only while it is empty.
     */
    private String id;
    /**
     * Promotional popup built by UserPop; onResume dismisses it and sets it back to null, and a
     * null value there lets LoginFinish run again.
     */
    private PopupUtils popupUtil;
    /**
     * Loading popup shown while request 28 or 27 is in flight; netSuccess and onFailed dismiss it
     * and set it to null for either id.
     */
    private PopupUtils popupUtils;
    /**
     * Each guide is kept in a field so that the click handler in its component can clear it before
     * the next guide is shown.
     */
    private Guide guide1;
    private Guide guide2;
    private Guide guide3;
    /**
     * Recommended themes from reply 28. They take priority over list in the theme row whenever
     * they are non-empty.
     */
    private List<ThemeLIstBean.DataDTO.RecommendDTO> recommend;
    /**
     * Search hint from reply 28, passed as the "title" extra to SearchActivity from both search
     * entry points.
     */
    private String searchs;
    /**
     * Empty until a type 13 event sets it to "activity". Until then, reply 37 is stored in bean
     * but starts no popup.
     */
    private String activity = "";
    private List<ThemeLIstBean.DataDTO.ListDTO> list;
    private List<ThemeLIstBean.DataDTO.BannersDTO> banners;
    /**
     * Set to false when a popup link needs login and the user has none yet; onResume then reopens
     * the web page once (and sets it back to true) if activity_type is 3 and the guide is marked
     * finished.
     */
    private boolean isck = true;
    /**
     * Set together with sun when a banner that needs login is tapped without an "ID"; onResume
     * clears it and replays getEvents(sun).
     */
    private boolean ismore = false;
    private int sun = 0;
    private List<ThemeLIstBean.DataDTO.FunctionlistDTO> functionlist;
    /**
     * Reply to request 37. getActivityUser and getTwoActivityUser read its two entries, and
     * TwoPop("2") sets it to null to end the chain.
     */
    private AdvertisingBean bean;
    /**
     * Set when the notification dialog sends the user to system settings, so that onResume
     * continues the popup chain on return.
     */
    boolean isOpenNotityActivity = false;
    /**
     * This and the nine fields below are copied by UserPop from whichever entry is shown;
     * getPopActivity and the image click handler read them later.
     */
    private String activity_content;
    private String activity_picture;
    private int activity_type;
    private int link_jump;
    private int is_login;
    private String link_address;
    private int is_nav;
    private String share_address;
    private int content_id;
    private String page_title;
    /**
     * Which entry ("1" or "2") UserPop last showed; onResume passes it to TwoPop after the popup's
     * web page closes.
     */
    private String stype;
    /**
     * Time of the last accepted carousel tap, compared against MIN_CLICK_DELAY_TIME.
     */
    private long lastClickTime = 0;
    /**
     * Set by getPopActivity after it opens the web page, so that the next onResume advances the
     * chain through TwoPop(stype).
     */
    private boolean ispop = false;
    /**
     * Last carousel position pushed to the page dots. -1 forces the first updateUI call to push
     * one.
     */
    int bannerSelect = -1;
    /**
     * Id of the last home-page reply, 53 or 54. It selects whether grade and group ids are read
     * from beans.getWord() (53) or from beans itself (54).
     */
    private int type;
    private boolean isfree = false;
    /**
     * Grade id from the last home-page reply. "0" gives the age label a smaller text size and
     * sends the word "more" button to AgeSelectActitivy instead of WordActivity.
     */
    private String now_grade_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets getPro receive ScheduleBen events on the main thread. getActivity()
        // must already be attached at this point.
        EventBus.getDefault().register(this);

        // From Lollipop, content is laid out behind the status bar and the status bar gets the
        // selected colour. On KitKat, only the hardware-acceleration flag is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity(). getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.selected));
            } else {
                WindowManager.LayoutParams params = window.getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
                window.setAttributes(params);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen ben) {
        if (ben.getType() == 9) {
            showGuideView1();
        }
        if (ben.getType()==13) {
            activity = "activity";
            // Uses the "userid" preference when no "ID" is stored, so request 37 carries whichever
            // identifier exists.
            String i = SharedPrefrenceUtils.getString(getActivity(), "ID");
            if (i.isEmpty()) {
                String s = SharedPrefrenceUtils.getString(getActivity(), "userid");
                mPresenter.getData(37, s, "12", "2.0.8");
            } else {
                mPresenter.getData(37, i, "12", "2.0.8");
            }
        }
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void onResume() {
        // Reread on every resume, so a login finished in another activity takes effect before the
        // pending flags below are checked.
        id = SharedPrefrenceUtils.getString(getActivity(), "ID");
        if (!id.isEmpty()){
            // isscan is set by getScan when the user had no "ID"; coming back logged in opens the
            // scanner without a second tap.
            if (isscan) {
                isscan = false;
                String log = ReportUtil.param(16, "0", 0, 2, 0);
                LogUpload.getLog(getActivity(), log);
                downloadZIP();
            }
            // The "myfragment " key includes a trailing space, as do "lead3 " and the other popup
            // keys. Reads and writes must match these keys exactly. When either flag reads "true",
            // any popup is torn down instead of following the pending steps.
            String fragmenttrings = SharedPrefrenceUtils.getString(getActivity(), "myfragment ");
            String aa = SharedPrefrenceUtils.getString(getActivity(), "visiblehint");
            if (aa.equals("true") || fragmenttrings.equals("true")) {
                if (popupUtil==null) {
                    // Marks the guide as finished so that LoginFinish, called next, passes its
                    // "lead3 " check.
                    SharedPrefrenceUtils.saveString(getActivity(),"lead3 ","lead3");
                    LoginFinish();
                }
                // OpenVipUtils.getAlp runs here only when "lead3 " is not set; the dismissed popup
                // is set to null so it is not dismissed twice.
                if (popupUtil!= null) {
                    popupUtil.getDismiss();
                    popupUtil = null;
                    String log = SharedPrefrenceUtils.getString(getActivity(), "lead3 ");
                    if (!log.equals("lead3")) {
                        new OpenVipUtils().getAlp(getActivity());
                    }
                }
            } else {
                // A banner tap that needed login left its index in sun; it is replayed now that
                // the user is back.
                if (ismore) {
                    ismore = false;
                    getEvents(sun);
                } else {
                    // Entry type 3: after a login started from the popup (isck false), the popup's
                    // web page is opened again once the guide is finished.
                    if (bean != null && activity_type == 3) {
                        String log = SharedPrefrenceUtils.getString(getActivity(), "lead3 ");
                        if (log.equals("lead3")) {
                            if (!isck) {
                                isck = true;
                                getPopActivity();
                            }
                        }
                    } else {
                        // With no popup built yet, LoginFinish tries OpenVipUtils.getActivity.
                        // With an entry of type 0 still showing, that popup is closed.
                        if (popupUtil==null) {
                            LoginFinish();
                        }
                        if (bean != null && activity_type == 0) {
                            if (popupUtil!= null) {
                                popupUtil.getDismiss();
                                popupUtil = null;
                                String log = SharedPrefrenceUtils.getString(getActivity(), "lead3 ");
                                if (!log.equals("lead3")) {
                                    new OpenVipUtils().getAlp(getActivity());
                                }
                            }
                        }
                    }
                }
            }

        }else {
            // Without an "ID", a scan request made before the login screen is dropped.
            isscan = false;
        }
        // Returning from system notification settings continues the chain the same way closing the
        // dialog does.
        if (isOpenNotityActivity) {
            isOpenNotityActivity = false;
            getActivityUser();
        }
        // Cleared before TwoPop so that a popup opened by TwoPop cannot trigger this step twice.
        if (ispop) {
            ispop = false;
            TwoPop(stype);
        }
        // Request 53 is repeated on each resume, so the word grid and grade label follow changes
        // made in other screens.
        String s = ParameterUtil.getUsetId(getActivity());
        mPresenter.getData(53,s);
        super.onResume();
    }

    public void LoginFinish(){
        // Does nothing until the third guide step, or onResume, has stored "lead3" under the
        // "lead3 " key. After that it hands constra and the presenter to OpenVipUtils.getActivity.
        String aa = SharedPrefrenceUtils.getString(getActivity(), "lead3 ");
        if (aa.equals("lead3")) {
            new OpenVipUtils().getActivity(getActivity(), constra,"2",mPresenter);
        }
    }


    @Override
    public int setLayout() {
        return R.layout.fragment_query;
    }


    @Override
    public void initView() {
        id = SharedPrefrenceUtils.getString(getActivity(), "ID");
        // The search field opens SearchActivity with the current hint; searchs stays null until
        // reply 28 arrives.
        title.setOnClickListener(v -> {
            Intent intent9 = new Intent(getActivity(), SearchActivity.class);
            intent9.putExtra("title", searchs);
            intent9.putExtra("atype", "1");
            startActivity(intent9);
        });
        scan.setOnClickListener(v -> getScan());

        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
        // Posted so it runs after constra is attached, since a PopupWindow needs an anchor with a
        // window token. The loading popup is shown before requests 28 and 53 go out, so it is up
        // when their replies dismiss it.
        constra.post(() -> {
            popupUtils = new PopupUtils();
            popupUtils.getPop(inflate, constra);
            String s = SharedPrefrenceUtils.getString(getActivity(), "LANGUAGE");
            mPresenter.getData(28, s, "12", "2.0.8");
            String t = ParameterUtil.getUsetId(getActivity());
            mPresenter.getData(53,t);
        });
        btn_copy.setOnClickListener(v -> {
            // Copies the stored "deviceToken" preference as plain text and confirms with a toast.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            //给剪切板赋值
            ClipData mClipData = ClipData.newPlainText("Label", SharedPrefrenceUtils.getString(getActivity(), "deviceToken"));
            cm.setPrimaryClip(mClipData);
            ToastUtils.showGravity(getContext(), "已复制");
        });

    }

    public void getScan() {
        // The tap is reported before the login check, so it is logged whether or not the scanner
        // opens.
        String log = ReportUtil.param("12", "4", "0", 0, 0);
        LogUpload.getLog(getActivity(), log);
        String a = SharedPrefrenceUtils.getString(getActivity(), "ID");
        // Without an "ID", isscan records the intent and a login screen opens: one-key login when
        // the network is enabled, AuthActivity otherwise. onResume then opens the scanner after
        // login.
        if (a.isEmpty()) {
            isscan = true;
            String logs = ReportUtil.param(16, "0", 0, 1, 0);
            LogUpload.getLog(getActivity(), logs);
            if (NetCheckUtil.isNetEnabled(getActivity())) {
                startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), AuthActivity.class));
            }
        } else {
            // A true result from ButtonUtils.isFastDoubleClick(10) ignores the tap, so repeated
            // taps do not start ScanActivity twice.
            if (ButtonUtils.isFastDoubleClick(10)) {
            } else {
                String logs = ReportUtil.param(16, "0", 0, 0, 0);
                LogUpload.getLog(getActivity(), logs);
                downloadZIP();
            }
        }
    }
    /**
     * This only checks the camera permission and opens ScanActivity. When the permission is
     * missing, it is requested with code 102 and nothing else happens here, because the result
     * goes to the hosting activity. Below Android 6.0 ScanActivity is opened directly.
     */
    private void downloadZIP(){
        // 判断版本(android6.0以上,动态权限处理)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查权限
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 权限没有获取到
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 102);
            } else {
                // 有权限，直接打开扫描
                startActivity(new Intent(getActivity(), ScanActivity.class));
            }
        } else {
            startActivity(new Intent(getActivity(), ScanActivity.class));
        }
    }

    @Override
    public void initData() {
    }
//一次弹窗提示开启通知弹窗
    private  void loadNotityDialog(){
        // The dialog cannot be cancelled by back or outside taps. The user leaves it through one
        // of the two listener callbacks below.
        NotityAllowDialog notityAllowDialog  = new NotityAllowDialog(getContext());
        notityAllowDialog.setCancelable(false);
        if(!notityAllowDialog.isShowing()){
            notityAllowDialog.show();
            // NOTITY is written when the dialog is shown, so SimpleComponent3 will not offer the
            // prompt again even if the user makes no choice.
            SharedPrefrenceUtils.saveBoolean(getActivity(), "NOTITY",true); //标识弹窗已弹出过
        }
        notityAllowDialog.setOnLoginListener(new NotityAllowDialog.OnLoginListener() {
            @Override
            public void onOpenSetActivity() {
                // Set before leaving for settings, so that onResume calls getActivityUser once the
                // user comes back.
                isOpenNotityActivity = true;
                if(getContext()!=null){
                    if(notityAllowDialog.isShowing()){
                        notityAllowDialog.dismiss();
                    }
                }
                //跳转系统设置
                NotificationUtils.gotoSet(getActivity());
            }
            @Override
            public void onClose() {
                // Closing the dialog goes straight to the first popup entry.
                getActivityUser();
            }
        });
    }
    public void getActivityUser(){
        // With no reply to request 37 stored, or no data in it, the chain falls back to
        // LoginFinish.
        if(bean!=null&&bean.getData()!=null){
            // A result other than "200", or a missing first entry, skips straight to the second
            // entry.
            if (bean.getResult().equals("200")&&bean.getData()!=null&&bean.getData().getOne_data()!=null) {
                String activityid = String.valueOf(bean.getData().getOne_data().getContent_id());
                int total_time = bean.getData().getOne_data().getPop_frequency();
                // The next allowed date is today plus pop_frequency plus one day. For example,
                // with pop_frequency 2 the stored date is three days ahead, so the popup returns
                // on the third day.
                String a = beforeAfterDate(total_time + 1);
                String time = SharedPrefrenceUtils.getString(getActivity(), "onetimeInMillis ");
                String activity_id = SharedPrefrenceUtils.getString(getActivity(), "oneactivityid ");
                // The first entry is seen for the first time: its id and next date are stored, and
                // it is shown at once.
                if (activity_id.isEmpty()) {
                    SharedPrefrenceUtils.saveString(getActivity(), "oneactivityid ",activityid);
                    SharedPrefrenceUtils.saveString(getActivity(), "onetimeInMillis ", a);
                    UserPop("1");
                }else {
                    if (activity_id.equals(activityid)) {
                        // For the same content id, the popup shows only when nothing is stored yet
                        // or when today's date has reached the stored date, and
                        // then the stored date is pushed forward again. Both dates are compared as
                        // yyyy-MM-dd text.
                        if (time.isEmpty() || beforeAfterDate(0).compareTo(time) >= 0) {
                            SharedPrefrenceUtils.saveString(getActivity(), "onetimeInMillis ",a);
                            UserPop("1");
                        }
                    } else {
                        // A different content id replaces the stored one, so a new campaign shows
                        // immediately, whatever date was stored for the old one.
                        SharedPrefrenceUtils.saveString(getActivity(), "oneactivityid ",activityid);
                        SharedPrefrenceUtils.saveString(getActivity(), "onetimeInMillis ", a);
                        UserPop("1");
                    }
                }
            }else {
                getTwoActivityUser();
            }
        }else {
            LoginFinish();
        }
    }
    public void getTwoActivityUser(){
        // Same id and date rules as getActivityUser, using the "twoactivityid " and
        // "twotimeInMillis " keys and the second entry. bean must be non-null here, because only
        // its data is null-checked.
        if(bean.getData()!=null&&bean.getData().getTwo_data()!=null){
            String activityid = String.valueOf(bean.getData().getTwo_data().getContent_id());
            int total_time = bean.getData().getTwo_data().getPop_frequency();
            String a = beforeAfterDate(total_time + 1);
            String time = SharedPrefrenceUtils.getString(getActivity(), "twotimeInMillis ");
            String activity_id = SharedPrefrenceUtils.getString(getActivity(), "twoactivityid ");
            if (activity_id.isEmpty()) {
                SharedPrefrenceUtils.saveString(getActivity(), "twoactivityid ",activityid);
                SharedPrefrenceUtils.saveString(getActivity(), "twotimeInMillis ", a);
                UserPop("2");
            }else {
                if (activity_id.equals(activityid)) {
                    // Same-id case: shown when no date is stored or today's yyyy-MM-dd text is not
                    // earlier than the stored one.
                    if (time.isEmpty() || beforeAfterDate(0).compareTo(time) >= 0) {
                        SharedPrefrenceUtils.saveString(getActivity(), "twotimeInMillis ",a);
                        UserPop("2");
                    }
                } else {
                    SharedPrefrenceUtils.saveString(getActivity(), "twoactivityid ",activityid);
                    SharedPrefrenceUtils.saveString(getActivity(), "twotimeInMillis ", a);
                    UserPop("2");
                }
            }
        }else {
            LoginFinish();
        }
    }
    /**
     * @param beforeDays 天数
     * @return 该天数之后的日期
     */
    public static String beforeAfterDate(int beforeDays) {
        // 24L makes the product a long, so large day counts do not overflow int. One day is
        // 86,400,000 ms, and beforeDays 3 adds 259,200,000 ms. The zero-padded yyyy-MM-dd output
        // sorts in date order, which the string compareTo checks rely on.
        long beforeTime = (System.currentTimeMillis() + (beforeDays * 24L * 60L * 60L * 1000L));
        return getStrTime(beforeTime + "", "yyyy-MM-dd");
    }
    /**
     * 将时间戳字符串按格式转为日期字符串
     *
     */
    public static String getStrTime(String timeStamp, String pattern) {
        String res;
        // A new SimpleDateFormat per call avoids sharing the class, which is not thread-safe. It
        // formats in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // timeStamp must be a decimal millisecond count; any other text throws
        // NumberFormatException.
        long lt = Long.valueOf(timeStamp);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
    public void UserPop(String type){
        // "1" copies the first entry into the popup fields; any other value copies the second.
        // These fields must be filled before the click handlers below read them.
        this.stype = type;

        if (type.equals("1")) {
            AdvertisingBean.DataBean.OneDataBean  data = bean.getData().getOne_data();
            activity_content = data.getActivity_content();
            activity_picture = data.getActivity_picture();
            activity_type = data.getType();
            link_jump = data.getLink_jump();
            is_login = data.getIs_login();
            link_address = data.getLink_address();
            is_nav = data.getIs_nav();
            share_address = data.getShare_address();
            page_title = data.getPage_title();
            content_id = data.getContent_id();
        } else {
            AdvertisingBean.DataBean.TwoDataBean  data = bean.getData().getTwo_data();
            activity_content = data.getActivity_content();
            activity_picture = data.getActivity_picture();
            activity_type = data.getType();
            link_jump = data.getLink_jump();
            is_login = data.getIs_login();
            link_address = data.getLink_address();
            is_nav = data.getIs_nav();
            share_address = data.getShare_address();
            page_title = data.getPage_title();
            content_id = data.getContent_id();
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dredge_vip_pop, null);
        TextView tv_text = view.findViewById(R.id.dredge_vip);
        ImageView imageClose = view.findViewById(R.id.close);
        ImageView img = view.findViewById(R.id.img);
        // The text is set but then hidden, so the popup shows only the picture.
        tv_text.setText(activity_content);
        Glide.with(getActivity()).load(activity_picture).into(img);
        tv_text.setVisibility(View.GONE);
        popupUtil = new PopupUtils();
        // The popup is built inside a post so that constra has a window token. The display report
        // and the click handlers are set up in the same step.
        constra.post(() -> {
            popupUtil.getPop(view, constra);
            String log = ReportUtil.param(11, "0", content_id, 2, 0);
            LogUpload.getLog(getActivity(), log);
            OpenVipUtils vip = new OpenVipUtils();
            // setAlp here is paired with the OpenVipUtils.getAlp call in each exit path below.
            vip.setAlp(getActivity());
            imageClose.setOnClickListener(v -> {
                if (popupUtil != null) {
                    String logs = ReportUtil.param(11, "0", content_id, 1, 0);
                    LogUpload.getLog(getActivity(), logs);
                    popupUtil.getDismiss();
                }
                OpenVipUtils vips = new OpenVipUtils();
                vips.getAlp(getActivity());
                // Closing moves the chain on: entry 1 checks entry 2, and entry 2 clears bean and
                // ends in LoginFinish.
                TwoPop(type);
            });
            img.setOnClickListener(v -> {
                // link_jump picks the action. 0 opens the web page (with login if required), 1
                // one-key login, 2 the VIP page, 3 the VIP page with extra 3, 4 and 6 post events
                // 15 and 23, and 5 opens TonGueActivity. Other values do nothing.
                int jump = link_jump;
                if (jump == 0) {
                    // For 0 the popup stays open until getPopActivity dismisses it; the chain then
                    // resumes through ispop in onResume.
                    getUser_Activity();
                } else if (jump == 1) {
                    if (popupUtil!=null){
                        popupUtil.getDismiss();
                    }
                    OpenVipUtils u =new OpenVipUtils();
                    u.getAlp(getActivity());
                    startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
                } else if (jump == 2) {
                    if (popupUtil!=null){
                        popupUtil.getDismiss();
                    }
                    OpenVipUtils u =new OpenVipUtils();
                    u.getAlp(getActivity());
                    startActivity(new Intent(getActivity(), VipActivity.class));
                    // Only the VIP cases 2 and 3 advance to the next entry right away; the other
                    // cases leave it to later resumes.
                    TwoPop(type);
                } else if (jump == 3) {
                    if (popupUtil!=null){
                        popupUtil.getDismiss();
                    }
                    OpenVipUtils u =new OpenVipUtils();
                    u.getAlp(getActivity());
                    Intent intent7 = new Intent(getActivity(), VipActivity.class);
                    intent7.putExtra("Preferential gifts ", 3);
                    startActivity(intent7);
                    TwoPop(type);
                } else if (jump == 4) {
                    if (popupUtil!=null){
                        popupUtil.getDismiss();
                    }
                    OpenVipUtils u =new OpenVipUtils();
                    u.getAlp(getActivity());
                    EventBus.getDefault().post(new ScheduleBen(15));
                } else if (jump == 5) {
                    if (popupUtil!=null){
                        popupUtil.getDismiss();
                    }
                    OpenVipUtils u =new OpenVipUtils();
                    u.getAlp(getActivity());
                    startActivity(new Intent(getActivity(), TonGueActivity.class));
                }else if (jump == 6) {
                    if (popupUtil!=null){
                        popupUtil.getDismiss();
                    }
                    OpenVipUtils u =new OpenVipUtils();
                    u.getAlp(getActivity());
                    EventBus.getDefault().post(new ScheduleBen(23));
                }
            });
        });
    }
    public void TwoPop(String type){
        // Ends the chain after the second entry by dropping bean, so a later getActivityUser goes
        // to LoginFinish instead of showing a popup again.
        if (type.equals("1")) {
            getTwoActivityUser();
        } else {
            bean = null;
            LoginFinish();
        }
    }
    public void getUser_Activity(){
        // When the entry needs login and no "ID" is stored, the web page is opened and the login
        // screen is started on top of it. isck false lets onResume reopen the page after login.
        if (is_login == 1) {
            String a = SharedPrefrenceUtils.getString(getActivity(), "ID");
            if (a.isEmpty()) {
                isck = false;
                getPopActivity();
                startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
            } else {
                getPopActivity();
            }
        } else {
            getPopActivity();
        }
    }
    public void getPopActivity(){
        // Dismisses the popup, restores the window through OpenVipUtils.getAlp, and opens
        // OperateWeb with the entry's fields. The "id" extra carries activity_content, and "type"
        // carries the entry type as text.
        if (popupUtil != null) {
            popupUtil.getDismiss();
        }
        OpenVipUtils vip = new OpenVipUtils();
        vip.getAlp(getActivity());
        Intent intent10 = new Intent(getActivity(), OperateWeb.class);
        intent10.putExtra("url", link_address);
        intent10.putExtra("nav", String.valueOf(is_nav));
        intent10.putExtra("share", share_address);
        intent10.putExtra("title", page_title);
        intent10.putExtra("id", activity_content);
        intent10.putExtra("type", String.valueOf(activity_type));
        startActivity(intent10);
        String log = ReportUtil.param(11, "0", content_id, 0, 0);
        LogUpload.getLog(getActivity(), log);
        // Lets onResume call TwoPop(stype) when the user returns from the web page.
        ispop = true;
    }
    public void showGuideView1() {
        GuideBuilder builder = new GuideBuilder();
        // Guide 1 highlights relayout with a padded, rounded cut-out. Auto-dismiss and outside
        // touch are off, so the image click in SimpleComponent1 is what moves to guide 2.
        builder.setTargetView(relayout)
                .setAlpha(150)
                .setHighTargetPaddingLeft(20)
                .setHighTargetPaddingRight(20)
                .setHighTargetPaddingBottom(15)
                .setHighTargetPaddingTop(15)
                .setAutoDismiss(false)
                .setOutsideTouchable(false)
                .setHighTargetCorner(15)
                .setHighTargetGraphStyle(0)
                .setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new SimpleComponent1());
        guide1 = builder.createGuide();
        guide1.show(getActivity());
    }

    public void showGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        // Second step: highlights linear, the age selector row, and is advanced by
        // SimpleComponent2.
        builder.setTargetView(linear)
                .setAlpha(150)
                .setHighTargetPaddingLeft(20)
                .setHighTargetPaddingRight(20)
                .setHighTargetPaddingBottom(15)
                .setHighTargetCorner(15)
                .setHighTargetPaddingTop(15)
                .setAutoDismiss(false)
                .setOutsideTouchable(false)
                .setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new SimpleComponent2());
        guide2 = builder.createGuide();
        guide2.show(getActivity());
    }

    public void showGuideView3() {
        GuideBuilder builder = new GuideBuilder();
        // Third and last step: highlights the theme header with wider side padding and is closed
        // by SimpleComponent3.
        builder.setTargetView(theme)
                .setAlpha(150)
                .setHighTargetPaddingLeft(60)
                .setHighTargetPaddingRight(60)
                .setHighTargetPaddingBottom(15)
                .setHighTargetPaddingTop(15)
                .setAutoDismiss(false)
                .setOutsideTouchable(false)
                .setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new SimpleComponent3());
        guide3 = builder.createGuide();
        guide3.show(getActivity());
    }

    public class SimpleComponent1 implements Component {
        @Override
        public View getView(LayoutInflater inflater) {
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_lead1, null);
            ImageView img = ll.findViewById(R.id.img);
            img.setOnClickListener(v -> {
                // The current guide is cleared before the next one is shown, so two overlays are
                // never stacked.
                guide1.clear();
                showGuideView2();
                // Request 37 is sent here, ahead of the third step, whose click reads bean through
                // getActivityUser. activity is not set here, so netSuccess only stores the reply.
                String a = SharedPrefrenceUtils.getString(getActivity(), "ID");
                if (a.isEmpty()) {
                    String s = SharedPrefrenceUtils.getString(getActivity(), "userid");
                    mPresenter.getData(37, s, "12", "2.0.8");
                } else {
                    mPresenter.getData(37, a, "12", "2.0.8");
                }
            });
            return ll;
        }

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getFitPosition() {
            return 48;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 10;
        }
    }

    public class SimpleComponent2 implements Component {
        @Override
        public View getView(LayoutInflater inflater) {
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_lead2, null);
            ImageView img = ll.findViewById(R.id.img);
            img.setOnClickListener(v -> {
                guide2.clear();
                showGuideView3();
            });
            return ll;
        }

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getFitPosition() {
            return 48;
        }

        @Override
        public int getXOffset() {
            // The 300 px horizontal offset moves this step's view along the highlighted row. The
            // other position values are passed unchanged to the guide library.
            return 300;
        }

        @Override
        public int getYOffset() {
            return 10;
        }
    }

    public class SimpleComponent3 implements Component {
        @Override
        public View getView(LayoutInflater inflater) {
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_lead3, null);
            ImageView img = ll.findViewById(R.id.img);
            img.setOnClickListener(v -> {
                guide3.clear();
                // Marks the guide finished, which unlocks LoginFinish and the "lead3 " checks in
                // onResume.
                SharedPrefrenceUtils.saveString(getActivity(), "lead3 ", "lead3");
                boolean isNoty =  SharedPrefrenceUtils.getBoolean(getActivity(),"NOTITY",false);
                // When notifications are already on, or the prompt was shown before, the popup
                // chain starts at once; otherwise the one-time notification dialog comes first.
                if(NotificationUtils.isNotificationEnabled(getContext())||isNoty){
                    //通知权限已开启或已提示过
                    getActivityUser();
                } else{ //没有开启通知权限
                    loadNotityDialog();
                }
                 LogUtils.i("rrrrrrr","通知权限开没有"+NotificationUtils.isNotificationEnabled(getContext()));
            });
            return ll;
        }

        @Override
        public int getAnchor() {
            return 2;
        }

        @Override
        public int getFitPosition() {
            return 48;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return -10;
        }
    }

    @Override
    public void onFailed(int reqId, Throwable throwable) {
        // The loading popup is closed on any failure, so a failed request cannot leave it on
        // screen.
        if (popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
        // For requests 28 and 27, the carousel is hidden and a local fallback image shown in imgs.
        // Only these ids are passed on to super.onFailed.
        if (reqId == 28 || reqId == 27) {
            imgs.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.referral).into(imgs);
            banner.setVisibility(View.INVISIBLE);
            ToastUtils.show(getActivity(), R.string.网络异常);
            super.onFailed(reqId, throwable);
        }
        if (reqId==53||reqId==54){
            ToastUtils.show(getActivity(), R.string.网络异常);
        }
    }


    /**
     * 点击事件处理
     * @param i
     */
    public void getEvents(int i) {
        // i must be a valid index into banners; onResume replays it from sun after login. Link 0
        // opens SketchActivity for a_type 0, and OperateWeb with a "type" extra otherwise.
        int a_type = banners.get(i).getA_type();
        int link = banners.get(i).getLink_jump();
        // The tap is queued through getLog into the "LOGE" preference instead of being sent
        // through LogUpload directly.
        getLog("12", String.valueOf(banners.get(i).getId()));
        if (link == 0) {
            if (a_type == 0) {
                Intent intent12 = new Intent(getActivity(), SketchActivity.class);
                intent12.putExtra("url", banners.get(i).getLink_address());
                intent12.putExtra("nav", String.valueOf(banners.get(i).getIs_nav()));
                intent12.putExtra("share", banners.get(i).getShare_address());
                intent12.putExtra("title", banners.get(i).getPage_title());
                intent12.putExtra("id", String.valueOf(banners.get(i).getId()));
                startActivity(intent12);
            } else {
                Intent intent12 = new Intent(getActivity(), OperateWeb.class);
                intent12.putExtra("url", banners.get(i).getLink_address());
                intent12.putExtra("nav", String.valueOf(banners.get(i).getIs_nav()));
                intent12.putExtra("share", banners.get(i).getShare_address());
                intent12.putExtra("title", banners.get(i).getPage_title());
                intent12.putExtra("id", String.valueOf(banners.get(i).getId()));
                intent12.putExtra("type", String.valueOf(a_type));
                startActivity(intent12);
            }
        } else if (link == 1) {
            // Uses the cached id; a user who is already logged in gets no action for link 1.
            if (id.isEmpty()) {
                startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
            }
        } else if (link == 2) {
            startActivity(new Intent(getActivity(), VipActivity.class));
        } else if (link == 3) {
            Intent intent7 = new Intent(getActivity(), VipActivity.class);
            intent7.putExtra("Preferential gifts ", 3);
            startActivity(intent7);
        } else if (link == 4) {
            EventBus.getDefault().post(new ScheduleBen(15));
        } else if (link == 5) {
            startActivity(new Intent(getActivity(), TonGueActivity.class));
        }else if (link == 6) {
            EventBus.getDefault().post(new ScheduleBen(23));
        }
    }

    /**
     * 处理轮播下边点击事件
     * @param banners
     */
    public void Getstreamer(List<ThemeLIstBean.DataDTO.MiddlebannersDTO> banners){
        // Only the first middle banner is used; netSuccess attaches this handler only when the
        // list is non-empty. Link values 0 to 5 are handled, and any other value does nothing.
        int a_type = banners.get(0).getA_type();
        int link = banners.get(0).getLink_jump();
        String log = ReportUtil.paramint(12, 1, banners.get(0).getId(), 0, 0);
        LogUpload.getLog(getActivity(), log);

        if (link == 0) {
            if (a_type == 0) {
                Intent intent12 = new Intent(getActivity(), SketchActivity.class);
                intent12.putExtra("url", banners.get(0).getLink_address());
                intent12.putExtra("nav", String.valueOf(banners.get(0).getIs_nav()));
                intent12.putExtra("share", banners.get(0).getShare_address());
                intent12.putExtra("title", banners.get(0).getPage_title());
                intent12.putExtra("id", String.valueOf(banners.get(0).getId()));
                startActivity(intent12);
            } else {
                Intent intent12 = new Intent(getActivity(), OperateWeb.class);
                intent12.putExtra("url", banners.get(0).getLink_address());
                intent12.putExtra("nav", String.valueOf(banners.get(0).getIs_nav()));
                intent12.putExtra("share", banners.get(0).getShare_address());
                intent12.putExtra("title", banners.get(0).getPage_title());
                intent12.putExtra("id", String.valueOf(banners.get(0).getId()));
                intent12.putExtra("type", String.valueOf(a_type));
                startActivity(intent12);
            }
        } else if (link == 1) {
            if (id.isEmpty()) {
                startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
            }
        } else if (link == 2) {
            startActivity(new Intent(getActivity(), VipActivity.class));
        } else if (link == 3) {
            Intent intent7 = new Intent(getActivity(), VipActivity.class);
            intent7.putExtra("Preferential gifts ", 3);
            startActivity(intent7);
        } else if (link == 4) {
            EventBus.getDefault().post(new ScheduleBen(15));
        } else if (link == 5) {
            startActivity(new Intent(getActivity(), TonGueActivity.class));
        }
    }
    public void GetFunctionClick(int i){
        // The local type holds the function id and shadows the field; this.type below is the
        // request id of the last home-page reply.
        int type = functionlist.get(i).getFunction_id();
        String log = ReportUtil.paramint(12, 2, type, 0, 0);
        LogUpload.getLog(getActivity(), log);
        // Function 1 opens WordActivity only after a home-page reply has set beans. Before that,
        // the tap is reported but nothing opens.
        if (type==1&&beans!=null) {
            isfree = true;
            Intent intent = new Intent(getActivity(), WordActivity.class);
            if (this.type==53) {
                intent.putExtra("grade_id", beans.getWord().getGrade_id());
                intent.putExtra("group_id", beans.getWord().getGroup_id());
            }else {
                intent.putExtra("grade_id", beans.getGrade_id());
                intent.putExtra("group_id", beans.getGroup_id());
            }
            startActivity(intent);
        }
        if (type==2) {
            EventBus.getDefault().post(new ScheduleBen(15));
        }
        if (type==3) {
            EventBus.getDefault().post(new ScheduleBen(23));
        }
        if (type==4) {
            startActivity(new Intent(getActivity(), TonGueActivity.class));
        }
        if (type==5) {
            startActivity(new Intent(getActivity(), VipActivity.class));
        }

    }
    public void getLog(String a_type, String content_id) {
        // Reads the JSON queue stored under "LOGE", appends the log unless the same string is
        // already present, and writes it back. When parsing yields null, a new entity with a
        // one-element list is written instead.
        String log = ReportUtil.param(a_type, "0", content_id, 0, 0);
        String logs = SharedPrefrenceUtils.getString(getActivity(), "LOGE");
        Gson gson = new Gson();
        RequestReportEntity entity = gson.fromJson(logs, RequestReportEntity.class);
        if (entity != null) {
            ArrayList<String> logslist2 = entity.getLogs();
            if (!logslist2.contains(log)) {
                logslist2.add(log);
            }
            String toJson = gson.toJson(entity);
            SharedPrefrenceUtils.saveString(getActivity(), "LOGE", toJson);
        } else {
            RequestReportEntity entity2 = new RequestReportEntity();
            ArrayList<String> logslist2 = new ArrayList<>();
            logslist2.add(log);
            entity2.setLogs(logslist2);
            String toJson = gson.toJson(entity2);
            SharedPrefrenceUtils.saveString(getActivity(), "LOGE", toJson);
        }
    }

    @Override
    public void netSuccess(int reqId, Object[] obj) {
        if (reqId == 28) {
            // Reply to request 28, the home content. The views after the "200" check stay hidden
            // on any other result.
            ThemeLIstBean bean = (ThemeLIstBean) obj[0];
            // The loading popup from initView is dismissed on any reply, not only a "200" one.
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
            if (bean.getResult().equals("200")) {
                text.setVisibility(View.VISIBLE);
                text_fun.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                word_title.setVisibility(View.VISIBLE);
                word_more.setVisibility(View.VISIBLE);
                // Fill-and-stroke with a 0.2 px stroke makes the section header look bold without
                // a bold typeface.
                text.getPaint().setStyle(Paint. Style.FILL_AND_STROKE);//实心并描边，使文字加粗
                text.getPaint().setStrokeWidth(0.2f);//设置描边的宽度
                list = bean.getData().getList();
                recommend = bean.getData().getRecommend();
                searchs = bean.getData().getSearch();
                // Also kept under the "searchs " key (with its trailing space) for other readers
                // of the preferences.
                SharedPrefrenceUtils.saveString(getActivity(),"searchs ",searchs);
                if (searchs!=null&&!searchs.isEmpty()) {
                    title.setText(searchs);
                }else {
                    title.setText(R.string.shuru);
                }
                //中间
                List<ThemeLIstBean.DataDTO.MiddlebannersDTO> middlebanners = bean.getData().getMiddlebanners();
                if (middlebanners!=null&&middlebanners.size()>0){
                    middle_rela.setVisibility(View.VISIBLE);
                    Glide.with(this).load(middlebanners.get(0).getPicture()).into(middle);
                    middle.setOnClickListener(v -> {
                        Getstreamer(middlebanners);
                    });
                }else {
                    middle_rela.setVisibility(View.GONE);
                }

                functionlist = bean.getData().getFunctionlist();
                // There are five fixed slots, so entries past the fifth are ignored and slots
                // without an entry keep their old content. index is copied because the lambda
                // needs an effectively final value.
                for (int i = 0; i < functionlist.size(); i++) {
                    int index = i;
                    if (i == 0) {
                        Glide.with(this).load(functionlist.get(i).getPicture()).into(funImg1);
                        funtext1.setText(functionlist.get(i).getFunctionname());
                        funImg1.setOnClickListener(v -> {
                            GetFunctionClick(index);
                        });
                    }
                    if (i == 1) {
                        Glide.with(this).load(functionlist.get(i).getPicture()).into(funImg2);
                        funtext2.setText(functionlist.get(i).getFunctionname());
                        funImg2.setOnClickListener(v -> {
                            GetFunctionClick(index);
                        });
                    }
                    if (i == 2) {
                        Glide.with(this).load(functionlist.get(i).getPicture()).into(funImg3);
                        funtext3.setText(functionlist.get(i).getFunctionname());
                        funImg3.setOnClickListener(v -> {
                            GetFunctionClick(index);
                        });
                    }
                    if (i == 3) {
                        Glide.with(this).load(functionlist.get(i).getPicture()).into(funImg4);
                        funtext4.setText(functionlist.get(i).getFunctionname());
                        funImg4.setOnClickListener(v -> {
                            GetFunctionClick(index);
                        });
                    }
                    if (i == 4) {
                        Glide.with(this).load(functionlist.get(i).getPicture()).into(funImg5);
                        funtext5.setText(functionlist.get(i).getFunctionname());
                        funImg5.setOnClickListener(v -> {
                            GetFunctionClick(index);
                        });
                    }
                }
                banners = bean.getData().getBanners();
                // The banner width is the screen width minus the horizontal margin, and its height
                // keeps a 355:142 ratio. For example, 1020 px wide gives 1020*142/355 = 408 px
                // high. Multiplying before dividing keeps integer precision.
                if (banners.size() > 0) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                    int screenWidth = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.banner_hor_margin);
                    linearParams.height = screenWidth * 142 / 355;
                    linearParams.width = screenWidth;
                    banner.setLayoutParams(linearParams);
                }
                // Two or more banners use the paging carousel with page dots. Exactly one uses the
                // static imgs view. With an empty list neither branch runs, and the views keep
                // their current visibility.
                if (banners.size() > 1) {
                    point.addViewSize(banners.size());
                    imgs.setVisibility(View.INVISIBLE);
                    banner.setVisibility(View.VISIBLE);
                    // This local list of picture URLs shadows the imgs ImageView field inside this
                    // block.
                    List<String> imgs = new ArrayList<>();
                    for (int i = 0; i < banners.size(); i++) {
                        imgs.add(banners.get(i).getPicture());
                    }
                    banner.setPages(new CustomBanner.ViewCreator<String>() {
                        @Override
                        public View createView(Context context, int pos) {
                            ImageView img = new ImageView(context);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            img.setOnTouchListener(imgTouchListener);
                            return img;
                        }

                        @Override
                        public void updateUI(Context context, View view, int pos, String entity) {

                            RequestOptions requestOptions = new RequestOptions()
                                    .transform(new GlideRoundTransformTest(getActivity(), 15,"#FFFFFF",5))//圆角及边框
                                    .placeholder(R.mipmap.default_loading)//加载中
                                    .skipMemoryCache(true)//是否忽略Glide内存缓存
                                    .dontAnimate();

                            Glide.with(context)
                                    .load(entity)
                                    .apply(requestOptions)
                                    .into((ImageView) view);

                            LogUtils.i("updateUI", "当前 ：" + pos + "banner.getCurrentItem():" + banner.getCurrentItem());
                            // updateUI runs for each page as it is bound. The dot indicator is
                            // moved only when the current item differs from the last one recorded.
                            if (bannerSelect < 0 || bannerSelect != banner.getCurrentItem()) {
                                bannerSelect = banner.getCurrentItem();
                                point.setSelectPoint(banner.getCurrentItem());
                                LogUtils.i("updateUI", "轮播" + bannerSelect);
                            }

                        }

                    }, imgs);
                    banner.setIndicatorStyle(CustomBanner.IndicatorStyle.ORDINARY);
                    banner.setIndicatorRes(R.mipmap.shape_point_select, R.mipmap.shape_point_unselect);
                    banner.setIndicatorInterval(20);
                    // Pages turn every 4000 ms with an 800 ms slide. imgTouchListener uses the
                    // same 4000 ms value when it restarts turning.
                    banner.startTurning(4000);
                    banner.setScrollDuration(800);

                    banner.setOnPageClickListener((pos, entity) -> {
                        long current = Calendar.getInstance().getTimeInMillis();
                        // Taps within MIN_CLICK_DELAY_TIME of the last accepted one are dropped.
                        // For example, after a tap at T, one at T+600 ms is ignored and one at
                        // T+1200 ms is accepted.
                        if (current - lastClickTime > MIN_CLICK_DELAY_TIME) {
                            lastClickTime = current;
                            // A banner that needs login, tapped without an "ID", saves its
                            // position and opens login; onResume replays the tap afterwards.
                            if (banners.get(pos).getIs_login() == 1) {
                                String access_token = SharedPrefrenceUtils.getString(getActivity(), "ID");
                                if (access_token.isEmpty()) {
                                    sun = pos;
                                    ismore = true;
                                    startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
                                } else {
                                    getEvents(pos);
                                }
                            } else {
                                getEvents(pos);
                            }
                        }
                    });
                    //ViewPager的页面切换监听
                    banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } else if (banners.size() == 1) {
                    //对只有一张图片的轮播进行处理
                    imgs.setVisibility(View.VISIBLE);
                    imgs.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgs.setBackground(getResources().getDrawable(R.drawable.borderborder));
                    // The touch listener stops and restarts the hidden carousel's timer here as
                    // well.
                    imgs.setOnTouchListener(imgTouchListener);
                    banner.setVisibility(View.INVISIBLE);
                    RequestOptions requestOptions = new RequestOptions()
                            .transform(new GlideRoundTransformTest(getActivity(), 10,"#FAFAFA",2))//圆角及边框
                            .placeholder(R.mipmap.default_loading)//加载中
                            .skipMemoryCache(true);//是否忽略Glide内存缓存

                    Glide.with(this)
                            .load(banners.get(0).getPicture())
                            .apply(requestOptions)
                            .into(imgs);

                    // The single image always uses index 0 and, unlike the carousel, has no tap
                    // throttle.
                    imgs.setOnClickListener(v -> {
                        int pos = 0;
                        if (banners.get(0).getIs_login() == 1) {
                            String access_token = SharedPrefrenceUtils.getString(getActivity(), "ID");
                            if (access_token.isEmpty()) {
                                sun = pos;
                                ismore = true;
                                startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
                            } else {
                                getEvents(pos);
                            }
                        } else {
                            getEvents(pos);
                        }
                    });
                }

                //横向排列
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false){
                    @Override
                    public boolean canScrollHorizontally() {
                        //禁止滑动
                        return false;
                    }
                };
                them_recycleview.setLayoutManager(layoutManager);
                geng.setVisibility(View.VISIBLE);
                // Recommended themes win when present; otherwise the full theme list is used. Taps
                // go through OpenVipUtils.getVip with the item's is_free value and open details
                // only when it returns true.
                if (recommend.size() > 0) {
                    HomeThemAdapter adapter = new HomeThemAdapter(getActivity(), recommend);
                    them_recycleview.setAdapter(adapter);
                    adapter.setOnItemClick(v -> {
                        int a_type = recommend.get(v).getIs_free();
                        OpenVipUtils openvip = new OpenVipUtils();
                        if (openvip.getVip(getActivity(), String.valueOf(a_type), constra, 2)) {
                            itemClicks(v);
                        }
                    });
                } else if (list.size() > 0) {
                    HomeThemAdapter adapter = new HomeThemAdapter(list, getActivity());
                    them_recycleview.setAdapter(adapter);
                    adapter.setOnItemClick(v -> {
                        int a_type = list.get(v).getIs_free();
                        OpenVipUtils openvip = new OpenVipUtils();
                        if (openvip.getVip(getActivity(), String.valueOf(a_type), constra, 2)) {
                            sitemClick(v);
                        }
                    });
                }
            }
            //点击更多
            more.setOnClickListener(v -> {
                itemClick();

            });
            //点击更多
            geng.setOnClickListener(v -> {
                itemClick();

            });
        }
        // Reply to request 27, sent by itemClicks or sitemClick. It closes the loading popup and
        // opens SoundActivity with the theme detail.
        if (reqId == 27) {
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
            String log = ReportUtil.param(2, "0", 0, 0, 0);
            LogUpload.getLog(getActivity(), log);
            Theme_DetailBean bean = (Theme_DetailBean) obj[0];
            List<Theme_DetailBean.DataBean.WordsBean> list1 = bean.getData().getWords();
            List<Theme_DetailBean.DataBean.BannersDTO> list2 = bean.getData().getBanners();
            Intent intent5 = new Intent(getActivity(), SoundActivity.class);
            // The cast succeeds only if the returned List objects are Serializable at runtime;
            // otherwise it throws ClassCastException.
            intent5.putExtra("list", (Serializable) list1);
            intent5.putExtra("pic", bean.getData().getPicture());
            intent5.putExtra("title", bean.getData().getTitle());
            intent5.putExtra("id", String.valueOf(bean.getData().getId()));
            intent5.putExtra("word_number", String.valueOf(bean.getData().getWord_number()));
            intent5.putExtra("complete", String.valueOf(bean.getData().getComplete()));
            intent5.putExtra("is_adv", bean.getData().getIs_adv());
            intent5.putExtra("adv_picture", bean.getData().getAdv_picture());
            intent5.putExtra("bannerlist", (Serializable) list2);
            startActivity(intent5);
        }if (reqId==37) {
            // Reply 37 is always stored. The popup chain starts only when a type 13 event set
            // activity and the result is "200".
            bean = (AdvertisingBean) obj[0];
            if (activity.equals("activity")) {
                if (bean.getResult().equals("200")) {
                    getActivityUser();
                }
            }
        }
        if (reqId==53||reqId==54){
            // Stored so GetFunctionClick and the "more" button know whether the grade and group
            // ids sit under getWord() (53) or at the top level (54).
            this.type = reqId;
            beans = (HomePageBean) obj[0];
            if (beans.getResultCode().equals("0")) {
                HomePageBean.WordDTO wordDTO = beans.getWord();
                word_title.setText(wordDTO.getTitle());
                // A two-column grid with vertical scrolling disabled, so the list sizes to its
                // content inside the page.
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2){
                    @Override
                    public boolean canScrollVertically() {
                        //禁止滑动
                        return false;
                    }
                };
                word_recycleview.setLayoutManager(manager);
                List<WordlistDTO> wordlist = wordDTO.getWordlist();
                HomeWorkAdapter homeWorkAdapter = new HomeWorkAdapter(getActivity(), wordlist);
                RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int position = parent.getChildAdapterPosition(view);//获取view的位置
                        // Items of view type 0 get no offsets. Other items get divider on the top
                        // and outer edge and half of it on the inner edge. For example, with
                        // divider 20 each outer edge is 20 and the two halves make a 20 px gutter.
                        if (homeWorkAdapter.getItemViewType(position) != 0) { //获取条目类型，若非头部
                            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                            int spanIndex = params.getSpanIndex();// 获取spanIndex
                            // spanIndex 为0表示左列，否则为右列
                            outRect.top = divider;
                            if (spanIndex == 0) {
                                outRect.left = divider;
                                outRect.right = divider / 2;
                            } else {
                                outRect.right = divider;
                                outRect.left = divider / 2;
                            }
                        }
                    }
                };
                word_recycleview.addItemDecoration(itemDecoration);
                word_recycleview.setAdapter(homeWorkAdapter);

                HomePageBean.AgeDTO ageDTO = beans.getAge();
                now_grade_id = ageDTO.getNow_grade_id();
                if (now_grade_id.equals("0")) {
                    age.setTextSize(10);
                }else {
                    age.setTextSize(12);
                }
                age.setText(ageDTO.getNow_grade_name());
                // Tapping the age row opens the grade popup with this reply's grade data.
                linear.setOnClickListener(v -> {
                    getAde(ageDTO);
                });

                word_more.setOnClickListener(v -> {
                    String logs = ReportUtil.param("20", "0", "0", 1, 0);
                    LogUpload.getLog(getActivity(), logs);
                    if (now_grade_id.equals("0")) {
                        startActivity(new Intent(getActivity(), AgeSelectActitivy.class));
                    } else {
                        isfree = true;
                        Intent intent = new Intent(getActivity(), WordActivity.class);
                        // Inside the lambda, this still means the fragment, so this.type is the
                        // stored request id, not a field of the listener.
                        if (this.type==53) {
                            intent.putExtra("grade_id", beans.getWord().getGrade_id());
                            intent.putExtra("group_id", beans.getWord().getGroup_id());
                        }else {
                            intent.putExtra("grade_id", beans.getGrade_id());
                            intent.putExtra("group_id", beans.getGroup_id());
                        }
                        startActivity(intent);
                    }
                });

                homeWorkAdapter.setOnItemClick(v -> {
                    // Grid taps use the wordlist captured from this reply, so positions match the
                    // adapter's data.
                    getWorkDetails(wordlist.get(v).getWord_id());
                });
            }
        }
    }
    public void getWorkDetails(String word_id){
        String logs = ReportUtil.param("20", "0", word_id, 0, 0);
        // Reported through GoLog with the presenter, unlike the LogUpload.getLog calls elsewhere.
        LogUpload.GoLog(getActivity(), logs, mPresenter);
        Intent intent7 = new Intent(getActivity(), WordDetailsActivity.class);
        intent7.putExtra("id", word_id);
        startActivity(intent7);
    }
    /**
     * Last home-page reply from request 53 or 54. It stays null until the first such reply.
     */
    private HomePageBean beans;
    /**
     * Set by getScan when login is needed and cleared in onResume, whether or not the user has
     * logged in by then.
     */
    private boolean isscan = false;
    /**
     * Shows a top popup anchored at query, with the current search text and grade name. The window
     * is dimmed through setAlp, and a 3-column grid lists the grades.
     */
    public void getAde(HomePageBean.AgeDTO ageDTO){
        Window window =   getActivity(). getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.selected)); //底色
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_age_pop, null);
        TextView age = view.findViewById(R.id.age);
        TextView title = view.findViewById(R.id.title);
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);

        if(ageDTO.getNow_grade_id().equals("0")){
            age.setTextSize(10);
        }else {
            age.setTextSize(12);
        }
        // this.title is the page's search field; the local title belongs to the popup.
        title.setText(this.title.getText().toString());
        age.setText(ageDTO.getNow_grade_name());
        PopupUtils pop = new PopupUtils();
        PopupWindow topPop = pop.getTopPop(view,query);
        setAlp();

        // The dismiss listener restores the window whichever way the popup closes; the explicit
        // getAlp calls below repeat that for direct taps.
        topPop.setOnDismissListener(this::getAlp);
        age.setOnClickListener(v -> {
            getAlp();
            pop.getDismiss();
        });
        title.setOnClickListener(v -> {
            Intent intent9 = new Intent(getActivity(), SearchActivity.class);
            intent9.putExtra("title",searchs);
            intent9.putExtra("atype","1");
            startActivity(intent9);
            getAlp();
            pop.getDismiss();
        });
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3){
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        List<HomePageBean.AgeDTO.GradelistDTO> gradelist = ageDTO.getGradelist();

        HomeAgeAdapter homeWorkAdapter = new HomeAgeAdapter(getActivity(), gradelist);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);//获取view的位置
                if (homeWorkAdapter.getItemViewType(position) != 0) { //获取条目类型，若非头部
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = params.getSpanIndex();// 获取spanIndex
                    // spanIndex 为0表示左列，否则为右列
                    outRect.top = divider;
                    if (spanIndex == 0) {
                        outRect.left = divider;
                        outRect.right = divider / 2;
                    } else {
                        outRect.right = divider;
                        outRect.left = divider / 2;
                    }
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(homeWorkAdapter);
        homeWorkAdapter.setOnItemClick(v -> {
            String a = ParameterUtil.getUsetId(getActivity());
            // Choosing a grade sends request 54 with that grade id. Its reply rebuilds the word
            // grid and sets type to 54.
            mPresenter.getData(54,a,ageDTO.getGradelist().get(v).getGrade_id(),"");
            String log = ReportUtil.param("12", "3", ageDTO.getGradelist().get(v).getGrade_id(), 0, 0);
            LogUpload.getLog(getActivity(), log);
            pop.getDismiss();
            getAlp();
        });
    }
    public void itemClick(){
        // The "more" tap is reported before ThemeActivity opens.
        String log = ReportUtil.param(2, "0", 0, 1, 0);
        LogUpload.getLog(getActivity(), log);
        startActivity(new Intent(getActivity(), ThemeActivity.class));
    }

    /**
     * Spacing in pixels used by both item decorations.
     */
    private int divider;
    public void sitemClick(int i){
        // This local id (the theme id) shadows the cached login field of the same name.
        int id = list.get(i).getId();
        String log = ReportUtil.paramint(2, id, 0, 0, 0);
        LogUpload.getLog(getActivity(), log);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
        // The loading popup replaces popupUtils, and the reply to request 27 or its failure closes
        // it. The request carries "ID", or "userid" when no "ID" is stored.
        popupUtils = new PopupUtils();
        popupUtils.getPop(view, constra);
        String a = SharedPrefrenceUtils.getString(getActivity(), "ID");
        if (a.isEmpty()) {
            String s = SharedPrefrenceUtils.getString(getActivity(), "userid");
            mPresenter.getData(27, id, s);
        } else {
            mPresenter.getData(27, id, a);
        }
    }
    public void itemClicks(int i){
        // Same flow as sitemClick, but the theme id is taken from recommend.
        int id = recommend.get(i).getId();
        String log = ReportUtil.paramint(2, id, 0, 0, 0);
        LogUpload.getLog(getActivity(), log);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
        popupUtils = new PopupUtils();
        popupUtils.getPop(view, constra);
        String a = SharedPrefrenceUtils.getString(getActivity(), "ID");
        if (a.isEmpty()) {
            String s = SharedPrefrenceUtils.getString(getActivity(), "userid");
            mPresenter.getData(27, id, s);
        } else {
            mPresenter.getData(27, id, a);
        }
    }

    public void setAlp(){
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Half alpha with FLAG_DIM_BEHIND fades the whole activity window behind a popup. Each
        // call needs a matching getAlp, or the window stays faded.
        params.alpha = 0.5f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
    }
    public void getAlp(){
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1;
        // Restores full alpha and clears the dim flag set by setAlp.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * 轮播图触摸监听
     * 按下或移动时停止轮播，抬起或取消时恢复轮播
     */
    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener imgTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //当手指按下的时候  停止轮播
                    banner.stopTurning();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //当手指移动的时候  停止轮播
                    banner.stopTurning();
                    break;
                case MotionEvent.ACTION_UP:
                    //当手指离开的时候  开始轮播
                    banner.startTurning(4000);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    //当手指事件被拦截的时候  开始轮播  例如：当按下的时候 拖动viewpager  这样就可以拦截viewpager的滑动事件
                    banner.startTurning(4000);
                    break;
            }
            // Returning false leaves the event unconsumed, so page clicks and carousel swipes
            // still work after the timer is paused.
            return false;
        }
    };


}
