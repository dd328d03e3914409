package com.midalio.reverso.synonyms.events;

/**
 * Fired to go to Login Screen.
 */
public class GoToLoginEvent {
    /**
     * Carries no data; only the type matters to receivers.
     */
    public GoToLoginEvent(){}
}
