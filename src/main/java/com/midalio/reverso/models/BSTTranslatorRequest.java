/*
 * Request body for a text translation, with the text sent under "searchText", plus "direction" and
 * "maxTranslationChars". maxTranslationChars is a String, so Gson writes it as a JSON string such
 * as "500" in quotes, not as a number. No field is checked or given a default value here.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTTranslatorRequest {

    @SerializedName(value = "searchText")
    public String sourceText;

    @SerializedName(value = "direction")
    public String direction;

    @SerializedName(value = "maxTranslationChars")
    public String maxTranslationChars;

    public String getDirection() {
        return direction;
    }

    public String getMaxTranslationChars() {
        return maxTranslationChars;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setMaxTranslationChars(String maxTranslationChars) {
        this.maxTranslationChars = maxTranslationChars;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }


}
