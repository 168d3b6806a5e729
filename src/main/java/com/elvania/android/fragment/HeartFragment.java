/*
 * Shows a textbook picker, a unit word list and a favorites count, and starts ObeyActivity once a
 * chosen word list's audio files have been downloaded. Requests go through mPresenter with codes
 * 31, 32 and 33: netSuccess builds the picker lists from a 31 reply, the unit list from a 32 reply
 * and the favorites from a 33 reply, and each 33 reply is followed by a 32 request. Starting a
 * session sets record to "cell" or "collect", refills wordName and queues one OkHttp download for
 * each audio value that contains "http". The callback for the last index of each audio kind sets
 * that kind's latch and calls getObey, which opens ObeyActivity with the settings fields once
 * isAm, isUk and isChina are all true. The settings, picker and word-list popups dim the window
 * with setAlp, and their close paths restore it with getAlp.
 */
package com.elvania.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.example.wordsearchlib.FileManager;
import com.elvania.android.Adapter.AgeAdapter;
import com.elvania.android.Adapter.FavoriteAdapter;
import com.elvania.android.Adapter.HeartAdapter;
import com.elvania.android.Adapter.UnitFavoriteAdapter;
import com.elvania.android.Adapter.VersionsAdapter;
import com.elvania.android.Adapter.VolumeAdapter;
import com.elvania.android.HowToUseActivity;
import com.elvania.android.ObeyActivity;
import com.elvania.android.base.BaseMvpFragment;
import com.elvania.android.bean.BookListBean;
import com.elvania.android.bean.FavoriteBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.UniLIstBean;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartFragment extends BaseMvpFragment {

    @BindView(R.id.heart_set)
    ImageView heartSet;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.age)
    ImageView age;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    @BindView(R.id.try_out)
    ImageView tryOut;
    @BindView(R.id.login)
    ConstraintLayout login;
    @BindView(R.id.unlogin)
    ConstraintLayout unlogin;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.rela)
    ConstraintLayout rela;
    @BindView(R.id.go_heart)
    LinearLayout goHeart;
    /**
     * Selected indices into strings1, strings2 and strings3. netSuccess reads them from
     * preferences and resets any out-of-range value to 0, and the picker callbacks change them
     * while the picker is open.
     */
    private int ages = 0;
    private int volumes = 0;
    private int versions = 0;
    private RecyclerView recy_volume;
    private RecyclerView recy_versions;
    private TextView yes;
    private RecyclerView recy_age;
    /**
     * Adapter for the unit list. It is rebuilt on every successful 32 reply and again in
     * getinitView when units are already cached.
     */
    private HeartAdapter heartAdapter;
    /**
     * Raw 31 reply. data holds its entries, series1 the series of entry ages, and edition the
     * editions of series volumes. edition.get(versions).getId() is the textbook id used in 32
     * requests.
     */
    private BookListBean bean;
    private List<BookListBean.DataBean> data;
    private List<BookListBean.DataBean.SeriesBean> series1;
    private List<BookListBean.DataBean.SeriesBean.EditionBean> edition;
    private VersionsAdapter versionsAdapter;
    /**
     * strings1 holds the brief of each data entry, strings2 the series names and strings3 the
     * "name  (brief)" labels. getCourse only opens while all three are non-null, which first
     * happens after a non-empty 31 reply.
     */
    private ArrayList<String> strings1;
    private VersionsAdapter versionsAdapter1;
    private ArrayList<String> strings2;
    private ArrayList<String> strings3;
    /**
     * Units from the latest successful 32 reply. HeartAdapter positions and EventBus positions
     * index into this list.
     */
    private List<UniLIstBean.DataBean> dataBeans;
    /**
     * The favorites or unit word-list popup. It is null when none is shown, and getOnClick and the
     * login-panel handler only build a new one while it is null. The close buttons, the unit obey
     * button and getObey set it back to null.
     */
    private PopupUtils popup;
    /**
     * Favorites from the latest successful 33 reply. The collect path reads words from it, and the
     * download callbacks compare their index with its size.
     */
    private List<FavoriteBean.DataBeanX.DataBean> datas;
    /**
     * Words of the unit chosen for a cell session. Cell-path download callbacks compare their
     * index with words.size().
     */
    private List<UniLIstBean.DataBean.WordsBean> words;
    /**
     * Setting indices passed to ObeyActivity. They default to 1, and initView replaces them with
     * any saved values.
     */
    private int time = 1;
    private int num = 1;
    private int art = 1;
    /**
     * Either "cell" or "collect". It selects the list the download callbacks check for the last
     * index and the list and title that getObey sends.
     */
    private String record;
    /**
     * One latch per audio kind. Each is true when that kind is finished, or absent, for the
     * current session. getObey launches only when all three are true, then clears them.
     */
    private boolean isAm = false, isUk = false, isChina = false;
    /**
     * Word strings sent as the "name" extra. Each session start clears this list and refills it in
     * list order.
     */
    private ArrayList<String> wordName;
    /**
     * The loading popup shown while a request or download runs. netSuccess 32, onFailed, download
     * failures and getObey dismiss it and set it to null.
     */
    private PopupUtils popupUtils;
    private int order = 0; //顺序
    /**
     * model takes 0, 1 or 2. The collect path forces it to 2 and saves that to HEART_MODEL.
     */
    private int model = 0;//模式
    /**
     * title is set from a unit name in getOnClick and getPro. caption is overwritten by each
     * downloadFile call and sent as the "title" extra for cell sessions.
     */
    private String title;
    private String caption;

    /**
     * Left empty: setup happens in initView, and the login-dependent parts happen in onResume.
     */
    @Override
    public void initData() {

    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_heart;
    }

    /**
     * Rereads the login state on every resume so the panels change after a return from
     * OnKeyLoginActivity. Each click listener below is set again, replacing the previous one.
     */
    @Override
    public void onResume() {
        // An empty "ID" preference means the user is logged out: the unlogin panel is shown, and
        // the login panel and tryOut are hidden but keep their space.
        if (SharedPrefrenceUtils.getString(getActivity(), "ID").isEmpty()) {
            unlogin.setVisibility(View.VISIBLE);
            login.setVisibility(View.INVISIBLE);
            tryOut.setVisibility(View.INVISIBLE);
        } else {
            login.setVisibility(View.VISIBLE);
            tryOut.setVisibility(View.VISIBLE);
            unlogin.setVisibility(View.INVISIBLE);
        }
        unlogin.setOnClickListener(v -> {
            getActivity().overridePendingTransition(0, 0);
            startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
        });

        // With favorites loaded, a tap shows the favorites popup. With none, it shows the
        // layout_heartcollect notice.
        login.setOnClickListener(v -> {
            // datas stays null until a 33 reply with result "200" has been handled.
            if (datas != null && datas.size() > 0) {
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_favorite_item, null);
                // Only one word-list popup at a time. A tap while popup is non-null inflates view1
                // but shows nothing.
                if (popup == null) {
                    popup = new PopupUtils();
                    TextView num = view1.findViewById(R.id.num);
                    RecyclerView recyclerview = view1.findViewById(R.id.recyclerview);
                    ImageView close = view1.findViewById(R.id.close);
                    TextView obey = view1.findViewById(R.id.obey);
                    TextView text = view1.findViewById(R.id.text);
                    ImageView image = view1.findViewById(R.id.img_doubt);
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerview.setAdapter(new FavoriteAdapter(getActivity(), datas));
                    // The count comes from textNum, the number in the 33 reply, and not from
                    // datas.size().
                    num.setText("( " + textNum.getText().toString() + "词 )");
                    setAlp();
                    popup.getPop(view1, constras);
                    num.setOnClickListener(onClickDoubt);
                    text.setOnClickListener(onClickDoubt);
                    image.setOnClickListener(onClickDoubt);
                    // Setting popup to null lets the next tap build a fresh popup. getAlp undoes
                    // the setAlp call made when the popup opened.
                    close.setOnClickListener(v1 -> {
                        popup.getDismiss();
                        popup = null;
                        getAlp();
                    });
                    // Starts a collect session from the favorites. The popup stays open until
                    // getObey dismisses it.
                    obey.setOnClickListener((v1) -> {
                        record = "collect";
                        // Collect sessions run only in model 2. A model of 0 or 1 is switched and
                        // saved, so the settings popup shows 2 the next time it opens.
                        if (model == 1 || model == 0) {
                            model = 2;
                            ToastUtils.show(getActivity(), "收藏听写暂仅支持英文模式哦");
                            SharedPrefrenceUtils.saveString(getActivity(), "HEART_MODEL", String.valueOf(model));
                        }
                        View views = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
                        popupUtils = new PopupUtils();
                        // Cleared before the loops refill it, so words from an earlier session are
                        // not carried over.
                        wordName.clear();
                        popupUtils.getPop(views, constras);
                        // With a single favorite, each missing audio kind is latched as done
                        // before any download starts. isChina makes no difference here, because
                        // getObey forces it to true for collect sessions.
                        if (datas.size() == 1) {
                            String chinas = datas.get(0).getChina_audio();
                            String ams = datas.get(0).getAm_audio();
                            String uks = datas.get(0).getAudio();
                            if (chinas == null) {
                                isChina = true;
                            }
                            if (ams == null) {
                                isAm = true;
                            }
                            if (uks == null) {
                                isUk = true;
                            }
                        }
                        // The UK pass appends each word to wordName, and its latch ends up
                        // following the last word. For example, with three favorites where only
                        // the last has no getAudio value, the loop ends with isUk true and queues
                        // downloads for indices 0 and 1.
                        for (int i = 0; i < datas.size(); i++) {
                            wordName.add(datas.get(i).getWord());
                            String audio = datas.get(i).getAudio();
                            if (audio != null) {
                                isUk = false;
                                // Only audio values containing "http" are fetched. Other non-null
                                // values queue nothing and leave the latch false.
                                if (audio.contains("https") || audio.contains("http")) {
                                    downloadFile(audio, i, datas.get(i).getWord(), "自定义词表");

                                }
                            } else {
                                isUk = true;
                            }
                        }
                        // The AM pass runs after the UK pass and does not touch wordName. Its
                        // latch is set the same way from the last favorite.
                        for (int i = 0; i < datas.size(); i++) {
                            String audio = datas.get(i).getAm_audio();
                            if (audio != null) {
                                isAm = false;
                                if (audio.contains("https") || audio.contains("http")) {
                                    amdownloadFile(audio, i, datas.get(i).getWord(), "自定义词表");
                                }
                            } else {
                                isAm = true;
                            }
                        }

                    });

                }
            } else {
                // A one-off notice for an empty favorites list. Both its dismiss listener and the
                // know button restore the window alpha.
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_heartcollect, null);
                PopupUtils popup1 = new PopupUtils();
                popup1.getPops(view1, constras).setOnDismissListener(() -> {
                    getAlp();
                });
                setAlp();
                ImageView know = view1.findViewById(R.id.know);
                know.setOnClickListener(v1 -> {
                    getAlp();
                    popup1.getDismiss();
                });
            }

        });
        // The favorites and units are reloaded only when the fragment is visible to the user and
        // the "visiblehint" preference holds exactly "true".
        String visiblehint = SharedPrefrenceUtils.getString(getActivity(), "visiblehint");
        if (getUserVisibleHint()) {
            HeartFragment heartFragment = new HeartFragment();
            if (visiblehint.equals("true")) {
                getinitView();
            }
        }
        // Shortcut that starts collect dictation directly, without the favorites popup. Like that
        // path, it sets the latches while looping.
        goHeart.setOnClickListener((views) -> {
            if (datas != null && datas.size() > 0) {
                record = "collect";
                if (model == 1 || model == 0) {
                    model = 2;
                    ToastUtils.show(getActivity(), "收藏听写暂仅支持英文模式哦");
                    SharedPrefrenceUtils.saveString(getActivity(), "HEART_MODEL", String.valueOf(model));
                }
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
                popupUtils = new PopupUtils();
                wordName.clear();
                popupUtils.getPop(view, constras);
                // Same UK-then-AM order as the favorites popup. The index i is a position in
                // datas, which the download callbacks compare with datas.size().
                for (int i = 0; i < datas.size(); i++) {
                    wordName.add(datas.get(i).getWord());
                    String audio = datas.get(i).getAudio();

                    if (audio != null) {
                        isUk = false;
                        if (audio.contains("https") || audio.contains("http")) {
                            downloadFile(audio, i, datas.get(i).getWord(), "自定义词表");
                        }
                    } else {
                        isUk = true;
                    }
                }
                for (int i = 0; i < datas.size(); i++) {
                    String audio = datas.get(i).getAm_audio();
                    if (audio != null) {
                        isAm = false;
                        if (audio.contains("https") || audio.contains("http")) {
                            amdownloadFile(audio, i, datas.get(i).getWord(), "自定义词表");
                        }
                    } else {
                        isAm = true;
                    }
                }
            } else {
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_heartcollect, null);
                PopupUtils popup1 = new PopupUtils();
                popup1.getPops(view1, constras).setOnDismissListener(() -> {
                    getAlp();
                });
                setAlp();
                ImageView know = view1.findViewById(R.id.know);
                know.setOnClickListener(v1 -> {
                    getAlp();
                    popup1.getDismiss();
                });
            }

        });
        super.onResume();
    }

    /**
     * Shared by the count, title and help icon of both word-list popups. Each of them opens
     * HowToUseActivity.
     */
    View.OnClickListener onClickDoubt = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), HowToUseActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Seeds the default share title, creates wordName, loads the saved settings, requests the book
     * list and wires the picker and settings buttons.
     */
    @Override
    public void initView() {
        // The default title is written only when no share title has been saved yet.
        if (SharedPrefrenceUtils.getString(getActivity(), "SHARETITLE").isEmpty()) {
            SharedPrefrenceUtils.saveString(getActivity(), "SHARETITLE", "一年级（上） 人教PEP");
        }
        // Created here because the session paths call wordName.clear() and would fail on null.
        wordName = new ArrayList<>();
        String HEART_TIME = SharedPrefrenceUtils.getString(getActivity(), "HEART_TIME");
        String HEART_NUM = SharedPrefrenceUtils.getString(getActivity(), "HEART_NUM");
        String HEART_ART = SharedPrefrenceUtils.getString(getActivity(), "HEART_ART");
        String HEART_ORDER = SharedPrefrenceUtils.getString(getActivity(), "HEART_ORDER");
        String HEART_MODEL = SharedPrefrenceUtils.getString(getActivity(), "HEART_MODEL");
        // Each saved setting replaces its default only when non-empty. For example, HEART_TIME "3"
        // gives time 3, while an empty value keeps 1. Integer.parseInt throws on non-numeric text.
        if (!HEART_TIME.isEmpty()) {
            time = Integer.parseInt(HEART_TIME);
        }
        if (!HEART_NUM.isEmpty()) {
            num = Integer.parseInt(HEART_NUM);
        }
        if (!HEART_ART.isEmpty()) {
            art = Integer.parseInt(HEART_ART);
        }
        if (!HEART_ORDER.isEmpty()) {
            order = Integer.parseInt(HEART_ORDER);
        }
        if (!HEART_MODEL.isEmpty()) {
            model = Integer.parseInt(HEART_MODEL);
        }
        // Vertical scrolling is turned off, together with nested scrolling when the adapter is
        // set, so the unit list moves with its parent instead of scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //列表自身不纵向滑动
                return false;
            }
        };
        recyclerview.setLayoutManager(layoutManager);
        // Request 31 loads the book list. netSuccess then builds strings1 to strings3 and the
        // title.
        mPresenter.getData(31);
        // The age icon and the title text both open the same picker.
        age.setOnClickListener((v) -> {
            getCourse();
        });
        text.setOnClickListener((v) -> {
            getCourse();
        });
        // Settings popup: the current choices are highlighted, taps change the fields, and sure
        // saves all five settings.
        heartSet.setOnClickListener((v) -> {
            // model is reread because the collect paths may have saved 2 since the last time the
            // popup opened.
            String share = SharedPrefrenceUtils.getString(getActivity(), "HEART_MODEL");
            if (!share.isEmpty()) {
                model = Integer.parseInt(share);
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_heart_set, null);
            PopupUtils popup = new PopupUtils();
            setAlp();
            popup.getPop(view, constras).setOnDismissListener(() -> {
                getAlp();
            });
            TextView sure = view.findViewById(R.id.sure);
            ImageView close = view.findViewById(R.id.close);
            TextView time_5 = view.findViewById(R.id.time_5);
            TextView time_10 = view.findViewById(R.id.time_10);
            TextView time_15 = view.findViewById(R.id.time_15);
            TextView time_20 = view.findViewById(R.id.time_20);
            TextView num_1 = view.findViewById(R.id.num_1);
            TextView num_2 = view.findViewById(R.id.num_2);
            TextView num_3 = view.findViewById(R.id.num_3);
            TextView art_1 = view.findViewById(R.id.art_1);
            TextView art_2 = view.findViewById(R.id.art_2);
            TextView order_1 = view.findViewById(R.id.order_1);
            TextView order_2 = view.findViewById(R.id.order_2);
            TextView model_1 = view.findViewById(R.id.model_1);
            TextView model_2 = view.findViewById(R.id.model_2);
            TextView model_3 = view.findViewById(R.id.model_3);

            // For the initial highlight, the selected option gets the version drawable and white
            // text and the others get no background and gray text. time values 0 to 3 map to
            // time_5, time_10, time_15 and time_20 in that order.
            if (time == 0) {
                time_5.setBackgroundResource(R.drawable.version);
                time_5.setTextColor(Color.parseColor("#FFFFFFFF"));
                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            }
            if (time == 1) {
                time_10.setBackgroundResource(R.drawable.version);
                time_10.setTextColor(Color.parseColor("#FFFFFFFF"));
                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            }
            if (time == 2) {
                time_15.setBackgroundResource(R.drawable.version);
                time_15.setTextColor(Color.parseColor("#FFFFFFFF"));
                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            }
            if (time == 3) {
                time_20.setBackgroundResource(R.drawable.version);
                time_20.setTextColor(Color.parseColor("#FFFFFFFF"));
                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
            }
            // Taps change the field at once, before sure. Closing without sure keeps the tapped
            // value in memory for the next session. Only model is reread from preferences when
            // this popup opens again.
            time_5.setOnClickListener(v1 -> {
                time = 0;
                time_5.setBackgroundResource(R.drawable.version);
                time_5.setTextColor(Color.parseColor("#FFFFFFFF"));
                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            });
            time_10.setOnClickListener(v1 -> {
                time = 1;
                time_10.setBackgroundResource(R.drawable.version);
                time_10.setTextColor(Color.parseColor("#FFFFFFFF"));
                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            });
            time_15.setOnClickListener(v1 -> {
                time = 2;
                time_15.setBackgroundResource(R.drawable.version);
                time_15.setTextColor(Color.parseColor("#FFFFFFFF"));
                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_20.setBackground(null);
                time_20.setTextColor(Color.parseColor("#434665"));
            });
            time_20.setOnClickListener(v1 -> {
                time = 3;
                time_20.setBackgroundResource(R.drawable.version);
                time_20.setTextColor(Color.parseColor("#FFFFFFFF"));
                time_5.setBackground(null);
                time_5.setTextColor(Color.parseColor("#434665"));
                time_10.setBackground(null);
                time_10.setTextColor(Color.parseColor("#434665"));
                time_15.setBackground(null);
                time_15.setTextColor(Color.parseColor("#434665"));
            });
            // num values 0 to 2 map to num_1, num_2 and num_3.
            if (num == 0) {
                num_1.setBackgroundResource(R.drawable.version);
                num_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                num_2.setBackground(null);
                num_2.setTextColor(Color.parseColor("#434665"));
                num_3.setBackground(null);
                num_3.setTextColor(Color.parseColor("#434665"));
            }
            if (num == 1) {
                num_2.setBackgroundResource(R.drawable.version);
                num_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                num_1.setBackground(null);
                num_1.setTextColor(Color.parseColor("#434665"));
                num_3.setBackground(null);
                num_3.setTextColor(Color.parseColor("#434665"));
            }
            if (num == 2) {
                num_3.setBackgroundResource(R.drawable.version);
                num_3.setTextColor(Color.parseColor("#FFFFFFFF"));
                num_2.setBackground(null);
                num_2.setTextColor(Color.parseColor("#434665"));
                num_1.setBackground(null);
                num_1.setTextColor(Color.parseColor("#434665"));
            }
            num_1.setOnClickListener(v1 -> {
                num = 0;
                num_1.setBackgroundResource(R.drawable.version);
                num_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                num_2.setBackground(null);
                num_2.setTextColor(Color.parseColor("#434665"));
                num_3.setBackground(null);
                num_3.setTextColor(Color.parseColor("#434665"));
            });
            num_2.setOnClickListener(v1 -> {
                num = 1;
                num_2.setBackgroundResource(R.drawable.version);
                num_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                num_1.setBackground(null);
                num_1.setTextColor(Color.parseColor("#434665"));
                num_3.setBackground(null);
                num_3.setTextColor(Color.parseColor("#434665"));
            });
            num_3.setOnClickListener(v1 -> {
                num = 2;
                num_3.setBackgroundResource(R.drawable.version);
                num_3.setTextColor(Color.parseColor("#FFFFFFFF"));
                num_2.setBackground(null);
                num_2.setTextColor(Color.parseColor("#434665"));
                num_1.setBackground(null);
                num_1.setTextColor(Color.parseColor("#434665"));
            });
            // art values 0 and 1 map to art_1 and art_2.
            if (art == 0) {
                art_1.setBackgroundResource(R.drawable.version);
                art_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                art_2.setBackground(null);
                art_2.setTextColor(Color.parseColor("#434665"));
            }
            if (art == 1) {
                art_2.setBackgroundResource(R.drawable.version);
                art_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                art_1.setBackground(null);
                art_1.setTextColor(Color.parseColor("#434665"));
            }
            art_1.setOnClickListener(v1 -> {
                art = 0;
                art_1.setBackgroundResource(R.drawable.version);
                art_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                art_2.setBackground(null);
                art_2.setTextColor(Color.parseColor("#434665"));
            });
            art_2.setOnClickListener(v1 -> {
                art = 1;
                art_2.setBackgroundResource(R.drawable.version);
                art_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                art_1.setBackground(null);
                art_1.setTextColor(Color.parseColor("#434665"));
            });
            // order values 0 and 1 map to order_1 and order_2.
            if (order == 0) {
                order_1.setBackgroundResource(R.drawable.version);
                order_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                order_2.setBackground(null);
                order_2.setTextColor(Color.parseColor("#434665"));
            }
            if (order == 1) {
                order_2.setBackgroundResource(R.drawable.version);
                order_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                order_1.setBackground(null);
                order_1.setTextColor(Color.parseColor("#434665"));
            }
            order_1.setOnClickListener(v1 -> {
                order = 0;
                order_1.setBackgroundResource(R.drawable.version);
                order_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                order_2.setBackground(null);
                order_2.setTextColor(Color.parseColor("#434665"));
            });
            order_2.setOnClickListener(v1 -> {
                order = 1;
                order_2.setBackgroundResource(R.drawable.version);
                order_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                order_1.setBackground(null);
                order_1.setTextColor(Color.parseColor("#434665"));
            });
            // model values 0 to 2 map to model_1, model_2 and model_3.
            if (model == 0) {
                model_1.setBackgroundResource(R.drawable.version);
                model_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_2.setBackground(null);
                model_2.setTextColor(Color.parseColor("#434665"));
                model_3.setBackground(null);
                model_3.setTextColor(Color.parseColor("#434665"));
            }
            if (model == 1) {
                model_2.setBackgroundResource(R.drawable.version);
                model_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_1.setBackground(null);
                model_1.setTextColor(Color.parseColor("#434665"));
                model_3.setBackground(null);
                model_3.setTextColor(Color.parseColor("#434665"));
            }
            if (model == 2) {
                model_3.setBackgroundResource(R.drawable.version);
                model_3.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_2.setBackground(null);
                model_2.setTextColor(Color.parseColor("#434665"));
                model_1.setBackground(null);
                model_1.setTextColor(Color.parseColor("#434665"));
            }
            model_1.setOnClickListener(v1 -> {
                model = 0;
                model_1.setBackgroundResource(R.drawable.version);
                model_1.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_2.setBackground(null);
                model_2.setTextColor(Color.parseColor("#434665"));
                model_3.setBackground(null);
                model_3.setTextColor(Color.parseColor("#434665"));
            });
            model_2.setOnClickListener(v1 -> {
                model = 1;
                model_2.setBackgroundResource(R.drawable.version);
                model_2.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_1.setBackground(null);
                model_1.setTextColor(Color.parseColor("#434665"));
                model_3.setBackground(null);
                model_3.setTextColor(Color.parseColor("#434665"));
            });
            model_3.setOnClickListener(v1 -> {
                model = 2;
                model_3.setBackgroundResource(R.drawable.version);
                model_3.setTextColor(Color.parseColor("#FFFFFFFF"));
                model_2.setBackground(null);
                model_2.setTextColor(Color.parseColor("#434665"));
                model_1.setBackground(null);
                model_1.setTextColor(Color.parseColor("#434665"));
            });

            // Close only dismisses the popup and saves nothing.
            close.setOnClickListener((v1) -> {
                getAlp();
                popup.getDismiss();
            });
            // Saves the five settings as decimal strings, which initView parses again on the next
            // start.
            sure.setOnClickListener((v1) -> {
                SharedPrefrenceUtils.saveString(getActivity(), "HEART_TIME", String.valueOf(time));
                SharedPrefrenceUtils.saveString(getActivity(), "HEART_NUM", String.valueOf(num));
                SharedPrefrenceUtils.saveString(getActivity(), "HEART_ART", String.valueOf(art));
                SharedPrefrenceUtils.saveString(getActivity(), "HEART_ORDER", String.valueOf(order));
                SharedPrefrenceUtils.saveString(getActivity(), "HEART_MODEL", String.valueOf(model));
                getAlp();
                popup.getDismiss();
            });
        });
    }

    /**
     * Picker for the three textbook levels. A tap does nothing until a non-empty 31 reply has
     * built all three lists.
     */
    public void getCourse() {
        if (strings3 != null && strings2 != null && strings1 != null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_books_pop, null);
            PopupUtils popup = new PopupUtils();
            setAlp();
            popup.getPop(view, constras).setOnDismissListener(() -> {
                getAlp();
            });
            ImageView close = view.findViewById(R.id.close);
            // These views are kept in fields because getAgeAdapter and getVolume rebind
            // recy_volume and recy_versions while the picker is open.
            recy_age = view.findViewById(R.id.recy_age);
            recy_volume = view.findViewById(R.id.recy_volume);
            recy_versions = view.findViewById(R.id.recy_versions);
            yes = view.findViewById(R.id.yes);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recy_age.setLayoutManager(layoutManager);
            // Each adapter receives the current index so it can highlight that entry.
            AgeAdapter ageAdapter = new AgeAdapter(getActivity(), strings1, ages);
            recy_age.setAdapter(ageAdapter);
            // Choosing an age rebuilds the volume and version lists. Choosing a volume rebuilds
            // the versions. Choosing a version only stores the index.
            ageAdapter.setOnItemClick((i) -> {
                getAgeAdapter(i);
            });

            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
            layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            recy_volume.setLayoutManager(layoutManager1);
            VolumeAdapter volumeAdapter = new VolumeAdapter(getActivity(), strings2, volumes);
            recy_volume.setAdapter(volumeAdapter);
            volumeAdapter.setOnItemClick((i) -> {
                getVolume(i);
            });

            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
            recy_versions.setLayoutManager(layoutManager2);
            VersionsAdapter versionsAdapter = new VersionsAdapter(getActivity(), strings3, versions);
            recy_versions.setAdapter(versionsAdapter);
            versionsAdapter.setOnItemClick((i) -> {
                getVersion(i);
            });

            close.setOnClickListener(v -> {
                getAlp();
                popup.getDismiss();
            });

            // Saves the three indices, rebuilds the title and requests the units for the chosen
            // edition.
            yes.setOnClickListener((v) -> {
                SharedPrefrenceUtils.saveString(getActivity(), "HEART_AGE", String.valueOf(ages));
                SharedPrefrenceUtils.saveString(getActivity(), "HEART_VOLUME", String.valueOf(volumes));
                SharedPrefrenceUtils.saveString(getActivity(), "HEART_VERSIONS", String.valueOf(versions));
                String ageTxt = strings1.get(ages);
                String volumeTxt = strings2.get(volumes);
                String versionTxt = strings3.get(versions);
                // The title uses the first character of the volume name and the text between the
                // first "(" and the first ")" of the version label. For example, "3", "上册" and
                // "Alpha  (AB)" give heart_title "3年级(上)AB", and SHARETITLE gets two spaces before
                // "AB". An empty volume name would make substring throw.
                String briefinfo = volumeTxt.substring(0, 1);
                String brief = versionTxt.substring(versionTxt.indexOf("(") + 1, versionTxt.indexOf(")"));
                SharedPrefrenceUtils.saveString(getActivity(), "heart_title", ageTxt + "年级(" + briefinfo + ")" + brief);
                SharedPrefrenceUtils.saveString(getActivity(), "SHARETITLE", ageTxt + "年级(" + briefinfo + ")  " + brief);
                text.setText(ageTxt + "年级(" + briefinfo + ")" + brief);
                getAlp();
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
                popupUtils = new PopupUtils();
                popupUtils.getPop(view1, constras);
                // edition matches the chosen volume because getVolume and getAgeAdapter reassign
                // it whenever they rebuild strings3.
                int id = edition.get(versions).getId();
                SharedPrefrenceUtils.saveString(getActivity(), "textbook_id", String.valueOf(id));
                // The user id is the "ID" preference when it is set, and the "userid" preference
                // otherwise.
                String login = SharedPrefrenceUtils.getString(getActivity(), "ID");
                if (login.isEmpty()) {
                    String useridTxt = SharedPrefrenceUtils.getString(getActivity(), "userid");
                    mPresenter.getData(32, id, useridTxt);
                } else {
                    mPresenter.getData(32, id, login);
                }
                // Dismissing the picker runs its dismiss listener, so getAlp runs a second time.
                popup.getDismiss();
            });
        }
    }

    /**
     * Dims the host activity's window to half alpha and sets FLAG_DIM_BEHIND. getAlp restores
     * alpha 1 and clears the flag. Both need the fragment to be attached, because they call
     * getActivity().getWindow().
     */
    public void setAlp() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;//这句就是设置窗口里崆件的透明度的．０.０全透明．１.０不透明．
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    public void getAlp() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f; //0.0~1.0
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Requests the favorites (33) with the current user id and shows the loading popup. The 33
     * reply then triggers the unit request (32) that dismisses the popup.
     */
    public void getinitView() {
        String login = SharedPrefrenceUtils.getString(getActivity(), "ID");
        if (login.isEmpty()) {
            String useridTxt = SharedPrefrenceUtils.getString(getActivity(), "userid");
            mPresenter.getData(33, useridTxt);
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
            popupUtils = new PopupUtils();
            popupUtils.getPop(view1, constras);
        } else {
            mPresenter.getData(33, login);
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
            popupUtils = new PopupUtils();
            popupUtils.getPop(view1, constras);
        }

        // Cached units are rebound at once, so the list is not empty while the new request is in
        // flight.
        if (dataBeans != null) {
            heartAdapter = new HeartAdapter(getActivity(), dataBeans);
            recyclerview.setAdapter(heartAdapter);
            recyclerview.setNestedScrollingEnabled(false);
            recyclerview.setHasFixedSize(true);
            heartAdapter.setOnItemClick((i) -> {
                getOnClick(i);
            });
        }
        // Restores the title saved by the picker or by netSuccess 31.
        String heartTxt = SharedPrefrenceUtils.getString(getActivity(), "heart_title");
        if (!heartTxt.isEmpty()) {
            text.setText(heartTxt);
        }

    }

    /**
     * Handles EventBus posts on the main thread. Type 10 starts a unit session for unit index
     * getNum(), and other types are ignored. dataBeans must already hold that index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen ben) {
        if (ben.getType() == 10) {
            title = dataBeans.get(ben.getNum()).getName();
            getTextObey(ben.getNum());
        }
    }

    /**
     * Handles replies by request code. result[0] is cast to BookListBean for 31, UniLIstBean for
     * 32 and FavoriteBean for 33.
     */
    @Override
    public void netSuccess(int requestCode, Object[] result) {
        if (requestCode == 31) {
            bean = (BookListBean) result[0];
            data = bean.getData();
            // An empty data list leaves strings1 to strings3 unset, so getCourse stays inactive.
            if (data.size() > 0) {
                strings1 = new ArrayList<>();
                strings2 = new ArrayList<>();
                strings3 = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    strings1.add(data.get(i).getBrief());
                }
                // A saved index past the end falls back to 0. For example, a saved "5" with three
                // entries fails 5 > 2 and becomes 0.
                String AGE = SharedPrefrenceUtils.getString(getActivity(), "HEART_AGE");
                if (AGE.isEmpty()) {
                    ages = 0;
                } else {
                    ages = Integer.parseInt(AGE);
                    if (ages > strings1.size() - 1) {
                        ages = 0;
                    }
                }

                // The order matters: series come from the chosen age, and editions come from the
                // chosen volume, so each list is built after the index it depends on has been
                // settled.
                series1 = data.get(ages).getSeries();
                for (int i = 0; i < series1.size(); i++) {
                    strings2.add(series1.get(i).getName());
                }
                String VOLUME = SharedPrefrenceUtils.getString(getActivity(), "HEART_VOLUME");
                if (VOLUME.isEmpty()) {
                    volumes = 0;
                } else {
                    volumes = Integer.parseInt(VOLUME);
                    if (volumes > strings2.size() - 1) {
                        volumes = 0;
                    }
                }
                edition = series1.get(volumes).getEdition();
                for (int i = 0; i < edition.size(); i++) {
                    // Labels have the form name, two spaces, then the brief in parentheses. The
                    // title code reads the parentheses back out.
                    strings3.add(edition.get(i).getName() + "  (" + edition.get(i).getBrief() + ")");
                }
                String VERSIONS = SharedPrefrenceUtils.getString(getActivity(), "HEART_VERSIONS");
                if (VERSIONS.isEmpty()) {
                    versions = 0;
                } else {
                    versions = Integer.parseInt(VERSIONS);
                    if (versions > strings3.size() - 1) {
                        versions = 0;
                    }
                }
                String ageTxt = strings1.get(ages);
                String volumeTxt = strings2.get(volumes);
                String versionTxt = strings3.get(versions);
                // textbook_id is saved so that the next 33 reply requests units for this edition.
                int id = edition.get(versions).getId();
                SharedPrefrenceUtils.saveString(getActivity(), "textbook_id", String.valueOf(id));
                String briefinfo = volumeTxt.substring(0, 1);
                String brief = versionTxt.substring(versionTxt.indexOf("(") + 1, versionTxt.indexOf(")"));
                SharedPrefrenceUtils.saveString(getActivity(), "heart_title", ageTxt + "年级(" + briefinfo + ")" + brief);
                SharedPrefrenceUtils.saveString(getActivity(), "SHARETITLE", ageTxt + "年级(" + briefinfo + ")  " + brief);
                text.setText(ageTxt + "年级(" + briefinfo + ")" + brief);
            }
        }
        if (requestCode == 32) {
            UniLIstBean uniLIstBean = (UniLIstBean) result[0];
            // Only a "200" result dismisses the loading popup and replaces the unit list and its
            // adapter.
            if (uniLIstBean.getResult().equals("200")) {
                if (popupUtils != null) {
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
                dataBeans = uniLIstBean.getData();
                heartAdapter = new HeartAdapter(getActivity(), dataBeans);
                recyclerview.setAdapter(heartAdapter);
                recyclerview.setNestedScrollingEnabled(false);
                recyclerview.setHasFixedSize(true);
                heartAdapter.setOnItemClick((i) -> {
                    getOnClick(i);
                });
            }
        }
        // The count and the favorites are updated only on "200", but a 32 request follows whatever
        // the result.
        if (requestCode == 33) {
            FavoriteBean favoriteBean = (FavoriteBean) result[0];
            if (favoriteBean.getResult().equals("200")) {
                int number = favoriteBean.getData().getNumber();
                textNum.setText(number + "");
                datas = favoriteBean.getData().getData();
            }
            String TextBook_id = SharedPrefrenceUtils.getString(getActivity(), "textbook_id");
            String loginTxt = SharedPrefrenceUtils.getString(getActivity(), "ID");
            // With no saved textbook_id, the fixed id "23" is sent. The user id again comes from
            // "ID" or, when that is empty, from "userid".
            if (TextBook_id.isEmpty()) {
                if (loginTxt.isEmpty()) {
                    String useridTxt = SharedPrefrenceUtils.getString(getActivity(), "userid");
                    mPresenter.getData(32, "23", useridTxt);
                } else {
                    mPresenter.getData(32, "23", loginTxt);
                }
            } else {
                if (loginTxt.isEmpty()) {
                    String useridTxt = SharedPrefrenceUtils.getString(getActivity(), "userid");
                    mPresenter.getData(32, TextBook_id, useridTxt);
                } else {
                    mPresenter.getData(32, TextBook_id, loginTxt);
                }
            }
        }
    }

    /**
     * Closes any loading popup, shows the network error toast and passes the failure on to the
     * base class.
     */
    @Override
    public void onFailed(int requestCode, Throwable error) {
        if (popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
        ToastUtils.show(getActivity(), R.string.网络异常);
        super.onFailed(requestCode, error);
    }

    /**
     * Unit row tap. An empty "login" preference opens the login screen. Otherwise it saves unit_id
     * and shows that unit's word popup.
     */
    private void getOnClick(int position) {
        String loginTxt = SharedPrefrenceUtils.getString(getActivity(), "login");
        if (loginTxt.isEmpty()) {
            startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
        } else {
            SharedPrefrenceUtils.saveString(getActivity(), "unit_id", dataBeans.get(position).getId() + "");
            View views = LayoutInflater.from(getActivity()).inflate(R.layout.layout_favorite_item, null);
            // Same single-popup guard as the favorites popup. popup must be null before a new unit
            // popup is built.
            if (popup == null) {
                popup = new PopupUtils();
                TextView num = views.findViewById(R.id.num);
                RecyclerView recyclerview = views.findViewById(R.id.recyclerview);
                ImageView close = views.findViewById(R.id.close);
                TextView textView = views.findViewById(R.id.text);
                TextView obey = views.findViewById(R.id.obey);
                ImageView image = views.findViewById(R.id.img_doubt);
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                words = dataBeans.get(position).getWords();
                title = dataBeans.get(position).getName();
                recyclerview.setAdapter(new UnitFavoriteAdapter(getActivity(), words));
                num.setText("( " + dataBeans.get(position).getNumber() + "词 )");
                textView.setText(dataBeans.get(position).getName());
                num.setOnClickListener(onClickDoubt);
                textView.setOnClickListener(onClickDoubt);
                image.setOnClickListener(onClickDoubt);
                setAlp();
                popup.getPop(views, constras);
                close.setOnClickListener((v) -> {
                    popup.getDismiss();
                    popup = null;
                    getAlp();
                });
                // Closes the word popup before the VIP check. A cell session only starts when
                // OpenVipUtils.getVip returns true.
                obey.setOnClickListener((v) -> {
                    popup.getDismiss();
                    popup = null;
                    getAlp();
                    record = "cell";
                    OpenVipUtils openVip = new OpenVipUtils();
                    if (openVip.getVip(getActivity(), "1", constras, 2)) {

                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
                        popupUtils = new PopupUtils();
                        wordName.clear();
                        popupUtils.getPop(view, constras);
                        // Three passes in the order Chinese, AM and UK, with wordName filled in
                        // the UK pass. Each latch ends up following the last word, and i is a
                        // position in words.
                        for (int i = 0; i < words.size(); i++) {
                            String audio = words.get(i).getChina_audio();

                            if (audio != null) {
                                isChina = false;
                                if (audio.contains("https") || audio.contains("http")) {
                                    chinadownloadFile(audio, i, words.get(i).getWord(), dataBeans.get(position).getName());
                                }
                            } else {
                                isChina = true;
                            }
                        }
                        for (int i = 0; i < words.size(); i++) {
                            String audio = words.get(i).getAm_audio();
                            if (audio != null) {
                                isAm = false;
                                if (audio.contains("https") || audio.contains("http")) {
                                    amdownloadFile(audio, i, words.get(i).getWord(), dataBeans.get(position).getName());
                                }
                            } else {
                                isAm = true;
                            }
                        }
                        for (int i = 0; i < words.size(); i++) {
                            wordName.add(words.get(i).getWord());
                            String audio = words.get(i).getAudio();

                            if (audio != null) {
                                isUk = false;
                                if (audio.contains("https") || audio.contains("http")) {
                                    downloadFile(audio, i, words.get(i).getWord(), dataBeans.get(position).getName());

                                }
                            } else {
                                isUk = true;
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * Starts a cell session for unit position without showing the word popup. It is used by getPro
     * and follows the same VIP check and latch steps as the unit obey button.
     */
    public void getTextObey(int position) {
        record = "cell";
        OpenVipUtils openVip = new OpenVipUtils();
        if (openVip.getVip(getActivity(), "1", constras, 2)) {
            String loginTxt = SharedPrefrenceUtils.getString(getActivity(), "login");
            SharedPrefrenceUtils.saveString(getActivity(), "unit_id", dataBeans.get(position).getId() + "");
            words = dataBeans.get(position).getWords();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
            popupUtils = new PopupUtils();
            popupUtils.getPop(view, constras);
            wordName.clear();
            // With a single word, a missing kind is marked done up front. The loops below also
            // set each latch from the last word before downloading.
            if (words.size() == 1) {
                String chinas = words.get(0).getChina_audio();
                String ams = words.get(0).getAm_audio();
                String uks = words.get(0).getAudio();
                if (chinas == null) {
                    isChina = true;
                }
                if (ams == null) {
                    isAm = true;
                }
                if (uks == null) {
                    isUk = true;
                }
            }

            for (int i = 0; i < words.size(); i++) {
                String audio = words.get(i).getChina_audio();
                if (audio != null) {
                    isChina = false;
                    if (audio.contains("https") || audio.contains("http")) {
                        chinadownloadFile(audio, i, words.get(i).getWord(), dataBeans.get(position).getName());
                    }
                } else {
                    isChina = true;
                }
            }
            for (int i = 0; i < words.size(); i++) {
                String audio = words.get(i).getAm_audio();
                if (audio != null) {
                    isAm = false;
                    if (audio.contains("https") || audio.contains("http")) {
                        amdownloadFile(audio, i, words.get(i).getWord(), dataBeans.get(position).getName());
                    }
                } else {
                    isAm = true;
                }
            }
            for (int i = 0; i < words.size(); i++) {
                wordName.add(words.get(i).getWord());
                String audio = words.get(i).getAudio();
                if (audio != null) {
                    isUk = false;
                    if (audio.contains("https") || audio.contains("http")) {
                        downloadFile(audio, i, words.get(i).getWord(), dataBeans.get(position).getName());
                    }
                } else {
                    isUk = true;
                }
            }
        }
    }

    /**
     * Synchronized because the download callbacks call it from OkHttp threads, possibly at the
     * same moment. Only one call sees all three latches true.
     */
    public synchronized void getObey() {
        // Sessions other than cell download no Chinese audio, so isChina is treated as done.
        if (!record.equals("cell")) {
            isChina = true;
        }
        if (isAm && isUk && isChina) {
            // Latches are cleared once consumed, so a later last-index callback cannot launch again.
            isAm = false;
            isUk = false;
            isChina = false;
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
            if (popup != null) {
                popup.getDismiss();
                popup = null;
            }
            // Window attributes are changed on the UI thread, because this method may run on a
            // network thread.
            getActivity().runOnUiThread(() -> {
                getAlp();
            });
            // Sends the session words and the five settings to ObeyActivity.
            Intent intent = new Intent(getActivity(), ObeyActivity.class);
            intent.putStringArrayListExtra("name", wordName);
            intent.putExtra("model", model);
            intent.putExtra("art", art);
            intent.putExtra("time", time);
            intent.putExtra("num", num);
            intent.putExtra("order", order);
            intent.putExtra("record", record);
            // Cell sessions send words and caption, the unit name set by the last downloadFile
            // call. Collect sessions send datas with a fixed title. The Serializable cast requires
            // the list object to be serializable.
            if (record.equals("cell")) {
                intent.putExtra("words", (Serializable) words);
                intent.putExtra("title", caption);
            } else {
                intent.putExtra("words", (Serializable) datas);
                intent.putExtra("title", "自定义词表");
            }
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that getPro receives posts from the moment the
        // fragment is created.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Downloads one Chinese audio file into the caption folder. Each call builds its own client
     * with 2-second timeouts and no retry, and the callbacks run on OkHttp threads.
     */
    private void chinadownloadFile(final String url, final int index, final String wordName, String caption) {
        ConnectionPool connectionPool = new ConnectionPool(30, 60 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure, the loading popup is closed and a toast is shown only while that
                // popup still exists. No latch is set, so this download never triggers getObey.
                getActivity().runOnUiThread(() -> {
                    if (popupUtils != null) {
                        popupUtils.getDismiss();
                        popupUtils = null;
                        ToastUtils.show(getActivity(), "资源获取失败");
                    }
                });
            }

            String filePath11;

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                FileManager fm_sd = new FileManager();

                // The target folder is "auio/" plus the caption, resolved by FileManager. The file
                // is written to the path returned by Tools.isExistDir_html.
                String dirName_sd = "auio/" + caption;
                filePath11 = fm_sd.getExternalStoragePrivateFilePath(getActivity(), dirName_sd);
                String filePath = Tools.isExistDir_html(filePath11);
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    // The file name is "ch" plus the word plus ".mp3", cut after any "/". For
                    // example, "cat" gives "chcat.mp3".
                    File file = new File(filePath, getNameFromUrl("ch" + wordName + ".mp3"));
                    fos = new FileOutputStream(file);
                    // Copies the body in chunks of up to 4096 bytes until read returns -1.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // 关闭失败时忽略
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // 关闭失败时忽略
                        }
                    }
                }
                Log.e("--8--", getClass().getName());
                deleteOldData(filePath11);
                // Only the callback for the last index sets the latch. For example, with 4 words,
                // index 3 sets isChina and calls getObey.
                if (record.equals("cell")) {
                    if (words.size() == index + 1) {
                        isChina = true;
                        getObey();
                    }
                } else {
                    if (datas.size() == index + 1) {
                        isChina = true;
                        getObey();
                    }
                }
            }
        });

    }

    /**
     * Same download steps as chinadownloadFile for AM audio. The file is named "am" plus the word
     * plus ".mp3", and the callback for the last index sets isAm.
     */
    private void amdownloadFile(final String url, final int index, final String wordname, String caption) {
        ConnectionPool connectionPool = new ConnectionPool(30, 60 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(() -> {
                    if (popupUtils != null) {
                        popupUtils.getDismiss();
                        popupUtils = null;
                        ToastUtils.show(getActivity(), "资源获取失败");
                    }
                });
            }

            String filePath11;

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                FileManager fm_sd = new FileManager();

                String dirName_sd = "auio/" + caption;
                filePath11 = fm_sd.getExternalStoragePrivateFilePath(getActivity(), dirName_sd);
                String filePath = Tools.isExistDir_html(filePath11);
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    // For example, "cat" is saved as "amcat.mp3" in the caption folder.
                    File file = new File(filePath, getNameFromUrl("am" + wordname + ".mp3"));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // 关闭失败时忽略
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // 关闭失败时忽略
                        }
                    }
                }
                Log.e("--8--", getClass().getName());
                deleteOldData(filePath11);
                if (record.equals("cell")) {
                    if (words.size() == index + 1) {
                        isAm = true;
                        getObey();
                    }
                } else {
                    if (datas.size() == index + 1) {
                        isAm = true;
                        getObey();
                    }
                }
            }
        });

    }

    /**
     * Same download steps for the UK audio, saved as the bare word plus ".mp3". It also stores
     * caption in the field that getObey later sends as the title.
     */
    private void downloadFile(final String url, final int index, final String wordName, String caption) {
        // Each call overwrites the field, so the title comes from the caption of the last call.
        this.caption = caption;
        ConnectionPool connectionPool = new ConnectionPool(30, 60 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(() -> {
                    if (popupUtils != null) {
                        popupUtils.getDismiss();
                        popupUtils = null;
                        ToastUtils.show(getActivity(), "资源获取失败");
                    }
                });
            }

            String filePath11;

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                FileManager fm_sd = new FileManager();

                String dirName_sd = "auio/" + caption;
                filePath11 = fm_sd.getExternalStoragePrivateFilePath(getActivity(), dirName_sd);
                String filePath = Tools.isExistDir_html(filePath11);
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    File file = new File(filePath, getNameFromUrl(wordName + ".mp3"));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // 关闭失败时忽略
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // 关闭失败时忽略
                        }
                    }
                }
                Log.e("--8--", getClass().getName());
                deleteOldData(filePath11);
                if (record.equals("cell")) {
                    // For the cell path, the last index is words.size() - 1. For the collect path,
                    // it is datas.size() - 1.
                    if (words.size() == index + 1) {
                        isUk = true;
                        getObey();
                    }
                } else {
                    if (datas.size() == index + 1) {
                        isUk = true;
                        getObey();
                    }
                }
            }
        });

    }

    /**
     * Returns the text after the last "/". When there is no "/", lastIndexOf gives -1, so the
     * whole string is returned: "chcat.mp3" stays "chcat.mp3".
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Deletes the whole folder myDirect when any entry listed by Tools.getFilesInDirectory has a
     * name ending in "audio". Otherwise the folder is left as it is.
     */
    private void deleteOldData(String myDirect) {
        for (File file1 : Tools.getFilesInDirectory(myDirect)) {
            if (file1.getName().endsWith("audio")) {
                Tools.deleteDirectory(myDirect);
                try {
                    Log.e("--9--", getClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A new age resets volumes to 0 and rebuilds strings2 and strings3 in place from that age's
     * series, starting with series 0.
     */
    public void getAgeAdapter(int age) {
        strings2.clear();
        strings3.clear();
        ages = age;
        volumes = 0;
        series1 = data.get(age).getSeries();
        for (int i = 0; i < series1.size(); i++) {
            strings2.add(series1.get(i).getName());
        }


        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_volume.setLayoutManager(layoutManager1);
        VolumeAdapter volumeAdapter = new VolumeAdapter(getActivity(), strings2, volumes);
        recy_volume.setAdapter(volumeAdapter);
        // Editions are read from series 0 to match the reset volumes index.
        edition = series1.get(0).getEdition();
        for (int i = 0; i < edition.size(); i++) {
            strings3.add(edition.get(i).getName() + "  (" + edition.get(i).getBrief() + ")");
        }

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        recy_versions.setLayoutManager(layoutManager2);
        // versions is kept only when it is still in range. For example, versions 2 with a new list
        // of two labels fails 2 > 1 and becomes 0.
        if (versions > strings3.size() - 1) {
            versions = 0;
            versionsAdapter = new VersionsAdapter(getActivity(), strings3, 0);
        } else {
            versionsAdapter = new VersionsAdapter(getActivity(), strings3, versions);
        }
        recy_versions.setAdapter(versionsAdapter);
        versionsAdapter.setOnItemClick((i) -> {
            getVersion(i);
        });
        volumeAdapter.setOnItemClick((i) -> {
            getVolume(i);
        });
    }

    /**
     * Rebuilds strings3 from the chosen volume's editions and rebinds the version list, keeping
     * versions when it is still in range.
     */
    public void getVolume(int volume) {
        volumes = volume;
        strings3.clear();
        edition = series1.get(volume).getEdition();
        for (int i = 0; i < edition.size(); i++) {
            strings3.add(edition.get(i).getName() + "  (" + edition.get(i).getBrief() + ")");
        }
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        recy_versions.setLayoutManager(layoutManager2);
        if (versions > strings3.size() - 1) {
            versions = 0;
            versionsAdapter1 = new VersionsAdapter(getActivity(), strings3, 0);
        } else {
            versionsAdapter1 = new VersionsAdapter(getActivity(), strings3, versions);
        }
        recy_versions.setAdapter(versionsAdapter1);
        versionsAdapter1.setOnItemClick((i) -> {
            getVersion(i);
        });
    }

    /**
     * Only records the index. The yes button in getCourse saves it and uses it to pick the
     * textbook id.
     */
    public void getVersion(int version) {
        versions = version;
    }
}
