/*
 * Shows a list of themes and opens a chosen theme's word list. setUpView sends request 28 and
 * shows a loading popup, and netSuccess for 28 fills the RecyclerView. A tap that passes the VIP
 * check sends request 27 for that theme, and its reply starts SoundActivity with the theme's
 * words, picture, counts and banners. If 28 fails, the list is hidden and a line with a tappable
 * retry link takes its place. popupUtils holds whichever loading popup is open, and each reply or
 * failure dismisses it.
 */
package com.elvania.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.Adapter.ThemeAdapter;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ThemeLIstBean;
import com.elvania.android.bean.Theme_DetailBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;

import java.io.Serializable;
import java.util.List;

public class ThemeActivity extends BaseMvpActivitys {
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    /**
     * The current loading popup, or null when none is shown; it is replaced by a new one on each
     * retry or item tap.
     */
    private PopupUtils popupUtils;
    /**
     * id and titles are set on item tap and read when the reply to request 27 arrives, since that
     * reply is not used for the title; the id is passed on as a string.
     */
    private int id;
    private String titles;

    @Override
    public int setLayoutId() {
        return R.layout.activity_theme;
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    /**
     * Runs OpenVipUtils.getActivity each time the screen comes back from the stopped state, before
     * the base onRestart.
     */
    @Override
    protected void onRestart() {
        new OpenVipUtils().getActivity(this,constras,"1",mPresenter);
        super.onRestart();
    }

    @Override
    public void setUpView() {
        retu.setOnClickListener(v -> {
            finish();
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        String language = SharedPrefrenceUtils.getString(this, "LANGUAGE");
        mPresenter.getData(28,language,"12","2.0.8");
        // Posted so the popup is created only after constras is attached and laid out, rather than
        // during setup.
        constras.post(()->{
            //显示pop
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_loadingpop, null);
            popupUtils = new PopupUtils();
            popupUtils.getPop(inflate, constras);
        });
    }

    @Override
    public void setUpData() {

    }

    /**
     * A failed 27 only removes the loading popup and leaves the list as it was; a failed 28 also
     * swaps the list for the error line.
     */
    @Override
    public void onFailed(int todo, Throwable t) {
        if (todo==27 && popupUtils!=null) {
            popupUtils.getDismiss();
            popupUtils=null;
        }
        if (todo==28){
            if (popupUtils!=null) {
                popupUtils.getDismiss();
                popupUtils=null;
            }
            line.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            callService("加载失败，点击刷新",text);
        }
        super.onFailed(todo, t);
    }

    /**
     * Makes characters 5 to 8 of the message clickable; for the nine-character "加载失败，点击刷新" that is
     * its last four characters. A tap shows a new loading popup and repeats request 28 with the
     * same arguments as setUpView. LinkMovementMethod routes taps to the span, and the transparent
     * highlight keeps the tapped text from being tinted.
     */
    private void callService(String string,TextView view) {
        SpannableStringBuilder spannableString=new SpannableStringBuilder(string);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                View inflate = LayoutInflater.from(ThemeActivity.this).inflate(R.layout.layout_loadingpop, null);
                popupUtils = new PopupUtils();
                popupUtils.getPop(inflate, constras);
                String language = SharedPrefrenceUtils.getString(ThemeActivity.this, "LANGUAGE");
                mPresenter.getData(28,language,"12","2.0.8");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in colorPrimary and underlined.
                ds.setColor(ThemeActivity.this.getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        },5,9,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHighlightColor(Color.TRANSPARENT);
        view.setText(spannableString);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override
    public void netSuccess(int todo, Object... str) {
        if (todo==28){
            if (popupUtils!=null) {
                popupUtils.getDismiss();
                popupUtils=null;
            }
            line.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            ThemeLIstBean themeLIstBean = (ThemeLIstBean) str[0];
            // When status is false the popup is gone and the RecyclerView is shown, but no adapter
            // is set.
            if (themeLIstBean.isStatus()){
                List<ThemeLIstBean.DataDTO.ListDTO> list = themeLIstBean.getData().getList();
                ThemeAdapter themeAdapter=new ThemeAdapter(this,list);
                recyclerview.setAdapter(themeAdapter);
                themeAdapter.setOnItemClick(position->{
                    // The tap proceeds only if OpenVipUtils.getVip accepts the item's is_free
                    // value. The user id comes from the "ID" preference, or from "userid" when
                    // "ID" is empty.
                    if (new OpenVipUtils().getVip(this,String.valueOf(list.get(position).getIs_free()),constras,2)) {
                        titles = list.get(position).getTitle();
                        id = list.get(position).getId();
                        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_loadingpop, null);
                        popupUtils = new PopupUtils();
                        popupUtils.getPop(inflate, constras);
                        String userid = SharedPrefrenceUtils.getString(this, "ID");
                        if (userid.isEmpty()) {
                            String user = SharedPrefrenceUtils.getString(this, "userid");
                            mPresenter.getData(27, list.get(position).getId(), user);
                        } else {
                            mPresenter.getData(27, list.get(position).getId(), userid);
                        }
                    }
                });
            }
        }
        // The popup closes after the cast. SoundActivity gets word_number, complete and id
        // converted to strings, and this screen stays open beneath it.
        if (todo==27){
            Theme_DetailBean theme_detailBean = (Theme_DetailBean) str[0];
            if (popupUtils!=null) {
                popupUtils.getDismiss();
                popupUtils=null;
            }
            List<Theme_DetailBean.DataBean.WordsBean> words = theme_detailBean.getData().getWords();
            List<Theme_DetailBean.DataBean.BannersDTO> banners = theme_detailBean.getData().getBanners();
            Intent intent = new Intent(this, SoundActivity.class);
            intent.putExtra("list", (Serializable) words);
            intent.putExtra("pic",theme_detailBean.getData().getPicture());
            intent.putExtra("title",titles);
            intent.putExtra("word_number",String.valueOf(theme_detailBean.getData().getWord_number()));
            intent.putExtra("complete",String.valueOf(theme_detailBean.getData().getComplete()));
            intent.putExtra("id",String.valueOf(id));
            intent.putExtra("is_adv",theme_detailBean.getData().getIs_adv());
            intent.putExtra("adv_picture",theme_detailBean.getData().getAdv_picture());
            intent.putExtra("bannerlist",(Serializable)banners);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
