/*
 * Holds application settings read from a JSON object whose keys are the @SerializedName values:
 * voice names per language, eight media URLs in En and Fr variants, and integer limits and
 * thresholds for searches, stored items, favorites and display counts. getAppConfig is the entry
 * point: given a JSON string it has Gson build a new instance, and given null it builds a new
 * instance with every field set to a fixed default. Callers then read values through the getters
 * or the public fields directly. Several getters and setters are named differently from the field
 * they touch, so the JSON key, the field and the accessor do not always share a name.
 */
package com.midalio.reverso.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * No field has an initializer, so an instance made with new, or parsed from JSON that lacks a key,
 * holds 0 for that int and null for that String until a setter or the null branch of getAppConfig
 * assigns it.
 */
public class BSTApplicationConfig {

    /**
     * Gson matches each annotation value against JSON keys exactly, case included, so a Java field
     * can be renamed freely, but changing the annotation value stops that key from being read.
     */
    @SerializedName ("ItalianVoiceNameMale")
    public String  italianVoiceNameMale;
    @SerializedName ("ItalianVoiceNameFemale")
    public String  italianVoiceNameFemale;
    @SerializedName ("SpanishVoiceNameMale")
    public String  spanishVoiceNameMale;
    @SerializedName ("SpanishVoiceNameFemale")
    public String  spanishVoiceNameFemale;
    @SerializedName ("PortugueseVoiceName")
    public String  portugueseVoiceName;
    @SerializedName ("PortugueseBrazilianVoiceName")
    public String  portugueseBrazilianVoiceName;
    @SerializedName ("RussianVoiceName")
    public String  russianVoiceName;
    @SerializedName ("DutchVoiceName")
    public String  dutchVoiceName;
    @SerializedName ("PolishVoiceName")
    public String  polishVoiceName;
    @SerializedName ("JapaneseVoiceName")
    public String  japaneseVoiceName;

    /**
     * Read and written only through getVersionCode and setVersionCode; the null-input default is
     * 3000000.
     */
    @SerializedName ("AndroidVersionCode")
    public int     androidVersionCode;

    /**
     * The eight android* URL fields are reached through getBrowserUrlEn, getFocusUrlFr,
     * getClipboarUrlEn and the like, not through accessors named after the fields.
     */
    @SerializedName ("AndroidBrowserEn")
    public String  androidBrowserEn;

    @SerializedName ("AndroidFocusEn")
    public String  androidFocusEn;

    @SerializedName ("AndroidPhrasebookEn")
    public String  androidPhrasebookEn;

    @SerializedName ("AndroidClipboardEn")
    public String  androidClipboardEn;

    @SerializedName ("AndroidBrowserFr")
    public String  androidBrowserFr;

    @SerializedName ("AndroidFocusFr")
    public String  androidFocusFr;

    @SerializedName ("AndroidPhrasebookFr")
    public String  androidPhrasebookFr;

    @SerializedName ("AndroidClipboardFr")
    public String  androidClipboardFr;

    @SerializedName ("LetterSizeThreshold")
    public int     letterSizeThreshold;

    @SerializedName ("DisplayInterstitialAfterSearches")
    public int     displayInterstitialAfterSearches;

    /**
     * Each of the three user tiers has its own key; with null input they default to 5 for free, 5
     * for FBConnected and 500 for premium.
     */
    @SerializedName ("ItemsStoredForFreeUsers")
    public int     itemsStoredForFreeUsers;
    @SerializedName ("ItemsStoredForFreeFBConnectedUsers")
    public int     itemsStoredForFreeFBConnectedUsers;
    @SerializedName ("ItemsStoredForPremiumUsers")
    public int     itemsStoredForPremiumUsers;

    /**
     * With null input the favorites limits default to 5 for free, 15 for FBConnected, 15 for
     * ReversoConnected and 1000 for premium.
     */
    @SerializedName ("FavoritesStoredForFreeUsers")
    public int     favoritesStoredForFreeUsers;

    @SerializedName ("FavoritesStoredForFreeFBConnectedUsers")
    public int     favoritesStoredForFreeFBConnectedUsers;

    @SerializedName ("FavoritesStoredForFreeReversoConnectedUsers")
    public int     favoritesStoredForFreeReversoConnectedUsers;

