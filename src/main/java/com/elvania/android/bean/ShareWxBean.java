/*
 * Holds a single boolean flag that is set at construction and read through isShare().
 */
package com.elvania.android.bean;

public class ShareWxBean {
    private boolean isShare;

    public ShareWxBean(boolean isShare) {
        this.isShare = isShare;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }
}
