// In-memory stand-in for Realm's RealmObject class, written for this app.
package io.realm;

/**
 * Superclass of the models. It holds no state, so Gson sees only the models' own fields.
 */
public abstract class RealmObject {
}
