/*
 * Fills ThemeActivity's six @BindView fields from its layout and clears them on unbind. The
 * one-argument constructor searches the activity's window decor view. findRequiredViewAsType fails
 * if any id is missing or has another type, naming the field in its message.
 */
package com.elvania.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  public ThemeActivity_ViewBinding(ThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
    this.target = target;

    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
  }

  /**
   * Works once: it nulls target first so a second call throws IllegalStateException, then sets all
   * six view fields to null.
   */
  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retu = null;
    target.title = null;
    target.recyclerview = null;
    target.text = null;
    target.line = null;
    target.constras = null;
  }
}
