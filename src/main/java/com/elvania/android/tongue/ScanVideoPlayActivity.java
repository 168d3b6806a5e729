/*
 * Plays a video whose url, name, id and atype come from the launching Intent. It streams the url
 * while the network check passes and also downloads a copy to app-private storage, and it falls
 * back to that copy when offline. ScheduleBen events from EventBus control a bottom popup: type 1
 * shows it without the play button, type 8 rebuilds it with the play button, and type 2 closes the
 * page. The popup's follow button asks the presenter for action 47 or 51 depending on atype.
 * netSuccess turns the reply into an Intent for TonGueWebActivity. The popupUtils field and the
 * isck flag are shared by the event handler, getpop and the popup's buttons.
 */
package com.elvania.android.tongue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.example.wordsearchlib.FileManager;
import com.google.gson.Gson;
import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.WordBean;
import com.elvania.android.bean.WordsBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.PopupUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;
import com.elvania.android.utils.ToastUtils;
import com.elvania.android.utils.Tools;
import com.elvania.android.utils.video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanVideoPlayActivity extends BaseMvpActivitys {
    /**
     * Filled by ScanVideoPlayActivity_ViewBinding with the view whose id comes from
     * androidx.camera.view.R.
     */
    @BindView(androidx.camera.view.R.id.video)

    video video_2;
    @BindView(R.id.constra)
    ConstraintLayout constra;
    /**
     * popupUtils holds the popup that getpop shows; the play and restart buttons dismiss it and
     * set it back to null.
     */
    private PopupUtils popupUtils,mpop;

    /**
     * Read from the Intent in setUpView: url is streamed and downloaded, name becomes the saved
     * file name plus ".mp4", and id and atype are sent to the presenter and passed on to the next
     * activity.
     */
    private String url,id,atype,name;
    /**
     * Decides whether getpop shows the play button: a type 1 event sets it to false and a type 8
     * event sets it to true.
     */
    private boolean isck=true;
    private WordBean bean;
    /**
     * Keeps the first row of the last successful action 47 reply.
     */
    private WordBean.RowsBean rowsBean;
    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }
    /**
     * Runs on the main thread because each branch touches views or finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPro(ScheduleBen bens) {
        //通知点播两秒弹窗
        if (bens.getType() == 1) {
            TimeUtils mime = new TimeUtils();
            mime.getTime();
            isck=false;
            getpop();
        }
        //通知关闭本页
        if (bens.getType()==2){
            finish();
        }
        //通知点播两秒弹窗
        if (bens.getType()==8){
            // getpop only shows a new popup while popupUtils is null, so any current popup is
            // dismissed first; otherwise the play-visible layout would never appear.
            if (popupUtils != null) {
                popupUtils.getDismiss();
                popupUtils = null;
            }
            isck=true;
            getpop();
        }
    }
    /**
     * Inflates a fresh layout on every call, but the layout is shown only when no popup is held;
     * the listeners are attached to the new layout either way.
     */
    private void getpop() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.layout_videopop, null);
        ImageView stop = view1.findViewById(com.google.android.material.R.id.stop);
        ImageView play = view1.findViewById(R.id.play);
        ImageView restart = view1.findViewById(R.id.restart);
        RelativeLayout follow_ray = view1.findViewById(R.id.gofollow);


        if (isck){
            play.setVisibility(View.VISIBLE);
        }else{
            play.setVisibility(View.GONE);
        }
        if (popupUtils == null) {
            // Dims the window before the popup appears; the play and restart buttons undo this
            // with getAlp.
            setAlp();
            popupUtils = new PopupUtils();
            popupUtils.getBottom(view1, constra);
        }
        stop.setOnClickListener(v -> {
            finish();
        });
        // Play resumes the current position through mediaInterface.start after setting the playing
        // state, while restart calls startVideo on the player instead.
        play.setOnClickListener(v ->{
            popupUtils.getDismiss();
            popupUtils = null;
            getAlp();
            video_2.onStatePlaying();
            video_2.mediaInterface.start();
        });
        restart.setOnClickListener(v -> {
            runOnUiThread(() -> {
                popupUtils.getDismiss();
                popupUtils = null;
                getAlp();
                video_2.startVideo();
            });
        });
        // Sends the user ID saved under "ID" plus this video's id and atype; atype "0" asks for
        // action 47 (a WordBean reply), and any other value asks for action 51 (a WordsBean
        // reply).
        follow_ray.setOnClickListener(v ->{
            String id = SharedPrefrenceUtils.getString(ScanVideoPlayActivity.this,"ID");
            if (atype.equals("0")){
                mPresenter.getData(47,id,this.id,atype);
            }else{
                mPresenter.getData(51,id,this.id,atype);
            }
        });


    }
    @Override
    public void setUpData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_scan_video_play;
    }

    @Override
    public void setUpView() {
        Window window = getWindow();
        //设置系统栏可见性
        // 确保window.setStatusBarColor()起作用。
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(com.mobile.auth.R.color.colorPrimaryDark));

        String internet = SharedPrefrenceUtils.getString(this, "internet");
        String internets = SharedPrefrenceUtils.getString(this, "internets");
        // Only on a connected non-WiFi link, and only once: after the first toast "internets" is
        // saved as "s", so later launches skip it; the toast also needs "internet" to be empty or
        // "allow".
        if (!NetCheckUtil.isWIFIConnection(this)
                && NetCheckUtil.checkNet(this)) {
            if (internets.isEmpty()) {
                if (internet.isEmpty() || internet.equals("allow")) {
                    SharedPrefrenceUtils.saveString(this, "internets", "s");
                    ToastUtils.show(this, R.string.移动网络);
                }
            }
        }
        Intent intent=getIntent();
        url=intent.getStringExtra("url");
        name=intent.getStringExtra("name");
        id=intent.getStringExtra("id");
        atype=intent.getStringExtra("atype");
        // downloadFile only enqueues its request, so startVideo runs at once and streams from the
        // url rather than waiting for the saved file.
        if (!url.isEmpty()){
            runOnUiThread(() -> {
                downloadFile(url);
                startVideo();
            });
        }
    }
    /**
     * 视频播放
     */
    public void startVideo() {
        // Builds the same directory and file name as downloadFile, so the offline branch finds
        // what the download saved; for example, name "unit/apple" gives "apple.mp4".
        FileManager fileManager = new FileManager();
        String dataPath = fileManager.getExternalStoragePrivateFilePath(this, "test");
        try {
            String path = Tools.isExistDir_html(dataPath);
            File file = new File(path, getNameFromUrl(name+".mp4"));
            String tmpPath = file.getPath();

            // When connected, the remote url is streamed; otherwise the saved file is played if it
            // exists, and if not, a network-error toast is shown.
            if (NetCheckUtil.checkNet(this)||NetCheckUtil.isMobileConnection(this)){
               runOnUiThread(() -> {
                   video_2.fullscreenButton.setVisibility(View.GONE);
                   video_2.tinyBackImageView.setVisibility(View.GONE);
                   video.TOOL_BAR_EXIST = false; // 关闭title栏
                   video_2.setUp(url, "");
                   video_2.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
                   video_2.startVideo();
                   // Reading a frame from a remote url goes over the network, so it runs on a
                   // worker thread and posts the bitmap back to the UI thread; if setDataSource or
                   // getFrameAtTime throws, the poster is set to null.
                   new Thread(() -> {
                   MediaMetadataRetriever mdr = new MediaMetadataRetriever();
                   Bitmap frame = null;
                   try {
                       mdr.setDataSource(url, new HashMap<>());

                       // api time unit is microsecond
                       frame = mdr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                   } catch (RuntimeException e) {
                       e.printStackTrace();
                   }
                   Bitmap bitmap = frame;
                   try {
                       mdr.release();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
                   runOnUiThread(() -> video_2.posterImageView.setImageBitmap(bitmap));
                   }).start();
               });
            }else{
                // The offline poster is read on the calling thread from the local file through
                // getBitmap.
                if (file.isFile()) {
                    Bitmap btp = getBitmap(tmpPath);
                    video_2.fullscreenButton.setVisibility(View.GONE);
                    video_2.tinyBackImageView.setVisibility(View.GONE);
                    video.TOOL_BAR_EXIST = false; // 关闭title栏
                    video_2.setUp(tmpPath, "");
                    video_2.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
                    video_2.posterImageView.setImageBitmap(btp);
                    video_2.startVideo();
                } else {
                    ToastUtils.show(this, R.string.网络异常);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Half alpha dims the whole activity while the popup is up; getAlp restores alpha 1. setAlp
     * adds FLAG_DIM_BEHIND and getAlp clears it.
     */
    public void setAlp() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    public void getAlp() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = 1f;
        getWindow().clearFlags(  WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(  lp);
    }
    private void downloadFile(String url){
        //1.创建OkHttpClient对象
        ConnectionPool connectionPool = new ConnectionPool(30, 60000, TimeUnit.MILLISECONDS);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        OkHttpClient mOkHttpClient = builder
                .readTimeout(2000, TimeUnit.MILLISECONDS)
                .writeTimeout(2000, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(2000, TimeUnit.MILLISECONDS)
                .build();
        //2.创建Request
        Request request = new Request.Builder().url(url).get().build();
        //3.创建Call 并请求
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;

                byte[] buf = new byte[4096];
                int len;
                FileOutputStream fos = null;
                FileManager fileManager = new FileManager();
                String dataPath = fileManager.getExternalStoragePrivateFilePath(ScanVideoPlayActivity.this, "test");
                // 存储目录
                String path = Tools.isExistDir_html(dataPath);
                //创建存储的文件
                try {
                    // Non-success responses are closed and nothing is written, so no previously
                    // saved copy is touched.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();//byte
                    //根据文件的名字去存储的文件夹下去设定查找文件
                    //下载文件
                    File file = new File(path, getNameFromUrl(name+".mp4"));
                    // Opens the file in overwrite mode, so each successful download replaces the
                    // copy from earlier runs.
                    fos = new FileOutputStream( file);
                    //文件下载
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    //成功
                } catch (Exception e) {
                    e.printStackTrace();
                    new File(path, getNameFromUrl(name+".mp4")).delete();
                } finally {
                    if (is != null) {

                        try {
                            is.close();
                        } catch (IOException e) {

                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        });
        //结束
    }
    // 取视频第一帧作为封面
    public Bitmap getBitmap(String path0) {
        // Runs on the calling thread; the time of 1 microsecond with OPTION_CLOSEST_SYNC yields
        // the sync frame nearest the start.
        MediaMetadataRetriever mdr = new MediaMetadataRetriever();
        mdr.setDataSource(path0);
        // api time unit is microsecond
        Bitmap frame = mdr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            mdr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frame;
    }
    // 从URL获取文件名称
    private String getNameFromUrl(String url) {
        //取最后一个/之后的部分
        url = url.substring(url.lastIndexOf("/") + 1);
        return url;
    }

    @Override
    public void netSuccess(int action, Object[] mObj) {
        // Action 47 succeeds only when resultCode is "0"; extras come from the first row, and
        // "ishaverecord" is "1", with the JSON and lastaudio added, only when lastaudio is
        // non-empty.
        if (action==47){
            WordBean bean = (WordBean) mObj[0];
            if(bean.getResultCode().equals("0")){
                rowsBean = bean.getRows().get(0);
                String abv = new Gson().toJson(bean);
                Intent intent = new Intent(this, TonGueWebActivity.class);
                intent.putExtra("name", rowsBean.getWord());
                intent.putExtra("Chinese", rowsBean.getContent());
                intent.putExtra("test", rowsBean.getResource());
                intent.putExtra("id", rowsBean.getId());
                intent.putExtra("symbol", rowsBean.getSymbol());
                intent.putExtra("collect", rowsBean.getLiked());
                intent.putExtra("atype", atype  + "");
                intent.putExtra("url", rowsBean.getVideo());
                // videoid carries the id this activity got from its own Intent, not the row id
                // sent under "id".
                intent.putExtra("videoid", String.valueOf(id));
                if (bean.getLastaudio().isEmpty())
                    intent.putExtra("ishaverecord", "0");
                else {
                    intent.putExtra("ishaverecord", "1");
                    intent.putExtra("json", abv);
                    intent.putExtra("lastaudio", bean.getLastaudio());
                }
                startActivity(intent);
            }else{
                ToastUtils.show(this,R.string.网络异常);
            }

        }
        // Action 51 reads rows as a single object, and symbol is sent as an empty string because
        // the sentence reply has no such field here.
        if (action == 51) {
            WordsBean bean = (WordsBean) mObj[0];

            if (bean.getResultCode().equals("0")) {
                WordsBean.RowsDTO rowsDTO = bean.getRows();
                String abv = new Gson().toJson(bean);
                Intent intent = new Intent(this, TonGueWebActivity.class);
                intent.putExtra("name", rowsDTO.getSentence());
                intent.putExtra("Chinese", rowsDTO.getChinese_content());
                intent.putExtra("test", rowsDTO.getAudio());
                intent.putExtra("id", rowsDTO.getId());
                intent.putExtra("symbol", "");
                intent.putExtra("collect", rowsDTO.getLiked());
                intent.putExtra("atype", atype + "");
                intent.putExtra("url", rowsDTO.getVideo());
                intent.putExtra("videoid", String.valueOf(id));
                // "1" goes with the JSON and lastaudio when the first last record has suggestion
                // results and a non-empty file path; otherwise "0" is sent.
                if (!(bean.getLastrecord()!=null && !bean.getLastrecord().isEmpty() && bean.getLastrecord().get(0).getTotalsuggest()!=null && bean.getLastrecord().get(0).getTotalsuggest().getResults()!=null && !bean.getLastrecord().get(0).getFilepath().isEmpty())){
                    intent.putExtra("ishaverecord", "0");
                }else{
                    intent.putExtra("ishaverecord", "1");
                    intent.putExtra("json", abv);
                    intent.putExtra("lastaudio",bean.getLastaudio() );
                }
                startActivity(intent);
            } else {
                ToastUtils.show(this,R.string.网络异常);
            }
        }
    }
    @Override
    protected void onPause() {
        video.goOnPlayOnPause();
        super.onPause();
    }
    //返回键
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, so a destroyed page no longer receives ScheduleBen
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds through ScanVideoPlayActivity_ViewBinding, which looks up the views in the
        // window's decor view.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

}
