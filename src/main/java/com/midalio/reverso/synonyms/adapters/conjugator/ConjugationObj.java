/*
 * Conjugation entry that extends BSTConjugatorBase with a section flag, pronoun, pre-verb, verb,
 * tense key and a list of further BSTConjugatorBase entries. Because the list holds the base type,
 * an entry can contain other ConjugationObj instances and so form a tree. toString prints every
 * field for logging.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import com.midalio.reverso.models.conjugator.BSTConjugatorBase;

import java.util.Arrays;
import java.util.List;

public class ConjugationObj extends BSTConjugatorBase {

    public boolean section;
    public String pronoun;
    public String preVerb;
    public String verb;
    public String tenseKey;
    /**
     * May be null; toString handles that case.
     */
    public List<BSTConjugatorBase> conjInnerList;

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public String getPronoun() {
        return pronoun;
    }

    public void setPronoun(String pronoun) {
        this.pronoun = pronoun;
    }

    public String getPreVerb() {
        return preVerb;
    }

    public void setPreVerb(String preVerb) {
        this.preVerb = preVerb;
    }

    public String getVerb() {
        return verb;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

    public String getTenseKey() {
        return tenseKey;
    }

    public void setTenseKey(String tenseKey) {
        this.tenseKey = tenseKey;
    }

    public List<BSTConjugatorBase> getConjInnerList() {
        return conjInnerList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object.
     */
    public void setConjInnerList(List<BSTConjugatorBase> conjInnerList) {
        this.conjInnerList = conjInnerList;
    }

    @Override
    public String toString() {
        // The label "isSection" differs from the field name section.
        return "ConjugationObj{" +
                "isSection=" + section +
                ", pronoun='" + pronoun + '\'' +
                ", preVerb='" + preVerb + '\'' +
                ", verb='" + verb + '\'' +
                ", tenseKey='" + tenseKey + '\'' +
                ", conjInnerList=" + (conjInnerList == null ? "empty" : Arrays.toString(conjInnerList.toArray())) +
                '}';
    }
}
