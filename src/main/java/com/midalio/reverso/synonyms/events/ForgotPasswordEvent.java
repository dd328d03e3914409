package com.midalio.reverso.synonyms.events;

/**
 * Fired when the User has forgotten his password.
 */
public class ForgotPasswordEvent {
    /**
     * Carries no data; only the type matters to receivers.
     */
    public ForgotPasswordEvent(){}
}
