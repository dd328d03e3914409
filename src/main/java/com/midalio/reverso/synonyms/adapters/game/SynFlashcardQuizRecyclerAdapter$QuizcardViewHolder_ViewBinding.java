/*
 * Binds and releases the six views of a quiz card holder. The constructor looks up each view by id
 * in the source view and writes it into the holder's field, and unbind() clears those fields
 * again. findRequiredViewAsType throws if a view is missing or has a different widget type, and
 * the quoted field name appears in that error.
 */
package com.midalio.reverso.synonyms.adapters.game;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class SynFlashcardQuizRecyclerAdapter$QuizcardViewHolder_ViewBinding implements Unbinder {
    public SynFlashcardQuizRecyclerAdapter.QuizcardViewHolder target;

    @UiThread
    public SynFlashcardQuizRecyclerAdapter$QuizcardViewHolder_ViewBinding(SynFlashcardQuizRecyclerAdapter.QuizcardViewHolder target,
            View source) {
        this.target = target;

        target.topWord = Utils.findRequiredViewAsType(source, R.id.tv_top_word, "field 'topWord'", TextView.class);
        target.btnWordOne = Utils.findRequiredViewAsType(source, R.id.btn_word_1, "field 'btnWordOne'", Button.class);
        target.btnWordTwo = Utils.findRequiredViewAsType(source, R.id.btn_word_2, "field 'btnWordTwo'", Button.class);
        target.btnWordThree = Utils.findRequiredViewAsType(source, R.id.btn_word_3, "field 'btnWordThree'", Button.class);
        target.btnWordFour = Utils.findRequiredViewAsType(source, R.id.btn_word_4, "field 'btnWordFour'", Button.class);
        target.txtTargetDetails = Utils.findRequiredViewAsType(source, R.id.txt_target_details, "field 'txtTargetDetails'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SynFlashcardQuizRecyclerAdapter.QuizcardViewHolder target = this.target;
        // Because target is nulled on the first call, a second unbind for the same binding is
        // detected here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topWord = null;
        target.btnWordOne = null;
        target.btnWordTwo = null;
        target.btnWordThree = null;
        target.btnWordFour = null;
        target.txtTargetDetails = null;
    }
}
