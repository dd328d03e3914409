/*
 * Turns a conjugation server response into a screen model: three header items, ordered conjugation
 * sections, and layouts specific to Japanese, Arabic and Hebrew. The converter is bound to one
 * query and language when it is built. transform walks the response's four nesting levels and
 * collects each form's atom texts, transliterations and atom objects into ordered maps keyed by
 * the tense and conjugation names. It fills the header items from the first matching form of
 * certain tenses, drops placeholder entries, and renders each form as colored text using
 * colorForAtomType and localizePronoun. It then groups the results into Japanese rows through
 * fillJapaneseRow or two-column rows through toRows, reassigns the public headword field, and
 * stores transliterated text on the response's own atom objects.
 */
package com.midalio.reverso.synonyms.adapters.conjugator.transform;

import android.content.Context;
import android.content.res.Resources;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorBase;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorFirstLevelObj;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorFourthLevelObj;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorResponse;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorSecondLevelObj;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorThirdLevelObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts the server response ({@link BSTConjugatorResponse}) into a
 * {@link ConjugationsViewEntity}.
 */
public class ConjugationsConverter {

    // Third-person pronouns: forms whose pronoun is pronounHe are skipped,
    // pronounShe is shown as "lei/lui".
    public String pronounHe = "lui";
    /**
     * pronounShe and pronounThey are public and mutable. localizePronoun compares atom texts with
     * their current values, and both render loops skip forms by the current pronounHe, so changing
     * any of them changes which forms are shown and how their pronouns read.
     */
    public String pronounShe = "lei";
    public String pronounThey = "loro";

    /**
     * This is an exact, case-sensitive comparison with "ja". It decides whether one-element romaji
     * arrays are recorded and whether transliteration maps get keys, while the Japanese header
     * branch inside transform compares a lowercased language on its own.
     */
    public final boolean isJapanese;
    public final String query;
    public final String language;
    /**
     * Kept from the context for the color lookups in colorForAtomType and for the grey span used
     * when rendering forms.
     */
    public final Resources resources;

    /**
     * language must be non-null, because equals is called on it here. query is stored as given and
     * is later compared exactly, with no trimming or case folding, with atom texts and base
     * values.
     */
    public ConjugationsConverter(Context context, String query, String language) {
        this.resources = context.getResources();
        this.query = query;
        this.language = language;
        this.isJapanese = language.equals("ja");
        // headword stays equal to the query until transform reassigns it.
        this.headword = query;
    }

    // ── Grid splitting ───────────────────────────────────────────────────────────

    /**
     * Converts the flat list of conjugation forms into paired display rows: split
     * into two halves, then interleaved so each row holds one form of each half.
     */
    public final List<ConjugationsRow> toRows(List<ConjugationForm> allForms) {
        // Example with five forms a to e: interleaveHalves returns a, d, b, e, c, and the loop
        // below turns this into the rows (a, d), (b, e) and (c, null). The left column therefore
        // reads down the first half of the list and the right column reads down the second half.
        List<ConjugationForm> interleaved = interleaveHalves(allForms);
        List<ConjugationsRow> rows = new ArrayList<>();
        // The loop steps by two, so each row takes one element and the element right after it from
        // the interleaved list.
        for (int i = 0; i < interleaved.size(); i += 2) {
            ConjugationForm first = interleaved.get(i);
            // With an odd number of forms the last row gets null as its second form. An empty
            // input gives an empty row list.
            ConjugationForm second = (i + 1) < interleaved.size() ? interleaved.get(i + 1) : null;
            rows.add(new ConjugationsRow(first, second));
        }
        return rows;
    }

    /**
     * Reorders a list so that elements of its first half and its second half alternate, with the
     * first half leading. When the size is odd, the first half holds the extra element. For size
     * 4, half is 2 and the result is a, c, b, d. An empty list gives an empty list, and the input
     * list is only read.
     */
    public final <T> List<T> interleaveHalves(List<T> allForms) {
        List<T> interleaved = new ArrayList<>();
        // Dividing by 2.0 and taking the ceiling rounds up, so a size of 5 gives 3 and a size of 4
        // gives 2. The first half is never shorter than the second.
        int half = (int) Math.ceil(allForms.size() / 2.0);
        // i walks the first half while plus walks the second half in step. The loop runs 2 * half
        // times, but once i reaches half the first add stops, and once plus reaches the size the
        // second add stops, so the extra rounds add nothing.
        for (int i = 0, plus = half; i < 2 * half; i++, plus++) {
            if (i < half) interleaved.add(allForms.get(i));
            if (plus < allForms.size()) interleaved.add(allForms.get(plus));
        }
        return interleaved;
    }

    /**
     * Writes one form and its transliteration into the slot of a Japanese row chosen from the
     * tense key. Positive or Negative selects the polarity, and a key ending in Formal or Informal
     * selects the polite or the plain slot. A key that matches neither polarity, or ends in
     * neither suffix, leaves the row unchanged. The same row object is returned, so the caller can
     * store it back into its map.
     */
    public final ConjugationsJapaneseRow fillJapaneseRow(String key, ConjugationForm value, ConjugationsJapaneseRow row) {
        // Positive is tested before Negative, so a key containing both words fills a positive
        // slot. The suffix test is case-sensitive, and "Informal" does not end with the
        // capitalized "Formal", so the two suffix branches never both apply.
        if (key.contains("Positive")) {
            if (key.endsWith("Formal")) { // polite
                row.setPositivePolite(value.getForm().toString());
                row.setPositivePoliteRomaji(value.getTransliteration().toString());
            } else if (key.endsWith("Informal")) { // plain
                row.setPositivePlain(value.getForm().toString());
                row.setPositivePlainRomaji(value.getTransliteration().toString());
            }
        } else if (key.contains("Negative")) {
            if (key.endsWith("Formal")) { // polite
                row.setNegativePolite(value.getForm().toString());
                row.setNegativePoliteRomaji(value.getTransliteration().toString());
            } else if (key.endsWith("Informal")) { // plain
                row.setNegativePlain(value.getForm().toString());
                row.setNegativePlainRomaji(value.getTransliteration().toString());
            }
        }
        return row;
    }

    // ── Arabic / Hebrew special layouts ──────────────────────────────────────────

