/*
 * Login request body with "email" and "password" keys. Neither value is checked or encoded here,
 * and both stay mutable public strings.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTReversoLoginRequest {

    @SerializedName(value = "email")
    public String email;

    @SerializedName(value = "password")
    public String password;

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

}//end class
