/*
 * Defines the fixed set of thirteen supported languages as shared constants. Each one bundles a
 * two-letter code, a three-letter code, an OCR code, a numeric locale id, and string resource ids
 * for its display label and interface text. Lookups by locale id or by two-letter code scan
 * LANGUAGES and return one of these shared instances, or null. Identity rests on the locale id
 * alone, so equals and hashCode match any object with the same id, including one rebuilt from a
 * Parcel. Instances pass between Android components as Parcelables, and the field write and read
 * orders must stay in step. They sort either by their fixed index or, through the nested
 * comparator, by their localized label.
 */
package com.midalio.reverso.synonyms.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.utils.SafeComparator;

import java.util.Comparator;

public final class SynLanguage implements Comparable<SynLanguage>, Parcelable
{

	/**
	 * Numeric id per language. getLanguage(int) matches against these, and equals and hashCode
	 * rely on them, so each must stay distinct across the thirteen constants.
	 */
	final public static  int    ENGLISH_LOCALE_ID                       = 0x0409;
	final public static  int    FRENCH_LOCALE_ID                        = 0x040C;
	final public static  int    SPANISH_LOCALE_ID                       = 0x040A;
	final public static  int    ROMANIAN_LOCALE_ID                      = 0x0418;
	final public static  int    ITALIAN_LOCALE_ID                       = 0x0410;
	final public static  int    GERMAN_LOCALE_ID                        = 0x0407;
	final public static  int    PORTUGUESE_LOCALE_ID                    = 0x0816;
	final public static  int    DUTCH_LOCALE_ID                         = 0x0413;
	final public static  int    ARABIC_LOCALE_ID                        = 0x0401;
	final public static  int    HEBREW_LOCALE_ID                        = 0x040D;
	final public static  int    RUSSIAN_LOCALE_ID                       = 0x0419;
	final public static  int    JAPANESE_LOCALE_ID                      = 0x0411;
	final public static  int    POLISH_LOCALE_ID                        = 0x0415;
	/**
	 * Two-letter codes, matched exactly and case-sensitively by getLanguage(String).
	 */
	final public static  String ENGLISH_LANGUAGE_CODE                  = "en";
	final public static  String SPANISH_LANGUAGE_CODE                  = "es";
	final public static  String FRENCH_LANGUAGE_CODE                   = "fr";
	final public static  String GERMAN_LANGUAGE_CODE                   = "de";
	final public static  String DUTCH_LANGUAGE_CODE                    = "nl";
	final public static  String HEBREW_LANGUAGE_CODE                   = "he";
	final public static  String RUSSIAN_LANGUAGE_CODE                  = "ru";
	final public static  String PORTUGUESE_LANGUAGE_CODE               = "pt";
	final public static  String JAPANESE_LANGUAGE_CODE                 = "ja";
	final public static  String POLISH_LANGUAGE_CODE                   = "pl";
	final public static  String ARABIC_LANGUAGE_CODE                   = "ar";
	final public static  String ROMANIAN_LANGUAGE_CODE                 = "ro";
	final public static  String ITALIAN_LANGUAGE_CODE                  = "it";
	/**
	 * OCR codes, stored per language as localeOCR; several share their string value with the
	 * alpha-3 codes below.
	 */
	final public static  String ENGLISH_LANGUAGE_CODE_OCR              = "eng";
	final public static  String ROMANIAN_LANGUAGE_CODE_OCR             = "ron";
	final public static  String FRENCH_LANGUAGE_CODE_OCR               = "fra";
	final public static  String SPANISH_LANGUAGE_CODE_OCR              = "spa";
	final public static  String ITALIAN_LANGUAGE_CODE_OCR              = "ita";
	final public static  String GERMAN_LANGUAGE_CODE_OCR               = "deu";
	final public static  String DUTCH_LANGUAGE_CODE_OCR                = "nld";
	final public static  String PORTUGUESE_LANGUAGE_CODE_OCR           = "por";
	final public static  String HEBREW_LANGUAGE_CODE_OCR               = "heb";
	final public static  String RUSSIAN_LANGUAGE_CODE_OCR              = "rus";
	final public static  String JAPANESE_LANGUAGE_CODE_OCR             = "jap";
	final public static  String POLISH_LANGUAGE_CODE_OCR               = "pol";
	/**
	 * Three-letter codes stored as languageCodeAlpha3; they are kept apart from the OCR codes
	 * because the values differ for Romanian, German and Dutch.
	 */
	final public static  String ENGLISH_LANGUAGE_CODE_ALPHA3           = "eng";
	final public static  String FRENCH_LANGUAGE_CODE_ALPHA3            = "fra";
	final public static  String SPANISH_LANGUAGE_CODE_ALPHA3           = "spa";
	final public static  String ROMANIAN_LANGUAGE_CODE_ALPHA3          = "rou";
	final public static  String ITALIAN_LANGUAGE_CODE_ALPHA3           = "ita";
	final public static  String GERMAN_LANGUAGE_CODE_ALPHA3            = "ger";
	final public static  String PORTUGUESE_LANGUAGE_CODE_ALPHA3        = "por";
	final public static  String DUTCH_LANGUAGE_CODE_ALPHA3             = "dut";
	final public static  String ARABIC_LANGUAGE_CODE_ALPHA3            = "ara";
	final public static  String HEBREW_LANGUAGE_CODE_ALPHA3            = "heb";
	final public static  String RUSSIAN_LANGUAGE_CODE_ALPHA3           = "rus";
	final public static  String JAPANESE_LANGUAGE_CODE_ALPHA3          = "jap";
	final public static  String POLISH_LANGUAGE_CODE_ALPHA3            = "pol";
	final public static  String ARABIC_LANGUAGE_CODE_OCR               = "ara";
	/**
	 * Resource ids for interface text, held as plain ints and turned into text only through a
	 * Context.
	 */
	public static final int    ENGLISH_INTERFACE_LOCALIZATION          = R.string.EnglishInterfaceLocalisation;
	public static final int    FRENCH_INTERFACE_LOCALIZATION           = R.string.FrenchInterfaceLocalisation;
	public static final int    SPANISH_INTERFACE_LOCALIZATION          = R.string.SpanishInterfaceLocalisation;
	public static final int    ITALIAN_INTERFACE_LOCALIZATION          = R.string.ItalianInterfaceLocalisation;
	public static final int    GERMAN_INTERFACE_LOCALIZATION          = R.string.GermanInterfaceLocalisation;
	public static final int    ROMANIAN_INTERFACE_LOCALIZATION         = R.string.RomanianInterfaceLocalisation;
	public static final int    ARABIC_INTERFACE_LOCALIZATION           = R.string.ArabicInterfaceLocalisation;
	public static final int    RUSSIAN_INTERFACE_LOCALIZATION          = R.string.RussianInterfaceLocalisation;
	public static final int    HEBREW_INTERFACE_LOCALIZATION           = R.string.HebrewInterfaceLocalisation;
	public static final int    DUTCH_INTERFACE_LOCALIZATION            = R.string.DutchInterfaceLocalisation;
	public static final int    PORTUGUESE_INTERFACE_LOCALIZATION       = R.string.PortugueseInterfaceLocalisation;
	public static final int    JAPANESE_INTERFACE_LOCALIZATION          = R.string.JapaneseInterfaceLocalisation;
	public static final int    POLISH_INTERFACE_LOCALIZATION            = R.string.PolishInterfaceLocalisation;

