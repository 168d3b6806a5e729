package com.elvania.android.fragment;

import com.elvania.android.base.BaseMvpFragment;
import com.elvania.android.model.ICommonModel;

/**
 * Every override returns null, 0 or does nothing, so this fragment adds no behaviour of its own.
 */
public class HeartofFragment extends BaseMvpFragment {

    @Override
    public ICommonModel setModel() {
        return null;
    }

    @Override
    public int setLayout() {
        return 0;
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
