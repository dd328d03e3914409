package com.midalio.reverso.synonyms.events;

/**
 * Fired when clicking on 'login' to go to Login Screen.
 */
public class LoginEvent {
    /**
     * Carries no data; only the type matters to receivers.
     */
    public LoginEvent(){}
}
