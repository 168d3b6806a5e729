/*
 * Links a TonGueItemAdapter.ViewHolder to five views of its inflated group row, and later clears
 * those links. The constructor fetches each required view by id and checks its class, failing if
 * one is missing. `unbind` sets the five fields to null and throws if it is called a second time.
 */
package com.elvania.android.tongue;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TonGueItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TonGueItemAdapter.ViewHolder target;

  @UiThread
  public TonGueItemAdapter$ViewHolder_ViewBinding(TonGueItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // The `text` id comes from the library R imported here, while the other four ids use the app's
    // R, so the group row layout must use that library id.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.zoom = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.zoom, "field 'zoom'", ImageView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.relative = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.relative, "field 'relative'", RelativeLayout.class);
    target.relativelayout = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TonGueItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.zoom = null;
    target.recycleview = null;
    target.relative = null;
    target.relativelayout = null;
  }
}
