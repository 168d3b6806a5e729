/*
 * Binds the twenty-one views of the account page's layout into MyFragment's fields and nulls them
 * on unbind, following ButterKnife's Unbinder contract. Unlike the activity bindings, it has only
 * the constructor that takes an explicit source view, so the caller must pass the fragment's
 * inflated root.
 */
package com.elvania.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.utils.CircleImageView;
import com.zyp.cardview.YcCardView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings were already released.
   */
  private MyFragment target;

  /**
   * Every field is required: a missing id or a view of the wrong class throws with the field's
   * name in the message. The layout must therefore contain all of these views, including the ids
   * taken from the material and ButterKnife R classes. Each assignment fills a field that
   * MyFragment reads in initView, initData or netSuccess.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.linear, "field 'linear'", LinearLayout.class);
    target.retrieval = Utils.findRequiredViewAsType(source, R.id.retrieval, "field 'retrieval'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    target.retrievals = Utils.findRequiredViewAsType(source, R.id.retrievals, "field 'retrievals'", TextView.class);
    target.numTime = Utils.findRequiredViewAsType(source, R.id.num_time, "field 'numTime'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", YcCardView.class);
    // The photo view must be the app's CircleImageView, because MyFragment loads avatars into it
    // with Glide.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", CircleImageView.class);
    target.wordnum = Utils.findRequiredViewAsType(source, R.id.wordnum, "field 'wordnum'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", RelativeLayout.class);
    target.set = Utils.findRequiredViewAsType(source, R.id.set, "field 'set'", RelativeLayout.class);
    target.carbview = Utils.findRequiredViewAsType(source, R.id.carbview, "field 'carbview'", YcCardView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", YcCardView.class);
    target.cards = Utils.findRequiredViewAsType(source, R.id.cards, "field 'cards'", CardView.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.member, "field 'member'", RelativeLayout.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", ImageView.class);
    target.textDge = Utils.findRequiredViewAsType(source, R.id.text_dge, "field 'textDge'", TextView.class);
    target.vipTag = Utils.findRequiredViewAsType(source, R.id.vip_tag, "field 'vipTag'", ImageView.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", RelativeLayout.class);
    // constra is the view that MyFragment posts its -4 handling to, so it has to be bound before a
    // response arrives.
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
  }

  /**
   * Nulls the fragment's view fields so they no longer reference the views after release. A second
   * call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.linear = null;
    target.retrieval = null;
    target.time = null;
    target.retrievals = null;
    target.numTime = null;
    target.card = null;
    target.photo = null;
    target.wordnum = null;
    target.collect = null;
    target.set = null;
    target.carbview = null;
    target.feedback = null;
    target.cards = null;
    target.member = null;
    target.invite = null;
    target.textDge = null;
    target.vipTag = null;
    target.service = null;
    target.constra = null;
  }
}
