// Replacement for Realm's RealmMigration (io.realm), written for this project: upgrades the rows
// of a stored file whose schema version is older than the configuration's.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
