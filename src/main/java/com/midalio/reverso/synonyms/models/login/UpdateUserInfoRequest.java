/*
 * Body of the request that updates the user's profile and premium data, serialized by Gson under
 * the key in each SerializedName annotation. The keys match the same fields in UserInfo, but the
 * profile picture fields are absent here. Several accessors use names other than their keys:
 * getName and setName map to displayName, the premium date accessors to premiumSubscriptionDate,
 * and the premium plan accessors to premiumPlanType.
 */
package com.midalio.reverso.synonyms.models.login;

import com.google.gson.annotations.SerializedName;

/**
 * Used to create the webservice request we do to update user info
 */
public class UpdateUserInfoRequest {

	/**
	 * Attributes
	 */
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
	 * Sent as plain text with no format check; UserHandler compares these values as yyyy-MM-dd
	 * strings.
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

	public String getPremiumDate() {
		return premiumSubscriptionDate;
	}

	public String getPremiumPlan() {
		return premiumPlanType;
	}

	public String getPremiumPlatform() {
		return premiumPlatform;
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

	/**
	 * The name is sent under the key displayName, not name.
	 */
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
}
