/*
 * Shows a members-only area: setup reads cached user fields through SharedPrefrenceUtils to fill a
 * header with avatar, masked phone and membership status, then asks the presenter for request 46.
 * When request 46 succeeds, netSuccess builds a two-tab ViewPager from the first two data items,
 * may show a one-time expiry popup and wires the support button. A ScheduleBen event of type 18
 * stores num and type and fires request 47 or 51, whose results open TonGueWebActivity. The flags
 * iskefu, iskoyutie and iskoyutie2 remember an action tapped while logged out, and onResume
 * replays it once an ID is stored.
 */
package com.elvania.android.tongue;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvania.android.Adapter.TabAdapter;
import com.elvania.android.OperateWeb;
import com.elvania.android.VipActivity;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.SpoKenBean;
import com.elvania.android.bean.WordBean;
import com.elvania.android.bean.WordsBean;
import com.elvania.android.login.AuthActivity;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.utils.CircleImageView;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TonGueActivity extends BaseMvpActivitys {
    private ImageView ii, vip, pop1, pop3, item_back;
    private CircleImageView photo;
    private TextView go_login, no_vip, kefus;
    private ConstraintLayout constra,constra1;
    /**
     * iskefu, iskoyutie and iskoyutie2 mark which action to replay after login; isweixin is set
     * false when WeChat is launched and set back to true in onRestart.
     */
    private boolean iskefu = false, iskoyutie = false, iskoyutie2 = false,isweixin=true;
    /**
     * Holds the page address that getLingQu or getLingQu2 opened most recently.
     */
    private String url;
    private TabLayout tab;
    /**
     * Saved by getPro from the type-18 event and read back in netSuccess for requests 47 and 51,
     * so getPro must run before those results arrive.
     */
    private int type, num;
    /**
     * Mini-program path taken from the first data item of request 46; it is assigned before the
     * support listener is installed.
     */
    private String head_url;
    private RelativeLayout relas;

    @Override
    public int setLayoutId() {
        return R.layout.activity_ton_gue;
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpView() {
        // Draws the status bar in the togue_back colour; on API 23 and above, the light-status-bar
        // flag switches its icons to dark.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.togue_back));
        //设置状态栏字体颜色 仅支持6.0以上版本
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Logs event 0, which getLog sends through LogUpload.GoLog together with the presenter.
        getLog(0);
    }

    @Override
    public void setUpData() {
        RelativeLayout rela = findViewById(R.id.rela);
        pop1 = findViewById(R.id.pop1);
        pop3 = findViewById(R.id.pop3);
        go_login = findViewById(R.id.go_login);
        no_vip = findViewById(R.id.no_vip);
        kefus = findViewById(R.id.kefus);
        vip = findViewById(R.id.vip);
        photo = findViewById(R.id.photo);
        ii = findViewById(R.id.close);
        tab = findViewById(R.id.tab);
        constra = findViewById(R.id.constra);
        constra1 = findViewById(R.id.constra1);
        item_back = findViewById(R.id.item_back);
        relas = findViewById(R.id.relas);

        // The placeholder image stays visible until request 46 succeeds and hides it.
        Glide.with(this).load(R.mipmap.tongue).into(item_back);

        // Fills the header and wires its listeners before any network data has arrived.
        getuseridfo();

        // Queued on the view's message queue, so request 46 starts after this setup method has
        // returned.
        constra.post(() -> mPresenter.getData(46));

        // The back area logs event 1 before closing the screen.
        rela.setOnClickListener(v -> {
            getLog(1);
            finish();
        });
    }

    /**
     * Called from setup, from onResume and again after request 46 succeeds, so the header always
     * reflects the latest cached login and membership values; each call also reattaches the click
     * listeners.
     */
    public void getuseridfo() {
        String photourl = SharedPrefrenceUtils.getString(this, "photo");
        String phone = SharedPrefrenceUtils.getString(this, "phone");
        String id = SharedPrefrenceUtils.getString(this, "ID");
        String tongue = SharedPrefrenceUtils.getString(this, "tongue");
        SharedPrefrenceUtils.getString(this, "status");
        String time = SharedPrefrenceUtils.getString(this, "tonguetime");
        // A non-empty cached ID counts as logged in: the stored photo and status text are shown.
        // Otherwise the default picture is loaded and the status text is hidden.
        if (!id.isEmpty()) {
            Glide.with(this).load(photourl).into(photo);
            no_vip.setVisibility(View.VISIBLE);

            StringBuffer strBuf = new StringBuffer(phone);
            // Characters 3 to 6 become five asterisks, so "12345678901" shows as "123*****8901".
            // A shorter phone is shown as it is.
            if (strBuf.length() >= 3) strBuf.replace(3, 7, "*****");

            go_login.setText("hi，" + strBuf);
        } else {
            no_vip.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.pic).into(photo);
        }
        // Avatar and greeting both log event 2 and open login; getlogin does nothing if an ID is
        // already stored.
        go_login.setOnClickListener(v -> {
            getLog(2);
            getlogin();
        });
        photo.setOnClickListener(v -> {
            getLog(2);
            getlogin();
        });

        // tongue "1" is an active membership; "0" and "2" set their own texts, and any other value
        // leaves no_vip as it was.
        if (tongue.equals("1")) {
            String day = SharedPrefrenceUtils.getString(TonGueActivity.this, "stongueday");
            // With 7 or fewer days left a countdown is shown, and "0" reads as 1 day. With more
            // days left, the text before the first space of tonguetime is shown, which is the date
            // part of a value such as "yyyy-MM-dd HH:mm:ss".
            if (Integer.parseInt(day) <= 7) {
                if (day.equals("0")) {
                    no_vip.setText("您的会员还有1天到期");
                } else {
                    no_vip.setText("您的会员还有" + day + "天到期");
                }
                vip.setVisibility(View.VISIBLE);
            } else {
                String content[] = time.split(" ");
                no_vip.setText("会员将于" + content[0] + "到期");
                vip.setVisibility(View.VISIBLE);
            }
        }
        if (tongue.equals("0")) {
            vip.setVisibility(View.GONE);
            no_vip.setText("您还不是该专区会员哦~");
        }
        if (tongue.equals("2")) {
            no_vip.setText("您的会员已过期");
            vip.setVisibility(View.GONE);
        }
        // Closing the advert posts a type-20 event, hides the advert views and saves advert=false.
        ii.setOnClickListener(v -> {
            closePop();
            constra1.setVisibility(View.GONE);
            SharedPrefrenceUtils.saveBoolean(TonGueActivity.this, "advert", false);
            pop3.setVisibility(View.GONE);
            pop1.setVisibility(View.GONE);
            ii.setVisibility(View.GONE);
        });

        // The id captured when the header was filled decides this: logged out sets the pending
        // flag and opens login, logged in opens the page directly. The same holds for pop3 below.
        pop1.setOnClickListener(v -> {
            getLog(8);
            if (id.isEmpty()) {
                iskoyutie = true;
                getlogin();
            } else {
                getLingQu();
            }
        });
        pop3.setOnClickListener(v -> {
            getLog(7);
            if (id.isEmpty()) {
                iskoyutie2 = true;
                getlogin();
            } else {
                getLingQu2();
            }
        });


    }

    /**
     * Opens VipActivity with the integer extra 3 under the key exactly as written.
     */
    public void getVip() {
        Intent intent = new Intent(ReflectionUtils.getActivity(), VipActivity.class);
        intent.putExtra("Preferential gifts ", 3);
        startActivity(intent);
    }


    private void getKefuWeb() {

        getOpneMini();
    }

    /**
     * When logged in, it first reports request 10 with the user ID, two fixed strings and the
     * stored ANDROIDID. If WeChat is installed, its launcher activity is started in a new task,
     * then a WXLaunchMiniProgram request for the release build is sent with head_url as the page
     * path. Otherwise only a toast is shown.
     */
    private void getOpneMini() {
        isweixin = false;
        String userid = SharedPrefrenceUtils.getString(ReflectionUtils.getActivity(), "ID");
        if (!userid.isEmpty()) {
            String ANDROIDID = SharedPrefrenceUtils.getString(TonGueActivity.this, "ANDROIDID");
            mPresenter.getData(10, userid, "2.0.8", "12", ANDROIDID);
        }

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled())  {
            ToastUtils.showTost(this, "您未安装微信");
        }else {
            Intent i = ReflectionUtils.getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(i.getComponent());
            startActivity(intent);
            IWXAPI api2 = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            api2.registerApp("YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName="YOUR_MINI_PROGRAM_ID";
            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.path = head_url;
            //可选打开 开发版，体验版和正式版
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api2.sendReq(req);
        }

    }

    /**
     * Only acts when no ID is stored: with a network connection OnKeyLoginActivity opens, without
     * one AuthActivity opens.
     */
    private void getlogin() {
        String id = SharedPrefrenceUtils.getString(this, "ID");
        if (id.isEmpty()) {
            boolean netEnabled = NetCheckUtil.isNetEnabled(ReflectionUtils.getActivity());
            if (netEnabled) {
                startActivity(new Intent(ReflectionUtils.getActivity(), OnKeyLoginActivity.class));
            } else {
                startActivity(new Intent(ReflectionUtils.getActivity(), AuthActivity.class));
            }
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the header first, because a login screen may have just stored new user data.
        getuseridfo();
        String id = SharedPrefrenceUtils.getString(TonGueActivity.this, "ID");
        // Each pending action runs at most once, and only if login actually produced an ID.
        if (!id.isEmpty()) {
            if (iskefu) {
                iskefu = false;
                getKefuWeb();
            }
            if (iskoyutie) {
                iskoyutie = false;
                getLingQu();
            }
            if (iskoyutie2) {
                iskoyutie2 = false;
                getLingQu2();
            }
        }
        // The flags are cleared even when login was abandoned, so a later resume does not replay
        // an old tap.
        iskefu = false;
        iskoyutie = false;
        iskoyutie2 = false;
        super.onResume();
    }

    @Override
    protected void onRestart() {
        // Runs on the UI thread when the activity comes back from the background, for example
        // after WeChat, and resets isweixin to true.
        TonGueActivity.this.runOnUiThread(() -> {
                if (!isweixin){
                    isweixin = true;
                }


        });
        super.onRestart();
    }

    /**
     * Opens OperateWeb with nav and type set to "2" on the page stored in url; getLingQu2 below
     * differs only in the page it stores and opens.
     */
    public void getLingQu() {
        Intent intent = new Intent(ReflectionUtils.getActivity(), OperateWeb.class);
        url = "https://web.example/app/webtest/correct/sticker_2/#/";
        intent.putExtra("url", "https://web.example/app/webtest/correct/sticker_2/#/");
        intent.putExtra("nav", "2");
        intent.putExtra("type", "2");
        startActivity(intent);
    }

    public void getLingQu2() {
        Intent intent = new Intent(ReflectionUtils.getActivity(), OperateWeb.class);
        url = "https://web.example/app/webtest/correct/sticker/#/";
        intent.putExtra("url", "https://web.example/app/webtest/correct/sticker/#/");
        intent.putExtra("nav", "2");
        intent.putExtra("type", "2");
        startActivity(intent);
    }

    /**
     * closePop posts a type-20 ScheduleBen and ShowPop a type-19 one, for any EventBus subscriber
     * to handle.
     */
    public void closePop() {
        EventBus.getDefault().post(new ScheduleBen(20));
    }

    public void ShowPop() {
        EventBus.getDefault().post(new ScheduleBen(19));
    }

    @Override
    public void netSuccess(int id, Object... result) {
        // Request 46 needs at least two data items: item 0 feeds TonGueFragment and item 1 feeds
        // TonGueTwoFragment, and their type strings become the tab titles in the same order. The
        // tab indicator height of 0 hides the underline.
        if (46 == id) {
            SpoKenBean dtos = (SpoKenBean) result[0];
            if (dtos.isStatus()) {
                item_back.setVisibility(View.GONE);
                relas.setVisibility(View.VISIBLE);
                ViewPager vp = findViewById(R.id.viewpager);
                List<String> datas = new ArrayList<>();
                datas.add(dtos.getData().get(0).getType());
                datas.add(dtos.getData().get(1).getType());
                tab.setSelectedTabIndicatorHeight(0);
                List<Fragment> fragmentList = new ArrayList<>();
                fragmentList.add(new TonGueFragment(dtos.getData().get(0)));
                fragmentList.add(new TonGueTwoFragment(dtos.getData().get(1)));
                TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), fragmentList, datas);
                vp.setAdapter(tabAdapter);
                tab.setupWithViewPager(vp);
                // Re-renders the header, since the cached membership values may have changed while
                // request 46 was in flight.
                getuseridfo();

                String day = SharedPrefrenceUtils.getString(TonGueActivity.this, "stongueday");
                String ispop = SharedPrefrenceUtils.getString(TonGueActivity.this,"ispop");
                String id1 = SharedPrefrenceUtils.getString(TonGueActivity.this, "ID");

                // ispop "1" shows the expiry popup, dims the window through setAlp, sends request
                // 49 and then stores "2", so later loads do not show the popup again until ispop
                // is set back to "1".
                if (ispop.equals("1")){
                    View view = LayoutInflater.from(TonGueActivity.this).inflate(R.layout.tongue_day_pop, null);
                    TextView day1 = view.findViewById(R.id.day);
                    ImageView close = view.findViewById(R.id.close);
                    ImageView go_vip = view.findViewById(R.id.go_vip);
                    if (day.equals("0")) {
                        day1.setText("距离到期剩余：1天");
                    } else {
                        day1.setText("距离到期剩余：" + day + "天");
                    }

                    PopupUtils popupUtils = new PopupUtils();
                    popupUtils.getPopTops(view,constra);

                    setAlp();

                    // Both popup buttons dismiss it and call getAlp so the window is no longer
                    // dimmed; go_vip also opens the VIP screen.
                    close.setOnClickListener(v -> {
                        popupUtils.getDismiss();
                        getAlp();
                    });
                    go_vip.setOnClickListener(v -> {
                        popupUtils.getDismiss();
                        getAlp();
                        getVip();
                    });

                    mPresenter.getData(49, id1);

                    SharedPrefrenceUtils.saveString(ReflectionUtils.getActivity(), "ispop", "2");
                }

                head_url = dtos.getData().get(0).getHead_url();

                // Installed only after request 46 succeeds, so head_url is already set. A
                // logged-out tap sets iskefu so onResume opens the mini program after login.
                kefus.setOnClickListener(v -> {
                    getLog(3);
                    if (SharedPrefrenceUtils.getString(TonGueActivity.this, "ID").isEmpty()) {
                        iskefu = true;
                        getlogin();
                    } else {
                        getKefuWeb();
                    }

                });

            }
        }
        if (47 == id) {
            WordBean wordBean = (WordBean) result[0];
            // A resultCode of "0" means success and the first row is used. atype and videoid come
            // from the fields getPro saved. The whole bean goes along as Gson JSON only when
            // lastaudio is not empty.
            if (wordBean.getResultCode().equals("0")) {
                WordBean.RowsBean rowsBeans = wordBean.getRows().get(0);
                Intent intent = new Intent(TonGueActivity.this, TonGueWebActivity.class);
                intent.putExtra("name", rowsBeans.getWord());
                intent.putExtra("Chinese", rowsBeans.getContent());
                intent.putExtra("test", rowsBeans.getResource());
                intent.putExtra("id", rowsBeans.getId());
                intent.putExtra("symbol", rowsBeans.getSymbol());
                intent.putExtra("collect", rowsBeans.getLiked());
                intent.putExtra("atype", String.valueOf(type));
                intent.putExtra("url", rowsBeans.getVideo());
                intent.putExtra("videoid", String.valueOf(num));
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
        if (51 == id) {
            WordsBean wordsBean = (WordsBean) result[0];
            if (wordsBean.getResultCode().equals("0")) {
                WordsBean.RowsDTO rowsBeans = wordsBean.getRows();
                Intent intent = new Intent(TonGueActivity.this, TonGueWebActivity.class);
                intent.putExtra("name", rowsBeans.getSentence());
                intent.putExtra("Chinese", rowsBeans.getChinese_content());
                intent.putExtra("test", rowsBeans.getAudio());
                intent.putExtra("id", rowsBeans.getId());
                intent.putExtra("symbol", "");
                intent.putExtra("collect", rowsBeans.getLiked());
                intent.putExtra("atype", String.valueOf(type));
                intent.putExtra("url", rowsBeans.getVideo());
                intent.putExtra("videoid", String.valueOf(num));
                // A previous recording counts only when lastrecord is non-empty, its first entry
                // has a non-null totalsuggest with non-null results, and its filepath is not
                // empty. Every other case sends ishaverecord "0".
                if (wordsBean.getLastrecord() != null && !wordsBean.getLastrecord().isEmpty() && wordsBean.getLastrecord().get(0).getTotalsuggest() != null) {
                    if (wordsBean.getLastrecord().get(0).getTotalsuggest().getResults() != null && !wordsBean.getLastrecord().get(0).getFilepath().isEmpty()) {
                        String json = new Gson().toJson(wordsBean);
                        intent.putExtra("ishaverecord", "1");
                        intent.putExtra("json", json);
                        intent.putExtra("lastaudio", wordsBean.getLastaudio());
                    } else {
                        intent.putExtra("ishaverecord", "0");
                    }
                } else {
                    intent.putExtra("ishaverecord", "0");
                }
                startActivity(intent);
            } else {
                ToastUtils.show(this, R.string.网络异常);
            }

        }

    }

    /**
     * Shifts the current time by i whole days and formats it as yyyy-MM-dd. The cast to long
     * matters: for i = 30 the offset is 2,592,000,000 ms, which is beyond the int maximum of
     * 2,147,483,647.
     */
    public static String beforeAfterDate(int i) {
        long timestamp = System.currentTimeMillis() + ((long) i * 24 * 60 * 60 * 1000);
        String strTime = getStrTime(String.valueOf(timestamp), "yyyy-MM-dd");
        return strTime;
    }

    /**
     * The pattern is applied in the device's default time zone and locale, because
     * SimpleDateFormat is built without them.
     */
    public static String getStrTime(String timestamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long lcc = Long.valueOf(timestamp);
        String time = sdf.format(new Date(lcc));
        return time;
    }

    /**
     * Dims the window to half opacity behind the popup; getAlp below undoes it by restoring alpha
     * 1.0 and clearing the dim flag.
     */
    public void setAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;       //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

    }

    public void getAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;       //0.0-1.0
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen scheduleBen) {
        // Only type-18 events are handled here: word_tyep 0 sends request 47, and any other value
        // sends request 51.
        if (scheduleBen.getType() == 18) {
            String id = SharedPrefrenceUtils.getString(TonGueActivity.this, "ID");
            num = scheduleBen.getNum();
            type = scheduleBen.getWord_tyep();
            if (type == 0) {
                mPresenter.getData(47, id, num, type);
            } else {
                mPresenter.getData(51, id, num, type);
            }

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here pairs with unregister in onDestroy, so getPro receives events on the
        // main thread only while the activity exists.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every event is reported under code 17 with inet as the event number. Event 0 goes through
     * LogUpload.GoLog with the presenter, and all other events go through LogUpload.getLog.
     */
    public void getLog(int inet){
        if (inet==0){
            String param = ReportUtil.param(17, "0", 0, inet, 0);
            LogUpload.GoLog(ReflectionUtils.getActivity(),param,mPresenter);
        }else {
            String param = ReportUtil.param(17, "0", 0, inet, 0);
            LogUpload.getLog(ReflectionUtils.getActivity(),param);
        }
    }

}
