/*
 * Holds the Synonyms app's settings: per-language voice names, English and French tutorial video
 * URLs, and integer limits and counters, each bound by @SerializedName to a JSON key. getAppConfig
 * always builds a fresh instance. When given a JSON string it hands that string to Gson; when
 * given null it fills hard-coded defaults through the setters. Callers then read values through
 * the getters. The default values apply only in the null branch, so a JSON string that omits a key
 * leaves that field at 0 or null.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * This object encapsulates the configuration parameters specific for the Synonyms app,
 * parsed from a JSON string.
 */

public class SynAppConfig
{
	/**
	 * Voice-name fields. In the default config every one of them receives a value except
	 * hebrewVoiceName and romanianVoiceName.
	 */
	@SerializedName("GermanVoiceName")
	public String germanVoiceName;

	@SerializedName("ItalianVoiceNameMale")
	public String italianVoiceNameMale;

	@SerializedName("ItalianVoiceNameFemale")
	public String italianVoiceNameFemale;

	@SerializedName("SpanishVoiceNameMale")
	public String spanishVoiceNameMale;

	@SerializedName("SpanishVoiceNameFemale")
	public String spanishVoiceNameFemale;

	@SerializedName("PortugueseVoiceName")
	public String portugueseVoiceName;

	@SerializedName("PortugueseBrazilianVoiceName")
	public String portugueseBrazilianVoiceName;

	@SerializedName("RussianVoiceName")
	public String russianVoiceName;

	@SerializedName("DutchVoiceName")
	public String dutchVoiceName;

	@SerializedName("PolishVoiceName")
	public String polishVoiceName;

	@SerializedName("JapaneseVoiceName")
	public String japaneseVoiceName;
	
	/**
	 * No call in getAppConfig's default branch sets this field, so it stays null unless the JSON
	 * carries "HebrewVoiceName".
	 */
	@SerializedName("HebrewVoiceName")
	public String hebrewVoiceName;

	/**
	 * Like the Hebrew field, this is null in the default config and is filled only from the
	 * "RomanianVoiceName" key.
	 */
	@SerializedName("RomanianVoiceName")
	public String romanianVoiceName;
	
    /**
     * Filled from "AndroidVersionCode" but reached through getVersionCode and setVersionCode; the
     * default config stores 3000000 here.
     */
    @SerializedName("AndroidVersionCode")
    public int androidVersionCode;

    /**
     * The eight tutorial URL fields come in English and French pairs, read from keys that start
     * with "Android". The clipboard pair is reached through the getClipboarUrl and setClipboarUrl
     * accessors.
     */
    @SerializedName("AndroidBrowserEn")
    public String browserUrlEn;

    @SerializedName("AndroidFocusEn")
    public String focusUrlEn;

    @SerializedName("AndroidPhrasebookEn")
    public String phrasebookUrlEn;

    @SerializedName("AndroidClipboardEn")
    public String clipboardUrlEn;

    @SerializedName("AndroidBrowserFr")
    public String browserUrlFr;

    @SerializedName("AndroidFocusFr")
    public String focusUrlFr;

    @SerializedName("AndroidPhrasebookFr")
    public String phrasebookUrlFr;

    @SerializedName("AndroidClipboardFr")
    public String clipboardUrlFr;

    /**
     * The default config stores 120.
     */
    @SerializedName("LetterSizeThreshold")
    public int letterSizeThreshold;
	
	/**
	 * The integer limits from here down are stored exactly as given. Nothing in this class checks
	 * their range, so a zero or negative value from JSON is kept.
	 */
	@SerializedName("DisplayInterstitialAfterSearches")
	public int displayInterstitialAfterSearches;
	
	@SerializedName("ItemsStoredForFreeUsers")
	public int itemsStoredForFreeUsers;
	
	@SerializedName("ItemsStoredForFreeFBConnectedUsers")
	public int itemsStoredForFreeFBConnectedUsers;

	@SerializedName("ItemsStoredForPremiumUsers")
	public int itemsStoredForPremiumUsers;

	@SerializedName("FavoritesStoredForFreeUsers")
	public int favoritesStoredForFreeUsers;
	
