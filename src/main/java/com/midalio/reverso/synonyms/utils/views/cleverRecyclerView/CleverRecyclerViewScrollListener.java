package com.midalio.reverso.synonyms.utils.views.cleverRecyclerView;

/**
 * Scroll callback of a CleverRecyclerView; the flashcard screen implements it.
 */
public interface CleverRecyclerViewScrollListener {

    void callback();
}
