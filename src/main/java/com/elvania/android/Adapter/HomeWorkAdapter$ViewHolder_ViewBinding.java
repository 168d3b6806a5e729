/*
 * Looks up the five row views of a HomeWorkAdapter.ViewHolder by resource id and stores them in
 * its fields, then clears them again on unbind. Each lookup uses findRequiredViewAsType, which
 * fails at once if the id is absent from the row layout or the view found has a different type.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class HomeWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeWorkAdapter.ViewHolder target;

  public HomeWorkAdapter$ViewHolder_ViewBinding(HomeWorkAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.imgs, "field 'img'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.chinese = Utils.findRequiredViewAsType(source, R.id.chinese, "field 'chinese'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.chinese2 = Utils.findRequiredViewAsType(source, R.id.chinese2, "field 'chinese2'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeWorkAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.text = null;
    target.chinese = null;
    target.text2 = null;
    target.chinese2 = null;
  }
}
