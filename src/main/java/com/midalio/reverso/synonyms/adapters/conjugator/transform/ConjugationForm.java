package com.midalio.reverso.synonyms.adapters.conjugator.transform;

/**
 * One conjugated form as shown in a table cell: the coloured form, its coloured transliteration
 * (empty when there is none) and the plain verb atom used for search and copy.
 */
public class ConjugationForm {

	public final CharSequence	form;
	public final CharSequence	transliteration;
	public final String			verb;

	public ConjugationForm(CharSequence form, CharSequence transliteration, String verb) {
		this.form = form;
		this.transliteration = transliteration;
		this.verb = verb;
	}

	public CharSequence getForm() {
		return form;
	}

	public CharSequence getTransliteration() {
		return transliteration;
	}

	public String getVerb() {
		return verb;
	}

}