    @SerializedName ("FavoritesStoredForPremiumUsers")
    public int     favoritesStoredForPremiumUsers;

    /**
     * Accessed through getPronunciationFreeHebrewUsers and setPronunciationFreeHebrewUsers, whose
     * names differ from the field's; the null-input default is 150.
     */
    @SerializedName ("PronunciationHebrewForFreeUsers")
    public int     pronunciationHebrewForFreeUsers;

    @SerializedName ("SearchesBeforeDisplayUpgradeMessage")
    public int     searchesBeforeDisplayUpgradeMessage;

    @SerializedName ("SearchesWithNoAdsBeforeDisplayPremium")
    public int     searchesWithNoAdsBeforeDisplayPremium;

    /**
     * With null input this page limit defaults to 1.
     */
    @SerializedName ("SearchResultsPageLimitForFreeUsers")
    public int     searchResultsPageLimitForFreeUsers;
    /**
     * Its only accessors are getSearchResultsPageSize and setSearchResultsPageSize, so the default
     * 8 set through setSearchResultsPageSize ends up in this field.
     */
    @SerializedName ("SearchResultsExampleLimitForFreeUsers")
    public int searchResultsExampleLimitForFreeUsers;

    /**
     * No unit is fixed here; the value is passed on as stored, and the null-input default is 12.
     */
    @SerializedName ("HttpConnectionTimeout")
    public int     httpConnectionTimeout;
    /**
     * Defaults to 8 collapsed and 12 expanded with null input; the two counts are stored
     * independently, with no check that one exceeds the other.
     */
    @SerializedName ("DictionaryEntriesDisplayCount")
    public int     dictionaryEntriesDisplayCount;
    @SerializedName ("DictionaryEntriesExpandedDisplayCount")
    public int     dictionaryEntriesExpandedDisplayCount;

    @SerializedName ("DisplayRateItNowAfterSearches")
    public int     displayRateItNowAfterSearches;

    @SerializedName ("VoiceSearchPromote")
    public int     voiceSearchPromote;

    @SerializedName ("ArabicVoiceName")
    public String  arabicVoiceName;
    @SerializedName ("EnglishVoiceNameMale")
    public String  englishVoiceNameMale;
    @SerializedName ("EnglishVoiceNameFemale")
    public String  englishVoiceNameFemale;
    @SerializedName ("EnglishUKVoiceNameMale")
    public String  englishUKVoiceNameMale;
    @SerializedName ("EnglishUKVoiceNameFemale")
    public String  englishUKVoiceNameFemale;
    @SerializedName ("FrenchVoiceNameMale")
    public String  frenchVoiceNameMale;
    @SerializedName ("FrenchVoiceNameFemale")
    public String  frenchVoiceNameFemale;
    @SerializedName ("GermanVoiceName")
    public String  germanVoiceName;

