package com.elvania.android.presenter;

import com.elvania.android.model.ICommonModel;
import com.elvania.android.view.ICommonView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Passes a request code and its arguments to the model and the model's results back to the view.
 * The subscriptions of running requests are kept until clear() disposes them.
 */
public class CommonPresenter implements ICommonPresenter {

    private ICommonView view;
    private final ICommonModel model;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CommonPresenter(ICommonView view, ICommonModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void getData(int code, Object... value) {
        model.getData(this, code, value);
    }

    @Override
    public void addObserver(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onSuccess(int what, Object... args) {
        // After clear() the view is gone, so late results are dropped.
        if (view != null) {
            view.onSuccess(what, args);
        }
    }

    @Override
    public void onFailed(int what, Throwable t) {
        if (view != null) {
            view.onFailed(what, t);
        }
    }

    /**
     * Disposes every pending request and drops the view.
     */
    public void clear() {
        disposables.clear();
        view = null;
    }
}
