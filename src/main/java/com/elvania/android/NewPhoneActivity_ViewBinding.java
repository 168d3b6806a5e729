/*
 * Connects each @BindView field of NewPhoneActivity to its view and later drops those references.
 * The constructors look up every id under a root view and store it in the matching field, and
 * unbind nulls the same fields, once only.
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

public class NewPhoneActivity_ViewBinding implements Unbinder {
  private NewPhoneActivity target;

  public NewPhoneActivity_ViewBinding(NewPhoneActivity target) {
    // With no explicit root, lookups run against the activity window's decor view, so the layout
    // must already be in place or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NewPhoneActivity_ViewBinding(NewPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is absent or the view is not of
    // the given class, so a layout change that drops or retypes one of these views fails here at
    // binding rather than at first use.
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.relas = Utils.findRequiredViewAsType(source, R.id.relas, "field 'relas'", RelativeLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.gainCode = Utils.findRequiredViewAsType(source, R.id.gain_code, "field 'gainCode'", TextView.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.step, "field 'step'", TextView.class);
    target.newPhone = Utils.findRequiredViewAsType(source, R.id.new_phone, "field 'newPhone'", RelativeLayout.class);
    target.newStep = Utils.findRequiredViewAsType(source, R.id.new_step, "field 'newStep'", TextView.class);
    target.newPhones = Utils.findRequiredViewAsType(source, R.id.new_phones, "field 'newPhones'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPhoneActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of a field,
    // such as from a listener, meets null.
    target.retu = null;
    target.relas = null;
    target.phone = null;
    target.code = null;
    target.rela = null;
    target.gainCode = null;
    target.constras = null;
    target.step = null;
    target.newPhone = null;
    target.newStep = null;
    target.newPhones = null;
    target.title = null;
  }
}
