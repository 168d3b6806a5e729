/*
 * Callback that receives a single int type code from whoever calls it.
 */
package com.elvania.android.interfaces;

public interface DataListener {
    void dataType(int type);
}
