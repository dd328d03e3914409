package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

/**
 * Data model for Login Response
 */
public class BSTLogin {

    /**
     * Tokens and their expiry dates are kept as the raw strings from the response; any date
     * parsing is the caller's job.
     */
    @SerializedName(value = "accessToken")
    public String accessToken;

    @SerializedName(value = "accessTokenExpirationDate")
    public String accessTokenExpirationDate;

    /**
     * Sent back through BSTRefreshToken to get a new access token.
     */
    @SerializedName(value = "refreshToken")
    public String refreshToken;

    @SerializedName(value = "refreshTokenExpirationDate")
    public String refreshTokenExpirationDate;

    /**
     * @return the accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * @return the accessTokenExpirationDate
     */
    public String getAccessTokenExpirationDate() {
        return accessTokenExpirationDate;
    }

    /**
     * @return the refreshToken
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * @return the refreshTokenExpirationDate
     */
    public String getRefreshTokenExpirationDate() {
        return refreshTokenExpirationDate;
    }

    /**
     * @param accessToken the accessToken to set
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * @param accessTokenExpirationDate the accessTokenExpirationDate to set
     */
    public void setAccessTokenExpirationDate(String accessTokenExpirationDate) {
        this.accessTokenExpirationDate = accessTokenExpirationDate;
    }

    /**
     * @param refreshToken the refreshToken to set
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * @param refreshTokenExpirationDate the refreshTokenExpirationDate to set
     */
    public void setRefreshTokenExpirationDate(String refreshTokenExpirationDate) {
        this.refreshTokenExpirationDate = refreshTokenExpirationDate;
    }

}//end class
