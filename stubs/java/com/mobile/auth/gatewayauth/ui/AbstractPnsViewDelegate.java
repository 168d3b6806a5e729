package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/*
 * Stand-in for ui.AbstractPnsViewDelegate of the Aliyun one-key login SDK
 * (com.mobile.auth.gatewayauth): the callback for the custom layout of the auth page. The stand-in
 * PhoneNumberAuthHelper builds no auth page, so no view is ever attached to a delegate.
 */
public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    /** Looks the id up in the auth page's custom view; there is none in this stand-in. */
    public View findViewById(int id) {
        return null;
    }
}