	@SerializedName("FavoritesStoredForFreeFBConnectedUsers")
	public int favoritesStoredForFreeFBConnectedUsers;
	
	@SerializedName("FavoritesStoredForFreeReversoConnectedUsers")
	public int favoritesStoredForFreeReversoConnectedUsers;

	@SerializedName("FavoritesStoredForPremiumUsers")
	public int favoritesStoredForPremiumUsers;
	
	/**
	 * Reached through getPronunciationFreeHebrewUsers and setPronunciationFreeHebrewUsers rather
	 * than accessors named after the field; the default is 150.
	 */
	@SerializedName("PronunciationHebrewForFreeUsers")
	public int pronunciationHebrewForFreeUsers;

	@SerializedName("SearchesBeforeDisplayUpgradeMessage")
	public int searchesBeforeDisplayUpgradeMessage;

	@SerializedName("SearchesWithNoAdsBeforeDisplayPremium")
	public int searchesWithNoAdsBeforeDisplayPremium;

	@SerializedName("SearchResultsPageLimitForFreeUsers")
	public int searchResultsPageLimitForFreeUsers;

	/**
	 * The JSON key and the field name differ. The value of "SearchResultsExampleLimitForFreeUsers"
	 * lands in searchResultsPageSize, which has a default of 8.
	 */
	@SerializedName("SearchResultsExampleLimitForFreeUsers")
	public int searchResultsPageSize;
	
	/**
	 * The class attaches no unit to this number; the default branch stores 12.
	 */
	@SerializedName("HttpConnectionTimeout")
	public int httpConnectionTimeout;
	
	@SerializedName("DictionaryEntriesDisplayCount")
	public int dictionaryEntriesDisplayCount;
	
	@SerializedName("DictionaryEntriesExpandedDisplayCount")
	public int dictionaryEntriesExpandedDisplayCount;

	@SerializedName("DisplayRateItNowAfterSearches")
	public int displayRateItNowAfterSearches;
	
	@SerializedName("VoiceSearchPromote")
	public int voiceSearchPromote;

	/**
	 * These Arabic, English and French voice fields follow the limits, but each one gets a default
	 * in the null branch just like the earlier voice fields.
	 */
	@SerializedName("ArabicVoiceName")
	public String arabicVoiceName;

	@SerializedName("EnglishVoiceNameMale")
	public String englishVoiceNameMale;

	@SerializedName("EnglishVoiceNameFemale")
	public String englishVoiceNameFemale;

	@SerializedName("EnglishUKVoiceNameMale")
	public String englishUKVoiceNameMale;

	@SerializedName("EnglishUKVoiceNameFemale")
	public String englishUKVoiceNameFemale;

	@SerializedName("FrenchVoiceNameMale")
	public String frenchVoiceNameMale;

	@SerializedName("FrenchVoiceNameFemale")
	public String frenchVoiceNameFemale;

	@SerializedName("FrenchCanadianVoiceNameFemale")
	public String frenchCanadianVoiceNameFemale;

	/**
	 * Instantiates a new syn app config.
	 */
	public SynAppConfig()
	{
	}

