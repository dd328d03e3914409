/*
 * Request body with a single refreshToken string, which Gson writes under the key refreshToken.
 * With default Gson settings a null value is left out.
 */
package com.midalio.reverso.synonyms.models.login;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenRequest {
    @SerializedName("refreshToken")
    public String refreshToken;

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
