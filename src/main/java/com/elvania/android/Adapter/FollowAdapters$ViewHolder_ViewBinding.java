/*
 * Connects the six views of a FollowAdapters row to its holder's fields, and later disconnects
 * them. ButterKnife.bind in the holder's constructor finds this class by name, and unbind sets the
 * same fields back to null.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class FollowAdapters$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in. It is nulled by unbind so that a repeated call can be caught.
   */
  private FollowAdapters.ViewHolder target;

  @UiThread
  public FollowAdapters$ViewHolder_ViewBinding(FollowAdapters.ViewHolder target, View source) {
    this.target = target;

    // Throws when the id is absent from source or the view has a different type. The quoted field
    // name appears in the message.
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", TextView.class);
    target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
    target.en = Utils.findRequiredViewAsType(source, R.id.en, "field 'en'", ImageView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowAdapters.ViewHolder target = this.target;
    // A second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;
    target.img = null;
    target.sentence = null;
    target.word = null;
    target.en = null;
    target.num = null;
  }
}
