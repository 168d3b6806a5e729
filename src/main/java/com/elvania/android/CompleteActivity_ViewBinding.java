/*
 * Fills and clears CompleteActivity's eight view fields. The two-argument constructor looks up
 * each required view by id in the given root and assigns it, cast to the field's declared class,
 * and unbind nulls every field. The one-argument form uses the activity window's decor view as
 * root. retu is bound as an ImageView and retus as a LinearLayout, matching the activity's
 * declarations.
 */
package com.elvania.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so the layout must provide
    // all eight views.
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", ImageView.class);
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.retus = Utils.findRequiredViewAsType(source, R.id.retus, "field 'retus'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.complete = null;
    target.retu = null;
    target.recyclerview = null;
    target.scrollview = null;
    target.share = null;
    target.rela = null;
    target.retus = null;
    target.text = null;
  }
}
