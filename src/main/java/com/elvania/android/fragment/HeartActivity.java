/*
 * Runs a favourites and dictation screen: it shows either a login prompt or the user's saved words
 * with their count, lists the units of a chosen textbook, and starts a dictation from either
 * source. Data arrives in a chain: getinitView requests the favourites (code 33); that result
 * stores the favourites and requests the unit list (code 32) for the saved textbook id, and the
 * code-32 result binds the list. Separately, setUpView requests the book list (code 31), which
 * fills the grade, volume and edition pickers and the title. Starting a dictation fills wordName,
 * sets record to "cell" or "collect", and starts one OkHttp download per audio URL. The flags
 * isChina, isAm and isUk are shared by those callbacks, and getObey opens ObeyActivity only once
 * all three are true. Settings picked in the settings popup are kept as small integer indexes in
 * SharedPreferences under the HEART_* keys.
 */
package com.elvania.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.example.wordsearchlib.FileManager;
import com.elvania.android.Adapter.FavoriteAdapter;
import com.elvania.android.Adapter.HeartAdapter;
import com.elvania.android.Adapter.UnitFavoriteAdapter;
import com.elvania.android.HowToUseActivity;
import com.elvania.android.ObeyActivity;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.BookListBean;
import com.elvania.android.bean.FavoriteBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.UniLIstBean;
import com.elvania.android.dialog.NotitySuggestDialog;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.utils.ContextUtil;
import com.elvania.android.utils.LogUpload;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏
 */
public class HeartActivity extends BaseMvpActivitys {
    /**
     * Tapping this icon opens the dictation-settings popup built in setUpView.
     */
    @BindView(R.id.heart_set)
    ImageView heartSet;//收藏设置

    /**
     * Holds the unit list. setUpView gives it a layout manager that never scrolls vertically, so
     * the enclosing layout does all the scrolling.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private String title;
    /**
     * ages, volumes and versions index data, series1 and edition. The code-31 branch of netSuccess
     * restores them from HEART_AGE, HEART_VOLUME and HEART_VERSIONS and resets any index past the
     * end of its list to 0. The picker dialog then updates them in memory only.
     */
    private int ages = 0;//年级下标（默认为0）
    private int volumes = 0;//册别下标（默认为0）
    private int versions = 0;//版本下标（默认为0）
    /**
     * Index 0 to 3 of the four time buttons in the settings popup, counted in view order. It is
     * saved as HEART_TIME and sent to ObeyActivity as "time".
     */
    private int time = 1;//听写设置：时间（默认为1）
    /**
     * Index 0 to 2 of the three count buttons, saved as HEART_NUM and sent as "num".
     */
    private int num = 1;//听写设置：数量（默认为1）
    /**
     * Index 0 or 1 of the two art buttons, saved as HEART_ART and sent as "art".
     */
    private int art = 1;//听写设置项（默认为1）
    /**
     * Index 0 or 1 of the two order buttons, saved as HEART_ORDER and sent as "order".
     */
    private int order = 0;//听写设置：顺序（默认为0）
    /**
     * Index 0 to 2 of the three mode buttons. Both favourites paths force it to 2 and save that
     * before they start.
     */
    private int model = 0;//听写设置：模式（默认为0）

    /**
     * Word texts sent to ObeyActivity as the "name" extra. Each dictation path clears it and
     * refills it in word order before downloads start.
     */
    private ArrayList<String> wordName;//存储词列表的名称

