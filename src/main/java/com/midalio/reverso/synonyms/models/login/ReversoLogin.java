/*
 * Request body for an email and password sign-in. Gson writes the two strings under the keys email
 * and password, and leaves out either one while it is null.
 */
package com.midalio.reverso.synonyms.models.login;

import com.google.gson.annotations.SerializedName;

public class ReversoLogin {
    @SerializedName("email")
    public String email;
    @SerializedName("password")
    public String password;

    public String getEmail() {
        return this.email;
    }

    public String getPassword() {
        return this.password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
