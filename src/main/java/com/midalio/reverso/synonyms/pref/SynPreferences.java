package com.midalio.reverso.synonyms.pref;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.login.UserInfo;

import java.lang.reflect.Type;

public final class SynPreferences {
    public static final String PREFERENCE_CLIPBOARD_FIRST_TIME = "PREFERENCE_CLIPBOARD_FIRST_TIME";
    /**
     * Preferences manager instance
     */
    public final PreferencesManager preferences;
    /**
     * Instance field rather than static, but the key is the same for every instance.
     */
    public final String offlineStringKey = "PREFERENCE_OFFLINE_STRING";
    public static final int PREFERENCE_ACCOUNT_NOT_LOGGED = 0;
    public static final int PREFERENCE_ACCOUNT_TYPE_LOGGED = 1;
    public static final int PREFERENCE_ACCOUNT_TYPE_PREMIUM = 2;


    /**
     * Holder idiom: the singleton is created on first call to getInstance, and class
     * initialisation makes that creation thread-safe without locking.
     */
    public static final class InstanceHolder {
        public static final SynPreferences instance = new SynPreferences();
    }

    /**
     * Although public, callers should go through getInstance so all reads and writes share the one
     * PreferencesManager.
     */
    public SynPreferences() {
        // initialize the preferences manager
        preferences = PreferencesManager.getInstance();
    }

    /**
     * Get the singleton
     *
     * @return singleton
     */
    public static final SynPreferences getInstance() {
        return InstanceHolder.instance;
    }

    public boolean firstTimeOpeningApp(){
        // Defaults to true so a fresh install reads as first open until setAppFirstTime(false) is
        // called.
        return preferences.get("FIRST_TIME_OPEN_APP", true);
    }

    public void setAppFirstTime(boolean firstTime){
        preferences.set("FIRST_TIME_OPEN_APP", firstTime);
    }

    public int getAccountType(){
        return preferences.get("PREFERENCE_ACCOUNT_TYPE", PREFERENCE_ACCOUNT_NOT_LOGGED);
    }


    /*
     * Get config json
     */
    public final String getApplicationConfigJson(){
        return preferences.get("PREFERENCE_APPLICATION_CONFIG_JSON", null);
    }

    /**
     * Set application config json
     *
     * @param json config json
     */
    public final void setApplicationConfigJson(String json){
        preferences.set("PREFERENCE_APPLICATION_CONFIG_JSON", json);
    }

    /*
     * Get app id
     */
    public final String getAppId(){
        return preferences.get("PREFERENCE_APP_ID", null);
    }

    /**
     * Set app id
     *
     * @param id generated app id
     */
    public final void setAppId(String id){
        preferences.set("PREFERENCE_APP_ID", id);
    }

    /*
     * Get Target language
     */
    public final SynLanguage getPreferredTargetLanguage(){
        // Stored as a language code string; a null language clears it and the getter then returns
        // null instead of a default.
        String language = preferences.get("TARGET_LANGUAGE", null);
        return language != null ? SynLanguage.getLanguage(language) : null;
    }

    /*
     * Set Target language
     */
    public final void setPreferredTargetLanguage(SynLanguage language){
        preferences.set("TARGET_LANGUAGE", language != null ? language.getLanguageCode() : null);
    }

    /*
     * Get whether the app is recreated
     */
    public final boolean getAppRecreated(){
        return preferences.get("PREFERENCE_APP_RECREATED", false);
    }

    /**
     * Set whether the app is recreated
     *
     * @param recreated true if the app is recreated
     */
    public final void setAppRecreated(boolean recreated){
        preferences.set("PREFERENCE_APP_RECREATED", recreated);
    }

    /*
     * Get the subscription expire timestamp
     */
    public final long getSubscriptionExpireTimestamp(){
        // 0 means no expiry has been stored.
        return preferences.get("PREFERENCE_SUBSCRIPTION_EXPIRE_TIMESTAMP", 0L);
    }

