package com.midalio.reverso.synonyms.events;

/**
 * Fired to open the conjugator for a search.
 */

public class OpenConjugatorEvent {

    /**
     * forWhatCase tells handlers which screen or case started the request.
     */
    public int forWhatCase;
    /**
     * contains input search from user
     */
    public String query;
    /**
     * Language of the query, passed along with it to the conjugator.
     */
    public String languageCode;

    /**
     * All three values are stored exactly as given, and null is accepted.
     */
    public OpenConjugatorEvent(int forWhatCase, String query, String languageCode){
        this.forWhatCase=forWhatCase;
        this.query=query;
        this.languageCode=languageCode;
    }

    /**
     * Used to decide where click happened.
     */
    public int getForWhatCase() {
        return forWhatCase;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getQuery() {
        return query;
    }

    public void setForWhatCase(int forWhatCase) {
        this.forWhatCase = forWhatCase;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
