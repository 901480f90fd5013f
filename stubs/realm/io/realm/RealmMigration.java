// In-memory stand-in for Realm's RealmMigration interface, written for this app.
package io.realm;

/**
 * Never called: the in-memory store has no schema versions.
 */
public interface RealmMigration {

  void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
