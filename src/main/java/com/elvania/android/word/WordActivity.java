/*
 * Shows one grade's word groups as a horizontal chip row and the current group's words as a
 * two-column grid, both built from request 54's reply. grade_id and group_id start from the extras
 * and go with every request 54, so changing group_id before a reload is what switches the group. A
 * chip tap sends request 55 and, when the result code is "0", repeats request 54 with the new id.
 */
package com.elvania.android.word;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.Adapter.HomeWorkAdapter;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.GroupBean;
import com.elvania.android.bean.HomePageBean;
import com.elvania.android.bean.WordlistDTO;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.ParameterUtil;

import java.util.List;

/**
 * Word cards of an age group. Started with the "grade_id" and "group_id" extras: request 54 loads
 * the grade's groups (chips, the current one selected) and the current group's words. Tapping
 * another group makes it the user's current group (request 55), then reloads the screen for it
 * (request 54). A word opens WordDetailsActivity with its id.
 */
public class WordActivity extends BaseMvpActivitys<ICommonModel> {
    private LinearLayout retu;
    private TextView text;
    private RecyclerView recyGroup;
    private RecyclerView recyclerview;
    private String grade_id;
    private String group_id;
    /**
     * Kept so that the chip click listener reads the list it was built from; it is replaced on
     * each reload.
     */
    private List<HomePageBean.GroupDTO> groups;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_word;
    }

    @Override
    public void setUpView() {
        retu = findViewById(R.id.retu);
        text = findViewById(R.id.text);
        recyGroup = findViewById(R.id.recy_group);
        recyclerview = findViewById(R.id.recyclerview);
        retu.setOnClickListener(v -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyGroup.setLayoutManager(layoutManager);
        // Two columns of word cards sit below the chip row, which scrolls sideways.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));

        grade_id = getIntent().getStringExtra("grade_id");
        group_id = getIntent().getStringExtra("group_id");
        // The first load; every later load comes from the request 55 success branch.
        mPresenter.getData(54, ParameterUtil.getUsetId(this), grade_id, group_id);
    }

    @Override
    public void setUpData() {

    }

    @Override
    public void netSuccess(int code, Object[] args) {
        if (code == 54) {
            HomePageBean bean = (HomePageBean) args[0];
            // Any result code other than "0" leaves the screen as it was and shows no message.
            if (bean.getResultCode().equals("0")) {
                text.setText(bean.getWord().getTitle());
                showGroups(bean.getGroup());
                showWords(bean.getWord().getWordlist());
            }
        }
        if (code == 55) {
            GroupBean bean = (GroupBean) args[0];
            if (bean.getResultCode().equals("0")) {
                // group_id already holds the tapped group here, so this reload fetches that
                // group's words and its chip selection.
                mPresenter.getData(54, ParameterUtil.getUsetId(this), grade_id, group_id);
            }
        }
    }

    private void showGroups(List<HomePageBean.GroupDTO> list) {
        groups = list;
        WordGroupAdapter groupAdapter = new WordGroupAdapter(this, groups);
        recyGroup.setAdapter(groupAdapter);
        groupAdapter.setOnItemClick(position -> {
            HomePageBean.GroupDTO group = groups.get(position);
            // The selected group is already on screen.
            if (!group.getGroup_selected().equals("0")) {
                return;
            }
            // Set before request 55 so that both that request and the reload after it carry the
            // tapped group.
            group_id = group.getGroup_id();
            mPresenter.getData(55, ParameterUtil.getUsetId(this), grade_id, group_id);
        });
    }

    private void showWords(List<WordlistDTO> wordlist) {
        // A fresh adapter is made on each reload, and the listener captures this wordlist, so a
        // tapped position indexes the list this grid shows.
        HomeWorkAdapter wordAdapter = new HomeWorkAdapter(this, wordlist);
        recyclerview.setAdapter(wordAdapter);
        wordAdapter.setOnItemClick(position -> {
            Intent intent = new Intent(this, WordDetailsActivity.class);
            intent.putExtra("id", wordlist.get(position).getWord_id());
            startActivity(intent);
        });
    }
}
