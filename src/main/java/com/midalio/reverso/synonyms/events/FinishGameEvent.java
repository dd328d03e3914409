package com.midalio.reverso.synonyms.events;

/**
 * Fired to finish the game.
 */
public class FinishGameEvent {
    /**
     * Carries no data; the type alone signals the end of the game.
     */
    public FinishGameEvent(){}
}
