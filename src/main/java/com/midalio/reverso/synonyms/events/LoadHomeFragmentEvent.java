package com.midalio.reverso.synonyms.events;

/**
 * Fired when the HomeFragment needs to be loaded again.
 */
public class LoadHomeFragmentEvent {
    /**
     * Carries no data; the type alone requests the reload.
     */
    public LoadHomeFragmentEvent(){}
}
