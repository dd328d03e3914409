/*
 * Plain mutable record of one tense's range; the constructor derives size, and the getters and
 * setters expose each field independently.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

/**
 * Keeps the start and stop positions of a tense and the size of the range between them.
 */
public class TensePositions {

    public int start, stop, size;
    public String tense;

    public TensePositions(String tense, int start, int stop) {
        this.tense = tense;
        this.start = start;
        this.stop = stop;
        // Both ends are inclusive: start 3 and stop 7 give size 5, and start equal to stop gives
        // 1.
        this.size = stop-start+1;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public int getStop() {
        return stop;
    }

    public String getTense() {
        return tense;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * setStart and setStop do not recompute size, so a caller that changes an end must also set
     * size to keep the three fields consistent.
     */
    public void setStart(int start) {
        this.start = start;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public void setTense(String tense) {
        this.tense = tense;
    }

    @Override
    public String toString() {
        return "TensePositions{" +
                "tense='" + tense + '\'' +
                ", start=" + start +
                ", stop=" + stop +
                ", size=" + size +
                '}';
    }
}
