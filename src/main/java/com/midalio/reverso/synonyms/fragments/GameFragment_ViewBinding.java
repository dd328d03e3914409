/*
 * Assigns the view fields of a GameFragment from an inflated layout, and clears them again on
 * unbind. The constructor looks up each id once and writes the result straight into a fragment
 * field. It attaches no listeners, so unbind only has to null those fields and the stored target.
 * A second unbind call throws, because the first call has already cleared target.
 */
package com.midalio.reverso.synonyms.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.utils.views.CustomTextView;

public class GameFragment_ViewBinding implements Unbinder {
    public GameFragment target;

    /**
     * This runs on the UI thread. Each lookup throws IllegalStateException if its id is missing
     * from view or the found view is not of the requested class, and the quoted field description
     * goes into that message. The layout must therefore provide all 23 ids.
     */
    @UiThread
    public GameFragment_ViewBinding(GameFragment gameFragment, View view) {
        this.target = gameFragment;
        // The eight tvLetter views are cast to CustomTextView, so these ids must point at that
        // class or a subclass of it.
        gameFragment.tvLetter1 = Utils.findRequiredViewAsType(view, R.id.tv_letter_1, "field 'tvLetter1'", CustomTextView.class);
        gameFragment.tvLetter2 = Utils.findRequiredViewAsType(view, R.id.tv_letter_2, "field 'tvLetter2'", CustomTextView.class);
        gameFragment.tvLetter3 = Utils.findRequiredViewAsType(view, R.id.tv_letter_3, "field 'tvLetter3'", CustomTextView.class);
        gameFragment.tvLetter4 = Utils.findRequiredViewAsType(view, R.id.tv_letter_4, "field 'tvLetter4'", CustomTextView.class);
        gameFragment.tvLetter5 = Utils.findRequiredViewAsType(view, R.id.tv_letter_5, "field 'tvLetter5'", CustomTextView.class);
        gameFragment.tvLetter6 = Utils.findRequiredViewAsType(view, R.id.tv_letter_6, "field 'tvLetter6'", CustomTextView.class);
        gameFragment.tvLetter7 = Utils.findRequiredViewAsType(view, R.id.tv_letter_7, "field 'tvLetter7'", CustomTextView.class);
        gameFragment.tvLetter8 = Utils.findRequiredViewAsType(view, R.id.tv_letter_8, "field 'tvLetter8'", CustomTextView.class);
        // There are seven tvAnswLetter views, one fewer than the tvLetter views. These are cast to
        // TextView, so any TextView subclass is accepted.
        gameFragment.tvAnswLetter1 = Utils.findRequiredViewAsType(view, R.id.tv_answ_letter_1, "field 'tvAnswLetter1'", TextView.class);
        gameFragment.tvAnswLetter2 = Utils.findRequiredViewAsType(view, R.id.tv_answ_letter_2, "field 'tvAnswLetter2'", TextView.class);
        gameFragment.tvAnswLetter3 = Utils.findRequiredViewAsType(view, R.id.tv_answ_letter_3, "field 'tvAnswLetter3'", TextView.class);
        gameFragment.tvAnswLetter4 = Utils.findRequiredViewAsType(view, R.id.tv_answ_letter_4, "field 'tvAnswLetter4'", TextView.class);
        gameFragment.tvAnswLetter5 = Utils.findRequiredViewAsType(view, R.id.tv_answ_letter_5, "field 'tvAnswLetter5'", TextView.class);
        gameFragment.tvAnswLetter6 = Utils.findRequiredViewAsType(view, R.id.tv_answ_letter_6, "field 'tvAnswLetter6'", TextView.class);
        gameFragment.tvAnswLetter7 = Utils.findRequiredViewAsType(view, R.id.tv_answ_letter_7, "field 'tvAnswLetter7'", TextView.class);
        // boardLayout must be a RelativeLayout, and btnHint further down must be a Button.
        gameFragment.boardLayout = Utils.findRequiredViewAsType(view, R.id.board, "field 'boardLayout'", RelativeLayout.class);
        gameFragment.tvSingleGameScore = Utils.findRequiredViewAsType(view, R.id.tv_single_game_score, "field 'tvSingleGameScore'", TextView.class);
        gameFragment.tvCorrectAnswer = Utils.findRequiredViewAsType(view, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
        gameFragment.tvGameSynonyms = Utils.findRequiredViewAsType(view, R.id.tv_game_synonyms, "field 'tvGameSynonyms'", TextView.class);
        gameFragment.tvCounter = Utils.findRequiredViewAsType(view, R.id.txt_counter, "field 'tvCounter'", TextView.class);
        gameFragment.btnHint = Utils.findRequiredViewAsType(view, R.id.btn_hint, "field 'btnHint'", Button.class);
        // findRequiredView performs no type check, so middle and layoutGame may be any View.
        gameFragment.middleView = Utils.findRequiredView(view, R.id.middle, "field 'middleView'");
        gameFragment.layoutGame = Utils.findRequiredView(view, R.id.layoutGame, "field 'layoutGame'");
    }

    /**
     * Every field set in the constructor is nulled here. A field added to one list must also be
     * added to the other, or it keeps a reference to the released view.
     */
    @Override
    @CallSuper
    public void unbind() {
        GameFragment gameFragment = this.target;
        // A non-null target means the bindings are live. It is cleared before the fields, so a
        // repeat call skips this block.
        if (gameFragment != null) {
            this.target = null;
            gameFragment.tvLetter1 = null;
            gameFragment.tvLetter2 = null;
            gameFragment.tvLetter3 = null;
            gameFragment.tvLetter4 = null;
            gameFragment.tvLetter5 = null;
            gameFragment.tvLetter6 = null;
            gameFragment.tvLetter7 = null;
            gameFragment.tvLetter8 = null;
            gameFragment.tvAnswLetter1 = null;
            gameFragment.tvAnswLetter2 = null;
            gameFragment.tvAnswLetter3 = null;
            gameFragment.tvAnswLetter4 = null;
            gameFragment.tvAnswLetter5 = null;
            gameFragment.tvAnswLetter6 = null;
            gameFragment.tvAnswLetter7 = null;
            gameFragment.boardLayout = null;
            gameFragment.tvSingleGameScore = null;
            gameFragment.tvCorrectAnswer = null;
            gameFragment.tvGameSynonyms = null;
            gameFragment.tvCounter = null;
            gameFragment.btnHint = null;
            gameFragment.middleView = null;
            gameFragment.layoutGame = null;
            return;
        }
        // This line is reached only when target was already null, meaning an earlier unbind
        // already ran.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
