package com.midalio.reverso.synonyms.game.game_utils;

import android.widget.TextView;

/**
 * Listener used when a word is clicked or long clicked
 */
public interface  TextViewClickListener
{
    /**
     * Called for both a normal and a long press on a word.
     */
    void onClick(TextView textView);
    void onLongClick(TextView textView);
}