    /**
     * Reads none of the receiver's fields and never changes them; it returns a new SynAppConfig,
     * so any instance can be used to call it.
     */
    public SynAppConfig getAppConfig(String configString)
    {
        SynAppConfig appConfig;
        // Only null triggers the defaults. Any other string goes to Gson, and a key missing from
        // that string falls back to 0 or null instead of the values below.
        if (configString != null)
        {
            // Pretty printing only changes how Gson writes JSON, so it has no effect on this
            // parse.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Gson throws JsonSyntaxException on malformed JSON or on a non-numeric value for an
            // int field, and this method does not catch it. Keys that match no field are skipped.
            appConfig = gson.fromJson(configString, SynAppConfig.class);
        }
        else
        {
            // no config given: use default values
            appConfig = new SynAppConfig();

            // default limits
            appConfig.setDisplayInterstitialAfterSearches(26);

            // Worked defaults for stored items: free and FB-connected users both get 5, and
            // premium users get 500.
            appConfig.setItemsStoredForFreeUsers(5);
            appConfig.setItemsStoredForFreeFBConnectedUsers(5);
            appConfig.setItemsStoredForPremiumUsers(500);
            // Favorites defaults: free users get 5, FB-connected and Reverso-connected users get
            // 15, and premium users get 1000.
            appConfig.setFavoritesStoredForFreeUsers(5);
            appConfig.setFavoritesStoredForFreeFBConnectedUsers(15);
            appConfig.setFavoritesStoredForFreeReversoConnectedUsers(15);
            appConfig.setFavoritesStoredForPremiumUsers(1000);
            // Defaults of 60 and 5 for the two search-count thresholds.
            appConfig.setSearchesBeforeDisplayUpgradeMessage(60);
            appConfig.setSearchesWithNoAdsBeforeDisplayPremium(5);
            // Defaults to 1 for free users.
            appConfig.setSearchResultsPageLimitForFreeUsers(1);

            // In the defaults the expanded count of 12 is larger than the normal count of 8.
            appConfig.setDictionaryEntriesDisplayCount(8);
            appConfig.setDictionaryEntriesExpandedDisplayCount(12);

            appConfig.setHttpConnectionTimeout(12);
            appConfig.setDisplayRateItNowAfterSearches(73);
            appConfig.setVoiceSearchPromote(40);

            // This setter writes pronunciationHebrewForFreeUsers, even though its name differs
            // from the field's.
            appConfig.setPronunciationFreeHebrewUsers(150);

            // This writes the field that Gson fills from "SearchResultsExampleLimitForFreeUsers".
            appConfig.setSearchResultsPageSize(8);

            // Writes androidVersionCode.
            appConfig.setVersionCode(3000000);

            appConfig.setLetterSizeThreshold(120);

            // default voices
            appConfig.setArabicVoiceName("Mehdi22k");
            // Nineteen voice names are set in this block. Hebrew and Romanian are not, so
            // getHebrewVoiceName and getRomanianVoiceName return null in the default config.
            appConfig.setEnglishVoiceNameMale("Ryan22k");
            appConfig.setEnglishVoiceNameFemale("Heather22k");
            appConfig.setEnglishUKVoiceNameMale("Peter22k");
            appConfig.setEnglishUKVoiceNameFemale("Rachel22k");
            appConfig.setFrenchVoiceNameMale("Bruno22k");
            appConfig.setFrenchVoiceNameFemale("Claire22k");
            appConfig.setFrenchCanadianVoiceNameFemale("Louise22k");
            appConfig.setGermanVoiceName("Klaus22k");
            appConfig.setItalianVoiceNameMale("Vittorio22k");
            appConfig.setItalianVoiceNameFemale("Chiara22k");
            appConfig.setPortugueseVoiceName("Celia22k");
            appConfig.setPortugueseBrazilianVoiceName("Marcia22k");
            appConfig.setSpanishVoiceNameMale("Antonio22k");
            appConfig.setSpanishVoiceNameFemale("Maria22k");
            appConfig.setDutchVoiceName("Femke22k");
            appConfig.setRussianVoiceName("Alyona22k");
            appConfig.setPolishVoiceName("Ania22k");
            appConfig.setJapaneseVoiceName("Sakura22k");

            // Each English URL gets a default. The clipboard URL goes through setClipboarUrlEn,
            // which writes clipboardUrlEn.
            appConfig.setBrowserUrlEn("http://cdn.example/context/apptutorials/v1/share_english_android.mp4");
            appConfig.setFocusUrlEn("http://cdn.example/context/apptutorials/v1/focus_english_android.mp4");
            appConfig.setPhrasebookUrlEn("http://cdn.example/context/apptutorials/v1/phrasebook_english_android.mp4");
            appConfig.setClipboarUrlEn("http://cdn.example/context/apptutorials/v1/clipboard_english_android.mp4");

            // The French pair mirrors the English block field for field.
            appConfig.setBrowserUrlFr("http://cdn.example/context/apptutorials/v1/share_french_android.mp4");
            appConfig.setFocusUrlFr("http://cdn.example/context/apptutorials/v1/focus_french_android.mp4");
            appConfig.setPhrasebookUrlFr("http://cdn.example/context/apptutorials/v1/phrasebook_french_android.mp4");
            appConfig.setClipboarUrlFr("http://cdn.example/context/apptutorials/v1/clipboard_french_android.mp4");

        }

        // In the JSON branch this is whatever Gson produced. For the JSON literal null Gson
        // returns null, so callers cannot assume a non-null result.
        return appConfig;
    }

