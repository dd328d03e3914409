/*
 * Empty marker signalling a request for voice settings; no data.
 */
package com.midalio.reverso.synonyms.events;

public class StartVoiceSettingsEvent {
    public StartVoiceSettingsEvent() {
    }
}
