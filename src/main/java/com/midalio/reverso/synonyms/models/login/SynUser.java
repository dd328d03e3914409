/*
 * Realm-stored record of the signed-in user, holding profile fields, a login type and four token
 * strings. The constructors that take a JSONObject, a Parcel or a LoginResponse fill only the four
 * token fields; the profile fields, id and login type are set through the setters alone.
 * toJSONObject writes the tokens under the same four keys the JSONObject constructor reads, so the
 * two round-trip. The login type is kept as a string and turned back into the enum on every read.
 */
package com.midalio.reverso.synonyms.models.login;

import android.os.Parcel;

import com.midalio.reverso.synonyms.enums.LoginType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logged-in user stored in Realm, holding profile data and auth tokens
 */
public class SynUser extends RealmObject implements Serializable {


	/**
	 * Realm primary key, so each stored SynUser needs its own id; a new instance starts at 0.
	 */
	@PrimaryKey
	public int id;
	public String diplayName;
	public String familyName;
	public String email;
	public String photoUrl;
	public String givenName;
	/**
	 * Holds the enum text written by setLoginType and parsed back by getLoginType.
	 */
	public String loginType;

	/**
	 * attributes
	 */
	public String mRefreshToken;
	public String mRefreshTokenExpirationDate;
	public String mAccessToken;
	public String mAccessTokenExpirationDate;

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getAccessTokenExpirationDate() {
		return mAccessTokenExpirationDate;
	}

	public String getDiplayName() {
		return diplayName;
	}

	public String getEmail() {
		return email;
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getGivenName() {
		return givenName;
	}

	public int getId() {

		return id;
	}

	/**
	 * valueOf throws IllegalArgumentException when the stored text is not exactly a constant name,
	 * and NullPointerException when loginType was never set.
	 */
	public LoginType getLoginType() {
		return LoginType.valueOf(loginType);
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getRefreshToken() {
		return mRefreshToken;
	}

	public String getRefreshTokenExpirationDate() {
		return mRefreshTokenExpirationDate;
	}

	public void setAccessToken(String accessToken) {
		mAccessToken = accessToken;
	}

	public void setAccessTokenExpirationDate(String accessTokenExpirationDate) {
		mAccessTokenExpirationDate = accessTokenExpirationDate;
	}

	public void setDiplayName(String diplayName) {
		this.diplayName = diplayName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLoginType(LoginType type) {
		// The value read back in getLoginType only parses if toString yields the constant name,
		// which is the default for enums.
		this.loginType = type.toString();
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setRefreshToken(String refreshToken) {
		mRefreshToken = refreshToken;
	}

	public void setRefreshTokenExpirationDate(String refreshTokenExpirationDate) {
		mRefreshTokenExpirationDate = refreshTokenExpirationDate;
	}

	/**
	 * Convert the SynUser to json object
	 *
	 * @return JSONObject
	 */
	final public JSONObject toJSONObject() {
		// Keys here must stay identical to those read in SynUser(JSONObject), or the round trip
		// loses tokens.
		JSONObject jsonObject = new JSONObject();
		try {
			// Putting a null value removes the key, so tokens that are null are left out of the
			// result.
			jsonObject.put("refreshToken", mRefreshToken);
			jsonObject.put("refreshTokenExpirationDate", mRefreshTokenExpirationDate);
			jsonObject.put("accessToken", mAccessToken);
			jsonObject.put("accessTokenExpirationDate", mAccessTokenExpirationDate);

		} catch (JSONException ignore) {
		}
		// JSONException is only raised for bad names or non-finite numbers, which string values
		// cannot cause, so the catch leaves the object complete.
		return jsonObject;
	}

	/**
	 * Constructors
	 */
	public SynUser() {
		// Tokens start null; UserHandler.isUserLoggedIn treats a stored user whose access token is
		// null as logged out.
		mRefreshToken = null;
		mRefreshTokenExpirationDate = null;
		mAccessToken = null;
		mAccessTokenExpirationDate = null;
	}

	/**
	 * Create SynUser from json object
	 */
	public SynUser(JSONObject jsonObject) {
		// optString gives an empty string rather than null for a missing key, so a user built this
		// way counts as having a non-null access token.
		mRefreshToken = jsonObject.optString("refreshToken");
		mRefreshTokenExpirationDate = jsonObject.optString("refreshTokenExpirationDate");
		mAccessToken = jsonObject.optString("accessToken");
		mAccessTokenExpirationDate = jsonObject.optString("accessTokenExpirationDate");
	}

	public SynUser(Parcel parcel) {
		// Reads must follow the order the values were written: refresh token, its expiry, access
		// token, its expiry.
		mRefreshToken = parcel.readString();
		mRefreshTokenExpirationDate = parcel.readString();
		mAccessToken = parcel.readString();
		mAccessTokenExpirationDate = parcel.readString();

	}

	public SynUser(LoginResponse loginResponse) {
		// Only tokens are copied; profile fields and login type stay null and id stays 0 until
		// set.
		mRefreshToken = loginResponse.getRefreshToken();
		mRefreshTokenExpirationDate = loginResponse.getRefreshTokenExpirationDate();
		mAccessToken = loginResponse.getAccessToken();
		mAccessTokenExpirationDate = loginResponse.getAccessTokenExpirationDate();
	}
}