    /**
     * Builds the Arabic sections, fills the header items from fixed positions of
     * the matching rows and sets the Arabic section titles by position.
     */
    public final List<ConjugationSectionViewEntity<ConjugationsArabicRow>> buildArabicSections(
            List<BSTConjugatorFirstLevelObj> levels1List,
            ConjugationHeaderItem conjugationDetail1, ConjugationHeaderItem conjugationDetail2, ConjugationHeaderItem conjugationDetail3) {
        // Builds one single-row section per second-level entry that has real content. While doing
        // so it overwrites header items from fixed item positions in some rows, then assigns fixed
        // Arabic titles by position in the finished list. The header items passed in are the same
        // objects transform has already filled, so the values set here replace the earlier ones.
        List<ConjugationSectionViewEntity<ConjugationsArabicRow>> sections = new ArrayList<>();
        for (int f = 0; f < levels1List.size(); f++) {
            BSTConjugatorFirstLevelObj levels1 = levels1List.get(f);
            List<BSTConjugatorSecondLevelObj> levels2List = levels1.getConjugatorSecondLevelObjList();

            for (BSTConjugatorSecondLevelObj levels2 : levels2List) {
                // Arabic rows are built with TRUE, while the Hebrew rows in transform use FALSE
                // for the same constructor.
                ConjugationsArabicRow arabicRow = new ConjugationsArabicRow(levels2, Boolean.TRUE);
                // A row with fewer items than the index used below throws here. The catch drops
                // the exception, the affected header item keeps its earlier value, and the row
                // itself is still checked and added below.
                try {
                    // For entries whose joined name is exactly "Active Past" or "Active Present",
                    // the header takes the fifth item of the row (index 4), both its main text and
                    // its transliterated text.
                    if ((levels1List.get(f).getName() + " " + levels2.getName()).equals("Active Past")) {
                        conjugationDetail1.setValue(arabicRow.getItems().get(4).getBlueText());
                        conjugationDetail1.setTransliteration(arabicRow.getItems().get(4).getConjugationBlueText());
                    } else if ((levels1List.get(f).getName() + " " + levels2.getName()).equals("Active Present")) {
                        conjugationDetail2.setValue(arabicRow.getItems().get(4).getBlueText());
                        conjugationDetail2.setTransliteration(arabicRow.getItems().get(4).getConjugationBlueText());
                    } else if (levels1List.get(f).getName().equals("Imperative")) {
                        conjugationDetail3.setValue(arabicRow.getItems().get(1).getBlueText());
                        conjugationDetail3.setTransliteration(arabicRow.getItems().get(1).getConjugationBlueText());
                    }
                } catch (Exception e) {
                    // ignore
                }

                // Skip the "-" placeholder rows
                if (arabicRow.getItems().size() == 1) {
                    ConjugationsArabicItem arabicItem = arabicRow.getItems().get(0);
                    // A row counts as a placeholder only when it has exactly one item whose two
                    // main texts are "-" and whose two grey texts are empty strings. Any other
                    // single-item row becomes a section.
                    if (arabicItem.getBlueText().equals("-")
                            && arabicItem.getConjugationBlueText().equals("-")
                            && arabicItem.getGreyText().equals("")
                            && arabicItem.getConjugationGreyText().equals("")) {
                        continue;
                    }
                }

                // A row with no items adds no section. Both this check and the placeholder check
                // come after the header writes, so skipped rows can still feed the header.
                if (arabicRow.getItems().size() != 0) {
                    List<ConjugationsArabicRow> items = new ArrayList<>();
                    items.add(arabicRow);
                    // Each surviving row becomes its own section holding just that row. The
                    // section is titled with the first-level and second-level names joined by one
                    // space, in response order.
                    sections.add(new ConjugationSectionViewEntity<>(levels1List.get(f).getName() + " " + levels2.getName(), items));
                }
            }
        }
        // Titles are attached by position in the finished list, not by entry name. The first eight
        // sections get the eight fixed titles in order, and any section from the ninth on gets
        // none. Because placeholder and empty rows were left out above, the title a section
        // receives depends on how many sections precede it after skipping.
        for (int s = 0; s < sections.size(); s++) {
            ConjugationSectionViewEntity<ConjugationsArabicRow> section = sections.get(s);
            switch (s) {
                case 0:
                    section.setTranslation("الْمَاضِي" + "الْفِعْل الْمَعْلُوم");
                    break;
                case 1:
                    section.setTranslation("الْمُضَارِع" + "الْفِعْل الْمَعْلُوم");
                    break;
                case 2:
                    section.setTranslation("الْمُضَارِع الْمَنْصُوب");
                    break;
                case 3:
                    section.setTranslation("الْمُضَارِع الْمَجْزُوم");
                    break;
                case 4:
                    section.setTranslation("الْأَمْر");
                    break;
                case 5:
                    section.setTranslation("اِسْم الْفَاعِل");
                    break;
                case 6:
                    section.setTranslation("اِسْم الْمَفْعُول");
                    break;
                case 7:
                    section.setTranslation("الْمَصْدَر");
                    break;
            }
        }
        return sections;
    }

    // ── Helpers ──────────────────────────────────────────────────────────────────

    public final String localizePronoun(String value) {
        // Returns the display text for a pronoun atom. A value equal to pronounShe becomes
        // pronounShe, a slash and pronounHe, so with the default fields "lei" becomes "lei/lui".
        // The comparison is exact and case-sensitive, and a null value throws from equals.
        if (value.equals(pronounShe)) {
            return pronounShe + "/" + pronounHe;
        } else if (value.equals(pronounThey)) {
            return pronounThey;
        }
        return value;
    }

    /**
     * Maps an atom type code to a color resource: 0, 2 and 5 use KPreVerb, 1 uses KVerb, and 3, 4
     * and any other code use KPronoun. transform relies on the same codes elsewhere: type 1 marks
     * a form's verb text, type 2 keeps an entry out of the primary maps, and type 3 is left out of
     * the Arabic and Hebrew present header items.
     */
    public final int colorForAtomType(int atomType) {
        switch (atomType) {
            case 0:
            case 2:
                return resources.getColor(R.color.KPreVerb);
            case 1:
                return resources.getColor(R.color.KVerb);
            case 3:
            case 4:
                return resources.getColor(R.color.KPronoun);
            case 5:
                return resources.getColor(R.color.KPreVerb);
            default:
                return resources.getColor(R.color.KPronoun);
        }
    }

    /**
     * Reassigned by every transform call and passed into the view entity it returns. Reading it
     * before any call gives the query, and after a call it holds the last computed headword.
     */
    public String headword;

    // ── Transform ────────────────────────────────────────────────────────────────