    // Parses the given JSON, or builds a default configuration when it is null
    public BSTApplicationConfig getAppConfig(String jsonResponse) {

        // The receiver's own fields are neither read nor changed on either path, so any instance,
        // even a fresh empty one, can be used to call this. Each call returns a new object.
        if (jsonResponse!=null) {
            Gson gson = null;

            GsonBuilder builder = new GsonBuilder();
            // A new Gson is built on every call; nothing is cached between calls.
            gson                = builder.setPrettyPrinting().create();
            // Malformed JSON makes Gson throw JsonSyntaxException to the caller. JSON keys with no
            // matching annotation are ignored. Fields whose key is absent stay 0 or null; they do
            // not take the defaults from the else branch, so partial JSON is never merged with
            // those defaults.
            return gson.fromJson(jsonResponse, BSTApplicationConfig.class);
        } else {
            // Each of the 46 fields gets a value below, so the default object has no 0 or null
            // field left.
            BSTApplicationConfig cfg = new BSTApplicationConfig();
            cfg.setDisplayInterstitialAfterSearches(26);
            cfg.setItemsStoredForFreeUsers(5);
            cfg.setItemsStoredForFreeFBConnectedUsers(5);
            cfg.setItemsStoredForPremiumUsers(500);
            cfg.setFavoritesStoredForFreeUsers(5);
            cfg.setFavoritesStoredForFreeFBConnectedUsers(15);
            cfg.setFavoritesStoredForFreeReversoConnectedUsers(15);
            cfg.setFavoritesStoredForPremiumUsers(1000);
            cfg.setSearchesBeforeDisplayUpgradeMessage(60);
            cfg.setSearchesWithNoAdsBeforeDisplayPremium(5);
            cfg.setSearchResultsPageLimitForFreeUsers(1);
            cfg.setDictionaryEntriesDisplayCount(8);
            cfg.setDictionaryEntriesExpandedDisplayCount(12);
            cfg.setHttpConnectionTimeout(12);
            cfg.setDisplayRateItNowAfterSearches(73);
            cfg.setVoiceSearchPromote(40);
            cfg.setPronunciationFreeHebrewUsers(150);
            // setSearchResultsPageSize writes searchResultsExampleLimitForFreeUsers, so
            // getSearchResultsPageSize later returns 8.
            cfg.setSearchResultsPageSize(8);
            // Stored in androidVersionCode, the field bound to the AndroidVersionCode key.
            cfg.setVersionCode(3000000);
            cfg.setLetterSizeThreshold(120);
            // Voice names are stored as plain strings and passed on unchanged; each language, and
            // each gender where there are two, has its own field.
            cfg.setArabicVoiceName("Mehdi22k");
            cfg.setEnglishVoiceNameMale("Ryan22k");
            cfg.setEnglishVoiceNameFemale("Heather22k");
            cfg.setEnglishUKVoiceNameMale("Peter22k");
            cfg.setEnglishUKVoiceNameFemale("Rachel22k");
            cfg.setFrenchVoiceNameMale("Bruno22k");
            cfg.setFrenchVoiceNameFemale("Claire22k");
            cfg.setGermanVoiceName("Klaus22k");
            cfg.setItalianVoiceNameMale("Vittorio22k");
            cfg.setItalianVoiceNameFemale("Chiara22k");
            cfg.setPortugueseVoiceName("Celia22k");
            cfg.setPortugueseBrazilianVoiceName("Marcia22k");
            cfg.setSpanishVoiceNameMale("Antonio22k");
            cfg.setSpanishVoiceNameFemale("Maria22k");
            cfg.setDutchVoiceName("Femke22k");
            cfg.setRussianVoiceName("Alyona22k");
            cfg.setPolishVoiceName("Ania22k");
            cfg.setJapaneseVoiceName("Sakura22k");

            // The clipboard setters are spelled setClipboarUrlEn and setClipboarUrlFr and fill
            // androidClipboardEn and androidClipboardFr.
            cfg.setBrowserUrlEn("http://cdn2.media.example/context/apptutorials/v1/share_english_android.mp4");
            cfg.setFocusUrlEn("http://cdn2.media.example/context/apptutorials/v1/focus_english_android.mp4");
            cfg.setPhrasebookUrlEn("http://cdn2.media.example/context/apptutorials/v1/phrasebook_english_android.mp4");
            cfg.setClipboarUrlEn("http://cdn2.media.example/context/apptutorials/v1/clipboard_english_android.mp4");
            cfg.setBrowserUrlFr("http://cdn2.media.example/context/apptutorials/v1/share_french_android.mp4");
            cfg.setFocusUrlFr("http://cdn2.media.example/context/apptutorials/v1/focus_french_android.mp4");
            cfg.setPhrasebookUrlFr("http://cdn2.media.example/context/apptutorials/v1/phrasebook_french_android.mp4");
            cfg.setClipboarUrlFr("http://cdn2.media.example/context/apptutorials/v1/clipboard_french_android.mp4");

            return cfg;
        }
    }

    public String getArabicVoiceName() {
        return this.arabicVoiceName;
    }

    /**
     * Returns androidBrowserEn, the value of the AndroidBrowserEn key.
     */
    public String getBrowserUrlEn() {
        return this.androidBrowserEn;
    }

    public String getBrowserUrlFr() {
        return this.androidBrowserFr;
    }

    /**
     * Returns androidClipboardEn; the method name is spelled Clipboar, not Clipboard.
     */
    public String getClipboarUrlEn() {
        return this.androidClipboardEn;
    }

    public String getClipboarUrlFr() {
        return this.androidClipboardFr;
    }

    public int getDictionaryEntriesDisplayCount() {
        return this.dictionaryEntriesDisplayCount;
    }