	/**
	 * In the default config this has a value; from JSON it comes from "ArabicVoiceName", or is
	 * null when that key is absent.
	 */
	public String getArabicVoiceName()
	{
		return this.arabicVoiceName;
	}
	
	public String getBrowserUrlEn()
    {
        return this.browserUrlEn;
    }

	public String getBrowserUrlFr()
    {
        return this.browserUrlFr;
    }

    /**
     * Returns clipboardUrlEn, filled from "AndroidClipboardEn"; the accessor name differs from the
     * field's.
     */
    public String getClipboarUrlEn()
    {
        return this.clipboardUrlEn;
    }

    /**
     * Returns clipboardUrlFr, filled from "AndroidClipboardFr".
     */
    public String getClipboarUrlFr()
    {
        return this.clipboardUrlFr;
    }

	/**
	 * Default 8; JSON key "DictionaryEntriesDisplayCount".
	 */
	public int getDictionaryEntriesDisplayCount()
	{
		return this.dictionaryEntriesDisplayCount;
	}

	public int getDictionaryEntriesExpandedDisplayCount()
	{
		return this.dictionaryEntriesExpandedDisplayCount;
	}

	/**
	 * Default 26; JSON key "DisplayInterstitialAfterSearches".
	 */
	public int getDisplayInterstitialAfterSearches()
	{
		return this.displayInterstitialAfterSearches;
	}
	
	/**
	 * Default 73; JSON key "DisplayRateItNowAfterSearches".
	 */
	public int getDisplayRateItNowAfterSearches()
	{
		return this.displayRateItNowAfterSearches;
	}
	
	public String getDutchVoiceName()
	{
		return this.dutchVoiceName;
	}
	
	public String getEnglishUKVoiceNameFemale()
	{
		return this.englishUKVoiceNameFemale;
	}
	
	public String getEnglishUKVoiceNameMale()
	{
		return this.englishUKVoiceNameMale;
	}
	
	public String getEnglishVoiceNameFemale()
	{
		return this.englishVoiceNameFemale;
	}
	
	public String getEnglishVoiceNameMale()
	{
		return this.englishVoiceNameMale;
	}
	
	/**
	 * Default 15; JSON key "FavoritesStoredForFreeFBConnectedUsers".
	 */
	public int getFavoritesStoredForFreeFBConnectedUsers()
	{
		return this.favoritesStoredForFreeFBConnectedUsers;
	}
	
	public int getFavoritesStoredForFreeReversoConnectedUsers()
	{
		return this.favoritesStoredForFreeReversoConnectedUsers;
	}

	/**
	 * Default 5; JSON key "FavoritesStoredForFreeUsers".
	 */
	public int getFavoritesStoredForFreeUsers()
	{
		return this.favoritesStoredForFreeUsers;
	}

	/**
	 * Default 1000; JSON key "FavoritesStoredForPremiumUsers".
	 */
	public int getFavoritesStoredForPremiumUsers() { return this.favoritesStoredForPremiumUsers; }

	public String getFocusUrlEn()
	{
        return this.focusUrlEn;
	}

    public String getFocusUrlFr()
    {
        return this.focusUrlFr;
    }
    
    public String getFrenchCanadianVoiceNameFemale()
	{
		return this.frenchCanadianVoiceNameFemale;
	}
	
	public String getFrenchVoiceNameFemale()
	{
		return this.frenchVoiceNameFemale;
	}

	public String getFrenchVoiceNameMale()
	{
		return this.frenchVoiceNameMale;
	}

	public String getGermanVoiceName()
	{
		return this.germanVoiceName;
	}
	
	/**
	 * Null in the default config, because the null branch never sets this field.
	 */
	public String getHebrewVoiceName()
	{
		return this.hebrewVoiceName;
	}

	/**
	 * Default 12; JSON key "HttpConnectionTimeout".
	 */
	public int getHttpConnectionTimeout()
	{
		return this.httpConnectionTimeout;
	}

