/*
 * Item-click callback that gets the clicked position plus any number of values of type T.
 */
package com.elvania.android.interfaces;

public interface OnRecyclerItemClick<T> {
    void onItemClick(int position, T... datas);
}
