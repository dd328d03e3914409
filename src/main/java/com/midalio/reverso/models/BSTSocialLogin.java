/*
 * Request body for signing in with a third-party token. The constructor sets all three fields,
 * which Gson writes as "thirdPartyAccessToken", "thirdPartyType" and "interfaceLanguage".
 * interfaceLanguage has no getter or setter and changes only through its public field.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTSocialLogin {

    @SerializedName(value = "thirdPartyAccessToken")
    public String thirdPartyAccessToken;

    @SerializedName(value = "thirdPartyType")
    public String socialType;

	/**
	 * Goes out as "interfaceLanguage". The type field above goes out as "thirdPartyType" even
	 * though it is named socialType.
	 */
	@SerializedName(value = "interfaceLanguage")
    public String interfaceLanguage;
	
    /**
     * Social Login Model Constructor
     * @param accessToken Access Token
     * @param type third party type
     */
	public BSTSocialLogin(String accessToken, String type, String interfaceLanguage) {
        thirdPartyAccessToken = accessToken;
        socialType = type;
		this.interfaceLanguage = interfaceLanguage;
    }

    public String getSocialType() {
        return socialType;
    }

    public String getThirdPartyAccessToken() {
        return thirdPartyAccessToken;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public void setThirdPartyAccessToken(String thirdPartyAccessToken) {
        this.thirdPartyAccessToken = thirdPartyAccessToken;
    }

}
