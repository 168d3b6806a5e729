/*
 * Binds the thirteen view fields of a word-card row holder to views found by id in the row's
 * source view, and clears them again. The constructor assigns each looked-up view to the matching
 * holder field, and unbind() nulls the same fields and may run only once.
 */
package com.elvania.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class CompleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompleAdapter.ViewHolder target;

  public CompleAdapter$ViewHolder_ViewBinding(CompleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type; the
    // quoted string names the field in that error.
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
    // recy is read as a ConstraintLayout, so a layout where this id belongs to another view type
    // fails at bind time.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CompleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw at the check above instead of running
    // again.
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
    target.recy = null;
  }
}
