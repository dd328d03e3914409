/*
 * Holds the arguments of one sort request as four public fields. The constructor stores them
 * unchanged and each getter returns its field; nothing is checked or copied.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired to sort the synonyms of a section.
 */
public class SortSynonymsEvent {

    public String key;
    public int synonymsNo;
    public int sortType;
    public String sortTitle;

    public SortSynonymsEvent(String key, int synonymsNo, int sortType, String sortTitle) {
        this.key = key;
        this.synonymsNo = synonymsNo;
        this.sortType = sortType;
        this.sortTitle = sortTitle;
    }

    public String getKey() {
        return key;
    }

    public int getSynonymsNo() {
        return synonymsNo;
    }

    public int getSortType() {
        return sortType;
    }

    public String getSortTitle() {
        return sortTitle;
    }
}
