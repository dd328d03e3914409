/*
 * Represents one synonym search: a query string, its source and target SynLanguage and a creation
 * time, plus its cached JSON response and flags used when the search is listed. Instances can be
 * built from language objects, locale ids or language codes, and every form funnels into the
 * four-argument constructor. Instances travel between components as a Parcelable, but only id,
 * languages, query, timestamp, both JSON strings, details list and the favorite flag are written.
 * The other flags come back false and sortPriority null. Nested comparators order lists by
 * language labels then date or query, by SortPriority, or by timestamp.
 */
package com.midalio.reverso.synonyms.game.Quiz;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.midalio.reverso.synonyms.SynApplication;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.utils.SafeComparator;

import java.util.ArrayList;
import java.util.Comparator;

public final class SynSearchQuery implements Parcelable {
    /**
     * Used by Android to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<SynSearchQuery> CREATOR = new Parcelable.Creator<SynSearchQuery>() {
        public final SynSearchQuery createFromParcel(Parcel parcel) {
            return new SynSearchQuery(parcel);
        }

        public final SynSearchQuery[] newArray(int size) {
            return new SynSearchQuery[size];
        }
    };
    /**
     * Languages and time are final and fixed at construction, while query and everything else can
     * change later through setters.
     */
    public final long timeStamp;
    public final SynLanguage sourceLanguage;
    public final SynLanguage targetLanguage;
    /**
     * Set to -1 by every non-Parcel constructor and changes only through setId or the Parcel.
     */
    public int id;
    public String query;
    /**
     * Empty by default in the shorter constructors; hasOfflineData reports data only when this is
     * neither null nor empty.
     */
    public String jsonResponse;
    public String jsonForHistory;
    /**
     * Null unless set with setDetailsList or read from a Parcel.
     */
    public ArrayList<String> detailsList;
    public boolean inFavorites;
    public boolean performedOnlyOffline;
    public boolean searchQueryLimitReached;
    public boolean openedForDeletion;
    public boolean hidden;
    /**
     * Null until setSortPriority is called. PriorityComparator reads its ordinal, so every element
     * sorted with that comparator needs one.
     */
    public SortPriority sortPriority;
    public boolean offlinePromptVisible;
    public boolean suggestion;
    public boolean suggestionHeader;

    /**
     * Stamps the current wall-clock time in milliseconds.
     */
    public SynSearchQuery(SynLanguage sourceLanguage, SynLanguage targetLanguage, String query) {
        this(sourceLanguage, targetLanguage, query, System.currentTimeMillis());
    }

    /**
     * The base constructor the other simple forms delegate to; jsonForHistory stays null here.
     */
    public SynSearchQuery(SynLanguage sourceLanguage, SynLanguage targetLanguage, String query, long timeStamp) {
        this.id = -1;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.query = query;
        this.timeStamp = timeStamp;
        this.jsonResponse = "";
    }

    public SynSearchQuery(SynLanguage sourceLanguage, SynLanguage targetLanguage, String query, long timeStamp, String jsonResponse, String jsonForHistory) {
        this.id = -1;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.query = query;
        this.timeStamp = timeStamp;
        this.jsonResponse = jsonResponse;
        this.jsonForHistory = jsonForHistory;
    }

    /**
     * Resolves both languages by the same int ids that writeToParcel stores through getLocaleId.
     */
    public SynSearchQuery(int sourceLocaleId, int targetLocaleId, String query) {
        this(SynLanguage.getLanguage(sourceLocaleId), SynLanguage.getLanguage(targetLocaleId), query, System.currentTimeMillis());
    }

    public SynSearchQuery(int sourceLocaleId, int targetLocaleId, String query, long timeStamp) {
        this(SynLanguage.getLanguage(sourceLocaleId), SynLanguage.getLanguage(targetLocaleId), query, timeStamp);
    }

    public SynSearchQuery(int sourceLocaleId, int targetLocaleId, String query, long timeStamp, String jsonResponse) {
        this(SynLanguage.getLanguage(sourceLocaleId), SynLanguage.getLanguage(targetLocaleId), query, timeStamp);
        this.jsonResponse = jsonResponse;
    }

