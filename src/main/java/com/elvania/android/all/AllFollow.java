/*
 * Shows two tab pages in a ViewPager with a TabLayout over it. It listens on EventBus for
 * ScheduleBen counts and writes them into the tab titles. It registers in onCreate and unregisters
 * in onDestroy, so counts are received only while the screen exists.
 */
package com.elvania.android.all;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.stagekids.app.elvania.android.R;

import com.google.android.material.tabs.TabLayout;
import com.elvania.android.Adapter.TabAdapter;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All follow-read sentences in two tabs: the practised ones (EffortsFragment) and the excellent
 * ones (InvincibleFragment). Both tabs post the two counts with each load (ScheduleBen 16 for
 * practised, 17 for excellent), which are shown in the tab titles.
 */
public class AllFollow extends BaseMvpActivitys<ICommonModel> {
    /**
     * The index of each title matches its tab index. setCount relies on this when it rebuilds a
     * title.
     */
    private static final String[] TITLES = {"已练习", "优秀"};
    private LinearLayout retu;
    private TabLayout tab;
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so counts posted by the tabs while they load reach getPro.
        EventBus.getDefault().register(this);
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_all_follow;
    }

    @Override
    public void setUpView() {
        retu = findViewById(R.id.retu);
        tab = findViewById(R.id.tab);
        viewpager = findViewById(R.id.viewpager);
        retu.setOnClickListener(v -> finish());
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new EffortsFragment());
        fragmentList.add(new InvincibleFragment());
        List<String> titles = new ArrayList<>();
        titles.add(TITLES[0]);
        titles.add(TITLES[1]);
        // The fragment order must match the title order: page 0 practised, page 1 excellent.
        viewpager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragmentList, titles));
        // setupWithViewPager builds the tabs from the adapter's page titles, so getTabAt can find
        // them later.
        tab.setupWithViewPager(viewpager);
    }

    @Override
    public void setUpData() {

    }

    /**
     * Delivered on the main thread, since it changes the tab text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen scheduleBen) {
        // Example: a ScheduleBen with type 16 and num 5 sets tab 0 to TITLES[0] + "(5)". Types
        // other than 16 and 17 are ignored.
        if (scheduleBen.getType() == 16) {
            setCount(0, scheduleBen.getNum());
        }
        if (scheduleBen.getType() == 17) {
            setCount(1, scheduleBen.getNum());
        }
    }

    private void setCount(int index, int num) {
        TabLayout.Tab item = tab.getTabAt(index);
        // getTabAt returns null for an index without a tab. The count is then dropped.
        if (item != null) {
            item.setText(TITLES[index] + "(" + num + ")");
        }
    }

    @Override
    public void netSuccess(int what, Object[] args) {

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy(), so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
