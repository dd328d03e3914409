package com.midalio.reverso.synonyms.events;

/**
 * Fired to open the translation for a search.
 */

public class OpenReversoTranslationEvent {

    /**
     * forWhatCase tells handlers which screen or case started the request.
     */
    public int forWhatCase;
    /**
     * contains input search from user
     */
    public String query;

    /**
     * Both values are stored as given, and a null query is accepted.
     */
    public OpenReversoTranslationEvent(int forWhatCase, String query){
        this.forWhatCase=forWhatCase;
        this.query=query;
    }

    /**
     * Used to decide where click happened.
     */
    public int getForWhatCase() {
        return forWhatCase;
    }

    public String getQuery() {
        return query;
    }

    public void setForWhatCase(int forWhatCase) {
        this.forWhatCase = forWhatCase;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
