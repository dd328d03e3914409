/*
 * Holds one conjugation-table row as a pair of ConjugationForm values, read through public final
 * fields or getters; the constructor stores both as given, with no null checks.
 */
package com.midalio.reverso.synonyms.adapters.conjugator.transform;

public class ConjugationsRow implements ConjugationsBaseRow {

	public final ConjugationForm	firstConjugation;
	public final ConjugationForm	secondConjugation;

	public ConjugationsRow(ConjugationForm firstConjugation, ConjugationForm secondConjugation) {
		this.firstConjugation = firstConjugation;
		this.secondConjugation = secondConjugation;
	}

	public ConjugationForm getFirstConjugation() {
		return firstConjugation;
	}

	public ConjugationForm getSecondConjugation() {
		return secondConjugation;
	}

}
