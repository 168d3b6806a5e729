/*
 * Lets the user pick one age option and one picture from either a male or a female list, then
 * submits the choice. setUpView asks the presenter for code 57. netSuccess stores the returned
 * age, male and female lists and builds one grid and two horizontal RecyclerViews over them. Item
 * clicks flip the string flags "0"/"1" inside those shared lists and refresh the adapters, so the
 * lists themselves hold the selection. The upload click reads the flags back and sends code 19,
 * and a "0" result code for that closes the screen.
 */
package com.elvania.android.login;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.Adapter.AgeSelectAdapter;
import com.elvania.android.Adapter.PicturelistDTO;
import com.elvania.android.Adapter.SexBoyAdapter;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.AgeSelectBean;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.ParameterUtil;

import java.util.List;

public class AgeSelectActitivy extends BaseMvpActivitys {

    @BindView(R.id.age_recyclerview)
    RecyclerView age_recyclerview;
    @BindView(R.id.girl_recyclerview)
    RecyclerView girl_recyclerview;
    @BindView(R.id.boy_recyclerview)
    RecyclerView boy_recyclerview;
    @BindView(R.id.retu)
    RelativeLayout retu;
    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.upload)
    TextView upload;                        //上传
    private int divider;
    /**
     * Male pictures shown by sexBoyAdapter in boy_recyclerview; their selected flags are changed
     * in place to track the choice.
     */
    private List<PicturelistDTO> picturelist;
    private SexBoyAdapter sexBoyAdapter;
    /**
     * Adapter over the female list picturelist1, shown in girl_recyclerview.
     */
    private SexBoyAdapter sexBoyAdapter1;
    private List<PicturelistDTO> picturelist1;
    /**
     * Age options from the code 57 response; null until it arrives, which is the state the upload
     * handler checks.
     */
    private List<AgeSelectBean.AgeDTO> age;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_age_select_actitivy;
    }

    @Override
    public void setUpView() {
        Window window = getWindow();
        // The window must draw system bar backgrounds for the status bar colour set below to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 增加背景色
        window.setStatusBarColor(getResources().getColor(R.color.white));// 修改状态栏的背景色

        // The code 57 response fills age, picturelist and picturelist1; the upload handler and the
        // click handlers read them; upload does nothing until that response has arrived.
        String usetId = ParameterUtil.getUsetId(this);
        mPresenter.getData(57, usetId);
        // Back and skip both close the screen without sending any selection.
        retu.setOnClickListener(v -> finish());
        skip.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void setUpData() {
        upload.setOnClickListener(new View.OnClickListener() {
            // These live on the listener and are not reset per click: if nothing is flagged now,
            // values from an earlier click are sent again, or null on the first click.
            private String picture;
            private String sex;
            private String age_id;

            @Override
            public void onClick(View v) {
                if (age == null) return;
                // The last entry flagged "1" wins, e.g. ages flagged ["0","1","0"] give the middle
                // entry's age_id.
                for (int i = 0; i < age.size(); i++) {
                    if (age.get(i).getAge_selected().equals("1")) {
                        age_id = age.get(i).getAge_id();
                    }
                }

                // Male is scanned first and female second, so a flagged female picture would
                // overwrite sex and picture; the click handlers clear the other list, so after any
                // picture tap only one list holds a flag.
                for (int i = 0; i < picturelist.size(); i++) {
                    if (picturelist.get(i).getSelected().equals("1")) {
                        sex = "男";
                        picture = picturelist.get(i).getPicture();
                    }
                }
                for (int i = 0; i < picturelist1.size(); i++) {
                    if (picturelist1.get(i).getSelected().equals("1")) {
                        sex = "女";
                        picture = picturelist1.get(i).getPicture();
                    }
                }
                String usetId = ParameterUtil.getUsetId(AgeSelectActitivy.this);
                // Sends code 19 with the chosen sex string, picture and age_id; netSuccess closes
                // the screen only on a "0" result code.
                mPresenter.getData(19, usetId, "0", sex, "0", "0", "0", "0", picture, age_id);
            }
        });
    }

    @Override
    public void netSuccess(int code, Object[] obj) {

        // A response whose result code is not "0" is ignored and leaves the screen unchanged.
        if (57 == code) {
            AgeSelectBean bean = (AgeSelectBean) obj[0];
            if (bean.getResultCode().equals("0")) {
                age = bean.getAge();
                // getGirl runs before getboy, but each picture click handler reaches the other
                // list and adapter only when tapped, by which time both exist.
                getAde(age);
                getGirl(bean.getFemale());
                getboy(bean.getMale());
            }
        }

        if (19 == code) {
            PublicBean bean = (PublicBean) obj[0];
            if (bean.getResultCode().equals("0")) {
                finish();
            }
        }
    }

    private void getboy(AgeSelectBean.MaleDTO male) {
        picturelist = male.getPicturelist();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        boy_recyclerview.setLayoutManager(linearLayoutManager);
        sexBoyAdapter = new SexBoyAdapter(this, picturelist);
        // Stable ids have to be switched on before setAdapter, because the adapter refuses the
        // change once the RecyclerView observes it.
        sexBoyAdapter.setHasStableIds(true);
        boy_recyclerview.setAdapter(sexBoyAdapter);
        // Tapping an unflagged picture flags it and unflags the rest of this list, while tapping
        // the flagged one leaves it as is. Either way every female flag is cleared, so female #2
        // then male #0 leaves only male #0 selected.
        sexBoyAdapter.setOnItemClick(position -> {
            if (picturelist.get(position).getSelected().equals("0")) {
                for (int i = 0; i < picturelist.size(); i++) {
                    if (i == position) {
                        picturelist.get(position).setSelected("1");
                    } else {
                        picturelist.get(i).setSelected("0");
                    }
                }
            }
            for (int i = 0; i < picturelist1.size(); i++) {
                picturelist1.get(i).setSelected("0");
            }
            sexBoyAdapter.notifyDataSetChanged();
            sexBoyAdapter1.notifyDataSetChanged();
        });
    }

    private void getGirl(AgeSelectBean.FemaleDTO female) {
        // Change animations in this list finish instantly when notifyDataSetChanged redraws the
        // flags; the boy list keeps the default duration.
        girl_recyclerview.getItemAnimator().setChangeDuration(0);
        picturelist1 = female.getPicturelist();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        girl_recyclerview.setLayoutManager(linearLayoutManager);
        sexBoyAdapter1 = new SexBoyAdapter(this, picturelist1);
        sexBoyAdapter1.setHasStableIds(true);
        girl_recyclerview.setAdapter(sexBoyAdapter1);
        // Mirrors the male handler: it selects within the female list and clears every male flag.
        sexBoyAdapter1.setOnItemClick(position -> {
            if (picturelist1.get(position).getSelected().equals("0")) {
                for (int i = 0; i < picturelist1.size(); i++) {
                    if (i == position) {
                        picturelist1.get(position).setSelected("1");
                    } else {
                        picturelist1.get(i).setSelected("0");
                    }
                }
            }
            for (int i = 0; i < picturelist.size(); i++) {
                picturelist.get(i).setSelected("0");
            }
            sexBoyAdapter1.notifyDataSetChanged();
            sexBoyAdapter.notifyDataSetChanged();
        });
    }

    public void getAde(List<AgeSelectBean.AgeDTO> age) {
        // Three columns, with vertical scrolling turned off so the grid never scrolls on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        age_recyclerview.setLayoutManager(gridLayoutManager);
        AgeSelectAdapter homeAgeAdapter = new AgeSelectAdapter(this, age);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only items whose view type is not 0 get offsets. With a divider of d, span 0
                // gets left d and right d/2, while spans 1 and 2 fall to the else branch with left
                // d/2 and right d; every such item gets top d.
                int type = homeAgeAdapter.getItemViewType(parent.getChildAdapterPosition(view));
                if (type != 0) {
                    int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    outRect.top = divider;
                    if (spanIndex == 0) {
                        outRect.left = divider;
                        outRect.right = divider / 2;
                    } else {
                        outRect.right = divider;
                        outRect.left = divider / 2;
                    }
                }
            }
        };

        age_recyclerview.addItemDecoration(itemDecoration);
        age_recyclerview.setAdapter(homeAgeAdapter);  // recyclerview设置适配器

        // Same single-selection rule as the picture lists but confined to the age list; tapping
        // the flagged age keeps it selected.
        homeAgeAdapter.setOnItemClick(position -> {
            if (age.get(position).getAge_selected().equals("0")) {
                for (int i = 0; i < age.size(); i++) {
                    if (i == position) {
                        age.get(position).setAge_selected("1");
                    } else {
                        age.get(i).setAge_selected("0");
                    }
                }
            }
            homeAgeAdapter.notifyDataSetChanged();  // 更新
        });
    }

}
