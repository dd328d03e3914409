/*
 * Persisted synonym result grouping a part-of-speech record with its clusters and examples, each
 * null until assigned through a setter.
 */
package com.midalio.reverso.synonyms.models;

import com.midalio.reverso.models.synonym.BSTSynonymResult;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class SynonymResult extends RealmObject implements Serializable {
    public SynonymPos pos;
    /**
     * Both lists start null rather than empty, so callers iterating them need a null check first.
     */
    public RealmList<SynonymCluster> cluster = null;
    public RealmList<SynonymExample> examples = null;

    public RealmList<SynonymCluster> getCluster() {
        return cluster;
    }

    public RealmList<SynonymExample> getExamples() {
        return examples;
    }

    public SynonymPos getPos() {
        return pos;
    }

    public void setCluster(RealmList<SynonymCluster> cluster) {
        this.cluster = cluster;
    }

    public void setExamples(RealmList<SynonymExample> examples) {
        this.examples = examples;
    }

    public void setPos(SynonymPos pos) {
        this.pos = pos;
    }

    public SynonymResult() {
    }

    public SynonymResult(BSTSynonymResult bstSynonymResult) {

    }
}
