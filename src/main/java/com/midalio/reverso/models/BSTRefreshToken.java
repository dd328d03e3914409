/*
 * Request body carrying one refresh token under the JSON key "refreshToken". It stays null unless
 * set, and Gson leaves null fields out by default.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTRefreshToken {

    @SerializedName(value = "refreshToken")
    public String refreshToken;

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

}
