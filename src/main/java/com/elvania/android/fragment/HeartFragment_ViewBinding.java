/*
 * Connects HeartFragment's twelve view fields (layouts, text, images and a RecyclerView) to views
 * found by id in one root view, and clears them all in unbind. Binding must happen before the
 * fragment uses any of these fields, and unbind may run only once per binding.
 */
package com.elvania.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class HeartFragment_ViewBinding implements Unbinder {
  private HeartFragment target;

  /**
   * Each findRequiredViewAsType call finds the view by id inside source and casts it to the class
   * given; if a view is missing, construction fails and the message names the field, so the layout
   * must contain all twelve ids.
   */
  public HeartFragment_ViewBinding(HeartFragment target, View source) {
    this.target = target;

    target.unlogin = Utils.findRequiredViewAsType(source, R.id.unlogin, "field 'unlogin'", ConstraintLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", ConstraintLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", ConstraintLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.heartSet = Utils.findRequiredViewAsType(source, R.id.heart_set, "field 'heartSet'", ImageView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    target.goHeart = Utils.findRequiredViewAsType(source, R.id.go_heart, "field 'goHeart'", LinearLayout.class);
    target.tryOut = Utils.findRequiredViewAsType(source, R.id.try_out, "field 'tryOut'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading target then setting it to null makes a second unbind call throw
    // IllegalStateException instead of clearing the fields again.
    HeartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the fragment's references to the old views, so after
    // unbind those fields must not be used until a new binding is made.
    target.unlogin = null;
    target.login = null;
    target.text = null;
    target.rela = null;
    target.recyclerview = null;
    target.constras = null;
    target.age = null;
    target.linear = null;
    target.heartSet = null;
    target.textNum = null;
    target.goHeart = null;
    target.tryOut = null;
  }
}
