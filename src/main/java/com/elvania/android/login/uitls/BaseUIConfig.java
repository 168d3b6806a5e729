package com.elvania.android.login.uitls;

import android.app.Activity;
import android.content.Context;

import com.elvania.android.utils.SharedPrefrenceUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-key login page configurations: holds the hosting activity and the auth helper,
 * and offers the subclasses the login state and the ways out of the login screen.
 */
public abstract class BaseUIConfig {

    /** init type of {@link CustomXmlConfig}, the page with the app's own xml layout. */
    public static final int TYPE_CUSTOM_XML = 0;

    protected Activity mActivity;
    protected Context mContext;
    protected PhoneNumberAuthHelper mAuthHelper;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * @param type {@link #TYPE_CUSTOM_XML} (the only page configuration of the app)
     */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        if (type == TYPE_CUSTOM_XML) {
            return new CustomXmlConfig(activity, authHelper);
        }
        throw new IllegalArgumentException("unknown login page type " + type);
    }

    /** Registers the page layout and its UI settings with the auth helper. */
    public abstract void configAuthPage(Context context);

    /**
     * @return the "firstlogin" preference: "no" while the user has not logged in yet (or was
     *         logged out), "yes" afterwards, "" when never written
     */
    public String getFirst() {
        return SharedPrefrenceUtils.getString(mActivity, "firstlogin");
    }

    /** Leaves the login screen for the app screen it was opened from. */
    public void getHome() {
        mActivity.finish();
    }

    /**
     * Closes the login screen after the regular login screen has been started, without an exit
     * animation, as OnKeyLoginActivity itself hands over to AuthActivity.
     */
    public void getFinish() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }
}
