package com.midalio.reverso.synonyms.events;

/**
 * Fired when clicking on 'back' from language fragment.
 */

public class GoHomeFromLanguageEvent {
    /**
     * Carries no data; the type alone signals the back action.
     */
    public GoHomeFromLanguageEvent(){}
}
