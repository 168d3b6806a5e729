/*
 * Finds the photo view and close button of a PhotoAdapter.ViewHolder by id when constructed, and
 * nulls both on unbind. A second unbind throws IllegalStateException because target is cleared by
 * the first.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class PhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.ViewHolder target;

  public PhotoAdapter$ViewHolder_ViewBinding(PhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.close = null;
  }
}
