/*
 * Realm calls migrate with the stored and the new schema version; this body makes no changes to
 * the stored schema.
 */
package com.my.motorcycle.model;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

import javax.annotation.Nonnull;

public class SchemaMigration implements RealmMigration {

    @Override
    public void migrate(@Nonnull DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
