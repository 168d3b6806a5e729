/*
 * Fills and clears DealActivity's four view fields. The constructor looks up web, retu, title and
 * rela by id in a root view, which is the window's decor view in the one-argument form. unbind
 * clears its target and then nulls the four fields.
 */
package com.elvania.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class DealActivity_ViewBinding implements Unbinder {
  private DealActivity target;

  @UiThread
  public DealActivity_ViewBinding(DealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealActivity_ViewBinding(DealActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view class makes the lookup throw, so the agreement layout must
    // contain all four views.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.retu = null;
    target.title = null;
    target.rela = null;
  }
}
