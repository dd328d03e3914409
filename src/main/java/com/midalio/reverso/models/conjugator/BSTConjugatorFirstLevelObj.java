/*
 * Represents a top-level named group in the conjugation tree. Each group can hold nested groups
 * under Axis, parsed into second-level objects, and conjugated forms under Forms, parsed into
 * fourth-level objects. A reader walks Axis downward and collects Forms at whichever level they
 * appear.
 */
package com.midalio.reverso.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorFirstLevelObj {
	@Expose
	@SerializedName("Name")
	public String name;
	@Expose
	@SerializedName("IsUnknownVerb")
	public boolean isUnknownVerb;
	/**
	 * Both lists start null and stay null when their keys are absent, so callers must check before
	 * iterating.
	 */
	@Expose
	@SerializedName("Axis")
	public List<BSTConjugatorSecondLevelObj> conjugatorSecondLevelObjList = null;
	@Expose
	@SerializedName("Forms")
	public List<BSTConjugatorFourthLevelObj> conjugatorFourthLevelObjList = null;

	public List<BSTConjugatorFourthLevelObj> getConjugatorFourthLevelObjList() {
		return conjugatorFourthLevelObjList;
	}

	public List<BSTConjugatorSecondLevelObj> getConjugatorSecondLevelObjList() {
		return conjugatorSecondLevelObjList;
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

	public void setConjugatorSecondLevelObjList(List<BSTConjugatorSecondLevelObj> conjugatorSecondLevelObjList) {
		this.conjugatorSecondLevelObjList = conjugatorSecondLevelObjList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUnknownVerb(boolean unknownVerb) {
		isUnknownVerb = unknownVerb;
	}
}
