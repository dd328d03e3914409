/*
 * Holds the eight strings of one Japanese tense as public, mutable fields with plain getters and
 * setters. The four form cells start as an em dash and the four romaji cells as empty strings. A
 * row the converter never fills therefore shows dashes and no romaji, and no field starts out
 * null.
 */
package com.midalio.reverso.synonyms.adapters.conjugator.transform;

/**
 * The four cells of one Japanese tense: plain and polite, positive and negative, each with its
 * romaji. A cell the server does not fill keeps the dash placeholder, which the adapter checks to
 * hide the polite columns.
 */
public class ConjugationsJapaneseRow implements ConjugationsBaseRow {

	/**
	 * Code that tests for an unfilled cell must compare against this same em dash character, not a
	 * hyphen.
	 */
	public String	positivePlain			= "—";
	/**
	 * Romaji starts empty, not as a dash, so an unfilled cell has no second line to show.
	 */
	public String	positivePlainRomaji		= "";
	public String	positivePolite			= "—";
	public String	positivePoliteRomaji	= "";
	public String	negativePlain			= "—";
	public String	negativePlainRomaji		= "";
	public String	negativePolite			= "—";
	public String	negativePoliteRomaji	= "";

	public String getNegativePlain() {
		return negativePlain;
	}

	public String getNegativePlainRomaji() {
		return negativePlainRomaji;
	}

	public String getNegativePolite() {
		return negativePolite;
	}

	public String getNegativePoliteRomaji() {
		return negativePoliteRomaji;
	}

	public String getPositivePlain() {
		return positivePlain;
	}

	public String getPositivePlainRomaji() {
		return positivePlainRomaji;
	}

	public String getPositivePolite() {
		return positivePolite;
	}

	public String getPositivePoliteRomaji() {
		return positivePoliteRomaji;
	}

	/**
	 * Setters store the value as given; passing null replaces the placeholder with null.
	 */
	public void setNegativePlain(String negativePlain) {
		this.negativePlain = negativePlain;
	}

	public void setNegativePlainRomaji(String negativePlainRomaji) {
		this.negativePlainRomaji = negativePlainRomaji;
	}

	public void setNegativePolite(String negativePolite) {
		this.negativePolite = negativePolite;
	}

	public void setNegativePoliteRomaji(String negativePoliteRomaji) {
		this.negativePoliteRomaji = negativePoliteRomaji;
	}

	public void setPositivePlain(String positivePlain) {
		this.positivePlain = positivePlain;
	}

	public void setPositivePlainRomaji(String positivePlainRomaji) {
		this.positivePlainRomaji = positivePlainRomaji;
	}

	public void setPositivePolite(String positivePolite) {
		this.positivePolite = positivePolite;
	}

	public void setPositivePoliteRomaji(String positivePoliteRomaji) {
		this.positivePoliteRomaji = positivePoliteRomaji;
	}

}
