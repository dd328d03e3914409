/*
 * Holds the smallest piece of a conjugation response: one atom with a type code, its text, an
 * optional split of that text into parts, and two display flags. Every field carries @Expose, so
 * the class parses the same way whether or not the Gson instance is set to skip unexposed fields.
 */
package com.midalio.reverso.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorBase {
	@Expose
	@SerializedName("AtomType")
	public int atomType;
	@Expose
	@SerializedName("Value")
	public String value;
	/**
	 * Explicitly null until Gson fills it, so a missing ValueParts key leaves it null and not
	 * empty.
	 */
	@Expose
	@SerializedName("ValueParts")
	public List<String> valueParts = null;
	@Expose
	@SerializedName("SpaceAfter")
	public boolean spaceAfter;
	@Expose
	@SerializedName("Highlite")
	public boolean highlite;

	public int getAtomType() {
		return atomType;
	}

	public String getValue() {
		return value;
	}

	public List<String> getValueParts() {
		return valueParts;
	}

	public boolean isHighlite() {
		return highlite;
	}

	public boolean isSpaceAfter() {
		return spaceAfter;
	}

	public void setAtomType(int atomType) {
		this.atomType = atomType;
	}

	public void setHighlite(boolean highlite) {
		this.highlite = highlite;
	}

	public void setSpaceAfter(boolean spaceAfter) {
		this.spaceAfter = spaceAfter;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setValueParts(List<String> valueParts) {
		this.valueParts = valueParts;
	}

	/**
	 * Builds a debug string of all five fields, and a null value or valueParts prints as the word
	 * null.
	 */
	@Override
	public String toString() {
		return "BSTConjugatorBase{" +
				"atomType=" + atomType +
				", value='" + value + '\'' +
				", valueParts=" + valueParts +
				", spaceAfter=" + spaceAfter +
				", highlite=" + highlite +
				'}';
	}
}
