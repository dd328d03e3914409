/*
 * Describes a show-more or show-less request on one synonym group: the group key, a synonym count,
 * which action, the clicked list position, whether groupable items show, and a map of per-key
 * boolean selections. All six values come from the single constructor and are read through
 * getters, since there are no setters; the map is kept by reference, so later changes to it show
 * through getAzSelections.
 */
package com.midalio.reverso.synonyms.events;

import java.util.Map;

/**
 * Fired when clicking on "Show more"/"Show less".
 */
public class MoreSynonymsEvent {

    public String key;
    public int synonymsNo;
    public int eventType;
    public int clickedPosition;
    public boolean showGroupable;
    public Map<String, Boolean> azSelections;

    /**
     * eventType should hold one of these two codes; the constructor does not check it.
     */
    public static final int EVENT_MORE = 0;
    public static final int EVENT_LESS = 1;

    public MoreSynonymsEvent(String key, int synonymsNo, int eventType, int clickedPosition, boolean showGroupable, Map<String, Boolean> azSelections) {
        this.key = key;
        this.synonymsNo = synonymsNo;
        this.eventType = eventType;
        this.clickedPosition = clickedPosition;
        this.showGroupable = showGroupable;
        this.azSelections = azSelections;
    }

    public Map<String, Boolean> getAzSelections() {
        return azSelections;
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public int getEventType() {
        return eventType;
    }

    public String getKey() {
        return key;
    }

    public int getSynonymsNo() {
        return synonymsNo;
    }

    public boolean isShowGroupable() {
        return showGroupable;
    }
}
