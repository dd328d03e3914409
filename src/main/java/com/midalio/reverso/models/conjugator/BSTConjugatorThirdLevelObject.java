/*
 * Forms the deepest named group in the conjugation tree: it has no Axis list, only a name, an
 * unknown-verb flag and its Forms, which are parsed into fourth-level objects.
 */
package com.midalio.reverso.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorThirdLevelObject {
	@Expose
	@SerializedName("IsUnknownVerb")
	public boolean isUnknownVerb;
	@Expose
	@SerializedName("Name")
	public String name;
	/**
	 * Null when the Forms key is absent, so callers must guard before iterating.
	 */
	@Expose
	@SerializedName("Forms")
	public List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList = null;

	public List<BSTConjugatorFourthLevelObj> getConjugatorFourthLevelObjList() {
		return conjugatorFourthLevelObjList;
	}

	public String getName() {
		return name;
	}

	public boolean isUnknownVerb() {
		return isUnknownVerb;
	}

	public void setConjugatorFourthLevelObjList(List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList) {
		this.conjugatorFourthLevelObjList = conjugatorFourthLevelObjList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUnknownVerb(boolean unknownVerb) {
		isUnknownVerb = unknownVerb;
	}
}
