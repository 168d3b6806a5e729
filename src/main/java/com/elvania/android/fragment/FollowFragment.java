/*
 * Shows a list whose first row is the "today" entry and whose later rows are the "before" entries,
 * loaded through presenter requests keyed by integer codes and cached as JSON under "followjson"
 * in shared preferences. initView shows the cache at once or, when it is empty, shows a loading
 * popup and sends request 26; netSuccess and onFailed branch on the same codes. Tapping a row,
 * after a VIP check, sends request 16 or 23 and opens WebActivity. The next onResume then sends
 * request 15, which redraws only the tapped row, whose position is kept in mPositiom.
 */
package com.elvania.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.google.gson.Gson;
import com.elvania.android.Adapter.AfterAdapter;
import com.elvania.android.WebActivity;
import com.elvania.android.base.BaseMvpFragment;
import com.elvania.android.bean.FollowBean;
import com.elvania.android.bean.FollowDetaBean;
import com.elvania.android.bean.FollowDetailsBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;

import java.util.List;

public class FollowFragment extends BaseMvpFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(butterknife.R.id.text)
    TextView text;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    /**
     * Non-null only while the loading popup is open; it is set back to null after dismissal so the
     * next load creates a fresh popup.
     */
    private PopupUtils popupUtils;
    private AfterAdapter afterAdapter;
    /**
     * today and before are the same objects the adapter holds: row 0 shows today and row n shows
     * before.get(n - 1), so edits to them show after a notify call.
     */
    private FollowBean.DataBean.TodayBean today;
    private List<FollowBean.DataBean.BeforeBean> before;
    /**
     * Task id and user task id of the last tapped row, sent with request 16 or 23.
     */
    private int taskid;
    private String id;
    /**
     * Set just before WebActivity is started; from then on every resume sends request 15.
     */
    private boolean isGetData = false;
    /**
     * Adapter position of the last tapped row; it starts at 0, the today row.
     */
    private int mPositiom;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }
    @Override
    public int setLayout() {
        return R.layout.fragment_follow;
    }

    @Override
    public void onResume() {
        if (isGetData){
            // This local id hides the id field and carries the stored user ID, not the tapped
            // row's user task id.
            String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
            mPresenter.getData(15,id);
        }
        super.onResume();
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);
        String followjson = SharedPrefrenceUtils.getString(getActivity(), "followjson");
        // An empty cache means nothing has been loaded yet, so the list stays empty until request
        // 26 answers.
        if (followjson.isEmpty()){
            @SuppressLint("InflateParams") View inflate1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
            // Posting to constras delays popup setup until the view is attached, so the popup has
            // a parent to anchor to.
            constras.post(()->{
                if (popupUtils==null){
                    popupUtils = new PopupUtils();
                    popupUtils.getPop(inflate1, constras);
                }
                String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
                mPresenter.getData(26,id);
            });

        }else {
            // A cached response is shown straight away without any network call; fresh data comes
            // only from request 15 or a retry.
            Gson gson = new Gson();
            FollowBean followBean = gson.fromJson(followjson, FollowBean.class);
            FollowBean.DataBean data = followBean.getData();
            today = data.getToday();
            before = data.getBefore();
            afterAdapter = new AfterAdapter(getActivity(), before,today);
            recyclerview.setAdapter(afterAdapter);
            OnClickAdapter();
        }
    }

    /**
     * Makes the failure text tappable so that a tap reopens the loading popup and sends request 26
     * again.
     */
    private void callService(String str, TextView textView) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                @SuppressLint("InflateParams") View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingpop, null);
                if (popupUtils==null){
                    popupUtils = new PopupUtils();
                    popupUtils.getPop(inflate, constras);
                }
                String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
                mPresenter.getData(26,id);
            }
        },5,9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is transparent, so the tapped span is not tinted.
        textView.setHighlightColor(0);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void OnClickAdapter() {
        // The listener is set again after each reload, so it always reads the current today and
        // before objects.
        afterAdapter.setOnItemClick(psotition -> {
            OpenVipUtils openVipUtils = new OpenVipUtils();
            boolean vip = openVipUtils.getVip(getActivity(), "1", constras, 2);
            if (vip){
                // Example: position 0 reads today; position 3 reads before.get(2).
                if (psotition == 0){
                    taskid = today.getTaskid();
                    id = today.getUser_task_id();
                }else {
                    taskid = before.get(psotition - 1).getTaskid();
                    id = before.get(psotition - 1).getUser_task_id();
                }
                // An empty user task id selects request 23; any other value selects request 16
                // with both ids.
                if (id.isEmpty()){
                    mPresenter.getData(23,taskid,id);
                }else {
                    mPresenter.getData(16,taskid,id);
                }
            }
            // The position is stored even when the VIP check fails; no request is sent then, so
            // onResume does not follow.
            mPositiom = psotition;
        });
    }
    @Override
    public void onFailed(int xx, Throwable throwable) {
        // Codes 15 and 26 both switch to the error layout with the tappable retry text; only 26
        // has a popup to close.
        if (xx == 15){
            line.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            callService("加载失败，点击刷新",text);
        }
        if (xx == 26){
            if (popupUtils!=null){
                popupUtils.getDismiss();
                popupUtils = null;
            }
            line.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            callService("加载失败，点击刷新",text);
        }
        super.onFailed(xx, throwable);
    }

    @Override
    public void initData() {

    }

    /**
     * Each branch casts result[0] to the response type that request code returns, and treats only
     * the result string "200" as success.
     */
    @Override
    public void netSuccess(int xx, Object[] result) {
        if (xx == 15){
            FollowBean followBean = (FollowBean) result[0];
            if (followBean.getResult().equals("200")){
                line.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                String s = gson.toJson(followBean);
                // The full response replaces the cache, though only the tapped row is redrawn
                // below.
                SharedPrefrenceUtils.saveString(getActivity(),"followjson",s);
                FollowBean.DataBean data = followBean.getData();
                FollowBean.DataBean.TodayBean today1 = data.getToday();
                // Example: mPositiom 2 replaces before[1] with the fresh entry; mPositiom 0 copies
                // three fields into the existing today object, so the adapter's reference stays
                // valid.
                if (mPositiom >= 1){
                    FollowBean.DataBean.BeforeBean beforeBean = data.getBefore().get(mPositiom - 1);
                    before.set(mPositiom - 1,beforeBean);
                }else {
                    today.setTotalscore(today1.getTotalscore());
                    today.setTaskid(today1.getTaskid());
                    today.setUser_task_id(today1.getUser_task_id());
                }
                // Only the tapped row is redrawn; the other rows keep their old values until the
                // next full load.
                afterAdapter.notifyItemChanged(mPositiom);
                OnClickAdapter();
            }else {
                line.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
                callService("加载失败，点击刷新",text);
            }
        }
        if (xx == 26){
            FollowBean followBean = (FollowBean) result[0];
            if (followBean.getResult().equals("200")){
                if (popupUtils!=null){
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
                line.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                String s = gson.toJson(followBean);
                SharedPrefrenceUtils.saveString(getActivity(),"followjson",s);
                FollowBean.DataBean data = followBean.getData();
                today = data.getToday();
                before = data.getBefore();
                // A full load builds a new adapter, because today and before now point to new
                // objects.
                afterAdapter = new AfterAdapter(getActivity(), before,today);
                recyclerview.setAdapter(afterAdapter);
                OnClickAdapter();
            }else {
                if (popupUtils!=null){
                    popupUtils.getDismiss();
                    popupUtils = null;
                }
                line.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
                callService("加载失败，点击刷新",text);
            }
        }
        if (xx == 16){
            FollowDetailsBean followDetailsBean = (FollowDetailsBean) result[0];
            if (followDetailsBean.getResult().equals("200")){
                FollowDetailsBean.DataBean data = followDetailsBean.getData();
                Intent intent = new Intent(getContext(),WebActivity.class);
                intent.putExtra("name",data.getSentence());
                intent.putExtra("Chinese",data.getSentence_name());
                intent.putExtra("test",data.getAudio());
                intent.putExtra("id",String.valueOf(data.getTaskid()));
                intent.putExtra("type","2");
                intent.putExtra("atype","1");
                intent.putExtra("symbol","");
                // An empty file URL means no earlier recording; otherwise the whole response and
                // the file URL go along for WebActivity to use.
                if (data.getFileurl().isEmpty()){
                    intent.putExtra("ishaverecord","0");
                }else {
                    intent.putExtra("ishaverecord","1");
                    Gson gson = new Gson();
                    String s = gson.toJson(followDetailsBean);
                    intent.putExtra("json",s);
                    intent.putExtra("lastaudio",data.getFileurl());
                }
                isGetData = true;
                startActivity(intent);
            }else {
                ToastUtils.show(getActivity(),followDetailsBean.getMsg());
            }
        }
        // Request 23 runs only for rows with no user task id, so it always sends "ishaverecord" as
        // "0" and adds no json or lastaudio extras.
        if (xx == 23){
            FollowDetaBean followDetaBean = (FollowDetaBean) result[0];
            if (followDetaBean.getResult().equals("200")){
                FollowDetaBean.DataBean data = followDetaBean.getData();
                Intent intent = new Intent(getContext(),WebActivity.class);
                intent.putExtra("name",data.getSentence());
                intent.putExtra("Chinese",data.getSentence_name());
                intent.putExtra("test",data.getAudio());
                intent.putExtra("id",String.valueOf(data.getTaskid()));
                intent.putExtra("type","2");
                intent.putExtra("atype","1");
                intent.putExtra("symbol","");
                intent.putExtra("ishaverecord","0");
                isGetData = true;
                startActivity(intent);
            }else {
                ToastUtils.show(getActivity(),followDetaBean.getMsg());
            }
        }
    }
}
