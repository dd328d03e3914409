/*
 * Carries a single color id with a rephrase call; the int is stored as given, unchecked.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired for a rephrase call.
 */
public class RephraseCallEvent {

    public int colorId;

    public RephraseCallEvent(int colorId) {
        this.colorId = colorId;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }
}
