/*
 * Wraps the JSON "suggestions" array, which Gson parses into a list of suggestion objects. The
 * list is null when the key is missing.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BSTSuggestionResponse {

    @SerializedName(value = "suggestions")
    public ArrayList<BSTSuggestion> suggestions;

    public ArrayList<BSTSuggestion> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(ArrayList<BSTSuggestion> suggestions) {
        this.suggestions = suggestions;
    }

}
