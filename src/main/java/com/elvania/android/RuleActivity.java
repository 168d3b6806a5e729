/*
 * Displays rules text fetched through the MVP presenter. setUpView wires the back control and
 * requests data with code 36. When netSuccess is called back with that code, it renders the
 * returned rules as HTML into the text view.
 */
package com.elvania.android;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.Adapter.ActivityBean;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;

/*
 *这是一个规则页面
 * 里面主要是一个textview来显示规则的内容
 * 来实现规则内容的显示
 */
public class RuleActivity extends BaseMvpActivitys {

    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(butterknife.R.id.text)
    TextView text;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    public void setUpData() {

    }

    @Override
    public void setUpView() {
        retu.setOnClickListener(v -> finish());
        mPresenter.getData(36,"1");
    }

    @Override
    public void netSuccess(int code, Object[] args) {
        if (code==36){
            // args[0] is cast without a check, so the presenter must deliver an ActivityBean for
            // code 36; a result other than "200" leaves the text unchanged.
            ActivityBean activityBean = (ActivityBean) args[0];
            if (activityBean.getResult().equals("200")){
                text.setText(Html.fromHtml(activityBean.getData().getRules()));
            }

        }
    }
}
