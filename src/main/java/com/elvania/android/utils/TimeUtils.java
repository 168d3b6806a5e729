package com.elvania.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current local time as text.
 */
public class TimeUtils {

    /**
     * @return now as "yyyy-MM-dd HH:mm:ss", e.g. "2021-08-20 21:01:23"
     */
    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
