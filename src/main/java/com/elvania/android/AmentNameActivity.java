/*
 * Lets the user edit the stored name and save it through the presenter. setUpData fills the
 * EditText from the "name" preference and wires the save button. A value with spaces removed that
 * is not empty is sent as request 19, with the "ID" preference as the user id. netSuccess handles
 * request 19 and, on result code "0", writes the name back to preferences and closes the screen.
 */
package com.elvania.android;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

public class AmentNameActivity extends BaseMvpActivitys {
    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.line)
    RelativeLayout line;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.clear)
    ImageView clear;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpView() {
        retu.setOnClickListener(v -> {
                AmentNameActivity.this.finish();
        });
    }

    @Override
    public void setUpData() {
        String strs = SharedPrefrenceUtils.getString(AmentNameActivity.this, "name");
        name.setText(strs);
        String userId = SharedPrefrenceUtils.getString(AmentNameActivity.this, "ID");
        save.setOnClickListener(v -> {
            // replaceAll removes every plain space, not only those at the ends, so "Ann Lee" is
            // sent as "AnnLee" and an entry made only of spaces counts as empty.
            String strin = name.getText().toString().replaceAll(" ","");
            if(strin.length() > 0){
                // Request id 19 must match the check in netSuccess. userId was read once when
                // setUpData ran, so a later change to the "ID" preference is not seen here.
                mPresenter.getData(19,userId,strin,"0","0","0","0","0","0","0");
            }else{
                ToastUtils.show(this,R.string.请先修改名称后再保存);
            }
        });
    }

    @Override
    public void netSuccess(int respondId, Object... resObj) {
        if(respondId == 19) {
            // The cast assumes the reply for request 19 is a PublicBean.
            PublicBean bean = (PublicBean) resObj[0];
            // Any other result code leaves the screen open and shows no message.
            if(bean.getResultCode().equals("0")){
                // Stores the field's current text with plain spaces removed, as it was sent.
                SharedPrefrenceUtils.saveString(this,"name",name.getText().toString().replaceAll(" ",""));
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_ament_name;
    }
}
