/*
 * Binds the view fields of an AmendPawActivity to views in its layout and later clears them, as a
 * ButterKnife Unbinder. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any given root. Each field is looked up by id through
 * Utils.findRequiredViewAsType, which fails if the id is missing or the view is of another class.
 * unbind may run only once: it drops the held activity and nulls every bound field, and a second
 * call throws IllegalStateException.
 */
package com.elvania.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class AmendPawActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private AmendPawActivity target;

  public AmendPawActivity_ViewBinding(AmendPawActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // before this constructor runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AmendPawActivity_ViewBinding(AmendPawActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent or the view has
    // a different class; every assignment below follows this pattern and needs the target field to
    // be reachable from this package.
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.relas = Utils.findRequiredViewAsType(source, R.id.relas, "field 'relas'", RelativeLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.gainCode = Utils.findRequiredViewAsType(source, R.id.gain_code, "field 'gainCode'", TextView.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.step, "field 'step'", TextView.class);
    target.codeConstra = Utils.findRequiredViewAsType(source, R.id.code_constra, "field 'codeConstra'", ConstraintLayout.class);
    target.cos = Utils.findRequiredViewAsType(source, R.id.cos, "field 'cos'", ConstraintLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.pawConstra = Utils.findRequiredViewAsType(source, R.id.paw_constra, "field 'pawConstra'", ConstraintLayout.class);
    target.paw = Utils.findRequiredViewAsType(source, R.id.paw, "field 'paw'", EditText.class);
    target.paws = Utils.findRequiredViewAsType(source, R.id.paws, "field 'paws'", EditText.class);
    target.perform = Utils.findRequiredViewAsType(source, R.id.perform, "field 'perform'", TextView.class);
    target.yan = Utils.findRequiredViewAsType(source, R.id.yan, "field 'yan'", TextView.class);
    target.newPaw = Utils.findRequiredViewAsType(source, R.id.new_paw, "field 'newPaw'", TextView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.newPaws = Utils.findRequiredViewAsType(source, R.id.new_paws, "field 'newPaws'", TextView.class);
    target.enNewPaw = Utils.findRequiredViewAsType(source, R.id.en_new_paw, "field 'enNewPaw'", TextView.class);
    // The en-prefixed fields use their own ids, and they are required just like the rest, so the
    // layout must contain both groups.
    target.enPaw = Utils.findRequiredViewAsType(source, R.id.en_paw, "field 'enPaw'", EditText.class);
    target.enRelative = Utils.findRequiredViewAsType(source, R.id.en_relative, "field 'enRelative'", RelativeLayout.class);
    target.enNewPaws = Utils.findRequiredViewAsType(source, R.id.en_new_paws, "field 'enNewPaws'", TextView.class);
    target.enPaws = Utils.findRequiredViewAsType(source, R.id.en_paws, "field 'enPaws'", EditText.class);
    target.enCos = Utils.findRequiredViewAsType(source, R.id.en_cos, "field 'enCos'", ConstraintLayout.class);
    target.enContent = Utils.findRequiredViewAsType(source, R.id.en_content, "field 'enContent'", TextView.class);
    target.enPerform = Utils.findRequiredViewAsType(source, R.id.en_perform, "field 'enPerform'", TextView.class);
    target.enPawConstra = Utils.findRequiredViewAsType(source, R.id.en_paw_constra, "field 'enPawConstra'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so that this.target can be cleared before the fields are nulled.
    AmendPawActivity target = this.target;
    // Reached on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any code in the activity that reads these fields gets null, so handlers that
    // can still fire after unbind must not touch them.
    target.retu = null;
    target.relas = null;
    target.phone = null;
    target.code = null;
    target.rela = null;
    target.gainCode = null;
    target.constras = null;
    target.step = null;
    target.codeConstra = null;
    target.cos = null;
    target.content = null;
    target.pawConstra = null;
    target.paw = null;
    target.paws = null;
    target.perform = null;
    target.yan = null;
    target.newPaw = null;
    target.relative = null;
    target.newPaws = null;
    target.enNewPaw = null;
    target.enPaw = null;
    target.enRelative = null;
    target.enNewPaws = null;
    target.enPaws = null;
    target.enCos = null;
    target.enContent = null;
    target.enPerform = null;
    target.enPawConstra = null;
  }
}
