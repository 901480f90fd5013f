/*
 * Runs the sign-in flows end to end: screens are built with Robolectric, requests go to the server
 * replacement from AppTest, and results are read from preferences, the Realm store, toasts,
 * dialogs and the next started activity. Each test starts with an empty store and cleared
 * preferences. Server data is seeded or checked with direct http calls under the user's token.
 * submit fills and clicks the auth form, skip taps the clickable word, and next waits for and
 * consumes the next started screen.
 */
package com.my.motorcycle.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.auth.AuthActivity;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.activity.splash.SplashActivity;
import com.my.motorcycle.activity.vehicle.AddVehicleActivity;
import com.my.motorcycle.api.ApiService;
import com.my.motorcycle.main.HomeTest;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.EarningsUserType;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.ExpensesUserType;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;

import java.time.Duration;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start and account jobs: splash, log in, register, skip, offline upload, forced logout. */
public class AuthTest extends AppTest {

  /**
   * AppTest clears these preferences before each test, so flags set in one test do not reach the
   * next.
   */
  private static final PrefsHelper PREFS = PrefsHelper.getInstance();

  @Test
  public void loggedInUserWithoutVehicleIsSentToAddOne() {
    // Logged in, but with no vehicle flag or stored vehicle, the splash must route to adding a
    // vehicle.
    PREFS.setUserLogged(true);
    SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.MIN_SPLASH_TIME_MILLIS));
    assertEquals(AddVehicleActivity.class.getName(), next(splash));
  }

  @Test
  public void loginDownloadsTheUsersDataAndOpensHome() throws Exception {
    String email = email("rider");
    String token = server().addUser(email, "secret1");
    // Data is created on the server directly, not through the app, so only a download during login
    // can bring it into the store.
    String vehicleId = new JSONObject(http("POST", "vehicles", token,
        "name=Daily&brand=Honda&model=CB500&is_active=true&email=" + email)).getString("id");
    // The fueling is tied to the server's vehicle id, which the store lookup below uses.
    http("POST", "fueling-items", token, "vehicle_id=" + vehicleId
        + "&date=01-02-2024&time=10:00&mileage=1200&total_cost=50&email=" + email);

    AuthActivity auth = submit(email, "secret1", R.id.button_login);
    // Login answers arrive asynchronously; await drives store transactions and the main looper
    // until the logged flag is set.
    await(PREFS::isUserLogged);
    assertEquals(MainActivity.class.getName(), next(auth));
    assertEquals(email, PREFS.getUserEmail());
    // The downloaded vehicle keeps the server's id, and its fueling is found under that id with
    // its mileage intact.
    assertEquals(vehicleId, Realm.getDefaultInstance().where(Vehicle.class).findFirst().getId());
    assertEquals(1200, Realm.getDefaultInstance().where(FuelingItem.class)
        .equalTo("vehicleId", vehicleId).findFirst().getMileage());
  }

  @Test
  public void loginRejectsEmptyFieldsAndWrongPassword() throws Exception {
    // An empty email fails before any request: the required-field text appears in the email
    // layout's error view.
    AuthActivity auth = submit("", "secret1", R.id.button_login);
    TextView required = auth.findViewById(R.id.layout_email).findViewById(R.id.textinput_error);
    assertEquals(auth.getString(R.string.error_field_required), required.getText().toString());

    // A registered email with a wrong password is refused by the server and reported as a toast,
    // not a field error.
    String email = email("forgetful");
    server().addUser(email, "secret1");
    submit(email, "wrong", R.id.button_login);
    await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(auth.getString(R.string.api_error_invalid_id_or_password_msg),
        ShadowToast.getTextOfLatestToast());
    // A refused login leaves the user logged out.
    assertFalse(PREFS.isUserLogged());
  }

  @Test
  public void registerLogsInAndAsksForAVehicleButRefusesATakenEmail() throws Exception {
    String email = email("newcomer");
    // No await is needed because next waits until a screen is started.
    AuthActivity auth = submit(email, "secret1", R.id.button_register);
    assertEquals(AddVehicleActivity.class.getName(), next(auth));
    assertTrue(PREFS.isUserLogged());

    // Registering the same email again is refused as taken.
    submit(email, "secret1", R.id.button_register);
    await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(auth.getString(R.string.api_error_email_taken_msg), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void skipLoginAsksFirstWithoutAVehicle() {
    // Without a stored vehicle, skipping first shows a confirmation dialog; its positive button
    // continues to adding a vehicle.
    AuthActivity auth = skip();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(auth.getString(R.string.dialog_you_can_use_app_without_register),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertEquals(AddVehicleActivity.class.getName(), next(auth));
    assertTrue(PREFS.isLoginSkipped());

    // Once a vehicle is stored, a second skip reaches MainActivity without any dialog button being
    // pressed.
    store(new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 123", "VIN1", true));
    assertEquals(MainActivity.class.getName(), next(skip()));
  }

  @Test
  public void registerUploadsOfflineDataAndOffersSkipWhenSomeIsRefused() throws Exception {
    Vehicle vehicle = new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 1", "VIN1", true);
    vehicle.setRealmId();
    Document document = new Document(0, "POL-1", "", 300, "01-02-2030");
    document.setRealmId();
    Ticket refused = new Ticket(2, "speed", Double.NaN, "01-02-2030");  // the server wants a number
    refused.setRealmId();
    // Everything is stored before login as offline data; each kind below is then checked on the
    // server and in the store.
    store(vehicle, document, refused, new ExpensesUserType("Wash"), new EarningsUserType("Tour"),
        new PlacesItem("Garage", "Main St 1", 50.1, 19.9, ""),
        new FuelingItem(vehicle.getId(), "01-02-2024", "10:00", 1200, 6.5, 10, 65),
        new ExpensesItem(vehicle.getId(), "02-02-2024", "10:00", 1300, 40, "oil"),
        new EarningsItem(vehicle.getId(), "03-02-2024", "10:00", 1400, 90, "trip"));
    // A fueling left by a vehicle deleted offline cannot be sent, but must not stall the upload.
    store(new FuelingItem("99", "04-02-2024", "10:00", 1500, 6.5, 10, 65));

    String email = email("offline");
    // Registering starts the upload of everything stored offline.
    AuthActivity auth = submit(email, "secret1", R.id.button_register);
    await(PREFS::isUserLogged);
    // The upload ends in a dialog saying part of the data was not sent, since the ticket is
    // refused and the orphan fueling cannot go.
    await(() -> ShadowDialog.getLatestDialog() != null);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(auth.getString(R.string.dialog_some_part_of_data_not_transferred),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    // Back must not close this dialog; only its buttons do.
    dialog.onBackPressed();
    assertTrue(dialog.isShowing());

    String token = PREFS.getToken();
    JSONObject sent = new JSONArray(http("GET", "vehicles?email=" + email, token, null)).getJSONObject(0);
    // The vehicle the server received carries the local realm id as realm_id.
    assertEquals(vehicle.getRealmId(), sent.getInt("realm_id"));
    for (String items : new String[]{"fueling-items", "expenses-items", "earnings-items"}) {
      // Each uploaded item points at the server's new vehicle id rather than the local one.
      assertEquals(sent.getString("id"), new JSONArray(http("GET", items + "?email=" + email, token,
          null)).getJSONObject(0).getString("vehicle_id"));
    }
    for (String kind : new String[]{"expenses-user-types", "earnings-user-types", "documents", "place-items"}) {
      // Exactly one of each of these kinds reached the server.
      assertEquals(kind, 1, new JSONArray(http("GET", kind + "?email=" + email, token, null)).length());
    }
    // The ticket with a NaN amount was refused, so the server holds none.
    assertEquals(0, new JSONArray(http("GET", "tickets?email=" + email, token, null)).length());
    for (Class<? extends RealmObject> type : new Class[]{ExpensesItem.class,
        EarningsItem.class, ExpensesUserType.class, EarningsUserType.class, Document.class, PlacesItem.class}) {
      // Items that were sent are removed from the store.
      assertTrue(type.getSimpleName(), Realm.getDefaultInstance().where(type).findAll().isEmpty());
    }
    // What could not be sent stays: the orphan fueling and the refused ticket.
    assertEquals("99", Realm.getDefaultInstance().where(FuelingItem.class).findFirst().getVehicleId());
    assertEquals(refused.getId(), Realm.getDefaultInstance().where(Ticket.class).findFirst().getId());

    // The negative button gives up on the rest and opens MainActivity.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    assertEquals(MainActivity.class.getName(), next(auth));
  }

  @Test
  public void unauthorizedAnswerLogsTheUserOut() throws Exception {
    PREFS.setUserLogged(true);
    // A token the server replacement never issued, so the first request made with it is refused as
    // unauthorized.
    PREFS.setToken("expired");
    PREFS.setUserEmail(email("expired"));
    PREFS.setVehicleAdded(true);
    ApiService.startTokenAuthApiService();
    Vehicle vehicle = new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 1", "VIN1", true);
    vehicle.setId("7");
    store(vehicle);

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    // The refresh listener is a private field of SwipeRefreshLayout, so it is read by reflection
    // and called as a pull would.
    java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
    pull.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) pull.get(main.findViewById(R.id.swipe_container))).onRefresh();

    // An unauthorized answer returns to login, clears the logged flag and the token, and empties
    // the store.
    assertEquals(AuthActivity.class.getName(), next(main));
    assertFalse(PREFS.isUserLogged());
    assertEquals("", PREFS.getToken());
    assertTrue(Realm.getDefaultInstance().where(Vehicle.class).findAll().isEmpty());
  }

  @Test
  public void skippedUserRegistersFromTheDrawerAndKeepsTheirData() throws Exception {
    PREFS.setLoginSkipped(true);
    PREFS.setVehicleAdded(true);
    Vehicle vehicle = new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 1", "VIN1", true);
    vehicle.setRealmId();
    store(vehicle);
    store(new FuelingItem(vehicle.getId(), "01-02-2024", "10:00", 1200, 6.5, 10, 65));
    store(new FuelingItem(vehicle.getId(), "08-02-2024", "10:00", 1400, 6.5, 8, 52));
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    Menu drawer = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
    // The drawer shows a login entry to a user who skipped login.
    assertTrue(drawer.findItem(R.id.menu_id_login).isVisible());
    drawer.performIdentifierAction(R.id.menu_id_login, 0);
    // Choosing it finishes the main screen before the auth screen opens.
    assertTrue(main.isFinishing());
    assertEquals(AuthActivity.class.getName(), next(main));

    String email = email("skipper");
    // Registering here goes straight to MainActivity, as a vehicle is already stored locally.
    assertEquals(MainActivity.class.getName(), next(submit(email, "secret1", R.id.button_register)));
    String vehicleId = new JSONArray(http("GET", "vehicles?email=" + email, PREFS.getToken(), null))
        .getJSONObject(0).getString("id");
    // Both offline fuelings were uploaded under the server's vehicle id.
    assertEquals(2, new JSONArray(http("GET", "fueling-items?email=" + email + "&vehicle_id=" + vehicleId,
        PREFS.getToken(), null)).length());
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    // A fresh main screen after registering hides the login entry.
    assertFalse(((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.menu_id_login).isVisible());
    // Rows as HomeTest.rows reads them, newest fueling first, so the local data survived the
    // upload.
    assertEquals(List.of("Fueling 52.00 PLN Feb 8 1400", "Fueling 65.00 PLN Feb 1 1200", "February 2024", ""),
        HomeTest.rows(home));
  }

  private static String email(String name) {
    // nanoTime keeps each address unique, so it never meets a user an earlier test added to the
    // shared server.
    return name + System.nanoTime() + "@test.example";
  }

  private static AuthActivity submit(String email, String password, int button) throws Exception {
    // Makes sure the server replacement is running before the screen can send anything.
    server();
    AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
    ((EditText) auth.findViewById(R.id.edit_email)).setText(email);
    ((EditText) auth.findViewById(R.id.edit_password)).setText(password);
    // The click runs the screen's own validation and request, exactly as a tap would.
    auth.findViewById(button).performClick();
    return auth;
  }

  /** Taps the "skip" word of the sentence under the buttons. */
  private static AuthActivity skip() {
    AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
    TextView sentence = auth.findViewById(R.id.skip_text);
    Spanned text = (Spanned) sentence.getText();
    // The first clickable span is the skip word; settle then lets its dialog or next screen
    // appear.
    text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(sentence);
    settle();
    return auth;
  }

  /** The class name of the next screen the activity (or the app) starts. */
  private static String next(Activity activity) {
    // peek waits without consuming; getNextStartedActivity then takes the intent off the queue, so
    // a later call sees the following screen.
    await(() -> shadowOf(activity).peekNextStartedActivity() != null);
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }
}
