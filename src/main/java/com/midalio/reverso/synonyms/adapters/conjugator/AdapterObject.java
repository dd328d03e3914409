/*
 * Mutable holder for one conjugator adapter entry: six strings and a flag set by the constructor,
 * plus three tense strings that stay null until their setters run. Fields are public and also
 * exposed through getters and setters, so callers may use either. No method validates or derives
 * anything.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

public class AdapterObject {

    // variable
    public String verb, auxiliaryForm, otherForm, languageCode, firstTense, secondTense, thirdTense, initialSearch;
    /**
     * Stored exactly as the caller passes it; nothing in this class computes it.
     */
    public boolean wordIsDifferent;

    //constructor

    public AdapterObject(String initialSearch, String verb, String auxiliaryForm, String otherForm,
                         String languageCode, boolean wordIsDifferent) {
        // The constructor takes initialSearch first, unlike the field order, so arguments must be
        // passed in the parameter order.
        this.verb = verb;
        this.auxiliaryForm = auxiliaryForm;
        this.otherForm = otherForm;
        this.languageCode = languageCode;
        this.wordIsDifferent = wordIsDifferent;
        this.initialSearch = initialSearch;
    }

    //getters
    public String getVerb() {
        return verb;
    }

    public String getAuxiliaryForm() {
        return auxiliaryForm;
    }

    public String getOtherForm() {
        return otherForm;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Returns null unless setFirstTense was called; the same holds for the second and third tense
     * getters.
     */
    public String getFirstTense() {
        return firstTense;
    }

    public String getSecondTense() {
        return secondTense;
    }

    public String getThirdTense() {
        return thirdTense;
    }

    public boolean isWordIsDifferent() {
        return wordIsDifferent;
    }

    public String getInitialSearch() {
        return initialSearch;
    }


    //setters
    public void setVerb(String verb) {
        this.verb = verb;
    }

    public void setAuxiliaryForm(String auxiliaryForm) {
        this.auxiliaryForm = auxiliaryForm;
    }

    public void setOtherForm(String otherForm) {
        this.otherForm = otherForm;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setFirstTense(String firstTense) {
        this.firstTense = firstTense;
    }

    public void setSecondTense(String secondTense) {
        this.secondTense = secondTense;
    }

    public void setThirdTense(String thirdTense) {
        this.thirdTense = thirdTense;
    }

    public void setWordIsDifferent(boolean wordIsDifferent) {
        this.wordIsDifferent = wordIsDifferent;
    }

    public void setInitialSearch(String initialSearch) {
        this.initialSearch = initialSearch;
    }
}
