/*
 * Binds WebActivity's view fields by resource ID under a root view and nulls them again on unbind.
 * The one-argument constructor searches the activity window's decor view, so the layout must
 * already be set.
 */
package com.elvania.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Each lookup throws if its ID is absent from source or the view is not the expected class, so
    // every view here is required.
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.ad_banner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'ad_banner'", RelativeLayout.class);
    target.ad_picure = Utils.findRequiredViewAsType(source, R.id.ad_picure, "field 'ad_picure'", ImageView.class);
    target.ad_close = Utils.findRequiredViewAsType(source, R.id.ad_close, "field 'ad_close'", ImageView.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Unbinding twice throws IllegalStateException. After the first call the binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retu = null;
    target.rela = null;
    target.web = null;
    target.ad_banner = null;
    target.ad_picure = null;
    target.ad_close = null;
    target.constras = null;
  }
}
