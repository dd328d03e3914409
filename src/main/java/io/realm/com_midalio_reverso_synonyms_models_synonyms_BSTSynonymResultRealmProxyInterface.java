package io.realm;

import com.midalio.reverso.synonyms.models.synonyms.BSTSynonymCluster;
import com.midalio.reverso.synonyms.models.synonyms.BSTSynonymPos;

/**
 * Accessors that Realm's annotation processor generates for BSTSynonymResult; the model implements them on its
 * fields.
 */
public interface com_midalio_reverso_synonyms_models_synonyms_BSTSynonymResultRealmProxyInterface {
    public RealmList<BSTSynonymCluster> realmGet$antonyms();
    public void realmSet$antonyms(RealmList<BSTSynonymCluster> value);
    public RealmList<BSTSynonymCluster> realmGet$cluster();
    public void realmSet$cluster(RealmList<BSTSynonymCluster> value);
    public BSTSynonymPos realmGet$pos();
    public void realmSet$pos(BSTSynonymPos value);
}
