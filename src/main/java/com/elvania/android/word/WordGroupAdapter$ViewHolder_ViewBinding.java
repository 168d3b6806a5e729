/*
 * Fills the three view fields of a WordGroupAdapter row holder from that row's view, and clears
 * them once on unbind.
 */
package com.elvania.android.word;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.stagekids.app.elvania.android.R;

public class WordGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WordGroupAdapter.ViewHolder target;

    /**
     * source is the row's item view, so lookups are scoped to one row. Each lookup throws if the
     * id is missing or the view has the wrong type.
     */
    public WordGroupAdapter$ViewHolder_ViewBinding(WordGroupAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", LinearLayout.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
        target.group_back = Utils.findRequiredViewAsType(source, R.id.group_back, "field 'group_back'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WordGroupAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rela = null;
        target.group = null;
        target.group_back = null;
    }
}
