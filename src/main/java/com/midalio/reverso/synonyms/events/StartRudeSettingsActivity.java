package com.midalio.reverso.synonyms.events;

/**
 * Fired to go to the rude settings.
 */

public class StartRudeSettingsActivity {
    /**
     * Carries no data; only the type matters to receivers.
     */
    public StartRudeSettingsActivity(){}
}
