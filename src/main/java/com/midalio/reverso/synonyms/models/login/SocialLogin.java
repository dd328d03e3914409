/*
 * Request body for signing in through a third-party account: its access token, which provider it
 * comes from, and the interface language, each under a JSON key equal to its field name.
 */
package com.midalio.reverso.synonyms.models.login;

import com.google.gson.annotations.SerializedName;

public class SocialLogin {
    @SerializedName("interfaceLanguage")
    public String interfaceLanguage;
    @SerializedName("thirdPartyAccessToken")
    public String thirdPartyAccessToken;
    @SerializedName("thirdPartyType")
    public String thirdPartyType;

    /**
     * The only place interfaceLanguage is set. There is no no-argument constructor, so code
     * creating an instance must supply all three values.
     */
    public SocialLogin(String thirdPartyAccessToken, String thirdPartyType, String interfaceLanguage) {
        this.thirdPartyAccessToken = thirdPartyAccessToken;
        this.thirdPartyType = thirdPartyType;
        this.interfaceLanguage = interfaceLanguage;
    }

    /**
     * Reads thirdPartyType, so the JSON key stays thirdPartyType even though the accessor's name
     * differs.
     */
    public String getSocialType() {
        return this.thirdPartyType;
    }

    public String getThirdPartyAccessToken() {
        return this.thirdPartyAccessToken;
    }

    public void setSocialType(String thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public void setThirdPartyAccessToken(String thirdPartyAccessToken) {
        this.thirdPartyAccessToken = thirdPartyAccessToken;
    }
}
