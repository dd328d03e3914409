/*
 * Pairs a language code with a query string for a search started from a groupable item; both are
 * set at construction and can be replaced through setters.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired when groupable is clicked.
 */
public class GroupableSearchEvent {
    public String languageCode;
    public String query;

    public GroupableSearchEvent(String languageCode, String query) {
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
