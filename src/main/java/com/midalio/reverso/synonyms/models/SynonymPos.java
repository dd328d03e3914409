/*
 * Persisted part-of-speech record for a synonym search: an integer mask plus a list of description
 * strings, set through setters or copied from a BSTSynonymPos.
 */
package com.midalio.reverso.synonyms.models;

import com.midalio.reverso.models.synonym.BSTSynonymPos;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class SynonymPos extends RealmObject implements Serializable {
    public int mask;
    public RealmList<String> desc;


    public RealmList<String> getDesc() {
        return desc;
    }

    public int getMask() {
        return mask;
    }

    public void setDesc(RealmList<String> desc) {
        this.desc = desc;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public SynonymPos() {
        desc = null;
    }

    public SynonymPos(BSTSynonymPos bstSynonymPos) {
        desc = null;
        // A null argument throws NullPointerException here, before desc is touched.
        mask = bstSynonymPos.mask;
        // The cast throws ClassCastException unless the source desc is a RealmList or null; the
        // reference is assigned as is, so both objects share one list.
        desc = (RealmList<String>) bstSynonymPos.desc;
    }
}
