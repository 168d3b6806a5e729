/*
 * Supplies the login layout to the shared fragment base class and leaves every other hook empty,
 * with no model, view setup, data loading or response handling.
 */
package com.elvania.android.fragment;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpFragment;
import com.elvania.android.model.ICommonModel;

public class LoginFragment extends BaseMvpFragment {


    @Override
    public ICommonModel setModel() {
        return null;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void netSuccess(int requestCode, Object[] res) {

    }


}
