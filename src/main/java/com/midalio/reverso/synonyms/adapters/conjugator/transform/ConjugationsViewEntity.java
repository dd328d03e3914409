/*
 * Models one verb's conjugation screen: the word, its three header forms and four section lists,
 * namely simple and detailed lists for most languages plus separate Japanese and Arabic lists.
 * Besides the list contents, only two fields can change after construction, expanded and
 * transliterated. The expanded flag picks the simple or detailed list for getSections,
 * getSectionsCount, getSectionRows and getItemsCount, so a list view sized by those methods must
 * query them again after setExpanded. Japanese content skips that choice and gives every section a
 * fixed size.
 */
package com.midalio.reverso.synonyms.adapters.conjugator.transform;

import java.util.ArrayList;
import java.util.List;

public class ConjugationsViewEntity {

    public final String originalWord;
    public final String originalWordTransliteration;
    public final String auxiliaryForm;
    public final String canonicalForm;
    public final String otherForms;
    public final ConjugationHeaderItem firstForm;
    public final ConjugationHeaderItem secondForm;
    public final ConjugationHeaderItem thirdForm;
    public final String language;
    public final List<ConjugationSectionViewEntity<ConjugationsRow>> simpleSections;
    public final List<ConjugationSectionViewEntity<ConjugationsRow>> detailedSections;
    public final List<ConjugationSectionViewEntity<ConjugationsJapaneseRow>> japaneseSections;
    public final List<ConjugationSectionViewEntity<ConjugationsArabicRow>> arabicSections;
    public final boolean transliterationAvailable;
    /**
     * Starts false, so the simple sections are used until setExpanded(true) is called.
     */
    public boolean expanded;
    public boolean transliterated;

    public ConjugationsViewEntity(String language, String word, String wordTransliteration,
                                  String auxiliaryTense, String canonicalForm, String otherForms,
                                  ConjugationHeaderItem infinitiveTense, ConjugationHeaderItem gerundTense, ConjugationHeaderItem pastParticiple,
                                  List<ConjugationSectionViewEntity<ConjugationsRow>> simpleSections,
                                  List<ConjugationSectionViewEntity<ConjugationsRow>> detailedSections,
                                  List<ConjugationSectionViewEntity<ConjugationsJapaneseRow>> japaneseSections,
                                  List<ConjugationSectionViewEntity<ConjugationsArabicRow>> arabicSections,
                                  boolean transliterationAvailable) {

        this.language = language;
        this.originalWord = word;
        this.originalWordTransliteration = wordTransliteration;
        this.auxiliaryForm = auxiliaryTense;
        this.canonicalForm = canonicalForm;
        this.otherForms = otherForms;
        this.firstForm = infinitiveTense;
        this.secondForm = gerundTense;
        this.thirdForm = pastParticiple;
        // Null section lists are replaced with empty ones, so the counting and size methods below
        // never meet a null list.
        this.simpleSections = simpleSections != null ? simpleSections : new ArrayList<ConjugationSectionViewEntity<ConjugationsRow>>();
        this.detailedSections = detailedSections != null ? detailedSections : new ArrayList<ConjugationSectionViewEntity<ConjugationsRow>>();
        this.japaneseSections = japaneseSections != null ? japaneseSections : new ArrayList<ConjugationSectionViewEntity<ConjugationsJapaneseRow>>();
        this.arabicSections = arabicSections != null ? arabicSections : new ArrayList<ConjugationSectionViewEntity<ConjugationsArabicRow>>();
        this.transliterationAvailable = transliterationAvailable;

    }

    public final int countDetailedItems() {

        int count = 0;

        // Example: detailed sections with 2 and 5 rows give (1+2)+(1+5)=9; no sections give 0.
        for (ConjugationSectionViewEntity<?> section : detailedSections) {
            // Headers + items
            count += 1 + section.getRows().size();
        }

        return count;

    }

    /**
     * Same sum over simpleSections, which getItemsCount uses while not expanded.
     */
    public final int countSimpleItems() {

        int count = 0;

        for (ConjugationSectionViewEntity<?> section : simpleSections) {
            // Headers + items
            count += 1 + section.getRows().size();
        }

        return count;

    }

