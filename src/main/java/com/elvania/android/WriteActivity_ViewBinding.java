/*
 * Finds seventeen views of a WriteActivity by id and assigns them to its fields, and unbind sets
 * them back to null. The one-argument constructor searches the activity window's decor view, so it
 * has to run after the content view is set, or the lookups throw. Most ids come from the app's R,
 * text2 and line1 come from butterknife.R, and off comes from com.mobile.auth.R.
 */
package com.elvania.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class WriteActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a repeated unbind is rejected through this check.
   */
  private WriteActivity target;

  public WriteActivity_ViewBinding(WriteActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class throws at once, and the quoted field name identifies
   * which lookup failed.
   */
  public WriteActivity_ViewBinding(WriteActivity target, View source) {
    this.target = target;

    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.writes = Utils.findRequiredViewAsType(source, R.id.writes, "field 'writes'", TextView.class);
    // write and constra1 are cast to ConstraintLayout, so the layout must use that class for these
    // ids.
    target.write = Utils.findRequiredViewAsType(source, R.id.write, "field 'write'", ConstraintLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, butterknife.R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, butterknife.R.id.line1, "field 'line1'", ConstraintLayout.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", ImageView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    // off's id is read from com.mobile.auth.R and must match a view in the activity's layout.
    target.off = Utils.findRequiredViewAsType(source, com.mobile.auth.R.id.off, "field 'off'", LinearLayout.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
    target.constra1 = Utils.findRequiredViewAsType(source, R.id.constra1, "field 'constra1'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WriteActivity target = this.target;
    // A second unbind throws instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views once the binding is
    // released.
    target.retu = null;
    target.rela = null;
    target.img = null;
    target.writes = null;
    target.write = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.line = null;
    target.text4 = null;
    target.line1 = null;
    target.constra = null;
    target.sure = null;
    target.des = null;
    target.off = null;
    target.constras = null;
    target.constra1 = null;
  }
}