    /*
     * Set the subscription expire timestamp
     */
    public void setSubscriptionExpireTimestamp(long timestamp){
        preferences.set("PREFERENCE_SUBSCRIPTION_EXPIRE_TIMESTAMP", timestamp);
    }

    /**
     * Get the interface language
     *
     * @return interface language
     */
    public final SynLanguage getInterfaceLanguage(){
        // The stored default is the English code, so the null branch below is reached only if null
        // was explicitly stored under this key; either way the result falls back to English.
        String lang = preferences.get("INTERFACE_LANGUAGE", SynLanguage.ENGLISH.getLanguageCode());
        return lang != null ? SynLanguage.getLanguage(lang) : SynLanguage.ENGLISH;
    }

    /**
     * Set the interface language
     *
     * @param language interface language
     */
    public final void setInterfaceLanguage(SynLanguage language){
        // A null language is stored as English, so getInterfaceLanguage never has to resolve a
        // missing value differently from the default.
        if(language == null){
            language = SynLanguage.ENGLISH;
        }
        preferences.set("INTERFACE_LANGUAGE", language.getLanguageCode());
    }

    /**
     * Get flashcards offline string
     */
    public String getFlashcardsOfflineString() {
        return preferences.get(offlineStringKey, null);
    }

    /**
     * Set flashcardas offline string
     *
     * @param flashcards flashcards offline string
     */
    public final void setFlashcardsOfflineString(final String flashcards){
        preferences.set(offlineStringKey, flashcards);
    }

    /**
     * "Free" here means only the not-logged-in type (0); a logged-in non-premium account (1) is
     * neither free nor premium by these two checks.
     */
    public boolean isFreeUser() {
        return getAccountType() == PREFERENCE_ACCOUNT_NOT_LOGGED;
    }

    public boolean isUserPremium() {
        return getAccountType() == PREFERENCE_ACCOUNT_TYPE_PREMIUM;
    }

    /**
     * Check if the app is newly installed or not
     */
    public final boolean isVeryFirstLaunch(){
        // Defaults to true until explicitly cleared, separate from the FIRST_TIME_OPEN_APP flag.
        return preferences.get("PREFERENCE_VERY_FIRST_LAUNCH", true);
    }

    /**
     * Set whether the app is newly installed or not
     */
    public final void setVeryFirstLaunch(boolean value){
        preferences.set("PREFERENCE_VERY_FIRST_LAUNCH", value);
    }

    /**
     * Get the suggestion source language
     *
     * @return suggestion source language
     */
    public final SynLanguage getSuggestionSourceLanguage(){
        // Unset falls back to English here, whereas the suggestion target below falls back to
        // null; callers of the two getters must treat absence differently.
        String lang = preferences.get("PREFERENCE_SUGGESTION_SOURCE_LANGUAGE", null);
        if(lang != null){
            return SynLanguage.getLanguage(lang);
        }
        return SynLanguage.ENGLISH;
    }

    /**
     * Set the suggestion source language
     *
     * @param language suggestion source language
     */
    public final void setSuggestionSourceLanguage(SynLanguage language){
        preferences.set("PREFERENCE_SUGGESTION_SOURCE_LANGUAGE", language != null ? language.getLanguageCode() : null);
    }

    /**
     * Get the suggestion target language
     *
     * @return suggestion target language
     */
    public final SynLanguage getSuggestionTargetLanguage(){
        // Unlike the source language, an unset target yields null.
        String lang = preferences.get("PREFERENCE_SUGGESTION_TARGET_LANGUAGE", null);
        if(lang != null){
            return SynLanguage.getLanguage(lang);
        }
        return null;
    }

    /**
     * Set the suggestion target language
     *
     * @param language suggestion target language
     */
    public final void setSuggestionTargetLanguage(SynLanguage language){
        preferences.set("PREFERENCE_SUGGESTION_TARGET_LANGUAGE", language != null ? language.getLanguageCode() : null);
    }

