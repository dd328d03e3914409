/*
 * Holds the token pair that Gson reads from a login reply: an access token and a refresh token,
 * each with its expiry.
 */
package com.midalio.reverso.synonyms.models.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("accessToken")
    public String accessToken;
    /**
     * The expiry values stay as raw strings. Nothing here parses or compares them, so callers must
     * turn them into times themselves before checking whether a token has expired.
     */
    @SerializedName("accessTokenExpirationDate")
    public String accessTokenExpirationDate;
    /**
     * Gson leaves any of these fields null when the reply lacks the matching key.
     */
    @SerializedName("refreshToken")
    public String refreshToken;
    @SerializedName("refreshTokenExpirationDate")
    public String refreshTokenExpirationDate;

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getAccessTokenExpirationDate() {
        return this.accessTokenExpirationDate;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public String getRefreshTokenExpirationDate() {
        return this.refreshTokenExpirationDate;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenExpirationDate(String accessTokenExpirationDate) {
        this.accessTokenExpirationDate = accessTokenExpirationDate;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRefreshTokenExpirationDate(String refreshTokenExpirationDate) {
        this.refreshTokenExpirationDate = refreshTokenExpirationDate;
    }
}
