package com.midalio.reverso.synonyms.events;

/**
 * Fired when trying to log in with Facebook.
 */

public class LoginWithFacebookEvent {
    /**
     * Carries no data; only the type matters to receivers.
     */
    public LoginWithFacebookEvent(){}
}