	/**
	 * The first argument is the index that compareTo orders by, and it is not the LANGUAGES order.
	 * ARABIC is 0, GERMAN 1 and ENGLISH 2, so sorting with compareTo puts German before English.
	 */
	public static final SynLanguage ARABIC     = new SynLanguage(0, ARABIC_LANGUAGE_CODE, ARABIC_LANGUAGE_CODE_ALPHA3, ARABIC_LOCALE_ID, R.string.KLanguageArabic, ARABIC_LANGUAGE_CODE_OCR,  ARABIC_INTERFACE_LOCALIZATION);
	public static final SynLanguage GERMAN     = new SynLanguage(1, GERMAN_LANGUAGE_CODE, GERMAN_LANGUAGE_CODE_ALPHA3, GERMAN_LOCALE_ID, R.string.KLanguageGerman, GERMAN_LANGUAGE_CODE_OCR,  GERMAN_INTERFACE_LOCALIZATION);
	public static final SynLanguage ENGLISH    = new SynLanguage(2, ENGLISH_LANGUAGE_CODE, ENGLISH_LANGUAGE_CODE_ALPHA3, ENGLISH_LOCALE_ID, R.string.KLanguageEnglish, ENGLISH_LANGUAGE_CODE_OCR,  ENGLISH_INTERFACE_LOCALIZATION);
	public static final SynLanguage SPANISH    = new SynLanguage(3, SPANISH_LANGUAGE_CODE, SPANISH_LANGUAGE_CODE_ALPHA3, SPANISH_LOCALE_ID, R.string.KLanguageSpanish, SPANISH_LANGUAGE_CODE_OCR,  SPANISH_INTERFACE_LOCALIZATION);
	public static final SynLanguage FRENCH     = new SynLanguage(4, FRENCH_LANGUAGE_CODE, FRENCH_LANGUAGE_CODE_ALPHA3, FRENCH_LOCALE_ID, R.string.KLanguageFrench, FRENCH_LANGUAGE_CODE_OCR,  FRENCH_INTERFACE_LOCALIZATION);
	public static final SynLanguage PORTUGUESE = new SynLanguage(5, PORTUGUESE_LANGUAGE_CODE, PORTUGUESE_LANGUAGE_CODE_ALPHA3, PORTUGUESE_LOCALE_ID, R.string.KLanguagePortuguese, PORTUGUESE_LANGUAGE_CODE_OCR,  PORTUGUESE_INTERFACE_LOCALIZATION);
	public static final SynLanguage ITALIAN    = new SynLanguage(6, ITALIAN_LANGUAGE_CODE, ITALIAN_LANGUAGE_CODE_ALPHA3, ITALIAN_LOCALE_ID, R.string.KLanguageItalian, ITALIAN_LANGUAGE_CODE_OCR,  ITALIAN_INTERFACE_LOCALIZATION);
	public static final SynLanguage DUTCH      = new SynLanguage(7, DUTCH_LANGUAGE_CODE, DUTCH_LANGUAGE_CODE_ALPHA3, DUTCH_LOCALE_ID, R.string.KLanguageDutch, DUTCH_LANGUAGE_CODE_OCR,  DUTCH_INTERFACE_LOCALIZATION);
	public static final SynLanguage RUSSIAN    = new SynLanguage(8, RUSSIAN_LANGUAGE_CODE, RUSSIAN_LANGUAGE_CODE_ALPHA3, RUSSIAN_LOCALE_ID, R.string.KLanguageRussian, RUSSIAN_LANGUAGE_CODE_OCR,  RUSSIAN_INTERFACE_LOCALIZATION);
	public static final SynLanguage HEBREW     = new SynLanguage(9, HEBREW_LANGUAGE_CODE, HEBREW_LANGUAGE_CODE_ALPHA3, HEBREW_LOCALE_ID, R.string.KLanguageHebrew, HEBREW_LANGUAGE_CODE_OCR,  HEBREW_INTERFACE_LOCALIZATION);
	public static final SynLanguage POLISH     = new SynLanguage(10, POLISH_LANGUAGE_CODE, POLISH_LANGUAGE_CODE_ALPHA3, POLISH_LOCALE_ID, R.string.KLanguagePolish, POLISH_LANGUAGE_CODE_OCR,  POLISH_INTERFACE_LOCALIZATION);
	public static final SynLanguage ROMANIAN   = new SynLanguage(11, ROMANIAN_LANGUAGE_CODE, ROMANIAN_LANGUAGE_CODE_ALPHA3, ROMANIAN_LOCALE_ID, R.string.KLanguageRomanian, ROMANIAN_LANGUAGE_CODE_OCR, ROMANIAN_INTERFACE_LOCALIZATION);
	public static final SynLanguage JAPANESE   = new SynLanguage(12, JAPANESE_LANGUAGE_CODE, JAPANESE_LANGUAGE_CODE_ALPHA3, JAPANESE_LOCALE_ID, R.string.KLanguageJapanese, JAPANESE_LANGUAGE_CODE_OCR, JAPANESE_INTERFACE_LOCALIZATION);

