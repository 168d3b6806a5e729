package com.elvania.android.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegexUtil {

    /** Mainland mobile number: 11 digits, "1" then 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }
}
