// Stand-in for io.realm.DynamicRealm (realm-android-library): the realm a RealmMigration is given. Data in this
// in-memory store is always of the current schema, so no migration runs and only the schema calls exist.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
