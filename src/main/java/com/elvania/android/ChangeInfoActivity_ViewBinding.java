/*
 * Finds the twenty-two view fields of ChangeInfoActivity under a root view and clears them on
 * unbind, as a ButterKnife Unbinder. The one-argument constructor binds against the window's decor
 * view. The two-argument form accepts any root view that holds these ids. Every lookup is
 * required, so a missing id or a view of a different class stops construction with an error that
 * names the field. unbind may run once: it clears the stored target, then every field.
 */
package com.elvania.android;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class ChangeInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it becomes null after unbind.
   */
  private ChangeInfoActivity target;

  public ChangeInfoActivity_ViewBinding(ChangeInfoActivity target) {
    // Searches the decor view, so the activity's layout must be inflated before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeInfoActivity_ViewBinding(ChangeInfoActivity target, View source) {
    this.target = target;

    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.site, "field 'site'", EditText.class);
    // name, sex, birthday and age are bound as RelativeLayout; the class given must match the view
    // declared for each id, or the type check in findRequiredViewAsType fails.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", RelativeLayout.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", RelativeLayout.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", RelativeLayout.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", RelativeLayout.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", ConstraintLayout.class);
    // CircleImageView is a class of this project, so the view with the head id must be of that
    // class or a subclass of it.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.dates, "field 'dates'", TextView.class);
    target.textAge = Utils.findRequiredViewAsType(source, R.id.text_age, "field 'textAge'", TextView.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    target.relat1 = Utils.findRequiredViewAsType(source, R.id.relat1, "field 'relat1'", RelativeLayout.class);
    target.gander = Utils.findRequiredViewAsType(source, R.id.gander, "field 'gander'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    // cardview uses the AndroidX CardView, while ll and nianji below use YcCardView; each element
    // in the layout must be of the class stated here.
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.imgNextName = Utils.findRequiredViewAsType(source, R.id.img_next_name, "field 'imgNextName'", ImageView.class);
    target.imgNextSex = Utils.findRequiredViewAsType(source, R.id.img_next_sex, "field 'imgNextSex'", ImageView.class);
    target.imgNextSr = Utils.findRequiredViewAsType(source, R.id.img_next_sr, "field 'imgNextSr'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", YcCardView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.nianji = Utils.findRequiredViewAsType(source, R.id.nianji, "field 'nianji'", YcCardView.class);
  }

  @Override
  public void unbind() {
    ChangeInfoActivity target = this.target;
    // Reached on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code in ChangeInfoActivity that reads these fields gets null,
    // so listeners that may still fire must not use them.
    target.retu = null;
    target.site = null;
    target.name = null;
    target.sex = null;
    target.birthday = null;
    target.age = null;
    target.center = null;
    target.head = null;
    target.tv_head = null;
    target.dates = null;
    target.textAge = null;
    target.rela = null;
    target.relat1 = null;
    target.gander = null;
    target.btn_save = null;
    target.cardview = null;
    target.imgNextName = null;
    target.imgNextSex = null;
    target.imgNextSr = null;
    target.ll = null;
    target.imgNext = null;
    target.nianji = null;
  }
}
