/*
 * Gates app features on login and membership state held in shared preferences, and shows popups
 * that steer the user to login, the VIP page or other targets. getVip and getVips return true only
 * when access is allowed; otherwise they open login or show a prompt through getpop or getpops.
 * setAlp dims the host window and getAlp restores it, so every popup that calls setAlp must reach
 * getAlp on each close path. getActivity shows a stored promotional image, DeleteInfo clears the
 * stored session and offers login, and TonGueVipPop gates on a "tongue" flag, using the popupUtils
 * field so only one such popup is open at a time.
 */
package com.elvania.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvania.android.OperateWeb;
import com.elvania.android.VipActivity;
import com.elvania.android.bean.LogBean;
import com.elvania.android.login.AuthActivity;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.presenter.CommonPresenter;
import com.elvania.android.report.ReportUtil;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;

public class OpenVipUtils extends Activity {
    /**
     * Set when TonGueVipPop shows its popup and reset to null by each of that popup's buttons;
     * while it is non-null, later calls to TonGueVipPop show nothing new.
     */
    private PopupUtils popupUtils;
    /**
     * Holds the page address last sent to OperateWeb from the tongue popup's go_vips button.
     */
    private String url;

    /* "2": 只需登录; 其他: 需登录且 status 为 "1" */
    public boolean getVip(Activity activity, String vip, ConstraintLayout layout, int tip) {
        // An empty stored login means signed out. Every denied path returns false after opening
        // login or the popup, so callers only need to stop on false. For example, vip "2" with a
        // non-empty login returns true, while vip "1" with a login but status "0" shows the popup
        // and returns false.
        String login = SharedPrefrenceUtils.getString(activity, "login");
        switch (vip) {
            case "2":
                if (!login.isEmpty()) {
                    return true;
                } else {
                    // Level "2" needs only a login, so a signed-out user goes straight to the
                    // one-key login screen and no popup is shown.
                    activity.startActivity(new Intent(activity, OnKeyLoginActivity.class));
                }
                break;
            default:
                // Any other level needs both a login and status "1"; if either is missing, the
                // membership popup is shown instead of opening login.
                if (login.isEmpty()) {
                    getpop(activity, layout, tip);
                } else {
                    String status = SharedPrefrenceUtils.getString(activity, "status");
                    if (status.equals("1")) {
                        return true;
                    } else {
                        getpop(activity, layout, tip);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * tip 1 picks the dredge_vip_pop layout and any other value picks dredge_vip_tip_pop; the code
     * below expects both to contain dredge_vip, close and img views.
     */
    public void getpop(Activity activity, ConstraintLayout layout, int tip) {
        View view;
        if (tip == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.dredge_vip_pop, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.dredge_vip_tip_pop, null);
        }

        TextView dredge = view.findViewById(R.id.dredge_vip);
        ImageView close = view.findViewById(R.id.close);
        ImageView img = view.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.open_vip_1);
        PopupUtils popup = new PopupUtils();
        // The window is dimmed before the popup is shown, so the button and dismiss handlers below
        // each call getAlp to bring it back to full opacity.
        setAlp(activity);
        PopupWindow window = popup.getPopTop(view, layout);

        close.setOnClickListener(view1 -> {
            getAlp(activity);
            popup.getDismiss();
        });
        dredge.setOnClickListener(view1 -> {
            // The popup is dismissed and the dim removed before VipActivity starts, so the dim
            // does not linger behind the new screen.
            popup.getDismiss();
            getAlp(activity);
            activity.startActivity(new Intent(activity, VipActivity.class));
        });
        // The dismiss listener runs on every close, including closes started by the buttons'
        // getDismiss calls, so getAlp can run twice; repeating it only writes alpha 1 again.
        window.setOnDismissListener(() -> {
            getAlp(activity);
            popup.getDismiss();
        });

    }

    /**
     * This is the same gate as getVip, but a denied user sees getpops, which uses the
     * heart_dredge_vip layouts and does not dim the window.
     */
    public boolean getVips(Activity activity, String vip, ConstraintLayout layout, int tip) {
        String login = SharedPrefrenceUtils.getString(activity, "login");
        switch (vip) {
            case "2":
                if (!login.isEmpty()) {
                    return true;
                } else {
                    activity.startActivity(new Intent(activity, OnKeyLoginActivity.class));
                }
                break;
            default:
                if (login.isEmpty()) {
                    getpops(activity, layout, tip);
                } else {
                    String status = SharedPrefrenceUtils.getString(activity, "status");
                    if (status.equals("1")) {
                        return true;
                    } else {
                        getpops(activity, layout, tip);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Unlike getpop, this shows the popup through getPopTops and never calls setAlp, so none of
     * its close paths need getAlp.
     */
    public void getpops(Activity activity, ConstraintLayout layout, int tip) {
        View view;
        if (tip == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.heart_dredge_vip, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.heart_dredge_vip_tip, null);
        }

        TextView dredge = view.findViewById(R.id.dredge_vip);
        ImageView close = view.findViewById(R.id.close);
        ImageView img = view.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.open_vip_1);
        PopupUtils popup = new PopupUtils();
        PopupWindow popTops = popup.getPopTops(view, layout);
        close.setOnClickListener(view1 -> {
            popup.getDismiss();
        });
        dredge.setOnClickListener(view1 -> {
            popup.getDismiss();
            activity.startActivity(new Intent(activity, VipActivity.class));
        });
        popTops.setOnDismissListener(() -> {
            popup.getDismiss();
        });

    }

    /**
     * 设置黑色蒙层
     *
     * @param activity
     */
    public void setAlp(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The attributes are read, changed and written back with setAttributes, because changing
        // params alone does not update the window.
        params.alpha = 0.5f;//透明度
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    /**
     * getAlp undoes setAlp. Calling it when the window was never dimmed just writes alpha 1 again
     * and clears a flag that is not set.
     */
    public void getAlp(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;//透明度
        // Alpha goes back to 1 and FLAG_DIM_BEHIND is cleared from the window.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    /**
     * For a user with a stored ID, this shows the stored promotional image in a popup. The image's
     * tap action is read from feedback_jump. When method is "2", an impression log is also posted.
     */
    public void getActivity(Activity activity, ConstraintLayout constraintLayout, String method, CommonPresenter commonPresenter) {
        String id = SharedPrefrenceUtils.getString(this, "ID");
        if (!id.isEmpty()) {
            String activityPic = SharedPrefrenceUtils.getString(activity, "activity_pic");
            String activityUrl = SharedPrefrenceUtils.getString(activity, "activity_url");
            String feedback_jump = SharedPrefrenceUtils.getString(activity, "feedback_jump");
            String activity_status = SharedPrefrenceUtils.getString(activity, "activity_status ");
            if (!activityPic.isEmpty()) {
                setAlp(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.dredge_vip_pop, null);
                TextView dredge = view.findViewById(R.id.dredge_vip);
                ImageView close = view.findViewById(R.id.close);
                ImageView img = view.findViewById(R.id.img);
                // Glide loads the image asynchronously into img, so the popup may appear before
                // the picture arrives.
                Glide.with(activity).load(activityPic).into(img);
                // The picture key is written null as soon as loading starts, before the user taps
                // anything, and is cleared again by both the close and image handlers.
                SharedPrefrenceUtils.saveString(activity, "activity_pic", null);
                PopupUtils popup = new PopupUtils();
                // The join button is hidden because here the image itself is the action.
                dredge.setVisibility(View.GONE);
                // Showing the popup and wiring its listeners are posted to the layout's queue, so
                // they run after the current layout pass, when the anchor view is attached to a
                // window.
                constraintLayout.post(() -> {
                    popup.getPopTop(view, constraintLayout);
                    close.setOnClickListener(view1 -> {
                        getAlp(activity);
                        popup.getDismiss();
                        SharedPrefrenceUtils.saveString(activity, "activity_pic", null);
                    });
                    img.setOnClickListener(view1 -> {
                        getAlp(activity);
                        popup.getDismiss();
                        SharedPrefrenceUtils.saveString(activity, "activity_pic", null);
                        // feedback_jump picks the action: "0" only closes, "1" opens login, and
                        // "2" opens VipActivity unless the caller is already on the vip page
                        // (method "vip"). Any other value opens VipActivity only when
                        // activity_status is non-empty and method is not "vip".
                        switch (feedback_jump) {
                            case "0":/**关闭*/
                                break;
                            case "1":/**跳转登录页面*/
                                activity.startActivity(new Intent(activity, OnKeyLoginActivity.class));
                                break;
                            case "2":/**跳转页面会员页面*/
                                if (!method.equals("vip")) {
                                    activity.startActivity(new Intent(activity, VipActivity.class));
                                }
                                break;
                            default:
                                if (!activity_status.isEmpty()) {
                                    if (method.equals("vip")) {
                                        /**如果当前在会员页面则不进行跳转*/

                                    } else {
                                        /**跳转会员页*/
                                        activity.startActivity(new Intent(activity, VipActivity.class));
                                    }

                                }
                                break;
                        }
                    });
                });
                // This runs immediately rather than on a tap. It builds one comma-separated entry
                // of fixed leading fields followed by the current time three times, wraps it with
                // the user id in a LogBean, and posts the JSON as request 25.
                if (method.equals("2")) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    String data = new TimeUtils().getTime();
                    String docText = "6,3,0,0,0," + data + "," + data + "," + data;
                    arrayList.add(docText);
                    LogBean mFile = new LogBean();
                    mFile.setStudentid(id);
                    mFile.setLogs(arrayList);
                    String mJson = new Gson().toJson(mFile);
                    commonPresenter.getData(25, FormBody.create(MediaType.parse("application/json; charset=utf-8"), mJson));
                }
            }
        }
    }

    /**
     * Signs the user out locally by nulling mfile, login and ID and setting firstlogin to "no",
     * then dims the window and shows a full-screen popup.
     */
    public void DeleteInfo(Activity context, ConstraintLayout constraintLayout) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_deleteinfo, null);
        PopupUtils popupUtils = new PopupUtils();
        popupUtils.getWholePop(view, constraintLayout);
        //初始化数据
        SharedPrefrenceUtils.saveString(this, "mfile", null);
        SharedPrefrenceUtils.saveString(this, "firstlogin", "no");
        SharedPrefrenceUtils.saveString(this, "login", null);
        SharedPrefrenceUtils.saveString(this, "ID", null);
        setAlp(context);
        ImageView goLogin = view.findViewById(R.id.go_login);
        ImageView retu = view.findViewById(R.id.retu);
        // One listener serves both buttons. It opens one-key login when the network is available
        // and AuthActivity when it is not, stores a delete marker, then dismisses the popup and
        // restores the window.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private Intent intent;

            @Override
            public void onClick(View v) {
                if (NetCheckUtil.isNetEnabled(context)) {
                    intent = new Intent(context, OnKeyLoginActivity.class);
                } else {
                    intent = new Intent(context, AuthActivity.class);
                }
                SharedPrefrenceUtils.saveString(context, "delete ", "delete");
                context.startActivity(intent);
                popupUtils.getDismiss();
                getAlp(context);
            }
        };
        retu.setOnClickListener(onClickListener);
        goLogin.setOnClickListener(onClickListener);
    }

    /**
     * The entry is reported on every call. A signed-out user is sent to one-key login when online
     * or AuthActivity when offline, and gets false. A signed-in user gets true only when the
     * stored tongue flag is "1"; otherwise the popup is shown and false is returned at once,
     * leaving the rest to the popup's buttons.
     */
    public boolean TonGueVipPop(Activity activity, View collback, CommonPresenter commonPresenter, String uri) {
        LogUpload.GoLog(activity, ReportUtil.param(17, "2", 0, 0, 0), commonPresenter);
        String id = SharedPrefrenceUtils.getString(this, "ID");
        if (id.isEmpty()) {
            if (NetCheckUtil.isNetEnabled(activity)) {
                activity.startActivity(new Intent(activity, OnKeyLoginActivity.class));
            } else {
                activity.startActivity(new Intent(activity, AuthActivity.class));
            }
            return false;
        } else {
            String tongue = SharedPrefrenceUtils.getString(activity, "tongue");
            if (tongue.equals("1")) {
                return true;
            }
            View tongueview = LayoutInflater.from(activity).inflate(R.layout.tongue_vip_pop, null);
            ImageView close = tongueview.findViewById(R.id.close);
            ImageView govip = tongueview.findViewById(R.id.go_vips);
            TextView kefu = tongueview.findViewById(R.id.go_kefu);
            // This guards against stacked popups: a second call while the popup is open still
            // inflates a view but shows nothing, and still returns false.
            if (popupUtils == null) {
                popupUtils = new PopupUtils();
                popupUtils.getPopTops(tongueview, collback);
                setAlp(activity);
                close.setOnClickListener(view -> {
                    // Each button logs its own type through getLog before closing: 1 for close, 2
                    // for go_vips and 3 for go_kefu.
                    getLog(activity, 1);
                    getAlp(activity);
                    popupUtils.getDismiss();
                    popupUtils = null;
                });
                govip.setOnClickListener(view -> {
                    getLog(activity, 2);
                    getAlp(activity);
                    popupUtils.getDismiss();
                    popupUtils = null;
                    // This opens OperateWeb at the fixed address, with the nav and type extras
                    // both set to "2".
                    Intent params = new Intent(activity, OperateWeb.class);
                    url = "https://sticker.example/correct/sticker/#/";
                    params.putExtra("url", url);
                    params.putExtra("nav", "2");
                    params.putExtra("type", "2");
                    activity.startActivity(params);
                });
                kefu.setOnClickListener(view -> {
                    getLog(activity, 3);
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
//获取是否安装微信
                    if (!api.isWXAppInstalled()) {//未安装，输出提示
                        // The return leaves the popup open and the window dimmed, because it skips
                        // the dismissal at the end of this handler.
                        ToastUtils.showTost(activity, "该手机没有安装微信");
                        return;
                    } else {
                        // 获取packageManager
                        PackageManager packageManager = activity.getPackageManager();
                        // 获取指定包名的程序的启动Intent
                        Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                        // This brings the WeChat app forward through its launcher component in a
                        // new task. It then registers with the SDK and requests the release build
                        // of the mini program, opened at the caller's uri path.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        //设置 category 启动一个 Activity
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        //设置Flags
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //设置要启动的应用
                        intent.setComponent(launchIntent.getComponent());
                        //启动activity
                        activity.startActivity(intent);
                        IWXAPI api1 = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                        api1.registerApp("YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                        req.path = uri;         ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api1.sendReq(req);
                    }
                    // This is reached only after both launch requests, so the popup closes once
                    // WeChat is being opened.
                    getAlp(activity);
                    popupUtils.getDismiss();
                    popupUtils = null;
                });
            }
            return false;
        }
    }

    /**
     * Uploads a button click with the same report parameters as the entry log in TonGueVipPop,
     * with the button type in the fourth position.
     */
    public void getLog(Activity activity, int type) {
        LogUpload.getLog(activity, ReportUtil.param(17, "2", 0, type, 0));
    }
}
