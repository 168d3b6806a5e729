/*
 * Binds a HeartVideoPlay screen's video view and container layout to its fields and clears them on
 * unbind, using the same two-step ButterKnife pattern as the other bindings here.
 */
package com.elvania.android.fragment;

import android.view.View;

import androidx.camera.view.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvania.android.utils.HeartVideo;

public class HeartVideoPlay_ViewBinding implements Unbinder {
  private HeartVideoPlay target;

  public HeartVideoPlay_ViewBinding(HeartVideoPlay target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeartVideoPlay_ViewBinding(HeartVideoPlay target, View source) {
    this.target = target;

    // The video id comes from a library R class while the container id comes from the app's R
    // class. Both must exist in the window's view tree, or findRequiredViewAsType throws.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", HeartVideo.class);
    target.constra = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.constra, "field 'constra'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HeartVideoPlay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
    target.constra = null;
  }
}
