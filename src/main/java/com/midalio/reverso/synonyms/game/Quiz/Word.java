/*
 * Holds one quiz answer option: its text and whether it is the correct one. Equality and hash use
 * both text and flag, so the same text marked correct and marked incorrect are different values,
 * while toString shows only the text.
 */
package com.midalio.reverso.synonyms.game.Quiz;

import java.util.Objects;

public class Word {
    public String word;
    /**
     * False until setCorrect. Changing it changes equals and hashCode, so a Word should not be
     * changed while it is held in a hashed set or used as a map key.
     */
    public boolean correct = false;

    public Word(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Word word1 = (Word) o;
        return correct == word1.correct && Objects.equals(word, word1.word);
    }

    @Override
    public int hashCode() {
        return Objects.hash(word, correct);
    }

    @Override
    public String toString() {
        return "Word{" +
                "word='" + word + '\'' +
                '}';
    }
}
