package com.midalio.reverso.synonyms.events;

/**
 * Fired when logged out from Google sign in.
 */

public class GoogleLogoutEvent {
    /**
     * Carries no data; only the type matters to receivers.
     */
    public GoogleLogoutEvent(){}
}
