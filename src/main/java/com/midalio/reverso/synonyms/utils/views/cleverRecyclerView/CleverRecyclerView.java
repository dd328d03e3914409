package com.midalio.reverso.synonyms.utils.views.cleverRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the flashcard screen, inflated from its layout.
 */
public class CleverRecyclerView extends RecyclerView {

    public CleverRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
