/*
 * Records a word pick in the game: the top word, the chosen word, whether it was correct and the
 * points earned. The constructors set only the words, so correct starts false and numberOfPoints
 * zero until the setters fill them in.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired when a word is chosen.
 */

public class OnWordChoosenEvent {

    public boolean correct;
    public String topWord;
    public String choosenWord;
    public int numberOfPoints;

    /**
     * With this constructor choosenWord stays null until setChoosenWord is called.
     */
    public OnWordChoosenEvent(String topWord){
        this.topWord=topWord;
    }

    public OnWordChoosenEvent(String topWord, String choosenWord){
        this.topWord=topWord;
        this.choosenWord=choosenWord;
    }

    public String getChoosenWord() {
        return choosenWord;
    }

    public int getNumberOfPoints() {
        return numberOfPoints;
    }

    public String getTopWord() {
        return topWord;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setChoosenWord(String choosenWord) {
        this.choosenWord = choosenWord;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setNumberOfPoints(int numberOfPoints) {
        this.numberOfPoints = numberOfPoints;
    }

    public void setTopWord(String topWord) {
        this.topWord = topWord;
    }
}