    public int getDictionaryEntriesExpandedDisplayCount() {
        return this.dictionaryEntriesExpandedDisplayCount;
    }

    public int getDisplayInterstitialAfterSearches() {
        return this.displayInterstitialAfterSearches;
    }

    public int getDisplayRateItNowAfterSearches() {
        return this.displayRateItNowAfterSearches;
    }

    public String getDutchVoiceName() {
        return this.dutchVoiceName;
    }

    public String getEnglishUKVoiceNameFemale() {
        return this.englishUKVoiceNameFemale;
    }

    public String getEnglishUKVoiceNameMale() {
        return this.englishUKVoiceNameMale;
    }

    public String getEnglishVoiceNameFemale() {
        return this.englishVoiceNameFemale;
    }

    public String getEnglishVoiceNameMale() {
        return this.englishVoiceNameMale;
    }

    public int getFavoritesStoredForFreeFBConnectedUsers() {
        return this.favoritesStoredForFreeFBConnectedUsers;
    }

    public int getFavoritesStoredForFreeReversoConnectedUsers() {
        return this.favoritesStoredForFreeReversoConnectedUsers;
    }

    public int getFavoritesStoredForFreeUsers() {
        return this.favoritesStoredForFreeUsers;
    }

    public int getFavoritesStoredForPremiumUsers() {
        return this.favoritesStoredForPremiumUsers;
    }

    /**
     * Returns androidFocusEn.
     */
    public String getFocusUrlEn() {
        return this.androidFocusEn;
    }

    public String getFocusUrlFr() {
        return this.androidFocusFr;
    }

    public String getFrenchVoiceNameFemale() {
        return this.frenchVoiceNameFemale;
    }

    public String getFrenchVoiceNameMale() {
        return this.frenchVoiceNameMale;
    }

    public String getGermanVoiceName() {
        return this.germanVoiceName;
    }

    public int getHttpConnectionTimeout() {
        return this.httpConnectionTimeout;
    }

    public String getItalianVoiceNameFemale() {
        return this.italianVoiceNameFemale;
    }

    public String getItalianVoiceNameMale() {
        return this.italianVoiceNameMale;
    }

    public int getItemsStoredForFreeFBConnectedUsers() {
        return this.itemsStoredForFreeFBConnectedUsers;
    }

    public int getItemsStoredForFreeUsers() {
        return this.itemsStoredForFreeUsers;
    }

    public int getItemsStoredForPremiumUsers() {
        return this.itemsStoredForPremiumUsers;
    }

    public String getJapaneseVoiceName() {
        return this.japaneseVoiceName;
    }

    public int getLetterSizeThreshold() {
        return this.letterSizeThreshold;
    }

    /**
     * Returns androidPhrasebookEn.
     */
    public String getPhrasebookUrlEn() {
        return this.androidPhrasebookEn;
    }

    public String getPhrasebookUrlFr() {
        return this.androidPhrasebookFr;
    }

    public String getPolishVoiceName() {
        return this.polishVoiceName;
    }

    public String getPortugueseBrazilianVoiceName() {
        return this.portugueseBrazilianVoiceName;
    }

    public String getPortugueseVoiceName() {
        return this.portugueseVoiceName;
    }

    /**
     * Returns pronunciationHebrewForFreeUsers, the value of the PronunciationHebrewForFreeUsers
     * key, or 150 on a default config.
     */
    public int getPronunciationFreeHebrewUsers() {
        return this.pronunciationHebrewForFreeUsers;
    }

    public String getRussianVoiceName() {
        return this.russianVoiceName;
    }

    /**
     * Returns 1 on a config built from null input.
     */
    public int getSearchResultsPageLimitForFreeUsers() {
        return this.searchResultsPageLimitForFreeUsers;
    }

    /**
     * Returns searchResultsExampleLimitForFreeUsers, the SearchResultsExampleLimitForFreeUsers
     * key; no field named searchResultsPageSize exists.
     */
    public int getSearchResultsPageSize() {
        return this.searchResultsExampleLimitForFreeUsers;
    }

    public int getSearchesBeforeDisplayUpgradeMessage() {
        return this.searchesBeforeDisplayUpgradeMessage;
    }

    public int getSearchesWithNoAdsBeforeDisplayPremium() {
        return this.searchesWithNoAdsBeforeDisplayPremium;
    }

