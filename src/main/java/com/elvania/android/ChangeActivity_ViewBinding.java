/*
 * Binds the eight view fields of ChangeActivity to views in its layout by id, and nulls them again
 * on unbind. The one-argument constructor takes the window's decor view as the root, so the
 * content view must already be set. Each lookup uses Utils.findRequiredViewAsType, which fails if
 * the id is absent or the view is not of the stated class. unbind clears the stored target first,
 * so a second call throws IllegalStateException.
 */
package com.elvania.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  public ChangeActivity_ViewBinding(ChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeActivity_ViewBinding(ChangeActivity target, View source) {
    this.target = target;

    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.relas = Utils.findRequiredViewAsType(source, R.id.relas, "field 'relas'", RelativeLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.gainCode = Utils.findRequiredViewAsType(source, R.id.gain_code, "field 'gainCode'", TextView.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.step, "field 'step'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code in ChangeActivity that runs after this, such as a countdown tick that reads gainCode,
    // sees null fields.
    target.retu = null;
    target.relas = null;
    target.phone = null;
    target.code = null;
    target.rela = null;
    target.gainCode = null;
    target.constras = null;
    target.step = null;
  }
}
