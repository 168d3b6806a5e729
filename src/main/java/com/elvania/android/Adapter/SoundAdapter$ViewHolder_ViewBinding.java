/*
 * Binds a SoundAdapter.ViewHolder's picture, feedback card and three text views to the views with
 * matching ids in the row, checking each view's type. unbind clears target first, so it runs only
 * once and a second call throws IllegalStateException. After unbind the holder's fields are null.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class SoundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SoundAdapter.ViewHolder target;

  public SoundAdapter$ViewHolder_ViewBinding(SoundAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vieo = Utils.findRequiredViewAsType(source, R.id.vieo, "field 'vieo'", ImageView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", CardView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.english = Utils.findRequiredViewAsType(source, R.id.english, "field 'english'", TextView.class);
    target.para = Utils.findRequiredViewAsType(source, R.id.para, "field 'para'", TextView.class);
  }

  @Override
  public void unbind() {
    SoundAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vieo = null;
    target.feedback = null;
    target.text = null;
    target.english = null;
    target.para = null;
  }
}
