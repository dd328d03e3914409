package io.realm;

/**
 * Accessors that Realm's annotation processor generates for BSTSynonymPos; the model implements them on its fields.
 */
public interface com_midalio_reverso_synonyms_models_synonyms_BSTSynonymPosRealmProxyInterface {
    public RealmList<String> realmGet$desc();
    public void realmSet$desc(RealmList<String> value);
    public int realmGet$mask();
    public void realmSet$mask(int value);
}
