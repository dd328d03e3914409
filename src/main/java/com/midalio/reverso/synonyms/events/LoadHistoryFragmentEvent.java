package com.midalio.reverso.synonyms.events;

/**
 * Fired to reload history fragment.
 */

public class LoadHistoryFragmentEvent {
    /**
     * Carries no data; the type alone requests the reload.
     */
    public LoadHistoryFragmentEvent(){}
}
