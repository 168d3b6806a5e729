/*
 * Startup screen that either forwards straight to MainActivity or dims its window and shows a
 * consent popup built from layout_firstdeal. It shows the popup when the saved consent flag is
 * unset or the stored version marker differs. setUpView posts this decision onto the bound constra
 * view, and isInstallFromUpdate reads the marker. The popup's agree button writes the flag, the
 * marker and other preference keys, then calls getAndroidId and leaves. Links in the popup text
 * are clickable spans that open DealActivity with a type extra, and their text and layout differ
 * between Chinese and other locales.
 */
package com.elvania.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.constants.ConstantKey;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;

import java.util.Objects;
import java.util.UUID;

public class StartActitivy extends BaseMvpActivitys {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // When this instance is not the root of its task and was started with an action, a finish
        // is requested so the start flow is not layered over an existing task.
        if (!isTaskRoot() && getIntent().getAction() != null) { //不是任务栈的根Activity且带有action时直接结束
            finish();
        }
    }

    /**
     * 获得布局资源id
     */
    @Override
    public int setLayoutId() {
        // The layout must contain a ConstraintLayout with id constra, which the binding class
        // requires.
        return R.layout.activity_start_actitivy;
    }

    /**
     * 设置界面
     */
    @Override
    public void setUpView() {
        //状态栏背景设为白色
        Window window = getWindow();
        // The window must draw system bar backgrounds for setStatusBarColor to have any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));

        // Posting to constra runs the decision and the popup setup on the UI thread after the view
        // is attached; constra is also handed to the popup helper.
        constra.post(() -> {
            SharedPrefrenceUtils.getString(StartActitivy.this,"first");
            Boolean isFirstUse = SharedPrefrenceUtils.getBoolean(StartActitivy.this, String.valueOf(ConstantKey.PRIV_AGREE));
            // The dialog is skipped only when consent is stored and the version marker matches,
            // for example consent true with marker "2.0.8". Consent true with any other marker
            // makes isInstallFromUpdate true and shows the dialog again.
            if ((boolean)isFirstUse && !isInstallFromUpdate()){
                SharedPrefrenceUtils.saveBoolean(StartActitivy.this,"advert",true);
                startActivity(new Intent(StartActitivy.this, MainActivity.class));
                // Zero enter and exit animations make the hand-off to MainActivity look immediate.
                overridePendingTransition(0, 0);
                finish();
            } else{
                // Dims and half-fades this window before the popup is shown over it.
                setAlp();
                View layItem = LayoutInflater.from(StartActitivy.this).inflate(R.layout.layout_firstdeal,null);
                PopupUtils popupUtils=new PopupUtils();
                popupUtils.getPop(layItem,constra);
                Button doit=layItem.findViewById(R.id.button);
                TextView no = layItem.findViewById(R.id.no);
                TextView text1= layItem.findViewById(R.id.text1);
                TextView text2= layItem.findViewById(R.id.text2);
                TextView title= layItem.findViewById(R.id.text);

                // Only the language code is tested, so every zh locale gets the Chinese text and
                // every other language the English one.
                String local = getResources().getConfiguration().locale.getLanguage();
                // LANGUAGE is saved as "1" in both branches, before the branch is chosen.
                SharedPrefrenceUtils.saveString(StartActitivy.this,"LANGUAGE","1");
                if(local.contains("zh")){
                    // The Chinese layout hides the title view, while the other branch makes it
                    // visible.
                    title.setVisibility(View.GONE);
                    SpannableString spannableString = new SpannableString("根据最新的法律法规、监管政策要求，特向您推送本提示。请您仔细阅读并充分理解《用户服务条款》、《用户隐私政策》和《儿童隐私保护政策》。");
                    ClickableSpan clickableSpan1 = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);


                        }
                        @Override
                        public void onClick(@NonNull View view) {
                            Intent intent=new Intent(StartActitivy.this,DealActivity.class);
                            intent.putExtra("type","17");
                            startActivity(intent);
                        }
                    };

                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);

                        }
                        @Override
                        public void onClick(@NonNull View view) {

                            Intent intent=new Intent(StartActitivy.this,DealActivity.class);
                            intent.putExtra("type","18");
                            startActivity(intent);
                        }
                    };

                    ClickableSpan clickableSpan3 = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);
                        }
                        @Override
                        public void onClick(@NonNull View view) {
                            Intent intent=new Intent(StartActitivy.this,DealActivity.class);
                            intent.putExtra("type","16");

                            startActivity(intent);
                        }
                    };
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(StartActitivy.this, R.color.selected));
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(StartActitivy.this, R.color.selected));
                    ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(ContextCompat.getColor(StartActitivy.this, R.color.selected));

                    // The offsets are fixed character positions, end exclusive, in the literal
                    // above, so editing that sentence means recounting them. EXCLUSIVE_INCLUSIVE
                    // also stretches a span over text inserted at its end.
                    spannableString.setSpan(clickableSpan1, 37, 45, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(foregroundColorSpan1, 37, 45, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(clickableSpan2, 46, 54, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(foregroundColorSpan2, 46, 54, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(clickableSpan3, 55, 65, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(foregroundColorSpan3, 55, 65, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // A transparent highlight removes the press colour that is otherwise drawn
                    // over a tapped link.
                    text1.setHighlightColor(Color.TRANSPARENT);
                    text1.setText(spannableString);
                    // LinkMovementMethod routes taps to the ClickableSpans; without it the links
                    // are coloured but do nothing.
                    text1.setMovementMethod(LinkMovementMethod.getInstance());

                    // This paragraph carries two links at fixed offsets. They open DealActivity
                    // with types "18" and "16", the same types as the second and third links of
                    // the first paragraph.
                    SpannableString spannableString2 = new SpannableString("童伴矫音会通过《用户隐私政策》、《儿童隐私保护政策》帮助您了解我们收集、使用、存储个人信息的情况，以及您享有的相关权利。 我们的产品集成友盟+SDK，友盟+SDK需要收集您的设备Mac地址、唯一设备识别码（IMEI/android ID/IDFA/OPENUDID/GUID/SIM卡IMSI信息/ICCID/SN）以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力。友盟+SDK采用合并链路技术进行技术推送，当一个设备有多个APP的推送链路同时活跃时，我们会随机合并成一条链路，以达到为您省电省流量的目的，因此需获得应用列表信息；同时我们提供智能推送功能，通过该信息推荐更符合您需要的推送内容，减少无用推送信息对您的打扰。 产品集成微信开放平台SDK，会收集品牌、型号、IMEI、手机号、网络连接、IP、MAC、软件安装列表，判断是否已安装微信客户端，帮助用户分享至微信。点击【同意】，表示您已阅读并同意相关协议条款，童伴矫音将尽全力保障您的合法权益并继续为您提供优质的产品和服务。");

                    ClickableSpan clickableSpan4 = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);


                        }
                        @Override
                        public void onClick(@NonNull View view) {

                            Intent intent=new Intent(StartActitivy.this,DealActivity.class);
                            intent.putExtra("type","18");
                            startActivity(intent);
                        }
                    };
                    ClickableSpan clickableSpan5 = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);
                        }
                        @Override
                        public void onClick(@NonNull View view) {
                            Intent intent=new Intent(StartActitivy.this,DealActivity.class);
                            intent.putExtra("type","16");

                            startActivity(intent);
                        }
                    };
                    ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(ContextCompat.getColor(StartActitivy.this, R.color.selected));
                    ForegroundColorSpan foregroundColorSpan5 = new ForegroundColorSpan(ContextCompat.getColor(StartActitivy.this, R.color.selected));

                    // These offsets are tied to the literal above in the same way as the first
                    // paragraph's offsets.
                    spannableString2.setSpan(clickableSpan4, 7, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString2.setSpan(foregroundColorSpan4, 7, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString2.setSpan(clickableSpan5, 16, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString2.setSpan(foregroundColorSpan5, 16, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


                    text2.setHighlightColor(Color.TRANSPARENT);
                    text2.setText(spannableString2);

                } else{
                        title.setVisibility(View.VISIBLE);
                        String oldstring = getResources().getString(R.string.用户服务条款);
                        String aang = getResources().getString(R.string.和);
                        String newstring = getResources().getString(R.string.用户隐私政策);
                        // There is a leading space plus one space on each side of the joining
                        // word. With titles of 10 and 8 characters and a 3-character joiner, all
                        // has 1+10+1+3+1+8 = 24 characters. The first link then covers [0, 11),
                        // leading space included, and the second covers [16, 24).
                        String all = " " + oldstring + " " + aang + " " + newstring;
                        SpannableString spannableString = new SpannableString(all);
                        ClickableSpan clickableSpan1 = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Links in this branch are coloured but not underlined, unlike the
                                // Chinese branch.
                                ds.setUnderlineText(false);


                            }
                            @Override
                            public void onClick(@NonNull View view) {
                                Intent intent=new Intent(StartActitivy.this,DealActivity.class);
                                intent.putExtra("type","24");

                                startActivity(intent);
                            }
                        };
                        ClickableSpan clickableSpan2 = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);


                            }
                            @Override
                            public void onClick(@NonNull View view) {
                                Intent intent=new Intent(StartActitivy.this,DealActivity.class);
                                intent.putExtra("type","25");
                                startActivity(intent);
                            }
                        };
                        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(StartActitivy.this, R.color.selected));
                        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(StartActitivy.this, R.color.selected));
                        spannableString.setSpan(clickableSpan1, 0, oldstring.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(foregroundColorSpan1, 0, oldstring.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(clickableSpan2, all.length() - newstring.length(), all.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(foregroundColorSpan2, all.length() - newstring.length(), all.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        text1.setHighlightColor(Color.TRANSPARENT);
                        // The plain prefix is set first and the spanned string appended, so the
                        // span offsets stay relative to all rather than to the whole displayed
                        // text.
                        text1.setText("Please completely read and fully understand the ");
                        text1.append(spannableString);
                        text1.setMovementMethod(LinkMovementMethod.getInstance());
                        SpannableString spannableString2 = new SpannableString("This User Privacy Policy is meant to help you understand what information we collect, why we collect it, how we use it, and what your rights are.\nOur product integrates Umeng + SDK. Umeng + SDK needs to collect your device Mac address, unique device identification code (IMEI/ Android ID/IDFA/OPENUDID/GUID/SIM Card IMSI information/ICCID/SN), to provide statistical analysis services. Calibrate report data accuracy by geographic location to provide basic anti-cheating services. \n" +
                                "Click \"Agree\" to indicate that you have read and agree to the terms presented in the terms and conditions agreement. We will try our best to protect your legal rights and provide you with quality products and services.");
                        ClickableSpan clickableSpan3 = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);

                            }
                            @Override
                            public void onClick(@NonNull View view) {
                                Intent intent=new Intent(StartActitivy.this,DealActivity.class);
                                intent.putExtra("type","25");
                                startActivity(intent);
                            }
                        };
                        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(ContextCompat.getColor(StartActitivy.this, R.color.selected));

                        // Offsets 4 to 24 are fixed positions in the English literal and must be
                        // updated if its opening words change.
                        spannableString2.setSpan(clickableSpan3, 4, 24, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString2.setSpan(foregroundColorSpan3, 4, 24, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


                        text2.setHighlightColor(Color.TRANSPARENT);
                        text2.setText(spannableString2);


                }

                // This is set once after the branch because text2 holds links in either language.
                text2.setMovementMethod(LinkMovementMethod.getInstance());
                doit.setOnClickListener(v ->{
                    // Consent is saved before getAndroidId runs, so that call takes the branch
                    // that reads and caches the system ID. The marker written next is what
                    // isInstallFromUpdate compares against on later launches.
                    SharedPrefrenceUtils.saveBoolean(StartActitivy.this,String.valueOf(ConstantKey.PRIV_AGREE),true);
                    SharedPrefrenceUtils.saveString(StartActitivy.this,"version_pop","2.0.8");
                    SharedPrefrenceUtils.saveBoolean(StartActitivy.this,"advert",true);
                    SharedPrefrenceUtils.saveString(StartActitivy.this,"first","1");
                    getAndroidId();
                    startActivity(new Intent(StartActitivy.this, MainActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                });
                // Declining writes no preference, so the dialog appears again on the next launch.
                no.setOnClickListener(v ->{
                    finish();
                });
            }
        });
    }

    /**
     * Alpha 0.5 makes this activity's own window half transparent, and FLAG_DIM_BEHIND darkens
     * whatever lies behind it.
     */
    public void setAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 设置数据
     */
    @Override
    public void setUpData() {

    }

    /**
     * 设置model
     */
    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    /**
     * 联网成功
     */
    @Override
    public void netSuccess(int flag, Object[] objects) {



    }



    /**
     * The root layout, filled by StartActitivy_ViewBinding during ButterKnife.bind. setUpView
     * posts work to it and passes it to PopupUtils.
     */
    @BindView(R.id.constra)
    ConstraintLayout constra;

    /**
     * Returns false only when the stored "version_pop" value equals the literal the agree button
     * saves. Any other stored value yields true, which reopens the consent dialog even after
     * consent.
     */
    public boolean isInstallFromUpdate(){
        String oldversion=  SharedPrefrenceUtils.getString(this,"version_pop");
        boolean  check;
        if(oldversion.equals("2.0.8")){
            check=false;
        }else{
            check=true;
        }
        return check;
    }

    /**
     * Before consent, any cached non-null value, even an empty one, is returned, and only a null
     * one falls through to createDeviceId. After consent, a non-empty cached value wins. Otherwise
     * the system ANDROID_ID is read and cached, and createDeviceId is used when that read throws
     * or yields nothing.
     */
    public String getAndroidId() {
        Boolean isFirstUse = SharedPrefrenceUtils.getBoolean(this, String.valueOf(ConstantKey.PRIV_AGREE));
        String androidId = SharedPrefrenceUtils.getString(this, "ANDROIDID");
        if (isFirstUse) {
            if (!Objects.isNull(androidId) && androidId.length() > 0) {
                return androidId;
            } else {
                try {
                    androidId = Settings.Secure.getString(this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    return createDeviceId();
                }
                if (!Objects.isNull(androidId) && androidId.length() > 0) {
                    SharedPrefrenceUtils.saveString(this, "ANDROIDID", androidId);
                    return androidId;
                } else {
                    return createDeviceId();
                }
            }
        } else {
            if (!Objects.isNull(androidId)) {
                return androidId;
            } else {
                return createDeviceId();
            }
        }
    }

    /**
     * Reads the system ANDROID_ID again and returns a non-empty value without caching it. Only
     * when that value is null or empty is a random UUID generated and stored under ANDROIDID, so
     * later calls find it in the cache.
     */
    private String createDeviceId() {
        String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (Objects.isNull(androidId) || androidId.length() == 0) {
            androidId = UUID.randomUUID().toString();
            SharedPrefrenceUtils.saveString(this, "ANDROIDID", androidId);
        }
        return androidId;
    }


}
