/*
 * Binds and clears the two view fields of an age-select row holder: the constructor finds each
 * required view by id in the source view and stores it on the holder, and unbind() nulls them
 * again.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class AgeSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AgeSelectAdapter.ViewHolder target;

  public AgeSelectAdapter$ViewHolder_ViewBinding(AgeSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AgeSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind() call fail at the check above.
    this.target = null;

    target.age = null;
    target.rela = null;
  }
}
