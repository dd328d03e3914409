/*
 * Maps one top-level group of the "Axis" tree in a conjugation reply. The group has a name, nests
 * second-level groups under its own "Axis" key, and may hold leaf forms directly under "Forms".
 * Gson fills the public fields, and the accessors only expose them.
 */
package com.midalio.reverso.synonyms.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorFirstLevelObj {
    /**
     * Stays null, not empty, when the JSON has no "Axis" key, so code walking the tree must check
     * for null at each level.
     */
    @Expose
    @SerializedName("Axis")
    public List<BSTConjugatorSecondLevelObj> conjugatorSecondLevelObjList = null;
    @Expose
    @SerializedName("Forms")
    public List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList = null;
    /**
     * Read from this group's own IsUnknownVerb key, separately from the flag of the same name on
     * the response.
     */
    @Expose
    @SerializedName("IsUnknownVerb")
    public boolean isUnknownVerb;
    @Expose
    @SerializedName("Name")
    public String name;

    public List<BSTConjugatorFourthLevelObj> getConjugatorFourthLevelObjList() {
        return this.conjugatorFourthLevelObjList;
    }

    public List<BSTConjugatorSecondLevelObj> getConjugatorSecondLevelObjList() {
        return this.conjugatorSecondLevelObjList;
    }

    public String getName() {
        return this.name;
    }

    public boolean isUnknownVerb() {
        return this.isUnknownVerb;
    }

    public void setConjugatorFourthLevelObjList(List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList) {
        this.conjugatorFourthLevelObjList = conjugatorFourthLevelObjList;
    }

    public void setConjugatorSecondLevelObjList(List<BSTConjugatorSecondLevelObj> conjugatorSecondLevelObjList) {
        this.conjugatorSecondLevelObjList = conjugatorSecondLevelObjList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnknownVerb(boolean unknownVerb) {
        this.isUnknownVerb = unknownVerb;
    }
}
