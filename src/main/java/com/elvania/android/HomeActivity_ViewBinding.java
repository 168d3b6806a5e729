/*
 * Connects a HomeActivity to the views of its layout. These are a fragment container, three icon
 * and label pairs with their three row layouts, and the root constraint layout. The constructor
 * resolves each id under the given root and assigns it to a field; unbind releases those fields
 * and may run only once.
 */
package com.elvania.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Defaults the search root to the window decor view, which requires the activity's content
    // view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Every lookup throws if its id is absent or the view is not of the stated class; the quoted
    // field name appears in that error.
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.constras1 = Utils.findRequiredViewAsType(source, R.id.constras1, "field 'constras1'", LinearLayout.class);
    target.constras2 = Utils.findRequiredViewAsType(source, R.id.constras2, "field 'constras2'", LinearLayout.class);
    target.constras3 = Utils.findRequiredViewAsType(source, R.id.constras3, "field 'constras3'", LinearLayout.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against a repeated unbind, since target is set to null right below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment = null;
    target.img1 = null;
    target.text1 = null;
    target.img2 = null;
    target.text2 = null;
    target.img3 = null;
    target.text3 = null;
    target.constras1 = null;
    target.constras2 = null;
    target.constras3 = null;
    target.constras = null;
  }
}
