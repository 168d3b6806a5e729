/*
 * Binds the views of the search screen to fields of SearchActivity and clears them again. The
 * constructor looks up each view by id under a root view and stores it in the matching activity
 * field. unbind nulls those fields and drops the activity, and it works only once per binding
 * object.
 */
package com.elvania.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

import com.nex3z.flowlayout.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, ids are looked up in the activity window's decor view, which holds the
    // activity's own layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted text
    // names the field in that error.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'searchBack'", ConstraintLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // This id comes from butterknife.R, unlike the other lookups, which use the app's R class.
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.fail = Utils.findRequiredViewAsType(source, R.id.fail, "field 'fail'", RelativeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.noSertch = Utils.findRequiredViewAsType(source, R.id.no_sertch, "field 'noSertch'", TextView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", ConstraintLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target doubles as the bound flag, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these nulls, any later use of the activity's view fields sees null.
    target.search = null;
    target.cancel = null;
    target.searchBack = null;
    target.img = null;
    target.text = null;
    target.text1 = null;
    target.fail = null;
    target.delete = null;
    target.noSertch = null;
    target.flow = null;
    target.record = null;
    target.recyclerview = null;
    target.constra = null;
  }
}
