/*
 * Binds the five HistoryViewHolder fields to views found by id in the row, and clears them on
 * unbind. The separator is fetched as a plain View, while the others are checked against their
 * widget types. A missing or mismatched view throws with the quoted field name in the error.
 * Calling unbind twice throws IllegalStateException, because target is nulled on the first call.
 */
package com.midalio.reverso.synonyms.adapters.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class HistoryViewHolder_ViewBinding implements Unbinder {
    public HistoryViewHolder target;

    @UiThread
    public HistoryViewHolder_ViewBinding(HistoryViewHolder target, View source) {
        this.target = target;

        target.lang = Utils.findRequiredViewAsType(source, R.id.txt_lang, "field 'lang'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'search'", TextView.class);
        // No type check here, so the separator can be any kind of View in the layout.
        target.synSeparator = Utils.findRequiredView(source, R.id.syn_separator, "field 'synSeparator'");
        target.synonyms = Utils.findRequiredViewAsType(source, R.id.txt_synonyms, "field 'synonyms'", TextView.class);
        target.imgSearchedOffline = Utils.findRequiredViewAsType(source, R.id.img_searched_offline, "field 'imgSearchedOffline'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lang = null;
        target.search = null;
        target.synSeparator = null;
        target.synonyms = null;
        target.imgSearchedOffline = null;
    }
}
