/*
 * Fills the view fields of a WordDetailsActivity with the widgets found by resource id, and clears
 * them again on unbind. The one-argument constructor passes the window's decor view to the
 * two-argument one as the search root. That root must already contain the activity's layout. The
 * target reference is non-null from construction until the first unbind call, and a second call
 * throws.
 */
package com.elvania.android.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class WordDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the fields are bound. unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private WordDetailsActivity target;

    public WordDetailsActivity_ViewBinding(WordDetailsActivity target) {
        // The decor view is the root of the whole window, so every view the activity shows can be
        // found from it. If this runs before the layout is set, the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public WordDetailsActivity_ViewBinding(WordDetailsActivity target, View source) {
        this.target = target;

        // Each lookup is required: Utils.findRequiredViewAsType throws IllegalStateException if no
        // view has the id or the view is not of the given class. The quoted field name appears in
        // that error message.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.am_phone = Utils.findRequiredViewAsType(source, R.id.am_phone, "field 'am_phone'", TextView.class);
        target.chinese_text = Utils.findRequiredViewAsType(source, R.id.chinese_text, "field 'chinese_text'", TextView.class);
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
        // liju, constra, en_constra and am_constra must be ConstraintLayout in the layout.
        // Changing the tag type there breaks this cast at bind time.
        target.liju = Utils.findRequiredViewAsType(source, R.id.liju, "field 'liju'", ConstraintLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.Chinese = Utils.findRequiredViewAsType(source, R.id.Chinese, "field 'Chinese'", TextView.class);
        target.audio = Utils.findRequiredViewAsType(source, R.id.audio, "field 'audio'", LinearLayout.class);
        target.en_play = Utils.findRequiredViewAsType(source, R.id.en_play, "field 'en_play'", ImageView.class);
        target.am_play = Utils.findRequiredViewAsType(source, R.id.am_play, "field 'am_play'", ImageView.class);
        target.example_play = Utils.findRequiredViewAsType(source, R.id.example_play, "field 'example_play'", ImageView.class);
        target.retu = Utils.findRequiredViewAsType(source, R.id.retu, "field 'retu'", LinearLayout.class);
        target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
        target.en_constra = Utils.findRequiredViewAsType(source, R.id.en_constra, "field 'en_constra'", ConstraintLayout.class);
        target.am_constra = Utils.findRequiredViewAsType(source, R.id.am_constra, "field 'am_constra'", ConstraintLayout.class);
        target.clause = Utils.findRequiredViewAsType(source, R.id.clause, "field 'clause'", LinearLayout.class);
        target.skip_num = Utils.findRequiredViewAsType(source, R.id.skip_num, "field 'skip_num'", TextView.class);
        target.grade_num = Utils.findRequiredViewAsType(source, R.id.grade_num, "field 'grade_num'", TextView.class);
        target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", LinearLayout.class);
        // The ad views are required like the rest, so the layout must contain them even when they
        // are not shown.
        target.ad_banner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'ad_banner'", RelativeLayout.class);
        target.ad_picure = Utils.findRequiredViewAsType(source, R.id.ad_picure, "field 'ad_picure'", ImageView.class);
        target.ad_close = Utils.findRequiredViewAsType(source, R.id.ad_close, "field 'ad_close'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and then nulled before the views are cleared. A repeated
        // call therefore finds null and throws instead of clearing twice.
        WordDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views, so nothing is left
        // pointing at the old hierarchy.
        target.img = null;
        target.word = null;
        target.phone = null;
        target.am_phone = null;
        target.chinese_text = null;
        target.video = null;
        target.liju = null;
        target.content = null;
        target.Chinese = null;
        target.audio = null;
        target.en_play = null;
        target.am_play = null;
        target.example_play = null;
        target.retu = null;
        target.constra = null;
        target.en_constra = null;
        target.am_constra = null;
        target.clause = null;
        target.skip_num = null;
        target.grade_num = null;
        target.read = null;
        target.ad_banner = null;
        target.ad_picure = null;
        target.ad_close = null;
    }
}
