/*
 * Requests a return home; the no-argument constructor leaves fromRephraseCall false, the default
 * for boolean fields.
 */
package com.midalio.reverso.synonyms.events;

public class GoToHomeFragmentEvent {
    public boolean fromRephraseCall;

    public boolean isFromRephraseCall() {
        return fromRephraseCall;
    }

    public GoToHomeFragmentEvent(){

    }

    public GoToHomeFragmentEvent(boolean b){
        fromRephraseCall = b;
    }


}