    public String getSpanishVoiceNameFemale() {
        return this.spanishVoiceNameFemale;
    }

    public String getSpanishVoiceNameMale() {
        return this.spanishVoiceNameMale;
    }

    /**
     * Returns androidVersionCode, 3000000 on a default config.
     */
    public int getVersionCode() {
        return this.androidVersionCode;
    }

    public int getVoiceSearchPromote() {
        return this.voiceSearchPromote;
    }

    public void setArabicVoiceName(String arabicVoiceName) {
        this.arabicVoiceName = arabicVoiceName;
    }

    /**
     * Writes androidBrowserEn; the other URL setters follow the same pattern for their android*
     * field.
     */
    public void setBrowserUrlEn(String browserUrlEn) {
        this.androidBrowserEn = browserUrlEn;
    }

    public void setBrowserUrlFr(String browserUrlFr) {
        this.androidBrowserFr = browserUrlFr;
    }

    /**
     * Writes androidClipboardEn, which getClipboarUrlEn later returns.
     */
    public void setClipboarUrlEn(String clipboardUrlEn) {
        this.androidClipboardEn = clipboardUrlEn;
    }

    public void setClipboarUrlFr(String clipboardUrlFr) {
        this.androidClipboardFr = clipboardUrlFr;
    }

    public void setDictionaryEntriesDisplayCount(int dictionaryEntriesDisplayCount) {
        this.dictionaryEntriesDisplayCount = dictionaryEntriesDisplayCount;
    }

    public void setDictionaryEntriesExpandedDisplayCount(int dictionaryEntriesExpandedDisplayCount) {
        this.dictionaryEntriesExpandedDisplayCount = dictionaryEntriesExpandedDisplayCount;
    }

    public void setDisplayInterstitialAfterSearches(int displayInterstitialAfterSearches) {
        this.displayInterstitialAfterSearches = displayInterstitialAfterSearches;
    }

    public void setDisplayRateItNowAfterSearches(int displayRateItNowAfterSearches) {
        this.displayRateItNowAfterSearches = displayRateItNowAfterSearches;
    }

    public void setDutchVoiceName(String dutchVoiceName) {
        this.dutchVoiceName = dutchVoiceName;
    }

    public void setEnglishUKVoiceNameFemale(String englishUKVoiceNameFemale) {
        this.englishUKVoiceNameFemale = englishUKVoiceNameFemale;
    }

    public void setEnglishUKVoiceNameMale(String englishUKVoiceNameMale) {
        this.englishUKVoiceNameMale = englishUKVoiceNameMale;
    }

    public void setEnglishVoiceNameFemale(String englishVoiceNameFemale) {
        this.englishVoiceNameFemale = englishVoiceNameFemale;
    }

    public void setEnglishVoiceNameMale(String englishVoiceNameMale) {
        this.englishVoiceNameMale = englishVoiceNameMale;
    }

    public void setFavoritesStoredForFreeFBConnectedUsers(int favoritesStoredForFreeFBConnectedUsers) {
        this.favoritesStoredForFreeFBConnectedUsers = favoritesStoredForFreeFBConnectedUsers;
    }

    public void setFavoritesStoredForFreeReversoConnectedUsers(int favoritesStoredForFreeReversoConnectedUsers) {
        this.favoritesStoredForFreeReversoConnectedUsers = favoritesStoredForFreeReversoConnectedUsers;
    }

    public void setFavoritesStoredForFreeUsers(int favoritesStoredForFreeUsers) {
        this.favoritesStoredForFreeUsers = favoritesStoredForFreeUsers;
    }

    public void setFavoritesStoredForPremiumUsers(int favoritesStoredForPremiumUsers) {
        this.favoritesStoredForPremiumUsers = favoritesStoredForPremiumUsers;
    }

    public void setFocusUrlEn(String focusUrlEn) {
        this.androidFocusEn = focusUrlEn;
    }

    public void setFocusUrlFr(String focusUrlFr) {
        this.androidFocusFr = focusUrlFr;
    }

    public void setFrenchVoiceNameFemale(String frenchVoiceNameFemale) {
        this.frenchVoiceNameFemale = frenchVoiceNameFemale;
    }

    public void setFrenchVoiceNameMale(String frenchVoiceNameMale) {
        this.frenchVoiceNameMale = frenchVoiceNameMale;
    }

