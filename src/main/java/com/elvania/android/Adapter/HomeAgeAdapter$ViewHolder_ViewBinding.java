/*
 * Connects the age text and its container layout of a HomeAgeAdapter row to the holder's fields,
 * and clears them on unbind. ButterKnife.bind finds this class by name from the holder's
 * constructor.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class HomeAgeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second call throws.
   */
  private HomeAgeAdapter.ViewHolder target;

  @UiThread
  public HomeAgeAdapter$ViewHolder_ViewBinding(HomeAgeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if source lacks the id or the view has another type.
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeAgeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.age = null;
    target.rela = null;
  }
}
