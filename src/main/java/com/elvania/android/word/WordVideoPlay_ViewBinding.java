/*
 * Fills WordVideoPlay's videoView and constra fields with views found under a source view, which
 * defaults to the activity's window decor view. findRequiredViewAsType fails when a view is
 * missing or has the wrong type. unbind clears both fields and the stored target.
 */
package com.elvania.android.word;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvania.android.utils.video;

public class WordVideoPlay_ViewBinding implements Unbinder {
    private WordVideoPlay target;

    @UiThread
    public WordVideoPlay_ViewBinding(WordVideoPlay target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WordVideoPlay_ViewBinding(WordVideoPlay target, View source) {
        this.target = target;
        // R here is androidx.camera.view.R, the same id the field's annotation names.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", video.class);
        target.constra = Utils.findRequiredViewAsType(source, cn.stagekids.app.elvania.android.R.id.constra, "field 'constra'", ConstraintLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        WordVideoPlay target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.videoView = null;
            target.constra = null;
        }
    }
}
