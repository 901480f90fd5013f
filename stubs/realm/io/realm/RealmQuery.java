// In-memory stand-in for Realm's RealmQuery class, written for this app.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Filters the stored objects of one class by field. Field names and argument types are checked
 * when a condition is added, as in Realm: an unknown field or a value of the wrong kind throws
 * IllegalArgumentException. Integer fields of any width compare as long.
 */
public class RealmQuery<E> {

  private final Class<E> clazz;
  private final List<Predicate<Object>> conditions = new ArrayList<>();

  RealmQuery(Class<E> clazz) {
    this.clazz = clazz;
  }

  public RealmQuery<E> equalTo(String fieldName, String value) {
    Field field = field(fieldName, String.class);
    conditions.add(object -> Objects.equals(Realm.read(field, object), value));
    return this;
  }

  public RealmQuery<E> equalTo(String fieldName, Boolean value) {
    Field field = field(fieldName, Boolean.class);
    conditions.add(object -> Objects.equals(Realm.read(field, object), value));
    return this;
  }

  public RealmQuery<E> equalTo(String fieldName, Long value) {
    Field field = field(fieldName, Long.class);
    conditions.add(object -> {
      Number number = (Number) Realm.read(field, object);
      return number == null ? value == null : value != null && number.longValue() == value;
    });
    return this;
  }

  public RealmQuery<E> notEqualTo(String fieldName, String value) {
    Field field = field(fieldName, String.class);
    conditions.add(object -> !Objects.equals(Realm.read(field, object), value));
    return this;
  }

  public RealmQuery<E> greaterThan(String fieldName, int value) {
    Field field = field(fieldName, Long.class);
    conditions.add(object -> {
      Number number = (Number) Realm.read(field, object);
      return number != null && number.longValue() > value;
    });
    return this;
  }

  public RealmQuery<E> lessThan(String fieldName, int value) {
    Field field = field(fieldName, Long.class);
    conditions.add(object -> {
      Number number = (Number) Realm.read(field, object);
      return number != null && number.longValue() < value;
    });
    return this;
  }

  /** The matching stored objects, in insertion order. */
  public RealmResults<E> findAll() {
    List<E> matches = new ArrayList<>();
    synchronized (Realm.LOCK) {
      for (Object object : Realm.table(clazz).values()) {
        if (matches(object)) {
          matches.add(clazz.cast(object));
        }
      }
    }
    return new RealmResults<>(clazz, matches);
  }

  /** The first matching stored object, or null. */
  public E findFirst() {
    synchronized (Realm.LOCK) {
      for (Object object : Realm.table(clazz).values()) {
        if (matches(object)) {
          return clazz.cast(object);
        }
      }
    }
    return null;
  }

  /** Long for an integer field, Double for a double field; null when nothing has a value. */
  public Number min(String fieldName) {
    return extreme(fieldName, false);
  }

  /** Long for an integer field, Double for a double field; null when nothing has a value. */
  public Number max(String fieldName) {
    return extreme(fieldName, true);
  }

  private Number extreme(String fieldName, boolean max) {
    Field field = Realm.field(clazz, fieldName);
    Class<?> kind = Realm.kind(field.getType());
    if (kind != Long.class && kind != Double.class) {
      throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
    }
    Number best = null;
    for (E object : findAll()) {
      Number number = (Number) Realm.read(field, object);
      if (number == null) {
        continue;
      }
      if (best == null) {
        best = number;
        continue;
      }
      int order = kind == Long.class
          ? Long.compare(number.longValue(), best.longValue())
          : Double.compare(number.doubleValue(), best.doubleValue());
      if (max ? order > 0 : order < 0) {
        best = number;
      }
    }
    if (best == null) {
      return null;
    }
    if (kind == Long.class) {
      return best.longValue();
    }
    return best.doubleValue();
  }

  private Field field(String fieldName, Class<?> kind) {
    Field field = Realm.field(clazz, fieldName);
    if (Realm.kind(field.getType()) != kind) {
      throw new IllegalArgumentException("Field '" + fieldName + "' is "
          + field.getType().getSimpleName() + ", not compared with " + kind.getSimpleName() + ".");
    }
    return field;
  }

  private boolean matches(Object object) {
    for (Predicate<Object> condition : conditions) {
      if (!condition.test(object)) {
        return false;
      }
    }
    return true;
  }
}
