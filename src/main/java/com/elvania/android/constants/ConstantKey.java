package com.elvania.android.constants;

/**
 * Preference keys (SharedPrefrenceUtils) shared by several screens.
 */
public class ConstantKey {

    /** true once the user agreed to the privacy terms on the start screen. */
    public static final String PRIV_AGREE = "PRIV_AGREE";

    /** true once the follow-reading guide has been shown. */
    public static final String GUIDE_FITST = "GUIDE_FITST";
}
