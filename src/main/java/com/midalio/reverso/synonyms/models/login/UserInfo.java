/*
 * Gson model of the user profile returned by the web service, each field bound to its JSON key by
 * SerializedName. Keys missing from the response leave their fields null. Accessor names differ
 * from the keys: getName and setName use displayName, the premium date accessors
 * premiumSubscriptionDate, and the profile picture accessors pictureSmall and pictureLarge.
 * UserHandler stores the whole object in SynPreferences and reads getPremiumDate to set the
 * account type.
 */
package com.midalio.reverso.synonyms.models.login;

import com.google.gson.annotations.SerializedName;

/**
 * Model of user info
 */
public class UserInfo {

	@SerializedName("displayName")
	public String displayName;
	@SerializedName("email")
	public String email;
	@SerializedName("gender")
	public String gender;
	@SerializedName("country")
	public String country;
	@SerializedName("occupation")
	public String occupation;
	/**
	 * The small and large picture fields appear only in this model, not in UpdateUserInfoRequest.
	 */
	@SerializedName("pictureSmall")
	public String pictureSmall;
	@SerializedName("pictureLarge")
	public String pictureLarge;
	/**
	 * Compared as text with today's yyyy-MM-dd date; null means not premium (account type 1).
	 */
	@SerializedName("premiumSubscriptionDate")
	public String premiumSubscriptionDate;

	@SerializedName("premiumPlanType")
	public String premiumPlanType;

	@SerializedName("premiumPlatform")
	public String premiumPlatform;

	public String getCountry() {
		return country;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	public String getName() {
		return displayName;
	}

	public String getOccupation() {
		return occupation;
	}

	/**
	 * Returns the raw string; callers must check for null before comparing it.
	 */
	public String getPremiumDate() {
		return premiumSubscriptionDate;
	}

	public String getPremiumPlan() {
		return premiumPlanType;
	}

	public String getPremiumPlatform() {
		return premiumPlatform;
	}

	public String getProfilePicLarge() {
		return pictureLarge;
	}

	public String getProfilePicSmall() {
		return pictureSmall;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setName(String name) {
		this.displayName = name;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setPremiumDate(String premiumDate) {
		this.premiumSubscriptionDate = premiumDate;
	}

	public void setPremiumPlan(String premiumPlan) {
		this.premiumPlanType = premiumPlan;
	}

	public void setPremiumPlatform(String premiumPlatform) {
		this.premiumPlatform = premiumPlatform;
	}

	public void setProfilePicLarge(String profilePicLarge) {
		this.pictureLarge = profilePicLarge;
	}

	public void setProfilePicSmall(String profilePicSmall) {
		this.pictureSmall = profilePicSmall;
	}
}
