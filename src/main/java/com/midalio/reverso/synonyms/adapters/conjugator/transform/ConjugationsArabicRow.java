package com.midalio.reverso.synonyms.adapters.conjugator.transform;

import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorBase;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorFourthLevelObj;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorSecondLevelObj;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorThirdLevelObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All persons of one Arabic or Hebrew tense, one item per form in server order. Pronoun atoms
 * (types 3 and 4) make the grey text, the other atoms the blue text; the transliteration is read
 * from the group's "Transliterated" forms at the same form and atom index.
 */
public class ConjugationsArabicRow implements ConjugationsBaseRow {

	// Pronouns that have a masculine/feminine partner, written without vowel marks.
	public static final List<String>	ARABIC_GENDERED_PRONOUNS	= Arrays.asList("انت", "هو", "هي", "انتم", "انتن", "هما", "هم", "هن");
	public static final List<String>	HEBREW_GENDERED_PRONOUNS	= Arrays.asList("אתה", "את", "הוא", "היא", "אתם", "אתן", "הם", "הן");

	public final List<ConjugationsArabicItem>	items	= new ArrayList<>();

	/**
	 * isArabic picks the Arabic pronoun list; false is used for Hebrew. Alternative forms are left
	 * out, as the converter does.
	 */
	public ConjugationsArabicRow(BSTConjugatorSecondLevelObj tense, Boolean isArabic) {

		if (tense.getConjugatorThirdLevelObjectList() == null) {
			return;
		}

		for (BSTConjugatorThirdLevelObject group : tense.getConjugatorThirdLevelObjectList()) {
			List<BSTConjugatorFourthLevelObj> forms = group.getConjugatorFourthLevelObjList();
			List<BSTConjugatorFourthLevelObj> translitForms = group.getTransliteratedResponse() != null
					? group.getTransliteratedResponse().getConjugatorFourthLevelObjList() : null;
			if (forms == null) {
				continue;
			}

			for (int f = 0; f < forms.size(); f++) {
				if (forms.get(f).isAltForm() || forms.get(f).getConjugatorBaseList() == null) {
					continue;
				}
				List<BSTConjugatorBase> atoms = forms.get(f).getConjugatorBaseList();
				List<BSTConjugatorBase> translitAtoms = translitForms != null && f < translitForms.size()
						? translitForms.get(f).getConjugatorBaseList() : null;

				StringBuilder blue = new StringBuilder();
				StringBuilder blueTranslit = new StringBuilder();
				StringBuilder grey = new StringBuilder();
				StringBuilder greyTranslit = new StringBuilder();
				for (int a = 0; a < atoms.size(); a++) {
					BSTConjugatorBase atom = atoms.get(a);
					boolean pronoun = atom.getAtomType() == 3 || atom.getAtomType() == 4;
					append(pronoun ? grey : blue, atom.getValue(), atom.isSpaceAfter());
					if (translitAtoms != null && a < translitAtoms.size()) {
						append(pronoun ? greyTranslit : blueTranslit, translitAtoms.get(a).getValue(), atom.isSpaceAfter());
					}
				}

				String greyText = grey.toString().trim();
				items.add(new ConjugationsArabicItem(blue.toString().trim(), blueTranslit.toString().trim(),
						greyText, greyTranslit.toString().trim(), isGendered(greyText, isArabic)));
			}
		}
	}

	public static void append(StringBuilder builder, String value, boolean spaceAfter) {
		if (value != null) {
			builder.append(value);
		}
		if (spaceAfter) {
			builder.append(' ');
		}
	}

	/**
	 * Vowel marks are dropped and hamza alefs read as plain alef before the lookup, so "أَنْتَ"
	 * and "أنتِ" both match. A pronoun written as alternatives ("אני/אתה/הוא") counts when any
	 * of them does.
	 */
	public static boolean isGendered(String pronoun, Boolean isArabic) {

		StringBuilder plain = new StringBuilder();
		for (char c : pronoun.toCharArray()) {
			if (Character.getType(c) != Character.NON_SPACING_MARK) {
				plain.append(c == 'أ' || c == 'إ' || c == 'آ' ? 'ا' : c);
			}
		}

		List<String> gendered = isArabic ? ARABIC_GENDERED_PRONOUNS : HEBREW_GENDERED_PRONOUNS;
		for (String part : plain.toString().split("[/ ]")) {
			if (gendered.contains(part)) {
				return true;
			}
		}

		return false;
	}

	public List<ConjugationsArabicItem> getItems() {
		return items;
	}

}
