/*
 * Holds one context translation response parsed by Gson: counts, translation and dictionary
 * arrays, suggestions, adaptation and dym fields, the search term and language pair, and extracted
 * phrases. fromStringToJson turns JSON text into a new instance, using the explicit no-argument
 * constructor so that the field initializers supply the values for absent keys. The copy
 * constructor copies every field by reference, and callers may keep the raw text in jsonResponse.
 */
package com.midalio.reverso.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, so instances can be written through Java serialization as long as the
 * element types held in the arrays and lists can be too.
 */
public class BSTContextTranslationResult implements Serializable {

    /**
     * nrows and nrows_exact arrive as their own counts; nothing here checks them against the
     * length of the translations array.
     */
    @SerializedName ("nrows")
    public int                       translationsCount         = 0;
    @SerializedName ("nrows_exact")
    public int                       translationsCountExact    = 0;
    @SerializedName ("list")
    public BSTTranslation[]         translations              = null;
    /**
     * dictionary_nrows is stored apart from dictionary_entry_list and is not derived from that
     * array's length.
     */
    @SerializedName ("dictionary_nrows")
    public int                       dictionaryEntriesCount    = 0;
    @SerializedName ("dictionary_entry_list")
    public BSTDictionaryEntry[]     dictionaryEntries         = null;
    @SerializedName ("dictionary_other_frequency")
    public int                       dictionaryOtherFrequency  = 0;
    @SerializedName ("suggestions")
    public BSTSuggestion[]          suggestions               = null;
    @SerializedName ("adapted")
    public boolean                   adapted                   = false;
    @SerializedName ("nonadapted_text")
    public String                    nonAdaptedText            = null;
    @SerializedName ("time_ms")
    public int                       timeMs                    = 0;

    public String                    jsonResponse              = "";

    /**
     * Starts at -1 and keeps that value when the JSON has no dym_case key, so -1 tells a missing
     * key apart from a sent 0.
     */
    @SerializedName ("dym_case")
    public int                       dymCase                   = -1;
    @SerializedName ("dym_list")
    public ArrayList<String>         dymList                   = null;
    @SerializedName ("dym_applied")
    public String                    dymWordApplied            = "";
    @SerializedName ("dym_pair_applied")
    public String                    dymPairApplied            = "";
    @SerializedName ("search_term")
    public String                    searchTerm                = "";
    @SerializedName ("source_lang")
    public String                    sourceLang                = "";
    @SerializedName ("target_lang")
    public String                    targetLang                = "";
    /**
     * Starts as an empty list, so a response without extracted_phrases still gives a non-null list
     * from getExtractedPhrasesList.
     */
    @SerializedName ("extracted_phrases")
    public ArrayList<BSTExtractedPhrase> extractedPhrasesList      = new ArrayList<BSTExtractedPhrase> ();

    /**
     * Null input returns null instead of throwing, and the receiver is never read or changed.
     * Malformed JSON makes Gson throw JsonSyntaxException to the caller.
     */
    public BSTContextTranslationResult fromStringToJson(String jsonString) {
        if (jsonString != null) {
            Gson gson = null;
            GsonBuilder builder;
            builder = new GsonBuilder();
            gson = builder.setPrettyPrinting().create();
            // Gson calls the no-argument constructor first, so keys missing from the JSON keep the
            // initial values above, for example dymCase stays -1.
            return gson.fromJson(jsonString, BSTContextTranslationResult.class);
        } else {
            return null;
        }
    }

    public BSTDictionaryEntry[] getDictionaryEntries() {
        return dictionaryEntries;
    }

    public int getDictionaryEntriesCount() {
        return dictionaryEntriesCount;
    }

    public int getDictionaryOtherFrequency() {
        return dictionaryOtherFrequency;
    }

