/*
 * Carries the email and password entered for a sign-in attempt; the constructor stores both as
 * given, with no validation, and setters can replace either.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired when trying to log in with email and password.
 */

public class LoginWithReversoEvent {

    public String email;
    public String password;

    public LoginWithReversoEvent(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
