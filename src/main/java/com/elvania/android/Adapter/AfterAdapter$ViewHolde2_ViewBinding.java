/*
 * Looks up sixteen views inside an AfterAdapter.ViewHolde2's item view and stores them in the
 * holder's fields, then sets those fields back to null in unbind. The constructor does every
 * lookup at once, so each id must exist in the inflated item layout when the holder is built. The
 * id for back comes from the imported org.opencv.R, and text2's comes from butterknife.R; the rest
 * come from the app's R.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.opencv.R;

public class AfterAdapter$ViewHolde2_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which marks this binding as used up.
   */
  private AfterAdapter.ViewHolde2 target;

  /**
   * Each findRequiredViewAsType call finds the id under source and casts it to the given class; a
   * missing id or wrong view type throws with the quoted field name in the message, so a layout
   * mismatch surfaces when the holder is created.
   */
  public AfterAdapter$ViewHolde2_ViewBinding(AfterAdapter.ViewHolde2 target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.days = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.days, "field 'days'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.img5, "field 'img5'", ImageView.class);
    target.line = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.line, "field 'line'", LinearLayout.class);
    target.day = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.day, "field 'day'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.month, "field 'month'", TextView.class);
    target.sentence = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.sentence, "field 'sentence'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.name, "field 'name'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, butterknife.R.id.text2, "field 'text2'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.play, "field 'play'", ImageView.class);
    target.card = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.card, "field 'card'", CardView.class);
  }

  @Override
  public void unbind() {
    AfterAdapter.ViewHolde2 target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder outlive its views without keeping them
    // reachable.
    target.back = null;
    target.days = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.line = null;
    target.day = null;
    target.month = null;
    target.sentence = null;
    target.name = null;
    target.text1 = null;
    target.text2 = null;
    target.play = null;
    target.card = null;
  }
}
