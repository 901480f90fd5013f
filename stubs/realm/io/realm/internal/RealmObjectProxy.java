// In-memory stand-in for Realm's RealmObjectProxy interface, written for this app.
package io.realm.internal;

/**
 * Implemented by Realm's generated proxies. Nothing implements it here, so the models'
 * "this instanceof RealmObjectProxy" checks are always false.
 */
public interface RealmObjectProxy {

  void realm$injectObjectContext();
}
