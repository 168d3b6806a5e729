/*
 * Presenter contract: getData takes a request code plus any number of typed arguments, and
 * addObserver receives RxJava Disposables.
 */
package com.elvania.android.presenter;

import com.elvania.android.view.ICommonView;

import io.reactivex.disposables.Disposable;

public interface ICommonPresenter<P> extends ICommonView {
    void getData(int code, P... value);
    public void addObserver(Disposable disposable);
}