	public String getItalianVoiceNameFemale()
	{
		return this.italianVoiceNameFemale;
	}

	public String getItalianVoiceNameMale()
	{
		return this.italianVoiceNameMale;
	}

	/**
	 * Default 5, the same as for free users.
	 */
	public int getItemsStoredForFreeFBConnectedUsers()
	{
		return this.itemsStoredForFreeFBConnectedUsers;
	}

	public int getItemsStoredForFreeUsers()
	{
		return this.itemsStoredForFreeUsers;
	}

	/**
	 * Default 500; JSON key "ItemsStoredForPremiumUsers".
	 */
	public int getItemsStoredForPremiumUsers()
	{
		return this.itemsStoredForPremiumUsers;
	}

	public String getJapaneseVoiceName()
	{
		return this.japaneseVoiceName;
	}

    /**
     * Default 120; JSON key "LetterSizeThreshold".
     */
    public int getLetterSizeThreshold()
    {
        return letterSizeThreshold;
    }

    public String getPhrasebookUrlEn()
    {
        return phrasebookUrlEn;
    }

    public String getPhrasebookUrlFr()
    {
        return phrasebookUrlFr;
    }

    public String getPolishVoiceName()
	{
		return this.polishVoiceName;
	}
	
	public String getPortugueseBrazilianVoiceName()
	{
		return this.portugueseBrazilianVoiceName;
	}

	public String getPortugueseVoiceName()
	{
		return this.portugueseVoiceName;
	}
	
	/**
	 * Returns pronunciationHebrewForFreeUsers, filled from "PronunciationHebrewForFreeUsers"; the
	 * default is 150.
	 */
	public int getPronunciationFreeHebrewUsers()
	{
		return this.pronunciationHebrewForFreeUsers;
	}
	
	/**
	 * Null in the default config; set only from the "RomanianVoiceName" key.
	 */
	public String getRomanianVoiceName()
	{
		return this.romanianVoiceName;
	}
	
	public String getRussianVoiceName()
	{
		return this.russianVoiceName;
	}
	
	/**
	 * Default 5; JSON key "SearchesWithNoAdsBeforeDisplayPremium".
	 */
	public int getSearchesWithNoAdsBeforeDisplayPremium()
	{
		return this.searchesWithNoAdsBeforeDisplayPremium;
	}

	/**
	 * Default 60; JSON key "SearchesBeforeDisplayUpgradeMessage".
	 */
	public int getSearchesBeforeDisplayUpgradeMessage()
	{
		return this.searchesBeforeDisplayUpgradeMessage;
	}

	/**
	 * Default 1; JSON key "SearchResultsPageLimitForFreeUsers".
	 */
	public int getSearchResultsPageLimitForFreeUsers()
	{
		return this.searchResultsPageLimitForFreeUsers;
	}
	
	/**
	 * Returns the value of the JSON key "SearchResultsExampleLimitForFreeUsers", or 8 in the
	 * default config.
	 */
	public int getSearchResultsPageSize()
	{
		return this.searchResultsPageSize;
	}

	public String getSpanishVoiceNameFemale()
	{
		return this.spanishVoiceNameFemale;
	}

	public String getSpanishVoiceNameMale()
	{
		return this.spanishVoiceNameMale;
	}
	
	/**
	 * Returns androidVersionCode, filled from "AndroidVersionCode"; the default is 3000000.
	 */
	public int getVersionCode()
    {
        return this.androidVersionCode;
    }
	
	/**
	 * Default 40; JSON key "VoiceSearchPromote".
	 */
	public int getVoiceSearchPromote()
	{
		return this.voiceSearchPromote;
	}

    public void setArabicVoiceName(String arabicVoiceName)
    {
        this.arabicVoiceName = arabicVoiceName;
    }

	public void setBrowserUrlEn(String browserUrl)
    {
        this.browserUrlEn = browserUrl;
    }

    public void setBrowserUrlFr(String browserUrl)
    {
        this.browserUrlFr = browserUrl;
    }

    /**
     * Writes clipboardUrlEn; getClipboarUrlEn reads it back.
     */
    public void setClipboarUrlEn(String clipboarUrl) {
        this.clipboardUrlEn = clipboarUrl;
    }

