/*
 * Checks the stored phone number with an SMS code before moving on to NewPhoneActivity. setUpView
 * masks the number for display and switches the next button's background as the code field fills.
 * It sends request 1 to ask for a code, and request 2 with the code and device details to check
 * it. netSuccess handles both replies. A "0" reply to request 1 starts a 60-second countdown on
 * the gain-code view through goTime, and the view is enabled again when it ends. A "0" reply to
 * request 2 opens NewPhoneActivity and finishes. The countdown subscription is kept in
 * mTimeObserver and disposed when it ends and in onDestroy.
 */
package com.elvania.android;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ChangeActivity extends BaseMvpActivitys {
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
    /**
     * Read from the "phone" preference in setUpView and used for both requests.
     */
    private String phoneNumber;
    /**
     * Length of the countdown in seconds; it is never changed, so every run starts from 60.
     */
    private int preTime = 60;
    /**
     * Kept so that disPose can stop the timer; each goTime call replaces it.
     */
    private Disposable mTimeObserver;


    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }


    @Override
    public void setUpView() {
        retu.setOnClickListener(v -> ChangeActivity.this.finish());
        phoneNumber = SharedPrefrenceUtils.getString(ChangeActivity.this, "phone");
        // Replaces characters 3 to 6 with five asterisks, so "12345678901" becomes "123*****8901".
        // A shorter phone is shown as it is.
        StringBuffer stringBuffer = new StringBuffer(phoneNumber);
        // StringBuffer.replace stops at the end of the text, so a five-digit value "12345" becomes
        // "123*****".
        if (stringBuffer.length() >= 3) stringBuffer.replace(3, 7, "*****");
        phone.setText(stringBuffer);
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A single character is enough to show the enabled background; clearing the field
                // brings back the disabled one.
                if (code.length() >= 1) {
                    step.setBackgroundResource(R.mipmap.click);
                } else step.setBackgroundResource(R.mipmap.unclick);
            }
        });
        gainCode.setOnClickListener(v -> {
            // Disabled at once so repeated taps send no further requests. Only result codes "-4",
            // "-5", "-6" and "-7", or the end of the countdown, enable it again; any other reply
            // leaves it disabled.
            gainCode.setClickable(false);
            mPresenter.getData(1, phoneNumber);
        });
        step.setOnClickListener(v -> {
            // Only emptiness is checked; the code is sent as typed, without trimming.
            if (!code.getText().toString().isEmpty()) {
                String androidId = SharedPrefrenceUtils.getString(ChangeActivity.this, "ANDROIDID");
                String model = android.os.Build.MODEL; // 手机型号
                String brand = Build.BRAND;//手机品牌
                String systemVersion = Build.VERSION.RELEASE;//系统版本
                // Request id 2 is matched in netSuccess, where the reply is read as a raw
                // ResponseBody rather than a PublicBean.
                mPresenter.getData(2, phoneNumber,code.getText().toString(), androidId, brand, model, systemVersion);
            } else {
                ToastUtils.show(ChangeActivity.this, R.string.请输入短信验证码);
            }
        });
    }

    @Override
    public void setUpData() {

    }

    private void goTime() {
        // interval emits 0, 1, 2 and so on, one per second, starting one second after subscribing;
        // it ticks on the io scheduler and each value is delivered on the main thread so that
        // gainCode can be updated.
        mTimeObserver = io.reactivex.Observable.interval(1, java.util.concurrent.TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        sec -> {
                            // With preTime 60, tick 0 shows "60s" and tick 59 shows "1s"; at tick
                            // 60 the view is enabled again, reset to its label and the
                            // subscription disposed.
                            if (preTime - sec > 0) {
                                gainCode.setText(preTime - sec + "s");
                            } else {
                                gainCode.setClickable(true);
                                gainCode.setText(R.string.验证码);
                                disPose();
                            }
                        }
                );

    }
    private void disPose() {
        // Does nothing when no countdown was started or it has already been disposed, so onDestroy
        // can always call it.
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }
    @Override
    public void netSuccess(int respondId, Object... resObj) {
        if(respondId == 1){
            PublicBean bean = (PublicBean) resObj[0];
            String resultCode = bean.getResultCode();
            if(resultCode.equals("0")){
                ToastUtils.show(ChangeActivity.this, R.string.发送);
                goTime();
            }
            // This check is a separate if, outside the else-if chain below; since the codes
            // differ, at most one of these branches runs for a reply.
            if(resultCode.equals("-5")){
                ToastUtils.show(ChangeActivity.this,"验证码发送上限");
                gainCode.setClickable(true);
            }
            if(resultCode.equals("-4")){
                ToastUtils.show(ChangeActivity.this,"短信发送失败");
                gainCode.setClickable(true);
            }else if(resultCode.equals("-6")) {
                gainCode.setClickable(true);
                ToastUtils.show(ChangeActivity.this, "账户已冻结");
            }else if(resultCode.equals("-7")){
                gainCode.setClickable(true);
                ToastUtils.show(ChangeActivity.this,"账户已注销");
            }

        }
        if(respondId == 2){
            try {
                ResponseBody body = (ResponseBody) resObj[0];
                // body.string() reads the whole reply, and an OkHttp body can be read only once.
                String rCode =body.string();
                JSONObject jsObject = new JSONObject(rCode);
                // optString returns an empty string when resultCode is missing, so none of the
                // branches match and nothing is shown.
                String resultCode = jsObject.optString("resultCode");
                if(resultCode.equals("0")){
                        startActivity(new Intent(ChangeActivity.this,NewPhoneActivity.class));
                        finish();
                }
                else if(resultCode.equals("-5")){
                    ToastUtils.show(ChangeActivity.this, R.string.登录设备);
                }
                else if(resultCode.equals("-3")){
                    ToastUtils.show(ChangeActivity.this, R.string.验证码错误);
                }
                else if(resultCode.equals("-4")){
                    ToastUtils.show(ChangeActivity.this, R.string.验证码超期);
                }else if(resultCode.equals("-6")){
                    ToastUtils.show(ChangeActivity.this,"账户已冻结");
                }else if(resultCode.equals("-7")){
                    ToastUtils.show(ChangeActivity.this,"账户已注销");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown, so its main-thread callback no longer touches
        // gainCode after the activity is destroyed.
        disPose();
        super.onDestroy();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_change;
    }
}
