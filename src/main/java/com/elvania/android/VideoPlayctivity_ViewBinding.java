/*
 * Finds the activity's video_2 and constra views in a root view and stores them in those fields.
 * The root is the window's decor view unless another is given, and unbind clears both fields
 * again.
 */
package com.elvania.android;

import android.view.View;

import androidx.camera.view.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvania.android.utils.video;

public class VideoPlayctivity_ViewBinding implements Unbinder {
  private VideoPlayctivity target;

  public VideoPlayctivity_ViewBinding(VideoPlayctivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayctivity_ViewBinding(VideoPlayctivity target, View source) {
    this.target = target;

    target.video_2 = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", video.class);
    target.constra = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.constra, "field 'constra'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlayctivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_2 = null;
    target.constra = null;
  }
}
