package com.midalio.reverso.synonyms;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynAppConfig;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;
import com.midalio.reverso.synonyms.utils.toasts.CustomToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Helper methods that are used in multiple activities.
 */
public class SynUtils {

    /**
     * Convert from dp to pixel
     *
     * @param context the used context.
     * @param dp      , the dp.
     * @return the pixel
     */
    public static int convertDpToPixel(Context context, int dp) {
        Resources r = context.getResources();
        // Adding 0.5 rounds to the nearest pixel. Example: 10 dp at density 2.625 gives 26.25 +
        // 0.5 = 26.75, truncated to 26.
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Convert from pixel to Dp.
     *
     * @param context the used context.
     * @param px      , the pixel.
     * @return the DP.
     */

    public static int convertPixelToDp(Context context, int px) {
        Resources r = context.getResources();
        // The scale is densityDpi / 160, and the division truncates. Example: at 420 dpi the scale
        // is 2.625, so 100 px becomes 38 dp.
        return (int) (px / ((float) r.getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * @param utcDate date string in UTC
     * @return parsed date, or null
     */
    public static Date convertUTCDateToGMT(String utcDate) {
        // Null, empty or unparseable input returns null. The text must match the pattern exactly,
        // with milliseconds and a literal trailing Z, and is read as UTC.
        if (utcDate == null || utcDate.isEmpty()) return null;
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = formatter.parse(utcDate);
            return date;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Copy text to clipboard
     *
     * @param context c
     * @param text    The copied text.
     */
    public static void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text doubles as the clip label.
            ClipData clip = ClipData.newPlainText(text, text);
            clipboard.setPrimaryClip(clip);
            CustomToast.showTextCopiedToast(context, context.getResources().getString(R.string.KGeneralTextCopied), Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create synonyms responses for games
     *
     * @param fileName Synonyms
     */
    public static List<SynonymResponse> createSynonymList(String fileName) {
        // Reads assets/synonymsForGame/<fileName>.json. When the file cannot be read, Gson is
        // given null and the method returns null.
        String json = loadSynonymsForGame("synonymsForGame/" + fileName + ".json");
        List<SynonymResponse> synonyms;
        Type listType = new TypeToken<List<SynonymResponse>>() {
        }.getType();
        synonyms = new Gson().fromJson(json, listType);
        return synonyms;
    }

    /**
     * Format a date as a string
     *
     * @param date date to format
     * @return formatted date
     */
    public static String formatTimezoneDate(Date date) {
        if (date != null) {
            // Uses the same pattern as parseTimezoneDate, both in the device's default time zone,
            // so its output parses back to the same instant. A null date gives "".
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            return formatter.format(date);
        }
        return "";
    }

    /**
     * Generate Internal Identifier for a Favourite.
     *
     * @param searchText         cleaned search text
     * @param searchLangCode     source laguage code
     * @param translationText    translation text
     * @param isSpecialCharacter special character
     * @return the id
     */
    public static int getFavouritesId(String searchText, String searchLangCode, String translationText, boolean isSpecialCharacter) {
        // The ID is the hashCode of "text#lang@translation=true|false". Different inputs can
        // collide, and any change to this format changes every stored ID.
        return String.format("%1$s%2$s%3$s%4$s%5$s%6$s%7$s", searchText, "#", searchLangCode, "@", translationText, "=", isSpecialCharacter).hashCode();
    }

    /**
     * Generate Internal Identifier for a Just Searched.
     *
     * @param searchText     cleaned search text
     * @param searchLangCode source laguage code
     * @return the id
     */
    public static int getHistoryId(String searchText, String searchLangCode) {
        // Has no suffix, unlike getNotFoundResultId and getSuggestionId, so the same text and
        // language produce different IDs for each record kind.
        return String.format("%1$s%2$s%3$s", searchText, "#", searchLangCode).hashCode();
    }

    /**
     * Use search text to create filter for current query which retrieves the search element that
     * has the searched term as the original term
     *
     * @param searchText     the searched text
     * @param searchLangCode the search language
     */
    public static List<SynonymResponse> getHistoryRecord(String searchText, String searchLangCode) {
        // All four conditions must hold. Favourites and offline searches are excluded, and only
        // exact matches of the search text count.
        WhereDatabaseCondition conditions = new WhereDatabaseCondition();
        conditions.put("search", searchText);
        conditions.put("searchLanguageCode", searchLangCode);
        conditions.put("isFavourite", Boolean.FALSE);
        conditions.put("isSearchedOffline", Boolean.FALSE);

        return SynRealmManager.getInstance().fetchAll(SynonymResponse.class, conditions);

    }

    /**
     * Get the current language voice name, based on the language and preferences of the user.
     *
     * @return the voice name.
     */
    public static String getLanguageVoiceName(SynLanguage language) {
        // The English preference order is male, then female, then UK male, then UK female. The
        // gender flag is set only for French, Spanish and Italian and is read by the switch below.
        SynAppConfig applicationConfig = SynManager.getInstance().getAppConfig();
        String langVoiceName = applicationConfig.getEnglishVoiceNameFemale();
        boolean gender = false;
        if (language.equals(SynLanguage.ENGLISH)) {
            if (SynPreferences.getInstance().useEnglishMale()) {
                langVoiceName = applicationConfig.getEnglishVoiceNameMale();
            } else if (SynPreferences.getInstance().useEnglishFemale()) {
                langVoiceName = applicationConfig.getEnglishVoiceNameFemale();
            } else if (SynPreferences.getInstance().useEnglishUKMale()) {
                langVoiceName = applicationConfig.getEnglishUKVoiceNameMale();
            } else {
                langVoiceName = applicationConfig.getEnglishUKVoiceNameFemale();
            }
        } else if (language.equals(SynLanguage.FRENCH)) {
            gender = SynPreferences.getInstance().useFrenchMale();
        } else if (language.equals(SynLanguage.SPANISH)) {
            gender = SynPreferences.getInstance().useSpanishMale();
        } else if (language.equals(SynLanguage.ITALIAN)) {
            gender = SynPreferences.getInstance().useItalianMale();
        }
        switch (language.getLocaleId()) {
            case 1043:  // dutch
                langVoiceName = applicationConfig.getDutchVoiceName();
                break;
            case 1031:  // german
                langVoiceName = applicationConfig.getGermanVoiceName();
                break;
            case 1033:  // english
                // English keeps the voice chosen by the preference chain above.
                langVoiceName = langVoiceName;
                break;
            case 1034:  // spanish
                langVoiceName = gender ? applicationConfig.getSpanishVoiceNameMale() : applicationConfig.getSpanishVoiceNameFemale();
                break;
            case 1036:  // french
                if (gender) {
                    langVoiceName = applicationConfig.getFrenchVoiceNameMale();
                } else {
                    // A non-male French voice is the standard female one only when that preference
                    // is set; otherwise it is the Canadian female voice.
                    langVoiceName = SynPreferences.getInstance().useFrenchFemale() ? applicationConfig.getFrenchVoiceNameFemale() : applicationConfig.getFrenchCanadianVoiceNameFemale();
                }
                break;
            case 2070:  // portuguese
                langVoiceName = SynPreferences.getInstance().useBrazilPortuguese() ? applicationConfig.getPortugueseBrazilianVoiceName() : applicationConfig.getPortugueseVoiceName();
                break;
            case 1040:  // italian
                langVoiceName = gender ? applicationConfig.getItalianVoiceNameMale() : applicationConfig.getItalianVoiceNameFemale();
                break;
            case 1048:  // romanian
                langVoiceName = applicationConfig.getRomanianVoiceName();
                break;
            case 1049:  // russian
                langVoiceName = applicationConfig.getRussianVoiceName();
                break;
            case 1025:  // arabic
                langVoiceName = applicationConfig.getArabicVoiceName();
                break;
            case 1045:  // polish
                langVoiceName = applicationConfig.getPolishVoiceName();
                break;
            case 1037:  // Hebrew
                langVoiceName = applicationConfig.getHebrewVoiceName();
                break;
            case 1041:  // Japanese
                langVoiceName = applicationConfig.getJapaneseVoiceName();
                break;
            // Any unlisted locale ID falls back to the English female voice.
            default:
                langVoiceName = applicationConfig.getEnglishVoiceNameFemale();
                break;
        }
        return langVoiceName;
    }

    /**
     * Generate Internal Identifier for a Just Searched which returnet no result.
     *
     * @param searchText     cleaned search text
     * @param searchLangCode source laguage code
     * @return the id
     */
    public static int getNotFoundResultId(String searchText, String searchLangCode) {
        return String.format("%1$s%2$s%3$s%4$s", searchText, "#", searchLangCode, "@notfound").hashCode();
    }

    /**
     * @param synList List of Synonyms responses
     * @return Synonyms response
     */
    public static SynonymResponse getRandomObjectSynonimResponse(List<SynonymResponse> synList) {
        Random rand = new Random();
        // An empty list makes nextInt(0) throw IllegalArgumentException. A null list throws
        // NullPointerException.
        return synList.get(rand.nextInt(synList.size()));
    }

    /**
     * @param synonymResponse Synonyms response
     * @return String
     */
    public static String getRandomStringFromResponse(SynonymResponse synonymResponse) {
        return synonymResponse.getSearch();
    }

    public static int getScreenHeight() {
        // System resources describe the whole display, not this app's window.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Generate Internal Identifier for a suggestion.
     *
     * @param searchText     cleaned search text
     * @param searchLangCode source language code
     * @return the id
     */
    public static int getSuggestionId(String searchText, String searchLangCode) {
        return String.format("%1$s%2$s%3$s%4$s", searchText, "#", searchLangCode, "@suggestion").hashCode();
    }

    /**
     * Get the text from clipboard, if exists.
     *
     * @return the text.
     */
    public static String getTextFromClipboard(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Returns "" whenever there is no clipboard, no clip, no items, or no plain-text or
            // HTML item. Only the first item is read.
            if ((clipboard != null) && (clipboard.getPrimaryClip() != null)) {
                if (clipboard.getPrimaryClip().getItemCount() == 0) {
                    return "";
                }
                if (clipboard.getPrimaryClipDescription() != null) {
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                            || clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
                        if (clipboard.getPrimaryClip() != null) {
                            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                            if (item != null) {
                                if (item.getText() != null) {
                                    return item.getText().toString();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Count the number of words contains on a string
     *
     * @param searchQuery The string where the number of words should be counted
     * @return Number of words inside the received string.
     */
    public static int getWordCount(String searchQuery) {
        if (searchQuery == null || searchQuery.length() == 0) {
            return 0;
        }
        // Splits on single whitespace characters, so runs of spaces produce empty pieces, which
        // are skipped below. Example: "a  b " counts 2.
        String[] words = searchQuery.split("[\\s]");
        if (words == null || words.length == 0) {
            return 0;
        }
        int wordCount = 0;
        for (String word : words) {
            if (word.trim().length() > 0) {
                wordCount++;
            }
        }
        return wordCount;
    }

    /**
     * Check if the Process is running as Hover Service
     */
    public static boolean isHoverService() {
        // Depends only on the OS version: true on API 29 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Detect if the keyboard is open.
     *
     * @param rootView The root view where this functionality is needed to be added.
     * @return True, if keyboard is opened false otherwise.
     */
    public static boolean isKeyboardOpen(View rootView) {
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        final int screenHeight = rootView.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - r.bottom;
        // The keyboard counts as open when it covers more than 15% of the root height. Example: at
        // height 2000, the visible bottom must be more than 300 px above the bottom edge.
        return keypadHeight > screenHeight * 0.15;
    }

    /**
     * Check if user is premium
     */
    public static boolean isUserPremium() {
        // Only account type 2 counts as premium.
        return SynPreferences.getInstance().getAccountType() == 2;
    }

    /*
     * loadCountriesFile - loads countries code from a flat file
     *
     * @return string - it returns the countries definitions
     */
    public static String loadCountriesFile() {
        try {

            InputStream is = SynApplication.getInstance().getAssets().open("countries.json");
            // available() is taken as the whole file length, and the file is read with a single
            // read call. Any IOException returns null.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /*
     * loadLocalConfigurationFile - loads application configuration from a flat file.
     *
     * @return string - it returns the application configuration definitions
     */
    public static String loadLocalConfigurationFile() {
        try {

            InputStream is = SynApplication.getInstance().getAssets().open("appconfig.json");
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Load synonyms for game from the assets.
     *
     * @return The assets data, or null.
     */
    public static String loadSynonymsForGame(String fileName) {
        try {
            InputStream is = SynApplication.getInstance().getAssets().open(fileName);
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Parse a date string
     *
     * @param utcDate date to parse
     * @return parsed date
     */
    public static Date parseTimezoneDate(String utcDate) {
        if (utcDate == null || utcDate.isEmpty()) return null;
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date date = formatter.parse(utcDate);
            return date;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Get the text from clipboard and paste it.
     */
    public static void pasteTextFromClipboard(Context context, AutoCompleteTextView autoCompleteTextView) {
        // Existing text gets a space and then the clipboard text. The cursor is moved to the end,
        // and the keyboard is shown only if it is not already open.
        if (!autoCompleteTextView.getText().toString().isEmpty()) {
            autoCompleteTextView.setText(String.format("%s %s", autoCompleteTextView.getText().toString(), getTextFromClipboard(context)));

        } else {
            autoCompleteTextView.setText(getTextFromClipboard(context));
        }
        int pos = autoCompleteTextView.length();
        Selection.setSelection(autoCompleteTextView.getText(), pos);
        autoCompleteTextView.requestFocus();
        if (!SynUtils.isKeyboardOpen(autoCompleteTextView)) {
            showKeyboard(context, autoCompleteTextView);
        }
    }

    public static boolean rephraseLanguageContains(String lang) {
        return BaseActivity.REPHRASE_LANGUAGES.contains(lang);
    }

    /**
     * Set the interface locale from a language code.
     *
     * @param languageCode the language code
     */
    public static void setFirstTimeLanguage(Context context, String languageCode) {
        Resources resources = context.getResources();
        if (resources != null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = context.getResources().getConfiguration();
            // The locale is applied to this context's resources only.
            conf.setLocale(new Locale(languageCode));
            resources.updateConfiguration(conf, dm);
            LogHelper.logThis("SynUtils", "UPDATING LANGUAGE");
        }
    }

    /**
     * Set the interface language.
     *
     * @param language the language to use
     */
    public static void setInterfaceLanguage(Context context, SynLanguage language) {
        Resources resources = context.getResources();
        if (resources != null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = context.getResources().getConfiguration();
            Log.d("SynUtils", "setInterfaceLanguage: " + language.getLanguageCode().toLowerCase());
            conf.setLocale(new Locale(language.getLanguageCode().toLowerCase()));
            resources.updateConfiguration(conf, dm);
            LogHelper.logThis("SynUtils", "UPDATING LANGUAGE");
        }
    }

    public static boolean shouldCallRephrase(String search, String lang) {
        // Counts pieces split on single spaces, so doubled spaces add empty pieces. Example: "a  b
        // c" gives 4 pieces and qualifies.
        return BaseActivity.REPHRASE_LANGUAGES.contains(lang) && search.split(" ").length >= 4;
    }

    /**
     * Show the soft keyboard.
     *
     * @param rootView The root view that the keyboard will be displayed.
     */
    public static void showKeyboard(Context context, View rootView) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any failure, including a missing service, is silently ignored.
            imm.showSoftInput(rootView, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
        }
    }

    public static boolean validateEmail(final String email) {
        // Requires an alphanumeric first character, an "@", and a final dot followed by at least
        // two characters that start and end with a letter. Case is ignored.
        String emailRegex = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]*@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        Pattern pat = Pattern.compile(emailRegex, Pattern.CASE_INSENSITIVE);
        return pat.matcher(email).matches();
    }

}
