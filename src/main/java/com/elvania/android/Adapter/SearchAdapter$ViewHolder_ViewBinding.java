/*
 * Binds the four views of a SearchAdapter.ViewHolder (name, yin, fol and img_jiuyin), finding each
 * by its id in the row and checking its type. unbind clears target before the fields, so a second
 * call throws IllegalStateException instead of running again.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolder target;

  public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.yin = Utils.findRequiredViewAsType(source, R.id.yin, "field 'yin'", TextView.class);
    target.fol = Utils.findRequiredViewAsType(source, R.id.fol, "field 'fol'", ImageView.class);
    target.img_jiuyin = Utils.findRequiredViewAsType(source, R.id.img_jiuyin, "field 'img_jiuyin'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.yin = null;
    target.fol = null;
    target.img_jiuyin = null;
  }
}