    /**
     * Get the number of rephrases for analytics
     *
     * @return number of rephrases
     */
    public int getNoRephrasesForAnalytics() {
        return preferences.get("PREFERENCE_NO_OF_REPHRASES_ANALYTICS", 0);
    }

    /**
     * Set the number of rephrases for analytics
     *
     * @param x number of rephrases
     */
    public void setNoRephrasesForAnalytics(int x) {
        preferences.set("PREFERENCE_NO_OF_REPHRASES_ANALYTICS", x);
    }

    /**
     * Get overall game score
     *
     * @return overall game score
     */
    public int getOverallGameScore() {
        return preferences.get("PREFERENCE_OVERALL_GAME_SCORE", 0);
    }

    /**
     * Set overall game score
     *
     * @param x overall game score to save
     */
    public void setOverallGameScore(int x) {
        preferences.set("PREFERENCE_OVERALL_GAME_SCORE", x);
    }

    /**
     * Get the number of games
     *
     * @return number of games since ever
     */
    public int getNumberOfGames() {
        return preferences.get("PREFERENCE_NUMBER_OF_GAMES", 0);
    }

    /**
     * Set number of games
     *
     * @param x number of games played
     */
    public void setNumberOfGames(int x) {
        preferences.set("PREFERENCE_NUMBER_OF_GAMES", x);
    }

    /**
     * Get the number of games for analytics
     *
     * @return number of games
     */
    public int getNoGamesForAnalytics() {
        return preferences.get("PREFERENCE_NO_OF_GAMES_ANALYTICS", 0);
    }

    /**
     * Set the number of games for analytics
     *
     * @param x number of games
     */
    public void setNoGamesForAnalytics(int x) {
        preferences.set("PREFERENCE_NO_OF_GAMES_ANALYTICS", x);
    }

    /**
     * @return the words found
     */
    public int getWordsFound() {
        return preferences.get("PREFERENCE_WORDS_FOUND", 0);
    }

    /**
     * Set the words found
     *
     * @param x number of words found
     */
    public void setWordsFound(int x) {
        preferences.set("PREFERENCE_WORDS_FOUND", x);
    }

    /**
     * @return the total number of games played until now
     */
    public int getGamesPlayed() {
        return preferences.get("PREFERENCE_GAMES_PLAYED", 0);
    }

    /**
     * Set the total number of games played until now
     *
     * @param x number of games played
     */
    public void setGamesPlayed(int x) {
        preferences.set("PREFERENCE_GAMES_PLAYED", x);
    }

    /**
     * Get the history count
     *
     * @return number of history items
     */
    public int getHistoryCount() {
        return preferences.get("PREFERENCE_HISTORY_COUNT", 0);
    }

    /**
     * Set history count
     *
     * @param x number of history items
     */
    public void setHistoryCount(int x) {
        preferences.set("PREFERENCE_HISTORY_COUNT", x);
    }

    /**
     * Get the phrasebook count
     *
     * @return number of phrasebooks
     */
    public int getPhrasebookCount() {
        return preferences.get("PREFERENCE_PHRASEBOOK_COUNT", 0);
    }

    /**
     * Set phrasebook count
     *
     * @param x number of phrasebooks
     */
    public void setPhrasebookCount(int x) {
        preferences.set("PREFERENCE_PHRASEBOOK_COUNT", x);
    }

    /**
     * Get the filter mode
     *
     * @return filter mode
     */
    public int getFilterMode() {
        // Filter mode defaults to 1, history sort to 1 and favorites sort to 2; these are raw ints
        // with no validation on set.
        return preferences.get("PREFERENCE_FILTER_MODE", 1);
    }

    /**
     * Set the filter mode
     *
     * @param filter mode
     */
    public void setFilterMode(int filter) {
        preferences.set("PREFERENCE_FILTER_MODE", filter);
    }

