/*
 * Carries an error message resource id together with the query and language code it relates to;
 * the constructor sets all three.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired to show an error message.
 */

public class ShowErrorEvent {
    public int msgResId;
    public String query;

    public ShowErrorEvent(String query, String languageCode, int msgResId) {
        this.query = query;
        this.languageCode = languageCode;
        this.msgResId = msgResId;
    }

    /**
     * Declared after the constructor yet still set by it, since field position does not affect
     * assignment.
     */
    public String languageCode;

    public String getLanguageCode() {
        return languageCode;
    }

    public int getMsgResId() {
        return msgResId;
    }

    public String getQuery() {
        return query;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setMsgResId(int msgResId) {
        this.msgResId = msgResId;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
