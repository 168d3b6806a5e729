/*
 * Connects a TonGueAdapter.ViewHolder to ten views of one inflated row, and later clears those
 * links. The constructor looks up each view in `source` by id, checks its class and stores it in
 * the holder's field. `unbind` sets every one of those fields back to null, and it works only once
 * per binding.
 */
package com.elvania.android.tongue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class TonGueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TonGueAdapter.ViewHolder target;

  @UiThread
  public TonGueAdapter$ViewHolder_ViewBinding(TonGueAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from `source` or the view has another class, so the
    // row layout must hold all ten ids. The quoted field name appears only in that error message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.chinese_text = Utils.findRequiredViewAsType(source, R.id.chinese_text, "field 'chinese_text'", TextView.class);
    target.shifan = Utils.findRequiredViewAsType(source, R.id.shifan, "field 'shifan'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, androidx.camera.view.R.id.video, "field 'video'", ImageView.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", RelativeLayout.class);
    target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TonGueAdapter.ViewHolder target = this.target;
    // A second `unbind` fails here, because the first call already cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.text = null;
    target.chinese_text = null;
    target.shifan = null;
    target.video = null;
    target.constra = null;
    target.read = null;
    target.play = null;
    target.liner = null;
    target.order = null;
  }
}