	/**
	 * Search order for both getLanguage overloads; its positions differ from the index values, for
	 * example DUTCH sits at position 1 but has index 7.
	 */
	public static final SynLanguage LANGUAGES[] = new SynLanguage[] { ARABIC, DUTCH, ENGLISH, FRENCH, GERMAN, SPANISH, PORTUGUESE, ITALIAN, RUSSIAN, HEBREW,POLISH, ROMANIAN, JAPANESE };

	/**
	 * Rebuilds instances through the Parcel constructor; the result is a new object, not the
	 * shared constant, though equals treats it as equal to the constant with the same locale id.
	 */
	public static final Parcelable.Creator<SynLanguage> CREATOR = new Parcelable.Creator<SynLanguage>()
	{

		@Override
		public SynLanguage createFromParcel(final Parcel src)
		{
			return new SynLanguage(src);
		}

		@Override
		public SynLanguage[] newArray(final int size)
		{
			return new SynLanguage[size];
		}
	};

	/**
	 * Sorts by label text in the Context's current locale, so the order can change with the device
	 * language, unlike compareTo's fixed index order.
	 */
	public static final class LocalizedLanguageComparator implements Comparator<SynLanguage>
	{

		/**
		 * Used on every comparison to resolve both labels, so each compare call does two string
		 * resource lookups.
		 */
		public final Context context;

		public LocalizedLanguageComparator(final Context context)
		{
			this.context = context;
		}

		@Override
		public int compare(SynLanguage e1, SynLanguage e2)
		{
			// A null second argument sorts the first after it, and a null first argument with a
			// non-null second sorts first. Otherwise both label resource ids are turned into
			// strings and handed to SafeComparator.STRING.
			if (e2 == null) return 1;
			else if (e1 == null) return -1;
			else return (SafeComparator.STRING.compare(context.getString(e1.getLabelResourceId()), context.getString(e2.getLabelResourceId())));
		}
	}