    /**
     * @return the locale interface language
     */
    public String getLocaleInterfaceLanguage() {
        // Defaults to the "en" code, which matches the English fallback used by
        // getInterfaceLanguage.
        return preferences.get("PREFERENCE_LOCALE_LANG", "en");
    }

    /**
     * Set the locale interface language
     *
     * @param lang language as string
     */
    public void setLocaleInterfaceLanguage(String lang) {
        preferences.set("PREFERENCE_LOCALE_LANG", lang);
    }

    /**
     * Get the current game level
     *
     * @return the level
     */
    public int getGameLevel() {
        // Levels start at 1, not 0, when unset.
        return preferences.get("PREFERENCE_GAME_LEVEL", 1);
    }

    /**
     * Set the current game level
     *
     * @param x level
     */
    public void setGameLevel(int x) {
        preferences.set("PREFERENCE_GAME_LEVEL", x);
    }

    public final boolean isClipboardExtension() {
        return preferences.get("PREFERENCE_CLIPBOARD_EXTENSION", false);
    }

    public final void setClipboardExtension(final boolean value) {
        preferences.set("PREFERENCE_CLIPBOARD_EXTENSION", value);
    }

    public final boolean isDarkModeSelected() {
        return preferences.get("PREFERENCE_DARK_MODE_SELECTED", false);
    }

    public final void setDarkModeSelected(final boolean value) {
        preferences.set("PREFERENCE_DARK_MODE_SELECTED", value);
    }

    public final boolean isContinueSpeaking() {
        return preferences.get("PREFERENCE_CONTINUE_SPEAKING", false);
    }

    public final void setContinueSpeaking(final boolean value) {
        preferences.set("PREFERENCE_CONTINUE_SPEAKING", value);
    }

    public long getLastCopyTime() {
        return preferences.get("PREFERENCE_LAST_COPY_TIME", 0L);
    }

    public void setLastCopyTime(long lastCopyTime) {
        preferences.set("PREFERENCE_LAST_COPY_TIME", lastCopyTime);
    }

    public final String getCountriesJson() {
        return preferences.get("PREFERENCE_COUNTRIES_JSON", null);
    }

    public final void setCountriesJson(final String json) {
        preferences.set("PREFERENCE_COUNTRIES_JSON", json);
    }

    public void setEnglishMale(boolean b){
        preferences.set("PREFERENCE_ENGLISH_MALE", b);
    }

    public void setEnglishFemale(boolean b){
        preferences.set("PREFERENCE_ENGLISH_FEMALE", b);
    }

    public void setEnglishUKMale(boolean b){
        preferences.set("PREFERENCE_ENGLISH_UK_MALE", b);
    }

    public void setEnglishUKFemale(boolean b){
        preferences.set("PREFERENCE_ENGLISH_UK_FEMALE", b);
    }

    public void setFrenchMale(boolean b){
        preferences.set("PREFERENCE_FRENCH_MALE", b);
    }

    public void setFrenchFemale(boolean b){
        preferences.set("PREFERENCE_FRENCH_FEMALE", b);
    }

    public void setSpanishMale(boolean b){
        preferences.set("PREFERENCE_SPANISH_MALE", b);
    }

    public void setItalianhMale(boolean b){
        preferences.set("PREFERENCE_ITALIAN_MALE", b);
    }

    public void setBrazilPortuguese(boolean b){
        preferences.set("PREFERENCE_BRAZIL_PORTUGUESE", b);
    }



    /**
     * Voice defaults differ per key: English female, French male and female, and Brazilian
     * Portuguese read as enabled until set; the others read as disabled.
     */
    public boolean useEnglishMale(){
        return preferences.get("PREFERENCE_ENGLISH_MALE", false);
    }

    public boolean useEnglishFemale(){
        return preferences.get("PREFERENCE_ENGLISH_FEMALE", true);
    }

