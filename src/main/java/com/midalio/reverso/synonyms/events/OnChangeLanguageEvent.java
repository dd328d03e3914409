package com.midalio.reverso.synonyms.events;

/**
 * Fired when clicking on 'change language' and choosing a new language.
 */
public class OnChangeLanguageEvent {
    /**
     * Carries no data; receivers reload for the new language.
     */
    public OnChangeLanguageEvent(){}
}
