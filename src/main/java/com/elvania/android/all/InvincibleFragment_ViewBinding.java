/*
 * Binds five views of an InvincibleFragment from a given root view into the fragment's fields, and
 * clears them again on unbind. The constructor looks up each id under the root and casts it to the
 * field's type. unbind drops the stored target before nulling the fields, so the bindings can be
 * cleared only once.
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

public class InvincibleFragment_ViewBinding implements Unbinder {
  private InvincibleFragment target;

  public InvincibleFragment_ViewBinding(InvincibleFragment target, View source) {
    this.target = target;

    // Each lookup is the "required" Butter Knife form, so a missing id or a view of another type
    // throws at construction, and the quoted field name appears in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    InvincibleFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.text = null;
    target.constra = null;
    target.tishi = null;
    target.scrollview = null;
  }
}
