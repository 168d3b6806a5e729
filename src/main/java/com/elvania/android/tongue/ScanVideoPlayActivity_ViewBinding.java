/*
 * Fills ScanVideoPlayActivity's video_2 and constra fields from a view tree and fails at once if
 * either view is missing or of the wrong type. The one-argument constructor searches the window's
 * decor view. unbind clears both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.elvania.android.tongue;

import android.view.View;

import androidx.camera.view.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvania.android.utils.video;

public class ScanVideoPlayActivity_ViewBinding implements Unbinder {
    private ScanVideoPlayActivity target;

    public ScanVideoPlayActivity_ViewBinding(ScanVideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanVideoPlayActivity_ViewBinding(ScanVideoPlayActivity target, View source) {
        this.target = target;

        // R here is androidx.camera.view.R, so the video id comes from that class, while constra
        // uses the app's own R.
        target.video_2 = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", video.class);
        target.constra = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.constra, "field 'constra'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ScanVideoPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.video_2 = null;
        target.constra = null;
    }
}
