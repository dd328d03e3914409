/*
 * Bundles the language code, example text and originating query needed to speak an example; all
 * three are set at construction and each can be read or replaced.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired to play the pronunciation of an example.
 */

public class PlayExampleEvent {

    public String languageCode;
    public String example;
    public String query;

    /**
     * Argument order matches field order: language code, then example, then query.
     */
    public PlayExampleEvent(String languageCode, String example, String query) {
        this.languageCode = languageCode;
        this.example = example;
        this.query = query;
    }

    public String getExample() {
        return example;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getQuery() {
        return query;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
