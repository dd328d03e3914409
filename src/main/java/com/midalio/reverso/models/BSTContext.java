/*
 * Holds one BSTTranslation under the key center and arrays of them under before and after, parsed
 * by Gson. getBstContext parses a string into a new instance without changing the receiver. The
 * copy constructor builds each translation again through the BSTTranslation copy constructor.
 */
package com.midalio.reverso.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class BSTContext {

    @SerializedName ("before")
    public BSTTranslation[] before = null;
    @SerializedName ("center")
    public BSTTranslation center = null;
    @SerializedName ("after")
    public BSTTranslation[] after = null;

    public String jsonResponse;

    public BSTContext() {
    }

    public BSTTranslation[] getAfter() {
        return after;
    }

    public BSTTranslation[] getBefore() {
        return before;
    }

    /**
     * Returns a new instance and leaves the receiver unchanged; malformed JSON makes Gson throw.
     */
    public BSTContext getBstContext(String jsonResponse) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.setPrettyPrinting().create();
        return gson.fromJson(jsonResponse, BSTContext.class);
    }

    public BSTTranslation getCenter() {
        return center;
    }

    public String getJsonResponse() {
        return jsonResponse;
    }

    public void setAfter(BSTTranslation[] after) {
        this.after = after;
    }

    public void setBefore(BSTTranslation[] before) {
        this.before = before;
    }

    public void setCenter(BSTTranslation center) {
        this.center = center;
    }

    public void setJsonResponse(String jsonResponse) {
        this.jsonResponse = jsonResponse;
    }

    // Copies each translation of the given context; jsonResponse is not copied
    public BSTContext(BSTContext iOldBSTTranslation)
    {
        // A null array stays null in the copy, while an empty array becomes a new zero-length
        // array; with three before items, three new BSTTranslation objects are made.
        int len = (iOldBSTTranslation.before != null) ? iOldBSTTranslation.before.length : 0;
        this.before = iOldBSTTranslation.before != null ? new BSTTranslation [len] : null;
        for (int i = 0; i < len; ++i) this.before [i] = new BSTTranslation(iOldBSTTranslation.before [i]);
        this.center = new BSTTranslation (iOldBSTTranslation.center);
        len = (iOldBSTTranslation.after != null) ? iOldBSTTranslation.after.length : 0;
        // The after array is handled the same way as before, so both arrays keep their length and
        // order.
        this.after = iOldBSTTranslation.after != null ? new BSTTranslation [len] : null;
        for (int i = 0; i < len; ++i) this.after [i] = new BSTTranslation (iOldBSTTranslation.after [i]);
    }

}
