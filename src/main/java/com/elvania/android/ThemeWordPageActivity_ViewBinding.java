/*
 * Generated binder that fills the activity's view fields by resource id and clears them again. The
 * constructor looks up each id under the given root and casts it to the field's type, so the
 * layout must already be inflated. unbind nulls the target reference first, then every bound
 * field, and a second call throws.
 */
package com.elvania.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

import com.google.android.material.appbar.AppBarLayout;
import com.elvania.android.utils.CircleProgressBar;

public class ThemeWordPageActivity_ViewBinding implements Unbinder {
  private ThemeWordPageActivity target;

  public ThemeWordPageActivity_ViewBinding(ThemeWordPageActivity target) {
    // The single-argument form uses the window's decor view as root, so setContentView must have
    // run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeWordPageActivity_ViewBinding(ThemeWordPageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view has another type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.juxing = Utils.findRequiredViewAsType(source, R.id.juxing, "field 'juxing'", CircleProgressBar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.ad_banner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'ad_banner'", RelativeLayout.class);
    target.ad_picure = Utils.findRequiredViewAsType(source, R.id.ad_picure, "field 'ad_picure'", ImageView.class);
    target.ad_close = Utils.findRequiredViewAsType(source, R.id.ad_close, "field 'ad_close'", ImageView.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ThemeWordPageActivity target = this.target;
    // The stored target being null marks bindings already cleared, so a repeated unbind fails here
    // instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.juxing = null;
    target.text = null;
    target.card = null;
    target.title = null;
    target.appbar = null;
    target.recyclerview = null;
    target.retu = null;
    target.ad_banner = null;
    target.ad_picure = null;
    target.ad_close = null;
    target.constra = null;
  }
}
