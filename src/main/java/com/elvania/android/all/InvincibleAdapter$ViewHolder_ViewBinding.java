/*
 * Fills the row fields of InvincibleAdapter.ViewHolder from an inflated efforts_item row, matching
 * each field to its view id, and nulls them again in unbind. ButterKnife.bind in the ViewHolder
 * constructor creates this binding, so every field is set before onBindViewHolder reads it. A
 * missing id or a view of the wrong type makes the lookup throw, with the field name in the
 * message.
 */
package com.elvania.android.all;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

import com.zyp.cardview.YcCardView;

public class InvincibleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvincibleAdapter.ViewHolder target;

  public InvincibleAdapter$ViewHolder_ViewBinding(InvincibleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.English = Utils.findRequiredViewAsType(source, R.id.English, "field 'English'", TextView.class);
    target.Chinese = Utils.findRequiredViewAsType(source, R.id.Chinese, "field 'Chinese'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    // carbview is bound as YcCardView, so the row layout must hold that type under this id.
    target.carbview = Utils.findRequiredViewAsType(source, R.id.carbview, "field 'carbview'", YcCardView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    // Here constra is a RelativeLayout, while the fragments bind the same id as a
    // ConstraintLayout; each lookup checks the type against its own layout.
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InvincibleAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.English = null;
    target.Chinese = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.carbview = null;
    target.play = null;
    target.follow = null;
    target.constra = null;
  }
}
