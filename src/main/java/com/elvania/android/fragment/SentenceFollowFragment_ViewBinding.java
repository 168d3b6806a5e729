/*
 * Connects a fragment's fields to views in its inflated layout and disconnects them again.
 * Construction resolves each id within the source view, checks the view's class and writes it into
 * the matching fragment field. unbind reverses this by writing null into the same fields. The
 * binding holds the fragment only until unbind drops that reference, which is why unbind can run
 * once per instance.
 */
package com.elvania.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class SentenceFollowFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled. It stays non-null until unbind, which uses a null value to reject a
   * repeated call.
   */
  private SentenceFollowFragment target;

  /**
   * Lookups run in source's view hierarchy, so source must be the inflated root. The first missing
   * id or class mismatch throws with the quoted description and leaves earlier fields set.
   */
  public SentenceFollowFragment_ViewBinding(SentenceFollowFragment target, View source) {
    this.target = target;

    // The description names the Java field (tvText), not the layout id (tv_text). That name is
    // what appears in the exception when the view is absent.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // The id must resolve to an AndroidX CardView. cd_mi below has the same requirement, so
    // changing either element in the layout to a plain layout class breaks binding.
    target.cd_top = Utils.findRequiredViewAsType(source, R.id.cd_top, "field 'cd_top'", CardView.class);
    target.tvYgd = Utils.findRequiredViewAsType(source, R.id.tv_ygd, "field 'tvYgd'", TextView.class);
    target.tvGenduDay = Utils.findRequiredViewAsType(source, R.id.tv_gendu_day, "field 'tvGenduDay'", TextView.class);
    target.tvGenduCount = Utils.findRequiredViewAsType(source, R.id.tv_gendu_count, "field 'tvGenduCount'", TextView.class);
    target.tvGenduSence = Utils.findRequiredViewAsType(source, R.id.tv_gendu_sence, "field 'tvGenduSence'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", ConstraintLayout.class);
    target.tvChinese = Utils.findRequiredViewAsType(source, R.id.tv_chinese, "field 'tvChinese'", TextView.class);
    target.imgGendu = Utils.findRequiredViewAsType(source, R.id.img_gendu, "field 'imgGendu'", ImageView.class);
    target.tv_text_en = Utils.findRequiredViewAsType(source, R.id.tv_text_en, "field 'tv_text_en'", TextView.class);
    target.recyclerviewWeak = Utils.findRequiredViewAsType(source, R.id.recyclerview_weak, "field 'recyclerviewWeak'", RecyclerView.class);
    target.tv_tomorrow_en = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_en, "field 'tv_tomorrow_en'", TextView.class);
    target.recy_start = Utils.findRequiredViewAsType(source, R.id.recy_start, "field 'recy_start'", RecyclerView.class);
    target.rl_tomorrow = Utils.findRequiredViewAsType(source, R.id.rl_tomorrow, "field 'rl_tomorrow'", RelativeLayout.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    target.img_weak_statue = Utils.findRequiredViewAsType(source, R.id.img_weak_statue, "field 'img_weak_statue'", ImageView.class);
    target.img_play_tomorrow = Utils.findRequiredViewAsType(source, R.id.img_play_tomorrow, "field 'img_play_tomorrow'", ImageView.class);
    target.img_play_today = Utils.findRequiredViewAsType(source, R.id.img_play_today, "field 'img_play_today'", ImageView.class);
    target.img_vip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'img_vip'", ImageView.class);
    target.cd_mi = Utils.findRequiredViewAsType(source, R.id.cd_mi, "field 'cd_mi'", CardView.class);
    // The field is typed as the platform ScrollView, so the layout element must be that class or a
    // subclass of it.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.tvGdcs = Utils.findRequiredViewAsType(source, R.id.tv_gdcs, "field 'tvGdcs'", TextView.class);
    target.tvGdjz = Utils.findRequiredViewAsType(source, R.id.tv_gdjz, "field 'tvGdjz'", TextView.class);
    target.tvJrgd = Utils.findRequiredViewAsType(source, R.id.tv_jrgd, "field 'tvJrgd'", TextView.class);
    target.imgJryg = Utils.findRequiredViewAsType(source, R.id.img_jryg, "field 'imgJryg'", ImageView.class);
    target.tvRxgd = Utils.findRequiredViewAsType(source, R.id.tv_rxgd, "field 'tvRxgd'", TextView.class);
    // gendu expects a RelativeLayout, while the similarly named imgGendu and tvGendu fields are an
    // ImageView and TextViews. Each id has to match its own declared type.
    target.gendu = Utils.findRequiredViewAsType(source, R.id.gendu, "field 'gendu'", RelativeLayout.class);
    target.guide_one = Utils.findRequiredViewAsType(source, R.id.guide_one, "field 'guide_one'", TextView.class);
    target.guide_two = Utils.findRequiredViewAsType(source, R.id.guide_two, "field 'guide_two'", TextView.class);
    target.guide_three = Utils.findRequiredViewAsType(source, R.id.guide_three, "field 'guide_three'", TextView.class);
  }

  @Override
  public void unbind() {
    // The fragment is read into a local before this.target is cleared, so the fields can still be
    // reached after the guard marks the binding as spent.
    SentenceFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. This lets the old layout's views be
    // released, and any access to them after unbind sees null. A newly bound field needs a
    // matching line here.
    target.tvText = null;
    target.cd_top = null;
    target.tvYgd = null;
    target.tvGenduDay = null;
    target.tvGenduCount = null;
    target.tvGenduSence = null;
    target.rlTop = null;
    target.tvChinese = null;
    target.imgGendu = null;
    target.tv_text_en = null;
    target.recyclerviewWeak = null;
    target.tv_tomorrow_en = null;
    target.recy_start = null;
    target.rl_tomorrow = null;
    target.tv_share = null;
    target.constra = null;
    target.img_weak_statue = null;
    target.img_play_tomorrow = null;
    target.img_play_today = null;
    target.img_vip = null;
    target.cd_mi = null;
    target.scrollview = null;
    target.share = null;
    target.tvGdcs = null;
    target.tvGdjz = null;
    target.tvJrgd = null;
    target.imgJryg = null;
    target.tvRxgd = null;
    target.gendu = null;
    target.guide_one = null;
    target.guide_two = null;
    target.guide_three = null;
  }
}
