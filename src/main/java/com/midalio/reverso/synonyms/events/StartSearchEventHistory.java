/*
 * Wraps the SynonymResponse of a clicked history item; the response is stored by reference, so
 * changes made to it elsewhere are visible through the getter.
 */
package com.midalio.reverso.synonyms.events;

import com.midalio.reverso.synonyms.models.SynonymResponse;

/**
 * Fired when a single history item is clicked.
 */

public class StartSearchEventHistory {

    public SynonymResponse synonymResponse;

    public StartSearchEventHistory(SynonymResponse synonymResponse) {
        this.synonymResponse = synonymResponse;
    }

    public SynonymResponse getSynonymResponse() {
        return synonymResponse;
    }

    public void setSynonymResponse(SynonymResponse synonymResponse) {
        this.synonymResponse = synonymResponse;
    }
}
