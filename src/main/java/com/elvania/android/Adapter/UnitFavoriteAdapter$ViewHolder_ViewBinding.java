/*
 * Looks up the sixteen views of a UnitFavoriteAdapter row, a mix of text views, image views and
 * layouts, and stores them on the holder. Each lookup casts to the stated type and throws if its
 * id is absent, so the row layout must contain every one of these ids. unbind first nulls the
 * stored target, making a second call throw, then clears every field so the holder no longer
 * references the row's views.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class UnitFavoriteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnitFavoriteAdapter.ViewHolder target;

  /**
   * Must run on the UI thread, as the annotation marks. Fields are assigned in order, and a
   * missing view stops the constructor at that lookup, leaving all later fields unset.
   */
  @UiThread
  public UnitFavoriteAdapter$ViewHolder_ViewBinding(UnitFavoriteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.ying = Utils.findRequiredViewAsType(source, R.id.ying, "field 'ying'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.enPlay = Utils.findRequiredViewAsType(source, R.id.en_play, "field 'enPlay'", ImageView.class);
    target.enConstra = Utils.findRequiredViewAsType(source, R.id.en_constra, "field 'enConstra'", ConstraintLayout.class);
    target.us = Utils.findRequiredViewAsType(source, R.id.us, "field 'us'", TextView.class);
    target.amPhone = Utils.findRequiredViewAsType(source, R.id.am_phone, "field 'amPhone'", TextView.class);
    target.amPlay = Utils.findRequiredViewAsType(source, R.id.am_play, "field 'amPlay'", ImageView.class);
    target.amConstra = Utils.findRequiredViewAsType(source, R.id.am_constra, "field 'amConstra'", ConstraintLayout.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.audio, "field 'audio'", LinearLayout.class);
    target.yin = Utils.findRequiredViewAsType(source, R.id.yin, "field 'yin'", TextView.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    target.fol = Utils.findRequiredViewAsType(source, R.id.fol, "field 'fol'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", ConstraintLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.example = Utils.findRequiredViewAsType(source, R.id.example, "field 'example'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before nulling the field, so the clearing below still reaches
    // the holder.
    UnitFavoriteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.ying = null;
    target.phone = null;
    target.enPlay = null;
    target.enConstra = null;
    target.us = null;
    target.amPhone = null;
    target.amPlay = null;
    target.amConstra = null;
    target.audio = null;
    target.yin = null;
    target.constra = null;
    target.fol = null;
    target.recy = null;
    target.img = null;
    target.example = null;
  }
}
