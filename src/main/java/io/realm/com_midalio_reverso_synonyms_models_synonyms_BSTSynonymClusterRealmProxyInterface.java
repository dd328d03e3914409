/*
 * Pairs a realmGet$ getter with a realmSet$ setter for each persisted BSTSynonymCluster field,
 * eleven in all: String texts, boolean flags, int counts and one BSTSynonymPos.
 */
package io.realm;

import com.midalio.reverso.synonyms.models.synonyms.BSTSynonymPos;

/**
 * Accessors that Realm's annotation processor generates for BSTSynonymCluster; the model implements them on its
 * fields.
 */
public interface com_midalio_reverso_synonyms_models_synonyms_BSTSynonymClusterRealmProxyInterface {
    public String realmGet$cluster();
    public void realmSet$cluster(String value);
    public boolean realmGet$colloquial();
    public void realmSet$colloquial(boolean value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$inflected();
    public void realmSet$inflected(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public boolean realmGet$mostRelevant();
    public void realmSet$mostRelevant(boolean value);
    public int realmGet$nrows();
    public void realmSet$nrows(int value);
    /**
     * Of the eleven fields, only pos holds another model rather than a String, boolean or int, so
     * it is a Realm link to a BSTSynonymPos object.
     */
    public BSTSynonymPos realmGet$pos();
    public void realmSet$pos(BSTSynonymPos value);
    public boolean realmGet$rude();
    public void realmSet$rude(boolean value);
    public String realmGet$synonym();
    public void realmSet$synonym(String value);
    public int realmGet$weight();
    public void realmSet$weight(int value);
}
