/*
 * Receives a user profile from JSON through Gson: the same profile and premium fields as the
 * update requests, plus two picture strings. Gson fills the public fields by the annotated keys,
 * so any key missing from a response leaves its field null, and callers reading a getter must
 * handle null. The setters let code change the profile locally after parsing.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTUserInfo {
	@SerializedName("country")
	public String country;
	@SerializedName("displayName")
	public String displayName;
	@SerializedName("email")
	public String email;
	@SerializedName("gender")
	public String gender;
	@SerializedName("occupation")
	public String occupation;
	@SerializedName("premiumSubscriptionDate")
	public String premiumSubscriptionDate;
	@SerializedName("premiumPlanType")
	public String premiumPlanType;
	@SerializedName("premiumPlatform")
	public String premiumPlatform;
	/**
	 * The picture accessors are named getProfilePicSmall, getProfilePicLarge and the matching
	 * setters, while the JSON keys remain pictureSmall and pictureLarge.
	 */
	@SerializedName("pictureSmall")
	public String pictureSmall;
	@SerializedName("pictureLarge")
	public String pictureLarge;

	public String getCountry() {
		return country;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	/**
	 * Returns displayName, which is read from the displayName key even though the method is called
	 * getName.
	 */
	public String getName() {
		return displayName;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getPremiumDate() {
		return premiumSubscriptionDate;
	}

	public String getPremiumPlan() {
		return premiumPlanType;
	}

	public String getPremiumPlatform() {
		return premiumPlatform;
	}

	public String getProfilePicLarge() { return pictureLarge; }

	public String getProfilePicSmall() { return pictureSmall; }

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

	public void setPremiumDate(String premiumSubscriptionDate) {
		this.premiumSubscriptionDate = premiumSubscriptionDate;
	}

	public void setPremiumPlan(String premiumPlanType) {
		this.premiumPlanType = premiumPlanType;
	}

	public void setPremiumPlatform(String premiumPlatform) {
		this.premiumPlatform = premiumPlatform;
	}

	public void setProfilePicLarge(String pictureLarge) { this.pictureLarge = pictureLarge; }

	public void setProfilePicSmall(String pictureSmall) { this.pictureSmall = pictureSmall; }
}
