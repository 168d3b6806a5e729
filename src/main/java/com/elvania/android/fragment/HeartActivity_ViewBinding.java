/*
 * Binds the views of a HeartActivity layout to the activity's fields and later clears them,
 * following ButterKnife's Unbinder contract. A constructor looks up each required view by id under
 * a root view and assigns it to the matching field. unbind() nulls all of those fields once and
 * refuses a second call.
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

public class HeartActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(), which sets it to null so that a repeated unbind can be detected.
   */
  private HeartActivity target;

  /**
   * Uses the activity window's decor view as the root, so every id is searched across the whole
   * window content.
   */
  public HeartActivity_ViewBinding(HeartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the id is missing or the view has a different class,
   * so the layout must contain all thirteen views. The ids come from three different R classes,
   * and each must resolve to a view in this layout.
   */
  public HeartActivity_ViewBinding(HeartActivity target, View source) {
    this.target = target;

    target.unlogin = Utils.findRequiredViewAsType(source, R.id.unlogin, "field 'unlogin'", ConstraintLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", ConstraintLayout.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", ConstraintLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.linear, "field 'linear'", LinearLayout.class);
    target.heartSet = Utils.findRequiredViewAsType(source, R.id.heart_set, "field 'heartSet'", ImageView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    target.goHeart = Utils.findRequiredViewAsType(source, R.id.go_heart, "field 'goHeart'", LinearLayout.class);
    target.tryOut = Utils.findRequiredViewAsType(source, R.id.try_out, "field 'tryOut'", ImageView.class);
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are reset, so a
    // second call hits the null check and throws.
    HeartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.retu = null;
  }
}
