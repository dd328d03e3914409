/*
 * Carries the language code for a voice search; the code is stored as given and may be replaced
 * through the setter.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired to start a voice search.
 */
public class StartVoiceSearchEvent {

    public String languageCode;

    public StartVoiceSearchEvent(String languageCode) {
        this.languageCode=languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
