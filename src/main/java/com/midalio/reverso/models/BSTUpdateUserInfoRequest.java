/*
 * Carries profile and premium-subscription fields that Gson writes under the camelCase keys in the
 * annotations, so the JSON names come from those annotations and not from the Java field names.
 * Every field is a String that starts null, and Gson by default leaves null fields out when
 * writing, so only values set through the setters reach the output.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTUpdateUserInfoRequest {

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
    /**
     * Kept as plain text with no date parsing or format check here, so the caller must supply
     * whatever text the receiver expects.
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

    /**
     * Named getName but reads displayName, and setName writes that same field, so the JSON key
     * stays displayName.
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

}
