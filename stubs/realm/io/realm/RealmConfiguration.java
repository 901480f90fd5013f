// In-memory stand-in for Realm's RealmConfiguration class, written for this app.
package io.realm;

/**
 * Carries no settings: there is one process-wide in-memory store whatever the name, schema
 * version or migration.
 */
public class RealmConfiguration {

  private RealmConfiguration() {
  }

  public static class Builder {

    public Builder name(String filename) {
      return this;
    }

    public Builder schemaVersion(long schemaVersion) {
      return this;
    }

    public Builder migration(RealmMigration migration) {
      return this;
    }

    public RealmConfiguration build() {
      return new RealmConfiguration();
    }
  }
}