    public List<ConjugationSectionViewEntity<ConjugationsArabicRow>> getArabicSections() {
        return arabicSections;
    }

    public String getAuxiliaryForm() {
        return auxiliaryForm;
    }

    public String getCanonicalForm() {
        return canonicalForm;
    }

    public List<ConjugationSectionViewEntity<ConjugationsRow>> getDetailedSections() {
        return detailedSections;
    }

    public ConjugationHeaderItem getFirstForm() {
        return firstForm;
    }

    /**
     * Total rows the list shows: one top header, then either two per Japanese section or the
     * header-plus-rows total of the current set. Example: not expanded, simple sections of 3 and 4
     * rows give 1+(1+3)+(1+4)=10; three Japanese sections give 1+6=7.
     */
    public int getItemsCount() {

        int count = 0;

        // Header
        count += 1;

        // Branches on a non-empty Japanese list, whereas getSectionsCount and getSectionRows
        // branch on the language code being ja.
        if (!japaneseSections.isEmpty()) {
            // Two items per Japanese section match a section header plus the single row
            // getSectionRows reports for Japanese.
            count += japaneseSections.size() * 2;
        } else {
            count += expanded ? countDetailedItems() : countSimpleItems();
        }

        return count;

    }

    public List<ConjugationSectionViewEntity<ConjugationsJapaneseRow>> getJapaneseSections() {
        return japaneseSections;
    }

    public String getLanguage() {
        return language;
    }

    public String getOriginalWord() {
        return originalWord;
    }

    public String getOriginalWordTransliteration() {
        return originalWordTransliteration;
    }

    public String getOtherForms() {
        return otherForms;
    }

    public ConjugationHeaderItem getSecondForm() {
        return secondForm;
    }

    /**
     * Case-insensitive match searched only among simpleSections; the first match wins, and null is
     * returned when none matches.
     */
    public ConjugationSectionViewEntity getSectionByName(String name) {

        for (ConjugationSectionViewEntity<ConjugationsRow> section : simpleSections) {
            if (section.getName().equalsIgnoreCase(name)) {
                return section;
            }
        }

        return null;
    }

    public int getSectionRows(int sectionIndex) {
        // Japanese sections always report one row; otherwise sectionIndex must lie within the
        // current simple or detailed list, or get throws IndexOutOfBoundsException.
        return isJapanese() ? 1 : expanded ? detailedSections.get(sectionIndex).getRows().size() : simpleSections.get(sectionIndex).getRows().size();
    }

    public List<ConjugationSectionViewEntity<ConjugationsRow>> getSections() {
        return expanded ? detailedSections : simpleSections;
    }

    public int getSectionsCount() {
        return isJapanese() ? japaneseSections.size() : (expanded ? detailedSections : simpleSections).size();
    }

    public List<ConjugationSectionViewEntity<ConjugationsRow>> getSimpleSections() {
        return simpleSections;
    }

    public ConjugationHeaderItem getThirdForm() {
        return thirdForm;
    }

    public boolean isArabic() {
        // True only for the codes ar and he; language must be non-null here and in isJapanese,
        // since equals is called on it.
        return language.equals("ar") || language.equals("he");
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isHeaderFormsAvailable() {
        // True only when none of the three header items reports itself empty; a null header item
        // would throw NullPointerException.
        return !firstForm.isEmpty() && !secondForm.isEmpty() && !thirdForm.isEmpty();
    }

    public boolean isJapanese() {
        return language.equals("ja");
    }

    public boolean isMoreAvailable() {
        return detailedSections.size() > simpleSections.size();
    }

    public boolean isTransliterated() {
        return transliterated;
    }

    public boolean isTransliterationAvailable() {
        return transliterationAvailable;
    }

    /**
     * Only changes the flag; anything built from the earlier counts must be refreshed by the
     * caller.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setTransliterated(boolean state) {
        transliterated = state;
    }

}