    public boolean useEnglishUKMale(){
        return preferences.get("PREFERENCE_ENGLISH_UK_MALE", false);
    }

    public boolean useEnglishUKFemale(){
        return preferences.get("PREFERENCE_ENGLISH_UK_FEMALE", false);
    }

    public boolean useFrenchMale(){
        return preferences.get("PREFERENCE_FRENCH_MALE", true);
    }

    public boolean useFrenchFemale(){
        return preferences.get("PREFERENCE_FRENCH_FEMALE", true);
    }

    public boolean useSpanishMale(){
        return preferences.get("PREFERENCE_SPANISH_MALE", false);
    }

    public boolean useItalianMale(){
        return preferences.get("PREFERENCE_ITALIAN_MALE", false);
    }

    public boolean useBrazilPortuguese(){
        return preferences.get("PREFERENCE_BRAZIL_PORTUGUESE", true);
    }

    /**
     * Both offline-download flags default to true, so they read as downloaded before anything is
     * ever stored.
     */
    public boolean isItOfflineDownloaded(){
        return preferences.get("PREFERENCE_IT_DOWNLOADED", true);
    }

    public void setItOfflineDownloaded(boolean b){
        preferences.set("PREFERENCE_IT_DOWNLOADED", b);
    }

    public boolean isRoOfflineDownloaded(){
        return preferences.get("PREFERENCE_RO_DOWNLOADED", true);
    }

    public void setRoOfflineDownloaded(boolean b){
        preferences.set("PREFERENCE_RO_DOWNLOADED", b);
    }

    /**
     * Shares its key with setNumberOfSearches, which is the setter for this value despite the
     * different name.
     */
    public int getNumberOfOfflineSearches(){
        return preferences.get("NUMBER_OF_SEARCHES", 0);
    }

    public void setNumberOfSearches(int x){
        preferences.set("NUMBER_OF_SEARCHES",x);
    }

    public final int getNumOfOfflineSynonmsSearch(){
        return preferences.get("PREFERENCE_NUM_OF_OFFLINE_SYNONMS_SEARCH",0);
    }

    public final void setNumOfOfflineSynonmsSearch(int apidNumOfOfflineSynonmsSearch){
        preferences.set("PREFERENCE_NUM_OF_OFFLINE_SYNONMS_SEARCH",apidNumOfOfflineSynonmsSearch);
    }

    /**
     * Adds the argument to the stored counter rather than replacing it; like the other increase
     * methods it is not atomic across threads.
     */
    public final void increaseNumOfOfflineSynonmsSearch(int apidNumOfOfflineSynonmsSearch){
        preferences.set("PREFERENCE_NUM_OF_OFFLINE_SYNONMS_SEARCH",getNumOfOfflineSynonmsSearch()+apidNumOfOfflineSynonmsSearch);
    }

    public final boolean getHomepageExpanded(){
        return preferences.get("PREFERENCE_HOMEPAGE_EXPANDED",false);
    }

    public final void setHomepageExpanded(boolean expanded){
        preferences.set("PREFERENCE_HOMEPAGE_EXPANDED",expanded);
    }

    public void setTotalSearches(int totalSearches){
        preferences.set("PREFERENCE_TOTAL_SEARCHES",totalSearches);
    }

    public int getTotalSearches(){
        return preferences.get("PREFERENCE_TOTAL_SEARCHES",0);
    }

    /**
     * Same key as setAccountType; this overwrites any logged-in type with premium.
     */
    public void setUserPremium(){
        preferences.set("PREFERENCE_ACCOUNT_TYPE",PREFERENCE_ACCOUNT_TYPE_PREMIUM);
    }

    public void setTotalSearchesWhichLangSupportsRephrase(int totalSearches){
        preferences.set("PREFERENCE_TOTAL_SEARCHES_WHICH_LANGUAGE_SUPPORT_REPHRASE",totalSearches);
    }

