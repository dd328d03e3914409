package com.midalio.reverso.synonyms.events;

/**
 * Fired to play the correct word.
 */

public class PlayCorrectWordEvent {

    public String correctWord;

    /**
     * Stores the word to be played, exactly as given.
     */
    public PlayCorrectWordEvent(String correctWord) {
        this.correctWord = correctWord;
    }

    public String getCorrectWord() {
        return correctWord;
    }
}
