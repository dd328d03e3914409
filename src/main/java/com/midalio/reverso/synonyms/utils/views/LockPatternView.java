package com.midalio.reverso.synonyms.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Grid of letter cells that the player joins into a word; LetterUtils builds the path of cells.
 */
public class LockPatternView extends View {

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One cell of the grid by row and column, with the letter placed in it.
     */
    public static class Cell {

        public final int row;
        public final int column;
        public final char letter;

        public Cell(int row, int column, char letter) {
            this.row = row;
            this.column = column;
            this.letter = letter;
        }
    }
}
