/*
 * Looks up the image view of a StartAdapter row holder in the row layout and stores it on the
 * holder, then clears it again on unbind.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class StartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StartAdapter.ViewHolder target;

  @UiThread
  public StartAdapter$ViewHolder_ViewBinding(StartAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img_start = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'img_start'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_start = null;
  }
}
