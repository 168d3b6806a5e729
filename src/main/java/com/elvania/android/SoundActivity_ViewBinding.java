/*
 * Connects SoundActivity's view fields to the views of its layout and releases them again. The
 * constructor looks up each id in the source view and casts the result, failing at once when a
 * view is missing or has another type. The one-argument form searches the window's decor view.
 * unbind sets every bound field and the stored target to null.
 */
package com.elvania.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

import com.google.android.material.appbar.AppBarLayout;
import com.elvania.android.utils.CircleProgressBar;

public class SoundActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private SoundActivity target;

  public SoundActivity_ViewBinding(SoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundActivity_ViewBinding(SoundActivity target, View source) {
    this.target = target;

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
  }

  @Override
  public void unbind() {
    SoundActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the target is already
    // null.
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
  }
}
