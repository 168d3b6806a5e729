package com.elvania.android.bean;

/**
 * Reply of request 52 (api/walk/wallDetail): the entries of a scanned wall chart, in the same
 * shape as the spoken-English page of request 48.
 */
public class GuaTuBean extends TonGueScanBean {
}
