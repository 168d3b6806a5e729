/*
 * Common contract: every model sends a numbered request for a presenter.
 */
package com.elvania.android.model;

import com.elvania.android.presenter.ICommonPresenter;

public interface ICommonModel<T> {

    void getData(ICommonPresenter iCommPresenter, int requestType, T... objects);
}
