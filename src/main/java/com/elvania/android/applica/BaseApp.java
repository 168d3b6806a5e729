/*
 * Sets up the application when the process starts. It stores itself and the app context in
 * statics, counts started activities, pre-initialises analytics and opens the "MyDb" greenDAO
 * database. It also registers a foreground and background listener. When the app goes to the
 * background, the listener writes the current time into the StartBean JSON stored under "time" and
 * posts ScheduleBen(3). When the app returns after at least five minutes, it writes the new time
 * into the same bean.
 */
package com.elvania.android.applica;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.example.correct.DaoMaster;
import com.example.correct.DaoSession;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.StartBean;
import com.elvania.android.utils.AppFrontBackHelper;
import com.elvania.android.utils.LogUtils;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.elvania.android.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseApp extends Application {
    /**
     * Set in onCreate, so getInstance returns null only before the application has been created.
     */
    private static BaseApp sInstance;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private static Context mContext;

    /**
     * Number of activities started but not yet stopped; isForegroundMethod treats any value above
     * zero as foreground.
     */
    public static int mCount = 0;

    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the listeners are registered, since their callbacks read getInstance for
        // preferences access.
        mContext = getApplicationContext();
        sInstance = this;
        //判断app是否在后台
        initActivity();

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", AnalyticsConfig.getChannel(this));
        //初始化数据库
        setDatabase();

        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            // time is stamped in onBack and currentTime in onFront; onFront compares the two.
            private   String currentTime;
            private   String time;

            @Override
            public void onFront() {
                //应用切到前台
                //重新获得开始时间
                currentTime =  new TimeUtils().getTime();
                // Both times are parsed with minute precision, so seconds are ignored. Any
                // exception is swallowed by the empty catch, and the stored bean then stays
                // unchanged.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");                //将当前时间的时间戳使用sdf转换一下
                try {
                    long transTime = sdf.parse(time).getTime();
                    long currTIme = sdf.parse(currentTime).getTime();
                    long diffTime = currTIme - transTime;
                    // 300 * 1000 ms is five minutes: leaving at 10:00 and returning at 10:05 gives
                    // 300000 and updates the bean, while returning at 10:04 does not.
                    if (diffTime >= 300 * 1000) {

                        String time =  new TimeUtils().getTime();
                        //记录重新开始时间
                        String s=SharedPrefrenceUtils.getString(BaseApp.getInstance(),"time");
                          StartBean bean=new Gson().fromJson(s,StartBean.class);
                          bean.setOverTime(time);
                          bean.setLogTime(time);
                        String sr=new Gson().toJson(bean);
                        SharedPrefrenceUtils.saveString(BaseApp.getInstance(),"time",sr);
                    }
                } catch (Exception e) {}

            }

            @Override
            public void onBack() {
                time = new TimeUtils().getTime();
               String s= SharedPrefrenceUtils.getString(BaseApp.getInstance(),"time");
              // The bean is updated and the event posted only when a StartBean is already stored
              // under "time".
              if (!s.isEmpty()){
               StartBean bean=new Gson().fromJson(s,StartBean.class);
               bean.setOverTime(time);
               bean.setLogTime(time);
               String s1=new Gson().toJson(bean);
               SharedPrefrenceUtils.saveString(BaseApp.getInstance(),"time",s1);
               EventBus.getDefault().post(new ScheduleBen(3));
              }

            }

        });

    }

    /**
     * Started increments and stopped decrements the count. When one activity of the app opens
     * another, the new one starts before the old one stops, so the count stays above zero during
     * the switch.
     */
    public   void initActivity(){
        ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}

            @Override
            public void onActivityStarted(Activity activity) {
                mCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtils.i("wwwwwwwwwwwwww", activity.toString() + "类名 onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtils.i("wwwwwwwwwwwwww", activity.toString() + "类名 onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        };
        BaseApp.this.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
    public void logStr(String str){
        LogUtils.i("notity====",str +" ");
    }
    /**
     * Scans up to 100 running tasks and brings the first one whose top activity belongs to this
     * package to the front.
     */
    public static void setTopApp(Context mContext){
        //获取ActivityManager
        ActivityManager mAm = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的task
        List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            //找到当前应用的task，并启动task的界面
            if (rti.topActivity.getPackageName().equals(mContext.getPackageName())) {
                mAm.moveTaskToFront(rti.id,0);
                break;
            }
        }
    }


    /**
     * 设置greenDao
     */
    private void setDatabase() {

        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored rows do not survive an upgrade. getWritableDatabase opens or creates the file
        // right away during startup.
        mHelper = new DaoMaster.DevOpenHelper(this, "MyDb", null);
        SQLiteDatabase db = mHelper.getWritableDatabase();

        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }


    public static BaseApp getInstance() {
        return sInstance;
    }

    /**
     * One session, created in onCreate, is shared by every caller.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }


    public static Context getContext() {
        return mContext;
    }


    public static boolean isForegroundMethod(){
        // True while at least one activity is between onStart and onStop.
        return mCount>0 ? true:false;

    }
}
