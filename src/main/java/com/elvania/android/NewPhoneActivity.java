/*
 * Runs a two-step change of the account phone number. The user first types a new number; once it
 * passes RegexUtil.isPhone, presenter request 7 sends it with the stored ID, and a successful
 * reply in netSuccess hides the number entry views, shows the code entry views and starts a
 * 60-second resend countdown on gainCode. The user then types the received code, and request 8
 * sends it with that number; a reply with result code "0" closes the screen. The countdown
 * subscription is the only state kept across calls, and onDestroy releases it.
 */
package com.elvania.android;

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
import com.elvania.android.bean.NewPhoneBean;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.RegexUtil;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class NewPhoneActivity extends BaseMvpActivitys {
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.relas)
    RelativeLayout relas;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.gain_code)
    TextView gainCode;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    @BindView(R.id.step)
    TextView step;
    @BindView(R.id.new_phone)
    RelativeLayout newPhone;
    @BindView(R.id.new_step)
    TextView newStep;
    @BindView(R.id.new_phones)
    EditText newPhones;

    @BindView(R.id.title)
    TextView title;

    /**
     * Handle of the running countdown; the countdown's own last tick and onDestroy both end it
     * through disPose, so ticks stop reaching views.
     */
    private Disposable mTimeObserver;
    /**
     * Countdown length in seconds, read on each tick of goTime.
     */
    private int preTime = 60;

    @Override
    public int setLayoutId() {
        return R.layout.activity_new_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through NewPhoneActivity_ViewBinding, which looks each id up
        // under the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the base teardown, so no later tick writes to gainCode.
        disPose();
        super.onDestroy();
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    /**
     * Counts down on gainCode once a code has been sent. interval emits 0, 1, 2, ... one second
     * apart on an io thread, and each value is handled on the main thread because it changes a
     * view. With preTime 60, tick 0 shows "60s" and tick 59 shows "1s"; tick 60 gives 60 - 60 = 0,
     * which fails the > 0 test, so the label is reset, gainCode becomes clickable and the
     * subscription ends, about 61 seconds after the start. The label keeps its old text until the
     * first tick.
     */
    private void goTime() {
        //倒计时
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
     * 释放
     */
    private void disPose() {
        // The isDisposed check lets both the last tick and onDestroy call this; a null handle
        // means no countdown was started.
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }

    @Override
    public void setUpView() {
        retu.setOnClickListener(v -> finish());
        newStep.setClickable(false);
        newPhones.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the background follows the text length: non-empty input gets the click
                // image, empty input the unclick image, and newStep is set clickable in both
                // branches, so the format check in its click handler is what gates the request.
                if (newPhones.length() >= 1) {
                    newStep.setClickable(true);
                    newStep.setBackgroundResource(R.mipmap.click);
                } else {
                    newStep.setClickable(true);
                    newStep.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });
        newStep.setOnClickListener(v -> {
            // The stored ID goes with the number in request 7; the reply comes back in netSuccess
            // under the same code.
            String userid = SharedPrefrenceUtils.getString(NewPhoneActivity.this, "ID");
            // The number is trimmed only for the format check; the untrimmed text is what gets
            // sent.
            if(RegexUtil.isPhone(newPhones.getText().toString().trim())) {
                // Disabled before the request; a refused reply or the countdown's last tick makes
                // it clickable again.
                gainCode.setClickable(false);
                mPresenter.getData(7, userid, newPhones.getText().toString());
            }else{
                ToastUtils.show(NewPhoneActivity.this, R.string.请输入正确手机号);
            }
        });
        // Resend path: repeats request 7 with the current newPhones text and no format check; that
        // field keeps its text after its container is hidden.
        gainCode.setOnClickListener(v -> {
            String userid = SharedPrefrenceUtils.getString(NewPhoneActivity.this, "ID");
            gainCode.setClickable(false);
            mPresenter.getData(7, userid, newPhones.getText().toString());
        });
    }

    @Override
    public void setUpData() {
        code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the background follows whether a code has been typed; the step handler
                // below does its own emptiness check.
                if (code.length() >= 1) {
                    step.setBackgroundResource(R.mipmap.click);
                } else {
                    step.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });

        step.setOnClickListener(v -> {
            if (!code.getText().toString().isEmpty()) {
                // Reads the number back from phone, which netSuccess filled when request 7
                // succeeded, and sends it after the code in request 8.
                String newPhone = phone.getText().toString();
                mPresenter.getData(8, code.getText().toString(), newPhone);
            } else {
                ToastUtils.show(NewPhoneActivity.this, R.string.请输入短信验证码);
            }
        });
    }

    @Override
    public void netSuccess(int nameStr, Object[] t) {
        // nameStr is the request code given to getData, and t[0] is cast to the reply type of that
        // request; codes 7 and 8 are checked independently.
        if (nameStr == 7) {
            PublicBean codes = ((PublicBean) t[0]);
            if (codes.getResultCode().equals("0")) {
                ToastUtils.show(NewPhoneActivity.this, R.string.发送);
                // Swaps the number entry views for the code entry views and copies the number into
                // phone, where the step handler reads it for request 8.
                newPhone.setVisibility(View.GONE);
                newStep.setVisibility(View.GONE);
                step.setVisibility(View.VISIBLE);
                constras.setVisibility(View.VISIBLE);
                phone.setText(newPhones.getText().toString());
                title.setText("验证码已发送至" + newPhones.getText().toString());
                goTime();
            } else {
                // A refused number leaves the entry views in place and re-enables gainCode so
                // another request can be made.
                gainCode.setClickable(true);
                ToastUtils.show(NewPhoneActivity.this, R.string.手机号已注册);
            }
        }
        if (nameStr == 8) {
            NewPhoneBean newPhoneBean = ((NewPhoneBean) t[0]);
            // Any result code other than "0" keeps the screen open so the code can be typed again.
            if (newPhoneBean.getResultCode().equals("0")) {
                finish();
            } else {
                ToastUtils.show(NewPhoneActivity.this, R.string.验证码错误);
            }
        }


    }
}
