package com.elvania.android.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.elvania.android.model.ICommonModel;
import com.elvania.android.presenter.CommonPresenter;
import com.elvania.android.view.ICommonView;

/**
 * Fragment counterpart of BaseMvpActivitys. The presenter is built in onCreate, so it exists
 * before the view and before any EventBus event a subclass registered for in its onCreate. The
 * view is inflated from setLayout(), bound with ButterKnife, then initView and initData run.
 */
public abstract class BaseMvpFragment<M extends ICommonModel> extends BaseFragment implements ICommonView {
    public CommonPresenter mPresenter;
    /**
     * 获取M层数据
     */
    private M mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化p层的数据
        mModel = setModel();
        //初始化mvp各个层和视图
        mPresenter = new CommonPresenter(this, mModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        //绑定黄油刀
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * 获取M层数据
     */
    public abstract M setModel();

    /**
     * 提供加载布局的方法
     */
    public abstract int setLayout();

    /**
     * 基类实例化
     */
    public abstract void initView();

    /**
     * 在其中连接解析数据
     */
    public abstract void initData();

    @Override
    public void onSuccess(int what, Object[] args) {
        //请求成功
        netSuccess(what, args);
    }

    @Override
    public void onFailed(int what, Throwable t) {
        //网络请求错误信息
        showLog("net work error: " + what + "error content" + (t != null && !TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : "不明错误类型"));
        //子类进行下一步处理
        netFailed(what, t);
    }

    /**
     * 成功返回
     */
    public abstract void netSuccess(int what, Object[] args);

    /**
     * 失败返回
     */
    public void netFailed(int what, Throwable t) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //将p层的回调置空
        mPresenter.clear();
    }
}
