package com.midalio.reverso.synonyms.utils.autocomplete;

import android.text.Spannable;

/**
 * Decides when the popup opens and closes and which text is queried. The index passed in is the
 * cursor (selection end) position.
 */
public interface AutocompletePolicy {

    /**
     * The policy which will be called after EVERY text change
     */
    boolean shouldDismissPopup(Spannable fullText, int tokenIndex);

    /**
     * The policy which will be called after EVERY text change
     */
    boolean shouldShowPopup(Spannable text, int tokenIndex);

    /**
     * Called to determine the Token string
     */
    CharSequence getQuery(Spannable text);

    /**
     * During the dismiss() process, termination can occur, we allow the policy to clean up the
     * span of when this happens
     */
    void onDismiss(Spannable text);
}
