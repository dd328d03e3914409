/*
 * Carries one game step's outcome: the word, the game score and whether the word was found; there
 * are no setters.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired to go to the next word in the game.
 */

public class GoToNextWordInGameEvent {

    public String word;
    public int gameScore;
    public boolean wordWasFound;


    /**
     * Argument order is score first, then word, unlike the field order.
     */
    public GoToNextWordInGameEvent(int gameScore

    ,String word, boolean wordWasFound){
        this.word=word;
        this.gameScore=gameScore;
        this.wordWasFound=wordWasFound;
    }


    public int getGameScore() {
        return gameScore;
    }

    public String getWord() {
        return word;
    }

    public boolean isWordWasFound() {
        return wordWasFound;
    }
}
