/*
 * Maps a second-level group inside a first-level "Axis" entry: a name, a further "Axis" list of
 * third-level groups, and an optional "Forms" list of leaf forms. It has the same shape as the
 * first level except that its nested type is the third level, so code walking the tree can treat
 * both levels alike.
 */
package com.midalio.reverso.synonyms.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorSecondLevelObj {
    /**
     * Either list can be null on its own, since Gson sets each one only when its key appears in
     * the group's JSON.
     */
    @Expose
    @SerializedName("Axis")
    public List<BSTConjugatorThirdLevelObject> conjugatorThirdLevelObjectList = null;
    @Expose
    @SerializedName("Forms")
    public List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList = null;
    @Expose
    @SerializedName("IsUnknownVerb")
    public boolean isUnknownVerb;
    @Expose
    @SerializedName("Name")
    public String name;

    public List<BSTConjugatorFourthLevelObj> getConjugatorFourthLevelObjList() {
        return this.conjugatorFourthLevelObjList;
    }

    public List<BSTConjugatorThirdLevelObject> getConjugatorThirdLevelObjectList() {
        return this.conjugatorThirdLevelObjectList;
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

    public void setConjugatorThirdLevelObjectList(List<BSTConjugatorThirdLevelObject> conjugatorThirdLevelObjectList) {
        this.conjugatorThirdLevelObjectList = conjugatorThirdLevelObjectList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnknownVerb(boolean unknownVerb) {
        this.isUnknownVerb = unknownVerb;
    }
}
