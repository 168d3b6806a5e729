/*
 * Connects FollowFragment's four view fields to views found by id in the given root view and
 * clears them again in unbind. The constructor must run before the fragment touches those fields.
 */
package com.elvania.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; a missing
    // view throws, naming the field in the message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of acting twice.
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment does not keep the old view tree
    // alive.
    target.recyclerview = null;
    target.text = null;
    target.line = null;
    target.constras = null;
  }
}
