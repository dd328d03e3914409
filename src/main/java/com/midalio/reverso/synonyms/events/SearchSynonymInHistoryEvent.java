/*
 * Holds a query and its language code for a synonym search in history; the constructor takes the
 * query first, then the language code, and setters can replace either.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired to search synonym in history.
 */

public class SearchSynonymInHistoryEvent {

    public String query;
    public String languageCode;

    public SearchSynonymInHistoryEvent(String query, String languageCode) {
        this.query = query;
        this.languageCode = languageCode;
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
