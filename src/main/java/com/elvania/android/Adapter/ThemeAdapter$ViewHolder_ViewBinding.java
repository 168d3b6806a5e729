/*
 * Looks up the picture, the second image, the two text views, the count text and the badge of a
 * ThemeAdapter row and stores them on the holder. Each lookup casts to the stated view type and
 * throws if its id is missing from the row, so a failed lookup leaves the later fields unset.
 * unbind nulls all six fields.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.opencv.R;

public class ThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.ViewHolder target;

  /**
   * Must run on the UI thread, as the annotation marks, since it reads views from the row
   * hierarchy.
   */
  @UiThread
  public ThemeAdapter$ViewHolder_ViewBinding(ThemeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.en = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.en, "field 'en'", ImageView.class);
    target.sentence = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.sentence, "field 'sentence'", TextView.class);
    target.word = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.word, "field 'word'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.num, "field 'num'", TextView.class);
    target.them_vip = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.them_vip, "field 'them_vip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeAdapter.ViewHolder target = this.target;
    // Nulling the stored target before clearing the fields makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.en = null;
    target.sentence = null;
    target.word = null;
    target.num = null;
    target.them_vip = null;
  }
}
