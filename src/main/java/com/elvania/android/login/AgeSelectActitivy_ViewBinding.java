/*
 * Binds the six @BindView fields of AgeSelectActitivy to the views with matching ids, and nulls
 * them again on unbind.
 */
package com.elvania.android.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class AgeSelectActitivy_ViewBinding implements Unbinder {
  private AgeSelectActitivy target;

  public AgeSelectActitivy_ViewBinding(AgeSelectActitivy target) {
    // Searches under the window's decor view, so the activity's layout has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AgeSelectActitivy_ViewBinding(AgeSelectActitivy target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // of another type.
    target.age_recyclerview = Utils.findRequiredViewAsType(source, R.id.age_recyclerview, "field 'age_recyclerview'", RecyclerView.class);
    target.girl_recyclerview = Utils.findRequiredViewAsType(source, R.id.girl_recyclerview, "field 'girl_recyclerview'", RecyclerView.class);
    target.boy_recyclerview = Utils.findRequiredViewAsType(source, R.id.boy_recyclerview, "field 'boy_recyclerview'", RecyclerView.class);
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", RelativeLayout.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
  }

  @Override
  public void unbind() {
    AgeSelectActitivy target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.age_recyclerview = null;
    target.girl_recyclerview = null;
    target.boy_recyclerview = null;
    target.retu = null;
    target.skip = null;
    target.upload = null;
  }
}
