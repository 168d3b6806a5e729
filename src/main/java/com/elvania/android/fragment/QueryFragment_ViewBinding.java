/*
 * Binds the views of a fragment's inflated layout to that fragment's fields, and later releases
 * them. The constructor looks up each view by id inside the given root view, checks it against the
 * field's declared class and assigns it straight into the fragment. unbind sets the same fields
 * back to null. The held fragment reference is the only state, and unbind clears it, so one
 * binding instance can be unbound only once.
 */
package com.elvania.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

import com.donkingliang.banner.CustomBanner;
import com.elvania.android.weight.PageNumberPoint;

public class QueryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views. It is non-null from construction until unbind, and
   * unbind reads a null here as a repeated call.
   */
  private QueryFragment target;

  /**
   * source must be the root of the already inflated layout, since every lookup searches only its
   * hierarchy. A missing id or a view of another class stops construction with an exception whose
   * message carries the quoted field description. Fields assigned before that point stay assigned.
   */
  public QueryFragment_ViewBinding(QueryFragment target, View source) {
    this.target = target;

    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", ConstraintLayout.class);
    // The banner field is bound to the id img, not to an id named after the field. Renaming either
    // the layout id or the field therefore means editing this line by hand.
    target.banner = Utils.findRequiredViewAsType(source, R.id.img, "field 'banner'", CustomBanner.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    target.imgs = Utils.findRequiredViewAsType(source, R.id.imgs, "field 'imgs'", ImageView.class);
    // This id constant comes from ButterKnife's R class rather than the app's. The same holds for
    // text (ButterKnife), middle (flowlayout) and linear (Material). The layout must still contain
    // a view carrying that id, or construction fails here.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.btn_copy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btn_copy'", Button.class);
    // The found view must be a PageNumberPoint. Replacing that element in the layout with another
    // view class makes this lookup throw.
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", PageNumberPoint.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
    target.middle = Utils.findRequiredViewAsType(source, com.nex3z.flowlayout.R.id.middle, "field 'middle'", ImageView.class);
    target.middle_rela = Utils.findRequiredViewAsType(source, R.id.middle_rela, "field 'middle_rela'", RelativeLayout.class);
    target.linerarlayout = Utils.findRequiredViewAsType(source, R.id.linerarlayout, "field 'linerarlayout'", LinearLayout.class);
    target.them_recycleview = Utils.findRequiredViewAsType(source, R.id.them_recycleview, "field 'them_recycleview'", RecyclerView.class);
    target.word_recycleview = Utils.findRequiredViewAsType(source, R.id.word_recycleview, "field 'word_recycleview'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.text_fun = Utils.findRequiredViewAsType(source, R.id.text_fun, "field 'text_fun'", TextView.class);
    target.word_title = Utils.findRequiredViewAsType(source, R.id.word_title, "field 'word_title'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.word_more = Utils.findRequiredViewAsType(source, R.id.word_more, "field 'word_more'", ImageView.class);
    target.theme = Utils.findRequiredViewAsType(source, R.id.theme, "field 'theme'", ConstraintLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.linear, "field 'linear'", LinearLayout.class);
    target.geng = Utils.findRequiredViewAsType(source, R.id.geng, "field 'geng'", LinearLayout.class);
    target.funImg1 = Utils.findRequiredViewAsType(source, R.id.funImg1, "field 'funImg1'", ImageView.class);
    target.funImg2 = Utils.findRequiredViewAsType(source, R.id.funImg2, "field 'funImg2'", ImageView.class);
    target.funImg3 = Utils.findRequiredViewAsType(source, R.id.funImg3, "field 'funImg3'", ImageView.class);
    target.funImg4 = Utils.findRequiredViewAsType(source, R.id.funImg4, "field 'funImg4'", ImageView.class);
    target.funImg5 = Utils.findRequiredViewAsType(source, R.id.funImg5, "field 'funImg5'", ImageView.class);
    target.funtext1 = Utils.findRequiredViewAsType(source, R.id.funtext1, "field 'funtext1'", TextView.class);
    target.funtext2 = Utils.findRequiredViewAsType(source, R.id.funtext2, "field 'funtext2'", TextView.class);
    target.funtext3 = Utils.findRequiredViewAsType(source, R.id.funtext3, "field 'funtext3'", TextView.class);
    target.funtext4 = Utils.findRequiredViewAsType(source, R.id.funtext4, "field 'funtext4'", TextView.class);
    target.funtext5 = Utils.findRequiredViewAsType(source, R.id.funtext5, "field 'funtext5'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled before the fragment's own fields are cleared. A
    // second call finds null and throws IllegalStateException instead of running again.
    QueryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old layout's views, so fragment
    // code must not use them after unbind. Any field added to the constructor must also be cleared
    // here, or it keeps pointing at a stale view.
    target.query = null;
    target.banner = null;
    target.constra = null;
    target.imgs = null;
    target.title = null;
    target.relayout = null;
    target.more = null;
    target.imgSearch = null;
    target.btn_copy = null;
    target.point = null;
    target.scan = null;
    target.middle = null;
    target.middle_rela = null;
    target.linerarlayout = null;
    target.them_recycleview = null;
    target.word_recycleview = null;
    target.text = null;
    target.text_fun = null;
    target.word_title = null;
    target.age = null;
    target.word_more = null;
    target.theme = null;
    target.linear = null;
    target.geng = null;
    target.funImg1 = null;
    target.funImg2 = null;
    target.funImg3 = null;
    target.funImg4 = null;
    target.funImg5 = null;
    target.funtext1 = null;
    target.funtext2 = null;
    target.funtext3 = null;
    target.funtext4 = null;
    target.funtext5 = null;
  }
}