    /**
     * Unlike the other language-code constructors, this one uses timestamp 0 instead of now. With
     * 0, the date comparators place this query after any query with a nonzero timestamp.
     */
    public SynSearchQuery(String source, String target, String query) {
        this(SynLanguage.getLanguage(source), SynLanguage.getLanguage(target), query, 0);
        jsonResponse = "";
    }

    public SynSearchQuery(String source, String target, String query, long timeStamp) {
        this(SynLanguage.getLanguage(source), SynLanguage.getLanguage(target), query, timeStamp);
    }

    public SynSearchQuery(String source, String target, String query, long timeStamp, String jsonResponse, String jsonForHistory) {
        this(SynLanguage.getLanguage(source), SynLanguage.getLanguage(target), query, timeStamp);
        this.jsonResponse = jsonResponse;
        this.jsonForHistory = jsonForHistory;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, source id, target id, query, timestamp,
     * both JSON strings, the list, then the favorite flag as an int.
     */
    public SynSearchQuery(Parcel parcel) {
        this.id = parcel.readInt();
        this.sourceLanguage = SynLanguage.getLanguage(parcel.readInt());
        this.targetLanguage = SynLanguage.getLanguage(parcel.readInt());
        this.query = parcel.readString();
        this.timeStamp = parcel.readLong();
        this.jsonResponse = parcel.readString();
        this.jsonForHistory = parcel.readString();
        this.detailsList = parcel.createStringArrayList();
        this.inFavorites = parcel.readInt() != 0;
    }

    public ArrayList<String> getDetailsList() {
        return this.detailsList;
    }

    public final int getId() {
        return this.id;
    }

    public String getJsonForHistory() {
        return this.jsonForHistory;
    }

    public String getJsonResponse() {
        return this.jsonResponse;
    }

    public final String getQuery() {
        return this.query;
    }

    public SortPriority getSortPriority() {
        return this.sortPriority;
    }

    public final SynLanguage getSourceLanguage() {
        return this.sourceLanguage;
    }

    public final SynLanguage getTargetLanguage() {
        return this.targetLanguage;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * For example, a null or empty jsonResponse gives false, and any non-empty text such as a JSON
     * object gives true.
     */
    public boolean hasOfflineData() {
        return (this.jsonResponse == null || this.jsonResponse.equalsIgnoreCase("")) ? false : true;
    }

    /**
     * Compares the query and both language codes, ignoring case; id, timestamp, JSON and flags
     * play no part. For example, "Happy" and "happy" between the same two languages count as
     * equal.
     */
    public boolean isEqualTo(SynSearchQuery synSearchQuery) {
        boolean sameQuery = getQuery().equalsIgnoreCase(synSearchQuery.getQuery());
        boolean sameSource = getSourceLanguage().getLanguageCode().equalsIgnoreCase(synSearchQuery.getSourceLanguage().getLanguageCode());
        boolean sameTarget = getTargetLanguage().getLanguageCode().equalsIgnoreCase(synSearchQuery.getTargetLanguage().getLanguageCode());
        return sameQuery && sameSource && sameTarget;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isInFavorites() {
        return this.inFavorites;
    }

    public boolean isOfflinePromptVisible() {
        return this.offlinePromptVisible;
    }

    public boolean isOpenedForDeletion() {
        return this.openedForDeletion;
    }

    public boolean isPerformedOnlyOffline() {
        return this.performedOnlyOffline;
    }

    /**
     * Always false for this type.
     */
    public boolean isSection() {
        return false;
    }

    public boolean isSuggestion() {
        return this.suggestion;
    }

    public boolean isSuggestionHeader() {
        return this.suggestionHeader;
    }

    public boolean ismSearchQueryLimitReached() {
        return this.searchQueryLimitReached;
    }

    public void setDetailsList(ArrayList<String> detailsList) {
        this.detailsList = detailsList;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public void setIsHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setIsInFavorites(boolean inFavorites) {
        this.inFavorites = inFavorites;
    }

    public void setIsSuggestion(boolean suggestion) {
        this.suggestion = suggestion;
    }

    public void setIsSuggestionHeader(boolean suggestionHeader) {
        this.suggestionHeader = suggestionHeader;
    }

    public void setJsonForHistory(String jsonForHistory) {
        this.jsonForHistory = jsonForHistory;
    }

    public void setJsonResponse(String jsonResponse) {
        this.jsonResponse = jsonResponse;
    }

    public void setOfflinePromptVisible(boolean offlinePromptVisible) {
        this.offlinePromptVisible = offlinePromptVisible;
    }

    public void setOpenedForDeletion(boolean openedForDeletion) {
        this.openedForDeletion = openedForDeletion;
    }

    public void setPerformedOnlyOffline(boolean performedOnlyOffline) {
        this.performedOnlyOffline = performedOnlyOffline;
    }

    public void setSortPriority(SortPriority sortPriority) {
        this.sortPriority = sortPriority;
    }

    public void setmQuery(String query) {
        this.query = query;
    }

    public void setmSearchQueryLimitReached(boolean searchQueryLimitReached) {
        this.searchQueryLimitReached = searchQueryLimitReached;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Languages are stored by locale id, not as objects. The favorite flag goes out as 1 or 0,
     * matching the != 0 test when read back.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.sourceLanguage.getLocaleId());
        parcel.writeInt(this.targetLanguage.getLocaleId());
        parcel.writeString(this.query);
        parcel.writeLong(this.timeStamp);
        parcel.writeString(this.jsonResponse);
        parcel.writeString(this.jsonForHistory);
        parcel.writeStringList(this.detailsList);
        parcel.writeInt(this.inFavorites ? 1 : 0);
    }

    /**
     * Declaration order matters: PriorityComparator sorts by ordinal, so STORED_OFFLINE comes
     * first, then UPGRADE_SEPARATOR, then OTHER.
     */
    public enum SortPriority {
        STORED_OFFLINE,
        UPGRADE_SEPARATOR,
        OTHER;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static SortPriority[] getAll() {
            return new SortPriority[]{STORED_OFFLINE, UPGRADE_SEPARATOR, OTHER};
        }
    }

    /**
     * Sorts by source-language label, then target-language label, then timestamp with the older
     * first. Labels come from string resources through the application context, so the order
     * follows the current interface language.
     */
    public static final class LanguageAndDateComparator implements java.util.Comparator<SynSearchQuery> {
        public int compare(SynSearchQuery first, SynSearchQuery second) {
            // A null first argument sorts before the other element.
            if (first == null) {
                return -1;
            }
            // Any missing language or query returns 1 without further comparison.
            if (first.getSourceLanguage() == null || second.getSourceLanguage() == null || first.getTargetLanguage() == null || second.getTargetLanguage() == null || first.getQuery() == null || second.getQuery() == null) {
                return 1;
            }
            Context context = SynApplication.getInstance();
            if (context.getString(first.getSourceLanguage().getLabelResourceId()) != null && context.getString(second.getSourceLanguage().getLabelResourceId()) != null) {
                String firstSourceLabel = context.getString(first.getSourceLanguage().getLabelResourceId());
                String secondSourceLabel = context.getString(second.getSourceLanguage().getLabelResourceId());
                int sourceOrder = SafeComparator.STRING.compare(firstSourceLabel, secondSourceLabel);
                if (sourceOrder != 0) {
                    return sourceOrder;
                }
                if (context.getString(first.getTargetLanguage().getLabelResourceId()) == null || context.getString(second.getTargetLanguage().getLabelResourceId()) == null) {
                    return 1;
                }
                String firstTargetLabel = context.getString(first.getTargetLanguage().getLabelResourceId());
                String secondTargetLabel = context.getString(second.getTargetLanguage().getLabelResourceId());
                int targetOrder = SafeComparator.STRING.compare(firstTargetLabel, secondTargetLabel);
                if (targetOrder != 0) {
                    return targetOrder;
                }
                // A zero timestamp sorts after a nonzero one. Otherwise, for example, 100 against
                // 200 gives -1, so 100 comes first, and equal timestamps give 0.
                if (first.getTimeStamp() == 0 || second.getTimeStamp() == 0) {
                    return Boolean.compare(first.getTimeStamp() == 0, second.getTimeStamp() == 0);
                }
                return Long.compare(first.getTimeStamp(), second.getTimeStamp());
            }
            return 1;
        }
    }

    /**
     * Uses the same language ordering as the date comparator, then compares the lowercased
     * queries. For example, "apple" against "Banana" compares "apple" with "banana", so apple
     * comes first.
     */
    public static final class LanguageAndInitialComparator implements java.util.Comparator<SynSearchQuery> {
        public int compare(SynSearchQuery first, SynSearchQuery second) {
            if (first == null) {
                return -1;
            }
            if (second == null) {
                return 1;
            }
            if (first.getSourceLanguage() == null || second.getSourceLanguage() == null || first.getTargetLanguage() == null || second.getTargetLanguage() == null || first.getQuery() == null || second.getQuery() == null) {
                return 1;
            }
            Context context = SynApplication.getInstance();
            if (context.getString(first.getSourceLanguage().getLabelResourceId()) != null && context.getString(second.getSourceLanguage().getLabelResourceId()) != null) {
                String firstSourceLabel = context.getString(first.getSourceLanguage().getLabelResourceId());
                String secondSourceLabel = context.getString(second.getSourceLanguage().getLabelResourceId());
                int sourceOrder = SafeComparator.STRING.compare(firstSourceLabel, secondSourceLabel);
                if (sourceOrder != 0) {
                    return sourceOrder;
                }
                if (context.getString(first.getTargetLanguage().getLabelResourceId()) == null || context.getString(second.getTargetLanguage().getLabelResourceId()) == null) {
                    return 1;
                }
                String firstTargetLabel = context.getString(first.getTargetLanguage().getLabelResourceId());
                String secondTargetLabel = context.getString(second.getTargetLanguage().getLabelResourceId());
                int targetOrder = SafeComparator.STRING.compare(firstTargetLabel, secondTargetLabel);
                if (targetOrder != 0) {
                    return targetOrder;
                }
                // An empty query sorts after a non-empty one, before any text comparison.
                if (first.getQuery().isEmpty() || second.getQuery().isEmpty()) {
                    return Boolean.compare(first.getQuery().isEmpty(), second.getQuery().isEmpty());
                }
                String firstLowerQuery = first.getQuery().toLowerCase();
                String secondLowerQuery = second.getQuery().toLowerCase();
                return SafeComparator.STRING.compare(firstLowerQuery, secondLowerQuery);
            }
            return 1;
        }
    }

    /**
     * Orders by SortPriority ordinal, with a null first argument placed after the other element.
     * For example, STORED_OFFLINE (0) against OTHER (2) gives -2. Ordinals are small, so the
     * subtraction cannot overflow.
     */
    public static final class PriorityComparator implements java.util.Comparator<SynSearchQuery> {
        public int compare(SynSearchQuery first, SynSearchQuery second) {
            if (first == null) {
                return 1;
            }
            if (second == null) {
                return -1;
            }
            return first.getSortPriority().ordinal() - second.getSortPriority().ordinal();
        }
    }

    /**
     * When ascending is true, older timestamps come first: 100 against 200 returns -1. When it is
     * false, the order is reversed.
     */
    public static final class TimestampComparator implements java.util.Comparator<SynSearchQuery> {
        public boolean ascending;

        public TimestampComparator(boolean ascending) {
            this.ascending = ascending;
        }

        public int compare(SynSearchQuery first, SynSearchQuery second) {
            // Null elements go last when ascending and first when descending.
            if (first == null) {
                return this.ascending ? 1 : -1;
            }
            if (second == null) {
                return !this.ascending ? 1 : -1;
            }
            // A zero timestamp sorts after a nonzero one before the direction is applied.
            if (first.getTimeStamp() == 0 || second.getTimeStamp() == 0) {
                return Boolean.compare(first.getTimeStamp() == 0, second.getTimeStamp() == 0);
            }
            int result = Long.compare(first.getTimeStamp(), second.getTimeStamp());
            // Equal timestamps give 0 in either direction.
            return this.ascending ? result : -result;
        }
    }
}
