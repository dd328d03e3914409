/*
 * Plain Gson data holder for one synonym lookup response: each field is filled from the JSON key
 * named in its SerializedName, and Expose keeps it in (de)serialization when Gson is built to
 * honour that annotation. The getters and setters only read or replace the fields, so a returned
 * list is the same object the response holds.
 */
package com.midalio.reverso.synonyms.models.synonyms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midalio.reverso.models.synonym.BSTSynonymCluster;
import com.midalio.reverso.models.synonym.BSTSynonymPos;

import java.util.List;

public class BSTSynonymResponse {
    /**
     * Stays null when the JSON has no antonyms key, so callers must check for null before
     * iterating; results and suggestions behave the same way.
     */
    @SerializedName("antonyms")
    @Expose
    public List<BSTSynonymResult> antonyms = null;
    /**
     * A missing key leaves a primitive boolean at false, so absent and explicit false cannot be
     * told apart here; rude and groupable work the same.
     */
    @SerializedName("colloquial")
    @Expose
    public boolean colloquial;
    @SerializedName("groupable")
    @Expose
    public boolean groupable;
    /**
     * A missing id leaves 0.
     */
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("pos")
    @Expose
    public BSTSynonymPos pos;
    @SerializedName("results")
    @Expose
    public List<BSTSynonymResult> results = null;
    @SerializedName("rude")
    @Expose
    public boolean rude;
    @SerializedName("search")
    @Expose
    public String search;
    /**
     * The JSON key contains a hyphen and so cannot be a Java field name; the annotation maps it
     * onto searchType.
     */
    @SerializedName("search-type")
    @Expose
    public String searchType;
    @SerializedName("suggestions")
    @Expose
    public List<BSTSynonymCluster> suggestions = null;

    public List<BSTSynonymResult> getAntonyms() {
        return this.antonyms;
    }

    public int getId() {
        return this.id;
    }

    public BSTSynonymPos getPos() {
        return this.pos;
    }

    public List<BSTSynonymResult> getResults() {
        return this.results;
    }

    public String getSearch() {
        return this.search;
    }

    public String getSearchType() {
        return this.searchType;
    }

    public List<BSTSynonymCluster> getSuggestions() {
        return this.suggestions;
    }

    public boolean isColloquial() {
        return this.colloquial;
    }

    public boolean isGroupable() {
        return this.groupable;
    }

    public boolean isRude() {
        return this.rude;
    }

    public void setAntonyms(List<BSTSynonymResult> antonyms) {
        this.antonyms = antonyms;
    }

    public void setColloquial(boolean colloquial) {
        this.colloquial = colloquial;
    }

    public void setGroupable(boolean groupable) {
        this.groupable = groupable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPos(BSTSynonymPos pos) {
        this.pos = pos;
    }

    public void setResults(List<BSTSynonymResult> results) {
        this.results = results;
    }

    public void setRude(boolean rude) {
        this.rude = rude;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSuggestions(List<BSTSynonymCluster> suggestions) {
        this.suggestions = suggestions;
    }
}
