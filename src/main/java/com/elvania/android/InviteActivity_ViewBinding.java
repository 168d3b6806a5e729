/*
 * Finds InviteActivity's six bound views by id and assigns them to its fields; unbind nulls them
 * so the activity no longer holds the views. Each lookup throws if the id is missing or the view
 * has another type, so a layout mismatch fails at bind time instead of later.
 */
package com.elvania.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * Binds against the window's decor view, the root of the whole activity layout.
   */
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind throws rather than clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retu = null;
    target.rela = null;
    target.coin = null;
    target.web = null;
    target.pb = null;
    target.title = null;
  }
}
