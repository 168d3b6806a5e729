/*
 * Binds the views of a feedback screen's layout into the fields of a FeedBbackActivity, and clears
 * them again. The constructor looks up each view id under a source view, checks its class and
 * writes it to the matching field. unbind nulls the same fields and drops the target, so it may
 * run only once after binding.
 */
package com.elvania.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

import com.zyp.cardview.YcCardView;

public class FeedBbackActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. A null value afterwards marks the bindings as
   * already cleared.
   */
  private FeedBbackActivity target;

  public FeedBbackActivity_ViewBinding(FeedBbackActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root whose subtree is searched. The views found under it are written straight
   * into the activity's fields.
   */
  public FeedBbackActivity_ViewBinding(FeedBbackActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class makes the helper throw,
    // with the quoted field name in its message. The layout must therefore hold all 27 ids with
    // exactly these view classes.
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.ycard1 = Utils.findRequiredViewAsType(source, R.id.ycard1, "field 'ycard1'", YcCardView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.ycard2 = Utils.findRequiredViewAsType(source, R.id.ycard2, "field 'ycard2'", YcCardView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.ycard3 = Utils.findRequiredViewAsType(source, R.id.ycard3, "field 'ycard3'", YcCardView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.ycard4 = Utils.findRequiredViewAsType(source, R.id.ycard4, "field 'ycard4'", YcCardView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.bit = Utils.findRequiredViewAsType(source, R.id.bit, "field 'bit'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", YcCardView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
    target.stext1 = Utils.findRequiredViewAsType(source, R.id.stext1, "field 'stext1'", TextView.class);
    target.sycard1 = Utils.findRequiredViewAsType(source, R.id.sycard1, "field 'sycard1'", YcCardView.class);
    target.stext2 = Utils.findRequiredViewAsType(source, R.id.stext2, "field 'stext2'", TextView.class);
    target.sycard2 = Utils.findRequiredViewAsType(source, R.id.sycard2, "field 'sycard2'", YcCardView.class);
    target.stext3 = Utils.findRequiredViewAsType(source, R.id.stext3, "field 'stext3'", TextView.class);
    target.sycard3 = Utils.findRequiredViewAsType(source, R.id.sycard3, "field 'sycard3'", YcCardView.class);
    target.stext4 = Utils.findRequiredViewAsType(source, R.id.stext4, "field 'stext4'", TextView.class);
    target.sycard4 = Utils.findRequiredViewAsType(source, R.id.sycard4, "field 'sycard4'", YcCardView.class);
    target.lin2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedBbackActivity target = this.target;
    // A second unbind fails fast here instead of nulling an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a later failure leaves this binding marked as unbound.
    this.target = null;

    // Nulls every field assigned in the constructor, in the same order, so the activity stops
    // holding references into the view tree.
    target.retu = null;
    target.type = null;
    target.text1 = null;
    target.ycard1 = null;
    target.text2 = null;
    target.ycard2 = null;
    target.text3 = null;
    target.ycard3 = null;
    target.text4 = null;
    target.ycard4 = null;
    target.linear = null;
    target.content = null;
    target.bit = null;
    target.recyclerview = null;
    target.line = null;
    target.submit = null;
    target.constras = null;
    target.lin1 = null;
    target.stext1 = null;
    target.sycard1 = null;
    target.stext2 = null;
    target.sycard2 = null;
    target.stext3 = null;
    target.sycard3 = null;
    target.stext4 = null;
    target.sycard4 = null;
    target.lin2 = null;
  }
}
