package com.midalio.reverso.synonyms.events;

/**
 * Fired when clicking on 'continue' from Login to go to Settings fragment.
 */

public class GoToSettingsFromLoginEvent {
    /**
     * Carries no data; only the type matters to receivers.
     */
    public GoToSettingsFromLoginEvent(){}
}
