/*
 * Connects the six views of a HomeThemAdapter card to its holder's fields, and nulls them again on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by name and runs the
 * lookups below.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class HomeThemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Cleared by unbind so that a second call is detected.
   */
  private HomeThemAdapter.ViewHolder target;

  @UiThread
  public HomeThemAdapter$ViewHolder_ViewBinding(HomeThemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when source has no view with the id, or the view is of another type. The
    // quoted name appears in that error.
    target.imge = Utils.findRequiredViewAsType(source, R.id.imge, "field 'imge'", ImageView.class);
    target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.query_vip = Utils.findRequiredViewAsType(source, R.id.query_vip, "field 'query_vip'", ImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomeThemAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imge = null;
    target.word = null;
    target.sentence = null;
    target.num = null;
    target.query_vip = null;
    target.card = null;
  }
}
