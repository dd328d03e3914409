package com.midalio.reverso.synonyms.events;

/**
 * Fired when trying to signup.
 */

public class SignUpEvent {
}
