/*
 * Drives a phone-number login screen with two panels, one for SMS-code login or registration and
 * one for phone plus password login, along with a guest entry and links to agreement pages.
 * setUpView wires the code panel, the sliding switch between panels, the agreement checkboxes that
 * gate the login buttons and a 60-second resend countdown, while setUpData wires the password
 * panel. Requests go out through mPresenter.getData with an integer tag, and replies return to
 * netSuccess or onFailed under that same tag. A successful login saves profile and membership
 * fields to SharedPrefrenceUtils, requests tag 15, then calls getPoint, which either finishes at
 * once or uploads a log line as tag 25, whose reply finishes the screen. The countdown flags, the
 * agreement flags, the loading popup, authType and jump_personinfo are shared between the click
 * handlers and the reply handlers.
 */
package com.elvania.android.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.google.gson.Gson;
import com.elvania.android.DealActivity;
import com.elvania.android.HomeActivity;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.Basebean;
import com.elvania.android.bean.FollowBean;
import com.elvania.android.bean.LogBean;
import com.elvania.android.bean.LoginBean;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.bean.RegisterBean;
import com.elvania.android.bean.StartBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.CircleImageView;
import com.elvania.android.utils.Md5Utils;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.RegexUtil;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/*
 *登录界面 2
 * */
public class AuthActivity extends BaseMvpActivitys {
    @BindView(R.id.en_unfold)
    ImageView enUnfold;
    @BindView(R.id.enpawPhone)
    EditText enpawPhone;
    @BindView(R.id.en_pwd_sure)
    ImageView enPwdSure;
    /**
     * Container of the SMS-code panel; it is the panel made visible in setUpView and is swapped
     * with enPwd by the enCodeQie and enPwdQie animations.
     */
    @BindView(R.id.en_code)
    ConstraintLayout enCode;
    /**
     * Container of the password panel; setUpView never shows it directly, it appears only after
     * the slide started by enCodeQie finishes.
     */
    @BindView(R.id.en_pwd)
    ConstraintLayout enPwd;
    @BindView(R.id.enpaws)
    EditText enpaws;
    @BindView(R.id.en_pwd_tvAlre)
    TextView enPwdTvAlre;
    @BindView(R.id.en_pwd_text)
    TextView enPwdText;
    @BindView(R.id.encodePhone)
    EditText encodePhone;
    @BindView(R.id.en_code_sure)
    ImageView enCodeSure;
    @BindView(R.id.en_code_tvAlre)
    TextView enCodeTvAlre;
    @BindView(R.id.en_code_tvAlreadyRead)
    TextView enCodeTvAlreadyRead;
    @BindView(R.id.entextcode)
    EditText entextcode;
    @BindView(R.id.engainCode)
    TextView engainCode;
    @BindView(R.id.en_code_rela)
    RelativeLayout enCodeRela;
    @BindView(R.id.en_code_text)
    TextView enCodeText;
    @BindView(R.id.en_code_qie)
    TextView enCodeQie;
    @BindView(R.id.en_code_login)
    Button enCodeLogin;
    @BindView(R.id.en_code_la)
    RelativeLayout enCodeLa;
    @BindView(R.id.en_pwd_qie)
    TextView enPwdQie;
    @BindView(R.id.en_pwd_rela)
    RelativeLayout enPwdRela;
    @BindView(R.id.en_pwd_la)
    RelativeLayout enPwdLa;
    /**
     * Slid along its x property by the panel-switch animators together with anime2; the code
     * panel's visibility follows this view.
     */
    @BindView(R.id.anime)
    ConstraintLayout anime;
    @BindView(R.id.en)
    ConstraintLayout en;
    /**
     * Moves in step with anime during each switch and is shown only while the password panel is
     * active.
     */
    @BindView(R.id.anime_2)
    ConstraintLayout anime2;
    @BindView(R.id.en_pwd_login)
    Button enPwdLogin;
    @BindView(R.id.retu)
    LinearLayout retu;
    //获得语言包
    private String savedLanguage;
    //判断是否勾选 登录 验证码
    private boolean isck = false;
    /**
     * Agreement flag of the code panel, toggled by enCodeSure; both code-panel text watchers and
     * enCodeLogin read it, while isck plays the same role for the password panel through
     * enPwdSure.
     */
    private boolean iscks = false;
    //判断当前显示密码
    boolean isload = true;
    @BindView(R.id.constras)
    ConstraintLayout constras;

    @BindView(R.id.img)
    CircleImageView img;
    //进入界面时的悬浮框 加载效果
    private PopupUtils popupUtils;
    //获得登录类型
    private String authType = "1";

    @BindView(R.id.en_casual)
    TextView enCasual;
    @BindView(R.id.casual)
    TextView casual;
    /**
     * Language code of the current configuration locale, set in setUpView; engainCode compares it
     * to "zh" to decide whether to toast the remaining countdown seconds.
     */
    private String language;
    private PopupWindow pop;
    /**
     * Taken from the login reply; after the log step, the value "1" additionally opens
     * AgeSelectActitivy before this screen finishes.
     */
    private String jump_personinfo;
    private PopupUtils codepop;
    /**
     * ba1/ba2 and back1/back2 are swapped by the panel animations: ba1 and ba2 show with the
     * password panel, back1 and back2 with the code panel.
     */
    @BindView(R.id.ba1)
    ImageView ba1;
    @BindView(R.id.ba2)
    ImageView ba2;
    @BindView(R.id.back1)
    ImageView back1;
    @BindView(R.id.back2)
    ImageView back2;
    /**
     * Subscription of the resend countdown started by goTimes; disPose ends it.
     */
    private Disposable mTimeObserver;
    /**
     * Gate for the get-code button: false from the tap that sends tag 1 until the countdown ends
     * or a failure reply calls codepop, so repeat taps send nothing.
     */
    private boolean isclick = true;
    /**
     * Countdown length in seconds; goTimes shows preTime minus the elapsed tick count.
     */
    private int preTime = 60;
    /**
     * Seconds left on the countdown as last shown, used in the toast shown when the button is
     * tapped while counting.
     */
    private int num;

