/*
 * Shows a bottom-aligned dialog where the user picks a grade, then a volume of that grade, then a
 * textbook version of that volume, all drawn from nested BookListBean data, or picks "other" and
 * types feedback. Grade clicks go through getAgeAdapter, volume clicks through getVolume, and
 * version clicks through closeOther then getVersion; all of them rewrite the shared indexes
 * ages/volumes/versions and the label lists strings2/strings3. A versions value of -1 marks the
 * "other" choice. The confirm button saves the selection to preferences and reports it through
 * OnDialogListener. A global layout listener compares visible window heights to detect the soft
 * keyboard and switch the feedback overlays.
 */
package com.elvania.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.Adapter.AgeAdapter;
import com.elvania.android.Adapter.VersionsAdapter;
import com.elvania.android.Adapter.VolumeAdapter;
import com.elvania.android.bean.BookListBean;
import com.elvania.android.utils.LogUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class NotitySuggestDialog extends Dialog {

    OnDialogListener onDialogListener;

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * Callbacks fired only from the confirm button: onSureListener always runs when a listener is
     * set, and onFeedBackListener runs only when the book field holds non-blank text.
     */
    public interface OnDialogListener {
        void onSureListener(int id, String claTab, int ages, int versions, int volumes);

        void onFeedBackListener(String book, String phone);
    }

    /**
     * Indexed by grade; each grade holds series (volumes), and each series holds editions
     * (versions).
     */
    private List<BookListBean.DataBean> data;

    /**
     * Labels shown in the grade, volume and version lists; strings1 and strings2 are the caller's
     * lists, not copies.
     */
    private ArrayList<String> strings1 = new ArrayList<>();
    private ArrayList<String> strings2 = new ArrayList<>();
    private ArrayList<String> strings3 = new ArrayList<>();
    /**
     * series1 belongs to the current grade and edition to the current volume; strings3 is always
     * built from edition, so a version index selects the same entry in both.
     */
    private List<BookListBean.DataBean.SeriesBean> series1;
    private List<BookListBean.DataBean.SeriesBean.EditionBean> edition;

    /**
     * Index into data and strings1; the constructor overwrites this default.
     */
    private int ages = 0; //年级默认为0
    private int volumes = 0;   //分册默认0
    private int versions = 0; //版本默认0


    RecyclerView recy_age;
    RecyclerView recy_volume;
    RecyclerView recy_versions;

    Activity mActivity;
    private VersionsAdapter versionsAdapter;
    /**
     * versionsAdapter is the adapter built by getAgeAdapter, versionsAdapter1 the one built by
     * getVolume.
     */
    private VersionsAdapter versionsAdapter1;
    LinearLayout ll_feedback;
    TextView tv_other;
    EditText edit_book;
    EditText edit_phone;
    RelativeLayout rl_click_phone;
    RelativeLayout rl_click_book;


    /**
     * Set to 10 once the keyboard has opened in "other" mode; only the test for a value above zero
     * matters.
     */
    int openKeyScreenFlag = -1;
    /**
     * 1 means the book field was tapped last, 2 the phone field; the refocus step treats any value
     * but 1 as the phone field.
     */
    int clickType = -1;


    public NotitySuggestDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * Preconditions: data.get(ages) must exist, its series must hold index volumes, and context
     * must be an Activity because of the cast below.
     */
    public NotitySuggestDialog(Context context, ArrayList<String> strings1, ArrayList<String> strings2, List<BookListBean.DataBean> data, int ages, int versions, int volumes) {
        super(context, R.style.DialogActivityTheme);
        this.setContentView(R.layout.layout_books_pop_suggest);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent); //设置对话框背景为透明
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出的窗口大小
        window.setGravity(Gravity.BOTTOM);

        this.strings1 = strings1;
        this.strings2 = strings2;
        this.data = data;
        series1 = data.get(ages).getSeries();


        if (strings3.size() > 0) {
            strings3.clear();
        }

        edition = data.get(ages).getSeries().get(volumes).getEdition();

        for (BookListBean.DataBean.SeriesBean.EditionBean editionBean : series1.get(volumes).getEdition()) {

            // Labels built here carry an " id : " suffix, but getVolume at the end of the
            // constructor rebuilds strings3 without it.
            strings3.add(editionBean.getName() + "  (" + editionBean.getBrief() + ")" + " id : " + editionBean.getId());
        }

        logStr("testttttttt. :" + series1.get(volumes).getEdition().size() + " strings3 " + strings3.size());

        mActivity = (Activity) context;

        this.ages = ages;
        this.versions = versions;
        this.volumes = volumes;
        logStr("年级 ： " + this.ages);


        ImageView close = findViewById(R.id.close);
        recy_age = findViewById(R.id.recy_age);


        recy_volume = findViewById(R.id.recy_volume);
        recy_versions = findViewById(R.id.recy_versions);
        TextView yes = findViewById(R.id.yes);
        ll_feedback = findViewById(R.id.ll_feedback);
        tv_other = findViewById(R.id.tv_other);
        ScrollView scrollview = findViewById(R.id.scrollview);

        edit_book = findViewById(R.id.edit_book);
        edit_phone = findViewById(R.id.edit_phone);
        rl_click_phone = findViewById(R.id.rl_click_phone);
        rl_click_book = findViewById(R.id.rl_click_book);
        TextView tv_dialog = findViewById(R.id.tv_dialog);

        ConstraintLayout root_view = findViewById(R.id.root_view);


        // Grade list runs horizontally; a click rebuilds the volume and version lists through
        // getAgeAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //给RecyclerView设置布局管理器
        recy_age.setLayoutManager(linearLayoutManager);

        //给recyclerview设置adapter
        AgeAdapter ageAdapter = new AgeAdapter(context, strings1, this.ages);
        recy_age.setAdapter(ageAdapter);
        ageAdapter.setOnItemClick(postion -> {
            getAgeAdapter(postion);
        });

        //分册列表
        LinearLayoutManager volumeLayoutManager = new LinearLayoutManager(context);
        volumeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_volume.setLayoutManager(volumeLayoutManager);
        VolumeAdapter volumeAdapter = new VolumeAdapter(context, strings2, this.volumes);
        recy_volume.setAdapter(volumeAdapter);
        volumeAdapter.setOnItemClick(postion -> getVolume(postion));

        //版本列表，自身不滚动，交给外层scrollview
        LinearLayoutManager versionsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recy_versions.setFocusable(true);
        recy_versions.requestDisallowInterceptTouchEvent(true);
        recy_versions.setLayoutManager(versionsLayoutManager);
        VersionsAdapter versionsAdapter2 = new VersionsAdapter(context, strings3, this.versions);
        recy_versions.setAdapter(versionsAdapter2);
        versionsAdapter2.setOnItemClick(new VersionsAdapter.onItemClick() {
            @Override
            public void onItemClick(int postion) {

                // Leaving "other" mode first hides the feedback area and the keyboard, then
                // records the chosen index.
                closeOther();

                getVersion(postion);
            }
        });

        //确定
        yes.setOnClickListener(v -> {

            // Indexes are stored as strings, so readers of these keys must parse them back.
            SharedPrefrenceUtils.saveString(context, "HEART_AGE", String.valueOf(this.ages));
            SharedPrefrenceUtils.saveString(context, "HEART_VOLUME", String.valueOf(this.volumes));

            // In "other" mode the first version is saved and reported, and this.versions itself
            // becomes 0.
            if (this.versions == -1) {
                this.versions = 0;
            }
            SharedPrefrenceUtils.saveString(context, "HEART_VERSIONS", String.valueOf(this.versions));


            // Example: grade "3", volume "Up", version "Std  (S1)" gives showTitle "3年级(U)  S1"
            // and ages1 "3年级(U)S1"; the brief is the text between the first "(" and the first ")",
            // and the volume contributes only its first character.
            String ages1 = strings1.get(this.ages);
            String volumes1 = strings2.get(this.volumes);
            String versions1 = strings3.get(this.versions);
            String showTitle = ages1 + "年级(" + volumes1.substring(0, 1) + ")  " + (versions1.substring(versions1.indexOf("(") + 1, versions1.indexOf(")")));
            ages1 = ages1 + "年级(" + volumes1.substring(0, 1) + ")" + (versions1.substring(versions1.indexOf("(") + 1, versions1.indexOf(")"))); //得到传给平台的 ：  一年级（上）
            SharedPrefrenceUtils.saveString(context, "heart_title", ages1);
            SharedPrefrenceUtils.saveString(context, "SHARETITLE", showTitle);

            // edition matches strings3 entry for entry, so the same index gives the textbook id of
            // the shown label.
            int textbook_id = edition.get(this.versions).getId();
            SharedPrefrenceUtils.saveString(context, "textbook_id", String.valueOf(textbook_id));


            //问题反馈等

            if (onDialogListener != null) {
                onDialogListener.onSureListener(textbook_id, ages1, this.ages, this.versions, this.volumes);


                // Feedback is sent whenever the book field has non-blank text, whichever version
                // is chosen; the phone text goes out untrimmed and may be empty.
                if (!TextUtils.isEmpty(edit_book.getText().toString())) {
                    String book = edit_book.getText().toString().trim();
                    if (!TextUtils.isEmpty(book)) {


                        onDialogListener.onFeedBackListener(book, edit_phone.getText().toString());
                    }


                }


            }

        });


        //点击其他
        tv_other.setOnClickListener(v -> {
            // Highlights the "other" tab; closeOther restores its grey style.
            tv_other.setBackgroundResource(R.drawable.version);
            tv_other.setTextColor(Color.parseColor("#FFFFFFFF"));


            // -1 is the marker every other part of the dialog checks for "other" mode.
            this.versions = -1;

            ((VersionsAdapter) recy_versions.getAdapter()).noSelectStatue();

            //显示反馈输入区域
            ll_feedback.setVisibility(View.VISIBLE);

            rl_click_book.setVisibility(View.VISIBLE);
            rl_click_phone.setVisibility(View.VISIBLE);

            // The 100 ms delay lets the newly visible feedback area be laid out before the
            // ScrollView jumps to its bottom, so the scroll reaches the real end.
            ll_feedback.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //控制scrollview滚动到最下面，即scrollview结束的位置
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 100);


        });
        close.setOnClickListener(v -> dismiss());


        // The overlay takes the tap, makes the field focusable, and records clickType so the field
        // can be refocused after the keyboard resizes the layout.
        rl_click_book.setOnClickListener(v -> {


            edit_book.setFocusable(true);
            edit_book.setFocusableInTouchMode(true);
            edit_book.requestFocus();
            clickType = 1;
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit_book, 0);

            tv_dialog.setVisibility(View.VISIBLE);


        });

        rl_click_phone.setOnClickListener(v -> {


            edit_phone.setFocusable(true);
            edit_phone.setFocusableInTouchMode(true);
            edit_phone.requestFocus();
            clickType = 2;

            InputMethodManager imm2 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm2.showSoftInput(edit_phone, 0);
            tv_dialog.setVisibility(View.VISIBLE);


        });


        //监听键盘弹出
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible frame shrinks by the keyboard's height while the keyboard is open,
                // so height changes stand in for keyboard open and close.
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                logStr("addOnGlobalLayoutListener " + height + " versions: " + NotitySuggestDialog.this.versions);

                //第一次进入
                if (tempHeight == 0) {
                    tempHeight = height;
                }

                // Layout passes that leave the height unchanged are ignored, so the branches below
                // run once per change.
                if (tempHeight == height) {
                    return;
                }
                int lastHeight = tempHeight;
                tempHeight = height;
                logStr("addOnGlobalLayoutListener  开始设置" + height + " versions: " + NotitySuggestDialog.this.versions);

                //在点击其他的情况下才可以动
                if (height < lastHeight) {

                    if (NotitySuggestDialog.this.versions != -1) {
                        return;
                    }

                    tv_dialog.setVisibility(View.VISIBLE);

                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);


                    openKeyScreenFlag = 10;

                    // The overlays are hidden so later taps reach the EditTexts directly.
                    rl_click_book.setVisibility(View.GONE);
                    rl_click_phone.setVisibility(View.GONE);

                    // Focus is requested again after 100 ms because the resize can take focus from
                    // the field the user chose.
                    recy_age.postDelayed(() -> {
                        if (clickType == 1) {

                            edit_book.setFocusable(true);
                            edit_book.setFocusableInTouchMode(true);
                            edit_book.requestFocus();

                        } else {
                            edit_phone.setFocusable(true);
                            edit_phone.setFocusableInTouchMode(true);
                            edit_phone.requestFocus();
                        }

                    }, 100);


                } else {

                    // A larger height means the keyboard closed; after 10 ms the hint is hidden,
                    // and the tap overlays come back only if the keyboard had opened in "other"
                    // mode and "other" is still chosen.
                    recy_age.postDelayed(() -> {


                        tv_dialog.setVisibility(View.GONE);

                        if (openKeyScreenFlag > 0) {
                            if (NotitySuggestDialog.this.versions != -1) {
                                return;
                            }

                            rl_click_phone.setVisibility(View.VISIBLE);
                            rl_click_book.setVisibility(View.VISIBLE);
                        }

                    }, 10);

                }


            }
        };

        root_view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);


        //获取分册数据
        getVolume(volumes);

    }

    /**
     * Last seen visible height; 0 means none recorded yet.
     */
    int tempHeight = 0;


    /**
     * Writes to LogUtils under a fixed tag.
     */
    public void logStr(String str) {
        LogUtils.i("=========list", str);
    }


    /**
     * Switches the grade, back to its first volume, and rebuilds the volume and version lists
     * from data[postion]. strings2 is the list given to the constructor, so the caller's list is
     * cleared and refilled here.
     * Versions come from the grade's first series, which must exist, or get(0) throws.
     */
    public void getAgeAdapter(int postion) {
        strings2.clear();
        strings3.clear();

        this.ages = postion;
        // The volume resets to 0, matching the edition list taken below from series1.get(0).
        volumes = 0;
        series1 = data.get(postion).getSeries();

        for (int i = 0; i < series1.size(); i++) {
            strings2.add(series1.get(i).getName());
        }
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());

        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        //给RecyclerView设置布局管理器
        recy_volume.setLayoutManager(linearLayoutManager2);
        // A new adapter replaces the old one, so the volume click listener is set again at the end
        // of this method.
        VolumeAdapter volumeAdapter = new VolumeAdapter(getContext(), strings2, volumes);
        recy_volume.setAdapter(volumeAdapter);

        edition = series1.get(0).getEdition();

        //显示第一册的版本列表
        for (int i = 0; i < edition.size(); i++) {
            strings3.add(edition.get(i).getName() + "  (" + edition.get(i).getBrief() + ")");
        }

        LinearLayoutManager recy_versions_linearlayoutManager2 = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recy_versions.setLayoutManager(recy_versions_linearlayoutManager2);


        //之前选中的版本超出当前列表时，选中第一个；之前选的是其他(-1)则保持-1
        if (versions > strings3.size() - 1) {
            versionsAdapter = new VersionsAdapter(getContext(), strings3, 0);

            if (versions == -1) {    //取消选中
                versionsAdapter.noSelectStatue();
            } else {
                versions = 0;
            }

        } else {
            versionsAdapter = new VersionsAdapter(getContext(), strings3, versions);
        }

        recy_versions.setAdapter(versionsAdapter);

        versionsAdapter.setOnItemClick(new VersionsAdapter.onItemClick() {
            @Override
            public void onItemClick(int postion) {

                closeOther();

                getVersion(postion);
            }
        });

        volumeAdapter.setOnItemClick(postion1 -> {
            getVolume(postion1);
        });


    }


    /**
     * 选择分册
     *
     * @param postion 分册
     */

    public void getVolume(int postion) {

        // postion must be a valid index into series1 of the current grade; the constructor's final
        // call here replaces the version adapter it built earlier.
        volumes = postion;

        strings3.clear();
        edition = series1.get(postion).getEdition();

        for (int i = 0; i < edition.size(); i++) {
            strings3.add(edition.get(i).getName() + "  (" + edition.get(i).getBrief() + ")");
        }


        LinearLayoutManager recy_versions_linearlayoutManager2 = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recy_versions.setLayoutManager(recy_versions_linearlayoutManager2);


        //之前选中的版本超出当前列表时，选中第一个；之前选的是其他(-1)则保持-1
        if (versions > strings3.size() - 1) {
            versionsAdapter1 = new VersionsAdapter(getContext(), strings3, 0);

            if (versions == -1) {
                versionsAdapter1.noSelectStatue();
            } else {
                versions = 0;
            }

        } else {
            versionsAdapter1 = new VersionsAdapter(getContext(), strings3, versions);
        }

        recy_versions.setAdapter(versionsAdapter1);


        versionsAdapter1.setOnItemClick(new VersionsAdapter.onItemClick() {
            @Override
            public void onItemClick(int postion) {


                closeOther();
                getVersion(postion);
            }
        });


    }

    /**
     * 关闭其他的一些状态
     */
    public void closeOther() {
        // Undoes what the "other" click showed: hides the feedback area and overlays, restores the
        // grey tab, and closes the keyboard for both fields.
        ll_feedback.setVisibility(View.GONE);
        tv_other.setBackgroundResource(R.drawable.gray_border_radius);
        tv_other.setTextColor(Color.parseColor("#ff434665"));
        rl_click_book.setVisibility(View.GONE);
        rl_click_phone.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(edit_book.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(edit_phone.getWindowToken(), 0);


    }


    public void getVersion(int postion) {
        // Only records the index; the adapter tracks its own highlight, and nothing is saved until
        // the confirm button is pressed.
        this.versions = postion;
    }


}
