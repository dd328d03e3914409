/*
 * Holds one scored entry that Gson parses from JSON, pairing a Nikkud string and a transliteration
 * with a part-of-speech label. Gson fills the public fields directly by the capitalized keys in
 * the annotations, and the accessors only read or replace them.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTTransliterationHebrew {

    /**
     * Stays 0 when the JSON has no Score key, because Gson leaves an absent int field at its Java
     * default.
     */
    @SerializedName("Score")
    public int score;
    @SerializedName("Nikkud")
    public String nikkud;
    @SerializedName("Transliteration")
    public String transliteration;
    @SerializedName("POS")
    public String pos;

    public String getNikkud() {
        return nikkud;
    }

    public String getPos() {
        return pos;
    }

    public int getScore() {
        return score;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setNikkud(String nikkud) {
        this.nikkud = nikkud;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

}
