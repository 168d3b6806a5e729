/*
 * Finds HowToUseActivity's five bound views by id under a root view and assigns them to its
 * fields; unbind nulls them again. findRequiredViewAsType throws if an id is missing or the view
 * has another type, so a layout mismatch fails at bind time rather than later as a null field.
 */
package com.elvania.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class HowToUseActivity_ViewBinding implements Unbinder {
  private HowToUseActivity target;

  /**
   * The window's decor view is the root, so ids are searched across the whole activity layout.
   */
  public HowToUseActivity_ViewBinding(HowToUseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HowToUseActivity_ViewBinding(HowToUseActivity target, View source) {
    this.target = target;

    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HowToUseActivity target = this.target;
    // Unbinding works once; a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retu = null;
    target.rela = null;
    target.webview = null;
    target.text = null;
    target.line = null;
  }
}
