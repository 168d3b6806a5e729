/*
 * Binds the views of the settings screen to the @BindView fields of SetActivity and clears them on
 * unbind. The constructor resolves each id under a root view and assigns the view to the activity.
 * unbind nulls each field that the constructor set, and a second call to it throws.
 */
package com.elvania.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.utils.CircleImageView;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Without an explicit root, ids are searched in the activity window's decor view, which holds
    // the layout set for the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // Every lookup is required. If the id is absent or the view is not of the given class, it
    // throws and names the field from the quoted text.
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.bound = Utils.findRequiredViewAsType(source, R.id.bound, "field 'bound'", RelativeLayout.class);
    target.amend = Utils.findRequiredViewAsType(source, R.id.amend, "field 'amend'", RelativeLayout.class);
    target.allow = Utils.findRequiredViewAsType(source, R.id.allow, "field 'allow'", ImageView.class);
    target.relas = Utils.findRequiredViewAsType(source, R.id.relas, "field 'relas'", RelativeLayout.class);
    target.cache = Utils.findRequiredViewAsType(source, R.id.cache, "field 'cache'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", RelativeLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", RelativeLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
    // update is the badge that SetActivity.setUpView shows when an update is flagged, so the
    // layout must hold a CircleImageView under this id.
    target.update = Utils.findRequiredViewAsType(source, R.id.update, "field 'update'", CircleImageView.class);
    target.versions = Utils.findRequiredViewAsType(source, R.id.versions, "field 'versions'", TextView.class);
    // The up id comes from com.mobile.auth.R rather than the app's R, matching the @BindView on
    // SetActivity.up, so both must name the same id.
    target.up = Utils.findRequiredViewAsType(source, com.mobile.auth.R.id.up, "field 'up'", ConstraintLayout.class);
    target.write = Utils.findRequiredViewAsType(source, R.id.write, "field 'write'", RelativeLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.quit = Utils.findRequiredViewAsType(source, R.id.quit, "field 'quit'", TextView.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
    target.tuisong_set = Utils.findRequiredViewAsType(source, R.id.tuisong_set, "field 'tuisong_set'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls mirror the constructor's assignments one for one, so a field added there needs a
    // matching line here.
    target.retu = null;
    target.rela = null;
    target.phone = null;
    target.bound = null;
    target.amend = null;
    target.allow = null;
    target.relas = null;
    target.cache = null;
    target.clear = null;
    target.about = null;
    target.view = null;
    target.update = null;
    target.versions = null;
    target.up = null;
    target.write = null;
    target.line = null;
    target.quit = null;
    target.constras = null;
    target.tuisong_set = null;
  }
}
