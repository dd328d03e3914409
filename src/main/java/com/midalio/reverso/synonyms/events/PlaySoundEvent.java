package com.midalio.reverso.synonyms.events;

/**
 * Fired to play a sound resource.
 */

public class PlaySoundEvent {

    public int res;

    /**
     * res is expected to be a sound resource id; it is not checked.
     */
    public PlaySoundEvent(int res){
        this.res=res;
    }


    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
