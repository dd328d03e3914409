/*
 * Pairs a SynonymResponse with a section name for a search started from favorites; both are stored
 * by reference at construction and either can be replaced through its setter.
 */
package com.midalio.reverso.synonyms.events;

import com.midalio.reverso.synonyms.models.SynonymResponse;

/**
 * Fired to start a new search in favorites
 */

public class StartSearchEventFavourites {


    /**
     * Nothing in this class checks this for null.
     */
    public SynonymResponse synonymResponse;
    public String section;

    public StartSearchEventFavourites(SynonymResponse synonymResponse, String section) {
        this.synonymResponse = synonymResponse;
        this.section=section;

    }

    public String getSection() {
        return section;
    }

    public SynonymResponse getSynonymResponse() {
        return synonymResponse;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSynonymResponse(SynonymResponse synonymResponse) {
        this.synonymResponse = synonymResponse;
    }
}
