/*
 * Holds one dictionary entry that Gson reads from or writes to JSON. Each field is bound to the
 * JSON key named in its @SerializedName annotation, not to the field's own name. An entry is built
 * either empty, for Gson to fill, or as a copy of another entry. After that it is read and changed
 * through its public fields or through plain getters and setters that touch those same fields. No
 * method checks or transforms a value.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BSTDictionaryEntry implements Serializable {

    @SerializedName(value = "isPrecomputed")
    public boolean isPrecomputed;

    @SerializedName(value = "reverseValidated")
    public boolean reverseValidated;

    @SerializedName(value = "term")
    public String term;

    /**
     * Gson matches the annotation value, not the field name, so JSON "pos" lands here. Renaming
     * the field keeps the wire format, but changing the string stops the key from being read.
     */
    @SerializedName(value = "pos")
    public String position;

    @SerializedName(value = "stags")
    public String[] dictionaryEntryTags;

    @SerializedName(value = "frequency")
    public int frequency;

    @SerializedName(value = "isFromDict")
    public boolean isFromDictionary;

    /**
     * Bound to key "sourcepos". It stays null when the JSON lacks that key, so callers must check
     * for null before iterating.
     */
    @SerializedName(value = "sourcepos")
    public ArrayList<String> sourcePostion;

    @SerializedName(value = "pos_group")
    public int posGroup;

    @SerializedName(value = "info")
    public String info;

    /**
     * The JSON key carries a trailing 2 ("transliteration2"), as does "vowels2" below. Both
     * strings must match the incoming keys exactly, or the fields stay null.
     */
    @SerializedName(value = "transliteration2")
    public String transliteration;

    @SerializedName(value = "vowels2")
    public String vowels;

    /**
     * Sets every field to its Java default: null, 0 or false. Gson can call this no-argument
     * constructor and then fill only the keys found in the JSON, so any absent key keeps these
     * values.
     */
    public BSTDictionaryEntry() {
        term = null;
        frequency = 0;
        isFromDictionary = false;
        position = null;
        sourcePostion = null;
        posGroup = 0;
        info = null;
        transliteration = null;
        vowels = null;
        dictionaryEntryTags = null;
        isPrecomputed = false;
        reverseValidated = false;
    }

    public String[] getDictionaryEntryTags() {
        return dictionaryEntryTags;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getInfo() {
        return info;
    }

    public int getPosGroup() {
        return posGroup;
    }

    public String getPosition() {
        return position;
    }

    public ArrayList<String> getSourcePostion() {
        return sourcePostion;
    }

    public String getTerm() {
        return term;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public String getVowels() {
        return vowels;
    }

    public boolean isFromDictionary() {
        return isFromDictionary;
    }

    public boolean isPrecomputed() {
        return isPrecomputed;
    }

    public boolean isReverseValidated() {
        return reverseValidated;
    }

    public void setDictionaryEntryTags(String[] dictionaryEntryTags) {
        this.dictionaryEntryTags = dictionaryEntryTags;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsFromDictionary(boolean isFromDictionary) {
        this.isFromDictionary = isFromDictionary;
    }

    public void setIsPrecomputed(boolean isPrecomputed) {
        this.isPrecomputed = isPrecomputed;
    }

    public void setPosGroup(int posGroup) {
        this.posGroup = posGroup;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReverseValidated(boolean reverseValidated) {
        this.reverseValidated = reverseValidated;
    }

    public void setSourcePostion(ArrayList<String> sourcePostion) {
        this.sourcePostion = sourcePostion;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public void setVowels(String vowels) {
        this.vowels = vowels;
    }

    /**
     * Copies each field by assignment. Strings and primitives are independent afterwards, but the
     * tags array and the source list are the same objects in both entries, so changing an element
     * through one is seen through the other. A null argument throws NullPointerException at the
     * first line.
     */
    public BSTDictionaryEntry(BSTDictionaryEntry dictionaryEntry) {
        term = dictionaryEntry.term;
        frequency = dictionaryEntry.frequency;
        isFromDictionary = dictionaryEntry.isFromDictionary;
        position = dictionaryEntry.position;
        sourcePostion = dictionaryEntry.sourcePostion;
        posGroup = dictionaryEntry.posGroup;
        info = dictionaryEntry.info;
        transliteration = dictionaryEntry.transliteration;
        vowels = dictionaryEntry.vowels;
        dictionaryEntryTags = dictionaryEntry.dictionaryEntryTags;
        isPrecomputed = dictionaryEntry.isPrecomputed;
        reverseValidated = dictionaryEntry.reverseValidated;
    }
}
