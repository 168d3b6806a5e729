/*
 * Fills and clears the single text view of an AgeAdapter.ViewHolder, using the id from
 * butterknife.R; calling unbind a second time throws IllegalStateException.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AgeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AgeAdapter.ViewHolder target;

  public AgeAdapter$ViewHolder_ViewBinding(AgeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws at construction if the item view has no such id or the view is not a TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    AgeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
