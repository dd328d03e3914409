package com.midalio.reverso.synonyms.adapters.conjugator.transform;

import java.util.List;

/**
 * One titled section of the table: the tense name, its rows and, for Arabic, a translated title
 * (null until set).
 */
public class ConjugationSectionViewEntity<T extends ConjugationsBaseRow> {

	public final String		name;
	public final List<T>	rows;
	public String			translation;

	public ConjugationSectionViewEntity(String name, List<T> rows) {
		this.name = name;
		this.rows = rows;
	}

	public String getName() {
		return name;
	}

	public List<T> getRows() {
		return rows;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

}
