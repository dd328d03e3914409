package com.midalio.reverso.synonyms.realm;

import com.midalio.reverso.synonyms.models.SynonymCluster;
import com.midalio.reverso.synonyms.models.SynonymExample;
import com.midalio.reverso.synonyms.models.SynonymPos;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.SynonymResult;

import io.realm.annotations.RealmModule;

/**
 * Realm module.
 * <p>
 * Contains list of all Realm model classes that are part of this module.
 */
@RealmModule(classes = {
        SynonymResponse.class,
        SynonymCluster.class,
        SynonymExample.class,
        SynonymPos.class,
        SynonymResult.class,
})
public class RealmObjectsModule {
}
