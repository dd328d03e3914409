/*
 * Holds one rephrasing result: a list of RephraseModel candidates that Gson fills from the JSON
 * "candidates" array, keyed by an int QueryId that Realm's @PrimaryKey marks as the record's key.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;

public class RephraseResponse implements Serializable{

    @PrimaryKey
    public int QueryId;

    @Expose
    @SerializedName("candidates")
    public ArrayList<RephraseModel> sentences;

    public int getQueryId() {
        return this.QueryId;
    }

    public ArrayList<RephraseModel> getSentences() {
        return this.sentences;
    }

    public void setQueryId(int queryId) {
        this.QueryId = queryId;
    }

    public void setSentences(ArrayList<RephraseModel> sentences) {
        this.sentences = sentences;
    }
}
