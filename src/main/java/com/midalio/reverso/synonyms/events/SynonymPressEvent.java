/*
 * Holds the language code and query string for a pressed synonym; the constructor takes the
 * language code first, then the query, and either can be replaced through its setter.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired when a synonym is pressed.
 */

public class SynonymPressEvent {

    public String languageCode;
    public String query;

    public SynonymPressEvent(String languageCode, String query) {
        this.languageCode = languageCode;
        this.query = query;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getQuery() {
        return query;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
