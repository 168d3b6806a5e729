/*
 * Finds MainActivity's SurfaceView, RelativeLayout and TextView by id and stores them in its
 * fields. unbind clears those fields and the target, so each binding can be released only once. A
 * missing id or wrong view type throws at bind time.
 */
package com.elvania.android;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the search root.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.svStart = Utils.findRequiredViewAsType(source, R.id.sv_start, "field 'svStart'", SurfaceView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svStart = null;
    target.relative = null;
    target.text = null;
  }
}
