/*
 * Binds ConiVipActivity's views. The two-argument constructor finds eight required views by id in
 * a root view and stores each in the target field of the same name, including an EditText for name
 * and a ConstraintLayout for constra. The one-argument constructor uses the activity window's
 * decor view. unbind clears the target reference first and then nulls all eight fields.
 */
package com.elvania.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class ConiVipActivity_ViewBinding implements Unbinder {
  private ConiVipActivity target;

  @UiThread
  public ConiVipActivity_ViewBinding(ConiVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConiVipActivity_ViewBinding(ConiVipActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, so the activity's
    // layout must hold every one of these ids.
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", RelativeLayout.class);
    target.convert = Utils.findRequiredViewAsType(source, R.id.convert, "field 'convert'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.excode = Utils.findRequiredViewAsType(source, R.id.excode, "field 'excode'", RelativeLayout.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConiVipActivity target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retu = null;
    target.rela = null;
    target.name = null;
    target.line = null;
    target.convert = null;
    target.hint = null;
    target.excode = null;
    target.constra = null;
  }
}
