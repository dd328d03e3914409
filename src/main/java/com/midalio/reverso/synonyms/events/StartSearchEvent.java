/*
 * Holds the parameters of one search request. The three constructors chain, each longer one
 * calling the next shorter one and then setting one more flag. Every field is public and can still
 * be changed after construction.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired to start a search, by typing, a tap, voice, a language change or going back.
 */
public class StartSearchEvent {

    public String languageCode;
    public String query;
    public boolean fromVoiceSearch;
    public boolean fromLanguageSearch;
    public boolean fromBackPressed;
    /**
     * False unless the six- or seven-argument constructor sets it.
     */
    public boolean longTap;
    /**
     * Defaults to true, so only the seven-argument constructor can turn it off. Example: new
     * StartSearchEvent("en", "happy", false, false, false) gives longTap false and this flag true.
     */
    public boolean shouldIncreaseRephraseCounter = true;

    public StartSearchEvent(String languageCode, String query, boolean fromVoiceSearch, boolean fromLanguageSearch, boolean fromBackPressed) {
        this.languageCode = languageCode;
        this.query = query;
        this.fromVoiceSearch = fromVoiceSearch;
        this.fromLanguageSearch = fromLanguageSearch;
        this.fromBackPressed = fromBackPressed;
    }

    /**
     * A long tap (the word to discover) lets a shake search another random word.
     */
    public StartSearchEvent(String languageCode, String query, boolean fromVoiceSearch, boolean fromLanguageSearch, boolean fromBackPressed, boolean longTap) {
        this(languageCode, query, fromVoiceSearch, fromLanguageSearch, fromBackPressed);
        this.longTap = longTap;
    }

    /**
     * The sample sentences are searched without counting a rephrase.
     */
    public StartSearchEvent(String languageCode, String query, boolean fromVoiceSearch, boolean fromLanguageSearch, boolean fromBackPressed, boolean longTap, boolean shouldIncreaseRephraseCounter) {
        // Runs the six-argument constructor first, so longTap is already set when this flag is
        // overwritten.
        this(languageCode, query, fromVoiceSearch, fromLanguageSearch, fromBackPressed, longTap);
        this.shouldIncreaseRephraseCounter = shouldIncreaseRephraseCounter;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getQuery() {
        return query;
    }

    public boolean isFromVoiceSearch() {
        return fromVoiceSearch;
    }

    public boolean isFromLanguageSearch() {
        return fromLanguageSearch;
    }

    public boolean isFromBackPressed() {
        return fromBackPressed;
    }

    public boolean isLongTap() {
        return longTap;
    }

    public boolean isShouldIncreaseRephraseCounter() {
        return shouldIncreaseRephraseCounter;
    }
}
