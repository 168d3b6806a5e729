/*
 * Model that takes the shared NetManger instance when built, but getData has no body, so every
 * call returns without sending a request.
 */
package com.elvania.android.model;

import com.elvania.android.presenter.ICommonPresenter;
import com.elvania.android.utils.NetManger;

public class StoreModel implements ICommonModel {

    private NetManger netManger;


    public StoreModel() {
        this.netManger = NetManger.getInstance();
    }

    @Override
    public void getData(ICommonPresenter iCommPresenter, int requestType, Object... objects) {

    }
}
