/*
 * Drives the account page: it reads the stored user id, asks the presenter for the user's profile
 * under request code 10, and fills the page from the answer in netSuccess. The same request is
 * sent from initView and again from onResume, so the page refreshes whenever it returns to view.
 * Clicks open the profile, membership, collection, feedback and settings screens, and a service
 * entry hands off to WeChat. Results are written to SharedPreferences keys, and two groups of
 * error codes either clear the account or send the user to log in again.
 */
package com.elvania.android.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvania.android.ChangeInfoActivity;
import com.elvania.android.CollectActivity;
import com.elvania.android.FeedBbackActivity;
import com.elvania.android.HomeActivity;
import com.elvania.android.InviteActivity;
import com.elvania.android.SetActivity;
import com.elvania.android.VipActivity;
import com.elvania.android.base.BaseMvpFragment;
import com.elvania.android.bean.UserBean;
import com.elvania.android.login.AuthActivity;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.CircleImageView;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.OpenVipUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;
import com.zyp.cardview.YcCardView;

import java.io.File;

public class MyFragment extends BaseMvpFragment {


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(com.google.android.material.R.id.linear)
    LinearLayout linear;
    @BindView(R.id.retrieval)
    TextView retrieval;
    @BindView(butterknife.R.id.time)
    TextView time;
    @BindView(R.id.retrievals)
    TextView retrievals;
    @BindView(R.id.num_time)
    TextView numTime;
    @BindView(R.id.card)
    YcCardView card;
    @BindView(R.id.photo)
    CircleImageView photo;
    @BindView(R.id.wordnum)
    TextView wordnum;
    @BindView(R.id.collect)
    RelativeLayout collect;
    @BindView(R.id.set)
    RelativeLayout set;
    @BindView(R.id.carbview)
    YcCardView carbview;
    @BindView(R.id.feedback)
    YcCardView feedback;
    @BindView(R.id.cards)
    CardView cards;
    @BindView(R.id.member)
    RelativeLayout member;
    @BindView(R.id.invite)
    ImageView invite;
    @BindView(R.id.text_dge)
    TextView textDge;
    @BindView(R.id.vip_tag)
    ImageView vipTag;
    @BindView(R.id.service)
    RelativeLayout service;
    @BindView(R.id.constra)
    ConstraintLayout constra;


    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_my;
    }

    /**
     * With a stored ID, re-requests the profile so that changes show on return, passing the
     * literal arguments as they stand. Without an ID, a value of true under the key "myfragment "
     * (with its trailing space) starts HomeActivity instead. super.onResume runs after either
     * branch.
     */
    @Override
    public void onResume() {
        String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
        if (!id.isEmpty()) {
            String androidId = SharedPrefrenceUtils.getString(getActivity(), "ANDROIDID");
            mPresenter.getData(10, id, "2.0.8", "12", androidId);
        }else{
            String ispop = SharedPrefrenceUtils.getString(getActivity(), "myfragment ");
            if (ispop.equals("true")){
                startActivity(new Intent(getActivity(), HomeActivity.class));
            }
        }
        super.onResume();
    }

    @Override
    public void initView() {
        // Sends the same request as onResume when an ID is stored. An empty ID skips it, and the
        // page then shows only the cached phone and name below.
        String id = SharedPrefrenceUtils.getString(getActivity(), "ID");
        if (!id.isEmpty()) {
            String androidId = SharedPrefrenceUtils.getString(getActivity(), "ANDROIDID");
            mPresenter.getData(10, id, "2.0.8", "12", androidId);
        }
        String phone = SharedPrefrenceUtils.getString(getActivity(), "phone");
        String names = SharedPrefrenceUtils.getString(getActivity(), "name");

        // Shows the cached phone masked before the server answers. StringBuffer.replace swaps
        // characters 3 to 6 for five asterisks, so 12345678901 becomes 123*****8901. For a string
        // shorter than seven characters, the end index is clamped to its length.
        if (!phone.isEmpty()) {
            StringBuffer buffer = new StringBuffer(phone);
            buffer.replace(3, 7, "*****");
            this.phone.setText(buffer);
        }
        name.setText(names);
        // The avatar, name and phone all open the same ChangeInfoActivity.
        photo.setOnClickListener(view -> startActivity(new Intent(getActivity(), ChangeInfoActivity.class)));
        name.setOnClickListener(view -> startActivity(new Intent(getActivity(), ChangeInfoActivity.class)));
        this.phone.setOnClickListener(view -> startActivity(new Intent(getActivity(), ChangeInfoActivity.class)));

        // On a click, first checks whether WeChat is installed. If it is not, a toast is shown and
        // nothing is launched.
        service.setOnClickListener(view -> getActivity().runOnUiThread(() -> {
            String appId = "WX_APP_ID_PLACEHOLDER";
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId, true);
            boolean wxAppInstalled = api.isWXAppInstalled();
            if (!wxAppInstalled) {
                ToastUtils.showTost(getActivity(), "该手机没有安装微信");
            } else {
                // Brings WeChat's launcher activity up in a new task. It then registers the app id
                // and sends a request to open the mini program at the given page path in its
                // release build.
                PackageManager packageManager = getActivity().getPackageManager();
                Intent lLaunchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(lLaunchIntent.getComponent());
                startActivity(intent);
                api.registerApp(appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
                req.path = "pages/people/people";   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        }));
    }

    @Override
    public void initData() {
        // Each entry opens its own screen. The invite image gets its listener only in netSuccess,
        // when the server reports an activity.
        member.setOnClickListener(view -> startActivity(new Intent(getActivity(), VipActivity.class)));
        collect.setOnClickListener(view -> startActivity(new Intent(getActivity(), CollectActivity.class)));
        feedback.setOnClickListener(view -> startActivity(new Intent(getActivity(), FeedBbackActivity.class)));
        set.setOnClickListener(view -> startActivity(new Intent(getActivity(), SetActivity.class)));
    }

    @Override
    public void netSuccess(int requestCode, Object[] res) {
        // Only request code 10 is handled. res[0] is cast to UserBean, so the presenter must
        // deliver that type first in the array.
        if (requestCode == 10) {
            UserBean userBean = (UserBean) res[0];
            // Result code "0" fills the page, "-4" and "-6"/"-7" take the branches below, and any
            // other code changes nothing.
            if (userBean.getResultCode().equals("0")) {
                UserBean.RowsDTO rows = userBean.getRows();
                // An activity flag of 1 shows the animated invite image and makes it open
                // InviteActivity; any other value hides the image.
                if (rows.getActivity() == 1) {
                    invite.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.drawable.sila_invite_animal).into(invite);
                    invite.setOnClickListener(view -> startActivity(new Intent(getActivity(), InviteActivity.class)));
                } else {
                    invite.setVisibility(View.GONE);
                }
                // The word count is shown as the number followed by the localized suffix string.
                String word = getResources().getString(R.string.词);
                time.setText(String.valueOf(rows.getSearchnum()));
                numTime.setText(String.valueOf(rows.getFollownum()));
                name.setText(String.valueOf(rows.getUsername()));
                wordnum.setText(rows.getWordnum() + word);
                // A path stored under "mfile" takes precedence over the server's picture URL; an
                // empty value falls back to the URL.
                String mfile = SharedPrefrenceUtils.getString(getActivity(), "mfile");
                if (mfile.isEmpty()) {
                    Glide.with(getActivity()).load(rows.getPicture()).into(photo);
                } else {
                    File file = new File(mfile);
                    Glide.with(getActivity()).load(file).into(photo);
                }
                // Applies the same masking as initView, but only when the server returns a
                // non-empty phone.
                if (rows.getPhone() != null && !rows.getPhone().isEmpty()) {
                    StringBuffer buffer = new StringBuffer(rows.getPhone());
                    buffer.replace(3, 7, "*****");
                    phone.setText(buffer);
                }
                // Statuses 0, 1 and 2 each set the badge, text and background; any other status
                // leaves those views unchanged. For status 1, only the part of invalid_time before
                // its first space is shown, ahead of the expiry label.
                if (rows.getMember().getStatus() == 0) {
                    vipTag.setVisibility(View.GONE);
                    textDge.setText("开通会员享更多权益");
                    member.setBackgroundResource(R.mipmap.dredeg);
                }
                if (rows.getMember().getStatus() == 1) {
                    vipTag.setVisibility(View.VISIBLE);
                    String s = rows.getMember().getInvalid_time();
                    String[] split = s.split(" ");
                    textDge.setText(split[0] + "会员到期");
                    member.setBackgroundResource(R.mipmap.expire);
                }
                if (rows.getMember().getStatus() == 2) {
                    vipTag.setVisibility(View.VISIBLE);
                    vipTag.setBackgroundResource(R.mipmap.unvip_tag);
                    textDge.setText("会员已过期");
                    member.setBackgroundResource(R.mipmap.overdue);
                }
                // Caches the profile and update fields under fixed keys, including the "phone" and
                // "name" keys that initView reads. Non-string values go through String.valueOf, so
                // a null invalid_time is stored as the text "null".
                SharedPrefrenceUtils.saveString(getActivity(), "photo", rows.getPicture());
                SharedPrefrenceUtils.saveString(getActivity(), "phone", rows.getPhone());
                SharedPrefrenceUtils.saveString(getActivity(), "name", rows.getUsername());
                SharedPrefrenceUtils.saveString(getActivity(), "level", rows.getLevel());
                SharedPrefrenceUtils.saveString(getActivity(), "sex", rows.getSex());
                SharedPrefrenceUtils.saveString(getActivity(), "birthday", rows.getBirthday());
                SharedPrefrenceUtils.saveString(getActivity(), "client", String.valueOf(rows.getClienttype()));
                SharedPrefrenceUtils.saveString(getActivity(), "update", userBean.getUpdate());
                SharedPrefrenceUtils.saveString(getActivity(), "version", userBean.getVersion());
                SharedPrefrenceUtils.saveString(getActivity(), "tsuggest", userBean.getSuggest());
                SharedPrefrenceUtils.saveString(getActivity(), "zip", userBean.getDownload_path());
                SharedPrefrenceUtils.saveString(getActivity(), "version_type", userBean.getVersion_type());
                SharedPrefrenceUtils.saveString(getActivity(), "status", String.valueOf((rows.getMember().getStatus())));
                SharedPrefrenceUtils.saveString(getActivity(), "invalid_time", String.valueOf((rows.getMember().getInvalid_time())));
                SharedPrefrenceUtils.saveString(getActivity(), "Surplus_day", String.valueOf((rows.getMember().getSurplus_day())));
                SharedPrefrenceUtils.saveString(getActivity(), "tongue", String.valueOf((rows.getZone_member().getStatus())));
                SharedPrefrenceUtils.saveString(getActivity(), "tonguetime", String.valueOf((rows.getZone_member().getInvalid_time())));
                SharedPrefrenceUtils.saveString(getActivity(), "stongueday", String.valueOf((rows.getZone_member().getSurplus_day())));
                SharedPrefrenceUtils.saveString(getActivity(), "ispop", String.valueOf((rows.getZone_member().getIs_pop())));

            } else if (userBean.getResultCode().equals("-4")) {
                // Runs DeleteInfo with constra later, through the view's post queue, rather than
                // inside this callback.
                constra.post(() -> {
                    OpenVipUtils openVipUtils = new OpenVipUtils();
                    openVipUtils.DeleteInfo(getActivity(), constra);
                });
            } else if (userBean.getResultCode().equals("-6") || userBean.getResultCode().equals("-7")) {

                // Codes -6 and -7 clear the stored avatar path, login flag and ID and set
                // firstlogin to "no", so the next onResume takes the no-ID branch. The user then
                // goes to OnKeyLoginActivity when the network check passes and to AuthActivity
                // otherwise, and the "delete " key is set after that.
                SharedPrefrenceUtils.saveString(getActivity(), "mfile", null);
                SharedPrefrenceUtils.saveString(getActivity(), "firstlogin", "no");
                SharedPrefrenceUtils.saveString(getActivity(), "login", null);
                SharedPrefrenceUtils.saveString(getActivity(), "ID", null);
                if (NetCheckUtil.isNetEnabled(getActivity())) {
                    startActivity(new Intent(getActivity(), OnKeyLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AuthActivity.class));
                }
                SharedPrefrenceUtils.saveString(getActivity(), "delete ", "delete");

            }

        }
    }

}
