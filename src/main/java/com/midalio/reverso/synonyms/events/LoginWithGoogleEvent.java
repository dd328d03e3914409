package com.midalio.reverso.synonyms.events;

/**
 * Fired when trying to log in with Google.
 */

public class LoginWithGoogleEvent {
    /**
     * Carries no data; only the type matters to receivers.
     */
    public LoginWithGoogleEvent(){}
}
