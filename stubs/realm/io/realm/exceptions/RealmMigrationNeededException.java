// In-memory stand-in for Realm's RealmMigrationNeededException, written for this app.
package io.realm.exceptions;

/**
 * Unchecked, as in Realm. The in-memory store has no schema, so nothing throws it; the app only
 * catches it.
 */
public class RealmMigrationNeededException extends RuntimeException {
}
