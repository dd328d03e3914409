/*
 * Callbacks for one drag of a text view: start, each move with x and y, end.
 */
package com.midalio.reverso.synonyms.game.game_utils;

import android.widget.TextView;

public interface TextViewDragListener
{
    void onDragStart(TextView textView);
    void onDrag(TextView textView, int x, int y);
    void onDragEnd(TextView textView);
}
