/*
 * Sends an exchange code from the input box to the server and reacts to the reply. A tap on
 * convert checks the code, hides any old hint and sends request 38 with the stored user id.
 * netSuccess and netFailed handle the answer.
 */
package com.elvania.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ExCodeBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

/**
 * Redeems an exchange code for membership (request 38). An empty code is refused here with a
 * toast. A redeemed code toasts the reply message and closes the screen, so VipActivity reloads
 * the user; a refused one shows the message in hint.
 */
public class ConiVipActivity extends BaseMvpActivitys<ICommonModel> {
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.line)
    RelativeLayout line;
    @BindView(R.id.convert)
    TextView convert;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.excode)
    RelativeLayout excode;
    @BindView(R.id.constra)
    ConstraintLayout constra;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_coni_vip;
    }

    @Override
    public void setUpView() {
        retu.setOnClickListener(v -> finish());
        convert.setOnClickListener(v -> {
            // trim() means a code of only spaces counts as empty and is refused.
            String code = name.getText().toString().trim();
            if (code.isEmpty()) {
                ToastUtils.show(this, "请输入兑换码");
                return;
            }
            // The hint is cleared before each request, so an earlier refusal does not stay on
            // screen.
            hint.setVisibility(View.GONE);
            // The user id comes from shared preferences under "ID".
            String userid = SharedPrefrenceUtils.getString(this, "ID");
            mPresenter.getData(38, userid, code);
        });
    }

    @Override
    public void setUpData() {

    }

    @Override
    public void netSuccess(int code, Object[] args) {
        if (code == 38) {
            ExCodeBean exCodeBean = (ExCodeBean) args[0];
            // With the literal first, a null result takes the refusal branch instead of failing.
            if ("200".equals(exCodeBean.getResult())) {
                ToastUtils.show(this, exCodeBean.getMsg());
                finish();
            } else {
                hint.setText(exCodeBean.getMsg());
                hint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void netFailed(int code, Throwable t) {
        if (code == 38) {
            // A failed request only shows a toast. The hint stays hidden from the tap.
            ToastUtils.show(this, R.string.网络异常);
        }
    }
}
