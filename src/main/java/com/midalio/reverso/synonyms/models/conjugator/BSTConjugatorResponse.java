/*
 * Root object that Gson builds from a conjugation reply. The verb's data sits in string fields,
 * and the conjugated forms hang off two paths: a tree of groups under "Axis" (first, second and
 * third level, each able to carry "Forms") and a flat "Forms" list at the root. Every leaf form
 * uses the same atom-list type. The "Transliterated" key holds another instance of this same
 * class, so the transliterated tree can be read with the same code as the main one.
 */
package com.midalio.reverso.synonyms.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorResponse {
    @Expose
    @SerializedName("Auxiliary")
    public String auxiliary;
    @Expose
    @SerializedName("CanonicalForm")
    public String canonicalForm;
    @Expose
    @SerializedName("ConjugationModel")
    public String conjugationModel;
    /**
     * Null when the reply has no "Axis" key; Gson does not substitute an empty list.
     */
    @Expose
    @SerializedName("Axis")
    public List<BSTConjugatorFirstLevelObj> conjugatorFirstLevelObjList = null;
    @Expose
    @SerializedName("Forms")
    public List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList = null;
    /**
     * False when the key is missing, since Gson leaves an absent primitive at its default value.
     */
    @Expose
    @SerializedName("IsFuzzyResult")
    public boolean isFuzzyResult;
    @Expose
    @SerializedName("IsUnknownVerb")
    public boolean isUnknownVerb;
    /**
     * Plain strings, unlike the structured form lists; null when absent.
     */
    @Expose
    @SerializedName("OtherForms")
    public List<String> otherForms;
    @Expose
    @SerializedName("ReflexiveForm")
    public String reflexiveForm;
    /**
     * Recursive reference: Gson parses the nested object with this same mapping, and leaves the
     * field null when the key is absent, which ends the recursion.
     */
    @Expose
    @SerializedName("Transliterated")
    public BSTConjugatorResponse transliteratedResponse;

    public String getAuxiliary() {
        return this.auxiliary;
    }

    public String getCanonicalForm() {
        return this.canonicalForm;
    }

    public String getConjugationModel() {
        return this.conjugationModel;
    }

    public List<BSTConjugatorFirstLevelObj> getConjugatorFirstLevelObjList() {
        return this.conjugatorFirstLevelObjList;
    }

    public List<BSTConjugatorFourthLevelObj> getConjugatorFourthLevelObjList() {
        return this.conjugatorFourthLevelObjList;
    }

    public List<String> getOtherForms() {
        return this.otherForms;
    }

    public String getReflexiveForm() {
        return this.reflexiveForm;
    }

    public BSTConjugatorResponse getTransliteratedResponse() {
        return this.transliteratedResponse;
    }

    public boolean isFuzzyResult() {
        return this.isFuzzyResult;
    }

    public boolean isUnknownVerb() {
        return this.isUnknownVerb;
    }

    public void setAuxiliary(String auxiliary) {
        this.auxiliary = auxiliary;
    }

    public void setCanonicalForm(String canonicalForm) {
        this.canonicalForm = canonicalForm;
    }

    public void setConjugationModel(String conjugationModel) {
        this.conjugationModel = conjugationModel;
    }

    public void setConjugatorFirstLevelObjList(List<BSTConjugatorFirstLevelObj> conjugatorFirstLevelObjList) {
        this.conjugatorFirstLevelObjList = conjugatorFirstLevelObjList;
    }

    public void setConjugatorFourthLevelObjList(List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList) {
        this.conjugatorFourthLevelObjList = conjugatorFourthLevelObjList;
    }

    public void setFuzzyResult(boolean fuzzyResult) {
        this.isFuzzyResult = fuzzyResult;
    }

    public void setOtherForms(List<String> otherForms) {
        this.otherForms = otherForms;
    }

    public void setReflexiveForm(String reflexiveForm) {
        this.reflexiveForm = reflexiveForm;
    }

    public void setTransliteratedResponse(BSTConjugatorResponse transliteratedResponse) {
        this.transliteratedResponse = transliteratedResponse;
    }

    public void setUnknownVerb(boolean unknownVerb) {
        this.isUnknownVerb = unknownVerb;
    }
}
