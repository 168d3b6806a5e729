/*
 * Runs the settings screen: it shows a masked phone number, the app version, the size of a private
 * cache folder, an update badge and a mobile-data playback switch, and it opens related screens.
 * Logout is a chain of numbered requests through mPresenter, each answered in netSuccess or
 * onFailed under the same code. Request 21 ends the session, getPoint uploads stored video logs as
 * 25, and a successful 25 leads to either 0 or 15. Values in SharedPrefrenceUtils carry state
 * between these steps, notably "ID", "userid" and "time". The loading popup kept in pop is shown
 * from the confirm tap and dismissed when a step fails.
 */
package com.elvania.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.example.wordsearchlib.FileManager;
import com.google.gson.Gson;
import com.umeng.analytics.AnalyticsConfig;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.Basebean;
import com.elvania.android.bean.FollowBean;
import com.elvania.android.bean.LogBean;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.bean.StartBean;
import com.elvania.android.bean.TouristBean;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.notice.NotificationUtils;
import com.elvania.android.utils.CircleImageView;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SetActivity extends BaseMvpActivitys{


    @BindView(R.id.retu)
    LinearLayout retu;
    @BindView(R.id.rela)
    RelativeLayout rela;
    /**
     * True while mobile-data playback is allowed; setUpView sets it from "internet", so a tap on
     * relas stores the other value.
     */
    private boolean isck=true;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.bound)
    RelativeLayout bound;
    @BindView(R.id.amend)
    RelativeLayout amend;
    @BindView(R.id.allow)
    ImageView allow;
    @BindView(R.id.relas)
    RelativeLayout relas;
    @BindView(R.id.cache)
    TextView cache;
    @BindView(R.id.clear)
    RelativeLayout clear;
    @BindView(R.id.about)
    RelativeLayout about;
    @BindView(R.id.view)
    TextView view;
    @BindView(R.id.update)
    CircleImageView update;
    @BindView(R.id.versions)
    TextView versions;
    @BindView(com.mobile.auth.R.id.up)
    ConstraintLayout up;
    @BindView(R.id.write)
    RelativeLayout write;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.quit)
    TextView quit;
    private PopupUtils pop;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    @BindView(R.id.tuisong_set)
    RelativeLayout tuisong_set;




    @Override
    public void setUpView() {


        // The update flag is read once here. "0" means nothing newer; any other value shows the
        // badge and makes the up row open a web page in a browser.
        String update = SharedPrefrenceUtils.getString(this,"update");
        if(!update.equals("0")){
            this.update.setVisibility(View.VISIBLE);
        }
        up.setOnClickListener(arg0 -> {
            // The lambda checks the value captured above, so a flag changed while the screen is
            // open takes effect only when setUpView runs again.
            if(update.equals("0")){
               ToastUtils.show(this, R.string.zuixin);
            }else{

                String url = "https://share.example/app/webtest/course/correctShare/#/Home?shareid=f6ee79820bbc11eca703506b4bfe4674";
                openBrowser(SetActivity.this, url);

            }
        });



        String allowcome = SharedPrefrenceUtils.getString(this,"internet");
        String phones = SharedPrefrenceUtils.getString(this,"phone");
        // The version text is a literal, and request 0 in netSuccess sends the same "2.0.8", so
        // the two need changing together.
        versions.setText("v "+"2.0.8");
        StringBuffer sb=new StringBuffer(phones);
        // Characters 3 to 6 (four of them) become five asterisks: "13812345678" shows as
        // "138*****5678". A shorter phone is shown as it is.
        if(sb.length()>=3) sb.replace(3,7,"*****");
        phone.setText(sb);
        // An empty "internet" value counts as allowed and leaves isck at its default true. Only a
        // non-empty value other than "allow" turns the switch off.
        if(allowcome.isEmpty()){
            allow.setBackgroundResource(R.mipmap.allow);
        }else{
            if(allowcome.equals("allow")){
                allow.setBackgroundResource(R.mipmap.allow);
            }else{
                allow.setBackgroundResource(R.mipmap.unallow);
                isck=false;
            }
        }



      //  地址
         String path =new FileManager().getExternalStoragePrivateFilePath(this,"test");
         // The folder is measured once, when the screen opens, and the clear listener below reuses
         // this same File.
         File file=new File(path);
         // getFolderSize sums file bytes recursively, and getFormatSize turns the total into text
         // such as "1.43M".
         String str = getFormatSize(getFolderSize(file));


        cache.setText(str);


        retu.setOnClickListener(v -> finish());




        write.setOnClickListener(v -> {
            startActivity(new Intent(SetActivity.this,WriteActivity.class));

        });





        clear.setOnClickListener(v -> {

            // Only files are deleted and the subfolders stay, empty. The label is then set to "0B"
            // directly instead of being measured again.
            deleteDirWihtFile(file);
            cache.setText("0B");
            ToastUtils.show(this, R.string.yiqinghu);

        });





        about.setOnClickListener(v -> {

            startActivity(new Intent(SetActivity.this,AboutActivity.class));


        });







        quit.setOnClickListener(v -> {
            // The confirm dialog is built fresh from layout_deletepop on each tap, and its text
            // view gets the logout question.
            View views = LayoutInflater.from(SetActivity.this).inflate(R.layout.layout_deletepop, null);
            TextView no =views.findViewById(R.id.no);
            TextView yes =views.findViewById(R.id.yes);
            TextView text =views.findViewById(butterknife.R.id.text);

            PopupUtils poputil=new PopupUtils();
            PopupWindow pops = poputil.getPops(views,constras);
              // The window stays dimmed while the dialog is up, so each way out of it must call
              // getAlp to restore full alpha.
              setAlp();

            text.setText("确定退出登录吗");

            no.setOnClickListener(v1 -> {

                getAlp();
                poputil.getDismiss();

            });

            yes.setOnClickListener(v12 -> {

                poputil.getDismiss();

                View view = LayoutInflater.from(SetActivity.this).inflate(R.layout.layout_loadingpop, null);
                // The loading popup goes into the field so that netSuccess and onFailed can
                // dismiss it. It is null until the first confirm, which is why they check it.
                pop = new PopupUtils();
                pop.getPop(view,constras);


                String androidid = SharedPrefrenceUtils.getString(this,"ANDROIDID");
                String id = SharedPrefrenceUtils.getString(this,"ID");
              // Request 21 starts logout with the stored user id and device id. Its answer arrives
              // in netSuccess or onFailed under code 21.
              mPresenter.getData(21,id,androidid);


            });

            // Every dismissal, including the one after yes, restores full alpha through this
            // listener.
            pops.setOnDismissListener(() -> getAlp());


        });



        relas.setOnClickListener(v -> {



            // Each tap flips isck and writes "unallow" or "allow", the values that setUpView reads
            // back the next time the screen opens.
            if(isck){
                isck=false;
                allow.setBackgroundResource(R.mipmap.unallow);
                SharedPrefrenceUtils.saveString(SetActivity.this,"internet","unallow");
            }else{
                isck=true;
                allow.setBackgroundResource(R.mipmap.allow);
                SharedPrefrenceUtils.saveString(SetActivity.this,"internet","allow");
            }

        });

        tuisong_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationUtils.gotoSet(SetActivity.this);
            }
        });
    }



    /**
     * setAlp dims the window to 0.5 alpha and adds FLAG_DIM_BEHIND; getAlp restores alpha 1 and
     * clears the flag.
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

    /**
     * Builds an ACTION_VIEW intent for url. If some activity can handle it, the user picks one
     * from a chooser. Otherwise a toast asks for a browser, and nothing is started.
     */
    public static void openBrowser(Context context, String url) {
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Deletes every file under dir at any depth but keeps the folders themselves. A null, missing
     * or non-directory argument returns without doing anything.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递归删除子文件夹中的文件
        }
    }




    /**
     * Units switch at 1000 of the smaller unit, not at 1024. For example, 1000 bytes gives "0.98K"
     * and 1,500,000 bytes gives "1.43M". Sizes of 1024 MB and above are shown in G. String.format
     * uses the default locale, so the decimal mark can be a comma.
     */
    private String getFormatSize(long size) {
        // Zero and negative sizes both read "0B".
        if (size <= 0) {
            return "0B";
        }
        // Below 1024 bytes, 999 shows as "999B", while 1000 to 1023 take the K form.
        if (size < 1024) {
            return size < 1000 ? String.valueOf(size + "B") : String.format("%.2f", (double) size /
                    1024) + "K";
        } else if (size < 1048576) {
            return size < 1024000 ? String.format("%.2f", (double) size /
                    1024) + "K" : String.format("%.2f", (double) size /
                    1024 / 1024) + "M";
        } else if (size < 1048576 * 1024) {
            // The bound above, 1048576 * 1024, is int arithmetic equal to 1073741824. That is
            // within int range, so the branch ends exactly at 1 GiB.
            return size < 1048576000 ? String.format("%.2f", (double) size /
                    1024 / 1024) + "M" : String.format("%.2f", (double) size /
                    1024 / 1024 / 1024) + "G";
        }
        // Sizes from 1073741824 bytes up land here, so 2147483648 bytes gives "2.00G".
        return String.format("%.2f", (double) size / 1024 / 1024 / 1024) + "G";
    }

    /**
     * Adds the lengths of all files below file, recursing into folders. listFiles gives null for a
     * non-directory or an unreadable path, which yields 0. An exception stops the walk and returns
     * the sum reached so far.
     */
    private long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (int i = 0; i < fileList.length; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public void setUpData() {

        bound.setOnClickListener(v -> {
            startActivity(new Intent(SetActivity.this,ChangeActivity.class));

        });



        amend.setOnClickListener(v -> {
            startActivity(new Intent(SetActivity.this,AmendPawActivity.class));
        });


    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_set_activity;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind creates SetActivity_ViewBinding for this activity and fills each
        // @BindView field from the window's views. A missing id throws here.
        ButterKnife.bind(this);
    }

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public void netSuccess(int requestcode, Object[] response) {
        // Answer to request 21. Result code "0" ends the session locally and goes on to upload
        // logs through getPoint for the current "ID". Any other code hides the loading popup and
        // shows the failure message.
        if(requestcode==21){
        PublicBean bean=(PublicBean) response[0];
        String cdoe = bean.getResultCode();
        if(cdoe.equals("0")){

        SharedPrefrenceUtils.saveString(this,"mfile",null);
        SharedPrefrenceUtils.saveString(this,"firstlogin","no");
        SharedPrefrenceUtils.saveString(this,"login",null);
        String studentid = SharedPrefrenceUtils.getString(this,"ID");
        getPoint(studentid);

        }else if(pop!=null){
            pop.getDismiss();
            ToastUtils.show(this, R.string.退出失败);
        }

        }

        // Answer to request 15, which is sent with "userid" after the log upload. Result "200"
        // clears the user fields, keeps the whole answer as JSON under "followjson" and opens
        // OnKeyLoginActivity. Any other result restores the window and closes this screen.
        if(requestcode==15){
            FollowBean bean=(FollowBean) response[0];
            String resultcode = bean.getResult();
            if(resultcode.equals("200")){
                SharedPrefrenceUtils.saveString(this,"ID",null);
                SharedPrefrenceUtils.saveString(this,"photo",null);
                SharedPrefrenceUtils.saveString(this,"tongue",null);
                SharedPrefrenceUtils.saveString(this,"status",null);

                getAlp();

                Gson gson=new Gson();
                String followjson = gson.toJson(bean);
                SharedPrefrenceUtils.saveString(this,"followjson",followjson);


                Intent intent=new Intent(this, OnKeyLoginActivity.class);
                startActivity(intent);
                finish();
            }else{
                getAlp();
                finish();
            }


        }
        // Answer to request 25, the log upload. On "0", the uploaded rows are deleted from the
        // local database, and "time" is reset to a StartBean whose three times all hold the
        // TimeUtils.getTime() value.
        if(requestcode==25){
            Basebean bean=(Basebean) response[0];
            String resultcode = bean.getResultCode();
            if(resultcode.equals("0")){
                BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().deleteAll();

                TimeUtils time=new TimeUtils();
                String date = time.getTime();
                StartBean starbean=new StartBean();
                starbean.setLogTime(date);
                starbean.setStartTime(date);
                starbean.setOverTime(date);


                Gson gson=new Gson();
                String jsontime = gson.toJson(starbean);
                SharedPrefrenceUtils.saveString(this,"time",jsontime);


                // "ID" is read before it is cleared. If it equals "userid", request 0 asks for an
                // account with fixed arguments, the app version, the device id and the
                // AnalyticsConfig channel. Otherwise request 15 is sent for "userid".
                String studentid = SharedPrefrenceUtils.getString(this,"ID");
                String userid = SharedPrefrenceUtils.getString(this,"userid");
                if(studentid.equals(userid)){
                    SharedPrefrenceUtils.saveString(this,"ID",null);
                    String androids = SharedPrefrenceUtils.getString(this,"ANDROIDID");
                    String result = AnalyticsConfig.getChannel(this);
                    mPresenter.getData(0,"12","2.0.8",androids,result,"0");

                }else{
                  SharedPrefrenceUtils.saveString(this,"ID",null);
                    mPresenter.getData(15,userid);

                }

            }else if(pop!=null){
                pop.getDismiss();
                ToastUtils.show(this, R.string.退出失败);
            }

        }
        // Answer to request 0. The returned account replaces the stored "userid" and the profile,
        // update and download values, and getPoint then uploads logs under the new id.
        if(requestcode==0){
            TouristBean bean = (TouristBean) response[0];
            String codes = bean.getResultCode();
            if(codes.equals("0")){
                TouristBean.RowsBean rows = bean.getRows();
                SharedPrefrenceUtils.saveString(SetActivity.this,"userid",rows.getId());
                SharedPrefrenceUtils.saveString(SetActivity.this,"photo",rows.getPicture());
                SharedPrefrenceUtils.saveString(SetActivity.this,"name",rows.getUsername());

                SharedPrefrenceUtils.saveString(SetActivity.this,"client",String.valueOf(rows.getClient()));

                // This "update" value is the flag that setUpView reads for the badge and the up
                // row.
                SharedPrefrenceUtils.saveString(SetActivity.this,"update",String.valueOf(rows.getUpdate()));
                SharedPrefrenceUtils.saveString(SetActivity.this,"version",rows.getVersion());
                SharedPrefrenceUtils.saveString(SetActivity.this,"tsuggest",rows.getSuggest());
                SharedPrefrenceUtils.saveString(SetActivity.this,"zip",rows.getDownload_path());

                SharedPrefrenceUtils.saveString(this,"version_type","0");

                getPoint(rows.getId());

            }else{
                if(pop!=null){
                    pop.getDismiss();
                }
                ToastUtils.show(this, "数据库访问错误");
            }

        }

    }
/**
 * Uploads playback logs before the account is left. With no "time" stored, nothing is sent: a
 * fresh time record is saved, the user fields are cleared and HomeActivity replaces this screen.
 * Otherwise every local VideoLogBean row, plus one closing entry, is posted as request 25 for
 * studentid.
 */
public void getPoint(String studentid){

    String starttime = SharedPrefrenceUtils.getString(this,"time");
    if(starttime.isEmpty()){

        TimeUtils time=new TimeUtils();
        String date = time.getTime();
        StartBean starbean=new StartBean();
        starbean.setLogTime(date);
        starbean.setStartTime(date);
        starbean.setOverTime(date);


        Gson gson=new Gson();
        String jsontime = gson.toJson(starbean);
        SharedPrefrenceUtils.saveString(this,"time",jsontime);
        SharedPrefrenceUtils.saveString(this,"ID",null);
        SharedPrefrenceUtils.saveString(this,"photo",null);
        SharedPrefrenceUtils.saveString(this,"tongue",null);
        SharedPrefrenceUtils.saveString(this,"status",null);

        startActivity(new Intent(this, HomeActivity.class));
        finish();

    }else{

        TimeUtils time=new TimeUtils();
        String date = time.getTime();
        Gson gson=new Gson();
        StartBean startbean = gson.fromJson(starttime, StartBean.class);
        ArrayList<String> arrlist=new ArrayList<>();
        List<VideoLogBean> list = BaseApp.getInstance().getDaoSession().getVideoLogBeanDao().loadAll();
        // With no local rows, only the closing entry is sent.
        if(list.size()>0){
            for(int i=0;i<list.size();i++){
                // Each row becomes eight comma-joined fields in this order: video, block, word,
                // start id, action id, start time, over time, log time.
                String str=list.get(i).getVideoid()+","+ list.get(i).getBlockid()+","+list.get(i).getWordId()+","+list.get(i).getStartId()+","+list.get(i).getActionId()+","+list.get(i).getStartTime()+","+list.get(i).getOverTime()+","+list.get(i).getLogTime();
             arrlist.add(str);
            }
        }
        // The closing entry holds five zeros, then the stored start time, then the
        // TimeUtils.getTime() value twice. With start "T0" and value "T1" it reads
        // "0,0,0,0,0,T0,T1,T1".
        String str=0+","+0+","+0+","+0+","+0+","+startbean.getStartTime()+","+date+","+date;
        arrlist.add(str);
        LogBean logbean=new LogBean();
        logbean.setStudentid(studentid);
        logbean.setLogs(arrlist);
        String jsonlogbean = gson.toJson(logbean);
        // The log list is serialized with Gson and sent as a JSON request body.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonlogbean);
        mPresenter.getData(25,body);



    }

}

    @Override
    public void netFailed(int requestcode, Throwable e) {
        super.netFailed(requestcode, e);
    }


    @Override
    public void onFailed(int code, Throwable msg) {
        super.onFailed(code, msg);
        // A failure of 21, 25 or 0 shows the failure message only when the loading popup exists. A
        // failure of 15 restores the window and closes the screen, as a non-"200" answer does.
        if(code==21||code==25||code==0){
            if(pop!=null){
                pop.getDismiss();

                ToastUtils.show(this, R.string.退出失败);
            }
        }
        if(code==15){

            getAlp();
            finish();
        }

    }





}
