/*
 * Binds the six view fields of AmentNameActivity to views found by id, and clears them on unbind.
 * Each lookup goes through Utils.findRequiredViewAsType, so a missing id or a view of another
 * class fails while the binding is built. The one-argument constructor uses the window's decor
 * view as the root. Because unbind clears the stored target, a second call throws
 * IllegalStateException.
 */
package com.elvania.android;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class AmentNameActivity_ViewBinding implements Unbinder {
  private AmentNameActivity target;

  public AmentNameActivity_ViewBinding(AmentNameActivity target) {
    // The activity's content view must already be set, since the decor view is searched for every
    // id below.
    this(target, target.getWindow().getDecorView());
  }

  public AmentNameActivity_ViewBinding(AmentNameActivity target, View source) {
    this.target = target;

    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", RelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
  }

  @Override
  public void unbind() {
    AmentNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the save and back listeners in AmentNameActivity would find null fields if they
    // ran.
    target.retu = null;
    target.rela = null;
    target.clear = null;
    target.line = null;
    target.save = null;
    target.name = null;
  }
}
