/*
 * Binds TonGueVideoActivity's video player and constraint layout fields to views found by id, and
 * nulls both fields on unbind.
 */
package com.elvania;

import android.view.View;

import androidx.camera.view.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvania.android.utils.HeartVideo;

public class TonGueVideoActivity_ViewBinding implements Unbinder {
  private TonGueVideoActivity target;

  /**
   * Without an explicit root, the decor view is searched, which covers the whole activity window.
   */
  public TonGueVideoActivity_ViewBinding(TonGueVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TonGueVideoActivity_ViewBinding(TonGueVideoActivity target, View source) {
    this.target = target;

    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", HeartVideo.class);
    target.constra = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.constra, "field 'constra'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TonGueVideoActivity target = this.target;
    // target is cleared first, so a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
    target.constra = null;
  }
}