    public int getDymCase() {
        return dymCase;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this result and
     * every copy sharing it.
     */
    public ArrayList<String> getDymList() {
        return dymList;
    }

    public String getDymPairApplied() {
        return dymPairApplied;
    }

    public String getDymWordApplied() {
        return dymWordApplied;
    }

    /**
     * Returns the stored list itself; phrases added through it show in every copy made by the copy
     * constructor.
     */
    public ArrayList<BSTExtractedPhrase> getExtractedPhrasesList() {
        return extractedPhrasesList;
    }

    public String getJsonResponse() {
        return jsonResponse;
    }

    public String getNonAdaptedText() {
        return nonAdaptedText;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getSourceLang() {
        return sourceLang;
    }

    public BSTSuggestion[] getSuggestions() {
        return suggestions;
    }

    public String getTargetLang() {
        return targetLang;
    }

    public int getTimeMs() {
        return timeMs;
    }

    public BSTTranslation[] getTranslations() {
        return translations;
    }

    public int getTranslationsCount() {
        return translationsCount;
    }

    public int getTranslationsCountExact() {
        return translationsCountExact;
    }

    public boolean isAdapted() {
        return adapted;
    }

    public void setAdapted(boolean b) {
        adapted = b;
    }

    public void setDictionaryEntries(BSTDictionaryEntry[] entries) {
        dictionaryEntries = entries;
    }

    public void setDictionaryEntriesCount(int dictionaryCount) {
        dictionaryEntriesCount = dictionaryCount;
    }

    public void setDictionaryOtherFrequency(int dictionaryOtherFrequency) {
        this.dictionaryOtherFrequency = dictionaryOtherFrequency;
    }

    public void setDymCase(int dymCase) {
        this.dymCase = dymCase;
    }

    public void setDymList(ArrayList<String> dymList) {
        this.dymList = dymList;
    }

    public void setDymPairApplied(String dymPairApplied) {
        this.dymPairApplied = dymPairApplied;
    }

    public void setDymWordApplied(String dymWordApplied) {
        this.dymWordApplied = dymWordApplied;
    }

    public void setExtractedPhrasesList(ArrayList<BSTExtractedPhrase> extractedPhrasesList) {
        this.extractedPhrasesList = extractedPhrasesList;
    }

    public void setJsonResponse(String jsonResponse) {
        this.jsonResponse = jsonResponse;
    }

    public void setNonAdaptedText(String nonAdaptedText) {
        this.nonAdaptedText = nonAdaptedText;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setSourceLang(String sourceLang) {
        this.sourceLang = sourceLang;
    }

    public void setSuggestions(BSTSuggestion[] suggestions) {
        this.suggestions = suggestions;
    }

    public void setTargetLang(String targetLang) {
        this.targetLang = targetLang;
    }

    public void setTimeMs(int timeMs) {
        this.timeMs = timeMs;
    }

    public void setTranslations(BSTTranslation[] translations) {
        this.translations = translations;
    }

    public void setTranslationsCount(int translationsCount) {
        this.translationsCount = translationsCount;
    }

    public void setTranslationsCountExact(int translationsCountExact) {
        this.translationsCountExact = translationsCountExact;
    }

    /**
     * Copy constructor; arrays and lists are shared with the given result.
     *
     * @param iOldTranslationResult the result to copy
     */
    public BSTContextTranslationResult(BSTContextTranslationResult iOldTranslationResult)
    {
        // Lists every field by hand; a field added to the class must be added here too, or the
        // copy keeps that field's initial value instead of the source's.
        this.translationsCount      = iOldTranslationResult.translationsCount;
        this.translationsCountExact = iOldTranslationResult.translationsCountExact;
        this.translations           = iOldTranslationResult.translations;

        this.dictionaryEntriesCount = iOldTranslationResult.dictionaryEntriesCount;
        this.dictionaryEntries      = iOldTranslationResult.dictionaryEntries;

        this.dictionaryOtherFrequency = iOldTranslationResult.dictionaryOtherFrequency;
        this.suggestions              = iOldTranslationResult.suggestions;
        this.adapted                  = iOldTranslationResult.adapted;
        this.nonAdaptedText           = iOldTranslationResult.nonAdaptedText;
        this.timeMs                   = iOldTranslationResult.timeMs;
        // jsonResponse is carried over here, unlike in the BSTContext copy constructor.
        this.jsonResponse             = iOldTranslationResult.jsonResponse;
        this.dymCase                  = iOldTranslationResult.dymCase;
        this.dymList                  = iOldTranslationResult.dymList;
        this.dymWordApplied           = iOldTranslationResult.dymWordApplied;
        this.dymPairApplied           = iOldTranslationResult.dymPairApplied;
        this.searchTerm               = iOldTranslationResult.searchTerm;
        this.sourceLang               = iOldTranslationResult.sourceLang;
        this.targetLang               = iOldTranslationResult.targetLang;
        // Because the list object is shared, clearing it on the copy also empties the original's
        // list.
        this.extractedPhrasesList     = iOldTranslationResult.extractedPhrasesList;
    }
    /**
     * Constructor
     */
    public BSTContextTranslationResult()
    {
    }
}