    public void setGermanVoiceName(String germanVoiceName) {
        this.germanVoiceName = germanVoiceName;
    }

    public void setHttpConnectionTimeout(int httpConnectionTimeout) {
        this.httpConnectionTimeout = httpConnectionTimeout;
    }

    public void setItalianVoiceNameFemale(String italianVoiceNameFemale) {
        this.italianVoiceNameFemale = italianVoiceNameFemale;
    }

    public void setItalianVoiceNameMale(String italianVoiceNameMale) {
        this.italianVoiceNameMale = italianVoiceNameMale;
    }

    public void setItemsStoredForFreeFBConnectedUsers(int itemsStoredForFreeFBConnectedUsers) {
        this.itemsStoredForFreeFBConnectedUsers = itemsStoredForFreeFBConnectedUsers;
    }

    public void setItemsStoredForFreeUsers(int itemsStoredForFreeUsers) {
        this.itemsStoredForFreeUsers = itemsStoredForFreeUsers;
    }

    public void setItemsStoredForPremiumUsers(int itemsStoredForPremiumUsers) {
        this.itemsStoredForPremiumUsers = itemsStoredForPremiumUsers;
    }

    public void setJapaneseVoiceName(String japaneseVoiceName) {
        this.japaneseVoiceName = japaneseVoiceName;
    }

    public void setLetterSizeThreshold(int letterSizeThreshold) {
        this.letterSizeThreshold = letterSizeThreshold;
    }

    public void setPhrasebookUrlEn(String phrasebookUrlEn) {
        this.androidPhrasebookEn = phrasebookUrlEn;
    }

    public void setPhrasebookUrlFr(String phrasebookUrlFr) {
        this.androidPhrasebookFr = phrasebookUrlFr;
    }

    public void setPolishVoiceName(String polishVoiceName) {
        this.polishVoiceName = polishVoiceName;
    }

    public void setPortugueseBrazilianVoiceName(String portugueseBrazilianVoiceName) {
        this.portugueseBrazilianVoiceName = portugueseBrazilianVoiceName;
    }

    public void setPortugueseVoiceName(String portugueseVoiceName) {
        this.portugueseVoiceName = portugueseVoiceName;
    }

    /**
     * Writes pronunciationHebrewForFreeUsers.
     */
    public void setPronunciationFreeHebrewUsers(int pronunciationHebrewForFreeUsers) {
        this.pronunciationHebrewForFreeUsers = pronunciationHebrewForFreeUsers;
    }

    public void setRussianVoiceName(String russianVoiceName) {
        this.russianVoiceName = russianVoiceName;
    }

    public void setSearchResultsPageLimitForFreeUsers(int searchResultsPageLimitForFreeUsers) {
        this.searchResultsPageLimitForFreeUsers = searchResultsPageLimitForFreeUsers;
    }

    /**
     * Writes searchResultsExampleLimitForFreeUsers, not a page-size field.
     */
    public void setSearchResultsPageSize(int searchResultsPageSize) {
        this.searchResultsExampleLimitForFreeUsers = searchResultsPageSize;
    }

    public void setSearchesBeforeDisplayUpgradeMessage(int searchesBeforeDisplayUpgradeMessage) {
        this.searchesBeforeDisplayUpgradeMessage = searchesBeforeDisplayUpgradeMessage;
    }

    public void setSearchesWithNoAdsBeforeDisplayPremium(int searchesWithNoAdsBeforeDisplayPremium) {
        this.searchesWithNoAdsBeforeDisplayPremium = searchesWithNoAdsBeforeDisplayPremium;
    }

    public void setSpanishVoiceNameFemale(String spanishVoiceNameFemale) {
        this.spanishVoiceNameFemale = spanishVoiceNameFemale;
    }

    public void setSpanishVoiceNameMale(String spanishVoiceNameMale) {
        this.spanishVoiceNameMale = spanishVoiceNameMale;
    }

    /**
     * Writes androidVersionCode.
     */
    public void setVersionCode(int versionCode) {
        this.androidVersionCode = versionCode;
    }

    /**
     * Changes only this instance; a later getAppConfig call returns a separate object and does not
     * see the change.
     */
    public void setVoiceSearchPromote(int voiceSearchPromote) {
        this.voiceSearchPromote = voiceSearchPromote;
    }
}
