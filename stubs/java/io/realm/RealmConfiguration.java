// Stand-in for io.realm.RealmConfiguration (realm-android-library): which realm to open, by file name, and the asset
// that fills it when it is first opened.
package io.realm;

public class RealmConfiguration {

    final String name;
    final String assetFile;

    RealmConfiguration(String name, String assetFile) {
        this.name = name;
        this.assetFile = assetFile;
    }

    public static class Builder {

        private String name = "default.realm";
        private String assetFile;

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        /**
         * The asset (a JSON object: model class simple name -> array of objects) that fills the realm when it is
         * first opened.
         */
        public Builder assetFile(String assetFile) {
            this.assetFile = assetFile;
            return this;
        }

        /**
         * Data in memory is always of the current schema, so the version and the migration are never needed.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        /**
         * Any thread may read and write here.
         */
        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allowQueriesOnUiThread) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, assetFile);
        }
    }
}
