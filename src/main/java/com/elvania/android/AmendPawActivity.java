/*
 * Runs a password change for the stored phone number: request an SMS code, verify it, then set a
 * new password. Each action calls mPresenter.getData with a mark (1 sends the code, 2 verifies it,
 * 9 changes the password), and the reply comes back through netSuccess under the same mark. A
 * successful send starts a 60-second countdown on the code button. A successful verification hides
 * the code panel and shows the Chinese or English password panel, depending on the device
 * language. The text watchers only recolour buttons; the click handlers do the real length and
 * match checks before sending an MD5 of the password.
 */
package com.elvania.android;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.NewPwdBean;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.Md5Utils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AmendPawActivity extends BaseMvpActivitys {

    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.yan)
    TextView yan;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.gain_code)
    TextView gainCode;
    @BindView(R.id.cos)
    ConstraintLayout cos;
    @BindView(R.id.step)
    TextView step;
    @BindView(R.id.paw)
    EditText paw;
    @BindView(R.id.new_paw)
    TextView newPaw;
    @BindView(R.id.paws)
    EditText paws;
    @BindView(R.id.new_paws)
    TextView newPaws;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.perform)
    TextView perform;
    @BindView(R.id.en_relative)
    RelativeLayout enRelative;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.en_content)
    TextView enContent;
    @BindView(R.id.en_cos)
    ConstraintLayout enCos;
    @BindView(R.id.en_new_paw)
    TextView enNewPaw;
    @BindView(R.id.en_paw)
    EditText enPaw;
    @BindView(R.id.en_paw_constra)
    ConstraintLayout enPawConstra;
    @BindView(R.id.en_new_paws)
    TextView enNewPaws;
    @BindView(R.id.en_paws)
    EditText enPaws;
    @BindView(R.id.en_perform)
    TextView enPerform;
    @BindView(R.id.relas)
    RelativeLayout relas;
    @BindView(R.id.paw_constra)
    ConstraintLayout pawConstra;
    @BindView(R.id.code_constra)
    ConstraintLayout codeConstra;
    /**
     * Stored phone number, sent as the account key in every request.
     */
    private String string;
    private Disposable mTimeObserver;
    /**
     * Countdown start in seconds; goTime shows preTime minus the number of elapsed ticks.
     */
    private int preTime = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_amend_paw;
    }

    @Override
    public void setUpView() {
        string = SharedPrefrenceUtils.getString(this, "phone");
        StringBuffer stringBuffer = new StringBuffer(string);
        // Keeps the first three characters and replaces the next four with five asterisks, so
        // 12345678901 becomes 123*****8901. For 3 to 6 characters, StringBuffer.replace clamps the
        // end, so 12345 becomes 123*****. Shorter strings are left unchanged.
        if (stringBuffer.length() >= 3) stringBuffer.replace(3, 7, "*****");
        phone.setText(stringBuffer);

        retu.setOnClickListener(view -> {
            finish();
        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the button image changes here; the step click handler checks for an empty
                // code on its own.
                if (code.length() >= 1) {
                    step.setBackgroundResource(R.mipmap.click);
                } else {
                    step.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });
        gainCode.setOnClickListener(view -> {
            // Stays disabled until netSuccess either starts the countdown or reports a refusal
            // code.
            gainCode.setClickable(false);
            mPresenter.getData(1, string);
        });
        step.setOnClickListener(view -> {

            //从SP中获取设备ID，并获取机型、品牌和系统版本
            String idString = SharedPrefrenceUtils.getString(this, "ANDROIDID");
            String models = Build.MODEL;
            String brand = Build.BRAND;
            String version = Build.VERSION.RELEASE;

            if (!code.getText().toString().isEmpty()) {
                // Sends the phone, entered code, stored device ID, brand, model and OS release;
                // the reply arrives in netSuccess as mark 2.
                mPresenter.getData(2, string, code.getText().toString(), idString, brand, models, version);
            } else {
                ToastUtils.show(this, R.string.请输入短信验证码);
            }
        });

        paw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button looks active only when both fields have text. The paws watcher
                // mirrors this rule, and the enPaw and enPaws watchers apply it to the English
                // pair.
                if (paw.length() >= 1) {
                    if (paws.length() >= 1) {
                        perform.setBackgroundResource(R.mipmap.click);
                    } else {
                        perform.setBackgroundResource(R.mipmap.unclick);
                    }
                } else {
                    perform.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });

        enPaw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (enPaw.length() >= 1) {
                    if (enPaws.length() >= 1) {
                        enPerform.setBackgroundResource(R.mipmap.click);
                    } else {
                        enPerform.setBackgroundResource(R.mipmap.unclick);
                    }
                } else {
                    enPerform.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });


        paws.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (paws.length() >= 1) {
                    if (paw.length() >= 1) {
                        perform.setBackgroundResource(R.mipmap.click);
                    } else {
                        perform.setBackgroundResource(R.mipmap.unclick);
                    }
                } else {
                    perform.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });

        enPaws.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (enPaws.length() >= 1) {
                    if (enPaw.length() >= 1) {
                        enPerform.setBackgroundResource(R.mipmap.click);
                    } else {
                        enPerform.setBackgroundResource(R.mipmap.unclick);
                    }
                } else {
                    enPerform.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });

        perform.setOnClickListener(view -> {
            // Both entries must be at least 6 characters and identical. The first entry's MD5
            // string from Md5Utils is upper-cased and sent as mark 9 with the user ID and phone.
            if (paw.length() >= 6 && paws.length() >= 6) {
                if (paw.getText().toString().equals(paws.getText().toString())) {
                    String id = SharedPrefrenceUtils.getString(this, "ID");
                    Md5Utils md5Utils = new Md5Utils();
                    String md5 = md5Utils.md5(paw.getText().toString()).toUpperCase();
                    mPresenter.getData(9, id, string, md5);
                } else {
                    ToastUtils.show(this, R.string.请输入相同密码);
                }
            } else {
                ToastUtils.show(this, R.string.请输入6位密码);
            }
        });

        // Same checks and same request as the Chinese panel, reading the English fields instead.
        enPerform.setOnClickListener(view -> {
            if (enPaw.length() >= 6 && enPaws.length() >= 6) {
                if (enPaw.getText().toString().equals(enPaws.getText().toString())) {
                    String id = SharedPrefrenceUtils.getString(this, "ID");
                    Md5Utils md5Utils = new Md5Utils();
                    String md5 = md5Utils.md5(enPaw.getText().toString()).toUpperCase();
                    mPresenter.getData(9, id, string, md5);
                } else {
                    ToastUtils.show(this, R.string.请输入相同密码);
                }
            } else {
                ToastUtils.show(this, R.string.请输入6位密码);
            }
        });

    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpData() {

    }

    /**
     * 倒计时方法
     **/
    private void goTime() {
        // interval emits 0, 1, 2 and so on, the first value after one second. The button therefore
        // reads 60s at 1 s and 1s at 60 s, and at tick 60 (61 s) it is re-enabled and the timer
        // disposed. observeOn delivers each tick on the main thread so the TextView can be
        // updated.
        mTimeObserver = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (preTime - aLong > 0) {
                        gainCode.setText((preTime - aLong) + "s");
                    } else {
                        gainCode.setClickable(true);
                        gainCode.setText(R.string.验证码);
                        disPose();
                    }
                });
    }

    /**
     * 到了指定时间取消定时
     **/
    private void disPose() {
        // The checks let this run both from the end of the countdown and from onDestroy without
        // disposing twice or touching a null timer.
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no later tick updates views of a destroyed activity.
        disPose();
        super.onDestroy();
    }


    @Override
    public void netSuccess(int mark, Object[] params) {
        if (mark == 1) {
            // "0" means the code was sent: the button stays disabled and the countdown re-enables
            // it later. "-5", "-6" and "-7" re-enable it at once and show a message.
            String resultCode = ((PublicBean) params[0]).getResultCode();
            if (resultCode.equals("0")) {
                ToastUtils.show(this, R.string.发送);
                goTime();
            }
            if (resultCode.equals("-5")) {
                gainCode.setClickable(true);
                ToastUtils.show(this, "验证码发送上限");
            } else if (resultCode.equals("-6")) {
                gainCode.setClickable(true);
                ToastUtils.show(this, "账户已冻结");
            } else if (resultCode.equals("-7")) {
                gainCode.setClickable(true);
                ToastUtils.show(this, "账户已注销");
            }
        }

        if (mark == 2) {
            //验证码检验
            try {
                // Mark 2 carries a raw ResponseBody that string() reads; this local hides the
                // phone-number field. Any read or parse failure is caught and only printed.
                String string = ((ResponseBody) params[0]).string();
                JSONObject jsonObject = new JSONObject(string);
                String resultCode = jsonObject.optString("resultCode");
                if (resultCode.equals("0")) {
                    codeConstra.setVisibility(View.GONE);
                    // A language code containing zh shows the Chinese password panel; every other
                    // language gets the English one.
                    Locale locale = getResources().getConfiguration().locale;
                    String language = locale.getLanguage();
                    if (language.contains("zh")) {
                        pawConstra.setVisibility(View.VISIBLE);
                    } else {
                        enPawConstra.setVisibility(View.VISIBLE);
                    }
                }
                if (resultCode.equals("-3")) {
                    ToastUtils.show(this, R.string.验证码错误);
                } else if (resultCode.equals("-4")) {
                    ToastUtils.show(this, R.string.验证码超期);
                } else if (resultCode.equals("-6")) {
                    ToastUtils.show(this, "账户已冻结");
                } else if (resultCode.equals("-7")) {
                    ToastUtils.show(this, "账户已注销");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mark == 9) {
            // A result of "200" means the password changed, and the screen closes; any other
            // result only shows a failure toast.
            if (((NewPwdBean) params[0]).getResult().equals("200")) {
                ToastUtils.show(this, R.string.修改成功);
                finish();
            } else {
                ToastUtils.show(this, "修改失败");
            }
        }
    }
}
