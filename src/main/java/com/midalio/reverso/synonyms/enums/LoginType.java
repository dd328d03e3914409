/*
 * Lists the three sign-in routes a user can take.
 */
package com.midalio.reverso.synonyms.enums;

public enum LoginType {
    GOOGLE,
    FACEBOOK,
    REVERSO;
}
