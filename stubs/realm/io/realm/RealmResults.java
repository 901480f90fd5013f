// In-memory stand-in for Realm's RealmResults class, written for this app.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A plain list of the stored objects a query matched. It is not live: later writes do not add or
 * remove elements.
 */
public class RealmResults<E> extends ArrayList<E> {

  private final Class<E> clazz;

  RealmResults(Class<E> clazz, Collection<E> objects) {
    super(objects);
    this.clazz = clazz;
  }

  /** Removes these objects from the store and empties this list. Only inside a transaction. */
  public boolean deleteAllFromRealm() {
    synchronized (Realm.LOCK) {
      boolean deleted = !isEmpty();
      Realm.remove(clazz, this);
      clear();
      return deleted;
    }
  }

  /** Long for an integer field, Double for a double field; zero when the list is empty. */
  public Number sum(String fieldName) {
    Field field = Realm.field(clazz, fieldName);
    Class<?> kind = Realm.kind(field.getType());
    if (kind == Long.class) {
      long sum = 0;
      for (E object : this) {
        Number number = (Number) Realm.read(field, object);
        sum += number == null ? 0 : number.longValue();
      }
      return sum;
    }
    if (kind == Double.class) {
      double sum = 0;
      for (E object : this) {
        Number number = (Number) Realm.read(field, object);
        sum += number == null ? 0 : number.doubleValue();
      }
      return sum;
    }
    throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
  }
}
