/*
 * Binds and unbinds VipActivity's view fields. Each constructor looks up every view by its
 * resource ID under a root view and stores it in the matching field, and unbind sets them all back
 * to null. The one-argument constructor uses the activity window's decor view as the root, so it
 * must run after the layout is set.
 */
package com.elvania.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the ID is missing from source
    // or the view has another type. A layout mismatch therefore shows up at bind time.
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    // The field titles is bound to R.id.title, so the field name and the ID differ here.
    target.titles = Utils.findRequiredViewAsType(source, R.id.title, "field 'titles'", TextView.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.load, "field 'load'", ImageView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so the binding
    // holds no activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retu = null;
    target.rela = null;
    target.coin = null;
    target.web = null;
    target.titles = null;
    target.constra = null;
    target.load = null;
    target.line = null;
  }
}
