/*
 * MVP base activity with a launch hook. onCreate calls launch, then the BaseActivity setup, then
 * builds a CommonPresenter from the subclass model. Unlike BaseMvpActivitys, it sets no layout and
 * binds no views. It also does not register with ActivityCollector or call setUpView and
 * setUpData, so those abstract methods are left for subclasses to call. Duplicate-launch checks,
 * callback forwarding to netSuccess and netFailed, and onDestroy cleanup work the same way as in
 * BaseMvpActivitys.
 */
package com.elvania.android.base;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elvania.android.model.ICommonModel;
import com.elvania.android.presenter.CommonPresenter;
import com.elvania.android.utils.ActivityCollector;
import com.elvania.android.utils.LogUtils;
import com.elvania.android.view.ICommonView;

public abstract class BaseMvpMainActivitys<M extends ICommonModel> extends BaseActivity implements ICommonView {
    public CommonPresenter mPresenter;
    /**
     * 获取M层数据
     */
    private M mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.i("=======", " base -onCrea 1");
        // Runs before super.onCreate, so the font swap has not happened yet and mPresenter is
        // still null inside launch.
        launch();
        LogUtils.i("=======", " base -onCrea 2");
        super.onCreate(savedInstanceState);
        LogUtils.i("=======", " base -onCrea 3");
        //初始化p层的数据
        mModel = setModel();

        //初始化mvp各个层和视图
        mPresenter = new CommonPresenter(this, mModel);

    }


    public abstract void launch();


    /**
     * 提供加载布局的方法
     *
     * @return
     */
    public abstract int setLayoutId();

    /**
     * 获取M层数据
     *
     * @return
     */
    public abstract M setModel();

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Blocked launches are dropped without notice.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }


    /**
     * 在其中连接解析数据
     */
    public abstract void setUpData();

    /**
     * 基类实例化
     */
    public abstract void setUpView();

    private String mActivityJumpTag;  //跳转标识
    private long mClickTime; //点击时间

    /**
     * 定义时间间隔判断，防止重复点击启动Activity
     *
     * @param intent 意图
     * @return true 可以跳转
     */
    protected boolean checkDoubleClick(Intent intent) {
        boolean flag = true;//默认可跳
        ComponentName componentName = intent.getComponent();
        //确定判断进行跳转的条件
        String jumpTag;
        // An intent with neither a component nor an action is always allowed and leaves the stored
        // tag and time unchanged.
        if (componentName != null) {
            jumpTag = intent.getComponent().getClassName();
        } else if (intent.getAction() == null) {
            return flag;
        } else {
            jumpTag = intent.getAction();
        }
        // Example: the same action at 5,000 then 5,400 gives 5,000 >= 4,900, so it is blocked; at
        // 5,600 it gives 5,000 >= 5,100, false, so it is allowed.
        if (jumpTag.equals(mActivityJumpTag) && mClickTime >= SystemClock.uptimeMillis() - 500) {  // 判断跳转意图.跳转时间
            flag = false;//不可跳转
        }
        // Also updated when blocked, so steady rapid taps stay blocked.
        mActivityJumpTag = jumpTag;
        mClickTime = SystemClock.uptimeMillis();
        return flag;
    }

    @Override
    public void onSuccess(int what, Object[] args) {
        //请求成功
        netSuccess(what, args);
    }

    /**
     * 请求失败的
     *
     * @param what 请求的what 类型
     * @param t    请求错误回调的Throwable
     */
    @Override
    public void onFailed(int what, Throwable t) {
        //网络请求错误信息
        showLog("net work error: " + what + "error content" + (t != null && !TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : "不明错误类型"));
        //子类进行下一步处理
        netFailed(what, t);
    }


    /**
     * 子类进行吐司覆写
     * 成功返回
     *
     * @param what
     * @param args
     */
    public abstract void netSuccess(int what, Object[] args);

    /**
     * 失败返回
     *
     * @param what
     */
    public void netFailed(int what, Throwable t) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Called on every destroy, although onCreate here adds nothing to the collector; the
        // presenter is cleared after the framework teardown.
        ActivityCollector.getManager().finishActivity(this);
        super.onDestroy();
        //将p层的回调置空
        mPresenter.clear();
    }
}
