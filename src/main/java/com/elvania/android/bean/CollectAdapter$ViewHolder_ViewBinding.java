/*
 * Connects CollectAdapter.ViewHolder's package-private fields to the views of an inflated row. The
 * constructor looks each view up by id and assigns it, and unbind clears them again; a second
 * unbind throws.
 */
package com.elvania.android.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class CollectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectAdapter.ViewHolder target;

  public CollectAdapter$ViewHolder_ViewBinding(CollectAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted string names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.yin = Utils.findRequiredViewAsType(source, R.id.yin, "field 'yin'", TextView.class);
    target.img_jiuyin = Utils.findRequiredViewAsType(source, R.id.img_jiuyin, "field 'img_jiuyin'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.yin = null;
    target.img_jiuyin = null;
  }
}
