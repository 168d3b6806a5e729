/*
 * Declares a fragment with seven views bound by ButterKnife annotations, but every hook it
 * overrides is empty. It supplies no model, a layout id of zero, and no view setup, data loading
 * or response handling.
 */
package com.elvania.android.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpFragment;
import com.elvania.android.model.ICommonModel;

/**
 * The annotated fields are filled only when a binder runs for this class, and nothing in the class
 * reads them.
 */
public class HeartofFragment extends BaseMvpFragment {
    @BindView(R.id.tab)
    RelativeLayout tab;
    @BindView(R.id.title)
    CardView title;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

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
