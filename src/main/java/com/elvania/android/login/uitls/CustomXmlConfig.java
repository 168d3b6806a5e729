/*
 * Sets up the gateway auth SDK's one-tap phone-number login page. It first clears any earlier
 * custom registrations, then attaches an XML layout whose buttons behave differently for
 * first-time and returning users, and finally applies the page styling and screen orientation. The
 * layout delegate's listeners send the user to HomeActivity or AuthActivity. In three of the four
 * click paths they also close the SDK page and its loading indicator, then call navigation helpers
 * inherited from the base class.
 */
package com.elvania.android.login.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.stagekids.app.elvania.android.R;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.elvania.android.HomeActivity;
import com.elvania.android.login.AuthActivity;
import com.elvania.android.utils.SharedPrefrenceUtils;

/**
 * 使用xml作为授权页自定义view，并自定义授权页横竖屏样式，可参考{@link AuthUIConfig.Builder#setScreenOrientation(int)}
 *
 */
public class CustomXmlConfig extends BaseUIConfig {

    private Activity activity;
    public CustomXmlConfig(Activity portOrLand, PhoneNumberAuthHelper mAuthHelper) {
        super(portOrLand,mAuthHelper);
    }

    @Override
    public void configAuthPage(final Context content) {
        // Removing any previously registered XML and view configs keeps repeated calls from
        // stacking custom views on the same page.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        int screenOrientation;
        // Only on API level 26 does the page take the orientation of the activity beneath it;
        // every other level uses sensor-driven portrait, and the chosen value is passed to
        // setScreenOrientation at the end of the builder.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The label text and which buttons are visible depend on whether
                        // getFirst() returns exactly "no"; any other value takes the
                        // returning-user branch.
                        String first = getFirst();
                        TextView tv = (TextView) findViewById(R.id.casual);
                        if (first.equals("no")) {
                            tv.setText("随便逛逛");
                            findViewById(R.id.btn_back).setVisibility(View.GONE);

                            // The first-time branch writes "yes" under the "firstlogin" key as
                            // soon as the view is created, before any button is pressed.
                            SharedPrefrenceUtils.saveString(content, "firstlogin", "yes");
                            // This listener opens HomeActivity but, unlike the other listeners,
                            // leaves the SDK login page open.
                            findViewById(R.id.casual).setOnClickListener(v -> {
                                Intent intent = new Intent(content, HomeActivity.class);
                                content.startActivities(new Intent[]{intent});
                            });
                        } else {
                            tv.setText("其他方式登录");
                            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
                            // For returning users the same label opens AuthActivity instead,
                            // closes the SDK page and its loading state, and then calls
                            // getFinish() rather than getHome().
                            findViewById(R.id.casual).setOnClickListener(v -> {
                                Intent intent = new Intent(content, AuthActivity.class);
                                content.startActivities(new Intent[]{intent});
                                mAuthHelper.quitLoginPage();
                                mAuthHelper.hideLoginLoading();

                                getFinish();
                            });
                            // Hiding the login button leaves the label as this branch's only route
                            // to AuthActivity; the login listener set below stays attached, but
                            // the hidden view cannot be tapped.
                            findViewById(R.id.login).setVisibility(View.GONE);

                        }

                        // The back and login listeners are attached in both branches; because back
                        // is hidden in the first-time branch, it only acts for returning users.
                        findViewById(R.id.btn_back).setOnClickListener(v -> {
                            mAuthHelper.quitLoginPage();
                            mAuthHelper.hideLoginLoading();

                            getHome();
                        });
                        findViewById(R.id.login).setOnClickListener(v -> {
                            // AuthActivity is started before the SDK page is quit, so the new
                            // screen is already launching as the login page closes.
                            Intent intent = new Intent(content, AuthActivity.class);
                            content.startActivities(new Intent[]{intent});

                            mAuthHelper.quitLoginPage();
                            mAuthHelper.hideLoginLoading();

                            getHome();
                        });
                    }
                })
                .build());



        // These settings style the parts the SDK draws itself, such as the number field, login
        // button and privacy row, while the XML layout above adds the extra buttons on top.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户协议》", "https://portal.example/webtest/correct/#/userAgree?type=17")
                .setAppPrivacyTwo("《隐私政策》", "https://portal.example/webtest/correct/#/userAgree?type=18")
                .setAppPrivacyColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
                .setNavHidden(true)//导航栏是否隐藏
                .setLogoHidden(true)//应用logo是否隐藏
                .setPrivacyMargin(47)//协议栏边距
                .setNavColor(Color.parseColor("#F6FCFF"))//导航栏颜色
                .setNavReturnImgPath("login_retu")//导航栏返回键图片
                .setSloganHidden(true)//slogan文本隐藏
                .setNavText("")//导航栏文字
                .setLightColor(true)//状态栏浅色样式
                .setPrivacyOffsetY_B(17)//隐私协议文本距离底部的距离
                .setSwitchAccHidden(true)//切换按钮是否隐藏
                .setPrivacyState(false)//隐私协议是否默认勾选
                .setCheckboxHidden(false)//协议栏勾选框是否隐藏
                .setStatusBarHidden(false)//状态栏是否隐藏
                .setStatusBarColor(Color.parseColor("#F6FCFF"))//状态栏颜色
                .setStatusBarUIFlag(1)//状态栏UI flag
                .setWebNavTextSizeDp(20)//协议页导航栏文字大小
                .setNumberSizeDp(20)//手机号文字大小
                .setNumFieldOffsetY(310)//手机号栏距离导航栏的距离，设置页面背景时，可以根据距离作适当调整
                .setNumberSize(22)//手机号文字大小,单位sp
                .setLogBtnOffsetY(385)//登录按钮距离导航栏的距离
                .setLogBtnHeight(60)//登录按钮高度
                .setSwitchAccText("")//切换按钮文本
                .setNumberColor(Color.BLACK)//手机号文字颜色
                .setAuthPageActIn("in_activity","out_activity")//设置授权页activity进入动画,退出动画
                .setAuthPageActOut("in_activity","out_activity")//设置授权页activity动画
                .setVendorPrivacyPrefix("《")//服务协议开始符号
                .setVendorPrivacySuffix("》")//服务协议结束符号
                .setCheckedImgPath("pitch")//勾选框被勾选时的图片
                .setPageBackgroundPath("page_background_color")//页面背景路径
                .setLogoImgPath("#FFD948")//logo路径
                .setLogBtnBackgroundPath("login_btn_bg")//登录按钮背景路径
                .setProtocolGravity(Gravity.CENTER)//文字对齐方式
                .setScreenOrientation(screenOrientation)
                .create());
    }

}
