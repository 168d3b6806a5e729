/*
 * Connects HeartofFragment's tab bar views, title card, two text and line pairs and its ViewPager
 * to views found by id in one root view, and sets them back to null in unbind.
 */
package com.elvania.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class HeartofFragment_ViewBinding implements Unbinder {
  private HeartofFragment target;

  public HeartofFragment_ViewBinding(HeartofFragment target, View source) {
    this.target = target;

    // Every id must be in the layout given as source; a missing view makes the constructor throw,
    // with the field name in the message.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CardView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HeartofFragment target = this.target;
    // The null check and reset turn a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields are null until it is bound again.
    target.tab = null;
    target.title = null;
    target.text1 = null;
    target.line1 = null;
    target.text2 = null;
    target.line2 = null;
    target.viewpager = null;
  }
}
