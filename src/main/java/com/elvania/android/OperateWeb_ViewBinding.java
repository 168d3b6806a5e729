/*
 * Connects an OperateWeb screen to its views through ButterKnife. A constructor looks up twelve
 * views by id under a root view and stores each one in the matching field of the target, and
 * unbind later sets those same fields back to null. The one-argument constructor uses the activity
 * window's decor view as the root. Every lookup is required and typed, so a layout missing one of
 * these ids, or holding a view of another class under one, makes construction fail.
 */
package com.elvania.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class OperateWeb_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; setting it to null there is what marks the bindings as cleared.
   */
  private OperateWeb target;

  public OperateWeb_ViewBinding(OperateWeb target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperateWeb_ViewBinding(OperateWeb target, View source) {
    this.target = target;

    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", RelativeLayout.class);
    // The text and title ids come from the butterknife library's R class rather than the app's R,
    // so the layout has to use those ids.
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", RelativeLayout.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.load, "field 'load'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", ImageView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", RelativeLayout.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OperateWeb target = this.target;
    // A second call to unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retu = null;
    target.text = null;
    target.title = null;
    target.web = null;
    target.load = null;
    target.img = null;
    target.reload = null;
    target.line = null;
    target.constra = null;
    target.share = null;
    target.coin = null;
    target.flVideo = null;
  }
}
