/*
 * Hosts the main screen with three tabs (query, sentence follow, mine); all three fragments stay
 * in one container and only one is shown at a time. After the views are bound and the activity is
 * registered with EventBus, getpop runs after the first layout pass. It either shows an update
 * popup or goes straight to initView, which handles the login redirect, the first-install event
 * and unpacking of the bundled web pages. ScheduleBen events drive the video-log upload (request
 * 41, whose rows netSuccess deletes on success), the APK download and install, and tab jumps.
 * PushEventBean events are routed through jumpPage. The static isdow flag gates download starts
 * from the popup, the events and the permission result.
 */
package com.elvania.android;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.example.wordsearchlib.FileManager;
import com.example.wordsearchlib.WordSearchNative;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.elvania.android.applica.BaseApp;
import com.elvania.android.applica.NotificationClickReceiver;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.Basebean;
import com.elvania.android.bean.LogBean;
import com.elvania.android.bean.PushEventBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.UmReturnEntity;
import com.elvania.android.bean.VideoLogBean;
import com.elvania.android.fragment.HeartActivity;
import com.elvania.android.fragment.MyFragment;
import com.elvania.android.fragment.QueryFragment;
import com.elvania.android.fragment.SentenceFollowFragment;
import com.elvania.android.login.AuthActivity;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.report.ReportUtil;
import com.elvania.android.scan.ScanActivity;
import com.elvania.android.tongue.TonGueActivity;
import com.elvania.android.utils.ActivityCollector;
import com.elvania.android.utils.LogUtils;
import com.elvania.android.utils.MyProgressBar;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.Tools;
import com.elvania.android.utils.ZIPWebClass;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseMvpActivitys {
    /**
     * Current tab id: "1" is query, "2" is sentence follow, "3" is mine. jumpPage reads it through
     * getType to decide whether onResume should return to the query tab.
     */
    private String type = "1";
    /**
     * Becomes true once getOnClick("3") has switched to the mine tab, so repeated taps do not run
     * the same fragment transaction again. Tabs 1 and 2 and onNewIntent reset it to false.
     */
    private boolean isck = false;
    /**
     * These ButterKnife fields are filled by ButterKnife.bind in onCreate. Nothing may touch them
     * before that call.
     */
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.constras)
    ConstraintLayout constras;
    @BindView(R.id.constras1)
    LinearLayout constras1;
    @BindView(R.id.constras2)
    LinearLayout constras2;
    @BindView(R.id.constras3)
    LinearLayout constras3;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(butterknife.R.id.text2)
    TextView text2;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.img3)
    ImageView img3;
    /**
     * Set by jumpPage when a push opened another screen while the current tab was not "1".
     * onResume clears it once and then shows the query tab.
     */
    boolean isAdjust = false;
    /**
     * Set to 2 or 1 by jumpPage for classify 3 or 4. It is passed to goListenBySorce as a string,
     * so 2 switches to tab 2 and 1 opens HeartActivity.
     */
    int jumpListenAndReadTab = -1;

    /**
     * The three fragments are created once in setUpView and are then only shown or hidden.
     * transaction is replaced by a new one on every switch, because a committed
     * FragmentTransaction cannot be reused.
     */
    private QueryFragment queryFragment;
    private com.elvania.android.fragment.SentenceFollowFragment SentenceFollowFragment;
    private MyFragment myFragment;
    private FragmentTransaction transaction;

    /**
     * Holds the popup that is currently shown, first the update prompt and later the download
     * progress popup. okDownload dismisses the earlier one before it replaces it.
     */
    private PopupUtils popupUtils;
    private PopupWindow pops;
    /**
     * Static, so every instance of the activity shares it. true means no download has been
     * started; each start point checks it and sets it to false, and the failure paths set it back
     * to true.
     */
    private static boolean isdow = true;

    /**
     * Created in okDownload. updateNotification does nothing while builder is still null.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    /**
     * These views belong to the inflated download popup and are assigned only in okDownload.
     */
    private MyProgressBar mater;
    private ProgressBar maters;
    private TextView load;
    private TextView pro;
    private ConstraintLayout downcons;
    /**
     * Timer subscription that shows the failure state in saveFile after a delay. disPose cancels
     * it.
     */
    private Disposable mTimeObserver;
    /**
     * Time of the last back press that showed the exit toast. onKeyDown compares the next press
     * against it.
     */
    private long exitTime = 0;
    /**
     * The exact rows sent in the last upload with request id 41. netSuccess deletes them, so rows
     * stored after the upload started are kept for the next upload.
     */
    private List<VideoLogBean> sentLogs;

    @Override/*初始化mvp模型*/
    public ICommonModel setModel() {
        return new ICModel ();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // While the value stored under this key equals "delete", every resume forces the query tab
        // back into view. The value is not cleared here.
        String issss = SharedPrefrenceUtils.getString(this, "delete ");
        if (issss != null && issss.equals("delete")) {
            type = "1";
            getOnClick(type);
        }
        super.onResume();

        // One-shot flag set by jumpPage. Clearing it before goHomeTab means later resumes leave
        // the current tab alone.
        if (isAdjust) {
            isAdjust = false;
            goHomeTab();
        }
        logUrl("onResume=== notity 通知 ");
    }

    /**
     * Handles ScheduleBen events on the main thread. Type 3 uploads the stored video logs, type 6
     * installs or starts the APK download, type 15 switches to the sentence-follow tab, and type
     * 23 opens HeartActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen ben) {
        /***
         *
         *上报本地保存的视频日志
         */
        String userid = SharedPrefrenceUtils.getString(this, "ID");
        ArrayList<String> mlist = new ArrayList<>();
        if (ben.getType() == 3) {

            List<VideoLogBean> beans = BaseApp.getInstance().getDaoSession()
                    .getVideoLogBeanDao().loadAll();


            // Each stored row becomes one comma-joined string with eight fields in a fixed order.
            // For example, videoid 7, blockid 2, wordId 5, startId 1, actionId 3, start time 100,
            // over time 200 and log time 300 give "7,2,5,1,3,100,200,300". Nothing is sent when
            // the table is empty.
            if (beans.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {
                    mlist.add(beans.get(i).getVideoid() + "," +
                            beans.get(i).getBlockid() + "," +
                            beans.get(i).getWordId() + "," +
                            beans.get(i).getStartId() + "," +
                            beans.get(i).getActionId() + "," +
                            beans.get(i).getStartTime() + "," +
                            beans.get(i).getOverTime() + "," +
                            beans.get(i).getLogTime());
                }


                LogBean bean = new LogBean();
                bean.setStudentid(userid);

                bean.setLogs(mlist);
                Gson gson = new Gson();
                String logBean = gson.toJson(bean);

                // The JSON body holds the student id and the list of strings. netSuccess handles
                // the reply under the same id 41.
                RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), logBean);
                // Keeps a reference to the loaded rows so that only these rows are deleted when
                // the upload succeeds.
                sentLogs = beans;
                mPresenter.getData(41, requestBody);
            }

        }
        //更新APP的进度
        if (ben.getType() == 6) {
            // "100%" in the progress label means saveFile has written the whole file, so the event
            // installs it instead of downloading it again.
            String text = pro.getText().toString();
            if (text.equals("100%")) {
                install();
            } else {
                //开始更新
                if (downloadZIP()) {
                    if (isdow) {
                        isdow = false;
                        okDownload();
                    }
                }
            }
        }
        if (ben.getType() == 15) {
            goListenBySorce("2");
        }
        if (ben.getType() == 23) {
            goListenBySorce("1");
        }
    }

    //更新通知栏 (在下载线程上调用; 100% 时的提示与安装由 saveFile 在界面线程完成)
    private void updateNotification(int progress) {
        if (builder == null) {
            return;
        }
        // A negative progress skips the title and bar changes but still posts the notification.
        // Every call posts under id 100, so it replaces one notification entry instead of stacking
        // new ones.
        if (progress >= 0) {
            builder.setContentTitle("已下载(" + progress + "%)");
            builder.setProgress(100, progress, false);

            if (progress == 100) {
                //下载完成
                builder.setContentText("下载完成，点击安装");
                builder.setProgress(100, progress, false);
            }
        }
        notificationManager.notify(100, builder.build());
    }

    /**
     * Opens the system installer for install/s.apk in the app's external files directory, the same
     * path that okDownload writes to.
     */
    public void install() {
        File appFile = new File(BaseApp.getInstance().getExternalFilesDir("").getPath() + "/install/s.apk");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = FileProvider.getUriForFile(this, "cn.stagekids.app.elvania.android.provider", appFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");

            } else {
                uri = Uri.fromFile(appFile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            // Any failure, such as a missing handler or a path the provider does not cover, is
            // caught and only printed, so nothing is shown to the user.
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //接受到一条消息,跳转到对应的页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openPushActivity(PushEventBean pushEventBean) {
        Gson gson = new Gson();
        // The push payload is the JSON string in pushEventBean.json. jumpPage returns without
        // doing anything when the parsed entity or its extra is null.
        UmReturnEntity entity = gson.fromJson(pushEventBean.json, UmReturnEntity.class);
        jumpPage(entity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the query tab the same way as getOnClick("1") and writes the same two preference
        // values. It does not change type, so type keeps its previous value.
        isck = false;
        SharedPrefrenceUtils.saveString(this, "myfragment ", "false");
        SharedPrefrenceUtils.saveString(this, "visiblehint", "false");
        text1.setTextColor(getResources().getColor(R.color.selected));
        img1.setBackgroundResource(R.mipmap.query);

        text2.setTextColor(getResources().getColor(R.color.unselected));
        img2.setBackgroundResource(R.mipmap.follows);

        text3.setTextColor(getResources().getColor(R.color.unselected));
        img3.setBackgroundResource(R.mipmap.mines);

        // The fragments already exist from setUpView, so this transaction only changes which one
        // is visible.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(queryFragment).hide(SentenceFollowFragment).hide(myFragment);
        transaction.commit();


    }

    @Override
    public void setUpView() {
        // The dictionary trie is built before the fragments are added, so it is ready when the
        // query fragment first appears.
        DownLoadZip();

        ArrayList<String> strings = new ArrayList<>();
        strings.add("查词");
        strings.add("句子跟读");
        strings.add("我的");
        // All three fragments are added to the same container in one transaction and then toggled
        // with show and hide. Each keeps its state across tab switches instead of being recreated.
        transaction = getSupportFragmentManager().beginTransaction();
        queryFragment = new QueryFragment();
        SentenceFollowFragment = new com.elvania.android.fragment.SentenceFollowFragment();
        myFragment = new MyFragment();
        transaction.add(R.id.fragment, queryFragment);
        transaction.add(R.id.fragment, SentenceFollowFragment);
        transaction.add(R.id.fragment, myFragment);
        transaction.show(queryFragment).hide(SentenceFollowFragment).hide(myFragment);
        transaction.commit();

        // A tap on the query tab does nothing while type already holds "1".
        constras1.setOnClickListener(view -> {
            if (type != "1") {
                type = "1";
                getOnClick(type);
            }

        });
        // The sentence-follow tab clears the "heart" preference and marks the first visit in
        // "follow". It then switches tabs and sends the usage report.
        constras2.setOnClickListener(view -> {
            type = "2";
            String isFollow = SharedPrefrenceUtils.getString(this, "follow");
            SharedPrefrenceUtils.saveString(this, "heart", null);
            //第一次进入
            if (isFollow == null) {
                SharedPrefrenceUtils.saveString(this, "follow", "1");
            }
            getOnClick(type);
            reportLog();
        });
        // For the mine tab, getOnClick("3") may open a login screen instead of switching when no
        // login is stored.
        constras3.setOnClickListener(view -> {
            type = "3";
            getOnClick(type);
        });

    }

    /***
     *
     * 加载词库数据, 没有已下载的词库时从raw资源拷贝默认词库
     */
    private void DownLoadZip() {
        // The trie is built from the first file in the app-private "zip" directory. When there is
        // no such directory or it is empty, the bundled raw dictionaries are copied out and the
        // trie is built from the copied XML.
        FileManager fileManager = new FileManager();
// 判断词库目录是否存在
        String zipFilePath = fileManager.getExternalStoragePrivateFilePath(this, "zip");
        File file = new File(zipFilePath);
        // File.listFiles gives no order, so when the directory holds several files, which one
        // comes first depends on the file system.
        if (file.exists()) {
            List<String> allFilePath = getFilesAllName(zipFilePath);
            if (allFilePath.size() > 0) {
                Log.e("--10--", this.getClass().getName());
// 用目录下第一个文件建立词库
                String s = allFilePath.get(0);
                WordSearchNative wordSearchNative = new WordSearchNative();
                wordSearchNative.createTrieFromFile(s);
            } else {
                // The empty-directory case takes the same fallback as the missing-directory case
                // below. It records the fixed "updatexml" value, copies both raw dictionaries and
                // builds the trie from stagekids_dict.xml.
                Log.e("--11--", this.getClass().getName());
                SharedPrefrenceUtils.saveString(this, "updatexml", "2021-08-20 21:01:23");
                fileManager.createExternalStoragePrivateFile(this, "stagekids_dict.xml", R.raw.stagekids_dict);
                String externalStoragePrivateFilePath = fileManager.getExternalStoragePrivateFilePath(this, "stagekids_dict.xml");
                fileManager.createExternalStoragePrivateFile(this, "external_dict.txt", R.raw.external_dict);
                WordSearchNative wordSearchNative = new WordSearchNative();
                wordSearchNative.createTrieFromFile(externalStoragePrivateFilePath);
            }
        } else {
            Log.e("--12--", this.getClass().getName());
            SharedPrefrenceUtils.saveString(this, "updatexml", "2021-08-20 21:01:23");
            fileManager.createExternalStoragePrivateFile(this, "stagekids_dict.xml", R.raw.stagekids_dict);
            String externalStoragePrivateFilePath = fileManager.getExternalStoragePrivateFilePath(this, "stagekids_dict.xml");
            fileManager.createExternalStoragePrivateFile(this, "external_dict.txt", R.raw.external_dict);
            WordSearchNative wordSearchNative = new WordSearchNative();
            wordSearchNative.createTrieFromFile(externalStoragePrivateFilePath);
        }
    }
    /**
     * 获取目录下所有文件的路径
     */
    public static List<String> getFilesAllName(String path) {
        // Returns null when the path is not a directory or cannot be listed, because
        // File.listFiles returns null then. An empty directory gives an empty list.
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            Log.e("error", "空目录" );
            return null;
        }
        List<String> s = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            s.add(files[i].getAbsolutePath());
        }
        return s;
    }
    /**
     * 未登录时跳转到登录页面, 然后拷贝网页资源
     */
    public void initView() {

        // An empty "ID" means no user is logged in. With a network OnKeyLoginActivity opens,
        // otherwise AuthActivity, and the rest of the method still runs after that.
        if (SharedPrefrenceUtils.getString(this, "ID").isEmpty()) {

            if (NetCheckUtil.isNetEnabled(ReflectionUtils.getActivity())) {
                startActivity(new Intent(ReflectionUtils.getActivity(), OnKeyLoginActivity.class));
            } else {
                startActivity(new Intent(ReflectionUtils.getActivity(), AuthActivity.class));
            }
            // A zero transition makes the login screen appear without animation over the home
            // screen.
            overridePendingTransition(0, 0);
        }

        // Resets the two tab-state preferences to the query tab, the same values getOnClick("1")
        // writes.
        SharedPrefrenceUtils.saveString(this, "myfragment ", "false");
        SharedPrefrenceUtils.saveString(this, "visiblehint", "false");

        // An empty "INSTALL" value marks the first run: ScheduleBen(9) is posted once and "1" is
        // stored. Every later run posts ScheduleBen(13) instead. getPro handles neither type.
        String aNew = SharedPrefrenceUtils.getString(this, "INSTALL");
        if(aNew.isEmpty()){
            EventBus.getDefault().post(new ScheduleBen(9));
            SharedPrefrenceUtils.saveString(this, "INSTALL","1" );
        }else{
            EventBus.getDefault().post(new ScheduleBen(13));
        }

        //判断语言
        String string = SharedPrefrenceUtils.getString(this, "LANGUAGE");

        String paths = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/web/";
        // A "LANGUAGE" value containing "1" selects the R.raw.web archive, anything else
        // R.raw.webs. Both unpack into the same /web/ directory. runOnUiThread runs the copy at
        // once when it is called on the UI thread, as it is from getupdate.
        if (string.contains("1")) {
            runOnUiThread(() -> {
                getDown(paths, R.raw.web, "web");
            });

        } else {
            runOnUiThread(() -> {
                getDown(paths, R.raw.webs, "web");
            });
        }


    }

    /**
     * 将网页压缩包从raw资源拷贝到外部存储并解压
     */
    public void getDown(String path, int id, String destDIr) {

        try {

            // Tools.isExistDir_html returns the directory path that the archive is written into.
            String dirPath = Tools.isExistDir_html(path);

            File dir = new File(dirPath);
            // The raw archive is always copied to the same name, YJHtml.zip, so each run
            // overwrites the earlier copy.
            File file = new File(dir, "YJHtml.zip");
            try (InputStream inputStream = getResources().openRawResource(id);
                 OutputStream outputStream = new FileOutputStream(file)) {
                // The resource is read in a single read call into a buffer sized by available().
                byte[] data = new byte[inputStream.available()];
                inputStream.read(data);
                outputStream.write(data);
                inputStream.close();
                outputStream.close();
                // Extraction starts only after the whole archive has been written. An IOException
                // during the copy is logged, and nothing is extracted then.
                deleteWeb(path);

            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + file, e);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts rather than deletes. For each entry in path whose name ends in "zip" it calls
     * unZipDir_File on the whole directory, so two matching archives make two calls.
     */
    private void deleteWeb(String path) {
        List<File> list = Tools.getFilesInDirectory(path);
        for (File f : list) {
            if (f.getName().endsWith("zip")) {
                try {
                    ZIPWebClass.unZipDir_File(path, path, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 判断更新状况
     */
    public void getpop() {
        getupdate();
    }

    public void getupdate() {

        // "update" equal to "1" means an optional update and "2" a forced one. Any other value,
        // including an empty one, goes straight to initView.
        String update = SharedPrefrenceUtils.getString(this, "update");

        if ((!update.isEmpty() && update.equals("1")) || update.equals("2")) {
            // Dims the window behind the popup. Only the optional-update "no" path restores it
            // through getAlp.
            setAlp();
            View contentView = LayoutInflater.from(this).inflate(R.layout.update_pop, null);
            TextView versions = contentView.findViewById(R.id.versions);
            String version = SharedPrefrenceUtils.getString(this, "version");
            versions.setText(getResources().getString(R.string.版本号) + "：v " + version);
            popupUtils = new PopupUtils();
            TextView no = contentView.findViewById(R.id.no);
            ImageView yes = contentView.findViewById(R.id.yes);
            String tsuggest = SharedPrefrenceUtils.getString(this, "tsuggest");
            TextView text = contentView.findViewById(butterknife.R.id.text);
            text.setText(tsuggest);

            // The popup is anchored to constras. This is safe here because getpop runs from
            // constras.post after layout.
            popupUtils.getPop(contentView, constras);

            // The "no" label depends on the update type: optional updates can be postponed, forced
            // updates can only be refused by leaving the app.
            if (update.equals("1")) {
                no.setText("暂不更新");
            } else {
                no.setText("不更新并退出");
            }
            // Optional update: close the popup, restore the window and continue with initView.
            // Forced update: finish the activity.
            no.setOnClickListener(v -> {
                //不更新
                if (update.equals("1")) {
                    popupUtils.getDismiss();
                    getAlp();
                    initView();
                } else {
                    finish();
                }
            });
            // "yes" requires Wi-Fi or mobile data, then storage permission, then the isdow gate.
            // okDownload replaces the popup with the progress popup and does not restore the
            // window alpha.
            yes.setOnClickListener(v -> {
                //更新
                if (NetCheckUtil.checkNet(this) || NetCheckUtil.isMobileConnection(this)) {
                    if (downloadZIP()) {
                        if (isdow) {
                            isdow = false;
                            okDownload();
                        }
                    }
                } else {
                    ToastUtils.show(this, R.string.网络异常);
                }
            });

        } else {
            initView();
        }


    }

    /**
     * Checks storage permissions rather than downloading anything. It returns true below API 23
     * and true on API 23+ only when both permissions are granted. Otherwise it requests both with
     * code 101 and returns false. For example, write granted and read denied gives one missing
     * entry, so both are requested and false is returned.
     */
    private boolean downloadZIP() {
        boolean isok = Build.VERSION.SDK_INT < Build.VERSION_CODES.M; //6.0以下安装时已授予存储权限
        List<String> mPermission = new ArrayList<>();
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermission.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mPermission.add(permissions[i]);
                }
            }
            if (mPermission.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions, 101);
            } else {
                isok = true;
            }
        }
        return isok;
    }

    public void okDownload() {
        // Dismisses the update prompt before the progress popup is shown in its place.
        if (popupUtils != null) {
            popupUtils.getDismiss();
            popupUtils = null;
        }
        View pops = LayoutInflater.from(this).inflate(R.layout.layout_downpop, null);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A notification channel is required from API 26. Creating a channel whose id already
        // exists only updates it, so repeated downloads can call this safely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // Tapping the notification sends a broadcast to NotificationClickReceiver. FLAG_IMMUTABLE
        // is required for PendingIntents on recent API levels.
        builder = new NotificationCompat.Builder(this, "download").setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationClickReceiver.class), PendingIntent.FLAG_IMMUTABLE));

        popupUtils = new PopupUtils();
        popupUtils.getPop(pops, constras);

        mater = pops.findViewById(R.id.mater);
        mater.setTouch(false);
        maters = pops.findViewById(R.id.maters);
        load = pops.findViewById(R.id.load);
        pro = pops.findViewById(R.id.progress);
        downcons = pops.findViewById(R.id.down_cons);

        // A tap on the popup installs only once the label reads "100%"; before that it does
        // nothing. The failure paths replace this listener with a retry.
        downcons.setOnClickListener(v -> {

            String tex = pro.getText().toString();
            if (tex.equals("100%")) {
                install();
            }
        });


        // The "zip" preference holds the download URL. When it is empty only a toast is shown and
        // no request is made.
        String zip = SharedPrefrenceUtils.getString(this, "zip");
        if (zip.isEmpty()) {
            ToastUtils.show(this, "路径不存在");
        } else {
            FileManager fileManager = new FileManager();
            // Makes sure the install directory exists before the APK path inside it is opened for
            // writing.
            String installPath = fileManager.getExternalStoragePrivateFilePath(BaseApp.getInstance(), "install");
            try {
                Tools.isExistDir_html(installPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String path = BaseApp.getInstance().getExternalFilesDir("").getPath() + "/install/s.apk";
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(zip)
                    .get()
                    .build();

            Call call = okHttpClient.newCall(request);
            // enqueue runs both callbacks on an OkHttp background thread. That is why all view
            // changes go through runOnUiThread and why saveFile blocks that thread while it
            // copies.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Clears the gate and turns the popup into a retry button that starts
                    // okDownload again.
                    isdow = true;
                    runOnUiThread(() -> {
                        load.setText("下载失败,点击重试");
                        downcons.setOnClickListener(v -> okDownload());
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx reply is closed and handled like a network failure, with the
                    // status code in the exception message.
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // contentLength is -1 when the server sends no length. saveFile uses it as the
                    // total for both the bars and the percentage.
                    InputStream is = response.body().byteStream();
                    long total = response.body().contentLength();
                    saveFile(path, is, total);
                }
            });
        }


    }


    private void saveFile(String path, InputStream is, long total) {

        // Copied into a local so the UI-thread lambda can capture it.
        long downloadTotal = total;
        runOnUiThread(() -> {
            // The bars count bytes, so their maximum is the total byte count cast to int.
            mater.setMax((int) downloadTotal);
            mater.setProgress(0);
            maters.setMax((int) downloadTotal);
            maters.setProgress(0);
            pro.setText("0%");
        });

        // Copies the body in 4096-byte chunks and reports progress after every chunk.
        byte[] buf = new byte[4096];
        int len;
        FileOutputStream fos = null;
        try {
            long sum = 0;
            fos = new FileOutputStream(path);
            while ((len = is.read(buf)) != -1) {

                fos.write(buf, 0, len);
                sum += len;
                // Percentage = written bytes / total × 100, truncated by the int cast. For
                // example, with total 8192 the first 4096-byte chunk gives 50 and the second gives
                // 100.
                int progress = (int) (sum * 1.0f / total * 100);

                long sums = sum;
                // The notification is updated directly on this background thread. The popup views
                // are updated on the UI thread below.
                updateNotification(progress);
                runOnUiThread(() -> {
                    mater.setProgress((int) sums);
                    maters.setProgress((int) sums);
                    pro.setText(progress + "%");
                    // When the UI sees 100, the label changes and the installer opens
                    // automatically, without waiting for a tap.
                    if (progress == 100) {
                        load.setText("下载完成，点击安装");
                        install();
                    }

                });

            }
        } catch (Exception e) {
            // A read or write error clears the gate first, so a retry can start a new download.
            isdow = true;
            // interval emits 0 after one second and 1 after two seconds. 1 − 0 is positive, so
            // nothing happens at first. At 1 − 1 = 0 the subscription is disposed and the failure
            // state is shown, so the message appears about two seconds after the error.
            mTimeObserver = Observable.interval(1, TimeUnit.SECONDS)//每隔一秒发送一条数据
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        //计时结束后提示下载失败
                        if (1 - aLong <= 0) {
                            // Disposing first means this block runs only once.
                            disPose();
                            if (builder != null) {
                                builder.setContentText("下载失败,点击重试");
                            }
                            load.setText("下载失败,点击重试");
                            downcons.setOnClickListener(v -> {
                                okDownload();
                            });
                            if (builder != null) {
                                notificationManager.notify(100, builder.build());
                            }
                            e.printStackTrace();
                        }
                    });
        } finally {
            // Both streams are closed on success and on failure. Closing the input stream also
            // releases the HTTP response body.
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private void disPose() {
        // Can be called more than once; an already disposed or missing subscription is skipped.
        if (mTimeObserver != null && !mTimeObserver.isDisposed()) {
            mTimeObserver.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 101 comes from downloadZIP. Only the first grant result is checked, and the isdow
        // gate keeps a duplicate callback from starting a second download.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isdow) {
                isdow = false;
                okDownload();
            }
        }

        // Code 102 opens ScanActivity whatever the user chose in the permission dialog.
        if (requestCode == 102) {
            startActivity(new Intent(ReflectionUtils.getActivity(), ScanActivity.class));
        }
    }


    /**
     * Sets the window alpha to 0.5 and adds the dim flag while a popup is open. getAlp reverses
     * both.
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

    public void getOnClick(String s) {
        // Tab "1" highlights query, shows queryFragment and writes "false" to both tab-state keys.
        if (s == "1") {
            isck = false;
            text1.setTextColor(getResources().getColor(R.color.selected));
            img1.setBackgroundResource(R.mipmap.query);

            text2.setTextColor(getResources().getColor(R.color.unselected));
            img2.setBackgroundResource(R.mipmap.follows);

            text3.setTextColor(getResources().getColor(R.color.unselected));
            img3.setBackgroundResource(R.mipmap.mines);

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(queryFragment).hide(SentenceFollowFragment).hide(myFragment);
            transaction.commit();
            SharedPrefrenceUtils.saveString(this, "visiblehint", "false");
            SharedPrefrenceUtils.saveString(this, "myfragment ", "false");
        }
        // Tab "2" shows the sentence-follow fragment and is the only branch that sets
        // "visiblehint" to "true".
        if (s == "2") {
            isck = false;
            text1.setTextColor(getResources().getColor(R.color.unselected));
            img1.setBackgroundResource(R.mipmap.querys);

            text2.setTextColor(getResources().getColor(R.color.selected));
            img2.setBackgroundResource(R.mipmap.follow);

            text3.setTextColor(getResources().getColor(R.color.unselected));
            img3.setBackgroundResource(R.mipmap.mines);

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(queryFragment).show(SentenceFollowFragment).hide(myFragment);
            transaction.commit();
            SharedPrefrenceUtils.saveString(this, "visiblehint", "true");
            SharedPrefrenceUtils.saveString(this, "myfragment ", "false");
        }
        // Tab "3" marks the mine tab in preferences before checking the login. An empty "login"
        // value opens a login screen and leaves the visible fragment as it is.
        if (s == "3") {

            SharedPrefrenceUtils.saveString(this, "myfragment ", "true");

            if (SharedPrefrenceUtils.getString(this, "login").isEmpty()) {
                // This write only stores "true" again when the value is already "true".
                if (SharedPrefrenceUtils.getString(this, "visiblehint").equals("true")) {
                    SharedPrefrenceUtils.saveString(this, "visiblehint", "true");
                }
                if (NetCheckUtil.isNetEnabled(ReflectionUtils.getActivity())) {
                    startActivity(new Intent(ReflectionUtils.getActivity(), OnKeyLoginActivity.class));
                    overridePendingTransition(0, 0);
                } else {
                    startActivity(new Intent(ReflectionUtils.getActivity(), AuthActivity.class));
                    overridePendingTransition(0, 0);
                }
            } else {
                // With a stored login the tab switches only when isck is false, so a second tap on
                // the mine tab skips the transaction.
                SharedPrefrenceUtils.saveString(this, "visiblehint", "false");
                if (isck != true) {
                    isck = true;
                    text1.setTextColor(getResources().getColor(R.color.unselected));
                    img1.setBackgroundResource(R.mipmap.querys);

                    text2.setTextColor(getResources().getColor(R.color.unselected));
                    img2.setBackgroundResource(R.mipmap.follows);

                    text3.setTextColor(getResources().getColor(R.color.selected));
                    img3.setBackgroundResource(R.mipmap.mine);

                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(queryFragment).hide(SentenceFollowFragment).show(myFragment);
                    transaction.commit();
                }
            }

        }
    }

    @Override
    public void setUpData() {
        logUrl("setUpData");

    }

    /**
     * 念听,念读 界面跳转
     * @param s
     */
    public void goListenBySorce(String s) {
        // "1" opens HeartActivity. Any other value switches to the sentence-follow tab. For
        // example, ScheduleBen 23 passes "1" and ScheduleBen 15 passes "2".
        if (s.equals("1")) {
            startActivity(new Intent(this, HeartActivity.class));
        } else {
            type = "2";
            getOnClick(type);
        }
    }

    public void goHomeTab(){
        // Sets type before getOnClick, so getType reports "1" from here on.
        type = "1";
        getOnClick(type);
    }

    /**
     * 获取当前tab
     */
    public String getType() {
        return type;
    }

    @Override
    public void netSuccess(int id, Object... args) {
        // Id 41 is the video-log upload from getPro. Result code "0" deletes the uploaded rows in
        // one transaction. Any other code keeps them, so the next type-3 event sends them again.
        if (id == 41) {
            Basebean bean = (Basebean) args[0];
            if (bean.getResultCode().equals("0")) {
                BaseApp.getInstance().getDaoSession()
                        .getVideoLogBeanDao().deleteInTx(sentLogs);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before registering and posting, because event handlers and getpop use the
        // bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Posting to constras delays the update check until after the view is attached, so the
        // popup has a window to anchor to.
        constras.post(this::getpop);
        logUrl("onCreate");
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps events from reaching a destroyed activity and lets the bus drop its
        // reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back has to be pressed twice within 2000 ms to exit. For example, a press at 10,000 ms
        // shows the toast; a press at 11,500 ms (1,500 ms later) finishes; a press at 12,500 ms
        // (2,500 ms later) shows the toast again and resets the time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                ToastUtils.show(this, "再按一次退出");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void reportLog() {
        // Sends the sentence-follow tab report under request id 25 together with the stored "ID".
        // netSuccess does nothing for this id.
        RequestBody requestBody = ReportUtil.getRequestBody(SharedPrefrenceUtils.getString(this, "ID"), ReportUtil.param(8, "0", 0, 0, 0));
        mPresenter.getData(25, requestBody);
    }

    public void logUrl(String msg){
        LogUtils.i(" HomeActivity  notity===",msg);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_home;
    }

    public void jumpPage(UmReturnEntity entity) {
        // Pushes without an extra are ignored. jumpType 1 opens a native screen chosen by
        // classify, and jumpType 2 opens a link or offer chosen by type. Other values do nothing.
        if (entity != null && entity.getExtra() != null) {

            int type = entity.getExtra().getJumpType();
            switch (type) {
                case 1:
                    // 跳转原生页面
                    if (entity.getExtra() == null) {
                        return;
                    }
                    int classify = entity.getExtra().getClassify();

                    // For classify 1, 2 and 5, isAdjust is set when the current tab is not "1".
                    // onResume then brings the user back to the query tab after they return from
                    // the opened screen.
                    if (classify == 1) {
                        ActivityCollector.getManager().finishActivityBefore(HomeActivity.class);
                        startActivity(new Intent(this, VipActivity.class));
                        if(!"1".equals(getType())){
                            isAdjust = true;
                        }else{
                            isAdjust = false;
                        }
                    } else if (classify == 2) {
                        ActivityCollector.getManager().finishActivityBefore(HomeActivity.class);
                        String themeTitle = entity.getExtra().getThemeTitle();
                        String themeId = entity.getExtra().getThemeId();
                        if (!TextUtils.isEmpty(themeTitle) && !TextUtils.isEmpty(themeId)) {
                            // ThemeWordPageActivity opens only when both the theme title and the
                            // theme id are present. isAdjust is updated either way.
                            Intent intent = new Intent(this, ThemeWordPageActivity.class);
                            Bundle themes = new Bundle();
                            themes.putString("themeTitle", themeTitle);
                            themes.putString("themeId", themeId);
                            intent.putExtras(themes);
                            startActivity(intent);
                        }
                        if(!"1".equals(getType())){
                            isAdjust = true;
                        }else{
                            isAdjust = false;
                        }
                    } else if (classify == 3) {
                        ActivityCollector.getManager().finishActivityBefore(HomeActivity.class);
                        // Classify 3 passes "2" to goListenBySorce, which switches to the
                        // sentence-follow tab inside this activity.
                        jumpListenAndReadTab = 2;
                        if (!getType().equals(2)) {
                            goListenBySorce(jumpListenAndReadTab + "");
                        }
                    } else if (classify == 4) {
                        ActivityCollector.getManager().finishActivityBefore(HomeActivity.class);
                        // Classify 4 passes "1" to goListenBySorce, which opens HeartActivity.
                        jumpListenAndReadTab = 1;
                        if (!getType().equals(2)) {
                            goListenBySorce(jumpListenAndReadTab + "");
                        }
                    } else if (classify == 5) {
                        ActivityCollector.getManager().finishActivityBefore(HomeActivity.class);
                        startActivity(new Intent(this, TonGueActivity.class));
                        if(!"1".equals(getType())){
                            isAdjust = true;
                        }else{
                            isAdjust = false;
                        }
                    }

                    break;
                case 2:
                    // 跳转 2：外链
                    int typeNum = entity.getExtra().getType();
                    ActivityCollector.getManager().finishActivityBefore(HomeActivity.class);

                    // Types 1, 2 and 3 open OperateWeb with the link fields from the push. The
                    // type is passed as a string, for example 2 becomes "2".
                    if (typeNum == 3 || typeNum == 2 || typeNum == 1) {
                        String url = entity.getExtra().getUrl(); // 链接
                        String nav = entity.getExtra().getNav();
                        String share = entity.getExtra().getShare();
                        String title = entity.getExtra().getTitle(); // 标题
                        String id = entity.getExtra().getId(); // id
                        Intent intent = new Intent(this, OperateWeb.class);
                        intent.putExtra("url", url);
                        intent.putExtra("nav", nav);
                        intent.putExtra("share", share);
                        intent.putExtra("title", title);
                        intent.putExtra("id", id);
                        intent.putExtra("type", String.valueOf(typeNum));
                        startActivity(intent);
                    }

                    // Type 30 opens VipActivity with 3 under the key "Preferential gifts ",
                    // including the trailing space as written. The receiving screen has to read
                    // the same key.
                    if (typeNum == 30) {
                        // 优惠礼包
                        Intent intent = new Intent(this, VipActivity.class);
                        intent.putExtra("Preferential gifts ", 3);
                        startActivity(intent);
                    }
                    // isAdjust is set for every jumpType 2 push, including types that open no
                    // screen.
                    if(!"1".equals(getType())){
                        isAdjust = true;
                    }else{
                        isAdjust = false;
                    }
                    break;
            }
        }
    }
}