    /**
     * Views are bound right after the base class runs its own onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Consumes the back key and closes this screen; every other key goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {//事件分发
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//返回键操作
            // When the "delete " preference holds "delete", it is cleared and HomeActivity is
            // opened before finishing; the key literal ends in a space and every read and write of
            // it in this class uses that exact literal.
            String delete = SharedPrefrenceUtils.getString(AuthActivity.this, "delete ");
            if (delete != null) {
                if (delete.equals("delete")) {
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "delete ", null);
                    Intent intent = new Intent(AuthActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Model object handed to the MVP base class; the presenter behind mPresenter works with it.
     */
    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_auth;
    }

    /**
     * Sets up the window, the guest entry, the agreement lines and all listeners of the code panel
     * and the panel switch.
     */
    @Override
    public void setUpView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep the default
        // status bar icons.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        savedLanguage = SharedPrefrenceUtils.getString(this, "LANGUAGE");
        // An empty or "no" value shows both guest entries and hides retu; the guest buttons store
        // "yes", so on later visits retu is shown and the guest entries are hidden.
        String firistlogin = SharedPrefrenceUtils.getString(this, "firstlogin");//判断进入是访客还是已经进入过的访客
        if (firistlogin.isEmpty() || firistlogin.equals("no")) {//首次进入显示游客入口
            enCasual.setVisibility(View.VISIBLE);
            casual.setVisibility(View.VISIBLE);
            retu.setVisibility(View.GONE);
        } else {
            retu.setVisibility(View.VISIBLE);
            enCasual.setVisibility(View.GONE);
            casual.setVisibility(View.GONE);
        }
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        //获取默认语言
        Locale locale = config.locale;
        //获取语言
        language = locale.getLanguage();
        //注册阅读和同意隐私协议
        if (language.contains("zh")) {
            // For a locale whose language contains "zh", enCodeTvAlre is hidden and getDeal builds
            // the code panel's agreement line; other locales get the English line from getEnDeal.
            enCodeTvAlre.setVisibility(View.GONE);
            getDeal();//汉语
        } else {
            getEnDeal();
        }
        // The password panel's agreement line is always built by getEnDeals, which picks the page
        // types per locale when a link is tapped.
        getEnDeals();
        // Only the code panel is made visible here; the password panel stays as the layout defines
        // it until enCodeQie is tapped.
        en.setVisibility(View.VISIBLE);
        anime.setVisibility(View.VISIBLE);
        enCode.setVisibility(View.VISIBLE);
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds,
        // hence the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.back));
        //跳转密码登录
        enCodeQie.setOnClickListener(view -> {
            runOnUiThread(() -> {
                // Switch to the password panel: both containers slide right from x 0 to 800 px
                // over 200 ms; only animator, the one moving anime, carries the end listener, and
                // since both share the same duration the swap happens once both are off to the
                // right.
                ObjectAnimator animator = ObjectAnimator.ofFloat(anime, "x", 0f, 800f);
                ObjectAnimator ani = ObjectAnimator.ofFloat(anime2, "x", 0f, 800f);
                animator.setDuration(200);
                ani.setDuration(200);
                animator.start();
                ani.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {//结束动画
                        anime.setVisibility(View.GONE);
                        enCode.setVisibility(View.GONE);
                        // Second half of the switch: both containers slide back from 800 px to 0
                        // while the code panel is hidden and the password panel, anime2 and the ba
                        // icons are shown in place of the back icons.
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(anime, "x", 800f, 0);
                        ObjectAnimator animators = ObjectAnimator.ofFloat(anime2, "x", 800f, 0);
                        animators.setDuration(200);
                        animator1.setDuration(200);
                        animators.start();
                        animator1.start();
                        enPwd.setVisibility(View.VISIBLE);
                        anime2.setVisibility(View.VISIBLE);
                        back1.setVisibility(View.GONE);
                        back2.setVisibility(View.GONE);
                        ba1.setVisibility(View.VISIBLE);
                        ba2.setVisibility(View.VISIBLE);
                        //注册阅读和同意隐私协议
                        Resources resources = getResources();
                        Configuration config = resources.getConfiguration();
                        //获取默认语言
                        Locale locale = config.locale;
                        //获取语言
                        String language = locale.getLanguage();
                        if (language.contains("zh")) {
                            enCodeTvAlre.setVisibility(View.GONE);
                            getDeal();//汉语
                        } else {
                            getEnDeal();
                        }
                        // Calls the adapter's empty default after the swap is done.
                        super.onAnimationEnd(animation);
                    }
                });
            });
        });
        //跳转验证码登录
        enPwdQie.setOnClickListener(view -> {
            // Switch back to the code panel, mirrored to the left: slide from 0 to -800 px over
            // 200 ms, then at the end return from -800 to 0 with the code panel visible and the
            // password panel hidden.
            ObjectAnimator animator = ObjectAnimator.ofFloat(anime2, "x", 0f, -800f);
            ObjectAnimator ani = ObjectAnimator.ofFloat(anime, "x", 0f, -800f);
            animator.setDuration(200);
            ani.setDuration(200);
            animator.start();
            ani.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // anime and enCode are hidden and then shown again a few steps later in this
                    // same callback, so the code panel ends visible.
                    anime.setVisibility(View.GONE);
                    enCode.setVisibility(View.GONE);
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(anime2, "x", -800f, 0);
                    ObjectAnimator animators = ObjectAnimator.ofFloat(anime, "x", -800f, 0);
                    animators.setDuration(200);
                    animator1.setDuration(200);
                    animators.start();
                    animator1.start();
                    // Refreshes the password panel's agreement line while returning to the code
                    // panel.
                    getEnDeals();
                    enCode.setVisibility(View.VISIBLE);
                    anime.setVisibility(View.VISIBLE);
                    enPwd.setVisibility(View.GONE);
                    anime2.setVisibility(View.GONE);
                    back1.setVisibility(View.VISIBLE);
                    back2.setVisibility(View.VISIBLE);
                    ba1.setVisibility(View.GONE);
                    ba2.setVisibility(View.GONE);
                    super.onAnimationEnd(animation);
                }
            });
        });
        //游客进入app
        enCasual.setOnClickListener(view -> {
            // Guest entry: marks the first visit done so later visits show retu instead, then
            // opens HomeActivity without finishing this screen.
            SharedPrefrenceUtils.saveString(AuthActivity.this, "firstlogin", "yes");
            Intent intent = new Intent(AuthActivity.this, HomeActivity.class);
            startActivity(intent);
        });
        //游客进入app
        casual.setOnClickListener(view -> {
            // Second guest entry with the same effect as enCasual.
            SharedPrefrenceUtils.saveString(AuthActivity.this, "firstlogin", "yes");
            Intent intent = new Intent(AuthActivity.this, HomeActivity.class);
            startActivity(intent);
        });
        //回到t刷标页面
        retu.setOnClickListener(view -> {
            // Same handling as the back key: an optional redirect to HomeActivity when the "delete
            // " flag is set, then finish.
            String delete = SharedPrefrenceUtils.getString(AuthActivity.this, "delete ");
            if (delete != null) {
                if (delete.equals("delete")) {
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "delete ", null);
                    Intent intent = new Intent(AuthActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }
            finish();
        });
        //验证码
        engainCode.setOnClickListener(view -> {
            // isclick is cleared before the phone is checked so a double tap cannot send twice; an
            // empty or unmatched phone restores it and shows a toast, while a valid one sends tag
            // 1 and starts the countdown.
            if (isclick) {
                isclick = false;
                String phone = encodePhone.getText().toString();
                if (!phone.isEmpty()) {
                    if (RegexUtil.isPhone(phone.trim())) {
                        mPresenter.getData(1, phone);
                        goTimes();
                    } else {
                        isclick = true;
                        ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.请输入正确手机号));
                    }
                } else {
                    isclick = true;
                    ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.手机号为空));
                }
            } else {
                // While counting down, only a language other than "zh" gets a toast with num, the
                // seconds left as last shown by goTimes.
                if (!language.equals("zh")) {
                    ToastUtils.showTost(AuthActivity.this, "Your SMS should arrive in" + num + "seconds.");
                }
            }
        });
        //点击输入监听
        entextcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code login button gets the click image only when the code field, the phone
                // field and iscks are all set; otherwise it shows unclick. The tap handler
                // validates again, so the image is a hint and not a lock.
                if (entextcode.length() >= 1) {
                    if (encodePhone.length() >= 1 && iscks) {
                        enCodeLogin.setClickable(true);
                        enCodeLogin.setBackgroundResource(R.mipmap.click);
                    } else {
                        enCodeLogin.setBackgroundResource(R.mipmap.unclick);
                    }
                } else {
                    enCodeLogin.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });
        //点击输入监听
        encodePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the code field's watcher, run when the phone field changes, with the
                // same three conditions.
                if (encodePhone.length() >= 1) {
                    if (entextcode.length() >= 1 && iscks) {
                        enCodeLogin.setClickable(true);
                        enCodeLogin.setBackgroundResource(R.mipmap.click);
                    } else {
                        enCodeLogin.setBackgroundResource(R.mipmap.unclick);
                    }
                } else {
                    enCodeLogin.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });
        //快速登录按钮
        enCodeLogin.setOnClickListener(view -> {
            //获取编辑框里面的信息
            String code = entextcode.getText().toString();
            //判断是否空
            if (code.isEmpty()) {
                // Checks run in a fixed order: empty code, empty phone, phone format through
                // RegexUtil.isPhone, then the agreement flag iscks; only the first failing check
                // shows its toast.
                ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.请先输入验证码));
            } else if (encodePhone.getText().toString().isEmpty()) {//判断手机号是否空
                ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.手机号为空));
            } else if (RegexUtil.isPhone(encodePhone.getText().toString().trim())) {//判断手机号是否符合
                if (iscks) {//判断是否勾选协议
                    // Device fields sent with the login: the id saved under "ANDROIDID" and brand,
                    // model and release from Build.
                    String android_id = SharedPrefrenceUtils.getString(AuthActivity.this, "ANDROIDID");//设备id
                    String mobile = encodePhone.getText().toString();
                    String model = android.os.Build.MODEL;
                    String manufacturer = Build.BRAND;
                    String sysVersion = Build.VERSION.RELEASE;
                    // A loading popup is shown over constras; netSuccess and onFailed dismiss it
                    // and null popupUtils when any reply arrives.
                    View inflate = LayoutInflater.from(AuthActivity.this).inflate(R.layout.layout_loadingpop, null);
                    popupUtils = new PopupUtils();
                    popupUtils.getPop(inflate, constras);
                    // authType stays "1" unless a tag 1 reply with result "-3" set it to "2"; then
                    // the code login goes out as tag 29 with the extra "12" argument instead of
                    // tag 2.
                    if (authType.equals("1")) {
                        mPresenter.getData(2, mobile, code, android_id, manufacturer, model, sysVersion);
                    } else {
                        mPresenter.getData(29, mobile, code, android_id, manufacturer, model, sysVersion, "12");
                    }
                } else {
                    ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.请勾选协议));
                }
            } else {
                ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.请输入正确手机号));
            }
        });
        //是否勾选密码登录按钮
        enPwdSure.setOnClickListener(view -> {
            // Toggles the password panel's agreement flag and its image; turning it on lights the
            // login button only when both the phone and password fields have text, turning it off
            // always shows unclick.
            if (!isck) {
                isck = true;
                enPwdSure.setBackgroundResource(R.mipmap.sure);
                if (enpawPhone.length() > 0 && enpaws.length() > 0) {
                    enPwdLogin.setBackgroundResource(R.mipmap.click);
                } else {
                    enPwdLogin.setBackgroundResource(R.mipmap.unclick);
                }
            } else {
                isck = false;
                enPwdSure.setBackgroundResource(R.drawable.sex_pop2);//不在相符条件
                enPwdLogin.setBackgroundResource(R.mipmap.unclick);
            }
        });
        //是否勾选验证码登录或注册号码登录
        enCodeSure.setOnClickListener(view -> {
            // Same toggle for the code panel's flag iscks, checked against the phone and code
            // fields.
            if (!iscks) {
                iscks = true;
                enCodeSure.setBackgroundResource(R.mipmap.sure);
                if (encodePhone.length() > 0 && entextcode.length() > 0) {
                    enCodeLogin.setBackgroundResource(R.mipmap.click);
                } else {
                    enCodeLogin.setBackgroundResource(R.mipmap.unclick);
                }
            } else {
                iscks = false;
                enCodeSure.setBackgroundResource(R.drawable.sex_pop1);
                enCodeLogin.setBackgroundResource(R.mipmap.unclick);
            }
        });


        //密码显示与隐藏
        enUnfold.setOnClickListener(view -> {
            // isload true means the password is masked; each tap flips it, switching between the
            // visible-password and password input types and the show and hide images.
            if (isload) {
                isload = false;
                enUnfold.setBackgroundResource(R.mipmap.show);
                enpaws.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                isload = true;
                enUnfold.setBackgroundResource(R.mipmap.hide);
                enpaws.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
    }

    //验证码pop
    public void codepop() {
        // Resets the get-code button after a failed send: reopens the isclick gate, restores the
        // label and stops the countdown through disPose.
        isclick = true;
        engainCode.setText(R.string.验证码);
        disPose();
    }

    //找到注册用户协议
    public void getDeal() {
        // Builds the Chinese agreement line by joining the three strings with no separators, then
        // marks the first username.length() characters and the last deal.length() characters as
        // links; for lengths 4, 1 and 4 the text has 9 characters and the links cover 0 to 4 and 5
        // to 9.
        String username = getResources().getString(R.string.注册协议);
        String same = getResources().getString(R.string.和);
        String deal = getResources().getString(R.string.隐私协议);
        String all = username + same + deal;
        SpannableString spannableString = new SpannableString(all);
        //用户协议点击
        ClickableSpan clickableSpanusername = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(AuthActivity.this, DealActivity.class);
                i.putExtra("type", "17");
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        //隐私协议点击
        ClickableSpan clickableSpandeal = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(AuthActivity.this, DealActivity.class);
                i.putExtra("type", "18");
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        //用户协议颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray));
        // The user-agreement link opens DealActivity with type "17" and the privacy link with type
        // "18".
        spannableString.setSpan(clickableSpanusername, 0, username.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 0, username.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpandeal, all.length() - deal.length(), all.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, all.length() - deal.length(), all.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        // A transparent highlight keeps a tapped link from being painted with the selection
        // colour.
        enCodeTvAlreadyRead.setHighlightColor((Color.TRANSPARENT));
        // The prefix comes from R.string.同意 and the linked text is appended after it.
        enCodeTvAlreadyRead.setText(R.string.同意);
        enCodeTvAlreadyRead.append(spannableString);
        //在需要的界面最后加上
        enCodeTvAlreadyRead.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //验证码登录英文条款
    public void getEnDeal() {
        // English variant of the code panel's line, with a space before each of the three strings;
        // the privacy link still covers the last deal.length() characters, which are exactly the
        // privacy string.
        String username = getResources().getString(R.string.注册协议);
        String same = getResources().getString(R.string.和);
        String deal = getResources().getString(R.string.隐私协议);
        String all = " " + username + " " + same + " " + deal;
        SpannableString spannableString = new SpannableString(all);
        //用户协议点击
        ClickableSpan clickableSpanusername = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//跳转页面
                Intent i = new Intent(AuthActivity.this, DealActivity.class);
                i.putExtra("type", "24");
                startActivity(i);
            }

            @Override//更新绘制状态
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        //隐私协议点击
        ClickableSpan clickableSpandeal = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//跳转页面
                Intent i = new Intent(AuthActivity.this, DealActivity.class);
                i.putExtra("type", "25");
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        //用户协议颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.mobile.auth.R.color.colorPrimaryDark));
        ForegroundColorSpan foregroundColorSpans = new ForegroundColorSpan(ContextCompat.getColor(this, com.mobile.auth.R.color.colorPrimaryDark));
        spannableString.setSpan(clickableSpanusername, 0, username.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 0, username.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // Here each link range gets its own ForegroundColorSpan instance, both using
        // colorPrimaryDark from com.mobile.auth.R.
        spannableString.setSpan(clickableSpandeal, all.length() - deal.length(), all.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpans, all.length() - deal.length(), all.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        enCodeTvAlreadyRead.setHighlightColor((Color.TRANSPARENT));
        // English prefix typed in the code; the spannable text is appended after it, and the links
        // open DealActivity with types "24" and "25".
        enCodeTvAlreadyRead.setText(" by logging in, you are agreeing to the");
        enCodeTvAlreadyRead.append(spannableString);
        //在需要的界面最后加上
        enCodeTvAlreadyRead.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //密码登录条款
    public void getEnDeals() {
        // Builds the password panel's line in the same spaced form as getEnDeal, but shows it in
        // enPwdTvAlre after the R.string.我已阅读同意 prefix.
        String username = getResources().getString(R.string.注册协议);
        String same = getResources().getString(R.string.和);
        String deal = getResources().getString(R.string.隐私协议);
        String all = " " + username + " " + same + " " + deal;
        SpannableString spannableString = new SpannableString(all);
        //用户协议点击
        ClickableSpan clickableSpanusername = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//跳转页面
                Intent i = new Intent(AuthActivity.this, DealActivity.class);
                //注册界面获得语言包
                Resources resources = AuthActivity.this.getResources();
                Configuration config = resources.getConfiguration();
                //获取默认语言
                Locale locale = config.locale;
                //获取语言
                String language = locale.getLanguage();
                // The page type is chosen when the link is tapped, not when the line is built:
                // "17" for a language containing "zh", "24" otherwise; the privacy link does the
                // same with "18" and "25".
                if (language.contains("zh")) {
                    i.putExtra("type", "17");
                } else {
                    i.putExtra("type", "24");
                }
                startActivity(i);
            }

            @Override//更新绘制状态
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        //隐私协议点击
        ClickableSpan clickableSpandeal = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//跳转页面
                Intent i = new Intent(AuthActivity.this, DealActivity.class);
                //注册界面获得语言包
                Resources resources = AuthActivity.this.getResources();
                Configuration config = resources.getConfiguration();
                //获取默认语言
                Locale locale = config.locale;
                //获取语言
                String language = locale.getLanguage();
                if (language.contains("zh")) {
                    i.putExtra("type", "18");
                } else {
                    i.putExtra("type", "25");
                }
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        //用户协议颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.mobile.auth.R.color.colorPrimaryDark));
        ForegroundColorSpan foregroundColorSpans = new ForegroundColorSpan(ContextCompat.getColor(this, com.mobile.auth.R.color.colorPrimaryDark));
        spannableString.setSpan(clickableSpanusername, 0, username.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 0, username.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpandeal, all.length() - deal.length(), all.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpans, all.length() - deal.length(), all.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        enPwdTvAlre.setHighlightColor((Color.TRANSPARENT));
        enPwdTvAlre.setText(R.string.我已阅读同意);
        enPwdTvAlre.append(spannableString);
        //在需要的界面最后加上
        enPwdTvAlre.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Starts the resend countdown; interval emits 0, 1, 2 and so on, the first one after one
     * second, and observeOn moves each tick to the main thread before the label is changed.
     */
    private void goTimes() {
        mTimeObserver = Observable
                .interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
              .subscribe(second -> {
                        // With preTime 60, tick 0 shows "60s" and sets num to 60, tick 59 shows
                        // "1s", and tick 60 gives 0, which reopens the gate, restores the label
                        // and disposes the subscription.
                        if (preTime - second > 0) {
                            engainCode.setText((preTime - second) + "s");
                            num = (int) (preTime - second);
                        } else {
                            isclick = true;
                            engainCode.setText(R.string.验证码);
                            disPose();
                        }
                    }


                );
    }

    /**
     * The null and isDisposed checks make the call a no-op before any countdown has started or
     * after one has ended.
     */
    private void disPose() {
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown with the screen so no more ticks reach engainCode.
        disPose();
    }

    /**
     * Wires the password panel: two text watchers and the login button.
     */
    @Override
    public void setUpData() {


        //点击输入监听
        enpawPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password login button gets the click image only when the phone field, the
                // password field and isck are all set; unlike the code panel, clickability is
                // never changed here.
                if (enpawPhone.length() >= 1) {
                    if (enpaws.length() >= 1 && isck) {
                        enPwdLogin.setBackgroundResource(R.mipmap.click);
                    } else {
                        enPwdLogin.setBackgroundResource(R.mipmap.unclick);
                    }
                } else {
                    enPwdLogin.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });

        //点击输入监听
        enpaws.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone watcher, run when the password changes.
                if (enpaws.length() >= 1) {
                    if (enpawPhone.length() >= 1 && isck) {
                        enPwdLogin.setBackgroundResource(R.mipmap.click);
                    } else {
                        enPwdLogin.setBackgroundResource(R.mipmap.unclick);
                    }
                } else {
                    enPwdLogin.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });

        //点击登录按钮
        enPwdLogin.setOnClickListener(view -> {
            String phone = enpawPhone.getText().toString();
            String pwd = enpaws.getText().toString();
            Md5Utils md5Utils = new Md5Utils();
            // The upper-cased result of md5Utils.md5(pwd) is what the requests carry; the plain
            // password is only used for the empty check below.
            String md5 = md5Utils.md5(pwd).toUpperCase();
            // Checks run in order: both fields empty, empty password, empty phone, phone format,
            // then the agreement flag isck.
            if (pwd.isEmpty() && phone.isEmpty()) {
                ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.输入账户));
            } else if (pwd.isEmpty()) {
                ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.请输入密码));
            } else if (enpawPhone.getText().toString().isEmpty()) {
                ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.手机号为空));
            } else if (RegexUtil.isPhone(enpawPhone.getText().toString().trim())) {
                // While the request is in flight enPwdSure stops reacting to taps; the reply
                // handlers for tags 5 and 6 and onFailed for tag 6 make it clickable again.
                if (isck) {
                    enPwdSure.setClickable(false);
                    String android_id = SharedPrefrenceUtils.getString(AuthActivity.this, "ANDROIDID");
                    img.setVisibility(View.VISIBLE);
                    String model = android.os.Build.MODEL;
                    String manufacturer = Build.BRAND;
                    String sysVersion = Build.VERSION.RELEASE;
                    View inflate = LayoutInflater.from(AuthActivity.this).inflate(R.layout.layout_loadingpop, null);
                    // Requests are sent only when no loading popup exists; because every reply
                    // nulls popupUtils, a second tap while waiting sends nothing.
                    if (popupUtils == null) {
                        popupUtils = new PopupUtils();
                        popupUtils.getPop(inflate, constras);
                        // The same arguments go out as tag 5 and tag 6: the tag 5 reply stores the
                        // profile on result "0", while the tag 6 reply shows the toast for each
                        // error code.
                        mPresenter.getData(5, phone, md5, android_id, manufacturer, model, sysVersion);
                        mPresenter.getData(6, phone, md5, android_id, manufacturer, model, sysVersion);

                    }

                } else {
                    ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.请勾选协议));
                }
            } else {
                ToastUtils.showTost(AuthActivity.this, getResources().getString(R.string.请输入正确手机号));
            }
        });
    }

    /**
     * Runs when a request fails; the popup is dismissed first so a later tap in the password panel
     * can send again.
     */
    @Override
    public void onFailed(int i, Throwable message) {
        if (popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
        // A failed tag 15 request does not stop the login: getPoint still runs with the id saved
        // under "userid".
        if (i == 15) {
            String studentId = SharedPrefrenceUtils.getString(this, "userid");
            getPoint(studentId);
        }
        // A failed log upload still ends the login, as any reply to 25 does.
        if (i == 25) {
            if ("delete".equals(SharedPrefrenceUtils.getString(this, "delete "))) {
                SharedPrefrenceUtils.saveString(this, "delete ", null);
                startActivity(new Intent(this, HomeActivity.class));
            }
            if ("1".equals(jump_personinfo)) {
                startActivity(new Intent(this, AgeSelectActitivy.class));
            }
            finish();
        }
        // For failed tags 1, 4 and 6 both checkboxes become clickable again, the get-code button
        // is reset and a network-error toast is shown; failures of other tags, such as 2, 5 and
        // 29, only dismiss the popup before the base handling.
        if (i == 4 || i == 1 || i == 6) {
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
            enPwdSure.setClickable(true);
            enCodeSure.setClickable(true);
            codepop();
            isclick = true;
            ToastUtils.show(this, "网络异常");

        }
        super.onFailed(i, message);
    }

    /**
     * Handles every successful reply by tag; dismissing the popup first applies to each tag, so
     * only one reply is needed to unlock the password login guard.
     */
    @Override
    public void netSuccess(int i, Object[] object) {
        if (popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
        // Tag 1 is the code send: "0" just confirms, "-3" switches authType to "2" and sends tag 4
        // with the phone and the "userid" value while the countdown keeps running, and every other
        // code resets the get-code button with a toast.
        if (i == 1) {//发送验证码
            //判断发送验证码是否成功
            String resultCode = ((PublicBean) object[0]).getResultCode();
            if (resultCode.equals("0")) {
                ToastUtils.show(this, R.string.发送);
            } else if (resultCode.equals("-3")) {//手机号未注册
                authType = "2";
                String sptoken = SharedPrefrenceUtils.getString(AuthActivity.this, "userid");
                mPresenter.getData(4, encodePhone.getText().toString(), sptoken);
            } else if (resultCode.equals("-5")) {
                codepop();
                isclick = true;
                ToastUtils.show(this, R.string.上限);
            } else if (resultCode.equals("-4")) {
                codepop();
                isclick = true;
                ToastUtils.show(this, "验证码发送失败");
            } else if (resultCode.equals("-6")) {
                codepop();
                isclick = true;
                ToastUtils.show(this, "账户已冻结");
            } else if (resultCode.equals("-7")) {
                codepop();
                isclick = true;
                ToastUtils.show(this, "账户已注销");
            } else {
                codepop();
                isclick = true;
                ToastUtils.show(this, "验证码发送失败");
            }
        }
        if (i == 2) {//验证码登录返回值
            try {
                // The tag 2 reply arrives as a raw ResponseBody and is parsed with org.json, so
                // absent keys give empty strings from optString and zero from optInt.
                String string = ((ResponseBody) object[0]).string();
                JSONObject jsonObject = new JSONObject(string);
                String resultCode = jsonObject.optString("resultCode");
                if (resultCode.equals("0")) {
                    JSONObject rows = jsonObject.optJSONObject("rows");
                    // On "0" the profile under "rows" is stored; the phone saved is the one typed
                    // into encodePhone, not a field of the reply.
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "ID", rows.optString("id"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "photo", rows.optString("picture"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "phone", encodePhone.getText().toString());
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "name", rows.optString("username"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "sex", rows.optString("sex"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "level", rows.optString("level"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "birthday", rows.optString("birthday"));
                    // Kept for the final step, where "1" opens AgeSelectActitivy.
                    jump_personinfo = rows.optString("jump_personinfo");
                    //保存登录状态
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "login", "1");
                    //会员过期代办
                    JSONObject member = rows.optJSONObject("member");
                    JSONObject zone_member = rows.optJSONObject("zone_member");
                    //奖励反馈图片
                    JSONObject feedback = rows.optJSONObject("feedback");
                    // The feedback, member and zone_member blocks are stored only when present;
                    // the "activity_status " key includes its trailing space and other code must
                    // read it with that literal.
                    if (feedback != null) {
                        SharedPrefrenceUtils.saveString(AuthActivity.this, "activity_status ", feedback.optString("status"));
                        SharedPrefrenceUtils.saveString(AuthActivity.this, "activity_pic", feedback.optString("activity_pic"));
                        SharedPrefrenceUtils.saveString(AuthActivity.this, "feedback_jump", feedback.optString("feedback_jump"));
                        SharedPrefrenceUtils.saveString(AuthActivity.this, "activity_url", feedback.optString("activity_url"));
                    }
                    //保存会员状态
                    if (member != null) {
                    // Status and days left are saved as text of optInt values, so an absent number
                    // is stored as "0"; invalid_time is stored as the string the server sent.
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "status", String.valueOf(member.optInt("status")));
                    //会员时间默认时间戳
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "invalid_time", member.optString("invalid_time"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "Surplus_day", String.valueOf(member.optInt("surplus_day")));
                    }

                    if (zone_member != null) {
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "tongue", String.valueOf(zone_member.optInt("status")));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "tonguetime", String.valueOf(zone_member.optString("invalid_time")));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "stongueday", String.valueOf(zone_member.optInt("surplus_day")));

                    SharedPrefrenceUtils.saveString(AuthActivity.this, "ispop", String.valueOf(zone_member.optInt("is_pop")));
                    }

                    // With the profile saved, the flow moves on to tag 15 using the returned id.
                    mPresenter.getData(15, rows.optString("id"));
                } else if (resultCode.equals("-5")) {
                    ToastUtils.show(this, R.string.登录设备);
                } else if (resultCode.equals("-6")) {
                    ToastUtils.show(this, "账户已冻结");
                } else if (resultCode.equals("-7")) {
                    ToastUtils.show(this, "账户已注销");
                } else {
                    ToastUtils.show(this, R.string.验证码错误);
                }
            } catch (Exception e) {
                // A JSON parse error, or a null "rows" object that makes a read throw, is only
                // printed, and the screen stays as it is.
                e.printStackTrace();
            }
        }
        // Tag 4 answers the registration request sent after a "-3" code reply: "0" only confirms,
        // while each error code resets the get-code button and shows its own message.
        if (i == 4) {//注册返回类
            RegisterBean bean = (RegisterBean) object[0];
            if (bean.getResultCode().equals("0")) {
                ToastUtils.show(this, R.string.发送);
            }
            if (bean.getResultCode().equals("-3")) {
                isclick = true;
                codepop();
                ToastUtils.show(this, R.string.验证码超期);
            }
            if (bean.getResultCode().equals("-4")) {
                codepop();
                isclick = true;
                ToastUtils.show(this, R.string.验证码错误);
            }
            if (bean.getResultCode().equals("-5")) {
                codepop();
                isclick = true;
                ToastUtils.show(this, R.string.登录设备);
            }
            if (bean.getResultCode().equals("-6")) {
                codepop();
                isclick = true;
                ToastUtils.show(this, "账户已冻结");
            }
            if (bean.getResultCode().equals("-7")) {
                codepop();
                isclick = true;
                ToastUtils.show(this, "账户已注销");
            }
            if (bean.getResultCode().equals("-1")) {
                codepop();
                isclick = true;
                ToastUtils.show(this, R.string.数据库访问错误);
            }
            if (bean.getResultCode().equals("-2")) {
                codepop();
                isclick = true;
                ToastUtils.show(this, "手机号或者验证码为空");
            }
        }
        // Tag 5 carries the typed LoginBean for the password login and acts only on "0"; error
        // codes are shown by the tag 6 reply instead.
        if (i == 5) {//密码登录返回类
            enPwdSure.setClickable(true);
            enCodeSure.setClickable(true);
            //返回结果
            LoginBean bean = (LoginBean) object[0];
            // Stores the same profile keys as the code login, but the phone here comes from the
            // reply rows.
            if (bean.getResultCode().equals("0")) {
                LoginBean.RowsDTO rows = bean.getRows();//返回内容
                SharedPrefrenceUtils.saveString(AuthActivity.this, "ID", rows.getId());
                SharedPrefrenceUtils.saveString(AuthActivity.this, "photo", rows.getPicture());
                SharedPrefrenceUtils.saveString(AuthActivity.this, "phone", rows.getPhone());
                SharedPrefrenceUtils.saveString(AuthActivity.this, "name", rows.getUsername());
                SharedPrefrenceUtils.saveString(AuthActivity.this, "sex", rows.getSex());
                SharedPrefrenceUtils.saveString(AuthActivity.this, "level", rows.getLevel());
                SharedPrefrenceUtils.saveString(AuthActivity.this, "age", rows.getLevel());
                SharedPrefrenceUtils.saveString(AuthActivity.this, "birthday", rows.getBirthday());
                //保存登录状态
                SharedPrefrenceUtils.saveString(AuthActivity.this, "login", "1");
                //保存会员状态
                if (rows.getMember() != null) {
                SharedPrefrenceUtils.saveString(AuthActivity.this, "status", String.valueOf(rows.getMember().getStatus()));
                //会员时间默认时间戳
                SharedPrefrenceUtils.saveString(AuthActivity.this, "invalid_time", String.valueOf(rows.getMember().getInvalid_time()));
                SharedPrefrenceUtils.saveString(AuthActivity.this, "Surplus_day", String.valueOf(rows.getMember().getSurplus_day()));
                }
                jump_personinfo = rows.getJump_personinfo();

                if (rows.getZone_member() != null) {
                SharedPrefrenceUtils.saveString(AuthActivity.this, "tongue", String.valueOf(rows.getZone_member().getStatus()));
                SharedPrefrenceUtils.saveString(AuthActivity.this, "tonguetime", String.valueOf(rows.getZone_member().getInvalid_time()));
                SharedPrefrenceUtils.saveString(AuthActivity.this, "stongueday", String.valueOf(rows.getZone_member().getSurplus_day()));
                SharedPrefrenceUtils.saveString(AuthActivity.this, "ispop", String.valueOf(rows.getZone_member().getIs_pop()));
                }
                // Same next step as the code login: tag 15 with the returned id.
                mPresenter.getData(15, rows.getId());
            }

        }
        // Tag 29 is the code login used after registration; it is parsed like tag 2, but the
        // profile sits under "userinfo" and only the codes "-6", "-7" and "-4" produce a toast.
        if (i == 29) {
            try {
                String string = ((ResponseBody) object[0]).string();
                JSONObject jsonObject = new JSONObject(string);
                String resultCode = jsonObject.optString("resultCode");
                if (resultCode.equals("0")) {
                    JSONObject rows = jsonObject.optJSONObject("userinfo");
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "ID", rows.optString("id"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "photo", rows.optString("picture"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "phone", encodePhone.getText().toString());
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "name", rows.optString("username"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "sex", rows.optString("sex"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "level", rows.optString("level"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "birthday", rows.optString("birthday"));
                    jump_personinfo = rows.optString("jump_personinfo");
                    //保存登录状态
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "login", "1");
                    //会员过期代办
                    JSONObject member = rows.optJSONObject("member");
                    JSONObject zone_member = rows.optJSONObject("zone_member");
                    //奖励反馈图片
                    JSONObject feedback = rows.optJSONObject("feedback");
                    if (feedback != null) {
                        SharedPrefrenceUtils.saveString(AuthActivity.this, "activity_status ", feedback.optString("status"));
                        SharedPrefrenceUtils.saveString(AuthActivity.this, "activity_pic", feedback.optString("activity_pic"));
                        SharedPrefrenceUtils.saveString(AuthActivity.this, "feedback_jump", feedback.optString("feedback_jump"));
                        SharedPrefrenceUtils.saveString(AuthActivity.this, "activity_url", feedback.optString("activity_url"));
                    }
                    //保存会员状态
                    if (member != null) {
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "status", String.valueOf(member.optInt("status")));
                    //会员时间默认时间戳
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "invalid_time", member.optString("invalid_time"));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "Surplus_day", String.valueOf(member.optInt("surplus_day")));
                    }
                    if (zone_member != null) {
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "tongue", String.valueOf(zone_member.optInt("status")));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "tonguetime", String.valueOf(zone_member.optString("invalid_time")));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "stongueday", String.valueOf(zone_member.optInt("surplus_day")));
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "ispop", String.valueOf(zone_member.optInt("is_pop")));
                    }

                    // Continues to tag 15 exactly as the other successful logins do.
                    mPresenter.getData(15, rows.optString("id"));
                } else if (resultCode.equals("-6")) {
                    ToastUtils.show(this, "账户已冻结");
                } else if (resultCode.equals("-7")) {
                    ToastUtils.show(this, "账户已注销");
                } else if (resultCode.equals("-4")) {
                    ToastUtils.show(this, "验证码错误");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tag 15: a result of "200" stores the whole FollowBean as JSON under "followjson"; any
        // result then moves on to getPoint with the id saved under "userid".
        if (i == 15) {//会员
            FollowBean bean = (FollowBean) object[0];
            if (bean.getResult().equals("200")) {
                SharedPrefrenceUtils.saveString(AuthActivity.this, "followjson", new Gson().toJson(bean));
            }
            String studentId = SharedPrefrenceUtils.getString(this, "userid");
            getPoint(studentId);
        }
        if (i == 25) {//日志截取传状态0
            // A "0" result resets the "time" preference to a StartBean whose three times all equal
            // now, so the next log line starts from this login.
            if (((Basebean) object[0]).getResultCode().equals("0")) {
            TimeUtils timeUtils = new TimeUtils();
            //登陆时间
            String time = timeUtils.getTime();
            StartBean bean = new StartBean();
            bean.setLogTime(time);
            bean.setStartTime(time);
            bean.setOverTime(time);
            Gson gson = new Gson();
            String startbeanjson = gson.toJson(bean);
            SharedPrefrenceUtils.saveString(this, "time", startbeanjson);
            }
            // Whatever the result, the screen ends the same way as getPoint's first branch: an
            // optional HomeActivity redirect for the "delete " flag, AgeSelectActitivy when
            // jump_personinfo is "1", then finish.
            String delete = SharedPrefrenceUtils.getString(AuthActivity.this, "delete ");
            if (delete != null) {
                if (delete.equals("delete")) {
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "delete ", null);
                    Intent intent = new Intent(AuthActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }
            if (jump_personinfo.equals("1")) {
                Intent intent = new Intent(AuthActivity.this, AgeSelectActitivy.class);
                startActivity(intent);
            }

            finish();
        }
        // Tag 6 is the error half of the password login; popupUtils is normally already null here
        // because it was cleared at the top of netSuccess.
        if (i == 6) {//密码登录返回类
            enPwdSure.setClickable(true);
            enCodeSure.setClickable(true);
            PublicBean bean = (PublicBean) object[0];
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
            // Each known code gets its own toast; "0" and unlisted codes show nothing here.
            if (bean.getResultCode().equals("-4")) {
                ToastUtils.show(this, R.string.手机号或密码不正确);
            }
            if (bean.getResultCode().equals("-3")) {
                ToastUtils.show(this, R.string.手机号未注册);
            }
            if (bean.getResultCode().equals("-5")) {
                ToastUtils.show(this, R.string.登录设备);
            }
            if (bean.getResultCode().equals("-6")) {
                ToastUtils.show(this, "账户已冻结");
            }
            if (bean.getResultCode().equals("-7")) {
                ToastUtils.show(this, "账户已注销");
            }
            if (bean.getResultCode().equals("-1")) {
                ToastUtils.show(this, "登录失败");
            }
        }
    }

    //登录发送日志
    public void getPoint(String studentId) {
        // Last step of every login path; it reads the StartBean JSON saved under "time".
        String json = SharedPrefrenceUtils.getString(this, "time");
        // With no saved time a StartBean whose three times equal now is saved and the screen
        // closes right away without sending any log.
        if (json.isEmpty()) {
            TimeUtils timeUtils = new TimeUtils();
            //登陆时间
            String time = timeUtils.getTime();
            StartBean bean = new StartBean();
            bean.setLogTime(time);
            bean.setStartTime(time);
            bean.setOverTime(time);
            Gson gson = new Gson();
            String startbeanjson = gson.toJson(bean);
            SharedPrefrenceUtils.saveString(this, "time", startbeanjson);
            String delete = SharedPrefrenceUtils.getString(AuthActivity.this, "delete ");
            if (delete != null) {
                if (delete.equals("delete")) {
                    SharedPrefrenceUtils.saveString(AuthActivity.this, "delete ", null);
                    Intent intent = new Intent(AuthActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }
            if (jump_personinfo.equals("1")) {
                Intent intent = new Intent(AuthActivity.this, AgeSelectActitivy.class);
                startActivity(intent);
            }
            finish();
        } else {
            // Otherwise one log line is built from the saved start time and the current time, and
            // the screen closes later, when tag 25 answers or fails.
            TimeUtils timeUtils = new TimeUtils();
            //登陆时间
            String time = timeUtils.getTime();
            //上次保存的时间
            StartBean sucess = new Gson().fromJson(json, StartBean.class);
            //装载数据源
            ArrayList<String> logList = new ArrayList<>();
            // For a saved start time S and a current time T the line is "0,0,0,0,0,S,T,T"; it is
            // wrapped in a LogBean with studentId, serialised by Gson and sent as a JSON
            // RequestBody under tag 25.
            logList.add("0,0,0,0,0," + sucess.getStartTime() + "," + time + "," + time);
            //日志集合数据源
            LogBean logBean = new LogBean();
            //学生id
            logBean.setStudentid(studentId);
            //开始结束时间
            logBean.setLogs(logList);
            //转JSON:id，开始时间，登陆时间，结束时间
            String json1 = new Gson().toJson(logBean);
            //装载
            RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json1);
            //进行日志截取
            mPresenter.getData(25, body);
        }
    }


    /**
     * Only the base class handles this; the tag-specific recovery above lives in onFailed.
     */
    @Override
    public void netFailed(int i, Throwable message) {
        super.netFailed(i, message);

    }

}
