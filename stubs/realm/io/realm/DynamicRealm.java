// In-memory stand-in for Realm's DynamicRealm class, written for this app.
package io.realm;

/**
 * Only a parameter type of RealmMigration.migrate. The in-memory store never migrates, so no
 * instance is ever made.
 */
public final class DynamicRealm {

  private DynamicRealm() {
  }
}
