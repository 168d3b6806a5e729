/*
 * Looks up each view of EffortsFragment's layout by id and assigns it to the matching field, then
 * nulls those fields on unbind; findRequiredViewAsType throws, naming the field, when a view is
 * missing or of another type.
 */
package com.elvania.android.all;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class EffortsFragment_ViewBinding implements Unbinder {
  private EffortsFragment target;

  public EffortsFragment_ViewBinding(EffortsFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    EffortsFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the old views be freed once the fragment's view is gone.
    target.recyclerview = null;
    target.text = null;
    target.constra = null;
    target.tishi = null;
    target.scrollview = null;
  }
}
