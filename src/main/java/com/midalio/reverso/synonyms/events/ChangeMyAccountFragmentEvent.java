package com.midalio.reverso.synonyms.events;

/**
 * Fired when clicking on 'back' from EditProfile.
 */

public class ChangeMyAccountFragmentEvent {

    public boolean goBack;

    /**
     * The no-argument constructor leaves goBack false.
     */
    public ChangeMyAccountFragmentEvent(){}

    public ChangeMyAccountFragmentEvent(boolean goBack){
        this.goBack = goBack;
    }
}
