/*
 * Holds one atom of a conjugated form as Gson reads it from a JSON object: its type code, its text
 * and that text split into parts, a romaji string, and two flags for highlighting and for a
 * following space. The public fields carry the data, and the getters and setters only read and
 * write them, with no checks.
 */
package com.midalio.reverso.synonyms.models.conjugator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTConjugatorBase {
    @Expose
    @SerializedName("AtomType")
    public int atomType;
    @Expose
    @SerializedName("Highlite")
    public boolean highlite;
    @Expose
    @SerializedName("Romaji")
    public String romaji;
    @Expose
    @SerializedName("SpaceAfter")
    public boolean spaceAfter;
    public String transliteratedForm;
    @Expose
    @SerializedName("Value")
    public String value;
    @Expose
    @SerializedName("ValueParts")
    public List<String> valueParts = null;

    public int getAtomType() {
        return this.atomType;
    }

    public String getRomaji() {
        return this.romaji;
    }

    public String getTransliteratedForm() {
        return this.transliteratedForm;
    }

    public String getValue() {
        return this.value;
    }

    public List<String> getValueParts() {
        return this.valueParts;
    }

    public boolean isHighlite() {
        return this.highlite;
    }

    public boolean isSpaceAfter() {
        return this.spaceAfter;
    }

    public void setAtomType(int atomType) {
        this.atomType = atomType;
    }

    public void setHighlite(boolean highlite) {
        this.highlite = highlite;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    public void setSpaceAfter(boolean spaceAfter) {
        this.spaceAfter = spaceAfter;
    }

    public void setTransliteratedForm(String transliteratedForm) {
        this.transliteratedForm = transliteratedForm;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueParts(List<String> valueParts) {
        this.valueParts = valueParts;
    }
}
