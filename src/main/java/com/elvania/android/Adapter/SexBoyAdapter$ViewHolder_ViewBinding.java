/*
 * Finds the head image and selection icon of a SexBoyAdapter.ViewHolder by id, failing at once if
 * either is missing or is not an ImageView. unbind nulls target before the fields, so a second
 * call throws IllegalStateException.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class SexBoyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SexBoyAdapter.ViewHolder target;

  public SexBoyAdapter$ViewHolder_ViewBinding(SexBoyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SexBoyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.icon = null;
  }
}
