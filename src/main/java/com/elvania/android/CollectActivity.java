/*
 * Shows the current user's collected words in a list. setUpView wires the back button and asks the
 * presenter for data with request code 20 and the ID stored in shared preferences, and netSuccess
 * handles replies of that type. When the result code is "0" and rows come back, the empty-state
 * image and text are hidden, a vertical list is filled with the rows, and tapping a row opens
 * Detailsctivity with that row's fields. The rows field is shared by the response handler and the
 * click listener.
 */
package com.elvania.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.CollectAdapter;
import com.elvania.android.bean.WordListBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.SharedPrefrenceUtils;

import java.util.List;

/**
 * 我的 收藏
 */
public class CollectActivity extends BaseMvpActivitys {
   @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.recyclerview)
   RecyclerView recyclerview;
    @BindView(R.id.img)
    ImageView img;
    @BindView(butterknife.R.id.text)
    TextView text;

    /**
     * Rows from the latest successful reply. The item click listener reads them at tap time, so
     * this list must match the list the adapter was given.
     */
    private List<WordListBean.RowsBean> rows;
    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpView() {
        retu.setOnClickListener(v -> finish());
        // The stored ID goes out with request code 20 and the argument "1". The matching reply is
        // handled under type 20 in netSuccess.
        String ID = SharedPrefrenceUtils.getString(this, "ID");
        mPresenter.getData(20 ,ID,"1");
    }

    @Override
    public void netSuccess(int type, Object[] t) {
        // Any other type is ignored. A result code other than "0", or an empty row list, leaves
        // the screen as laid out: the empty-state image and text stay visible and no adapter is
        // set.
        if (type == 20){
            WordListBean wordListBean = (WordListBean) t[0];
            String resultCode = wordListBean.getResultCode();
            if (resultCode.equals("0")){
                rows = wordListBean.getRows();
                if (rows.size() > 0){
                    img.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                    // The layout manager and adapter are created again on each successful reply,
                    // replacing any earlier adapter.
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    recyclerview.setLayoutManager(manager);
                    CollectAdapter adapter = new CollectAdapter(this, rows);
                    recyclerview.setAdapter(adapter);
                    // Each tap sends the row's word, symbol, content (under the key "position")
                    // and id. It also sends the fixed markers title "collect" and atype "1" to the
                    // details screen.
                    adapter.setOnItemCLick(position -> {
                        Intent intent = new Intent(CollectActivity.this,Detailsctivity.class);
                        intent.putExtra("name",rows.get(position).getWord());
                        intent.putExtra("soundmark",rows.get(position).getSymbol());
                        intent.putExtra("position",rows.get(position).getContent());
                        intent.putExtra("id",rows.get(position).getId());
                        intent.putExtra("title","collect");
                        intent.putExtra("atype","1");
                        startActivity(intent);
                    });
                }
            }
        }
    }

    @Override
    public void setUpData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_collect;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in this activity's content; those fields stay null
        // until this runs.
        ButterKnife.bind(this);
    }
}
