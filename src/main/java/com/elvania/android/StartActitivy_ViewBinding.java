/*
 * Binds and clears StartActitivy's constra field. The one-argument constructor searches the
 * window's decor view. The lookup of R.id.constra fails when the view is missing or is not a
 * ConstraintLayout.
 */
package com.elvania.android;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class StartActitivy_ViewBinding implements Unbinder {
    private StartActitivy target;

    @UiThread
    public StartActitivy_ViewBinding(StartActitivy target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartActitivy_ViewBinding(StartActitivy target, View source) {
        this.target = target;

        target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        StartActitivy target = this.target;
        // A second unbind is rejected, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constra = null;
    }
}
