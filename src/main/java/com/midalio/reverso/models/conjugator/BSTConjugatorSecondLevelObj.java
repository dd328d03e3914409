/*
 * Sits one level below a first-level group in the conjugation tree. It holds a name, an
 * unknown-verb flag, deeper groups under Axis parsed as third-level objects, and forms under Forms
 * parsed as fourth-level objects.
 */
package com.midalio.reverso.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorSecondLevelObj {
	@Expose
	@SerializedName("Name")
	public String name;
	@Expose
	@SerializedName("IsUnknownVerb")
	public boolean isUnknownVerb;
	/**
	 * Either list may be null after parsing. Axis has a different element type here than at the
	 * first level, so Gson picks the nested class from each field's declared element type.
	 */
	@Expose
	@SerializedName("Axis")
	public List<BSTConjugatorThirdLevelObject> conjugatorThirdLevelObjectList = null;
	@Expose
	@SerializedName("Forms")
	public List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList = null;

	public List<BSTConjugatorFourthLevelObj> getConjugatorFourthLevelObjList() {
		return conjugatorFourthLevelObjList;
	}

	public List<BSTConjugatorThirdLevelObject> getConjugatorThirdLevelObjectList() {
		return conjugatorThirdLevelObjectList;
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

	public void setConjugatorThirdLevelObjectList(List<BSTConjugatorThirdLevelObject> conjugatorThirdLevelObjectList) {
		this.conjugatorThirdLevelObjectList = conjugatorThirdLevelObjectList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUnknownVerb(boolean unknownVerb) {
		isUnknownVerb = unknownVerb;
	}
}
