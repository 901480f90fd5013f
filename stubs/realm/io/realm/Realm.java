// In-memory stand-in for Realm's Realm class, written for this app.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One process-wide store: model class to a LinkedHashMap from @PrimaryKey value to the stored
 * object, in insertion order. A null primary key is a key of its own, as in Realm, so all objects
 * with a null id share one row. Objects are read and copied by reflection over their non-static,
 * non-transient fields. The models hold only Strings, boxed numbers and primitives, so copying
 * each field value gives an independent copy.
 *
 * <p>Every Realm instance sees the same store. close() ends only that instance: as in Realm, it
 * can then neither query, copy nor start a transaction, while the callbacks of a transaction it
 * started are still delivered. Transactions run one at a time, in submission order, on a single
 * background thread, holding the store lock for the whole transaction, so reads on other threads
 * see only committed data. A transaction that throws is
 * rolled back to a snapshot taken before it ran. onSuccess and onError are posted to the main
 * looper.
 */
public class Realm {

  static final Object LOCK = new Object();

  private static final Map<Class<?>, LinkedHashMap<Object, Object>> STORE = new HashMap<>();

  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
    Thread thread = new Thread(runnable, "realm-transactions");
    thread.setDaemon(true);
    return thread;
  });

  private static volatile boolean initialized;

  // The thread running a transaction, or null. Guarded by LOCK.
  private static Thread writer;

  private boolean closed;

  private Realm() {
  }

  public interface Transaction {

    void execute(Realm realm);

    interface OnSuccess {

      void onSuccess();
    }

    interface OnError {

      void onError(Throwable error);
    }
  }

  public static void init(Context context) {
    initialized = true;
  }

  public static Realm getInstance(RealmConfiguration configuration) {
    return getDefaultInstance();
  }

  public static void setDefaultConfiguration(RealmConfiguration configuration) {
  }

  public static Realm getDefaultInstance() {
    if (!initialized) {
      throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
    }
    return new Realm();
  }

  /**
   * Test support for this stand-in, not part of Realm: blocks until every transaction submitted
   * so far has finished. Their callbacks are then waiting on the main looper. Must not be called
   * from inside a transaction.
   */
  public static void awaitPendingTransactions() {
    try {
      EXECUTOR.submit(() -> { }).get();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new IllegalStateException(e);
    } catch (ExecutionException e) {
      throw new IllegalStateException(e);
    }
  }

  public void close() {
    closed = true;
  }

  private void checkIfValid() {
    if (closed) {
      throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }
  }

  public void executeTransactionAsync(Transaction transaction) {
    executeTransactionAsync(transaction, null, null);
  }

  public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
    executeTransactionAsync(transaction, onSuccess, null);
  }

  public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
      Transaction.OnError onError) {
    checkIfValid();
    EXECUTOR.execute(() -> {
      Throwable error = null;
      synchronized (LOCK) {
        Map<Class<?>, LinkedHashMap<Object, Object>> snapshot = snapshot();
        writer = Thread.currentThread();
        try {
          transaction.execute(new Realm());
        } catch (Throwable e) {
          STORE.clear();
          STORE.putAll(snapshot);
          error = e;
        } finally {
          writer = null;
        }
      }
      if (error == null) {
        if (onSuccess != null) {
          new Handler(Looper.getMainLooper()).post(onSuccess::onSuccess);
        }
      } else if (onError != null) {
        Throwable failure = error;
        new Handler(Looper.getMainLooper()).post(() -> onError.onError(failure));
      } else {
        // Realm drops such an error too; printing it keeps it visible in test output.
        error.printStackTrace();
      }
    });
  }

  public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
    checkIfValid();
    return new RealmQuery<>(clazz);
  }

  /**
   * Inserts a copy of the object, or copies all its fields onto the stored object with the same
   * primary key. Returns the stored object. An already stored object whose primary key was changed
   * is rejected, as Realm rejects changing a primary key.
   */
  public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
    if (object == null) {
      throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
    }
    synchronized (LOCK) {
      checkInTransaction();
      Field key = primaryKey(object.getClass());
      Object id = read(key, object);
      LinkedHashMap<Object, Object> rows = table(object.getClass());
      for (Map.Entry<Object, Object> row : rows.entrySet()) {
        if (row.getValue() == object && !Objects.equals(row.getKey(), id)) {
          throw new IllegalArgumentException("Primary key field '" + key.getName()
              + "' cannot be changed after object was created.");
        }
      }
      Object stored = rows.get(id);
      if (stored == null) {
        stored = copy(object);
        rows.put(id, stored);
      } else if (stored != object) {
        copyFields(object, stored);
      }
      @SuppressWarnings("unchecked")
      E result = (E) stored;
      return result;
    }
  }

  /**
   * Upserts each object in order, so a repeated id ends as one row holding the last one. The list
   * has one stored object per argument; null gives an empty list.
   */
  public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
    List<E> stored = new ArrayList<>();
    if (objects != null) {
      for (E object : objects) {
        stored.add(copyToRealmOrUpdate(object));
      }
    }
    return stored;
  }

  public <E extends RealmObject> E copyFromRealm(E object) {
    checkIfValid();
    if (object == null) {
      throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
    }
    synchronized (LOCK) {
      return copy(object);
    }
  }

  public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
    List<E> copies = new ArrayList<>();
    for (E object : objects) {
      copies.add(copyFromRealm(object));
    }
    return copies;
  }

  public void delete(Class<? extends RealmObject> clazz) {
    synchronized (LOCK) {
      checkInTransaction();
      table(clazz).clear();
    }
  }

  // Store helpers for RealmQuery and RealmResults. Callers hold LOCK.

  static LinkedHashMap<Object, Object> table(Class<?> clazz) {
    return STORE.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
  }

  static void remove(Class<?> clazz, Collection<?> objects) {
    checkInTransaction();
    Iterator<Object> rows = table(clazz).values().iterator();
    while (rows.hasNext()) {
      Object row = rows.next();
      for (Object object : objects) {
        if (row == object) {
          rows.remove();
          break;
        }
      }
    }
  }

  private static void checkInTransaction() {
    if (writer != Thread.currentThread()) {
      throw new IllegalStateException(
          "Cannot modify managed objects outside of a write transaction.");
    }
  }

  private static Map<Class<?>, LinkedHashMap<Object, Object>> snapshot() {
    Map<Class<?>, LinkedHashMap<Object, Object>> snapshot = new HashMap<>();
    for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> table : STORE.entrySet()) {
      LinkedHashMap<Object, Object> rows = new LinkedHashMap<>();
      for (Map.Entry<Object, Object> row : table.getValue().entrySet()) {
        rows.put(row.getKey(), copy(row.getValue()));
      }
      snapshot.put(table.getKey(), rows);
    }
    return snapshot;
  }

  // Reflection helpers.

  /** The named field, made accessible; IllegalArgumentException if the class has none. */
  static Field field(Class<?> clazz, String fieldName) {
    for (Field field : fields(clazz)) {
      if (field.getName().equals(fieldName)) {
        return field;
      }
    }
    throw new IllegalArgumentException(
        "Invalid field name: '" + fieldName + "' in class " + clazz.getSimpleName());
  }

  static Object read(Field field, Object object) {
    try {
      return field.get(object);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Groups field types the way queries accept them: String, Boolean, Long or Double. */
  static Class<?> kind(Class<?> type) {
    if (type == boolean.class || type == Boolean.class) {
      return Boolean.class;
    }
    if (type == int.class || type == Integer.class || type == long.class || type == Long.class
        || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
      return Long.class;
    }
    if (type == double.class || type == Double.class || type == float.class
        || type == Float.class) {
      return Double.class;
    }
    return type;
  }

  private static List<Field> fields(Class<?> clazz) {
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        int modifiers = field.getModifiers();
        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    return fields;
  }

  private static Field primaryKey(Class<?> clazz) {
    for (Field field : fields(clazz)) {
      if (field.isAnnotationPresent(PrimaryKey.class)) {
        return field;
      }
    }
    throw new IllegalArgumentException(
        "A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getSimpleName());
  }

  private static void copyFields(Object from, Object to) {
    try {
      for (Field field : fields(from.getClass())) {
        field.set(to, field.get(from));
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> T copy(T object) {
    try {
      Constructor<?> constructor = object.getClass().getDeclaredConstructor();
      constructor.setAccessible(true);
      T copy = (T) constructor.newInstance();
      copyFields(object, copy);
      return copy;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
