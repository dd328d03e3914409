/*
 * Empty marker signalling a click on the user container; no data.
 */
package com.midalio.reverso.synonyms.events;

public class OnUserContainerClickEvent {
    public OnUserContainerClickEvent() {
    }
}
