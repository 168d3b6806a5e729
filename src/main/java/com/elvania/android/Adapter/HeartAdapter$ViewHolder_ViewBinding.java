/*
 * Connects the seven views of a HeartAdapter row to its holder's fields and clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by name and runs its constructor.
 * unbind drops the holder reference and nulls each field.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class HeartAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder. Set to null on unbind, so a second unbind can be detected.
   */
  private HeartAdapter.ViewHolder target;

  @UiThread
  public HeartAdapter$ViewHolder_ViewBinding(HeartAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each call throws if source lacks the id or holds a view of another type. The quoted text
    // names the field in the error.
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    // The id for text comes from the butterknife package's R class, matching the annotation on the
    // holder's field.
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.obey = Utils.findRequiredViewAsType(source, R.id.obey, "field 'obey'", TextView.class);
    target.achieve = Utils.findRequiredViewAsType(source, R.id.achieve, "field 'achieve'", ImageView.class);
    target.goheart = Utils.findRequiredViewAsType(source, R.id.goheart, "field 'goheart'", ImageView.class);
    target.heart_vip = Utils.findRequiredViewAsType(source, R.id.heart_vip, "field 'heart_vip'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeartAdapter.ViewHolder target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constra = null;
    target.text = null;
    target.unit = null;
    target.obey = null;
    target.achieve = null;
    target.goheart = null;
    target.heart_vip = null;
  }
}
