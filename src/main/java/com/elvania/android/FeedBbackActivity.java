/*
 * Runs a feedback screen where the user picks one of four categories, writes text, attaches images
 * and submits. setUpView chooses which of two category rows to show from the stored LANGUAGE
 * value, and wires the back button and the text watcher; it then draws the image list. setUpData
 * wires the category and submit buttons. Each picked image is uploaded at once, and the returned
 * suggestid and picture id are kept. Later uploads and the final submit send that suggestid, and
 * deletions send the picture id. The presenter's results come back by type id, 17 for image
 * deletion and 18 for submit, through netSuccess or netFailed.
 */
package com.elvania.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elvania.android.Adapter.PhotoAdapter;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.FeedBackBean;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.constants.ServerAddressConfig;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.GlideEngine;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zyp.cardview.YcCardView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FeedBbackActivity extends BaseMvpActivitys {

    @BindView(R.id.retu)
    LinearLayout retu;

    /**
     * text1 to text4, together with the cards ycard1 to ycard4, form one set of category buttons;
     * the s-prefixed fields form a second set, and both sets write the same types value.
     */
    @BindView(R.id.text1)
    TextView text1;
    @BindView(butterknife.R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.ycard1)
    YcCardView ycard1;
    @BindView(R.id.ycard2)
    YcCardView ycard2;
    @BindView(R.id.ycard3)
    YcCardView ycard3;
    @BindView(R.id.ycard4)
    YcCardView ycard4;
    @BindView(R.id.stext1)
    TextView stext1;
    @BindView(R.id.stext2)
    TextView stext2;
    @BindView(R.id.stext3)
    TextView stext3;
    @BindView(R.id.stext4)
    TextView stext4;
    @BindView(R.id.sycard1)
    YcCardView sycard1;
    @BindView(R.id.sycard2)
    YcCardView sycard2;
    @BindView(R.id.sycard3)
    YcCardView sycard3;
    @BindView(R.id.sycard4)
    YcCardView sycard4;
    @BindView(R.id.bit)
    EditText bit;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    @BindView(com.mobile.auth.R.id.content)
    TextView content;
    @BindView(com.google.android.material.R.id.linear)
    LinearLayout linear;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.lin2)
    LinearLayout lin2;
    @BindView(R.id.line)
    YcCardView line;
    @BindView(R.id.type)
    TextView type;
    /**
     * Server id of this feedback: it is "0" until the first image upload returns a value, and
     * after that uploads and submit send the returned value.
     */
    private String suggestid="0";
    /**
     * Selected category, "0" to "3", set by whichever category button was tapped last; the default
     * "0" is the code that text1 and stext1 set.
     */
    private String types="0";
    /**
     * Whether submit may send: true when the text has at least 10 characters or at least one image
     * is attached.
     */
    private boolean isck=false;
    private PhotoAdapter photoAdapter;
    /**
     * User id read from preferences; it is sent with uploads, deletions and submit.
     */
    private String id;
    /**
     * Images shown in the list. It is index-aligned with strings, which holds each image's server
     * picture id, so the two lists must always be changed together for a position to name the same
     * image in both.
     */
    private List<LocalMedia> localMedia;
    /**
     * Result of the latest gallery pick, kept so the upload callback can add it to localMedia once
     * the server answers.
     */
    private List<LocalMedia> localMedias;
    private ArrayList<String> strings;
    /**
     * Loading popup shown while a submit is in flight; the back button's confirmation popup uses
     * its own local variable instead.
     */
    private PopupUtils popupUtils;
    /**
     * Position of the image whose delete request is pending, read back when request 17 succeeds.
     */
    private int mPosition;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void setUpView() {
        // Shows lin1 when the stored LANGUAGE value is "1" and lin2 for any other value.
        if(SharedPrefrenceUtils.getString(FeedBbackActivity.this, "LANGUAGE").equals("1")) {
            lin1.setVisibility(View.VISIBLE);
        }else {
            lin2.setVisibility(View.VISIBLE);
        }
        id =  SharedPrefrenceUtils.getString(FeedBbackActivity.this,"ID");
        retu.setOnClickListener(v -> {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            // Asks for confirmation only when something would be lost, meaning any attached image
            // or any typed character; with an empty form the screen closes at once.
            if (localMedia.size() > 0 || bit.length() > 0){
                View view = LayoutInflater.from(this).inflate(R.layout.layout_deletepop, null);
                TextView text=view.findViewById(R.id.no);
                TextView text2=view.findViewById(R.id.yes);
                TextView texts=view.findViewById(butterknife.R.id.text);
                texts.setText(R.string.反馈提交);
                text.setText(R.string.留下);
                text2.setText(R.string.退出);
                PopupUtils  popupUtils = new PopupUtils();
                popupUtils.getPop(view,constras);
                // Dims the window behind the popup. The stay button undoes this with getAlp; the
                // exit button does not, because the screen finishes.
                setAlp();
                //取消
                text.setOnClickListener(v1 -> {
                    getAlp();
                    popupUtils.getDismiss();

                });
                //确定
                text2.setOnClickListener(v12 -> {
                    finish();
                    popupUtils.getDismiss();
                });
            }else {
                finish();
            }
        });
        // The lists must exist before showAdapter, which reads localMedia's size and hands the
        // list to the adapter; the back button listener above reads localMedia only later, on a
        // click.
        localMedia = new ArrayList<>();
        strings = new ArrayList<>();
        localMedia.clear();
        strings.clear();
        showAdapter();
        bit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates isck on every edit with the same rule as showAdapter: for example,
                // 9 characters and no image disable submit, while 9 characters plus one image
                // enable it.
                if (bit.length() >= 10 || localMedia.size() > 0){
                    isck=true;
                    submit.setBackgroundResource(R.mipmap.click);
                }else {
                    isck=false;
                    submit.setBackgroundResource(R.mipmap.unclick);
                }
            }
        });
    }
    /**
     * Halves the window's alpha and sets FLAG_DIM_BEHIND while a popup is open; getAlp restores
     * alpha 1 and clears the flag.
     */
    public void setAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    public void getAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    @Override
    public void setUpData() {
        // Each category button stores its code in types, colors its own card and text as selected,
        // and resets the other three; the four handlers differ only in the code and in which index
        // is highlighted.
        text1.setOnClickListener(view -> {
                     types="0";
                     ycard1.setCardBackgroundColor(Color.parseColor("#52C2FF"));
                     ycard2.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
                     ycard3.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
                     ycard4.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
                     text1.setTextColor(Color.parseColor("#FFFFFFFF"));
                     text2.setTextColor(Color.parseColor("#434665"));
                     text3.setTextColor(Color.parseColor("#434665"));
                     text4.setTextColor(Color.parseColor("#434665"));
                });
        text2.setOnClickListener(view -> {
            types="1";
            ycard1.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            ycard2.setCardBackgroundColor(Color.parseColor("#52C2FF"));
            ycard3.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            ycard4.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            text1.setTextColor(Color.parseColor("#434665"));
            text2.setTextColor(Color.parseColor("#FFFFFFFF"));
            text3.setTextColor(Color.parseColor("#434665"));
            text4.setTextColor(Color.parseColor("#434665"));
        });
        text3.setOnClickListener(view -> {
            types="2";
            ycard1.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            ycard2.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            ycard3.setCardBackgroundColor(Color.parseColor("#52C2FF"));
            ycard4.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            text1.setTextColor(Color.parseColor("#434665"));
            text2.setTextColor(Color.parseColor("#434665"));
            text3.setTextColor(Color.parseColor("#FFFFFFFF"));
            text4.setTextColor(Color.parseColor("#434665"));
        });
        text4.setOnClickListener(view -> {
            types="3";
            ycard1.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            ycard2.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            ycard3.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            ycard4.setCardBackgroundColor(Color.parseColor("#52C2FF"));
            text1.setTextColor(Color.parseColor("#434665"));
            text2.setTextColor(Color.parseColor("#434665"));
            text3.setTextColor(Color.parseColor("#434665"));
            text4.setTextColor(Color.parseColor("#FFFFFFFF"));
        });

        // The second set mirrors the first and writes the same codes into types, so submit sends
        // the category chosen on whichever set is visible.
        stext1.setOnClickListener(view -> {
                    types="0";
                    sycard1.setCardBackgroundColor(Color.parseColor("#52C2FF"));
                    sycard2.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    sycard3.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    sycard4.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    stext1.setTextColor(Color.parseColor("#FFFFFFFF"));
                    stext2.setTextColor(Color.parseColor("#434665"));
                    stext3.setTextColor(Color.parseColor("#434665"));
                    stext4.setTextColor(Color.parseColor("#434665"));
                });
        stext2.setOnClickListener(view -> {
            types="1";
            sycard1.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            sycard2.setCardBackgroundColor(Color.parseColor("#52C2FF"));
            sycard3.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            sycard4.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            stext1.setTextColor(Color.parseColor("#434665"));
            stext2.setTextColor(Color.parseColor("#FFFFFFFF"));
            stext3.setTextColor(Color.parseColor("#434665"));
            stext4.setTextColor(Color.parseColor("#434665"));
        });
        stext3.setOnClickListener(view -> {
            types="2";
            sycard1.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            sycard2.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            sycard3.setCardBackgroundColor(Color.parseColor("#52C2FF"));
            sycard4.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            stext1.setTextColor(Color.parseColor("#434665"));
            stext2.setTextColor(Color.parseColor("#434665"));
            stext3.setTextColor(Color.parseColor("#FFFFFFFF"));
            stext4.setTextColor(Color.parseColor("#434665"));
        });
        stext4.setOnClickListener(view -> {
            types="3";
            sycard1.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            sycard2.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            sycard3.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            sycard4.setCardBackgroundColor(Color.parseColor("#52C2FF"));
            stext1.setTextColor(Color.parseColor("#434665"));
            stext2.setTextColor(Color.parseColor("#434665"));
            stext3.setTextColor(Color.parseColor("#434665"));
            stext4.setTextColor(Color.parseColor("#FFFFFFFF"));
        });
        submit.setOnClickListener(view -> {
            // Sends only when isck is true; otherwise a toast is shown and no request is made.
            if (isck){
              // Closes any loading popup left over from an earlier submit before opening a new
              // one.
              if (popupUtils != null){
                  popupUtils.getDismiss();
              }
              // Both branches send request 18 with the user id, suggestid, category and text. The
              // first branch passes the literal "0" that suggestid already holds, so a text-only
              // submit sends "0" and a submit after an upload sends the server's id.
              if (suggestid.equals("0")){
                  View view1 = LayoutInflater.from(this).inflate(R.layout.layout_loadingpop, null);
                  popupUtils = new PopupUtils();
                  popupUtils.getPop(view1,constras);
                  mPresenter.getData(18,id,"0",types,bit.getText().toString());
              }else {
                  View view1 = LayoutInflater.from(this).inflate(R.layout.layout_loadingpop, null);
                  popupUtils = new PopupUtils();
                  popupUtils.getPop(view1,constras);
                  mPresenter.getData(18,id,suggestid,types,bit.getText().toString());
              }
            }else {
                ToastUtils.show(FeedBbackActivity.this,R.string.不能少于15字);
            }
        });
    }
    /**
     * Recomputes isck from the current lists and text, then rebuilds the adapter and a horizontal
     * layout manager around localMedia. Because the adapter is new each time, getOnclick must run
     * again to give it the item click handler.
     */
    public void showAdapter(){
        if (localMedia.size() > 0){
            isck=true;
            submit.setBackgroundResource(R.mipmap.click);
        }else if (bit.length()>=10){
            isck=true;
            submit.setBackgroundResource(R.mipmap.click);
        }else {
            isck=false;
            submit.setBackgroundResource(R.mipmap.unclick);
        }
        photoAdapter = new PhotoAdapter(localMedia,this);
        LinearLayoutManager systemManager = new LinearLayoutManager(FeedBbackActivity.this);
        systemManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerview.setLayoutManager(systemManager);
        recyclerview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        getOnclick();
    }
    /**
     * Opens the gallery for exactly one image, without camera, preview or cropping and with
     * compression on. Request code 188 is the one onActivityResult matches, and the compressed
     * path is the file that gets uploaded.
     */
    private void showAlbum() {
        PictureSelector.create(FeedBbackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(200, 200)
                .withAspectRatio(3, 2)
                .rotateEnabled(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(188);
    }
    public void getOnclick(){
        // Option 1 from the adapter opens the gallery; any other option sends request 17 to delete
        // the image at that position by its picture id and remembers the position for netSuccess.
        photoAdapter.setOnItemClick((position, option) -> {
               if (option == 1){
                   showAlbum();
               }else {
                   mPosition = position;
                   mPresenter.getData(17,  id,strings.get(position));
               }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null){
            switch (requestCode) {
                case 188:
                       // When three images are already attached, a new pick replaces them all:
                       // both lists are cleared before the upload, so after it succeeds the list
                       // holds one image.
                       if (localMedia.size() == 3){
                         localMedia.clear();
                         strings.clear();
                       }
                    // Only the first picked item is used, which matches maxSelectNum(1).
                    localMedias = PictureSelector.obtainMultipleResult(data);
                    String path     = localMedias.get(0).getCompressPath();
                    File   saveFile = new File(path);
                    // The upload starts as soon as the image is picked and sends the current
                    // suggestid: "0" on the first upload and the server's value after that.
                    OkHttpUtils.post().url(ServerAddressConfig.BASE_URL+"api/common/uploadsuggestpic")
                            .addParams("userid", id)
                            .addParams("suggestid",suggestid)
                            .addFile("file", saveFile.getName(), saveFile).build().execute(new StringCallback() {
                        // An upload failure adds nothing to the lists; the user is told and the
                        // list on screen is refreshed.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String error = e.getMessage();
                            ToastUtils.show(FeedBbackActivity.this, R.string.网络异常);
                            showAdapter();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                          // The reply supplies the new image's picture id and a suggestid;
                          // suggestid is overwritten by each reply and reused by later uploads and
                          // by submit.
                          FeedBackBean feedBackBean =new Gson().fromJson(s,FeedBackBean.class);
                          String image = feedBackBean.getPictureid();
                          suggestid=feedBackBean.getSuggestid();
                          // The picture id and the picked media are appended together, which keeps
                          // the two lists index-aligned.
                          strings.add(image);
                          localMedia.addAll(localMedias);
                          // Refreshes the list and the submit state when one to three images are
                          // held.
                          if (localMedia.size() > 0 && localMedia.size() <= 3) {
                             LinearLayoutManager systemManager =  new LinearLayoutManager(FeedBbackActivity.this);
                             systemManager.setOrientation(RecyclerView.HORIZONTAL);
                             showAdapter();
                          }
                        }
                    });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void netSuccess(int typeId, Object[] datas) {
        switch (typeId){
            //删除图片
            case 17:
                // Deletion counts as done only when the result code is "0"; then the entry at
                // mPosition is removed from both lists and the list is redrawn, and any other code
                // leaves the image in place.
                PublicBean publicBean=(PublicBean)datas[0];
                    if (publicBean.getResultCode().equals("0")){
                        localMedia.remove(localMedia.get(mPosition));
                        strings.remove(strings.get(mPosition));
                        showAdapter();
                    }
                break;
            // Closes the loading popup opened by submit and leaves the screen when the result
            // code reports success.
            case 18:
               popupUtils.getDismiss();
                PublicBean publicBean2=(PublicBean)datas[0];
                    // A result code other than "0" keeps the screen open with the user's input,
                    // ready for another submit.
                    if (publicBean2.getResultCode().equals("0")){
                        ToastUtils.show(FeedBbackActivity.this,R.string.提交成功);
                        finish();
                    }
                break;
        }
    }

    @Override
    public void netFailed(int typeId, Throwable t) {
        super.netFailed(typeId, t);
        // Only a failed submit has a loading popup to close; a failed delete gets no handling here
        // beyond the base class's.
        if (typeId == 18 && popupUtils != null) {
            popupUtils.getDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views after super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_feed_bback;
    }
}