    /**
     * Builds the view entity from the raw response: the conjugation sections per
     * tense, the three header items and the language-specific sections.
     */
    public ConjugationsViewEntity transform(BSTConjugatorResponse response) {
        // These are accumulators for the second-level entry being read. Each element is one form,
        // stored as an array of its atom texts. The primary lists receive forms only while no
        // type-2 atom has been seen in the current entry, whereas the secondary lists receive
        // every non-alternative form. At the end of each entry they are handed to the per-key maps
        // and replaced with fresh lists.
        List<String[]> primaryForms = new ArrayList<>();
        List<String[]> primaryTranslitForms = new ArrayList<>();
        List<String[]> secondaryForms = new ArrayList<>();
        List<String[]> secondaryTranslitForms = new ArrayList<>();
        // The maps are keyed by the joined tense and conjugation name. LinkedHashMap keeps
        // response order for the sections built later. A repeated key replaces the stored list but
        // keeps its first position. The base maps hold the atom objects that supply each atom's
        // type and spacing when forms are rendered.
        Map<String, List<BSTConjugatorBase>> primaryBasesPerConjugation = new LinkedHashMap<>();
        Map<String, List<String[]>> primaryConjugationsPerTense = new LinkedHashMap<>();
        Map<String, List<String[]>> primaryTranslitPerTense = new LinkedHashMap<>();
        Map<String, List<BSTConjugatorBase>> secondaryBasesPerConjugation = new LinkedHashMap<>();
        Map<String, List<String[]>> secondaryConjugationsPerTense = new LinkedHashMap<>();
        Map<String, List<String[]>> secondaryTranslitPerTense = new LinkedHashMap<>();

        // These are flat lists of atom objects for the current entry, across all its forms and in
        // reading order. Rendering walks them with one running index per key, so their order must
        // match the atom order of the form arrays stored alongside them.
        List<BSTConjugatorBase> primaryBases = new ArrayList<>();
        List<BSTConjugatorBase> secondaryBases = new ArrayList<>();

        // The canonical form comes from the transliterated part of the response, if there is one.
        // When it is null or empty, the Japanese branch below looks for it among the atoms
        // instead.
        String japaneseCanonical = (response.getTransliteratedResponse() != null)
                ? response.getTransliteratedResponse().getCanonicalForm() : null;

        // The three header items are created fresh on every call. The language branches below fill
        // them from matching forms, and for Arabic, buildArabicSections may overwrite them at the
        // end.
        ConjugationHeaderItem conjugationDetail1 = new ConjugationHeaderItem();
        ConjugationHeaderItem conjugationDetail2 = new ConjugationHeaderItem();
        ConjugationHeaderItem conjugationDetail3 = new ConjugationHeaderItem();

        List<BSTConjugatorFirstLevelObj> levels1List = response.getConjugatorFirstLevelObjList();
        // Becomes true as soon as any third-level object carries a transliterated response and is
        // never reset within the call. Every later entry therefore records transliteration arrays,
        // and the returned view entity is flagged as transliterated.
        boolean transliterated = false;
        if (levels1List != null && levels1List.size() > 0) {
            for (BSTConjugatorFirstLevelObj levels1 : levels1List) {
                String conjugationTense = levels1.getName();
                List<BSTConjugatorSecondLevelObj> levels2List = levels1.getConjugatorSecondLevelObjList();
                // A first-level object with a null or empty second-level list contributes no key
                // to any map.
                if (levels2List == null || levels2List.size() <= 0) {
                    continue;
                }
                for (BSTConjugatorSecondLevelObj levels2 : levels2List) {
                    String conjugation = levels2.getName();
                    // The key joins both names with one space. For example, tense "Participio" and
                    // conjugation "Passato" give "Participio Passato". Every map, header branch
                    // and section title uses this key.
                    String conjugationTenseWithConjugation = conjugationTense + " " + conjugation;
                    // For Russian, a fixed prefix is cut out of the key and the rest is trimmed,
                    // so entries are keyed by their remaining words. If two entries end up with
                    // the same key, they share one map slot and the later lists replace the
                    // earlier ones.
                    if (language.equals("ru")) {
                        conjugationTenseWithConjugation = conjugationTenseWithConjugation.replace("Изъявительное наклонение", "").trim();
                    }
                    List<BSTConjugatorThirdLevelObject> levels3List = levels2.getConjugatorThirdLevelObjectList();
                    // addSecondary starts true for every entry that has third-level objects and
                    // turns false as soon as any atom in any of its forms has type 2. It is not
                    // reset between forms, so once it is false, the remaining forms of the entry
                    // skip the primary lists and the entry is not put into the primary maps.
                    boolean addSecondary;
                    if (levels3List != null && levels3List.size() > 0) {
                        addSecondary = true;

                        for (int i = 0; i < levels3List.size(); i++) {
                            List<BSTConjugatorFourthLevelObj> levels4List = levels3List.get(i).getConjugatorFourthLevelObjList();
                            // A third-level object may carry a transliterated twin, whose
                            // fourth-level list is read in parallel with the object's own list.
                            BSTConjugatorResponse transliteratedResponse = levels3List.get(i).getTransliteratedResponse();
                            if (transliteratedResponse != null) {
                                transliterated = true;
                            }
                            List<BSTConjugatorFourthLevelObj> translit4List = new ArrayList<>();
                            if (transliteratedResponse != null) {
                                translit4List = transliteratedResponse.getConjugatorFourthLevelObjList();
                            }
                            BSTConjugatorFourthLevelObj translit4 = null;
                            if (levels4List != null && levels4List.size() > 0) {
                                for (int l2 = 0; l2 < levels4List.size(); l2++) {
                                    BSTConjugatorFourthLevelObj level4 = levels4List.get(l2);
                                    // Alternative forms are skipped completely: they produce no
                                    // form arrays, no bases and no header values on either the
                                    // primary or the secondary side.
                                    if (level4.isAltForm == true) {
                                        continue;
                                    }
                                    if (transliteratedResponse != null) {
                                        // The twin is read at the same index l2 as the original.
                                        // That index still counts the skipped alternative forms,
                                        // so the two lists stay aligned position by position.
                                        translit4 = translit4List.get(l2);
                                    }
                                    List<BSTConjugatorBase> levels5List = level4.getConjugatorBaseList();
                                    List<BSTConjugatorBase> translit5List = new ArrayList<>();
                                    if (transliteratedResponse != null) {
                                        // When the current object has no twin, translit5List stays
                                        // an empty list. The checks below treat an empty list as
                                        // no transliteration for this form, even when
                                        // transliterated is already true.
                                        translit5List = translit4.getConjugatorBaseList();
                                    }
                                    if (levels5List != null && levels5List.size() > 0) {
                                        // Each array has one slot per atom, so every form becomes
                                        // an array of its atom texts in order.
                                        String[] perConjugation = new String[levels5List.size()];
                                        String[] secondaryPerConjugation = new String[levels5List.size()];
                                        // The transliteration arrays hold at least one entry per
                                        // form part. When the transliteration list is empty, the
                                        // entries stay null.
                                        String[] secondaryTranslitPerConjugation = new String[Math.max(translit5List.size(), levels5List.size())];
                                        String[] translitPerConjugation = new String[Math.max(translit5List.size(), levels5List.size())];
                                        for (int c = 0; c < levels5List.size(); c++) {
                                            // The type-2 test runs on every atom of every form,
                                            // before the primary copy below is made, so the form
                                            // containing the first type-2 atom is itself kept out
                                            // of the primary lists.
                                            if (levels5List.get(c).getAtomType() == 2) {
                                                addSecondary = false;
                                            }
                                            // The secondary copy takes every atom of every
                                            // non-alternative form, whatever its type.
                                            secondaryPerConjugation[c] = levels5List.get(c).getValue();
                                            BSTConjugatorBase value = levels5List.get(c);
                                            if (transliterated) {
                                                if (!translit5List.isEmpty()) {
                                                    secondaryTranslitPerConjugation[c] = translit5List.get(c).getValue();
                                                    // The transliterated text is stored on the
                                                    // response's own atom object at the same index c.
                                                    // The Arabic and Hebrew header branches later read
                                                    // it back through getTransliteratedForm.
                                                    value.setTransliteratedForm(translit5List.get(c).getValue());
                                                }
                                            }
                                            // Every atom is appended here, giving one flat list
                                            // across all forms of the entry. Rendering later
                                            // depends on this order.
                                            secondaryBases.add(value);
                                        }

                                        // The primary copy is built only while addSecondary is
                                        // still true. It writes the same texts and
                                        // transliterations as the secondary loop above.
                                        if (addSecondary) {
                                            for (int c = 0; c < levels5List.size(); c++) {
                                                perConjugation[c] = levels5List.get(c).getValue();
                                                BSTConjugatorBase value = levels5List.get(c);
                                                if (transliterated) {
                                                    if (!translit5List.isEmpty()) {
                                                        translitPerConjugation[c] = translit5List.get(c).getValue();
                                                        value.setTransliteratedForm(translit5List.get(c).getValue());
                                                    }
                                                }
                                                primaryBases.add(value);
                                            }
                                            primaryForms.add(perConjugation);
                                            if (transliterated) {
                                                primaryTranslitForms.add(translitPerConjugation);
                                            }

                                            // For Japanese, the romaji of the first atom alone
                                            // becomes a one-element transliteration array. A null
                                            // romaji becomes the empty string, so this path never
                                            // stores null.
                                            if (isJapanese) {
                                                String romanji = levels5List.get(0).getRomaji();
                                                if (romanji == null)
                                                    romanji = "";
                                                primaryTranslitForms.add(new String[]{romanji});
                                            }
                                        }

                                        // Secondary forms are recorded for every non-alternative
                                        // form that has atoms, whether or not the primary copy was
                                        // made.
                                        secondaryForms.add(secondaryPerConjugation);
                                        if (transliterated) {
                                            secondaryTranslitForms.add(secondaryTranslitPerConjugation);
                                        }

                                        // Japanese secondary forms get the same one-element romaji
                                        // array as their primary copy.
                                        if (isJapanese) {
                                            String romanji = levels5List.get(0).getRomaji();
                                            if (romanji == null)
                                                romanji = "";
                                            secondaryTranslitForms.add(new String[]{romanji});
                                        }

                                        // Header items are built from primaryBases as it stands at
                                        // this point, which for the first matching form of an
                                        // entry holds that form's atoms. Each item is filled only
                                        // while its value is empty.
                                        if (language.toLowerCase().equals("it")) {
                                            if (conjugationTense.startsWith("Infinito")) {
                                                // The value first becomes a single space, and then
                                                // atoms are appended after it, each followed by a
                                                // space when its spaceAfter flag is set. Example:
                                                // atoms "a" (spaceAfter true) and "b" (false) give "
                                                // a b". The value is no longer empty afterwards, so
                                                // later forms of the same tense leave it alone. The
                                                // leading space is trimmed when the headword is
                                                // chosen.
                                                if (conjugationDetail1.getValue().isEmpty()) {
                                                    conjugationDetail1.setLabel("Infinito");
                                                    conjugationDetail1.setValue(conjugationDetail1.getValue() + " ");
                                                    String value = conjugationDetail1.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail1.setValue(value);
                                                    }

                                                }
                                            } else if (conjugationTense.startsWith("Gerundio")) {
                                                if (conjugationDetail2.getValue().isEmpty()) {
                                                    conjugationDetail2.setLabel("Gerundio");
                                                    conjugationDetail2.setValue(conjugationDetail2.getValue() + " ");
                                                    String value = conjugationDetail2.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail2.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Participio")) {
                                                // Only the Passato conjugation of Participio fills
                                                // the third item. Other Participio conjugations are
                                                // ignored.
                                                if (conjugation.startsWith("Passato")) {
                                                    if (conjugationDetail3.getValue().isEmpty()) {
                                                        conjugationDetail3.setLabel("Participio Passato");
                                                        conjugationDetail3.setValue(conjugationDetail3.getValue() + " ");
                                                        String value = conjugationDetail3.getValue();

                                                        for (BSTConjugatorBase value1 : primaryBases) {
                                                            if (value1.isSpaceAfter()) {
                                                                value = value.concat(value1.getValue() + " ");
                                                            } else {
                                                                value = value.concat(value1.getValue());
                                                            }
                                                            conjugationDetail3.setValue(value);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Portuguese follows the same pattern with Infinitivo,
                                        // Gerúndio and Particípio, matched on the tense name
                                        // alone.
                                        if (language.toLowerCase().equals("pt")) {
                                            if (conjugationTense.startsWith("Infinitivo")) {
                                                if (conjugationDetail1.getValue().isEmpty()) {
                                                    conjugationDetail1.setLabel("Infinitivo");
                                                    conjugationDetail1.setValue(conjugationDetail1.getValue() + " ");
                                                    String value = conjugationDetail1.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail1.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Gerúndio")) {
                                                // Here the label is set before the empty check, so
                                                // it is written on every matching form, always with
                                                // the same text.
                                                conjugationDetail2.setLabel("Gerúndio");
                                                if (conjugationDetail2.getValue().isEmpty()) {
                                                    conjugationDetail2.setValue(conjugationDetail2.getValue() + " ");
                                                    String value = conjugationDetail2.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail2.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Particípio")) {
                                                conjugationDetail3.setLabel("Particípio");
                                                if (conjugationDetail3.getValue().isEmpty()) {
                                                    conjugationDetail3.setValue(conjugationDetail3.getValue() + " ");
                                                    String value = conjugationDetail3.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail3.setValue(value);
                                                    }
                                                }
                                            }
                                        }

                                        // French matches on both names: Infinitif with a
                                        // conjugation starting with Présent, and Participe with
                                        // Présent or Passé. The labels are Infinitif, Participe
                                        // Présent and Participe Passé.
                                        if (language.toLowerCase().equals("fr")) {
                                            if (conjugationTense.startsWith("Infinitif") && conjugation.startsWith("Présent")) {
                                                if (conjugationDetail1.getValue().isEmpty()) {
                                                    conjugationDetail1.setLabel("Infinitif");
                                                    conjugationDetail1.setValue(conjugationDetail1.getValue() + " ");
                                                    String value = conjugationDetail1.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail1.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Participe") && conjugation.startsWith("Présent")) {
                                                if (conjugationDetail2.getValue().isEmpty()) {
                                                    conjugationDetail2.setLabel("Participe Présent");
                                                    conjugationDetail2.setValue(conjugationDetail2.getValue() + " ");
                                                    String value = conjugationDetail2.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail2.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Participe") && conjugation.startsWith("Passé")) {
                                                if (conjugationDetail3.getValue().isEmpty()) {
                                                    conjugationDetail3.setLabel("Participe Passé");
                                                    conjugationDetail3.setValue(conjugationDetail3.getValue() + " ");
                                                    String value = conjugationDetail3.getValue();

                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail3.setValue(value);
                                                    }
                                                }
                                            }
                                        }

                                        // Spanish matches Infinitivo, Gerundio and Participio on
                                        // the tense name alone and uses the same joining rule as
                                        // the branches above.
                                        if (language.toLowerCase().equals("es")) {
                                            if (conjugationTense.startsWith("Infinitivo")) {
                                                if (conjugationDetail1.getValue().isEmpty()) {
                                                    conjugationDetail1.setLabel("Infinitivo");
                                                    conjugationDetail1.setValue(conjugationDetail1.getValue() + " ");
                                                    String value = conjugationDetail1.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail1.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Gerundio")) {
                                                if (conjugationDetail2.getValue().isEmpty()) {
                                                    conjugationDetail2.setLabel("Gerundio");
                                                    conjugationDetail2.setValue(conjugationDetail2.getValue() + " ");
                                                    String value = conjugationDetail2.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail2.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Participio")) {
                                                if (conjugationDetail3.getValue().isEmpty()) {
                                                    conjugationDetail3.setLabel("Participio");
                                                    conjugationDetail3.setValue(conjugationDetail3.getValue() + " ");
                                                    String value = conjugationDetail3.getValue();


                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail3.setValue(value);
                                                    }
                                                }
                                            }
                                        }

                                        // German takes Infinitiv from the tense name and the two
                                        // Partizip items from the conjugation name, Präsens or
                                        // Perfekt.
                                        if (language.toLowerCase().equals("de")) {
                                            if (conjugationTense.startsWith("Infinitiv")) {
                                                if (conjugationDetail1.getValue().isEmpty()) {
                                                    conjugationDetail1.setLabel("Infinitiv");
                                                    conjugationDetail1.setValue(conjugationDetail1.getValue() + " ");
                                                    String value = conjugationDetail1.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail1.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Partizip") && conjugation.startsWith("Präsens")) {
                                                if (conjugationDetail2.getValue().isEmpty()) {
                                                    conjugationDetail2.setLabel("Partizip Präsens");
                                                    conjugationDetail2.setValue(conjugationDetail2.getValue() + " ");
                                                    String value = conjugationDetail2.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail2.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Partizip") && conjugation.startsWith("Perfekt")) {
                                                if (conjugationDetail3.getValue().isEmpty()) {
                                                    conjugationDetail3.setLabel("Partizip Perfekt");
                                                    conjugationDetail3.setValue(conjugationDetail3.getValue() + " ");
                                                    String value = conjugationDetail3.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail3.setValue(value);
                                                    }
                                                }
                                            }
                                        }

                                        // English matches prefixes of the whole key, with both
                                        // sides lowercased, so the test ignores letter case but
                                        // does depend on the single space between the two names.
                                        if (language.toLowerCase().equals("en")) {
                                            if (conjugationTenseWithConjugation.toLowerCase().startsWith("Infinitive".toLowerCase())) {
                                                if (conjugationDetail1.getValue().isEmpty()) {
                                                    conjugationDetail1.setLabel("Infinitive");
                                                    conjugationDetail1.setValue(conjugationDetail1.getValue() + " ");
                                                    String value = conjugationDetail1.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail1.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTenseWithConjugation.toLowerCase().startsWith("Indicative preterite".toLowerCase())) {
                                                if (conjugationDetail2.getValue().isEmpty()) {
                                                    conjugationDetail2.setLabel("Indicative preterite");
                                                    conjugationDetail2.setValue(conjugationDetail2.getValue() + " ");
                                                    String value = conjugationDetail2.getValue();
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail2.setValue(value);
                                                    }
                                                }
                                            } else if (conjugationTenseWithConjugation.toLowerCase().startsWith("Participle past".toLowerCase())) {
                                                if (conjugationDetail3.getValue().isEmpty()) {
                                                    conjugationDetail3.setLabel("Participle past");
                                                    conjugationDetail3.setValue(conjugationDetail3.getValue() + " ");
                                                    String value = conjugationDetail3.getValue();

                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        if (value1.isSpaceAfter()) {
                                                            value = value.concat(value1.getValue() + " ");
                                                        } else {
                                                            value = value.concat(value1.getValue());
                                                        }
                                                        conjugationDetail3.setValue(value);
                                                    }
                                                }
                                            }
                                        }

                                        // Arabic joins atom texts with no separator and no leading
                                        // space. The transliteration gets a space before each
                                        // atom's stored transliterated form, so it starts with a
                                        // space.
                                        if (language.toLowerCase().equals("ar")) {
                                            if (conjugationTenseWithConjugation.toLowerCase().startsWith("Active Past".toLowerCase())) {
                                                if (conjugationDetail1.getValue().isEmpty()) {
                                                    conjugationDetail1.setLabel("Active Past");
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        conjugationDetail1.setValue(conjugationDetail1.getValue() + value1.getValue());
                                                        conjugationDetail1.setTransliteration(conjugationDetail1.getTransliteration() + " " + value1.getTransliteratedForm());
                                                    }
                                                }
                                            } else if (conjugationTenseWithConjugation.toLowerCase().startsWith("Active Present".toLowerCase())) {
                                                if (conjugationDetail2.getValue().isEmpty()) {
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        conjugationDetail2.setLabel("Active Present");
                                                        // Atoms of type 3 are left out of both the text and
                                                        // the transliteration of the present item. The label
                                                        // is reassigned on each atom, always with the same
                                                        // text.
                                                        if (value1.getAtomType() != 3) {
                                                            conjugationDetail2.setValue(conjugationDetail2.getValue() + value1.getValue());
                                                            conjugationDetail2.setTransliteration(conjugationDetail2.getTransliteration() + " " + value1.getTransliteratedForm());
                                                        }
                                                    }

                                                }
                                            } else if (conjugationTenseWithConjugation.toLowerCase().startsWith("Imperative".toLowerCase())) {
                                                if (conjugationDetail3.getValue().isEmpty()) {
                                                    conjugationDetail3.setLabel("Imperative");
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        conjugationDetail3.setValue(conjugationDetail3.getValue() + value1.getValue());
                                                        conjugationDetail3.setTransliteration(conjugationDetail3.getTransliteration() + " " + value1.getTransliteratedForm());
                                                    }
                                                }
                                            }
                                        }

                                        // Hebrew removes every space from the lowercased key
                                        // before matching, so the prefixes are tested against the
                                        // names run together. Present is tested before Past, so a
                                        // key starting with "present" never reaches the past
                                        // branch.
                                        if (language.toLowerCase().equals("he")) {
                                            if (conjugationTenseWithConjugation.toLowerCase().replace(" ", "").startsWith("Infinitive".toLowerCase())) {
                                                if (conjugationDetail1.getValue().isEmpty()) {
                                                    conjugationDetail1.setLabel("Infinitive");
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        conjugationDetail1.setValue(conjugationDetail1.getValue() + value1.getValue());
                                                        conjugationDetail1.setTransliteration(conjugationDetail1.getTransliteration() + " " + value1.getTransliteratedForm());
                                                    }
                                                }
                                            } else if (conjugationTenseWithConjugation.toLowerCase().replace(" ", "").startsWith("Present".toLowerCase())) {
                                                if (conjugationDetail2.getValue().isEmpty()) {
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        conjugationDetail2.setLabel("Present");
                                                        if (value1.getAtomType() != 3) {
                                                            conjugationDetail2.setValue(conjugationDetail2.getValue() + value1.getValue());
                                                            conjugationDetail2.setTransliteration(conjugationDetail2.getTransliteration() + " " + value1.getTransliteratedForm());
                                                        }
                                                    }

                                                }
                                            } else if (conjugationTenseWithConjugation.toLowerCase().replace(" ", "").startsWith("Past".toLowerCase())) {
                                                if (conjugationDetail3.getValue().isEmpty()) {
                                                    conjugationDetail3.setLabel("Past");
                                                    try {
                                                        // The past item does not use the current form. It
                                                        // reads a fixed position in the response: first
                                                        // level 1, second level 1, third level 0, fourth
                                                        // level 2, atom 1, once from the transliterated twin
                                                        // and once from the plain list. If any level is
                                                        // missing, the code throws and prints the stack
                                                        // trace, and the value stays empty, so the next
                                                        // matching form tries again.
                                                        BSTConjugatorThirdLevelObject object3rd = response.getConjugatorFirstLevelObjList().get(1).getConjugatorSecondLevelObjList().get(1).getConjugatorThirdLevelObjectList().get(0);
                                                        String instructiveString = object3rd.getTransliteratedResponse().getConjugatorFourthLevelObjList().get(2).getConjugatorBaseList().get(1).getValue();
                                                        String instructiveString1 = object3rd.getConjugatorFourthLevelObjList().get(2).getConjugatorBaseList().get(1).getValue();
                                                        conjugationDetail3.setTransliteration(instructiveString);
                                                        conjugationDetail3.setValue(instructiveString1);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        }

                                        // When the response gave no canonical form, the romaji of
                                        // an atom whose text equals the query is used instead.
                                        // With several matches, the last one in primaryBases wins;
                                        // with none, the value is left as it was.
                                        if (language.toLowerCase().equals("ja")) {
                                            if (japaneseCanonical == null || japaneseCanonical.isEmpty())
                                                for (BSTConjugatorBase value1 : primaryBases) {
                                                    if (query.equals(value1.getValue()))
                                                        japaneseCanonical = value1.getRomaji();
                                                }

                                            // Japanese fills Present from the Present tense's
                                            // Positive Informal conjugation and Te Form from the
                                            // Te Form tense's Positive Informal. The
                                            // transliteration joins the atoms' romaji, each
                                            // preceded by a space.
                                            if (conjugationTense.startsWith("Present") && conjugation.startsWith("Positive Informal")) {
                                                if (conjugationDetail1.getValue().isEmpty()) {
                                                    conjugationDetail1.setLabel("Present");
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        conjugationDetail1.setValue(conjugationDetail1.getValue() + value1.getValue());
                                                        conjugationDetail1.setTransliteration(conjugationDetail1.getTransliteration() + " " + value1.getRomaji());
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Te Form") && conjugation.startsWith("Positive Informal")) {
                                                if (conjugationDetail2.getValue().isEmpty()) {
                                                    conjugationDetail2.setLabel("Te Form");
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        conjugationDetail2.setValue(conjugationDetail2.getValue() + value1.getValue());
                                                        conjugationDetail2.setTransliteration(conjugationDetail2.getTransliteration() + " " + value1.getRomaji());
                                                    }
                                                }
                                            } else if (conjugationTense.startsWith("Present") && conjugation.startsWith("Negative Informal")) {
                                                // The third item, labelled Negative, comes from the
                                                // Present tense's Negative Informal conjugation.
                                                if (conjugationDetail3.getValue().isEmpty()) {
                                                    conjugationDetail3.setLabel("Negative");
                                                    for (BSTConjugatorBase value1 : primaryBases) {
                                                        conjugationDetail3.setValue(conjugationDetail3.getValue() + value1.getValue());
                                                        conjugationDetail3.setTransliteration(conjugationDetail3.getTransliteration() + " " + value1.getRomaji());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // An entry without third-level objects still stores the current lists
                        // under its key in every map.
                        addSecondary = true;
                    }

                    // Storing hands the current list objects to the maps and starts new ones, so
                    // each stored key owns its lists. The primary lists are replaced only in this
                    // branch.
                    if (addSecondary) {
                        primaryBasesPerConjugation.put(conjugationTenseWithConjugation, primaryBases);
                        primaryBases = new ArrayList<>();

                        primaryConjugationsPerTense.put(conjugationTenseWithConjugation, primaryForms);
                        primaryForms = new ArrayList<>();

                        // Transliteration lists are stored only once transliteration has been
                        // seen, or for Japanese. For earlier entries of a non-Japanese response
                        // the transliteration maps have no key, so rendering gets null and adds no
                        // transliteration.
                        if (transliterated || isJapanese) {
                            primaryTranslitPerTense.put(conjugationTenseWithConjugation, primaryTranslitForms);
                            primaryTranslitForms = new ArrayList<>();
                        }
                    }

                    secondaryBasesPerConjugation.put(conjugationTenseWithConjugation, secondaryBases);
                    secondaryBases = new ArrayList<>();

                    secondaryConjugationsPerTense.put(conjugationTenseWithConjugation, secondaryForms);
                    secondaryForms = new ArrayList<>();

                    if (transliterated || isJapanese) {
                        secondaryTranslitPerTense.put(conjugationTenseWithConjugation, secondaryTranslitForms);
                        secondaryTranslitForms = new ArrayList<>();
                    }
                }
            }
        }

        boolean isReflexive;
        if (query.toLowerCase().trim().equals(response.getReflexiveForm())
                || conjugationDetail1.getValue().isEmpty()
                || conjugationDetail1.getValue().length() >= 1) {
            isReflexive = false;
        } else {
            isReflexive = true;
        }
        // The headword is recomputed from the query on every call, whatever an earlier call left
        // in the field.
        headword = query;
        // English uses the response's canonical form when there is one, and otherwise keeps the
        // query.
        if (language.equals("en")) {
            if (response.getCanonicalForm() != null)
                headword = response.getCanonicalForm();
        } else if (language.equals("ja") || language.equals("ar") || language.equals("he")) {
            headword = query;
        } else {
            // Other languages use the trimmed first header value, such as a joined infinitive,
            // unless the query equals the response's reflexive form. An empty first header gives
            // an empty string at this step.
            headword = headword.equals(response.getReflexiveForm()) ? response.getReflexiveForm() : conjugationDetail1.getValue().trim();
        }
        // A null or empty result falls back to the query, so the headword is never empty unless
        // the query is.
        headword = headword == null || headword.isEmpty() ? query : headword;

        // Strip the empty "-" conjugations
        for (Iterator<Map.Entry<String, List<String[]>>> iter = primaryConjugationsPerTense.entrySet().iterator(); iter.hasNext(); ) {
            ArrayList<String[]> thisConjugationsPerTense = (ArrayList<String[]>) iter.next().getValue();
            if ((thisConjugationsPerTense.size() == 1) && thisConjugationsPerTense.get(0)[0].equals("-")) {
                iter.remove();
            }
        }
        // Transliteration arrays can contain null entries, so this check calls equals on the
        // literal rather than on the array element.
        for (Iterator<Map.Entry<String, List<String[]>>> iter = primaryTranslitPerTense.entrySet().iterator(); iter.hasNext(); ) {
            ArrayList<String[]> thisConjugationsPerTense = (ArrayList<String[]>) iter.next().getValue();
            if ((thisConjugationsPerTense.size() == 1) && "-".equals(thisConjugationsPerTense.get(0)[0])) {
                iter.remove();
            }
        }
        for (Iterator<Map.Entry<String, List<String[]>>> iter = secondaryConjugationsPerTense.entrySet().iterator(); iter.hasNext(); ) {
            ArrayList<String[]> thisConjugationsPerTense = (ArrayList<String[]>) iter.next().getValue();
            if ((thisConjugationsPerTense.size() == 1) && thisConjugationsPerTense.get(0)[0].equals("-")) {
                iter.remove();
            }
        }
        for (Iterator<Map.Entry<String, List<String[]>>> iter = secondaryTranslitPerTense.entrySet().iterator(); iter.hasNext(); ) {
            ArrayList<String[]> thisConjugationsPerTense = (ArrayList<String[]>) iter.next().getValue();
            if ((thisConjugationsPerTense.size() == 1) && "-".equals(thisConjugationsPerTense.get(0)[0])) {
                iter.remove();
            }
        }

        // Renders every surviving primary form into colored text and groups the results under the
        // same key in a new ordered map.
        Map<String, List<ConjugationForm>> primaryConjugationsPerTense2 = new LinkedHashMap<>();
        for (Map.Entry<String, List<String[]>> entry : primaryConjugationsPerTense.entrySet()) {
            String tense = entry.getKey();
            List<String[]> conjugationsPerTense = entry.getValue();
            List<String[]> thisTranslitPerTense = null;
            boolean hasImplicitConjugation = false;
            // For non-transliterated, non-Japanese responses thisTranslitPerTense stays null, and
            // no transliteration is rendered.
            if (transliterated || isJapanese) {
                thisTranslitPerTense = primaryTranslitPerTense.get(tense);
            }

            // baseCount runs across all forms of one key because that key's base list is flat.
            // Each rendered atom moves it forward by one.
            int baseCount = 0;
            for (int conjugationIndex = 0; conjugationIndex < conjugationsPerTense.size(); conjugationIndex++) {
                // Once a form starting with "-" has been seen, the offset reading below is used
                // for that form and for every later form of the same key.
                if (conjugationsPerTense.get(conjugationIndex)[0].equals("-")) {
                    hasImplicitConjugation = true;
                }

                // Detect whether conjugations start with a pronoun
                int pronounGap = 0;
                // For a three-atom form the atom at index 1 is compared with pronounHe; otherwise
                // the atom at index 0 is compared.
                if (conjugationsPerTense.get(conjugationIndex).length == 3) {
                    pronounGap = 1;
                }

                // Forms with the pronoun "lui" are not displayed
                if (conjugationsPerTense.get(conjugationIndex)[pronounGap].equals(pronounHe)) {
                    continue;
                }

                // Two span builders are filled atom by atom in step: one for the form's text and
                // one for its transliteration.
                Truss baseConjugationValueBuilder = new Truss();
                Truss transliterationBuilder = new Truss();
                // verb ends up holding the text of the last type-1 atom in the form, or stays
                // empty if there is none.
                String verb = "";

                // In this branch the base index is incremented before each read, so reads start
                // one position further on than in the plain branch. An atom is rendered only while
                // the key's base list has more than j + 1 entries. Example: with five bases, atoms
                // at j from 0 to 3 can be rendered and j = 4 is skipped.
                if (hasImplicitConjugation) {
                    for (int j = 0; j < conjugationsPerTense.get(conjugationIndex).length; j++) {
                        if (primaryBasesPerConjugation.get(tense).size() > (j + 1)) {
                            String bubbleValue = conjugationsPerTense.get(conjugationIndex)[j];
                            bubbleValue = localizePronoun(bubbleValue);
                            BSTConjugatorBase currentBase = primaryBasesPerConjugation.get(tense).get(++baseCount);
                            int atomType = currentBase.getAtomType();
                            boolean spaceAfter = currentBase.isSpaceAfter();
                            if (atomType == 1) {
                                verb = bubbleValue;
                            }
                            String bubbleValueTranslit = null;
                            if (thisTranslitPerTense != null) {
                                bubbleValueTranslit = thisTranslitPerTense.get(conjugationIndex)[j];
                            }

                            // An atom equal to the query gets the grey color when isReflexive is
                            // true. In every other case, the atom's type decides the color.
                            if (bubbleValue.equals(query)) {
                                if (isReflexive) {
                                    baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(resources.getColor(R.color.KGrey)));
                                } else {
                                    baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                                }
                            } else {
                                baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                            }
                            // The span covers only the atom text. The trailing space is appended
                            // after popSpan, outside the color.
                            baseConjugationValueBuilder.append(bubbleValue);
                            baseConjugationValueBuilder.popSpan();
                            if (spaceAfter) {
                                baseConjugationValueBuilder.append(" ");
                            }
                            // Transliteration is added only when the key has arrays and the entry
                            // at j is non-null. It is colored by atom type and never grey.
                            if (bubbleValueTranslit != null) {
                                transliterationBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                                transliterationBuilder.append(bubbleValueTranslit);
                                transliterationBuilder.popSpan();
                                if (spaceAfter) {
                                    transliterationBuilder.append(" ");
                                }
                            }
                        }
                    }
                    // Sections use a map so when a value already exists,
                    // simply add the conjugation to the list of existing ones
                    List<ConjugationForm> currentTenseConjugationsList = primaryConjugationsPerTense2.get(tense);
                    // The form stores both built texts together with the verb text found above.
                    ConjugationForm forms = new ConjugationForm(baseConjugationValueBuilder.build(), transliterationBuilder.build(), verb);
                    if (currentTenseConjugationsList == null) {
                        currentTenseConjugationsList = new ArrayList<>();
                        currentTenseConjugationsList.add(forms);
                        primaryConjugationsPerTense2.put(tense, currentTenseConjugationsList);
                    } else {
                        currentTenseConjugationsList.add(forms);
                    }
                } else {
                    for (int j = 0; j < conjugationsPerTense.get(conjugationIndex).length; j++) {
                        String bubbleValue = conjugationsPerTense.get(conjugationIndex)[j];
                        bubbleValue = localizePronoun(bubbleValue);
                        // Plain branch: the base at baseCount is read first and baseCount is
                        // incremented afterwards, so a form of n atoms uses up n bases. Example:
                        // two forms of two atoms each read bases 0 and 1, then 2 and 3.
                        BSTConjugatorBase newPrimaryBasesPerConjugationBase = primaryBasesPerConjugation.get(tense).get(baseCount);
                        int atomType = newPrimaryBasesPerConjugationBase.getAtomType();
                        boolean spaceAfter = newPrimaryBasesPerConjugationBase.isSpaceAfter();
                        baseCount++;
                        if (atomType == 1) {
                            verb = bubbleValue;
                        }
                        String bubbleValueTranslit = null;
                        if (thisTranslitPerTense != null) {
                            bubbleValueTranslit = thisTranslitPerTense.get(conjugationIndex)[j];
                        }

                        if (bubbleValue.equals(query)) {
                            if (isReflexive) {
                                baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(resources.getColor(R.color.KGrey)));
                            } else {
                                baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                            }
                        } else {
                            baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                        }
                        baseConjugationValueBuilder.append(bubbleValue);
                        baseConjugationValueBuilder.popSpan();
                        if (spaceAfter) {
                            baseConjugationValueBuilder.append(" ");
                        }
                        // Logs every rendered primary atom and its spaceAfter flag at error level
                        // under the tag TAG13.
                        Log.e("TAG13", bubbleValue + " " + spaceAfter);
                        if (bubbleValueTranslit != null) {
                            transliterationBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                            transliterationBuilder.append(bubbleValueTranslit);
                            transliterationBuilder.popSpan();
                            if (spaceAfter) {
                                transliterationBuilder.append(" ");
                            }
                        }
                    }
                    // Sections use a map so when a value already exists,
                    // simply add the conjugation to the list of existing ones
                    List<ConjugationForm> currentTenseConjugationsList = primaryConjugationsPerTense2.get(tense);
                    ConjugationForm forms = new ConjugationForm(baseConjugationValueBuilder.build(), transliterationBuilder.build(), verb);
                    if (currentTenseConjugationsList == null) {
                        currentTenseConjugationsList = new ArrayList<>();
                        currentTenseConjugationsList.add(forms);
                        primaryConjugationsPerTense2.put(tense, currentTenseConjugationsList);
                    } else {
                        currentTenseConjugationsList.add(forms);
                    }
                }
            }
        }

        // Secondary forms are rendered the same way from the secondary maps. Those maps also hold
        // the entries that the type-2 rule kept out of the primary side.
        Map<String, List<ConjugationForm>> secondaryConjugationsPerTense2 = new LinkedHashMap<>();
        for (Map.Entry<String, List<String[]>> entry : secondaryConjugationsPerTense.entrySet()) {
            String tense = entry.getKey();
            List<String[]> conjugationsPerTense = entry.getValue();
            List<String[]> thisTranslitPerTense = null;
            boolean hasImplicitConjugation = false;
            if (transliterated || isJapanese) {
                thisTranslitPerTense = secondaryTranslitPerTense.get(tense);
            }

            int baseCount = 0;
            for (int conjugationIndex = 0; conjugationIndex < conjugationsPerTense.size(); conjugationIndex++) {
                if (conjugationsPerTense.get(conjugationIndex)[0].equals("-")) {
                    hasImplicitConjugation = true;
                }

                // Detect whether conjugations start with a pronoun
                int pronounGap = 0;
                if (conjugationsPerTense.get(conjugationIndex).length == 3) {
                    pronounGap = 1;
                }

                // Forms with the pronoun "lui" are not displayed
                if (conjugationsPerTense.get(conjugationIndex)[pronounGap].equals(pronounHe)) {
                    continue;
                }

                Truss baseConjugationValueBuilder = new Truss();
                Truss transliterationBuilder = new Truss();
                String verb = "";

                if (hasImplicitConjugation) {
                    for (int j = 0; j < conjugationsPerTense.get(conjugationIndex).length; j++) {
                        if (secondaryBasesPerConjugation.get(tense).size() > (j + 1)) {
                            String bubbleValue = conjugationsPerTense.get(conjugationIndex)[j];
                            bubbleValue = localizePronoun(bubbleValue);
                            int atomType = secondaryBasesPerConjugation.get(tense).get(++baseCount).getAtomType();
                            // This second lookup reads the same index, because baseCount was
                            // already incremented on the line above.
                            boolean spaceAfter = secondaryBasesPerConjugation.get(tense).get(baseCount).isSpaceAfter();
                            if (atomType == 1) {
                                verb = bubbleValue;
                            }
                            String bubbleValueTranslit = null;
                            if (thisTranslitPerTense != null) {
                                bubbleValueTranslit = thisTranslitPerTense.get(conjugationIndex)[j];
                            }

                            if (bubbleValue.equals(query)) {
                                if (isReflexive) {
                                    baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(resources.getColor(R.color.KGrey)));
                                } else {
                                    baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                                }
                            } else {
                                baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                            }
                            baseConjugationValueBuilder.append(bubbleValue);
                            baseConjugationValueBuilder.popSpan();
                            if (spaceAfter) {
                                baseConjugationValueBuilder.append(" ");
                            }
                            if (bubbleValueTranslit != null) {
                                transliterationBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                                transliterationBuilder.append(bubbleValueTranslit);
                                transliterationBuilder.popSpan();
                                if (spaceAfter) {
                                    transliterationBuilder.append(" ");
                                }
                            }
                        }
                    }
                    // Sections use a map so when a value already exists,
                    // simply add the conjugation to the list of existing ones
                    List<ConjugationForm> currentTenseConjugationsList = secondaryConjugationsPerTense2.get(tense);
                    ConjugationForm forms = new ConjugationForm(baseConjugationValueBuilder.build(), transliterationBuilder.build(), verb);
                    if (currentTenseConjugationsList == null) {
                        currentTenseConjugationsList = new ArrayList<>();
                        currentTenseConjugationsList.add(forms);
                        secondaryConjugationsPerTense2.put(tense, currentTenseConjugationsList);
                    } else {
                        currentTenseConjugationsList.add(forms);
                    }
                } else {
                    for (int j = 0; j < conjugationsPerTense.get(conjugationIndex).length; j++) {
                        String bubbleValue = conjugationsPerTense.get(conjugationIndex)[j];
                        bubbleValue = localizePronoun(bubbleValue);
                        int atomType = secondaryBasesPerConjugation.get(tense).get(baseCount).getAtomType();
                        boolean spaceAfter = secondaryBasesPerConjugation.get(tense).get(baseCount).isSpaceAfter();
                        baseCount++;
                        if (atomType == 1) {
                            verb = bubbleValue;
                        }
                        String bubbleValueTranslit = null;
                        if (thisTranslitPerTense != null) {
                            bubbleValueTranslit = thisTranslitPerTense.get(conjugationIndex)[j];
                        }

                        if (bubbleValue.equals(query)) {
                            if (isReflexive) {
                                baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(resources.getColor(R.color.KGrey)));
                            } else {
                                baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                            }
                        } else {
                            baseConjugationValueBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                        }
                        baseConjugationValueBuilder.append(bubbleValue);
                        baseConjugationValueBuilder.popSpan();
                        if (spaceAfter) {
                            baseConjugationValueBuilder.append(" ");
                        }
                        if (bubbleValueTranslit != null) {
                            transliterationBuilder.pushSpan(new ForegroundColorSpan(colorForAtomType(atomType)));
                            transliterationBuilder.append(bubbleValueTranslit);
                            transliterationBuilder.popSpan();
                            if (spaceAfter) {
                                transliterationBuilder.append(" ");
                            }
                        }
                    }
                    // Sections use a map so when a value already exists,
                    // simply add the conjugation to the list of existing ones
                    List<ConjugationForm> currentTenseConjugationsList = secondaryConjugationsPerTense2.get(tense);
                    ConjugationForm forms = new ConjugationForm(baseConjugationValueBuilder.build(), transliterationBuilder.build(), verb);
                    if (currentTenseConjugationsList == null) {
                        currentTenseConjugationsList = new ArrayList<>();
                        currentTenseConjugationsList.add(forms);
                        secondaryConjugationsPerTense2.put(tense, currentTenseConjugationsList);
                    } else {
                        currentTenseConjugationsList.add(forms);
                    }
                }
            }
        }

        // ── Build the flat sections ──
        if (language.equals("ja")) {
            List<ConjugationSectionViewEntity<ConjugationsJapaneseRow>> jsections = new ArrayList<>();
            Map<String, ConjugationsJapaneseRow> conjugationJapaneseRow = new LinkedHashMap<>();
            for (Map.Entry<String, List<ConjugationForm>> entry : primaryConjugationsPerTense2.entrySet()) {
                // The category is the key's first word. A first word "Te" becomes "Te Form", and
                // any other key containing "(-tara)" becomes "Conditional (-tara)". Example:
                // "Present Positive Formal" goes to category "Present" and fills that category's
                // polite positive slot.
                String tenseCategory = entry.getKey().split(" ")[0];
                if (tenseCategory.equals("Te")) {
                    tenseCategory = "Te Form";
                } else if (entry.getKey().contains("(-tara)")) {
                    tenseCategory = "Conditional (-tara)";
                }

                // There is one row per category, created the first time the category appears. Keys
                // of the same category fill different slots of that row, and a later key for the
                // same slot overwrites it.
                ConjugationsJapaneseRow row = conjugationJapaneseRow.get(tenseCategory);
                if (row == null) {
                    row = new ConjugationsJapaneseRow();
                    conjugationJapaneseRow.put(tenseCategory, row);
                }

                // Only the first form of each key is used. Every list in this map holds at least
                // one form, because each list is created together with its first element.
                conjugationJapaneseRow.put(tenseCategory, fillJapaneseRow(entry.getKey(), entry.getValue().get(0), row));
            }

            // Each category becomes a section holding its one row, in the order the categories
            // first appeared.
            for (Map.Entry<String, ConjugationsJapaneseRow> entry : conjugationJapaneseRow.entrySet()) {
                jsections.add(new ConjugationSectionViewEntity<>(entry.getKey(), Collections.singletonList(entry.getValue())));
            }

            // The other-form text is the first entry of the response's list, or an empty string
            // when the list is null or empty.
            return new ConjugationsViewEntity(language, headword, japaneseCanonical,
                    response.getAuxiliary(), response.getCanonicalForm(),
                    (response.getOtherForms() != null && response.getOtherForms().size() > 0) ? response.getOtherForms().get(0) : "",

                    conjugationDetail1, conjugationDetail2, conjugationDetail3,
                    null, null, jsections, null,
                    transliterated || isJapanese);
        }

        // Each primary key becomes a section of two-column rows. A key is dropped when its first
        // form renders to empty text.
        List<ConjugationSectionViewEntity<ConjugationsRow>> section1 = new ArrayList<>();
        for (Map.Entry<String, List<ConjugationForm>> entry : primaryConjugationsPerTense2.entrySet()) {
            List<ConjugationsRow> sectionItems = toRows(entry.getValue());
            if (!sectionItems.isEmpty()
                    && sectionItems.get(0).getFirstConjugation() != null
                    && sectionItems.get(0).getFirstConjugation().getForm() != null
                    && !sectionItems.get(0).getFirstConjugation().getForm().toString().isEmpty()) {
                section1.add(new ConjugationSectionViewEntity<>(entry.getKey(), sectionItems));
            }
        }

        // Secondary sections are built and filtered by the same rule, from the map that holds
        // every entry.
        List<ConjugationSectionViewEntity<ConjugationsRow>> section2 = new ArrayList<>();
        for (Map.Entry<String, List<ConjugationForm>> entry : secondaryConjugationsPerTense2.entrySet()) {
            List<ConjugationsRow> section2Items = toRows(entry.getValue());
            if (!section2Items.isEmpty()
                    && section2Items.get(0).getFirstConjugation() != null
                    && section2Items.get(0).getFirstConjugation().getForm() != null
                    && !section2Items.get(0).getFirstConjugation().getForm().toString().isEmpty()) {
                section2.add(new ConjugationSectionViewEntity<>(entry.getKey(), section2Items));
            }
        }

        // For Arabic, the sections come from buildArabicSections, which can also overwrite the
        // header items filled during the walk above.
        List<ConjugationSectionViewEntity<ConjugationsArabicRow>> arabicSection = new ArrayList<>();
        if (language.equals("ar") && levels1List != null) {
            arabicSection = buildArabicSections(levels1List, conjugationDetail1, conjugationDetail2, conjugationDetail3);
        }

        // Hebrew reuses the Arabic row type, built with FALSE, and applies the same placeholder
        // and empty-row rules. The rows are appended to a list that is still empty for Hebrew, and
        // the sections get no titles.
        if (language.equals("he") && levels1List != null) {
            for (BSTConjugatorFirstLevelObj levels1 : levels1List) {
                for (BSTConjugatorSecondLevelObj levels2 : levels1.getConjugatorSecondLevelObjList()) {
                    ConjugationsArabicRow hebrewRow = new ConjugationsArabicRow(levels2, Boolean.FALSE);

                    // Skip the "-" placeholder rows
                    if (hebrewRow.getItems().size() == 1) {
                        ConjugationsArabicItem arabicItem = hebrewRow.getItems().get(0);
                        if (arabicItem.getBlueText().equals("-")
                                && arabicItem.getConjugationBlueText().equals("-")
                                && arabicItem.getGreyText().equals("")
                                && arabicItem.getConjugationGreyText().equals("")) {
                            continue;
                        }
                    }

                    if (hebrewRow.getItems().size() != 0) {
                        List<ConjugationsArabicRow> items = new ArrayList<>();
                        items.add(hebrewRow);
                        arabicSection.add(new ConjugationSectionViewEntity(levels1.getName() + " " + levels2.getName(), items));
                    }
                }
            }

            // Move the first section to the end
            ConjugationSectionViewEntity<ConjugationsArabicRow> lastItem = arabicSection.get(0);
            arabicSection.remove(0);
            arabicSection.add(lastItem);
        }

        // Non-Japanese results carry both two-column section lists and the Arabic or Hebrew list,
        // which stays empty for other languages. The Japanese list is null.
        String otherForm = (response.getOtherForms() != null && response.getOtherForms().size() > 0)
                ? response.getOtherForms().get(0) : "";
        return new ConjugationsViewEntity(language, headword, japaneseCanonical, response.getAuxiliary(),
                response.getCanonicalForm(), otherForm,
                conjugationDetail1, conjugationDetail2, conjugationDetail3,
                section1, section2, null, arabicSection,
                transliterated || isJapanese);
    }
}
