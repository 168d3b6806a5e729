/*
 * Looks up the text view and container of a VersionsAdapter row and stores them on the holder.
 * Either lookup throws if its view is missing from the row. unbind nulls the stored target first,
 * so calling it twice throws, then clears both fields.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VersionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VersionsAdapter.ViewHolder target;

  @UiThread
  public VersionsAdapter$ViewHolder_ViewBinding(VersionsAdapter.ViewHolder target, View source) {
    // Keeps the holder so unbind can clear the same fields later.
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.relative = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.relative, "field 'relative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.relative = null;
  }
}