    /**
     * Writes clipboardUrlFr; getClipboarUrlFr reads it back.
     */
    public void setClipboarUrlFr(String clipboarUrl) {
        this.clipboardUrlFr = clipboarUrl;
    }

	public void setDictionaryEntriesDisplayCount(int dictionaryEntriesDisplayCount)
	{
		this.dictionaryEntriesDisplayCount = dictionaryEntriesDisplayCount;
	}

	public void setDictionaryEntriesExpandedDisplayCount(int dictionaryEntriesExpandedDisplayCount)
	{
		this.dictionaryEntriesExpandedDisplayCount = dictionaryEntriesExpandedDisplayCount;
	}

	public void setDisplayInterstitialAfterSearches(int displayInterstitialAfterSearches)
	{
		this.displayInterstitialAfterSearches = displayInterstitialAfterSearches;
	}

	public void setDisplayRateItNowAfterSearches(int displayRateItNowAfterSearches)
	{
		this.displayRateItNowAfterSearches = displayRateItNowAfterSearches;
	}

	public void setDutchVoiceName(String dutchVoiceName)
	{
		this.dutchVoiceName = dutchVoiceName;
	}

	public void setEnglishUKVoiceNameFemale(String englishUKVoiceNameFemale)
	{
		this.englishUKVoiceNameFemale = englishUKVoiceNameFemale;
	}

	public void setEnglishUKVoiceNameMale(String englishUKVoiceNameMale)
	{
		this.englishUKVoiceNameMale = englishUKVoiceNameMale;
	}

	public void setEnglishVoiceNameFemale(String englishVoiceNameFemale)
	{
		this.englishVoiceNameFemale = englishVoiceNameFemale;
	}

	public void setEnglishVoiceNameMale(String englishVoiceNameMale)
	{
		this.englishVoiceNameMale = englishVoiceNameMale;
	}

	public void setFavoritesStoredForFreeFBConnectedUsers(int favoritesStoredForFreeFBConnectedUsers)
	{
		this.favoritesStoredForFreeFBConnectedUsers = favoritesStoredForFreeFBConnectedUsers;
	}
	
	public void setFavoritesStoredForFreeReversoConnectedUsers(int favoritesStoredForFreeReversoConnectedUsers)
	{
		this.favoritesStoredForFreeReversoConnectedUsers = favoritesStoredForFreeReversoConnectedUsers;
	}

	public void setFavoritesStoredForFreeUsers(int favoritesStoredForFreeUsers)
	{
		this.favoritesStoredForFreeUsers = favoritesStoredForFreeUsers;
	}

	public void setFavoritesStoredForPremiumUsers(int favoritesStoredForPremiumUsers) { this.favoritesStoredForPremiumUsers = favoritesStoredForPremiumUsers; }

	public void setFocusUrlEn(String focusUrl) {
        this.focusUrlEn = focusUrl;
    }

    public void setFocusUrlFr(String focusUrl) {
        this.focusUrlFr = focusUrl;
    }

    public void setFrenchCanadianVoiceNameFemale(String frenchCanadianVoiceNameFemale)
	{
		this.frenchCanadianVoiceNameFemale = frenchCanadianVoiceNameFemale;
	}

	public void setFrenchVoiceNameFemale(String frenchVoiceNameFemale)
	{
		this.frenchVoiceNameFemale = frenchVoiceNameFemale;
	}

	public void setFrenchVoiceNameMale(String frenchVoiceNameMale)
	{
		this.frenchVoiceNameMale = frenchVoiceNameMale;
	}

	public void setGermanVoiceName(String germanVoiceName)
	{
		this.germanVoiceName = germanVoiceName;
	}
	
	public void setHebrewVoiceName(String hebrewVoiceName)
	{
		this.hebrewVoiceName = hebrewVoiceName;
	}

	public void setHttpConnectionTimeout(int httpConnectionTimeout)
	{
		this.httpConnectionTimeout = httpConnectionTimeout;
	}

	public void setItalianVoiceNameFemale(String italianVoiceNameFemale)
	{
		this.italianVoiceNameFemale = italianVoiceNameFemale;
	}

