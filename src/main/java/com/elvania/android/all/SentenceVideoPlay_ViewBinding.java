/*
 * Binds the video player and the root ConstraintLayout of SentenceVideoPlay into its fields, and
 * clears them on unbind. The video id comes from the imported R class and the layout id from the
 * app's own R class.
 */
package com.elvania.android.all;

import android.view.View;

import androidx.camera.view.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvania.android.utils.video;

public class SentenceVideoPlay_ViewBinding implements Unbinder {
  private SentenceVideoPlay target;

  public SentenceVideoPlay_ViewBinding(SentenceVideoPlay target) {
    // With no root view given, the activity window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SentenceVideoPlay_ViewBinding(SentenceVideoPlay target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", video.class);
    target.constra = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.constra, "field 'constra'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SentenceVideoPlay target = this.target;
    // Only the first unbind succeeds; after that target is null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.constra = null;
  }
}