	/**
	 * Every field except selected is final, so the shared constants cannot have their codes or ids
	 * changed by any holder.
	 */
	public final String languageCode;
	public final String languageCodeAlpha3;
	public final  int    localeId;
	public final int    labelResourceId;
	public final int    index;
	public final String localeOCR;
	public final int    interfaceLocalization;
	/**
	 * Mutable and never parceled, so a copy read from a Parcel starts false. Because the constants
	 * are shared statics, setting it on one changes it for every holder of that constant.
	 */
	public       boolean selected;

	/**
	 * Stores the arguments as given, with no check that index or localeId is unique; uniqueness
	 * rests on the constant declarations above.
	 */
	public SynLanguage(final int index, final String languageCode, final String languageCodeAlpha3, final int localeId, final int labelResourceId, final String localeOCR, final int interfaceLocalization)
	{

		this.index = index;
		this.languageCode = languageCode;
		this.languageCodeAlpha3 = languageCodeAlpha3;
		this.localeId = localeId;
		this.labelResourceId = labelResourceId;
		this.localeOCR = localeOCR;
		this.interfaceLocalization = interfaceLocalization;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing the order on either
	 * side would misread every later value. selected is not read and stays false.
	 */
	public SynLanguage(final Parcel src)
	{
		index = src.readInt();
		languageCode = src.readString();
		languageCodeAlpha3 = src.readString();
		localeId = src.readInt();
		labelResourceId = src.readInt();
		localeOCR = src.readString();
		interfaceLocalization = src.readInt();
	}

	/**
	 * Compares this language to another one in order to pick an ordering.
	 * 
	 * @param another
	 *            the other language to compare to
	 * @return the result of the comparison
	 */
	@Override
	public final int compareTo(final SynLanguage another)
	{
		// Returns the difference of the indices, which run from 0 to 12, so the subtraction cannot
		// overflow. For example, ENGLISH (2) against FRENCH (4) gives -2 and places English first.
		// A non-null language always sorts after null.
		if (another == null) return 1;
		else return index - another.index;
	}

	@Override
	public final int describeContents()
	{
		// Zero means the parceled contents hold no file descriptors; only ints and strings are
		// written.
		return 0;
	}

	@Override
	public final boolean equals(final Object other)
	{
		if ((other == null) || !(other instanceof SynLanguage)) return false;

		final SynLanguage otherLanguage = (SynLanguage) other;
		// Only localeId is compared, so codes, labels, index and selected are ignored, and a
		// parceled copy equals its constant even when its selected flag differs.
		return (localeId == otherLanguage.localeId);
	}

	@Override
	public final int hashCode()
	{
		// Returns localeId itself, consistent with equals, so a HashSet holds at most one entry
		// per locale id.
		return localeId;
	}

	public int getInterfaceLocalization()
	{
		return interfaceLocalization;
	}

	/**
	 * @return the labelResourceId
	 */
	public final int getLabelResourceId()
	{
		return labelResourceId;
	}

	public final String getLanguageCode()
	{
		return languageCode;
	}
	
	public final String getLanguageCodeAlpha3()
	{
		return languageCodeAlpha3;
	}

	/**
	 * @return the localeId
	 */
	public final int getLocaleId()
	{
		return localeId;
	}

	public String getLocaleOCR()
	{
		return localeOCR;
	}
	
	/**
	 * Linear scan of LANGUAGES by locale id. It returns the shared constant, or null when no
	 * language has that id, so callers must check for null.
	 */
	public static final SynLanguage getLanguage(int languageId)
	{
		for (SynLanguage language: LANGUAGES)
		{
			if (language.getLocaleId() == languageId)
			{
				return language;
			}
		}
		return null;
	}
	
	public static final SynLanguage getLanguage(String languageCode)
	{
		for (SynLanguage language: LANGUAGES)
		{
			String lang = language.getLanguageCode();
			// equals is called on the constant's own code, so a null argument does not throw and
			// simply ends in null. Matching is exact, so "EN" or "en-US" find nothing.
			if (lang.equals(languageCode))
			{
				return language;
			}
		}
		return null;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * This field order defines the Parcel layout that the Parcel constructor reads back; flags is
	 * ignored and selected is not written.
	 */
	@Override
	public final void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeInt(index);
		dest.writeString(languageCode);
		dest.writeString(languageCodeAlpha3);
		dest.writeInt(localeId);
		dest.writeInt(labelResourceId);
		dest.writeString(localeOCR);
		dest.writeInt(interfaceLocalization);
	}

}