	public void setItalianVoiceNameMale(String italianVoiceNameMale)
	{
		this.italianVoiceNameMale = italianVoiceNameMale;
	}

	public void setItemsStoredForFreeFBConnectedUsers(int itemsStoredForFreeFBConnectedUsers)
	{
		this.itemsStoredForFreeFBConnectedUsers = itemsStoredForFreeFBConnectedUsers;
	}

	public void setItemsStoredForFreeUsers(int itemsStoredForFreeUsers)
	{
		this.itemsStoredForFreeUsers = itemsStoredForFreeUsers;
	}

	public void setItemsStoredForPremiumUsers(int itemsStoredForPremiumUsers)
	{
		this.itemsStoredForPremiumUsers = itemsStoredForPremiumUsers;
	}

	public void setJapaneseVoiceName(String japaneseVoiceName)
	{
		this.japaneseVoiceName = japaneseVoiceName;
	}

    public void setLetterSizeThreshold(int letterSizeThreshold)
    {
        this.letterSizeThreshold = letterSizeThreshold;
    }

    public void setPhrasebookUrlEn(String phrasebookUrl) {
        this.phrasebookUrlEn = phrasebookUrl;
    }

    public void setPhrasebookUrlFr(String phrasebookUrl) {
        this.phrasebookUrlFr = phrasebookUrl;
    }

	public void setPolishVoiceName(String polishVoiceName)
	{
		this.polishVoiceName = polishVoiceName;
	}
	
	public void setPortugueseBrazilianVoiceName(String portugueseBrazilianVoiceName)
	{
		this.portugueseBrazilianVoiceName = portugueseBrazilianVoiceName;
	}

	public void setPortugueseVoiceName(String portugueseVoiceName)
	{
		this.portugueseVoiceName = portugueseVoiceName;
	}

	/**
	 * Writes pronunciationHebrewForFreeUsers; getPronunciationFreeHebrewUsers reads it back.
	 */
	public void setPronunciationFreeHebrewUsers(int pronunciationHebrewForFreeUsers)
	{
		this.pronunciationHebrewForFreeUsers = pronunciationHebrewForFreeUsers;
	}

	public void setRomanianVoiceName(String romanianVoiceName)
	{
		this.romanianVoiceName = romanianVoiceName;
	}

	public void setRussianVoiceName(String russianVoiceName)
	{
		this.russianVoiceName = russianVoiceName;
	}
	
	public void setSearchesWithNoAdsBeforeDisplayPremium(int searchesWithNoAdsBeforeDisplayPremium)
	{
		this.searchesWithNoAdsBeforeDisplayPremium = searchesWithNoAdsBeforeDisplayPremium;
	}

	public void setSearchesBeforeDisplayUpgradeMessage(int searchesBeforeDisplayUpgradeMessage)
	{
		this.searchesBeforeDisplayUpgradeMessage = searchesBeforeDisplayUpgradeMessage;
	}

	public void setSearchResultsPageLimitForFreeUsers(int searchResultsPageLimitForFreeUsers)
	{
		this.searchResultsPageLimitForFreeUsers = searchResultsPageLimitForFreeUsers;
	}

	/**
	 * Writes the field that Gson binds to "SearchResultsExampleLimitForFreeUsers", so JSON and
	 * this setter feed the same value.
	 */
	public void setSearchResultsPageSize(int searchResultsPageSize)
	{
		this.searchResultsPageSize = searchResultsPageSize;
	}

	public void setSpanishVoiceNameFemale(String spanishVoiceNameFemale)
	{
		this.spanishVoiceNameFemale = spanishVoiceNameFemale;
	}

	public void setSpanishVoiceNameMale(String spanishVoiceNameMale)
	{
		this.spanishVoiceNameMale = spanishVoiceNameMale;
	}

	/**
	 * Writes androidVersionCode, the field bound to "AndroidVersionCode".
	 */
	public void setVersionCode(int androidVersionCode)
	{
		this.androidVersionCode = androidVersionCode;
	}
	
	public void setVoiceSearchPromote(int voiceSearchPromote)
	{
		this.voiceSearchPromote = voiceSearchPromote;
	}
}
