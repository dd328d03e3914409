/*
 * Maps the deepest group of the "Axis" tree. It has no further "Axis" key, only a name, an
 * IsUnknownVerb flag, its leaf forms under "Forms" and an optional "Transliterated" object.
 * Nesting stops here, apart from the transliterated reply this group can point to.
 */
package com.midalio.reverso.synonyms.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorThirdLevelObject {
    @Expose
    @SerializedName("Forms")
    public List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList = null;
    @Expose
    @SerializedName("IsUnknownVerb")
    public boolean isUnknownVerb;
    @Expose
    @SerializedName("Name")
    public String name;
    /**
     * Typed as the root response class, so Gson parses a whole response shape here, with its own
     * "Axis" tree and possibly another "Transliterated" object. Null when the key is absent.
     */
    @Expose
    @SerializedName("Transliterated")
    public BSTConjugatorResponse transliteratedResponse;

    public List<BSTConjugatorFourthLevelObj> getConjugatorFourthLevelObjList() {
        return this.conjugatorFourthLevelObjList;
    }

    public String getName() {
        return this.name;
    }

    public BSTConjugatorResponse getTransliteratedResponse() {
        return this.transliteratedResponse;
    }

    public boolean isUnknownVerb() {
        return this.isUnknownVerb;
    }

    public void setConjugatorFourthLevelObjList(List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList) {
        this.conjugatorFourthLevelObjList = conjugatorFourthLevelObjList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTransliteratedResponse(BSTConjugatorResponse transliteratedResponse) {
        this.transliteratedResponse = transliteratedResponse;
    }

    public void setUnknownVerb(boolean unknownVerb) {
        this.isUnknownVerb = unknownVerb;
    }
}
