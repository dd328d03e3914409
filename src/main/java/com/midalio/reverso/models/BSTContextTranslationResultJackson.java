/*
 * Jackson-mapped counterpart that reads only the dictionary entries, search term and language pair
 * of a context translation response, under the same JSON keys BSTContextTranslationResult uses
 * with Gson. jsonResponse has no @JsonProperty and is set through setJsonResponse.
 */
package com.midalio.reverso.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties
public class BSTContextTranslationResultJackson {

    /**
     * Entries are read as BSTDictionaryEntryJackson, whereas the Gson class reads the same key as
     * BSTDictionaryEntry.
     */
    @JsonProperty ("dictionary_entry_list")
    public BSTDictionaryEntryJackson[] dictionaryEntries = null;
    @JsonProperty ("search_term")
    public String                    searchTerm;
    @JsonProperty ("source_lang")
    public String                    sourceLang;
    @JsonProperty ("target_lang")
    public String                    targetLang;

    /**
     * Not bound to any annotated key; it starts null here, unlike the empty initial value in the
     * Gson class.
     */
    public String jsonResponse;

    public BSTDictionaryEntryJackson[] getDictionaryEntries() {
        return dictionaryEntries;
    }

    public String getJsonResponse() {
        return jsonResponse;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getSourceLang() {
        return sourceLang;
    }

    public String getTargetLang() {
        return targetLang;
    }

    /**
     * Stores the given array itself without copying it.
     */
    public void setDictionaryEntries(BSTDictionaryEntryJackson[] entries) {
        dictionaryEntries = entries;
    }

    public void setJsonResponse(String jsonResponse) {
        this.jsonResponse = jsonResponse;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setSourceLang(String sourceLang) {
        this.sourceLang = sourceLang;
    }

    public void setTargetLang(String targetLang) {
        this.targetLang = targetLang;
    }

}
