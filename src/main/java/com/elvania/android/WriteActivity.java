/*
 * Shows a screen whose linked text and confirm flow depend on the stored LANGUAGE preference.
 * setUpView picks one of two layouts and turns part or all of a string resource into a link to
 * DealActivity. Tapping sure flips isck and swaps the images of sure and off. Once isck is false,
 * off dims the window and opens a popup whose copy button puts the popup's text on the clipboard
 * and undoes the dimming.
 */
package com.elvania.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

public class WriteActivity extends BaseMvpActivitys {

    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.sure)
    ImageView sure;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.writes)
    TextView writes;
    @BindView(R.id.write)
    ConstraintLayout write;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.line1)
    ConstraintLayout line1;
    @BindView(R.id.constra1)
    ConstraintLayout constra1;
    @BindView(R.id.off)
    LinearLayout off;
    /**
     * True means not yet confirmed, and off does nothing while it is true. Each tap on sure flips
     * it.
     */
    private boolean isck = true;

    @Override
    public ICommonModel setModel() {
        return null;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_write;
    }

    @Override
    public void setUpView() {
        // A LANGUAGE value of exactly "1" shows line1 and uses the partial link. Any other value,
        // including an empty one, shows constra1 and uses the whole-string link.
        String iswork = SharedPrefrenceUtils.getString(WriteActivity.this, "LANGUAGE");
        String s = getResources().getString(R.string.注销协议);
        if (iswork.equals("1")) {
            line1.setVisibility(View.VISIBLE);
            callService(s, des);
        } else {
            callServiceEn(s, des);
            constra1.setVisibility(View.VISIBLE);
        }

        retu.setOnClickListener(view -> {
            finish();
        });
        sure.setOnClickListener(view -> {
            // The two images swap together, so off looks enabled exactly when isck is false.
            if (isck) {
                isck = false;
                sure.setBackgroundResource(R.mipmap.sure);
                off.setBackgroundResource(R.mipmap.click);

            } else {
                isck = true;
                sure.setBackgroundResource(R.drawable.sex_pop1);
                off.setBackgroundResource(R.mipmap.unclick);

            }
        });
        off.setOnClickListener(view -> {
            if (!isck) {
                WindowManager.LayoutParams wLayoutParams = getWindow().getAttributes();
                // Alpha 0.3 with FLAG_DIM_BEHIND darkens the activity window while the popup is
                // up. The copy click restores alpha 1 and clears the flag, reusing the same
                // LayoutParams object.
                wLayoutParams.alpha = 0.3f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(wLayoutParams);
                View popView = LayoutInflater.from(this).inflate(R.layout.layout_phonespop, null);
                ImageView layout = popView.findViewById(R.id.copy);
                TextView content = popView.findViewById(R.id.content);

                PopupUtils p = new PopupUtils();
                p.getPop(popView, constras);
                layout.setOnClickListener(view1 -> {
                    // Copies the popup's content text, then shows the toast, dismisses the popup
                    // and undoes the dimming.
                    copy(content.getText().toString());
                    ToastUtils.show(WriteActivity.this, R.string.复制);
                    p.getDismiss();
                    wLayoutParams.alpha = 1f;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(wLayoutParams);
                });

            }
        });

    }

    @Override
    public void setUpData() {

    }

    /**
     * Makes characters 10 to 17 of s a link, since end index 18 is exclusive. The link opens
     * DealActivity with type 15 and is drawn in colorPrimary with an underline. s must be at least
     * 18 characters long, or setSpan throws IndexOutOfBoundsException.
     */
    private void callService(String s, TextView text) {
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WriteActivity.this, DealActivity.class);
                intent.putExtra("type", "15");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        }, 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped link from flashing a selection colour.
        // LinkMovementMethod is what routes taps to the ClickableSpan.
        text.setHighlightColor(Color.TRANSPARENT);
        text.setText(style);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Works like callService, but the whole string is the link, it passes type 22 and it draws no
     * underline.
     */
    private void callServiceEn(String s, TextView text) {
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WriteActivity.this, DealActivity.class);
                intent.putExtra("type", "22");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setHighlightColor(Color.TRANSPARENT);
        text.setText(style);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void netSuccess(int code, Object[] data) {

    }

    /**
     * Places str on the system clipboard as plain text under the label Label. It returns false
     * instead of throwing when any exception occurs.
     */
    private boolean copy(String str) {
        try {
            //获取剪贴板管理服务
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", str));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills in the @BindView fields here, after super.onCreate returns.
        ButterKnife.bind(this);

    }
}
