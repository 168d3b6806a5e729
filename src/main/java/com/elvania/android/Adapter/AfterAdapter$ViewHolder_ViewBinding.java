/*
 * Binds the fourteen views of the header holder AfterAdapter.ViewHolder to their ids in the header
 * view, and releases them in unbind. All lookups happen in the constructor, so every id must be
 * present in the header layout. Most ids come from the app's R, text2's comes from butterknife.R,
 * and back's comes from org.opencv.R.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class AfterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to detect a repeated unbind.
   */
  private AfterAdapter.ViewHolder target;

  /**
   * A missing id or a view of another class throws during construction, naming the field in the
   * message.
   */
  public AfterAdapter$ViewHolder_ViewBinding(AfterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, butterknife.R.id.text2, "field 'text2'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, org.opencv.R.id.back, "field 'back'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AfterAdapter.ViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same set that the constructor filled.
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.text1 = null;
    target.text2 = null;
    target.back = null;
    target.name = null;
    target.sentence = null;
    target.month = null;
    target.day = null;
    target.days = null;
    target.line = null;
  }
}
