/*
 * Wraps one conjugated form as its ordered Atoms list, which Gson fills with base atoms; the list
 * stays null when the response has no Atoms key.
 */
package com.midalio.reverso.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorFourthLevelObj {
	@Expose
	@SerializedName("Atoms")
	public List<BSTConjugatorBase> conjugatorBaseList = null;

	public List<BSTConjugatorBase> getConjugatorBaseList() {
		return conjugatorBaseList;
	}

	public void setConjugatorBaseList(List<BSTConjugatorBase> conjugatorBaseList) {
		this.conjugatorBaseList = conjugatorBaseList;
	}
}
