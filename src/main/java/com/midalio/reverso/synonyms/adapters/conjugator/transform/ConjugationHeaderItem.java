package com.midalio.reverso.synonyms.adapters.conjugator.transform;

/**
 * One of the three principal forms shown in the table header. Value and transliteration start
 * empty, not null, because the converter appends to them and tests them with isEmpty.
 */
public class ConjugationHeaderItem {

	public String	label			= "";
	public String	value			= "";
	public String	transliteration	= "";

	public String getLabel() {
		return label;
	}

	public String getTransliteration() {
		return transliteration;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Empty while the value holds nothing but blanks, so the leading space the converter adds
	 * alone does not count as a form.
	 */
	public boolean isEmpty() {
		return value == null || value.trim().isEmpty();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTransliteration(String transliteration) {
		this.transliteration = transliteration;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
