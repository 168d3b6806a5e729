/*
 * Binds the twelve view fields of SketchActivity to views found by id, and clears them on unbind.
 * A constructor resolves every id against one root view and casts each view to its field's type.
 * unbind nulls the same fields, so the activity stops holding the views.
 */
package com.elvania;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class SketchActivity_ViewBinding implements Unbinder {
  private SketchActivity target;

  /**
   * With no root given, the search starts from the window's decor view, so any id in the
   * activity's content can be found.
   */
  public SketchActivity_ViewBinding(SketchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SketchActivity_ViewBinding(SketchActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, and the quoted field
    // name goes into that error. A missing view therefore fails here rather than as a null field
    // later.
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.load, "field 'load'", ImageView.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", ImageView.class);
    target.lines = Utils.findRequiredViewAsType(source, R.id.lines, "field 'lines'", LinearLayout.class);
    target.texts = Utils.findRequiredViewAsType(source, R.id.texts, "field 'texts'", TextView.class);
  }

  @Override
  public void unbind() {
    SketchActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retu = null;
    target.share = null;
    target.title = null;
    target.flVideo = null;
    target.web = null;
    target.text = null;
    target.line = null;
    target.constra = null;
    target.load = null;
    target.reload = null;
    target.lines = null;
    target.texts = null;
  }
}