    /**
     * Expected to be one of the PREFERENCE_ACCOUNT_* constants; getAccountType returns 0 (not
     * logged) until this is set.
     */
    public void setAccountType(int accountType){
        preferences.set("PREFERENCE_ACCOUNT_TYPE",accountType);
    }

    public int getTotalSearchesWhichLangSupportsRephrase(){
        return preferences.get("PREFERENCE_TOTAL_SEARCHES_WHICH_LANGUAGE_SUPPORT_REPHRASE",0);
    }

    public final int getRephraseCount(){
        return preferences.get("PREFERENCE_REPHRASE_COUNT",0);
    }

    public final void setRephraseCount(int rephraseCount){
        preferences.set("PREFERENCE_REPHRASE_COUNT",rephraseCount);
    }

    /**
     * Read-modify-write with no locking: two threads calling this at once can lose one increment.
     * The argument is added to the stored value, so a negative argument decreases it.
     */
    public final void increaseRephraseCount(int rephraseCount){
        preferences.set("PREFERENCE_REPHRASE_COUNT",rephraseCount+getRephraseCount());
    }

    /**
     * Adds the argument to the stored rephrase-capable search total; same non-atomic
     * read-then-write as the other increase methods.
     */
    public final void increaseTotalSearchesWhichLangSupportsRephrase(int rephraseCount){
        preferences.set("PREFERENCE_TOTAL_SEARCHES_WHICH_LANGUAGE_SUPPORT_REPHRASE",rephraseCount+getTotalSearchesWhichLangSupportsRephrase());
    }

    public int getSortingForFavorites(){
        return preferences.get("PREFERENCE_FAVORITES_SORT",2);
    }

    public void setSortingForFavorites(int sorting){
        preferences.set("PREFERENCE_FAVORITES_SORT",sorting);
    }

    public int getVoiceSpeed(){
        // Defaults to 100 when unset; the setter accepts any int without range checks.
        return preferences.get("PREFERENCE_VOICE_SPEED",100);
    }

    public void setVoiceSpeed(int speed){
        preferences.set("PREFERENCE_VOICE_SPEED",speed);
    }

    public int getSortingForHistory(){
        return preferences.get("PREFERENCE_HISTORY_SORT",1);
    }

    public void setSortingForHistory(int sorting){
        preferences.set("PREFERENCE_HISTORY_SORT",sorting);
    }

    /**
     * Stored as Gson JSON under one key, so every field of UserInfo is persisted together; a null
     * userInfo is written as the JSON text "null", which reads back as null.
     */
    public void setUserInfo(UserInfo userInfo){
        Gson gson = new GsonBuilder()
                .create();
        Type userInfoType = new TypeToken<UserInfo>() {}.getType();
        String jsonUserInfo = gson.toJson(userInfo, userInfoType);
        preferences.set("PREFERENCE_USER_INFO", jsonUserInfo);
    }

    /**
     * Returns null when nothing was ever stored, because Gson's fromJson on a null string yields
     * null; callers must handle a missing user. Pretty printing only affects output, so it has no
     * effect on reading.
     */
    public UserInfo getUserInfo(){
        String jsonUserInfo = preferences.get("PREFERENCE_USER_INFO", null);

        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();

        UserInfo userInfo = gson.fromJson(jsonUserInfo, UserInfo.class);
        return userInfo;
    }

    public final boolean getClipboardValueForTheFirstTime(){
        return preferences.get(PREFERENCE_CLIPBOARD_FIRST_TIME, false);
    }

    public final void setClipboardValueForTheFirstTime(boolean isClipboardForTheFirstTime){
        preferences.set(PREFERENCE_CLIPBOARD_FIRST_TIME, isClipboardForTheFirstTime);
    }

    public boolean getStartQuery(){
        return preferences.get("PREFERENCE_START_QUERY", false);
    }

    public void setStartQuery(boolean b){
        preferences.set("PREFERENCE_START_QUERY", b);
    }
}