    /**
     * Either "cell" (a unit) or "collect" (the favourites). It is set before any download starts,
     * because getObey and every download callback call equals on it to pick between words and
     * datas.
     */
    private String record;//听写来源：单元或收藏
    private BookListBean bean;//书籍清单对象
    private List<BookListBean.DataBean> data;//年级数据
    private List<BookListBean.DataBean.SeriesBean> series1;//册别数据
    private List<BookListBean.DataBean.SeriesBean.EditionBean> edition;//版本数据
    private ArrayList<String> strings1;//用于存储年级的数据
    private ArrayList<String> strings2;//存储册别的数据
    private ArrayList<String> strings3;//存储版本数据的数据
    private HeartAdapter heartAdapter;
    /**
     * Units from the code-32 response. getOnClick, getTextObey and getPro index it with positions
     * from the adapter or from events.
     */
    private List<UniLIstBean.DataBean> dataBeans;
    /**
     * The word-list popup. While it is non-null, the login click and getOnClick open no second
     * list popup. Its close button and getObey null it again.
     */
    private PopupUtils popup;
    /**
     * The loading popup shown while a unit's audio downloads. It is dismissed and nulled by
     * getObey, by onFailed, by a new code-32 result and by the download failure paths.
     */
    private PopupUtils popupUtils;
    @BindView(R.id.unlogin)
    ConstraintLayout unlogin;
    /**
     * The unit name last passed to downloadFile. getObey sends it as "title" for a unit dictation.
     */
    private String caption;//传递标题标题
    /**
     * isChina, isUk and isAm mark whether the Chinese, British and American audio is ready.
     * getObey starts the dictation only when all three are true and then sets all three back to
     * false.
     */
    private boolean isChina = false;
    private boolean isUk = false;
    private boolean isAm = false;
    @BindView(R.id.text_num)
    TextView textNum;
    /**
     * Favourite words from the code-33 response. A null or empty list makes the login area and the
     * play button show the empty-favourites hint.
     */
    private List<FavoriteBean.DataBeanX.DataBean> datas;
    /**
     * Words of the unit last opened or dictated. imgUp, getPro and the unit branch of getObey all
     * read this field.
     */
    private List<UniLIstBean.DataBean.WordsBean> words;//当前单元的单词
    @BindView(R.id.login)
    ConstraintLayout login;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    @BindView(R.id.age)
    ImageView age;
    @BindView(R.id.go_heart)
    LinearLayout goHeart;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.rela)
    ConstraintLayout rela;
    @BindView(R.id.try_out)
    ImageView tryOut;
    @BindView(R.id.retu)
    LinearLayout retu;
    /**
     * Shared by the help text and help icon of both word-list popups; each opens HowToUseActivity.
     */
    View.OnClickListener onClickDoubt = view -> startActivity(new Intent(this, HowToUseActivity.class));

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpView() {
        // Requests the favourites first. That response in turn asks for the unit list, so the
        // screen fills without any other trigger.
        getinitView();           //请求收藏数据
        // Writes a default share title the first time; the code-31 result later overwrites it with
        // the real selection.
        if (SharedPrefrenceUtils.getString(HeartActivity.this, "SHARETITLE").isEmpty()) {//如果app中没有分享的数据，就默认写一个数据
            SharedPrefrenceUtils.saveString(HeartActivity.this, "SHARETITLE", "一年级（上） 人教PEP");
        }
        // wordName is created here, before any click handler that clears it can run.
        wordName = new ArrayList<>();
        // Restores the five stored settings. Within this class these keys are only written as
        // String.valueOf of an int, so parseInt reads back the index that was saved. An empty
        // value keeps the field's default.
        String time_Time = SharedPrefrenceUtils.getString(HeartActivity.this, "HEART_TIME");
        String num_Num = SharedPrefrenceUtils.getString(HeartActivity.this, "HEART_NUM");
        String art_Art = SharedPrefrenceUtils.getString(HeartActivity.this, "HEART_ART");
        String order_Order = SharedPrefrenceUtils.getString(HeartActivity.this, "HEART_ORDER");
        String model_Model = SharedPrefrenceUtils.getString(HeartActivity.this, "HEART_MODEL");
        if (!time_Time.isEmpty()) {               //收藏设置里面字符串时间
            time = Integer.parseInt(time_Time);
        }
        if (!num_Num.isEmpty()) {              //收藏设置里面字符串数字
            num = Integer.parseInt(num_Num);
        }
        if (!art_Art.isEmpty()) {
            art = Integer.parseInt(art_Art);
        }
        if (!order_Order.isEmpty()) {           //收藏设置里面字符串序号
            order = Integer.parseInt(order_Order);
        }
        if (!model_Model.isEmpty()) {           //收藏设置里面字符串模式
            model = Integer.parseInt(model_Model);
        }
        // canScrollVertically returning false stops the list scrolling on its own, so touch
        // scrolling goes to the parent.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(manager);                  //解决RecyclerView和ScrollView嵌套的问题
        // Asks for the book list. The what == 31 branch of netSuccess turns it into the picker
        // lists and the title.
        mPresenter.getData(31);//获取数据

        /**
         * 收藏设置弹窗
         */
        heartSet.setOnClickListener(view -> {

            // Only model is reloaded from storage here. time, num, art and order keep any value
            // picked in a popup that was closed without saving, and the next dictation uses that
            // value.
            String model_Model1 = SharedPrefrenceUtils.getString(HeartActivity.this, "HEART_MODEL");
            if (!model_Model1.isEmpty()) {
                model = Integer.parseInt(model_Model1);
            }
            // The popup view is inflated anew on every tap, so the listeners below always act on
            // fresh views.
            View view1 = LayoutInflater.from(HeartActivity.this).inflate(R.layout.layout_heart_set, null);

            PopupUtils utils = new PopupUtils();
            // The window is dimmed before the popup shows; the dismiss listener and both buttons
            // call getAlp to undo it.
            setAlp();
            utils.getPop(view1, constras).setOnDismissListener(() -> getAlp());

            TextView sure = view1.findViewById(R.id.sure);
            ImageView close = view1.findViewById(R.id.close);

            TextView time_5 = view1.findViewById(R.id.time_5);
            TextView time_10 = view1.findViewById(R.id.time_10);
            TextView time_15 = view1.findViewById(R.id.time_15);
            TextView time_20 = view1.findViewById(R.id.time_20);

            TextView num_1 = view1.findViewById(R.id.num_1);
            TextView num_2 = view1.findViewById(R.id.num_2);
            TextView num_3 = view1.findViewById(R.id.num_3);

            TextView art_1 = view1.findViewById(R.id.art_1);
            TextView art_2 = view1.findViewById(R.id.art_2);

            TextView order_1 = view1.findViewById(R.id.order_1);
            TextView order_2 = view1.findViewById(R.id.order_2);

            TextView model_1 = view1.findViewById(R.id.model_1);
            TextView model_2 = view1.findViewById(R.id.model_2);
            TextView model_3 = view1.findViewById(R.id.model_3);

            // Each group highlights the button whose index equals its field, with the version
            // drawable and white text, and clears the rest to the plain colour. A value outside
            // the group's range, such as time 4, matches no branch and leaves the layout's own
            // look.
            if (time == 0) {                      //设置选中背景
                time_5.setBackgroundResource(R.drawable.version);
                time_5.setTextColor(Color.parseColor("#FFFFFFFF"));

                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            }
            if (time == 1) {
                time_10.setBackgroundResource(R.drawable.version);
                time_10.setTextColor(Color.parseColor("#FFFFFFFF"));

                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            }
            if (time == 2) {
                time_15.setBackgroundResource(R.drawable.version);
                time_15.setTextColor(Color.parseColor("#FFFFFFFF"));

                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            }
            if (time == 3) {
                time_20.setBackgroundResource(R.drawable.version);
                time_20.setTextColor(Color.parseColor("#FFFFFFFF"));

                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
            }


            /**
             * 收藏设置的时间选项
             */
            time_5.setOnClickListener(view3 -> {
                time = 0;
                time_5.setBackgroundResource(R.drawable.version);
                time_5.setTextColor(Color.parseColor("#FFFFFFFF"));

                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            });

            // Second button in view order, index 1, which is also the default when HEART_TIME is
            // empty.
            time_10.setOnClickListener(view31 -> {
                time = 1;
                time_10.setBackgroundResource(R.drawable.version);
                time_10.setTextColor(Color.parseColor("#FFFFFFFF"));

                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            });

            time_15.setOnClickListener(view32 -> {
                time = 2;
                time_15.setBackgroundResource(R.drawable.version);
                time_15.setTextColor(Color.parseColor("#FFFFFFFF"));

                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            });

            time_20.setOnClickListener(view33 -> {
                time = 3;
                time_20.setBackgroundResource(R.drawable.version);
                time_20.setTextColor(Color.parseColor("#FFFFFFFF"));

                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
            });

            /**
             * 收藏设置的数量选项
             */
            if (num == 0) {  //设置选中背景
                num_1.setBackgroundResource(R.drawable.version);
                num_1.setTextColor(Color.parseColor("#FFFFFFFF"));

                num_2.setBackground(null);
                num_2.setTextColor(Color.parseColor("#434665"));
                num_3.setBackground(null);
                num_3.setTextColor(Color.parseColor("#434665"));
            }
            if (num == 1) {
                num_2.setBackgroundResource(R.drawable.version);
                num_2.setTextColor(Color.parseColor("#FFFFFFFF"));

                num_1.setBackground(null);
                num_1.setTextColor(Color.parseColor("#434665"));
                num_3.setBackground(null);
                num_3.setTextColor(Color.parseColor("#434665"));
            }
            if (num == 2) {
                num_3.setBackgroundResource(R.drawable.version);
                num_3.setTextColor(Color.parseColor("#FFFFFFFF"));
                num_2.setBackground(null);
                num_2.setTextColor(Color.parseColor("#434665"));
                num_1.setBackground(null);
                num_1.setTextColor(Color.parseColor("#434665"));
            }

            // Picking a count changes only the field; ObeyActivity sees it through the "num" extra
            // once the settings are saved or a dictation starts.
            num_1.setOnClickListener(view34 -> {
                num = 0;
                num_1.setBackgroundResource(R.drawable.version);
                num_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                num_2.setBackground(null);
                num_2.setTextColor(Color.parseColor("#434665"));
                num_3.setBackground(null);
                num_3.setTextColor(Color.parseColor("#434665"));
            });

            num_2.setOnClickListener(view34 -> {
                num = 1;
                num_2.setBackgroundResource(R.drawable.version);
                num_2.setTextColor(Color.parseColor("#FFFFFFFF"));

                num_1.setBackground(null);
                num_1.setTextColor(Color.parseColor("#434665"));
                num_3.setBackground(null);
                num_3.setTextColor(Color.parseColor("#434665"));
            });

            num_3.setOnClickListener(view34 -> {
                num = 2;
                num_3.setBackgroundResource(R.drawable.version);
                num_3.setTextColor(Color.parseColor("#FFFFFFFF"));

                num_2.setBackground(null);
                num_2.setTextColor(Color.parseColor("#434665"));
                num_1.setBackground(null);
                num_1.setTextColor(Color.parseColor("#434665"));
            });

            /**
             * 收藏设置art选项
             */
            if (art == 0) {    //设置选中背景
                art_1.setBackgroundResource(R.drawable.version);
                art_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                art_2.setBackground(null);
                art_2.setTextColor(Color.parseColor("#434665"));
            }
            if (art == 1) {
                art_2.setBackgroundResource(R.drawable.version);
                art_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                art_1.setBackground(null);
                art_1.setTextColor(Color.parseColor("#434665"));
            }

            art_1.setOnClickListener(view35 -> {
                art = 0;
                art_1.setBackgroundResource(R.drawable.version);
                art_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                art_2.setBackground(null);
                art_2.setTextColor(Color.parseColor("#434665"));
            });
            art_2.setOnClickListener(view35 -> {
                art = 1;
                art_2.setBackgroundResource(R.drawable.version);
                art_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                art_1.setBackground(null);
                art_1.setTextColor(Color.parseColor("#434665"));
            });

            /**
             * 收藏设置按顺序
             */
            if (order == 0) {
                order_1.setBackgroundResource(R.drawable.version);//设置选中背景
                order_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                order_2.setBackground(null);
                order_2.setTextColor(Color.parseColor("#434665"));
            }
            if (order == 1) {
                order_2.setBackgroundResource(R.drawable.version);
                order_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                order_1.setBackground(null);
                order_1.setTextColor(Color.parseColor("#434665"));
            }

            order_1.setOnClickListener(view36 -> {         //按顺序操作
                order = 0;
                order_1.setBackgroundResource(R.drawable.version);
                order_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                order_2.setBackground(null);
                order_2.setTextColor(Color.parseColor("#434665"));
            });
            order_2.setOnClickListener(view37 -> {
                order = 1;
                order_2.setBackgroundResource(R.drawable.version);
                order_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                order_1.setBackground(null);
                order_1.setTextColor(Color.parseColor("#434665"));
            });

            /**
             * 收藏设置模式
             */
            if (model == 0) {             //设置选中背景
                model_1.setBackgroundResource(R.drawable.version);
                model_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_2.setBackground(null);
                model_2.setTextColor(Color.parseColor("#434665"));
                model_3.setBackground(null);
                model_3.setTextColor(Color.parseColor("#434665"));
            }
            if (model == 1) {
                model_2.setBackgroundResource(R.drawable.version);
                model_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_1.setBackground(null);
                model_1.setTextColor(Color.parseColor("#434665"));
                model_3.setBackground(null);
                model_3.setTextColor(Color.parseColor("#434665"));
            }
            if (model == 2) {
                model_3.setBackgroundResource(R.drawable.version);
                model_3.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_2.setBackground(null);
                model_2.setTextColor(Color.parseColor("#434665"));
                model_1.setBackground(null);
                model_1.setTextColor(Color.parseColor("#434665"));
            }

            model_1.setOnClickListener(view38 -> {
                model = 0;
                model_1.setBackgroundResource(R.drawable.version);
                model_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_2.setBackground(null);
                model_2.setTextColor(Color.parseColor("#434665"));
                model_3.setBackground(null);
                model_3.setTextColor(Color.parseColor("#434665"));
            });

            model_2.setOnClickListener(view39 -> {
                model = 1;
                model_2.setBackgroundResource(R.drawable.version);
                model_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_1.setBackground(null);
                model_1.setTextColor(Color.parseColor("#434665"));
                model_3.setBackground(null);
                model_3.setTextColor(Color.parseColor("#434665"));
            });

            model_3.setOnClickListener(view310 -> {
                model = 2;
                model_3.setBackgroundResource(R.drawable.version);
                model_3.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_2.setBackground(null);
                model_2.setTextColor(Color.parseColor("#434665"));
                model_1.setBackground(null);
                model_1.setTextColor(Color.parseColor("#434665"));
            });

            // Closes without writing anything. The fields still hold the picks, so they stay in
            // effect until the activity is recreated.
            close.setOnClickListener(view311 -> {
                getAlp();
                utils.getDismiss();
            });

            // Writes all five indexes as decimal strings. setUpView and the next popup opening
            // parse them back.
            sure.setOnClickListener(view312 -> {
                SharedPrefrenceUtils.saveString(HeartActivity.this, "HEART_TIME", String.valueOf(time));  //储存时间数据
                SharedPrefrenceUtils.saveString(HeartActivity.this, "HEART_NUM", String.valueOf(num));    //存数字
                SharedPrefrenceUtils.saveString(HeartActivity.this, "HEART_ART", String.valueOf(art));
                SharedPrefrenceUtils.saveString(HeartActivity.this, "HEART_ORDER", String.valueOf(order));
                SharedPrefrenceUtils.saveString(HeartActivity.this, "HEART_MODEL", String.valueOf(model));
                getAlp();
                utils.getDismiss();
            });
        });
    }

    @Override
    public void setUpData() {
        // The back area only finishes this activity.
        retu.setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        // The presence of an "ID" value decides which area shows. INVISIBLE keeps the hidden
        // area's layout space.
        if (SharedPrefrenceUtils.getString(HeartActivity.this, "ID").isEmpty()) {         //获取id如果id是空的，显示未登录界面，反之就显示收藏界面
            unlogin.setVisibility(View.VISIBLE);
            login.setVisibility(View.INVISIBLE);
            tryOut.setVisibility(View.INVISIBLE);
        } else {
            login.setVisibility(View.VISIBLE);
            tryOut.setVisibility(View.VISIBLE);
            unlogin.setVisibility(View.INVISIBLE);
        }

        // These listeners are set again on every resume and replace the earlier ones, so they
        // always close over the current fields.
        unlogin.setOnClickListener(view -> {
            overridePendingTransition(0, 0);
            startActivity(new Intent(this, OnKeyLoginActivity.class));  //带你登录页面
        });

        // Tapping the logged-in area opens the favourites list when there is at least one
        // favourite, otherwise the empty-favourites hint.
        login.setOnClickListener(view -> {
            /**
             * 查看收藏
             */
            if (datas != null && datas.size() > 0) {
                // The view is inflated on each tap, but it is only used when no list popup is open
                // yet.
                View view1 = LayoutInflater.from(this).inflate(R.layout.layout_favorite_item, null);
                if (popup == null) {
                    popup = new PopupUtils();

                    TextView num = view1.findViewById(R.id.num);               //数字
                    RecyclerView recyclerview = view1.findViewById(R.id.recyclerview);
                    ImageView close = view1.findViewById(R.id.close);
                    TextView obey = view1.findViewById(R.id.obey);
                    TextView text = view1.findViewById(R.id.text);
                    ImageView imgDoubt = view1.findViewById(R.id.img_doubt);

                    recyclerview.setLayoutManager(new LinearLayoutManager(this));
                    recyclerview.setAdapter(new FavoriteAdapter(this, datas));
                    // The count is copied from textNum, so it shows the number from the last
                    // code-33 response, not datas.size().
                    num.setText("( " + textNum.getText().toString() + "词" + " )");

                    setAlp();
                    popup.getPop(view1, constras);
                    num.setOnClickListener(onClickDoubt);
                    text.setOnClickListener(onClickDoubt);
                    imgDoubt.setOnClickListener(onClickDoubt);
                    // Nulling popup lets the next tap open the list again.
                    close.setOnClickListener(v -> {
                        popup.getDismiss();
                        popup = null;
                        getAlp();
                    });
                    // Starts a favourites dictation from the list popup. The list stays open until
                    // getObey closes it.
                    obey.setOnClickListener(v -> {
                        record = "collect";
                        // Modes 0 and 1 are replaced by 2 and saved, so the settings popup
                        // afterwards shows the third mode as chosen.
                        if (model == 1 || model == 0) {                     //收藏听写仅支持英文模式
                            model = 2;
                            ToastUtils.show(this, "收藏听写暂仅支持英文模式哦");
                            SharedPrefrenceUtils.saveString(this, "HEART_MODEL", String.valueOf(model));
                        }
                        wordName.clear();
                        // With one word, a null audio field marks that language ready up front.
                        // The loops below still recompute isUk and isAm from the same word.
                        if (datas.size() == 1) {
                            String mp3 = datas.get(0).getChina_audio();
                            String am = datas.get(0).getAm_audio();
                            String en = datas.get(0).getAudio();
                            if (mp3 == null) {
                                isChina = true;
                            }
                            if (am == null) {
                                isAm = true;
                            }
                            if (en == null) {
                                isUk = true;
                            }
                        }
                        // A URL counts as remote when it contains "http", which also covers every
                        // "https" URL. A remote URL starts a download and sets the flag false; a
                        // local or null one sets it true. The flag keeps the last word's value:
                        // two remote words leave isUk false until the callback for index 1 sets
                        // it.
                        for (int i = 0; i < datas.size(); i++) {
                            wordName.add(datas.get(i).getWord());                           //用户收藏的名称
                            String enurl = datas.get(i).getAudio();                               //英文
                            if (enurl != null) {
                                isUk = !(enurl.contains("https") || enurl.contains("http"));
                                if (enurl.contains("https") || enurl.contains("http")) {
                                    downloadFile(enurl, i, datas.get(i).getWord(), "自定义词表");
                                }
                            } else {
                                isUk = true;
                            }
                        }
                        // The same pass for American audio. Favourites download no Chinese audio;
                        // getObey treats isChina as ready for any record other than "cell".
                        for (int i = 0; i < datas.size(); i++) {
                            String amurl = datas.get(i).getAm_audio();
                            if (amurl != null) {
                                isAm = !(amurl.contains("https") || amurl.contains("http"));
                                if (amurl.contains("https") || amurl.contains("http")) {
                                    amdownloadFile(amurl, i, datas.get(i).getWord(), "自定义词表");
                                }
                            } else {
                                isAm = true;
                            }
                        }
                        // If no download was started, all flags are already true and the dictation
                        // opens now. Otherwise the callback for the last index calls getObey
                        // again.
                        getObey();
                    });
                }
            } else {

                // Empty favourites: shows a hint popup whose dismissal, or its know button,
                // restores the window brightness.
                View view1 = LayoutInflater.from(this).inflate(R.layout.layout_heartcollect, null);
                PopupUtils utils = new PopupUtils();
                utils.getPops(view1, constras).setOnDismissListener(this::getAlp);
                setAlp();

                ImageView know = view1.findViewById(R.id.know);
                know.setOnClickListener(view12 -> {
                    getAlp();
                    utils.getDismiss();
                });
            }
        });

        // The favourites are fetched again when "visiblehint" is "true" or "follow" is "2". On the
        // first resume this follows the request already made in setUpView.
        String visiblehint = SharedPrefrenceUtils.getString(this, "visiblehint");
        String follow = SharedPrefrenceUtils.getString(this, "follow");
        if (visiblehint.equals("true")) {
            getinitView();
        } else {
            if (follow.equals("2")) {
                getinitView();
            }
        }
        /**
         * 播放所有的收藏
         */
        goHeart.setOnClickListener(view -> {
            if (datas != null && datas.size() > 0) {
                record = "collect";
                if (model == 1 || model == 0) {
                    model = 2;
                    ToastUtils.show(this, "收藏听写暂仅支持英文模式哦");
                    // The forced mode is saved as well, so later unit dictations also run in mode
                    // 2 until the user changes it.
                    SharedPrefrenceUtils.saveString(this, "HEART_MODEL", String.valueOf(model));
                }
                wordName.clear();

                for (int i = 0; i < datas.size(); i++) {                //收藏
                    wordName.add(datas.get(i).getWord());                           //完整的词列表

                    String enurl = datas.get(i).getAudio();           //英文
                    if (enurl != null) {
                        isUk = !(enurl.contains("https") || enurl.contains("http"));
                        if (enurl.contains("https") || enurl.contains("http")) {
                            downloadFile(enurl, i, datas.get(i).getWord(), "自定义词表");
                        }
                    } else {
                        isUk = true;
                    }
                }
                for (int i = 0; i < datas.size(); i++) {                //播放所有的收藏
                    String amurl = datas.get(i).getAm_audio();           //美音
                    if (amurl != null) {
                        isAm = !(amurl.contains("https") || amurl.contains("http"));
                        if (amurl.contains("https") || amurl.contains("http")) {
                            amdownloadFile(amurl, i, datas.get(i).getWord(), "自定义词表");
                        }
                    } else {
                        isAm = true;
                    }
                }
                // With every URL local or null, this call opens the dictation at once. No loading
                // popup is shown on this path.
                getObey();
            } else {
                View view1 = LayoutInflater.from(this).inflate(R.layout.layout_heartcollect, null);
                PopupUtils utils = new PopupUtils();
                utils.getPops(view1, constras).setOnDismissListener(this::getAlp);
                setAlp();

                ImageView know = view1.findViewById(R.id.know);
                know.setOnClickListener(view12 -> {
                    getAlp();
                    utils.getDismiss();
                });
            }
        });
        // The base onResume runs last, after the visibility and listeners are set.
        super.onResume();
    }

    /**
     * 点击标题选择年级、册别和版本
     */
    public void show() {
        // The dialog receives the grade and volume names, the raw book data and the three current
        // indexes. It gets no edition strings from this class.
        NotitySuggestDialog dialog = new NotitySuggestDialog(this, strings1, strings2,
                data, ages, versions, volumes);              //数据列表
        dialog.setOnDialogListener(new NotitySuggestDialog.OnDialogListener() {
            @Override
            public void onSureListener(int integer, String text, int age, int version, int volume) {   //点击确定发送的数据
                String id = SharedPrefrenceUtils.getString(HeartActivity.this, "ID");
                // The user key falls back from "ID" to "userid", the same rule getinitView uses.
                if (id.isEmpty()) {
                    String userid = SharedPrefrenceUtils.getString(HeartActivity.this, "userid");
                    mPresenter.getData(32, integer, userid);
                } else {
                    mPresenter.getData(32, integer, id);
                }
                // The new indexes live only in the fields. The next code-31 result restores them
                // from the HEART_* keys, which this class never writes.
                ages = age;
                versions = version;
                volumes = volume;
                HeartActivity.this.text.setText(text);                        //点击确定发送的数据
                dialog.dismiss();
            }

            @Override
            public void onFeedBackListener(String text, String connect) {             //提交反馈
                // Feedback from the dialog goes out as request code 44 with the same ID/userid
                // fallback. No branch of netSuccess handles code 44.
                String id = SharedPrefrenceUtils.getString(HeartActivity.this, "ID");
                if (id.isEmpty()) {
                    String userid = SharedPrefrenceUtils.getString(HeartActivity.this, "userid");
                    mPresenter.getData(44, userid, text, connect);
                } else {
                    mPresenter.getData(44, id, text, connect);
                }
            }
        });
        dialog.show();
    }

    /**
     * 延时弹出软键盘
     */
    public void showKeyboard(EditText et_price) {
        // Waits 600 ms on a Timer thread, then focuses the field and shows the keyboard on the UI
        // thread. Each call creates a new Timer, which ends its thread once it has run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (et_price != null) {
                            et_price.setFocusable(true);
                            et_price.setFocusableInTouchMode(true);
                            et_price.requestFocus();
                            InputMethodManager imm = (InputMethodManager) et_price.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(et_price, 0);
                            }
                        }
                    }
                });
                // Cancelling inside run stops the Timer thread after this single run. The posted
                // focus code still runs later on the UI thread.
                timer.cancel();
            }
        }, 600);
    }

    /**
     * 设置运行时的透明度
     **/
    public void setAlp() {
        // setAlp half-fades the whole activity window and sets the dim flag; getAlp restores full
        // opacity. Each popup path pairs the two calls.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

    /**
     * 设置运行时的透明度
     **/
    public void getAlp() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }


    /**
     * 初始化数据，获取lesson集合，获取标题
     */
    public void getinitView() {
        // Requests the favourites count and list (code 33), keyed by "ID" or, when that is empty,
        // by "userid".
        String id = SharedPrefrenceUtils.getString(this, "ID");
        if (id.isEmpty()) {
            String userid = SharedPrefrenceUtils.getString(this, "userid");
            mPresenter.getData(33, userid);
        } else {
            mPresenter.getData(33, id);
        }
        // When a unit list is already loaded, it is bound again at once, so the list shows while
        // the new request runs. Unlike the code-32 branch, clicks bound here skip the log upload.
        if (dataBeans != null) {
            heartAdapter = new HeartAdapter(this, dataBeans);
            recyclerview.setAdapter(heartAdapter);
            recyclerview.setNestedScrollingEnabled(false);//解决数据加载不完的问题
            recyclerview.setHasFixedSize(true);

            heartAdapter.setOnItemClick(i -> getOnClick(i));
        }

        // Shows the title saved by the code-31 branch, so a returning screen has its title before
        // the book list arrives again.
        String heartter = SharedPrefrenceUtils.getString(this, "heart_title");    //接受数据
        if (!heartter.isEmpty()) {
            text.setText(heartter);
        }
    }

    /**
     * 处理列表事件：单元听写或视频播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen n) {
        // Event type 10 starts a unit dictation for the unit at getNum(), with no word-list popup.
        if (n.getType() == 10) {       //单元听写
            title = dataBeans.get(n.getNum()).getName();
            getTextObey(n.getNum());
        }
        /**
         * 播放单词视频
         */
        if (n.getType() == 14) {
            int t = n.getNum();
            // Only words with a non-empty video and a real_person value of 0 are playable. They
            // keep their order, and the player receives this filtered list.
            ArrayList<UniLIstBean.DataBean.WordsBean> words_1 = new ArrayList<>();
            for (int i = 0; i < words.size(); i++) {
                if (words.get(i).getVideo() != null && words.get(i).getReal_person() == 0 && !words.get(i).getVideo().isEmpty()) {
                    words_1.add(words.get(i));
                }
            }

            // The membership check guards playback; when it returns false nothing else happens.
            boolean vips = new OpenVipUtils().getVips(this, "1", constras, 2);  //会员校验
            if (vips) {
                // The chosen word's position inside the filtered list is found by id and sent as
                // "position". For example, if words[3] is the second playable word, position is
                // "1". A word with no playable video matches nothing, and no player opens.
                for (int j = 0; j < words_1.size(); j++) {
                    if (words.get(t).getId() == words_1.get(j).getId()) {
                        // On Wi-Fi the video plays at once. On another connection it plays when
                        // the "internet" preference is unset or "allow", and any other stored
                        // value shows the blocked toast.
                        if (NetCheckUtil.isWIFIConnection(this)) {
                            Intent intent = new Intent(this, HeartVideoPlay.class);
                            intent.putExtra("position", String.valueOf(j));
                            intent.putExtra("words", words_1);
                            startActivity(intent);
                        } else {
                            if (NetCheckUtil.checkNet(this)) {
                                String ss = SharedPrefrenceUtils.getString(HeartActivity.this, "internet");
                                // The preference counts as allowing mobile playback when it is
                                // empty or "allow".
                                if (ss.isEmpty() || ss.equals("allow")) {   //未设置或允许移动网络播放时直接播放
                                    Intent intent = new Intent(this, HeartVideoPlay.class);
                                    intent.putExtra("position", String.valueOf(j));
                                    intent.putExtra("words", words_1);
                                    startActivity(intent);
                                } else {
                                    if (!ss.equals("allow")) {
                                        ToastUtils.show(this, R.string.已禁止移动网络播放);
                                    }
                                }
                            } else {
                                ToastUtils.show(this, R.string.网络异常);
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onFailed(int i, Throwable throwable) {
        // A failed request first closes any loading popup so the screen is usable, then shows the
        // network error toast on the UI thread while the activity still exists.
        if (popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
        super.onFailed(i, throwable);
        if (!ContextUtil.isDestroy(HeartActivity.this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(HeartActivity.this, R.string.网络异常);
                }
            });
        }
    }


    /**
     * Starts unit dictation for an event-supplied index without opening the word popup. Each loop
     * leaves its flag as the last word sets it, as in getOnClick.
     */
    public void getTextObey(int i) {
        record = "cell";
        // Without membership nothing starts. record is still set to "cell" either way.
        boolean vip =
                new OpenVipUtils().getVip(this, "1", constras, 2);
        if (vip) {
            SharedPrefrenceUtils.getString(HeartActivity.this, "login");
            // The unit id is saved before the downloads, the same as in getOnClick.
            SharedPrefrenceUtils.saveString(this, "unit_id", dataBeans.get(i).getId() + "");

            // Replaces words with this unit's words. From now on imgUp, getPro and the download
            // callbacks read this unit.
            words = dataBeans.get(i).getWords();
            wordName.clear();
            // A single word with a null audio field marks that language ready before the loops
            // run. The loops then recompute all three flags from that word.
            if (words.size() == 1) {
                String mp3 = words.get(0).getChina_audio();
                String am = words.get(0).getAm_audio();
                String en = words.get(0).getAudio();
                if (mp3 == null) {
                    isChina = true;
                }
                if (am == null) {
                    isAm = true;
                }
                if (en == null) {
                    isUk = true;
                }
            }
            // Chinese, then American, then English. Only the English pass fills wordName and calls
            // downloadFile, which also sets caption to the unit name.
            for (int j = 0; j < words.size(); j++) {
                String chineseUrl = words.get(j).getChina_audio();//中文
                if (chineseUrl != null) {
                    isChina = !(chineseUrl.contains("https") || chineseUrl.contains("http"));
                    if (chineseUrl.contains("https") || chineseUrl.contains("http")) {
                        chinadownloadFile(chineseUrl, j, words.get(j).getWord(), dataBeans.get(i).getName());
                    }
                } else {
                    isChina = true;
                }
            }
            for (int j = 0; j < words.size(); j++) {
                String amUrl = words.get(j).getAm_audio();                         //美音
                if (amUrl != null) {
                    isAm = !(amUrl.contains("https") || amUrl.contains("http"));
                    if (amUrl.contains("https") || amUrl.contains("http")) {
                        amdownloadFile(amUrl, j, words.get(j).getWord(), dataBeans.get(i).getName());
                    }
                } else {
                    isAm = true;
                }
            }
            for (int j = 0; j < words.size(); j++) {
                wordName.add(words.get(j).getWord());                           //单词名称
                String enurl = words.get(j).getAudio();                               //英文
                if (enurl != null) {
                    isUk = !(enurl.contains("https") || enurl.contains("http"));
                    if (enurl.contains("https") || enurl.contains("http")) {
                        downloadFile(enurl, j, words.get(j).getWord(), dataBeans.get(i).getName());
                    }
                } else {
                    isUk = true;
                }
            }
            // Opens the dictation now if every URL was local or null; otherwise the last index's
            // callbacks do it.
            getObey();
        }
    }

    /**
     * 处理接口返回：教材列表、单元列表、收藏数据
     */
    @Override
    public void netSuccess(int what, Object[] o) {
        // 教材列表
        if (what == 31) {
            // Book list. Grade names come from each entry's brief; volume names come from the
            // chosen grade's series; edition labels come from the chosen volume.
            bean = (BookListBean) o[0];
            data = bean.getData();
            // An empty list sets nothing: no title, no picker lists, and no click listener on age
            // or text.
            if (data.size() > 0) {
                strings1 = new ArrayList<>();                    //年级汇总
                strings2 = new ArrayList<>();                    //册别汇总
                strings3 = new ArrayList<>();                    //版本汇总
                for (int i = 0; i < data.size(); i++) {
                    strings1.add(data.get(i).getBrief());
                }

                // A stored index larger than the last position falls back to 0. For example, a
                // stored "5" with three grades (last index 2) gives 0.
                String ages_Ages = SharedPrefrenceUtils.getString(HeartActivity.this, "HEART_AGE");
                if (ages_Ages.isEmpty()) {                          //如果年级是空的 等于零
                    ages = 0;
                } else {
                    ages = Integer.parseInt(ages_Ages);
                    int i = strings1.size() - 1;
                    if (ages > i) {
                        ages = 0;
                    }
                }

                // The volume list depends on the grade that was just chosen, so the grade must be
                // settled before this line.
                series1 = data.get(ages).getSeries();
                for (int i = 0; i < series1.size(); i++) {
                    strings2.add(series1.get(i).getName());
                }

                String volumes_Volume = SharedPrefrenceUtils.getString(HeartActivity.this, "HEART_VOLUME");
                if (volumes_Volume.isEmpty()) {
                    volumes = 0;
                } else {
                    volumes = Integer.parseInt(volumes_Volume);
                    int i = strings2.size() - 1;
                    if (volumes > i) {
                        volumes = 0;
                    }
                }
                // The edition list likewise depends on the chosen volume.
                edition = series1.get(volumes).getEdition();
                for (int i = 0; i < edition.size(); i++) {
                    // Each label has the form name + two spaces + "(" + brief + ")". The title
                    // code below reads back the text between the brackets.
                    strings3.add(edition.get(i).getName() + "  (" + edition.get(i).getBrief() + ")");
                }

                String versions_Versions = SharedPrefrenceUtils.getString(HeartActivity.this, "HEART_VERSIONS");
                if (versions_Versions.isEmpty()) {
                    versions = 0;
                } else {
                    versions = Integer.parseInt(versions_Versions);
                    int i = strings3.size() - 1;
                    if (versions > i) {
                        versions = 0;
                    }
                }
                //应用编辑数据
                String agestext = strings1.get(ages);
                String volumetext = strings2.get(volumes);
                String versiontext = strings3.get(versions);
                //储存数据
                SharedPrefrenceUtils.saveString(this, "textbook_id", String.valueOf(edition.get(versions).getId()));
                // Finds the first "(" and the first ")" so the edition brief can be cut out. For a
                // label "N  (B)", substring(i + 1, i1) gives "B".
                int i = versiontext.indexOf("(");
                int i1 = versiontext.indexOf(")");
                // The title is the grade brief + "年级" + "(" + the first character of the volume
                // name + ")" + the edition brief. With grade "一", volume "上册" and label "N  (B)",
                // it reads "一年级(上)B". SHARETITLE adds two spaces before the brief.
                SharedPrefrenceUtils.saveString(this, "heart_title", agestext + "年级" + "(" + volumetext.substring(0, 1) + ")" + versiontext.substring(i + 1, i1));//储存标题
                SharedPrefrenceUtils.saveString(HeartActivity.this, "SHARETITLE", agestext + "年级" + "(" + volumetext.substring(0, 1) + ")" + "  " + versiontext.substring(i + 1, i1));
                text.setText(agestext + "年级" + "(" + volumetext.substring(0, 1) + ")" + versiontext.substring(i + 1, i1));
                // The picker opens from the grade icon or the title, and only after this list has
                // loaded.
                age.setOnClickListener(v -> show());
                text.setOnClickListener(v -> show());
            }
        }

        //单元列表
        if (what == 32) {
            // Unit list. Only a result of "200" replaces the list; any other result leaves the old
            // one on screen.
            UniLIstBean bean = (UniLIstBean) o[0];
            if (bean.getResult().equals("200")) {
                // A unit list arriving while audio downloads closes the loading popup.
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
                dataBeans = bean.getData();
                heartAdapter = new HeartAdapter(this, dataBeans);
                recyclerview.setAdapter(heartAdapter);
                recyclerview.setNestedScrollingEnabled(false);//解决数据加载不完的问题
                recyclerview.setHasFixedSize(true);

                // Taps from this adapter upload a log entry before opening the unit. getOnClick
                // logs once more when it opens the popup.
                heartAdapter.setOnItemClick(i -> {
                    LogUpload.getLog(this, ReportUtil.param(8, String.valueOf(dataBeans.get(i).getId()), 0, 4, 0));
                    getOnClick(i);
                });
            }
        }

        //获取收藏过词表 词的数量
        if (what == 33) {
            // Favourites. After storing the count and the list, it requests the unit list for the
            // saved textbook id, or for "23" when none is stored, so units always follow the
            // favourites.
            FavoriteBean favoriteBean = (FavoriteBean) o[0];
            if (favoriteBean.getResult().equals("200")) {
                int number = favoriteBean.getData().getNumber();
                textNum.setText(number + "");                        //加载收藏的数量
                datas = favoriteBean.getData().getData();
                String textbook_id = SharedPrefrenceUtils.getString(this, "textbook_id");
                String id = SharedPrefrenceUtils.getString(HeartActivity.this, "ID");
                if (textbook_id.isEmpty()) {
                    if (id.isEmpty()) {
                        String userid = SharedPrefrenceUtils.getString(this, "userid");
                        mPresenter.getData(32, "23", userid);
                    } else {
                        mPresenter.getData(32, "23", id);
                    }
                } else {
                    if (id.isEmpty()) {
                        String userid = SharedPrefrenceUtils.getString(this, "userid");
                        mPresenter.getData(32, textbook_id, userid);
                    } else {
                        mPresenter.getData(32, textbook_id, id);
                    }
                }
            }
        }
    }


    private void getOnClick(int i) {
        // Opening a unit checks the "login" key, not "ID". An empty value sends the user to the
        // login screen.
        String id = SharedPrefrenceUtils.getString(HeartActivity.this, "login");
        if (id.isEmpty()) {
            Intent intent = new Intent(HeartActivity.this, OnKeyLoginActivity.class);
            startActivity(intent);
        } else {
            // The unit id is saved even when a popup is already open and nothing else happens.
            SharedPrefrenceUtils.saveString(this, "unit_id", dataBeans.get(i).getId() + "");
            View view1 = LayoutInflater.from(this).inflate(R.layout.layout_favorite_item, null);
            // Only one word-list popup at a time. A tap while one is open only saves unit_id.
            if (popup == null) {
                LogUpload.getLog(this, ReportUtil.param(8, String.valueOf(dataBeans.get(i).getId()), 0, 4, 0));
                popup = new PopupUtils();

                TextView num = view1.findViewById(R.id.num);               //数字
                RecyclerView recyclerview = view1.findViewById(R.id.recyclerview);
                ImageView close = view1.findViewById(R.id.close);
                TextView text = view1.findViewById(R.id.text);
                TextView obey = view1.findViewById(R.id.obey);
                ImageView img_doubt = view1.findViewById(R.id.img_doubt);

                recyclerview.setLayoutManager(new LinearLayoutManager(this));

                // words and title are switched to this unit as soon as its list opens, before any
                // dictation starts.
                words = dataBeans.get(i).getWords();
                title = dataBeans.get(i).getName();

                UnitFavoriteAdapter adapter1 = new UnitFavoriteAdapter(this, words);
                recyclerview.setAdapter(adapter1);
                // The count comes from the unit's own number field, not from words.size().
                num.setText("( " + dataBeans.get(i).getNumber() + "词" + " )");
                text.setText(dataBeans.get(i).getName());
                num.setOnClickListener(onClickDoubt);
                text.setOnClickListener(onClickDoubt);
                img_doubt.setOnClickListener(onClickDoubt);
                setAlp();

                popup.getPop(view1, constras);
                close.setOnClickListener(v -> {
                    popup.getDismiss();
                    popup = null;
                    getAlp();
                });

                // Dictation from the unit list closes the list popup first, then checks
                // membership. When membership passes, the loading popup appears before any
                // download starts, so the failure callbacks can close it.
                obey.setOnClickListener(v -> {
                    popup.getDismiss();
                    popup = null;
                    getAlp();
                    record = "cell";
                    boolean vip = new OpenVipUtils().getVip(HeartActivity.this, "1", constras, 2);
                    if (vip) {
                        View view2 = LayoutInflater.from(HeartActivity.this).inflate(R.layout.layout_loadingpop, null);
                        popupUtils = new PopupUtils();
                        wordName.clear();
                        popupUtils.getPop(view2, constras);

                        // Same three passes as getTextObey: Chinese, then American, then English.
                        // The English pass refills wordName in word order and sets caption.
                        for (int j = 0; j < words.size(); j++) {
                            String chineseUrl = words.get(j).getChina_audio();//中文
                            if (chineseUrl != null) {
                                isChina = !(chineseUrl.contains("https") || chineseUrl.contains("http"));
                                if (chineseUrl.contains("https") || chineseUrl.contains("http")) {
                                    chinadownloadFile(chineseUrl, j, words.get(j).getWord(), dataBeans.get(i).getName());
                                }
                            } else {
                                isChina = true;
                            }
                        }
                        for (int j = 0; j < words.size(); j++) {
                            String amUrl = words.get(j).getAm_audio();                         //美音
                            if (amUrl != null) {
                                isAm = !(amUrl.contains("https") || amUrl.contains("http"));
                                if (amUrl.contains("https") || amUrl.contains("http")) {
                                    amdownloadFile(amUrl, j, words.get(j).getWord(), dataBeans.get(i).getName());
                                }
                            } else {
                                isAm = true;
                            }
                        }
                        for (int j = 0; j < words.size(); j++) {
                            wordName.add(words.get(j).getWord());                           //单词名称
                            String enurl = words.get(j).getAudio();                               //英文
                            if (enurl != null) {
                                isUk = !(enurl.contains("https") || enurl.contains("http"));
                                if (enurl.contains("https") || enurl.contains("http")) {
                                    downloadFile(enurl, j, words.get(j).getWord(), dataBeans.get(i).getName());
                                }
                            } else {
                                isUk = true;
                            }
                        }
                        // Opens the dictation now if no download was needed; otherwise the
                        // callbacks for the last index do it.
                        getObey();
                    }
                });

                // Tapping a word in the list enlarges its picture.
                adapter1.setOnItemClick(i12 -> imgUp(i12));
            }
        }
    }

    /**
     * 点击放大图片
     */
    public void imgUp(int i) {
        // Looks up the picture in words at position i, so it shows the current unit's words. Its
        // popup is a local that no other code dismisses.
        View view1 = LayoutInflater.from(this).inflate(R.layout.img_magnify, null);
        ImageView img = view1.findViewById(R.id.img);
        ImageView close = view1.findViewById(R.id.close);
        Glide.with(this).load(words.get(i).getPicture()).into(img);
        PopupUtils popupUtils = new PopupUtils();
        popupUtils.getPop(view1, constras);
        close.setOnClickListener(view -> popupUtils.getDismiss());
    }
    /** ****************************************************************************播放详情********************************************************** */

    /**
     * 判定英美中文音频是否下载完成，完成后进入听写
     */
    public synchronized void getObey() {
        // Favourites start no Chinese downloads, so any record other than "cell" marks Chinese
        // ready here.
        if (!record.equals("cell")) {
            isChina = true;
        }
        // All three languages must be ready. For example, after a unit dictation with remote audio
        // in all three languages, it runs only when the third last-index callback arrives.
        if (isAm && isUk && isChina) {
            // Resetting the flags first means a repeated call with no new downloads cannot open a
            // second dictation.
            isAm = false;
            isUk = false;
            isChina = false;
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
            if (popup != null) {
                popup.getDismiss();
                popup = null;
            }
            // getObey can run on an OkHttp callback thread, so the window brightness is restored
            // on the UI thread.
            runOnUiThread(() -> getAlp());
            Intent intent = new Intent(HeartActivity.this, ObeyActivity.class);
            // Settings go as the current field values, including any forced mode 2 or any unsaved
            // popup picks.
            intent.putStringArrayListExtra("name", wordName);
            intent.putExtra("model", model);
            intent.putExtra("art", art);
            intent.putExtra("time", time);
            intent.putExtra("num", num);
            intent.putExtra("order", order);
            intent.putExtra("record", record);

            // A unit dictation sends its word beans and the unit name. Favourites send their beans
            // and a fixed title.
            if (record.equals("cell")) {
                intent.putExtra("words", ((Serializable) words));
                intent.putExtra("title", caption);
            } else {
                intent.putExtra("words", ((Serializable) datas));
                intent.putExtra("title", "自定义词表");
            }
            startActivity(intent);
        }
    }

    /**
     * A download that could not be read closes the loading popup and says so, on the UI thread
     * and only while the screen is still there.
     */
    private void readFailed() {
        // Runs the popup and toast work on the UI thread because the callers are download
        // callbacks. Once the activity is destroyed it does nothing.
        if (!ContextUtil.isDestroy(HeartActivity.this)) {
            runOnUiThread(() -> {
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
                ToastUtils.show(HeartActivity.this, "资源获取失败");
            });
        }
    }

    /**
     * 下载中文声音
     */
    private void chinadownloadFile(String url, int i, String name, String title) {
        // Each download builds its own client: 2-second connect, read and write timeouts and no
        // retry on connection failure, so a slow or dropped link fails fast.
        ConnectionPool connectionPool = new ConnectionPool(30, 60000, TimeUnit.MILLISECONDS);
        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .readTimeout(2000, TimeUnit.MILLISECONDS)
                .writeTimeout(2000, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2000, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, not the UI
        // thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The Chinese flag and the toast change only while the loading popup is open.
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                    isChina = true;
                    if(!ContextUtil.isDestroy(HeartActivity.this)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(HeartActivity.this, "资源获取失败");
                            }
                        });
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Copies the body in 4 KB chunks into the unit's directory under the app's private
                // external storage.
                byte[] fileReader = new byte[4096];
                //获取地址
                FileManager fileManager = new FileManager();
                String pathUrl =
                        fileManager.getExternalStoragePrivateFilePath(HeartActivity.this, "auio/" + title);
                String url_html = Tools.isExistDir_html(pathUrl);
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    response.body().contentLength();
                    // The file name is "ch" + word + ".mp3", cut after its last "/". For example,
                    // the word "a/b" becomes "b.mp3".
                    File file = new File(url_html, getNameFromUrl("ch" + name + ".mp3"));
                    outputStream = new FileOutputStream(file);

                    int read;
                    while ((read = inputStream.read(fileReader)) != -1) {
                        outputStream.write(fileReader, 0, read);
                    }
                    outputStream.flush();
                } catch (Exception e) {
                    // A read or write error skips the completion check below.
                    e.printStackTrace();
                    readFailed();
                    return;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

                Log.e("--8--", this.getClass().getName());
                // Clears the directory when it holds an entry whose name ends with "audio".
                deleteOldData(pathUrl);
                // Only the callback for the last index marks Chinese ready and calls getObey; the
                // earlier indexes only write their files. For example, with three words, index 2's
                // callback sets the flag whenever it finishes.
                if (record.equals("cell")) {
                    if (words.size() == i + 1) {
                        isChina = true;
                        getObey();
                    }
                } else {
                    if (datas.size() == i + 1) {
                        isChina = true;
                        getObey();
                    }
                }
            }
        });
    }

    /**
     * 下载美音声音
     */
    private void amdownloadFile(String url, int i, String name, String Caption) {
        // The American-audio twin of chinadownloadFile: the file prefix is "am" and the directory
        // is named after Caption.
        ConnectionPool connectionPool = new ConnectionPool(30, 60000, TimeUnit.MILLISECONDS);
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(2000, TimeUnit.MILLISECONDS)
                .writeTimeout(2000, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2000, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Here the flag, popup and toast are all handled on the UI thread, and only while
                // the activity exists and a loading popup is open.
                if(!ContextUtil.isDestroy(HeartActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (popupUtils != null) {
                                popupUtils.getDismiss();
                                popupUtils = null;
                                isAm = true;
                                ToastUtils.show(HeartActivity.this, "资源获取失败");
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] fileReader = new byte[4096];
                //获取地址
                FileManager fileManager = new FileManager();
                String pathUrl =
                        fileManager.getExternalStoragePrivateFilePath(HeartActivity.this, "auio/" + Caption);
                String url_html = Tools.isExistDir_html(pathUrl);
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    response.body().contentLength();
                    // "am" + word + ".mp3", cut after its last "/" the same way.
                    File file = new File(url_html, getNameFromUrl("am" + name + ".mp3"));
                    outputStream = new FileOutputStream(file);
                    int read;

                    while ((read = inputStream.read(fileReader)) != -1) {
                        outputStream.write(fileReader, 0, read);
                    }
                    outputStream.flush();
                } catch (Exception e) {
                    // A read or write error skips the completion check below.
                    e.printStackTrace();
                    readFailed();
                    return;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

                Log.e("--8--", this.getClass().getName());
                deleteOldData(pathUrl);
                // Last index only, as in the Chinese download. The list checked is words for
                // "cell" and datas otherwise.
                if (record.equals("cell")) {
                    if (words.size() == i + 1) {
                        isAm = true;
                        getObey();
                    }
                } else {
                    if (datas.size() == i + 1) {
                        isAm = true;
                        getObey();
                    }
                }
            }
        });
    }

    /**
     * 下载英音声音
     */
    private void downloadFile(String url, int i, String name, String Caption) {
        // Saved on the calling thread before the request, so getObey sends the last unit name
        // passed here as the dictation title.
        caption = Caption;
        ConnectionPool connectionPool = new ConnectionPool(30, 60000, TimeUnit.MILLISECONDS);
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(2000, TimeUnit.MILLISECONDS)
                .writeTimeout(2000, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2000, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url).get()
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The British flag and the toast change only while a loading popup is open; the
                // toast is shown on the UI thread.
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                    isUk = true;
                    runOnUiThread(() -> ToastUtils.show(HeartActivity.this, "资源获取失败"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] fileReader = new byte[4096];
                //获取地址
                FileManager fileManager = new FileManager();
                String pathUrl =
                        fileManager.getExternalStoragePrivateFilePath(HeartActivity.this, "auio/" + Caption);
                String url_html = Tools.isExistDir_html(pathUrl);
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    response.body().contentLength();
                    // British audio is saved as the bare word + ".mp3" with no prefix.
                    File file = new File(url_html, getNameFromUrl(name + ".mp3"));
                    outputStream = new FileOutputStream(file);
                    int read;
                    while ((read = inputStream.read(fileReader)) != -1) {
                        outputStream.write(fileReader, 0, read);
                    }
                    outputStream.flush();
                } catch (Exception e) {
                    // A read or write error skips the completion check below.
                    e.printStackTrace();
                    readFailed();
                    return;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

                Log.e("--8--", this.getClass().getName());
                deleteOldData(pathUrl);
                // The last index sets isUk and calls getObey, the same as the other two downloads.
                if (record.equals("cell")) {
                    if (words.size() == i + 1) {
                        isUk = true;
                        getObey();
                    }
                } else {
                    if (datas.size() == i + 1) {
                        isUk = true;
                        getObey();
                    }
                }
            }
        });
    }

    /**
     * 字符串获取截取的后一段
     */
    private String getNameFromUrl(String url) {
        // Returns the text after the last "/". With no "/", lastIndexOf gives -1, so the whole
        // string comes back: "cat.mp3" stays "cat.mp3".
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * 删除旧数据
     */
    private void deleteOldData(String path) {
        // For each entry whose name ends with "audio", it calls Tools.deleteDirectory on the whole
        // path, not only on that entry.
        for (File data : Tools.getFilesInDirectory(path)) {
            if (data.getName().endsWith("audio")) {
                Tools.deleteDirectory(path);
                try {
                    Log.e("--9--", this.getClass().getName());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getPro receives ScheduleBen events from this registration until onDestroy.
        EventBus.getDefault().register(this);
        // Registration happens before super.onCreate, so events that arrive during the base setup
        // already reach getPro.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so getPro gets no events for a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int setLayoutId() {
        // The layout whose views the @BindView fields refer to.
        return R.layout.fragment_heart;
    }
}
