package com.midalio.reverso.synonyms.events;

import com.midalio.reverso.synonyms.models.SynonymResponse;

/**
 * This event is fired for loading synonyms from a synonym response
 */

public class ShowFromHistory {

    public SynonymResponse synonymResponse;


    /**
     * Holds the response by reference; handlers see the same object the sender built.
     */
    public ShowFromHistory(SynonymResponse synonymResponse){
        this.synonymResponse = synonymResponse;
    }

    /**
     * May be null if the event was built with null.
     */
    public SynonymResponse getSynonymResponse() {
        return synonymResponse;
    }

    public void setSynonymResponse(SynonymResponse synonymResponse) {
        this.synonymResponse = synonymResponse;
    }
}
