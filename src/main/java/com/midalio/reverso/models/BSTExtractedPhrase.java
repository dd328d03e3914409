/*
 * Pairs a source phrase with a list of dictionary entries, bound by Gson to the JSON keys "source"
 * and "translationsArray". Both are plain fields with a getter and setter each, and both start out
 * null.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BSTExtractedPhrase implements Serializable {

    @SerializedName(value = "source")
    public String source;

    @SerializedName(value = "translationsArray")
    public ArrayList<BSTDictionaryEntry> translationList;

    public String getSource() {
        return source;
    }

    public ArrayList<BSTDictionaryEntry> getTranslationList() {
        return translationList;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTranslationList(ArrayList<BSTDictionaryEntry> translationList) {
        this.translationList = translationList;
    }
}
