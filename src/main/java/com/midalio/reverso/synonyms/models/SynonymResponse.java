/*
 * Realm record of one synonym search: the query and its language, the results, suggestion clusters
 * and antonyms, and flags marking it as a history, favourite, suggestion, offline or rephrase
 * entry. Three nested comparators order lists of these records: by language then newest first, by
 * language then case-folded search text, or by creation time in either direction. Equality and
 * hashing use only the search text, language code and rephrase result, so entries with different
 * ids or timestamps can match. The constructor stamps createdAt with the current time and starts
 * the three string lists empty.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midalio.reverso.synonyms.models.synonyms.BSTSynonymResult;
import com.midalio.reverso.synonyms.utils.SafeComparator;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

public class SynonymResponse extends RealmObject implements Serializable
{

    /**
     * Comparator based on search language and stored time.
     */
    public static final class LanguageAndDateComparator implements Comparator<SynonymResponse>
    {

        @Override
        public int compare(final SynonymResponse o1, final SynonymResponse o2)
        {
            // A null first argument returns -1 before the second is checked, so it goes to the
            // front; a null second argument then returns 1.
            if (o1 == null)
            {
                return -1;
            }
            if (o2 == null)
            {
                return 1;
            }
            // Entries without a search term sort after those with one.
            if (o1.getSearch() == null || o2.getSearch() == null)
            {
                // Example: o1 with a null search against o2 with "cat" gives 1, and two null
                // searches give 0 without reaching the language or date steps.
                return o1.getSearch() == null ? (o2.getSearch() == null ? 0 : 1) : -1;
            }
            // Language codes are compared first, so entries for one language end up next to each
            // other in SafeComparator.STRING's order.
            int isSameLanguage = SafeComparator.STRING.compare(o1.getSearchLanguageCode(), o2.getSearchLanguageCode());
            if (isSameLanguage != 0)
            {
                return isSameLanguage;
            }
            // The arguments are swapped so newer entries come first: o1 at 100 and o2 at 200 gives
            // Long.compare(200, 100) = 1, placing o2 ahead.
            return Long.compare(o2.getCreatedAt(), o1.getCreatedAt());
        }
    }


    /**
     * Comparator based on search language and initial.
     */
    public static final class LanguageAndInitialComparator implements Comparator<SynonymResponse>
    {

        @Override
        public int compare(final SynonymResponse o1, final SynonymResponse o2)
        {
            // Null and missing-search handling is the same as in LanguageAndDateComparator.
            if (o1 == null)
            {
                return -1;
            }
            if (o2 == null)
            {
                return 1;
            }
            if (o1.getSearch() == null || o2.getSearch() == null)
            {
                return o1.getSearch() == null ? (o2.getSearch() == null ? 0 : 1) : -1;
            }
            // A null language code on either side returns 1 without comparing further; past the
            // search check above, getSearch() is non-null for the toLowerCase calls below.
            if (o1.getSearchLanguageCode() == null || o2.getSearchLanguageCode() == null)
            {
                return 1;
            }
            int isSameLanguage = SafeComparator.STRING.compare(o1.getSearchLanguageCode(), o2.getSearchLanguageCode());
            if (isSameLanguage != 0)
            {
                return isSameLanguage;
            }
            // Within one language, search text is lowercased with the default locale before
            // comparing, so "Apple" and "apple" are both passed as "apple" and return 0.
            return SafeComparator.STRING.compare(o1.getSearch().toLowerCase(), o2.getSearch().toLowerCase());
        }
    }

    /**
     * Comparator based on timestamp.
     */
    public static final class TimestampComparator implements Comparator<SynonymResponse>
    {

        /**
         * True orders oldest first, false newest first; the field is public and mutable, so
         * changing it between sorts changes later results.
         */
        public boolean ascending;

        public TimestampComparator(boolean ascending)
        {
            this.ascending = ascending;
        }

        @Override
        public int compare(SynonymResponse o1, SynonymResponse o2)
        {
            if (o1 == null)
            {
                // With ascending true a null o1 returns 1, so nulls go last; with ascending false
                // they go first.
                return ascending ? 1 : -1;
            }
            if (o2 == null)
            {
                return ascending ? -1 : 1;
            }

            // An id of -1 makes that entry compare greater than any other, so such entries end
            // up at the back in either direction.
            if (o1.getId() == -1)
            {
                return o2.getId() == -1 ? 0 : 1;
            }

            if (o2.getId() == -1)
            {
                return -1;
            }

            // A zero timestamp sorts after a nonzero one, and two zero timestamps compare equal.
            if (o1.getCreatedAt() == 0 || o2.getCreatedAt() == 0)
            {
                // Boolean.compare(true, false) is 1, so an o1 with createdAt 0 against an o2 at
                // 500 returns 1 whether ascending is true or false.
                return Boolean.compare(o1.getCreatedAt() == 0, o2.getCreatedAt() == 0);
            }

            // Equal timestamps return 0 in either direction.
            return ascending ? Long.compare(o1.getCreatedAt(), o2.getCreatedAt()) : Long.compare(o2.getCreatedAt(), o1.getCreatedAt());
        }
    }

    /**
     * Realm primary key, so two stored records with the same id cannot coexist; equals and
     * hashCode ignore it.
     */
    @PrimaryKey
    public int id;

    @Expose
    @SerializedName("searchType")
    public String searchType;
    public String search;
    public String input;
    public boolean rude;
    public boolean colloquial;
    public boolean groupable;

    public SynonymPos pos;
    /**
     * Set only through setResultsCount; nothing in this class keeps it in step with
     * results.size().
     */
    public int resultsCount;

    public RealmList<SynonymResult> results;
    public RealmList<SynonymCluster> suggestions;
    /**
     * The JSON key matches the field name, and the element type is BSTSynonymResult rather than
     * SynonymResult.
     */
    @SerializedName("antonyms")
    public RealmList<BSTSynonymResult> antonyms;

    public String error;
    public String searchLanguageCode;

    /**
     * The history, favourites and suggestions groups each pair a boolean flag with their own
     * string list; the constructor starts each of these lists empty and each flag false.
     */
    public RealmList<String> synonymsForHistory;
    public boolean isHistory;

    public RealmList<String> synonymsForFavourites;
    public String favouriteSection;
    public boolean isFavourite;

    public boolean isNoResultsFound;

    public boolean isSuggestion;
    public RealmList<String> synonymsForSuggestions;

    public boolean isSearchedOffline;

    public boolean wasAddedToGame;

    public boolean mergeClusters;

    public boolean isRephraseSentence;
    /**
     * Takes part in equals and hashCode, so two entries for the same search and language with
     * different rephrase output are not equal.
     */
    public String rephraseResult;

    public long createdAt; //time when was created this search result

    public boolean isPremiumBanner;

    /**
     * The accessors below neither copy nor null-check, so a returned RealmList is the stored
     * reference and changes to it affect this record.
     */
    public RealmList<BSTSynonymResult> getAntonyms()
    {
        return antonyms;
    }

    public long getCreatedAt()
    {
        return createdAt;
    }

    public String getError()
    {
        return error;
    }

    public String getFavouriteSection()
    {
        return favouriteSection;
    }

    public int getId()
    {
        return id;
    }

    public String getInput()
    {
        return input;
    }

    public SynonymPos getPos()
    {
        return pos;
    }

    public String getRephraseResult()
    {
        return rephraseResult;
    }

    public RealmList<SynonymResult> getResults()
    {
        return results;
    }

    public int getResultsCount()
    {
        return resultsCount;
    }

    public String getSearch()
    {
        return search;
    }

    public String getSearchLanguageCode()
    {
        return searchLanguageCode;
    }

    public String getSearchType()
    {
        return searchType;
    }

    public RealmList<SynonymCluster> getSuggestions()
    {
        return suggestions;
    }

    public RealmList<String> getSynonymsForFavourites()
    {
        return synonymsForFavourites;
    }

    public RealmList<String> getSynonymsForHistory()
    {
        return synonymsForHistory;
    }

    public RealmList<String> getSynonymsForSuggestions()
    {
        return synonymsForSuggestions;
    }

    public boolean isColloquial()
    {
        return colloquial;
    }

    public boolean isFavourite()
    {
        return isFavourite;
    }

    public boolean isGroupable()
    {
        return groupable;
    }

    public boolean isHistory()
    {
        return isHistory;
    }

    public boolean isMergeClusters()
    {
        return mergeClusters;
    }

    public boolean isNoResultsFound()
    {
        return isNoResultsFound;
    }

    public boolean isPremiumBanner()
    {
        return isPremiumBanner;
    }

    public boolean isRephraseSentence()
    {
        return isRephraseSentence;
    }

    public boolean isRude()
    {
        return rude;
    }

    public boolean isSearchedOffline()
    {
        return isSearchedOffline;
    }

    public boolean isSuggestion()
    {
        return isSuggestion;
    }

    public boolean itWasAddedToGame()
    {
        return wasAddedToGame;
    }

    /**
     * Setters store the given reference as is; passing null to a list setter replaces the
     * constructor's empty list with null.
     */
    public void setAntonyms(RealmList<BSTSynonymResult> antonyms)
    {
        this.antonyms = antonyms;
    }

    public void setColloquial(boolean colloquial)
    {
        this.colloquial = colloquial;
    }

    public void setCreatedAt(long createdAt)
    {
        // Setting 0 makes TimestampComparator sort this entry after every nonzero timestamp in
        // both directions.
        this.createdAt = createdAt;
    }

    public void setError(String error)
    {
        this.error = error;
    }

    public void setFavourite(boolean favourite)
    {
        isFavourite = favourite;
    }

    public void setFavouriteSection(String favouriteSection)
    {
        this.favouriteSection = favouriteSection;
    }

    public void setGroupable(boolean groupable)
    {
        this.groupable = groupable;
    }

    public void setHistory(boolean history)
    {
        isHistory = history;
    }

    public void setId(int id)
    {
        // Setting -1 makes TimestampComparator push this entry to the end in both directions.
        this.id = id;
    }

    public void setInput(String input)
    {
        this.input = input;
    }

    public void setMergeClusters(boolean mergeClusters)
    {
        this.mergeClusters = mergeClusters;
    }

    public void setNoResultsFound(boolean noResultsFound)
    {
        isNoResultsFound = noResultsFound;
    }

    public void setPos(SynonymPos pos)
    {
        this.pos = pos;
    }

    public void setPremiumBanner(boolean premiumBanner)
    {
        isPremiumBanner = premiumBanner;
    }

    public void setRephraseResult(String rephraseResult)
    {
        this.rephraseResult = rephraseResult;
    }

    public void setRephraseSentence(boolean rephraseSentence)
    {
        isRephraseSentence = rephraseSentence;
    }

    public void setResults(RealmList<SynonymResult> results)
    {
        this.results = results;
    }

    public void setResultsCount(int resultsCount)
    {
        this.resultsCount = resultsCount;
    }

    public void setRude(boolean rude)
    {
        this.rude = rude;
    }

    public void setSearch(String search)
    {
        this.search = search;
    }

    public void setSearchLanguageCode(String searchLanguageCode)
    {
        this.searchLanguageCode = searchLanguageCode;
    }

    public void setSearchType(String searchType)
    {
        this.searchType = searchType;
    }

    public void setSearchedOffline(boolean searchedOffline)
    {
        isSearchedOffline = searchedOffline;
    }

    public void setSuggestion(boolean suggestion)
    {
        isSuggestion = suggestion;
    }

    public void setSuggestions(RealmList<SynonymCluster> suggestions)
    {
        this.suggestions = suggestions;
    }

    public void setSynonymsForFavourites(RealmList<String> synonymsForFavourites)
    {
        this.synonymsForFavourites = synonymsForFavourites;
    }

    public void setSynonymsForHistory(RealmList<String> synonymsForHistory)
    {
        this.synonymsForHistory = synonymsForHistory;
    }

    public void setSynonymsForSuggestions(RealmList<String> synonymsForSuggestions)
    {
        this.synonymsForSuggestions = synonymsForSuggestions;
    }

    public void setWasAddedToGame(boolean wasAddedToGame)
    {
        this.wasAddedToGame = wasAddedToGame;
    }

    public SynonymResponse()
    {
        // results, suggestions and antonyms stay null until set, so callers must check them before
        // iterating.
        results = null;
        suggestions = null;
        antonyms = null;
        synonymsForHistory = new RealmList<>();
        isHistory = false;
        synonymsForFavourites = new RealmList<>();
        isFavourite = false;
        isNoResultsFound = false;
        isSuggestion = false;
        synonymsForSuggestions = new RealmList<>();
        isSearchedOffline = false;
        mergeClusters = false;
        // Stamping the current time in milliseconds keeps a fresh entry clear of the zero
        // timestamp that TimestampComparator treats specially, unless setCreatedAt(0) is called
        // later.
        createdAt = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // getClass() must match exactly, so an instance of any subclass never equals a plain
        // SynonymResponse.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        SynonymResponse that = (SynonymResponse)o;
        // Example: two entries with search "cat", code "en" and rephraseResult null are equal even
        // with ids 1 and 2 and different createdAt values.
        return Objects.equals(getSearch(), that.getSearch()) &&
                       Objects.equals(getSearchLanguageCode(), that.getSearchLanguageCode()) &&
                       Objects.equals(getRephraseResult(), that.getRephraseResult());
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal entries always produce the
        // same hash.
        return Objects.hash(getSearch(), getSearchLanguageCode(), getRephraseResult());
    }

    @Override
    public String toString()
    {
        // Prints most fields but leaves out antonyms, createdAt, wasAddedToGame and
        // isPremiumBanner; pos and the lists print through their own toString.
        return "SynonymResponse{" +
                       "id=" + id +
                       ", searchType='" + searchType + '\'' +
                       ", search='" + search + '\'' +
                       ", input='" + input + '\'' +
                       ", rude=" + rude +
                       ", colloquial=" + colloquial +
                       ", groupable=" + groupable +
                       ", pos=" + pos +
                       ", resultsCount=" + resultsCount +
                       ", results=" + results +
                       ", suggestions=" + suggestions +
                       ", error='" + error + '\'' +
                       ", searchLanguageCode='" + searchLanguageCode + '\'' +
                       ", synonymsForHistory=" + synonymsForHistory +
                       ", isHistory=" + isHistory +
                       ", synonymsForFavourites=" + synonymsForFavourites +
                       ", favouriteSection='" + favouriteSection + '\'' +
                       ", isFavourite=" + isFavourite +
                       ", isNoResultsFound=" + isNoResultsFound +
                       ", isSuggestion=" + isSuggestion +
                       ", synonymsForSuggestions=" + synonymsForSuggestions +
                       ", isSearchedOffline=" + isSearchedOffline +
                       ", mergeClusters=" + mergeClusters +
                       ", isRephraseSentence=" + isRephraseSentence +
                       ", rephraseResult=" + rephraseResult +
                       '}';
    }
}
