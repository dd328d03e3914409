/*
 * Holds the root of a conjugation response as Gson parses it. Verb-wide strings such as the
 * canonical form, auxiliary, reflexive form and model sit beside two lists. The first is Axis,
 * parsed into first-level groups that nest down through second- and third-level objects. The
 * second is Forms, parsed straight into fourth-level forms. Each level reuses the Axis, Forms and
 * IsUnknownVerb keys, so the same JSON names stand for different nested types depending on where
 * they occur.
 */
package com.midalio.reverso.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorResponse {
	/**
	 * Both lists are explicitly null and stay so when their keys are absent, so a caller must
	 * check for null and may find forms at the root, inside the tree, or both.
	 */
	@Expose
	@SerializedName("Axis")
	public List<BSTConjugatorFirstLevelObj> conjugatorFirstLevelObjList = null;
	/**
	 * Defaults to false when IsUnknownVerb is missing, which looks the same as an explicit false.
	 */
	@Expose
	@SerializedName("IsUnknownVerb")
	public boolean isUnknownVerb;
	@Expose
	@SerializedName("Auxiliary")
	public String auxiliary;
	@Expose
	@SerializedName("ReflexiveForm")
	public String reflexiveForm;
	@Expose
	@SerializedName("CanonicalForm")
	public String canonicalForm;
	@Expose
	@SerializedName("ConjugationModel")
	public String conjugationModel;
	@Expose
	@SerializedName("Forms")
	public List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList = null;

	public String getAuxiliary() {
		return auxiliary;
	}

	public String getCanonicalForm() {
		return canonicalForm;
	}

	public String getConjugationModel() {
		return conjugationModel;
	}

	public List<BSTConjugatorFirstLevelObj> getConjugatorFirstLevelObjList() {
		return conjugatorFirstLevelObjList;
	}

	public List<BSTConjugatorFourthLevelObj> getConjugatorFourthLevelObjList() {
		return conjugatorFourthLevelObjList;
	}

	public String getReflexiveForm() {
		return reflexiveForm;
	}

	public boolean isUnknownVerb() {
		return isUnknownVerb;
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

	public void setReflexiveForm(String reflexiveForm) {
		this.reflexiveForm = reflexiveForm;
	}

	public void setUnknownVerb(boolean unknownVerb) {
		isUnknownVerb = unknownVerb;
	}
}
