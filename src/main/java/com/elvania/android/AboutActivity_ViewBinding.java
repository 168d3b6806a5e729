/*
 * Fills AboutActivity's view fields from a view tree by resource ID and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong class; the
    // quoted field name goes into that error message.
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retu = null;
    target.rela = null;
    target.webview = null;
    target.text = null;
    target.line = null;
  }
}
