package com.midalio.reverso.synonyms.events;

/**
 * Fired to play the game again.
 */

public class PlayGameAgainEvent {
    public PlayGameAgainEvent(){
    }
}
