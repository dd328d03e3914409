package com.midalio.reverso.synonyms.utils.autocomplete;

import android.text.Editable;

/**
 * Callback to get item selection events and popup visibility events.
 */
public interface AutocompleteCallback<T> {

    /**
     * Will be called when a user selects an item from the popup.
     * <p>
     * Implementations will return false if they don't want the popup to be dismissed when a user
     * clicks an item or true otherwise.
     */
    boolean onPopupItemClicked(Editable editable, T item);

    /**
     * Will be called when the popup window's visibility changes.
     *
     * @param shown will be true if the popup window is showing, false otherwise.
     */
    void onPopupVisibilityChanged(boolean shown);
}
