/*
 * Shows the words from a finished dictation round and lets the user share the result. setUpView
 * reads title, record and the word list from the launching intent, picks an adapter by record and
 * shows the word count. It then sends request code 34 with the textbook, user and unit ids from
 * shared preferences, and wires a scroll listener that swaps between two header states. The share
 * button opens HeartShareActivity with the same title, record and count. onResume shows a one-time
 * success toast when a shared-preference flag has been set.
 */
package com.elvania.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.Adapter.CompleAdapter;
import com.elvania.android.Adapter.FavoriteAdapter;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.FavoriteBean;
import com.elvania.android.bean.PlayingBean;
import com.elvania.android.bean.UniLIstBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import java.util.List;

public class CompleteActivity extends BaseMvpActivitys {
   @BindView(R.id.complete)
    ImageView complete;
    @BindView(R.id.retu)
    ImageView retu;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.retus)
    LinearLayout retus;
    @BindView(butterknife.R.id.text)
    TextView text;
    /**
     * words is filled when record is "cell" and datas otherwise. Only one of them is set per
     * launch, and the share listener reads the same one that record selects.
     */
    private List<UniLIstBean.DataBean.WordsBean> words;
    private String record;
    private List<FavoriteBean.DataBeanX.DataBean> datas;
    private String title;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpView() {
        // Lets the content draw under the status bar before the rest of the view is set up.
        fullScreen(this);

        // Vertical scrolling is turned off for the list so that the enclosing ScrollView handles
        // it.
        LinearLayoutManager manager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(manager);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        record  = intent.getStringExtra("record");
        // The "words" extra is read as a list of a different type depending on record: "cell"
        // means UniLIstBean words, and any other value means FavoriteBean entries. For 12 items
        // the count line reads "本次共听写12个单词".
        if (record.equals("cell")){
            words = (List<UniLIstBean.DataBean.WordsBean>) intent.getSerializableExtra("words");
            CompleAdapter adapter = new CompleAdapter(this,words);
            recyclerview.setAdapter(adapter);
            text.setText("本次共听写"+words.size()+"个单词");
        }else {
            datas = (List<FavoriteBean.DataBeanX.DataBean>) intent.getSerializableExtra("words");
            FavoriteAdapter adapter = new FavoriteAdapter(this,datas);
            recyclerview.setAdapter(adapter);
            text.setText("本次共听写"+datas.size()+"个单词");
        }
        String textbookid = SharedPrefrenceUtils.getString(this, "textbook_id");
        String unid = SharedPrefrenceUtils.getString(this, "unit_id");
        String ID = SharedPrefrenceUtils.getString(this, "ID");
        // Sends request code 34 with the three stored ids; the reply reaches netSuccess under the
        // same type.
        mPresenter.getData(34,textbookid,ID,unid);

        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Changes of 10 pixels or less in either direction are ignored, so small movements
                // do not flip the headers. For example, scrolling from 100 to 115 (down by 15)
                // shows rela and retus and hides retu. Going back from 115 to 100 shows retu again
                // and hides the other two.
                if (oldScrollY < scrollY) {
                    if (scrollY - oldScrollY > 10) {
                        rela.setVisibility(View.VISIBLE);
                        retus.setVisibility(View.VISIBLE);
                        retu.setVisibility(View.GONE);
                    }
                } else if (oldScrollY > scrollY) {
                    if (oldScrollY - scrollY > 10) {
                        retu.setVisibility(View.VISIBLE);
                        retus.setVisibility(View.GONE);
                        rela.setVisibility(View.GONE);
                    }
                }
            }
        });
        retu.setOnClickListener(v->finish());
        retus.setOnClickListener(v->finish());
        // The count is sent as a string, taken from whichever list record selected at startup.
        share.setOnClickListener(V->{
                Intent intents = new Intent(this,HeartShareActivity.class);
            intents.putExtra("title",title);
            intents.putExtra("record",record);
            if (record.equals("cell")){
                intents.putExtra("num",String.valueOf(words.size()));
            }else {
                intents.putExtra("num",String.valueOf(datas.size()));
            }
                startActivity(intents);
        });
    }
    @Override
    public void netSuccess(int type, Object[] t) {
        if (type == 34){
            PlayingBean playingBean = (PlayingBean) t[0];
            playingBean.getResult();
        }
    }

    @Override
    public void setUpData() {

    }



    @Override
    public int setLayoutId() {
        return R.layout.activity_complete;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    /**
     * From API 21 the content is laid out behind a transparent status bar whose background the
     * window draws itself. On API 19 and 20 only the translucent-status flag is set, and below 19
     * the window is left unchanged.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the toast, so the message appears once each time the flag is
        // set rather than on every later resume.
        if (SharedPrefrenceUtils.getBoolean(this,"SHARE_OPEN",false)){
            SharedPrefrenceUtils.saveBoolean(this,"SHARE_OPEN",false);
            ToastUtils.showGravity(this,"分享成功");
        }
    }
}
