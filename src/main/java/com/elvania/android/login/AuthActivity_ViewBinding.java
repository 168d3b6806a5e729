/*
 * Wires 35 view fields of AuthActivity to the views with matching ids and releases them on unbind.
 * The constructor looks up every field under one root view. unbind nulls the same 35 fields so the
 * activity stops holding those views. A binding has to be built after the layout is set and can be
 * unbound only once.
 */
package com.elvania.android.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.utils.CircleImageView;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  public AuthActivity_ViewBinding(AuthActivity target) {
    // Uses the window's decor view as the root, which holds the activity's content once its layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An explicit source lets the same lookups run against any view tree that contains these ids.
   */
  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    this.target = target;

    // retu is bound as a LinearLayout here, while AgeSelectActitivy binds retu as a
    // RelativeLayout; each type check follows that activity's own layout.
    target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
    // img has to be a CircleImageView; a plain ImageView under that id fails the type check.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
    target.ba1 = Utils.findRequiredViewAsType(source, R.id.ba1, "field 'ba1'", ImageView.class);
    target.back1 = Utils.findRequiredViewAsType(source, R.id.back1, "field 'back1'", ImageView.class);
    target.back2 = Utils.findRequiredViewAsType(source, R.id.back2, "field 'back2'", ImageView.class);
    target.ba2 = Utils.findRequiredViewAsType(source, R.id.ba2, "field 'ba2'", ImageView.class);
    // Field names and id names differ in spelling (enCodeText against en_code_text), so the quoted
    // string names the field for the error message and is not the id.
    target.enCodeText = Utils.findRequiredViewAsType(source, R.id.en_code_text, "field 'enCodeText'", TextView.class);
    target.encodePhone = Utils.findRequiredViewAsType(source, R.id.encodePhone, "field 'encodePhone'", EditText.class);
    target.enCodeRela = Utils.findRequiredViewAsType(source, R.id.en_code_rela, "field 'enCodeRela'", RelativeLayout.class);
    target.entextcode = Utils.findRequiredViewAsType(source, R.id.entextcode, "field 'entextcode'", EditText.class);
    target.engainCode = Utils.findRequiredViewAsType(source, R.id.engainCode, "field 'engainCode'", TextView.class);
    target.enCodeLa = Utils.findRequiredViewAsType(source, R.id.en_code_la, "field 'enCodeLa'", RelativeLayout.class);
    target.enCodeQie = Utils.findRequiredViewAsType(source, R.id.en_code_qie, "field 'enCodeQie'", TextView.class);
    target.enCodeLogin = Utils.findRequiredViewAsType(source, R.id.en_code_login, "field 'enCodeLogin'", Button.class);
    target.anime = Utils.findRequiredViewAsType(source, R.id.anime, "field 'anime'", ConstraintLayout.class);
    target.enCodeSure = Utils.findRequiredViewAsType(source, R.id.en_code_sure, "field 'enCodeSure'", ImageView.class);
    target.enCodeTvAlre = Utils.findRequiredViewAsType(source, R.id.en_code_tvAlre, "field 'enCodeTvAlre'", TextView.class);
    target.enCodeTvAlreadyRead = Utils.findRequiredViewAsType(source, R.id.en_code_tvAlreadyRead, "field 'enCodeTvAlreadyRead'", TextView.class);
    target.enCode = Utils.findRequiredViewAsType(source, R.id.en_code, "field 'enCode'", ConstraintLayout.class);
    // The en_pwd group mirrors the en_code group in view types: TextViews, EditTexts,
    // RelativeLayouts, a Button and ConstraintLayouts.
    target.enPwdText = Utils.findRequiredViewAsType(source, R.id.en_pwd_text, "field 'enPwdText'", TextView.class);
    target.enpawPhone = Utils.findRequiredViewAsType(source, R.id.enpawPhone, "field 'enpawPhone'", EditText.class);
    target.enPwdRela = Utils.findRequiredViewAsType(source, R.id.en_pwd_rela, "field 'enPwdRela'", RelativeLayout.class);
    target.enpaws = Utils.findRequiredViewAsType(source, R.id.enpaws, "field 'enpaws'", EditText.class);
    target.enUnfold = Utils.findRequiredViewAsType(source, R.id.en_unfold, "field 'enUnfold'", ImageView.class);
    target.enPwdLa = Utils.findRequiredViewAsType(source, R.id.en_pwd_la, "field 'enPwdLa'", RelativeLayout.class);
    target.enPwdQie = Utils.findRequiredViewAsType(source, R.id.en_pwd_qie, "field 'enPwdQie'", TextView.class);
    target.enPwdLogin = Utils.findRequiredViewAsType(source, R.id.en_pwd_login, "field 'enPwdLogin'", Button.class);
    target.anime2 = Utils.findRequiredViewAsType(source, R.id.anime_2, "field 'anime2'", ConstraintLayout.class);
    target.enPwdSure = Utils.findRequiredViewAsType(source, R.id.en_pwd_sure, "field 'enPwdSure'", ImageView.class);
    target.enPwdTvAlre = Utils.findRequiredViewAsType(source, R.id.en_pwd_tvAlre, "field 'enPwdTvAlre'", TextView.class);
    target.enPwd = Utils.findRequiredViewAsType(source, R.id.en_pwd, "field 'enPwd'", ConstraintLayout.class);
    // The last four bindings sit outside both prefixed groups: two ConstraintLayouts and two
    // TextViews.
    target.en = Utils.findRequiredViewAsType(source, R.id.en, "field 'en'", ConstraintLayout.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", ConstraintLayout.class);
    target.enCasual = Utils.findRequiredViewAsType(source, R.id.en_casual, "field 'enCasual'", TextView.class);
    target.casual = Utils.findRequiredViewAsType(source, R.id.casual, "field 'casual'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before anything else makes a second call throw
    // at once instead of nulling the fields again.
    AuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here. A field added there needs a matching line
    // here, or the activity keeps that view after unbind.
    target.retu = null;
    target.img = null;
    target.ba1 = null;
    target.back1 = null;
    target.back2 = null;
    target.ba2 = null;
    target.enCodeText = null;
    target.encodePhone = null;
    target.enCodeRela = null;
    target.entextcode = null;
    target.engainCode = null;
    target.enCodeLa = null;
    target.enCodeQie = null;
    target.enCodeLogin = null;
    target.anime = null;
    target.enCodeSure = null;
    target.enCodeTvAlre = null;
    target.enCodeTvAlreadyRead = null;
    target.enCode = null;
    target.enPwdText = null;
    target.enpawPhone = null;
    target.enPwdRela = null;
    target.enpaws = null;
    target.enUnfold = null;
    target.enPwdLa = null;
    target.enPwdQie = null;
    target.enPwdLogin = null;
    target.anime2 = null;
    target.enPwdSure = null;
    target.enPwdTvAlre = null;
    target.enPwd = null;
    target.en = null;
    target.constras = null;
    target.enCasual = null;
    target.casual = null;
  }
}
