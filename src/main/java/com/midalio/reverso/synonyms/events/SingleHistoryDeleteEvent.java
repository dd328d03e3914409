package com.midalio.reverso.synonyms.events;

/**
 * Fired when clicking on single delete in History.
 */

public class SingleHistoryDeleteEvent {

    /**
     * Final, so the position cannot change after the event is built.
     */
    public final int pos;

    public SingleHistoryDeleteEvent(int pos){
        this.pos=pos;
    }

    public int getPos() {
        return pos;
    }
}
