/*
 * Profile-editing screen for the signed-in user. It reads the stored avatar URL, nickname, sex,
 * birthday and school grade from SharedPrefrenceUtils, shows them, and lets each one be changed
 * through a bottom popup or the name field. Each change calls mPresenter.getData with request id
 * 19, with one field filled and the others "0". The field type records which change is in flight
 * ("1" sex, "2" birthday, "3" grade, "4" name), so netSuccess knows which view and stored value to
 * update when the result code is "0". Popups dim the window with setAlp and undim it with getAlp,
 * while a loading popup in popupUtils1 covers each request until netSuccess or netFailed. The
 * avatar path checks runtime permissions, takes an image from the gallery or camera and uploads it
 * with OkHttpUtils.
 */
package com.elvania.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.constants.ServerAddressConfig;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.CircleImageView;
import com.elvania.android.utils.PickerView;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.RealPathFromUriUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zyp.cardview.YcCardView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class ChangeInfoActivity extends BaseMvpActivitys {


    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.head)
    CircleImageView head;//头像
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.name)
    RelativeLayout name;//姓名
    @BindView(R.id.sex)
    RelativeLayout sex;//性别
    @BindView(R.id.birthday)
    RelativeLayout birthday;//出生日期
    @BindView(R.id.age)
    RelativeLayout age;//年级
    @BindView(R.id.site)
    EditText site;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.img_next_sr)
    ImageView imgNextSr;
    @BindView(R.id.img_next_sex)
    ImageView imgNextSex;
    @BindView(R.id.center)
    ConstraintLayout center;
    @BindView(R.id.text_age)
    TextView textAge;
    @BindView(R.id.img_next_name)
    ImageView imgNextName;
    @BindView(R.id.gander)
    TextView gander;
    @BindView(R.id.dates)
    TextView dates;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.nianji)
    YcCardView nianji;
    @BindView(R.id.ll)
    YcCardView ll;
    @BindView(R.id.relat1)
    RelativeLayout relat1;
    /**
     * Sex popup. A new one is created on every tap, and the field keeps the latest so netSuccess
     * can dismiss it after a sex save.
     */
    private PopupUtils popupUtils;
    /**
     * Date popup, dismissed by netSuccess after a successful birthday save (type "2").
     */
    private PopupUtils timepopupUtil;
    /**
     * Grade popup, dismissed by netSuccess after a successful grade save (type "3").
     */
    private PopupUtils agepopupUtils;

    /**
     * Image file to upload. onActivityResult sets it from the gallery path or from the camera JPEG
     * it writes. getUpload reads it for the multipart part and for the path it stores under
     * "mfile".
     */
    private File mFile;
    /**
     * Picks the source: true opens the gallery and false opens the camera. The chooser buttons set
     * it before downloadZIP reads it.
     */
    private boolean isck = true;
    /**
     * True while the year, month or day wheel has not been moved since the last successful save or
     * cancel.
     */
    private boolean isYer = true;
    private boolean isMonth = true;
    private boolean isDay = true;
    /**
     * Last values reported by the year, month and day wheels. The date confirm button reads one
     * only when its matching flag is false.
     */
    private String myer;
    private String mmonth;
    private String mday;
    /**
     * Sex value sent with the sex request and then shown and stored on success. It holds either
     * the wheel text or a Chinese label mapped back from the displayed resource text.
     */
    private String sexs;
    /**
     * Stored birthday string. setUpView loads it, the date popup splits it on "-", and a
     * successful date save replaces it.
     */
    private String birthdey;
    private String ag;
    /**
     * Year, month and day parts of the date the popup starts from. They are filled when the date
     * popup opens and read by its confirm button for any wheel that was not moved.
     */
    private String[] split;
    /**
     * Shared by the date and grade popups. For dates it holds the "y-m-d" string sent to the
     * server, which netSuccess reads again for type "2".
     */
    private String str;
    /**
     * Grade label that netSuccess shows and stores under "level" after a grade save.
     */
    private String TextAges;
    /**
     * Loading popup shown before each request and dismissed in netSuccess or netFailed.
     */
    private PopupUtils popupUtils1;
    /**
     * Grade labels filled in setUpView. Their order sets the wheel order, and the grade popup
     * preselects an entry by matching its text.
     */
    List<String> data = new ArrayList<>();


    /**
     * Tag for the request in flight. While it is "0", netSuccess updates no field.
     */
    private String type = "0";
    /**
     * Set when the sex wheel moves and cleared after that value is sent. It decides whether sexs
     * comes from the wheel or from the text gander currently shows.
     */
    private boolean issexs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_change_info;

    }


    /**
     * Reads the stored profile once, fills the views and attaches every listener. The user id mid
     * is read here and captured by all the profile requests below.
     */
    @Override
    public void setUpView() {
        final String mid = SharedPrefrenceUtils.getString(this, "ID");
        String youeryuan = getResources().getString(R.string.youeryuan);
        String yi = getResources().getString(R.string.yinianji);
        String er = getResources().getString(R.string.ernianji);
        String san = getResources().getString(R.string.sannianji);
        String si = getResources().getString(R.string.sinianji);
        String wu = getResources().getString(R.string.wunianji);
        String liu = getResources().getString(R.string.liunianji);
        String qi = getResources().getString(R.string.qinianji);
        String ba = getResources().getString(R.string.banianji);
        String jiu = getResources().getString(R.string.jiunianji);
        String ys = getResources().getString(R.string.高中一年级);
        String es = getResources().getString(R.string.高中二年级);
        String ss = getResources().getString(R.string.高中三年级);

        // Kindergarten comes first, then grades one to nine, then high-school years one to three.
        // The grade popup relies on this order for both the wheel and setSelected.
        data.add(youeryuan);
        data.add(yi);
        data.add(er);
        data.add(san);
        data.add(si);
        data.add(wu);
        data.add(liu);
        data.add(qi);
        data.add(ba);
        data.add(jiu);
        data.add(ys);
        data.add(es);
        data.add(ss);
        String photo = SharedPrefrenceUtils.getString(this, "photo");
        String name = SharedPrefrenceUtils.getString(this, "name");
        birthdey = SharedPrefrenceUtils.getString(this, "birthday");
        String level = SharedPrefrenceUtils.getString(this, "level");//年级


        String sex = SharedPrefrenceUtils.getString(this, "sex");//性别


        // For a language containing "zh", the stored level text is shown as it is, or the "please
        // choose" resource when it is empty. Otherwise a stored Chinese label is mapped to its
        // resource string; a level matching none of the thirteen leaves textAge with its layout
        // text.
        if (getResources().getConfiguration().locale.getLanguage().contains("zh")) {

            if (level.isEmpty()) {
                textAge.setText(R.string.请选择);
            } else {
                textAge.setText(level);
            }
        } else {
            if (level.equals("幼儿园")) textAge.setText(youeryuan);
            if (level.equals("一年级")) textAge.setText(yi);
            if (level.equals("二年级")) textAge.setText(er);
            if (level.equals("三年级")) textAge.setText(san);
            if (level.equals("四年级")) textAge.setText(si);
            if (level.equals("五年级")) textAge.setText(wu);
            if (level.equals("六年级")) textAge.setText(liu);
            if (level.equals("七年级")) textAge.setText(qi);
            if (level.equals("八年级")) textAge.setText(ba);
            if (level.equals("九年级")) textAge.setText(jiu);
            if (level.equals("高中一年级")) textAge.setText(ys);
            if (level.equals("高中二年级")) textAge.setText(es);
            if (level.equals("高中三年级")) textAge.setText(ss);
        }


        Glide.with(this).load(photo).into(head);
        // Any 年, 月 or 日 characters are removed before display, so a stored "2010-5-10" is shown
        // unchanged.
        if (birthdey.isEmpty()) {
            dates.setText(R.string.请选择);
        } else {
            String replace = birthdey.replaceAll("年", "").replaceAll("月", "").replaceAll("日", "");
            dates.setText(replace);
        }
        // With LANGUAGE "1" the stored sex text is shown directly, falling back to the baomi
        // resource when it is empty. Otherwise only "男" and "女" map to their resources, and
        // anything else, including empty, shows baomi.
        if (SharedPrefrenceUtils.getString(this, "LANGUAGE").equals("1")) {
            if (sex.isEmpty()) {
                gander.setText(R.string.baomi);
            } else {
                gander.setText(sex);
            }
        } else {
            if (sex.equals("男")) {
                gander.setText(R.string.nan);
            } else if (sex.equals("女")) {
                gander.setText(R.string.nv);
            } else {
                gander.setText(R.string.baomi);
            }
        }

        site.setText(name);


        retu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // this.sex names the row view, because the local String sex shadows the field inside
        // setUpView.
        this.sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard and hides the name cursor before the popup covers the
                // screen.
                hide();

                View sexView = LayoutInflater.from(ChangeInfoActivity.this).inflate(R.layout.sex_pop, null);
                popupUtils = new PopupUtils();
                setAlp();
                popupUtils.getBottom(sexView, center);

                TextView no = sexView.findViewById(R.id.no);
                TextView yes = sexView.findViewById(R.id.yes);


                PickerView picker_sex = (PickerView) sexView.findViewById(R.id.picker_sex);

                // The wheel items are fixed Chinese labels whatever the locale. The preselection
                // loop below therefore only matches when gander shows one of these exact strings.
                ArrayList<String> seys = new ArrayList<>();//获取一个数组
                seys.add("男");
                seys.add("保密");
                seys.add("女");

                picker_sex.setData(seys);

                for (int i = 0; i < seys.size(); i++) {
                    String s = seys.get(i);
                    if (gander.getText().toString().equals(s)) {
                        picker_sex.setSelected(i);
                    }
                }
                // issexs turns true only when the wheel actually moves, so confirming without
                // moving takes the branch below that reads gander.
                picker_sex.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        issexs = true;
                        ChangeInfoActivity.this.sexs = text;
                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAlp();
                        popupUtils.getDismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // type must be set before the request so that netSuccess runs the sex
                        // branch for this reply.
                        type = "1";
                        View pop = LayoutInflater.from(ChangeInfoActivity.this).inflate(R.layout.layout_loadingpop, null);
                        popupUtils1 = new PopupUtils();
                        popupUtils1.getPop(pop, center);
                        // When the wheel moved, the selected text is sent. Otherwise the displayed
                        // text is mapped back from the localized resources to a Chinese label; for
                        // example, the nan resource text becomes "男". Text matching no resource is
                        // sent as it is.
                        if (issexs) {
                            // The getData arguments are request id 19 and the user id, then name,
                            // sex and birthday slots; the grade goes in the eighth position. Every
                            // slot not being changed gets "0".
                            mPresenter.getData(19, mid, "0", sexs, "0", "0", "0", "0", "0", "0");
                            issexs = false;
                        } else {
                            sexs = gander.getText().toString();
                            if (sexs.equals(getString(R.string.nan))) {
                                sexs = "男";
                            } else if (sexs.equals(getString(R.string.nv))) {
                                sexs = "女";
                            } else if (sexs.equals(getString(R.string.baomi))) {
                                sexs = "保密";
                            }
                            mPresenter.getData(19, mid, "0", sexs, "0", "0", "0", "0", "0", "0");
                        }
                    }
                });

            }
        });

        // The label and the avatar both open the same photo chooser.
        tv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHead();
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHead();
            }
        });

        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                View timeview = LayoutInflater.from(ChangeInfoActivity.this).inflate(R.layout.layout_datepop, null);
                PickerView picker_year = timeview.findViewById(R.id.year);
                PickerView picker_month = timeview.findViewById(R.id.month);
                PickerView picker_day = timeview.findViewById(R.id.day);
                TextView no = timeview.findViewById(R.id.no);
                TextView yes = timeview.findViewById(R.id.yes);

                /***日期***/

                TimeUtils timeUtils = new TimeUtils();
                // The first four characters of TimeUtils.getTime are used as the current year Y.
                // The loop then adds 51 entries, Y-50 up to Y, oldest first.
                String time = timeUtils.getTime();
                String substring = time.substring(0, 4);

                ArrayList<String> yers = new ArrayList<>();
                ArrayList<String> months = new ArrayList<>();
                ArrayList<String> days = new ArrayList<>();
                //先加载年份
                for (int i = 50; i >= 0; i--) {
                    yers.add(Integer.parseInt(substring) - i + "");
                }
                //加载月份
                for (int i = 1; i < 13; i++) {
                    // Months 1 to 12 and days 1 to 31 are plain numbers without leading zeros, and
                    // the day wheel offers 31 days for every month.
                    months.add(i + "");
                }
                //加载日期
                for (int i = 1; i < 32; i++) {
                    days.add(i + "");
                }

                picker_year.setData(yers);//年
                picker_month.setData(months);//月
                picker_day.setData(days);//日

                // The start date comes from the stored birthday only when a date is shown. A value
                // of 7 characters or fewer gets "-01" appended so it still splits into three
                // parts, e.g. "2010-5" becomes ["2010","5","01"]. With no date shown, the wheels
                // start at "2010-5-10".
                if (!dates.getText().toString().equals(getString(R.string.请选择))) {
                    if (birthdey.length() > 7) {
                        split = birthdey.split("-");

                    } else {
                        String s = birthdey + "-" + "01";
                        split = s.split("-");
                    }


                } else {

                    split = "2010-5-10".split("-");
                }
                // Each wheel is preselected by exact text match with its part. A part that matches
                // nothing leaves that wheel at its default position.
                String s = split[0];

                for (int i = 0; i < yers.size(); i++) {
                    String s1 = yers.get(i);

                    if (s.equals(s1)) {
                        picker_year.setSelected(i);
                    }
                }


                for (int i = 0; i < months.size(); i++) {
                    String s1 = months.get(i);
                    if (split[1].equals(s1)) {
                        picker_month.setSelected(i);
                    }

                }
                for (int i = 0; i < days.size(); i++) {
                    String s1 = days.get(i);
                    if (split[2].equals(s1)) {

                        picker_day.setSelected(i);
                    }
                }


                // The popup is shown only after the wheels have their data and selections.
                timepopupUtil = new PopupUtils();
                timepopupUtil.getBottom(timeview, center);
                setAlp();

                // Each wheel listener stores its value and clears its flag, so the confirm button
                // knows which parts to take from the wheels.
                picker_year.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        isYer = false;
                        myer = text;

                    }
                });
                picker_month.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        isMonth = false;
                        mmonth = text;

                    }
                });
                picker_day.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        isDay = false;
                        mday = text;

                    }
                });

                // Cancel sets all three flags back to true. myer, mmonth and mday keep their old
                // values, but nothing reads them while the flags are true.
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isYer = true;
                        isMonth = true;
                        isDay = true;
                        getAlp();
                        timepopupUtil.getDismiss();
                    }
                });

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        View pop = LayoutInflater.from(ChangeInfoActivity.this).inflate(R.layout.layout_loadingpop, null);
                        popupUtils1 = new PopupUtils();
                        popupUtils1.getPop(pop, center);

                        // The eight branches cover every combination of the three flags. Each part
                        // comes from its wheel if that wheel moved, otherwise from split. For
                        // example, starting from "2010-5-10" and moving only the day wheel to "20"
                        // gives "2010-5-20".
                        if (isYer == true && isMonth == true && isDay == true) {
                            str = split[0] + "-" + split[1] + "-" + split[2];
                        } else if (isYer == false && isMonth == false && isDay == false) {
                            str = myer + "-" + mmonth + "-" + mday;
                        } else if (isYer == true && isMonth == true && isDay == false) {
                            str = split[0] + "-" + split[1] + "-" + mday;
                        } else if (isYer == true && isMonth == false && isDay == true) {
                            str = split[0] + "-" + mmonth + "-" + split[2];
                        } else if (isYer == false && isMonth == true && isDay == true) {
                            str = myer + "-" + split[1] + "-" + split[2];
                        } else if (isYer == true && isMonth == false && isDay == false) {
                            str = split[0] + "-" + mmonth + "-" + mday;
                        } else if (isYer == false && isMonth == true && isDay == false) {
                            str = myer + "-" + split[1] + "-" + mday;
                        } else if (isYer == false && isMonth == false && isDay == true) {
                            str = myer + "-" + mmonth + "-" + split[2];
                        }
                        // The same 年/月/日 stripping is applied again to str in netSuccess, so the
                        // shown and stored date equals what was sent.
                        type = "2";
                        String replace = str.replaceAll("年", "").replaceAll("月", "").replaceAll("日", "");

                        mPresenter.getData(19, mid, "0", "0", replace, "0", "0", "0", "0", "0");

                    }
                });

            }
        });

        age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hide();


                View aegs = LayoutInflater.from(ChangeInfoActivity.this).inflate(R.layout.area_pop, null);

                PickerView picker_time = (PickerView) aegs.findViewById(R.id.minute_pv);

                TextView no = aegs.findViewById(R.id.no);
                TextView yes = aegs.findViewById(R.id.yes);

                picker_time.setData(data);

                // The starting grade is the current textAge text, and ag is set to it, so
                // confirming without moving the wheel sends that grade. Only when the text is
                // literally "请选择" does the wheel start at "幼儿园", leaving ag with whatever value it
                // already had.
                if (!textAge.getText().toString().equals("请选择")) {
                    ag = textAge.getText().toString();
                    str = textAge.getText().toString();
                } else {
                    str = "幼儿园";
                }


                for (int i = 0; i < data.size(); i++) {
                    String s = data.get(i);
                    if (str.equals(s)) {

                        picker_time.setSelected(i);
                    }
                }


                agepopupUtils = new PopupUtils();
                agepopupUtils.getBottom(aegs, center);
                setAlp();
                picker_time.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {

                        ChangeInfoActivity.this.ag = text;
                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAlp();

                        agepopupUtils.getDismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        View pop = LayoutInflater.from(ChangeInfoActivity.this).inflate(R.layout.layout_loadingpop, null);
                        popupUtils1 = new PopupUtils();
                        popupUtils1.getPop(pop, center);
                        type = "3";
                        // ag is null only if the wheel was never moved and the popup never opened
                        // with a grade shown. In that case "幼儿园" is sent, and TextAges becomes the
                        // kindergarten resource or the text already shown.
                        if (ag == null) {

                            if (textAge.getText().toString().equals("请选择")) {
                                TextAges = youeryuan;
                            } else {
                                TextAges = textAge.getText().toString();
                            }
                            mPresenter.getData(19, mid, "0", "0", "0", "0", "0", "幼儿园", "0", "0");
                        } else {
                            // TextAges keeps the localized label for display, while ag is mapped
                            // back to its Chinese label for the request; the grade-one resource
                            // text, for example, becomes "一年级". Text matching none of the thirteen
                            // labels is sent unchanged.
                            TextAges = ag;
                            if (ag.equals(youeryuan)) {
                                ag = "幼儿园";
                            } else if (ag.equals(yi)) {
                                ag = "一年级";
                            } else if (ag.equals(er)) {
                                ag = "二年级";
                            } else if (ag.equals(san)) {
                                ag = "三年级";
                            } else if (ag.equals(si)) {
                                ag = "四年级";
                            } else if (ag.equals(wu)) {
                                ag = "五年级";
                            } else if (ag.equals(liu)) {
                                ag = "六年级";
                            } else if (ag.equals(qi)) {
                                ag = "七年级";
                            } else if (ag.equals(ba)) {
                                ag = "八年级";
                            } else if (ag.equals(jiu)) {
                                ag = "九年级";
                            } else if (ag.equals(ys)) {
                                ag = "高中一年级";
                            } else if (ag.equals(es)) {
                                ag = "高中二年级";
                            } else if (ag.equals(ss)) {
                                ag = "高中三年级";
                            }
                            mPresenter.getData(19, mid, "0", "0", "0", "0", "0", ag, "0", "0");
                        }

                    }
                });

            }

        });

        // Every space is removed, not just those at the ends, so " A B " is sent as "AB". If
        // nothing is left, only a toast is shown and no request is made.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s1 = site.getText().toString();
                String replace = s1.replaceAll(" ", "");

                if (replace.length() > 0) {

                    View s = LayoutInflater.from(ChangeInfoActivity.this).inflate(R.layout.layout_loadingpop, null);
                    popupUtils1 = new PopupUtils();
                    popupUtils1.getPop(s, center);
                    type = "4";
                    mPresenter.getData(19, mid, replace, "0", "0", "0", "0", "0", "0", "0");
                } else {
                    ToastUtils.show(ChangeInfoActivity.this, "请输入昵称");
                }


            }
        });
        // Clears the name field.
        imgNextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                site.setText(null);

            }
        });

        // Shows the cursor again on touch-down after hide turned it off. Returning false lets the
        // EditText still handle the touch, so it takes focus and opens the keyboard.
        site.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    site.setCursorVisible(true);// 再次点击后获取焦点

                }

                return false;
            }
        });


    }

    /**
     * Hides the keyboard using the name field's window token and hides its cursor. Each
     * popup-opening listener calls it first.
     */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(site.getWindowToken(), 0);
        site.setCursorVisible(false);// 失去焦点

    }

    /**
     * 更新头像
     **/
    private void updateHead() {

        // Uses the decor view's window token so the keyboard closes whichever view holds focus.
        View decorView = getWindow().peekDecorView();
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_photo_choose_dialog, null);


        Button btnPicture = inflate.findViewById(R.id.btn_picture);//图片
        Button btnPhoto = inflate.findViewById(R.id.btn_photo);//拍照
        Button btnCancle = inflate.findViewById(R.id.btn_cancle);//取消


        // Dims the window and then shows the chooser at the bottom of center. All three buttons
        // restore clickability, undim and dismiss it.
        setAlp();
        final PopupUtils utils = new PopupUtils();
        utils.getBottom(inflate, center);


        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                head.setClickable(true);
                getAlp();
                utils.getDismiss();
            }
        });

        btnPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isck is set before downloadZIP because that method reads it to choose between
                // gallery and camera.
                isck = true;
                head.setClickable(true);
                getAlp();
                utils.getDismiss();
                downloadZIP();
            }
        });

        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isck = false;
                head.setClickable(true);
                getAlp();
                utils.getDismiss();
                getPicFromCamera();//拍照
            }
        });


    }


    /**
     * Routes through downloadZIP, which checks permissions and opens the camera because isck is
     * false.
     */
    private void getPicFromCamera() {
        downloadZIP();

    }


    //图片上传方法
    public void getUpload() {
        // Sends a multipart POST with the image under the part name "file" and the user id as
        // "userid". Any response counts as success: a toast is shown and the file path is stored
        // under "mfile". mFile must be set before this runs.
        String mid = SharedPrefrenceUtils.getString(ChangeInfoActivity.this, "ID");
        String url = ServerAddressConfig.BASE_URL + "api/common/uploadheadimage";
        OkHttpUtils.post()
                .url(url)
                .addFile("file", mFile.getName(), mFile)
                .addParams("userid", mid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.show(ChangeInfoActivity.this, R.string.头像上传失败);

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        ToastUtils.show(ChangeInfoActivity.this, R.string.头像上传成功);
                        SharedPrefrenceUtils.saveString(ChangeInfoActivity.this, "mfile", mFile.getPath());
                    }
                });


    }

    /**
     * On API 23 and later, collects the permissions not yet granted. If any are missing it
     * requests the whole array with code 101 and starts neither intent. Below API 23 it goes
     * straight to the gallery or camera.
     */
    private void downloadZIP() {
        List<String> mPermissionList = new ArrayList<>();//申请权限容器
        String[] permissions = new String[]{//获得所需的权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,

                Manifest.permission.CAMERA};


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();

            for (int i = 0; i < permissions.length; i++) {

                int ret = ContextCompat.checkSelfPermission(this, permissions[i]);

                if (ret != PackageManager.PERMISSION_GRANTED) {

                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions, 101);

            } else {
                if (isck) {
                    getPicFromLocal();
                } else {
                    openCamera();
                }
            }

        } else {
            if (isck) {
                getPicFromLocal();
            } else {
                openCamera();
            }
        }

    }

    /**
     * 打开相册
     **/
    private void getPicFromLocal() {
        // Opens an image picker; the chosen URI comes back to onActivityResult with request code
        // 1.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, 1);
    }

    /**
     * 打开相机
     **/

    private void openCamera() {
        // No EXTRA_OUTPUT is given, so the result carries only a small bitmap in the "data" extra,
        // handled under request code 2.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 2);

    }

    /**
     * Halves the window alpha and sets FLAG_DIM_BEHIND while a popup is open. getAlp undoes both.
     */
    public void setAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Code 1 shows the picked URI in the avatar, resolves it to a file path with
     * RealPathFromUriUtils and uploads that file. Code 2 with RESULT_OK writes the camera bitmap
     * to a JPEG and uploads that file instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && data != null) {
            Uri uri = data.getData();
            Glide.with(this).load(uri).into(head);
            String file = RealPathFromUriUtils.getRealPathFromUri(this, uri);
            mFile = new File(file);
            getUpload();

        }
        if (requestCode == 2) {


            if (requestCode == 2 && resultCode == RESULT_OK) {
                if (data != null) {


                    // When external storage is not mounted, the method returns here before writing
                    // anything or calling super.
                    if (!Environment.getExternalStorageState().equals(

                            Environment.MEDIA_MOUNTED)) {
                        return;
                    }

                    // The file name is built from the current time with the "yyyyMMdd_hhmmss"
                    // pattern, where hh is the 12-hour clock, plus ".jpg".
                    DateFormat format = new DateFormat();
                    String string = format.format(
                            "yyyyMMdd_hhmmss",
                            Calendar.getInstance(Locale.CHINA)) + ".jpg";

                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    FileOutputStream fout = null;

                    File dir = new File("/sdcard/pintu/");

                    dir.mkdirs();// 创建文件夹
                    mFile = new File(dir, string);

                    try {
                        fout = new FileOutputStream(mFile);
                        // Writes the bitmap as JPEG at quality 100. The finally block flushes and
                        // closes the stream whether or not opening it failed.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                fout);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fout != null) {
                                fout.flush();
                                fout.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Shows the saved file in the avatar and then uploads it.
                    Glide.with(ChangeInfoActivity.this).load(mFile).into(head);
                    getUpload();

                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 背景变回来
     **/
    public void getAlp() {
        // Restores full window alpha and clears the dim flag set by setAlp.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

    }

    /**
     * Reloads the stored name when the screen returns from the background, so the field matches
     * the saved value.
     */
    @Override
    protected void onRestart() {
        String name = SharedPrefrenceUtils.getString(this, "name");
        site.setText(name);
        super.onRestart();

    }

    @Override
    public void setUpData() {


    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }


    /**
     * Only id 19 is handled. The loading and sex popups are dismissed and the window undimmed
     * whatever the result. When the result code is not "0", nothing else changes.
     */
    @Override
    public void netSuccess(int id, final Object[] obj) {

        switch (id) {
            case 19:
                if (popupUtils1 != null) {
                    popupUtils1.getDismiss();

                }
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                }


                getAlp();
                PublicBean publicBean = (PublicBean) obj[0];

                if (publicBean.getResultCode().equals("0")) {
                    // Shows and stores sexs exactly as sent, which is the wheel text or the
                    // Chinese label.
                    if (type.equals("1")) {
                        gander.setText(sexs);
                        SharedPrefrenceUtils.saveString(this, "sex", sexs);


                        getAlp();

                        if (popupUtils != null) {
                            popupUtils.getDismiss();
                        }
                    }
                    if (type.equals("2")) {

                        // Strips 年/月/日 from str the same way the request did, then updates the
                        // view, the birthdey field and the stored "birthday", so the next date
                        // popup splits the new value.
                        String replace = str.replaceAll("年", "").replaceAll("月", "").replaceAll("日", "");
                        dates.setText(replace);
                        birthdey = replace;
                        SharedPrefrenceUtils.saveString(this, "birthday", replace);

                        // The flags are reset after a successful save or a cancel. The next date
                        // popup then starts again from the stored birthday.
                        isYer = true;
                        isMonth = true;
                        isDay = true;
                        getAlp();

                        if (timepopupUtil != null) {
                            timepopupUtil.getDismiss();
                        }
                    }
                    // Shows the localized TextAges and stores it under "level". setUpView reads
                    // that key on the next launch.
                    if (type.equals("3")) {

                        getAlp();

                        if (agepopupUtils != null) {
                            agepopupUtils.getDismiss();
                        }
                        textAge.setText(TextAges);
                        SharedPrefrenceUtils.saveString(this, "level", TextAges);
                    }
                    // The name branch also closes the screen with finish after storing the name.
                    if (type.equals("4")) {
                        // This saves the edit text with spaces removed, as the request carried it.
                        String replace = site.getText().toString().replaceAll(" ", "");
                        SharedPrefrenceUtils.saveString(this, "name", replace);
                        finish();
                    }
                }
        }


    }

    /**
     * For id 19, only the loading popup is dismissed and the window undimmed. The sex, date or
     * grade popup stays open, and type keeps its value.
     */
    @Override
    public void netFailed(int id, Throwable throwable) {
        super.netFailed(id, throwable);
        if (id == 19) {
            if (popupUtils1 != null) {
                popupUtils1.getDismiss();
            }
            getAlp();
        }
    }
}
