/*
 * Upgrades the stored Realm schema in place when the database opens at an older version, working
 * on the dynamic schema by type and field names rather than on model classes. SynonymResponse
 * gains new fields, and new types for previous searches, users, and part-of-speech, cluster and
 * result records are created, with the result type linked back as an antonyms list. Each step sits
 * in its own try block or behind a hasField check, so a step that fails because its type or field
 * already exists is skipped and the rest still run. A final outer catch absorbs anything else, so
 * running the migration again on an upgraded schema does not stop the database from opening.
 */
package com.midalio.reverso.synonyms.realm;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Realm calls migrate when the stored schema version is below the configured one, passing both
 * version numbers.
 */
public class SynRealmMigration implements RealmMigration {

    /**
     * Any two instances compare equal, and hashCode returns one constant, so Realm configurations
     * built with separate instances of this migration still count as the same configuration.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof SynRealmMigration;
    }

    /**
     * Only oldVersion is checked, and every step runs whenever it is 1 or higher; newVersion is
     * not read.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Add fields to saved SynonymResponse object

        if (oldVersion >= 1) // handle model changes in which fields must be added
        {
            // This outer try catches whatever the inner blocks do not, including failures from the
            // hasField and removeField calls further down.
            try {
                RealmObjectSchema synonymResponseSchema = schema.get("SynonymResponse");
                // If any one of the six fields already exists, addField throws and the later
                // fields in this chain are not added on this pass.
                try {
                    synonymResponseSchema
                            .addField("input", String.class)
                            .addField("groupable", boolean.class)
                            .addField("resultsCount", int.class)
                            .addField("mergeClusters", boolean.class)
                            .addField("createdAt", long.class)
                            .addField("wasAddedToGame", boolean.class);
                } catch (Exception e) {
                    // nothing to do, fields are already added
                }

                // Creating a type whose name already exists throws, which this catch absorbs.
                try {
                    RealmObjectSchema synonymPreviousSearchSchema = schema.create("SynPreviousSearch");
                    synonymPreviousSearchSchema
                            .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                            .addField("query", String.class)
                            .addField("languageCode", String.class);
                } catch (Exception e) {
                    // nothing to do, object "SynPreviousSearch" already exists
                }

                // The field names are the exact stored column names and must match the SynUser
                // model, spelling included.
                try {
                    RealmObjectSchema userSchema = schema.create("SynUser");
                    userSchema
                            .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                            .addField("mRefreshToken", String.class)
                            .addField("mRefreshTokenExpirationDate", String.class)
                            .addField("mAccessToken", String.class)
                            .addField("mAccessTokenExpirationDate", String.class)
                            .addField("email", String.class)
                            .addField("diplayName", String.class)
                            .addField("familyName", String.class)
                            .addField("givenName", String.class)
                            .addField("photoUrl", String.class)
                            .addField("loginType", String.class);

                } catch (Exception e) {
                    // nothing to do, object "SynUser" already exists
                }

                // The three types are created in dependency order: the position type is created
                // first because the cluster and result types link to it, and the cluster type
                // before the result type for the same reason. If any create call throws, the types
                // after it and the antonyms link are skipped on this pass.
                try {
                    RealmObjectSchema bstSynonymPosSchema = schema.create("BSTSynonymPos");

                    bstSynonymPosSchema
                        .addField("mask", int.class)
                        .addRealmListField("desc", String.class);

                    RealmObjectSchema bstSynonymClusterSchema = schema.create("BSTSynonymCluster");

                    bstSynonymClusterSchema
                        .addField("id", int.class)
                        .addField("language", String.class)
                        .addField("synonym", String.class)
                        .addField("cluster", String.class)
                        .addField("nrows", int.class)
                        .addField("weight", int.class)
                        .addField("inflected", String.class)
                        .addRealmObjectField("pos", bstSynonymPosSchema)
                        .addField("rude", boolean.class)
                        .addField("colloquial", boolean.class)
                        .addField("mostRelevant", boolean.class);

                    RealmObjectSchema bstSynonymResultSchema = schema.create("BSTSynonymResult");

                    bstSynonymResultSchema
                        .addRealmObjectField("pos", bstSynonymPosSchema)
                        .addRealmListField("cluster", bstSynonymClusterSchema)
                        .addRealmListField("antonyms", bstSynonymClusterSchema);

                    // This link is reached only when all three types above were just created,
                    // because it sits in the same try block.
                    if (!synonymResponseSchema.hasField("antonyms")) {
                        synonymResponseSchema
                            .addRealmListField("antonyms", bstSynonymResultSchema);
                    }
                } catch (Exception e) {
                    // nothing to do, objects "BSTSynonymPos" || "BSTSynonymCluster" || "BSTSynonymResult" already exists
                }


                // These hasField guards let the three single-field additions run on every pass
                // without throwing on a schema that already has them.
                if (!synonymResponseSchema.hasField("isRephraseSentence")) {

                    synonymResponseSchema.addField("isRephraseSentence", boolean.class);
                }

                if (!synonymResponseSchema.hasField("rephraseResult")) {

                    synonymResponseSchema.addField("rephraseResult", String.class);

                }

                if (!synonymResponseSchema.hasField("isPremiumBanner")) {

                    synonymResponseSchema.addField("isPremiumBanner", boolean.class);

                }

                // This removal runs last, so a failure here does not undo the field additions made
                // above.
                synonymResponseSchema.removeField("bannerMessage");


            } catch (Exception ex) {
                // this exception occurs when we try to apply migration more than one time

            }
        }
    }

    @Override
    public int hashCode() {
        return 41;
    }
}
