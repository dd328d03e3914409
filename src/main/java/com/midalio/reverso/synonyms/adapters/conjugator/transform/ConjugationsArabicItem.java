package com.midalio.reverso.synonyms.adapters.conjugator.transform;

/**
 * One person of an Arabic or Hebrew tense: the verb form (blue) and the pronoun (grey), each with
 * its transliteration. Gendered items are the masculine or feminine half of a pair and share a
 * table line with their partner.
 */
public class ConjugationsArabicItem {

	public final String		blueText;
	public final String		conjugationBlueText;
	public final String		greyText;
	public final String		conjugationGreyText;
	public final boolean	gendered;

	public ConjugationsArabicItem(String blueText, String conjugationBlueText, String greyText, String conjugationGreyText, boolean gendered) {
		this.blueText = blueText;
		this.conjugationBlueText = conjugationBlueText;
		this.greyText = greyText;
		this.conjugationGreyText = conjugationGreyText;
		this.gendered = gendered;
	}

	public String getBlueText() {
		return blueText;
	}

	public String getConjugationBlueText() {
		return conjugationBlueText;
	}

	public String getConjugationGreyText() {
		return conjugationGreyText;
	}

	public boolean getGendered() {
		return gendered;
	}

	public String getGreyText() {
		return greyText;
	}

}
