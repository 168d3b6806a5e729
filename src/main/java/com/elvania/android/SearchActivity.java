/*
 * Runs a word-search screen. Typing sends the query to a native WordSearchNative lookup, whose
 * JSON reply is parsed into at most ten suggestions shown in a RecyclerView; an empty query shows
 * the search history kept in a local database through HisToryBeanDao. Submitting picks the first
 * suggestion and tapping a row picks that row. Either way the word is re-added to the history
 * after any entry with the same name is deleted, and Detailsctivity opens with its details and any
 * banner list. The words list, filled by onQueryTextChange and read by submit and by the adapter's
 * click handler, is the state these callbacks share. isck tells showAdapter whether an empty list
 * means the lookup found nothing.
 */
package com.elvania.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.example.correct.HisToryBeanDao;
import com.example.wordsearchlib.WordSearchNative;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nex3z.flowlayout.FlowLayout;
import com.elvania.android.Adapter.SearchAdapter;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.BannerBean;
import com.elvania.android.bean.HisToryBean;
import com.elvania.android.bean.SearchBean;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseMvpActivitys {


    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.delete)
    ImageView delete;

    @BindView(R.id.flow)
    FlowLayout flow;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    @BindView(R.id.no_sertch)
    TextView noSertch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.fail)
    RelativeLayout fail;

    @BindView(R.id.record)
    ConstraintLayout record;

    @BindView(R.id.search_back)
    ConstraintLayout searchBack;
    private PopupUtils popupUtils;
    /**
     * Raw reply from the last native lookup; an empty reply means no match and switches back to
     * the history view.
     */
    private String str;//搜索到的字符串

    WordSearchNative  wordSearchNative = new WordSearchNative();
    /**
     * Full suggestion list from the last parsed reply, before it is trimmed to ten.
     */
    private List<SearchBean.ResultBean.WordsBean> word;
    private String atype;
    /**
     * Suggestions currently shown, at most ten. A successful lookup replaces it with a new list,
     * and every other case clears it, so click handlers index into whatever it holds when they
     * run.
     */
    private List<SearchBean.ResultBean.WordsBean> words = new ArrayList<>();
    /**
     * True only after a non-empty query whose lookup returned text. showAdapter reveals the fail
     * view when this is true and words is empty, for example when a reply parses to zero words.
     */
    private boolean isck = true;
    /**
     * Kept so onDestroy can cancel the keyboard delay if the screen closes within 200 ms.
     */
    private Timer keyboardTimer;
    @BindView(butterknife.R.id.text)
    TextView text;


    @Override
    public ICommonModel setModel() {
        // netSuccess does nothing on this screen, so no model is supplied.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void setUpData() {

    }

    @Override
    public void setUpView() {
        Intent intent = getIntent();
        search.setIconifiedByDefault(false);//默认展开搜索框
        search.requestFocus();//获取焦点
        // The close button and the input field are the SearchView's internal children, looked up
        // by ids from the com.mobile.auth R class; the query text colour is set on that input
        // field further down.
        ImageView img = search.findViewById(com.mobile.auth.R.id.search_close_btn);
        EditText editText = search.findViewById(com.mobile.auth.R.id.search_src_text);//这就是输入框
        img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.x));//修改x图标
        //将默认的搜索提示换掉
        String  title = intent.getStringExtra("title");
        // Hint priority: a non-empty title extra first, then the stored value under the key
        // "searchs " exactly as written, then the shuru string resource.
        if (title != null && !title.isEmpty()) {
            search.setQueryHint(title);

        } else {
            String in = getResources().getString(R.string.shuru);
            String searchs = SharedPrefrenceUtils.getString(SearchActivity.this, "searchs ");
            if (searchs != null && !searchs.isEmpty()) {
                search.setQueryHint(searchs);
            } else {
                search.setQueryHint(in);
            }
        }

        editText.setTextColor(Color.parseColor("#434665"));
        atype = intent.getStringExtra("atype");
        //延迟200毫秒弹出软键盘
        Timer t = new Timer();
        keyboardTimer = t;
        // The task runs on the Timer's own thread after 200 ms, asks the input method to show the
        // keyboard for the search view, then cancels the timer so its thread ends.
        t.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(search, 0);
                t.cancel();
            }

        }, 200);
        // History is read in full each time setUpView runs; the chip click handlers below read
        // names from this same list.
        final List<HisToryBean> loadAll = BaseApp.getInstance().getDaoSession().getHisToryBeanDao().loadAll();
        if (loadAll.size() > 0) {
            flow.setVisibility(View.VISIBLE);
            noSertch.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 10, 0);
            if (flow != null) {
                flow.removeAllViews();
            }
            // Under 20 entries, every item is shown in stored order; from 20 up, only the last 20
            // are shown, highest index first.
            if (loadAll.size() < 20) {
                for (int i = 0; i < loadAll.size(); i++) {
                    TextView textView = new TextView(SearchActivity.this);
                    textView.setPadding(40, 20, 40, 20);
                    textView.setText(loadAll.get(i).getName());
                    textView.setTextSize(14);
                    textView.setClickable(false);
                    textView.setTextColor(getResources().getColor(R.color.clicks));
                    textView.setBackgroundResource(R.drawable.state_pitch);
                    int finalI = i;
                    textView.setOnClickListener(v -> {
                        String name = loadAll.get(finalI).getName();
                        // Fills the query without submitting; the text change still fires
                        // onQueryTextChange, so a fresh lookup runs.
                        search.setQuery(name, false);
                    });
                    flow.addView(textView);
                }
            } else {
                // Counts down from the last index to size minus 20, e.g. with 25 entries it shows
                // indices 24 through 5, which is exactly 20 chips.
                for (int i = loadAll.size() - 1; i >= loadAll.size() - 20; i--) {
                    TextView textView = new TextView(SearchActivity.this);
                    textView.setPadding(60, 20, 60, 20);
                    textView.setText(loadAll.get(i).getName());
                    textView.setTextSize(14);
                    textView.setTextColor(getResources().getColor(R.color.clicks));
                    textView.setBackgroundResource(R.drawable.state_pitch);
                    int finalI = i;
                    textView.setOnClickListener(v -> {
                        String name = loadAll.get(finalI).getName();
                        search.setQuery(name, false);
                    });
                    flow.addView(textView);
                }
            }
        } else {
            flow.setVisibility(View.GONE);
            noSertch.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
        }
        delete.setOnClickListener(v -> {
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //关闭软键盘
            imm1.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.layout_deletepop, null);
            TextView no = view.findViewById(R.id.no);
            TextView yes = view.findViewById(R.id.yes);
            //删除历史记录的确认弹窗
            if (popupUtils == null) {
                // A popup is built only when none is open. Both buttons dismiss it and null
                // popupUtils, which lets the next tap build a new one, and both restore the window
                // alpha that setAlp lowers here.
                setAlp();
                popupUtils = new PopupUtils();
                popupUtils.getPop(view, constra);
                no.setOnClickListener(v12 -> {
                    getAlp();
                    popupUtils.getDismiss();
                    popupUtils = null;

                });
                // Confirming hides the chips, shows the empty-history text and deletes every
                // stored entry; the chip views stay inside the hidden flow layout.
                yes.setOnClickListener(v1 -> {
                    flow.setVisibility(View.GONE);
                    noSertch.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                    getAlp();
                    popupUtils.getDismiss();

                    popupUtils = null;
                    BaseApp.getInstance().getDaoSession().getHisToryBeanDao().deleteAll();

                });
            }
        });
        search.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            //这个方法是点击了搜索按钮才会走
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit ignores the typed text and uses the first current suggestion; with no
                // suggestions nothing happens. Returning false leaves the SearchView's default
                // submit handling in place.
                HisToryBeanDao hisToryBeanDao = BaseApp.getInstance().getDaoSession().getHisToryBeanDao();

                if (words.size() > 0) {
                    String name = words.get(0).getWord();
                    //先删除同名记录再插入，避免重复
                    hisToryBeanDao.queryBuilder()
                            .where(HisToryBeanDao.Properties.Name.eq(name))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                    hisToryBeanDao.insertOrReplace(new HisToryBean(name));

                    // The banner list is parsed from the word's bannerlist JSON only when is_adv
                    // is 1; in every other case an empty list is passed.
                    List<BannerBean> carousels = new ArrayList<>();
                    if (words.get(0).getIs_adv()==1){
                        carousels = new Gson().fromJson(words.get(0).getBannerlist(),new TypeToken<List<BannerBean>>(){}.getType());
                    }
                    Intent intent = new Intent(SearchActivity.this, Detailsctivity.class);
                    intent.putExtra("name", words.get(0).getWord());
                    intent.putExtra("position", words.get(0).getParaphrase());
                    intent.putExtra("soundmark", words.get(0).getPhonetic());
                    intent.putExtra("id", words.get(0).getId());
                    intent.putExtra("title", "search");
                    intent.putExtra("atype", atype);
                    intent.putExtra("is_adv", words.get(0).getIs_adv());
                    intent.putExtra("adv_picture", words.get(0).getAdv_picture());
                    intent.putExtra("adv_banner_id", words.get(0).getAdv_banner_id());
                    intent.putExtra("bannerlist", (Serializable) carousels);
                    startActivity(intent);

                }
                return false;
            }

            //输入框内容变化的时候回调
            @Override
            public boolean onQueryTextChange(String newText) {
                // A non-empty query goes to the native lookup, which answers with a JSON string;
                // an empty answer is treated as no match.
                if (newText.length() > 0) {
                    isck = true;
                    str = wordSearchNative.wordSearch(newText);
                    if (str.length() > 0) {
                        record.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        fail.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        SearchBean searchBean = gson.fromJson(str, SearchBean.class);
                        word = searchBean.getResult().getWords();

                        // A new list is assigned rather than the old one cleared, so an adapter
                        // built earlier keeps its old list while showAdapter below gets the new
                        // one.
                        words = new ArrayList<>();

                        // Keeps at most the first ten words, e.g. 15 results show indices 0 to 9.
                        if (word.size() > 10) {
                            for (int i = 0; i < 10; i++) {
                                words.add(word.get(i));
                            }
                        } else {
                            words.addAll(word);
                        }

                    } else {
                        isck = false;
                        recyclerview.setVisibility(View.GONE);
                        record.setVisibility(View.VISIBLE);
                        // The fail view is set invisible here, and showAdapter leaves it that way
                        // because isck is false.
                        fail.setVisibility(View.INVISIBLE);
                        if (words.size() > 0) {
                            words.clear();
                        }

                    }
                } else {
                    isck = false;
                    recyclerview.setVisibility(View.GONE);
                    record.setVisibility(View.VISIBLE);
                    fail.setVisibility(View.INVISIBLE);
                    if (words.size() > 0) {
                        words.clear();
                    }
                }
                // Called for every text change, including an empty one, so the list always gets a
                // fresh adapter built from the current words.
                showAdapter(newText);
                return false;
            }
        });

        cancel.setOnClickListener(v -> finish());

        // Any change of scroll state, including the start of a drag, hides the keyboard.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //滑动时关闭软键盘
                imm1.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
    }

    /**
     * Builds a new layout manager and a new adapter on every call instead of updating an existing
     * adapter; the query is passed so the adapter receives the typed text.
     */
    public void showAdapter(String query) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
        recyclerview.setLayoutManager(layoutManager);
        // Shows the fail view only for a real lookup that produced no words; for an empty query or
        // an empty native answer, isck is false and the view stays hidden.
        if (words.size() <= 0 && isck) {
            fail.setVisibility(View.VISIBLE);
        }
        SearchAdapter searchAdapter = new SearchAdapter(SearchActivity.this, words, query);
        recyclerview.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
        // Row clicks use the same history update and extras as submit, but take the tapped
        // position. The activity is started only when a network check passes, yet the history
        // entry is written either way.
        searchAdapter.setOnItemClick(position -> {
            Intent intent = new Intent(SearchActivity.this, Detailsctivity.class);
            HisToryBeanDao hisToryBeanDao = BaseApp.getInstance().getDaoSession().getHisToryBeanDao();
            String name = words.get(position).getWord();
            //先删除同名记录再插入，避免重复
            hisToryBeanDao.queryBuilder()
                    .where(HisToryBeanDao.Properties.Name.eq(name))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            hisToryBeanDao.insertOrReplace(new HisToryBean(name));

            List<BannerBean> carousels = new ArrayList<>();
            if (words.get(position).getIs_adv()==1){
                carousels = new Gson().fromJson(words.get(position).getBannerlist(),new TypeToken<List<BannerBean>>(){}.getType());
            }
            intent.putExtra("name", words.get(position).getWord());
            intent.putExtra("soundmark", words.get(position).getPhonetic());
            intent.putExtra("position", words.get(position).getParaphrase());
            intent.putExtra("id", words.get(position).getId());
            intent.putExtra("title", "search");
            intent.putExtra("atype", atype);
            intent.putExtra("is_adv", words.get(position).getIs_adv());
            intent.putExtra("adv_picture", words.get(position).getAdv_picture());
            intent.putExtra("adv_banner_id", words.get(position).getAdv_banner_id());
            intent.putExtra("bannerlist", (Serializable) carousels);
            // Either a mobile connection or the general check is enough; with neither, a toast
            // shows and the screen stays open.
            if (NetCheckUtil.isMobileConnection(this) || NetCheckUtil.checkNet(this)) {
                startActivity(intent);
            } else {
                ToastUtils.show(this, R.string.网络异常);
            }
        });
    }

    @Override
    public void netSuccess(int code, Object[] args) {

    }

    //设置全局的透明值
    public void setAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Half alpha with FLAG_DIM_BEHIND dims the whole window while the delete popup shows;
        // getAlp has to be called to undo it.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    //恢复显示
    public void getAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Back to full opacity with the dim flag cleared, undoing exactly what setAlp changed.
        lp.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}
