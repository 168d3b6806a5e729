/*
 * Connects a Detailsctivity to the views of its layout and later releases them. The constructor
 * looks up each view id under a source view and stores it, cast to the expected widget type, in
 * the matching field of the target. unbind sets every one of those fields back to null and forgets
 * the target. The two steps must be paired in that order: bind before the target's code reads its
 * view fields, and unbind at most once, since a second call throws.
 */
package com.elvania.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.weight.CustomLayout;

/**
 * Implements Unbinder so whoever holds this object can release all of the target's view references
 * with one call once those views are no longer wanted.
 */
public class Detailsctivity_ViewBinding implements Unbinder {
  /**
   * Points at the bound activity while the bindings are live; unbind sets it to null, and that
   * null is what marks the bindings as already cleared.
   */
  private Detailsctivity target;

  /**
   * Binds against the window's decor view, which contains the activity's content views, so the
   * content view must already be set when this runs or the lookups below fail.
   */
  public Detailsctivity_ViewBinding(Detailsctivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view that contains all of the ids listed below can serve as source, so binding is not tied
   * to the window's own view tree.
   */
  public Detailsctivity_ViewBinding(Detailsctivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or the view found is not of the given
    // class; the quoted text only names the field in that error message. A failure partway through
    // leaves the fields assigned before it in place.
    target.names = Utils.findRequiredViewAsType(source, R.id.name, "field 'names'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", RelativeLayout.class);
    target.par = Utils.findRequiredViewAsType(source, R.id.par, "field 'par'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, androidx.camera.view.R.id.video, "field 'video'", ImageView.class);
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.soundmark = Utils.findRequiredViewAsType(source, R.id.soundmark, "field 'soundmark'", TextView.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", ConstraintLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", ConstraintLayout.class);
    target.fold = Utils.findRequiredViewAsType(source, R.id.fold, "field 'fold'", ImageView.class);
    target.playaudio = Utils.findRequiredViewAsType(source, R.id.playaudio, "field 'playaudio'", ImageView.class);
    target.videos = Utils.findRequiredViewAsType(source, R.id.videos, "field 'videos'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", LinearLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", ConstraintLayout.class);
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
    target.imgMei = Utils.findRequiredViewAsType(source, R.id.img_mei, "field 'imgMei'", ImageView.class);
    target.soundmarkMei = Utils.findRequiredViewAsType(source, R.id.soundmark_mei, "field 'soundmarkMei'", TextView.class);
    target.playaudioMei = Utils.findRequiredViewAsType(source, R.id.playaudio_mei, "field 'playaudioMei'", ImageView.class);
    target.relas = Utils.findRequiredViewAsType(source, R.id.relas, "field 'relas'", ConstraintLayout.class);
    target.enCollect = Utils.findRequiredViewAsType(source, R.id.en_collect, "field 'enCollect'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.linear, "field 'linear'", LinearLayout.class);
    target.videoVip = Utils.findRequiredViewAsType(source, R.id.video_vip, "field 'videoVip'", ImageView.class);
    target.heaerVip = Utils.findRequiredViewAsType(source, R.id.heaer_vip, "field 'heaerVip'", ImageView.class);
    target.paraphrase = Utils.findRequiredViewAsType(source, R.id.paraphrase, "field 'paraphrase'", CardView.class);
    target.exampleTitle = Utils.findRequiredViewAsType(source, R.id.example_title, "field 'exampleTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.mobile.auth.R.id.content, "field 'content'", TextView.class);
    target.examplePlay = Utils.findRequiredViewAsType(source, R.id.example_play, "field 'examplePlay'", ImageView.class);
    target.example = Utils.findRequiredViewAsType(source, R.id.example, "field 'example'", CardView.class);
    target.custom = Utils.findRequiredViewAsType(source, com.mobile.auth.R.id.custom, "field 'custom'", CustomLayout.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", RelativeLayout.class);
    target.Chinese = Utils.findRequiredViewAsType(source, R.id.Chinese, "field 'Chinese'", TextView.class);
    target.liju = Utils.findRequiredViewAsType(source, R.id.liju, "field 'liju'", ConstraintLayout.class);
    target.ad_banner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'ad_banner'", RelativeLayout.class);
    target.ad_picure = Utils.findRequiredViewAsType(source, R.id.ad_picure, "field 'ad_picure'", ImageView.class);
    target.ad_close = Utils.findRequiredViewAsType(source, R.id.ad_close, "field 'ad_close'", ImageView.class);
  }

  /**
   * Reverses the constructor: the target's view fields are nulled so the activity stops
   * referencing its views after teardown.
   */
  @Override
  public void unbind() {
    Detailsctivity target = this.target;
    // Guards against a second call: after the first call target is null, so this throws
    // IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binder drops its hold on the activity; the local copy carries the
    // reference through the nulling below.
    this.target = null;

    // Nulls the same fields, in the same order, that the constructor assigned; a field added to
    // the binding there must also be added here, or the target keeps holding that view.
    target.names = null;
    target.title = null;
    target.par = null;
    target.video = null;
    target.retu = null;
    target.collect = null;
    target.img = null;
    target.soundmark = null;
    target.rela = null;
    target.recyclerview = null;
    target.relative = null;
    target.fold = null;
    target.playaudio = null;
    target.videos = null;
    target.follow = null;
    target.hint = null;
    target.titles = null;
    target.play = null;
    target.card = null;
    target.constras = null;
    target.imgMei = null;
    target.soundmarkMei = null;
    target.playaudioMei = null;
    target.relas = null;
    target.enCollect = null;
    target.linear = null;
    target.videoVip = null;
    target.heaerVip = null;
    target.paraphrase = null;
    target.exampleTitle = null;
    target.content = null;
    target.examplePlay = null;
    target.example = null;
    target.custom = null;
    target.constra = null;
    target.Chinese = null;
    target.liju = null;
    target.ad_banner = null;
    target.ad_picure = null;
    target.ad_close = null;
  }
}
