/*
 * Fills the two view fields of ThemVideoPlayActivity from its layout and clears them again on
 * unbind. The one-argument constructor searches the window decor view, and findRequiredViewAsType
 * fails if a view is missing or of the wrong type.
 */
package com.elvania.android;

import android.view.View;

import androidx.camera.view.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvania.android.utils.video;

public class ThemVideoPlayActivity_ViewBinding implements Unbinder {
  private ThemVideoPlayActivity target;

  public ThemVideoPlayActivity_ViewBinding(ThemVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemVideoPlayActivity_ViewBinding(ThemVideoPlayActivity target, View source) {
    this.target = target;

    target.video_2 = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", video.class);
    target.constra = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.constra,
        "field 'constra'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ThemVideoPlayActivity target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_2 = null;
    target.constra = null;
  }
}
