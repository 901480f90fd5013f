package com.my.motorcycle;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.my.motorcycle.api.ApiService;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.EarningsUserType;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.ExpensesUserType;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.model.realm.PlacesSharedItem;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.stubs.server.FakeServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: each starts with an empty local store and no event subscribers, and can
 * reach the server replacement that the build points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

  private static FakeServer server;
  private static int users;

  /** The server replacement on the port that BuildConfig.SERVER_URL_BASE names. */
  protected static synchronized FakeServer server() throws Exception {
    if (server == null) {
      server = FakeServer.start(Integer.getInteger("server.port"));
    }
    return server;
  }

  /** Runs the step while the server is unreachable; an empty server replacement answers after it. */
  protected static void whileServerDown(Runnable step) throws Exception {
    int port = server().getPort();
    server.stop();
    step.run();
    server = FakeServer.start(port);
  }

  /** Logs a new user in, as the app keeps a login, against the server replacement; returns the token. */
  protected static String logIn() throws Exception {
    String email = "rider" + (++users) + "@example.com";
    String token = server().addUser(email, "secret1");
    PrefsHelper prefs = PrefsHelper.getInstance();
    prefs.setUserLogged(true);
    prefs.setToken(token);
    prefs.setUserEmail(email);
    ApiService.startTokenAuthApiService();
    return token;
  }

  /** Calls the server replacement directly, with a url-encoded form or none; returns the body. */
  protected static String http(String method, String path, String token, String form) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(server().getBaseUrl() + path).openConnection();
    connection.setRequestMethod(method);
    connection.setRequestProperty("Authorization", "Bearer " + token);
    if (form != null) {
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(form.getBytes(UTF_8));
      }
    }
    return new String(connection.getInputStream().readAllBytes(), UTF_8);
  }

  /** Runs pending store transactions and main-looper work until the condition holds. */
  protected static void await(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      Realm.awaitPendingTransactions();
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      assertTrue("condition not met in time", System.currentTimeMillis() < end);
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  /** Lets every pending store transaction and callback run. */
  protected static void settle() {
    for (int i = 0; i < 5; i++) {
      await(() -> true);
    }
  }

  /** Stores the objects as the app would, and waits for the commit. */
  protected static void store(io.realm.RealmObject... objects) {
    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
      for (io.realm.RealmObject object : objects) {
        realm.copyToRealmOrUpdate(object);
      }
    });
    Realm.awaitPendingTransactions();
  }

  @Before
  public void clearStore() {
    PrefsHelper.getInstance().clear();
    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
      for (Class<? extends io.realm.RealmObject> type : new Class[]{FuelingItem.class,
          ExpensesItem.class, ExpensesUserType.class, EarningsItem.class, EarningsUserType.class,
          Vehicle.class, PlacesItem.class, PlacesSharedItem.class, Document.class, Ticket.class}) {
        realm.delete(type);
      }
    });
    Realm.awaitPendingTransactions();
  }

  /** Screens left open by a test must not receive the next test's events. */
  @After
  public void unregisterSubscribers() throws Exception {
    settle();
    EventBus bus = EventBus.getDefault();
    Field field = EventBus.class.getDeclaredField("typesBySubscriber");
    field.setAccessible(true);
    for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
      bus.unregister(subscriber);
    }
    bus.removeAllStickyEvents();
  }
}
