/*
 * Runs a one-tap phone-number login through PhoneNumberAuthHelper. It falls back to AuthActivity
 * when the stored LANGUAGE is not "1", when the environment check fails, or when fetching the
 * token fails with any code other than 700000. setUpView sets up the SDK listener, builds the
 * custom auth page and asks for a token, and the presenter sends a good token as request 22.
 * Replies come back through netSuccess or onFailed, which chain requests 15 and 25 and end in
 * getResultWithToken; that closes the auth page and finishes. The token and jump_personinfo fields
 * carry state across these callbacks, so request 22 has to succeed before later steps read them.
 */
package com.elvania.android.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;

import cn.stagekids.app.elvania.android.R;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.Basebean;
import com.elvania.android.bean.FollowBean;
import com.elvania.android.bean.LogBean;
import com.elvania.android.bean.StartBean;
import com.elvania.android.login.uitls.BaseUIConfig;
import com.elvania.android.login.uitls.MockRequest;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.ExecutorManager;
import com.elvania.android.utils.LogUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OnKeyLoginActivity extends BaseMvpActivitys {
    private long exitTime = 0;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    private Disposable mTimeObserver;
    private ProgressDialog mProgressDialog;
    /**
     * token keeps the SDK login token from the 600000 callback until getResultWithToken uses it.
     * jump_personinfo comes from the request 22 reply and decides whether AgeSelectActitivy opens.
     */
    private String token,jump_personinfo;
    private BaseUIConfig mUIConfig;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_on_key_login;
    }

    @Override
    public void setUpView() {
       // Only LANGUAGE "1" tries one-tap login. sdkInit must run before BaseUIConfig.init and
       // oneKeyLogin, because both use mPhoneNumberAuthHelper and the listener that sdkInit
       // creates. Any other value opens AuthActivity with no transition animation and closes this
       // screen.
       if (SharedPrefrenceUtils.getString(OnKeyLoginActivity.this,"LANGUAGE").equals("1")){
           sdkInit("YOUR_AUTH_SDK_SECRET");
           mUIConfig = BaseUIConfig.init(BaseUIConfig.TYPE_CUSTOM_XML, this,mPhoneNumberAuthHelper);
           oneKeyLogin();
       }else {
           Intent ts =new Intent(OnKeyLoginActivity.this,AuthActivity.class);
           startActivity(ts);
           overridePendingTransition(0, 0);
           finish();
       }


    }

    @Override
    public void setUpData() {

    }
    /**
     * Builds the listener that receives every SDK token result, then gets the helper bound to that
     * listener and sets the secret on it. Both success codes arrive through onTokenSuccess: 600001
     * when the auth page opens, and 600000 when a usable token comes back.
     */
    public void sdkInit(String secret) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                hideLoadingDialog();
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    if ("600001".equals(ret.getCode())) {
                        //唤起授权页成功
                        if (!mPhoneNumberAuthHelper.checkEnvAvailable()) {
                            mPhoneNumberAuthHelper.quitLoginPage();
                            hideLoadingDialog();
                            Intent temp = new Intent(OnKeyLoginActivity.this,AuthActivity.class);
                            startActivity(temp);
                            overridePendingTransition(0, 0);
                            finish();
                        }
                        LogUtils.i("TAG","唤起授权页成功："  + s);
                    }
                    if ("600000".equals(ret.getCode())) {
                        //获取token成功
                        LogUtils.i("TAG","获取token成功："  + s);
                       String userid =SharedPrefrenceUtils.getString(OnKeyLoginActivity.this,"userid");
                       String androidid =SharedPrefrenceUtils.getString(OnKeyLoginActivity.this,"ANDROIDID");
                        // Device model, brand and OS release go out with the user id, token and
                        // ANDROIDID as request 22. The token is also kept in the field for the
                        // final step.
                        String MODEL = Build.MODEL;
                        String BRAND = Build.BRAND;
                        String RELEASE = Build.VERSION.RELEASE;
                        mPresenter.getData(22,userid,ret.getToken(),androidid,BRAND,MODEL,RELEASE);
                        token = ret.getToken();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                hideLoadingDialog();
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    // Code 700000 only closes the auth page and this activity. Every other failure
                    // code opens AuthActivity before finishing.
                    if ("700000".equals(ret.getCode())) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.hideLoginLoading();
                        finish();
                    } else {
                        Intent temp = new Intent(OnKeyLoginActivity.this,AuthActivity.class);
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.hideLoginLoading();
                        startActivity(temp);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded, so no later token result reaches this
                // listener.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secret);
    }

    /**
     * Disposes mTimeObserver only when it exists and is still active, so calling this again does
     * nothing.
     */
    private void disPose() {
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }

    /**
     * Fetches the phone number on a background thread through ExecutorManager. It then switches to
     * the UI thread, because quitLoginPage, startActivity and finish touch the UI.
     * AgeSelectActitivy opens only when jump_personinfo is "1", and in every case this activity
     * finishes.
     */
    public void getResultWithToken(String token){
       ExecutorManager.run(() -> {
            //请求获取手机号
            MockRequest.getPhoneNumber(token);
            runOnUiThread(() -> {
                // 登录流程结束后释放登录页占用的资源
                mPhoneNumberAuthHelper.quitLoginPage();
                if (jump_personinfo.equals("1")){
                    startActivity(new Intent(OnKeyLoginActivity.this,AgeSelectActitivy.class));
                }

                finish();
            });
        });
    }

    /**
     * Does nothing if showLoadingDialog has never created the dialog.
     */
    public void hideLoadingDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }
    private void oneKeyLogin() {
        // Gets the helper again with the application context and the listener from sdkInit, so
        // sdkInit must already have run.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mUIConfig.configAuthPage(this);
        // Waits up to 5000 ms for the token. The result comes back through the listener's
        // callbacks.
        getLoginToken(5000);
    }

    public void getLoginToken(int timeout) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
        // The spinner is shown after the request is made, and either token callback dismisses it.
        showLoadingDialog("正在唤起授权页");
    }

    public void showLoadingDialog(String info) {
        // The dialog is created once and then reused; later calls only change its message.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(info);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    public void onFailed(int requestCode, Throwable error) {
        // A failed request 15 still moves on to getPoint, and a failed request 25 still finishes
        // the login, so the chain ends either way. Any other code goes straight to the base
        // handler.
        if (requestCode==15){
          String userid = SharedPrefrenceUtils.getString(OnKeyLoginActivity.this,"userid");
             getPoint(userid);
        }
        if (requestCode==25){
            getResultWithToken(token);
            mPhoneNumberAuthHelper.setAuthListener(null);
        }
        super.onFailed(requestCode, error);
    }

    /**
     * Responses arrive as a chain. Request 22 (token login) saves the profile and starts request
     * 15. Request 15 (any reply or a failure) leads to getPoint, which either finishes at once or
     * sends request 25, and any reply to 25, or its failure, finishes the login. Each step relies
     * on the one before it having run.
     */
    @Override
    public void netSuccess(int requestCode, Object[] str) {
    // The request 22 reply is read as raw JSON. resultCode "0" saves the profile and sends request
    // 15 with the returned id. "-6" and "-7" only hide the SDK loading state and show a toast
    // saying the account is frozen or cancelled, leaving the auth page open.
    if (requestCode==22){
        try {
            String data = ((ResponseBody) str[0]).string();
            JSONObject json = new JSONObject(data);
            String resultCode = json.optString("resultCode");
            if (resultCode.equals("0")) {
                ToastUtils.show(OnKeyLoginActivity.this, "登录成功");
                JSONObject jsonrows = json.optJSONObject("rows");
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"ID",jsonrows.optString("id"));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"photo",jsonrows.optString("picture"));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"phone",jsonrows.optString("phone"));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"name",jsonrows.optString("username"));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"sex",jsonrows.optString("sex"));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"level",jsonrows.optString("level"));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"birthday",jsonrows.optString("birthday"));
                jump_personinfo=jsonrows.optString("jump_personinfo");
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this, "login", "1");
                // Each nested block is optional, and its keys are saved only when the block is
                // present.
                JSONObject jsonmember = jsonrows.optJSONObject("member");
                JSONObject jsonfeedback = jsonrows.optJSONObject("feedback");
                JSONObject jsonzone_member = jsonrows.optJSONObject("zone_member");
                if (jsonfeedback!=null){
                    SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"activity_pic",jsonfeedback.optString("activity_pic"));
                    SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"activity_status ",jsonfeedback.optString("status"));
                    SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"feedback_jump",jsonfeedback.optString("feedback_jump"));
                    SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"activity_url",jsonfeedback.optString("activity_url"));
                }
                if (jsonmember!=null){
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"invalid_time",jsonmember.optString("invalid_time"));
                // Numeric fields are read with optInt, so a missing value is stored as "0".
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"Surplus_day",String.valueOf(jsonmember.optInt("surplus_day")));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"status",String.valueOf(jsonmember.optInt("status")));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"invalid_time",jsonmember.optString("invalid_time"));
                }
                if (jsonzone_member!=null){
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"tongue",String.valueOf(jsonzone_member.optInt("status")));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"tonguetime",String.valueOf(jsonzone_member.optString("invalid_time")));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"stongueday",String.valueOf(jsonzone_member.optInt("surplus_day")));
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"ispop",String.valueOf(jsonzone_member.optInt("is_pop")));
                }
                mPresenter.getData(15, jsonrows.optString("id"));

            }else if (resultCode.equals("-6")){
                mPhoneNumberAuthHelper.hideLoginLoading();
                ToastUtils.show(OnKeyLoginActivity.this, "账户已冻结");
            }else if (resultCode.equals("-7")){
                mPhoneNumberAuthHelper.hideLoginLoading();
                ToastUtils.show(OnKeyLoginActivity.this, "账户已注销");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
        // The follow data is cached only when the result is "200", but getPoint runs either way.
        // It reads userid from preferences, not the id just saved under ID.
        if (requestCode == 15) {
            FollowBean bean = (FollowBean) str[0];
            if (bean.getResult().equals("200")) {
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"followjson",new Gson().toJson(bean));
            }
            String userid = SharedPrefrenceUtils.getString(OnKeyLoginActivity.this,"userid");
            getPoint(userid);
        }

        if (requestCode==25){
            Basebean basebean = (Basebean) str[0];
            // On resultCode "0" the stored time record is reset so its log, start and over times
            // all equal now; otherwise the old record stays. getResultWithToken runs in both
            // cases.
            if (basebean.getResultCode().equals("0")){
                String time = new TimeUtils().getTime();
                StartBean startBean = new StartBean();
                startBean.setLogTime(time);
                startBean.setStartTime(time);
                startBean.setOverTime(time);
                SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"time",new Gson().toJson(startBean));
            }
            getResultWithToken(token);
            mPhoneNumberAuthHelper.setAuthListener(null);
        }

    }

    /**
     * With no saved "time" record, it saves one stamped with the current time and finishes the
     * login at once, without request 25. Otherwise it sends one log line to the server as request
     * 25, and the login finishes when that reply or its failure arrives.
     */
    public void getPoint(String studentID){
        String timeduration = SharedPrefrenceUtils.getString(OnKeyLoginActivity.this,"time");
        if (timeduration.isEmpty()){
            String time = new TimeUtils().getTime();
            StartBean startBean = new StartBean();
            startBean.setLogTime(time);
            startBean.setStartTime(time);
            startBean.setOverTime(time);
            SharedPrefrenceUtils.saveString(OnKeyLoginActivity.this,"time",new Gson().toJson(startBean));
            getResultWithToken(token);
            mPhoneNumberAuthHelper.setAuthListener(null);

        }else {
            String time = new TimeUtils().getTime();
            StartBean starTime = new Gson().fromJson(timeduration,StartBean.class);
            /**
             * 上传到服务器
             * [["", "", "", "", "","start", "end","end"]];
             * [["正确数", "错误数", "显示数", "点击数", "文字大小","开始时间", "结束时间","退出时间"]];
             */
            List<String> list = new ArrayList<>();
            // Eight comma-separated fields in the order given above: four zero counters, a zero
            // text size, the saved start time, then the current time twice, as end and exit time.
            // With start time S and now T this gives "0,0,0,0,0,S,T,T".
            String log =  "0"+","+"0"+","+"0"+","+"0"+","+"0"+","+starTime.getStartTime()+","+time+","+time;
            list.add(log);
            LogBean logbean = new LogBean();
            logbean.setStudentid(studentID);
            logbean.setLogs(list);
            String json = new Gson().toJson(logbean);
            // The LogBean JSON is sent as the request body with the JSON media type and a UTF-8
            // charset.
            final RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            mPresenter.getData(25,requestBody);
        }
    }
}
