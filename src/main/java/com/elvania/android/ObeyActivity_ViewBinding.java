/*
 * Finds each ObeyActivity view by id, casts it to the field's type and stores it in the matching
 * field; unbind() clears those fields again. Every lookup uses findRequiredViewAsType, which fails
 * when a view is absent or of another type, so the layout must contain every listed id.
 */
package com.elvania.android;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class ObeyActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(); null marks the bindings as already cleared.
   */
  private ObeyActivity target;

  public ObeyActivity_ViewBinding(ObeyActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  public ObeyActivity_ViewBinding(ObeyActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if this lookup fails.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.plect = Utils.findRequiredViewAsType(source, R.id.plect, "field 'plect'", ImageView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", Button.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", Button.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    target.plan = Utils.findRequiredViewAsType(source, R.id.plan, "field 'plan'", TextView.class);
    target.mater = Utils.findRequiredViewAsType(source, R.id.mater, "field 'mater'", ProgressBar.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ObeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.plect = null;
    target.player = null;
    target.last = null;
    target.next = null;
    target.retu = null;
    target.title = null;
    target.rela = null;
    target.constra = null;
    target.plan = null;
    target.mater = null;
    target.total = null;
  }
}
