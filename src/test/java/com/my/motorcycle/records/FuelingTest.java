/*
 * Drives the fueling screens through Robolectric and checks what ends up in the Realm store. The
 * static helpers set up state and act like a user: vehicle stores an active vehicle, open or
 * withSticky starts MainActivity on a drawer item or an activity fed by an EventBus sticky event,
 * and type, leave, click and submit work the form before stored and dialogMessage read the
 * outcome. Each step that can start work is followed by settle or await from AppTest, so
 * assertions run only after that work. The tests cover required and malformed numbers, the form
 * filling in one of price, amount and total from the other two, the date having to fit the mileage
 * order of stored records offline and from the server, editing across a rotation, deleting, and
 * per-vehicle mileage bounds.
 */
package com.my.motorcycle.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.home.FuelingItemActivity;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.fragment.drawer.HomeFragment;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Fueling jobs (add, edit, delete) and the rules under them, shared helpers for the records. */
public class FuelingTest extends AppTest {

  /** Stores the active vehicle, offline with a local id or under the given server id. */
  static String vehicle(String serverId) {
    // The trailing true makes this the active vehicle, so fuelings saved in the tests below carry
    // its id.
    Vehicle v = new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 123", "VIN1", true);
    // The local id is assigned first; when serverId is given, setId overrides the id returned
    // below.
    v.setRealmId();
    if (serverId != null) {
      v.setId(serverId);
    }
    store(v);
    return v.getId();
  }

  /**
   * Shortcut for tests that never rotate the main screen.
   */
  static MainActivity open(int menuId) {
    return openScreen(menuId).get();
  }

  /** The main screen opened on the drawer item, kept to be rotated. */
  static ActivityController<MainActivity> openScreen(int menuId) {
    // setup runs the activity through create, start and resume; settle then lets its startup work
    // finish before the drawer is used.
    ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
    settle();
    screen.get().openFragmentFromDrawer(menuId);
    // The second settle lets the fragment change and any loading it starts run before the test
    // reads the views.
    settle();
    return screen;
  }

  static <A extends Activity> A withSticky(Class<A> type, Object item) {
    return screenWithSticky(type, item).get();
  }

  /** The screen opened on the sticky item, kept to be turned as a rotation would (recreate). */
  static <A extends Activity> ActivityController<A> screenWithSticky(Class<A> type, Object item) {
    // Posting before the activity is built lets the screen find the item when it subscribes during
    // setup.
    EventBus.getDefault().postSticky(item);
    ActivityController<A> screen = Robolectric.buildActivity(type).setup();
    settle();
    return screen;
  }

  /** Rotates the screen: it is made again with its saved state, and its work is let finish. */
  static <A extends Activity> A rotate(ActivityController<A> screen) {
    // recreate replaces the activity with a new instance, so callers must use the returned one and
    // drop the old reference.
    A activity = screen.recreate().get();
    settle();
    return activity;
  }

  /**
   * Sets the text directly, with no focus change, so logic that runs when a field is left needs a
   * separate call to leave.
   */
  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Clicks the view, lets the work finish. */
  static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    settle();
  }

  /** Moves the focus away from the field, as leaving it would. */
  static void leave(Activity a, int id) {
    View field = a.findViewById(id);
    // Focus has to be gained before clearFocus can report a loss; the tests use this to make the
    // form compute a missing value.
    field.requestFocus();
    field.clearFocus();
  }

  static CharSequence error(Activity a, int layoutId) {
    // The error is set on the wrapping layout, not on the EditText, so callers pass the layout's
    // id.
    return ((CollapsedHintTextInputLayout) a.findViewById(layoutId)).getError();
  }

  static boolean homeShown(MainActivity main) {
    // Home is recognised by the class of the fragment in content_frame, where successful saves
    // land in these tests.
    return main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment;
  }

  /** The message of the dialog showing now, or null. */
  static String dialogMessage() {
    AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
    // The latest dialog can still be returned after it was dismissed, so isShowing is checked; d
    // is null when no dialog was ever shown.
    return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
  }

  static void confirmDialog() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle();
  }

  static <T extends io.realm.RealmObject> T stored(Class<T> type, String id) {
    // findFirst yields null once the record is gone, which the delete test relies on.
    return Realm.getDefaultInstance().where(type).equalTo("id", id).findFirst();
  }

  /** Clicks the form's save button and waits for its answer: a dialog, Home, or the screen closing. */
  static void submit(Activity a, MainActivity main) {
    a.findViewById(R.id.fab).performClick();
    // The save's answer can arrive after later work, so this waits for one of the three outcomes;
    // main is null when the form is its own activity, and then only the dialog and finishing are
    // watched.
    await(() -> dialogMessage() != null || a.isFinishing() || (main != null && homeShown(main)));
  }

  /**
   * Fills a consistent form, 5 per liter times 10 liters matching the total 50, so only mileage
   * and date decide whether it is accepted.
   */
  static void fillFueling(Activity a, String mileage, String date) {
    type(a, R.id.edit_mileage, mileage);
    type(a, R.id.edit_date, date);
    type(a, R.id.edit_time, "10:00");
    type(a, R.id.edit_liter_price, "5");
    type(a, R.id.edit_liters_count, "10");
    type(a, R.id.edit_all_price, "50");
  }

  @Test
  public void addFueling() {
    String vehicleId = vehicle(null);
    MainActivity main = open(R.id.menu_id_fueling);
    click(main, R.id.fab);
    // Submitting an empty form flags both required fields before anything is typed.
    assertEquals(main.getString(R.string.error_field_required), error(main, R.id.input_layout_mileage));
    assertEquals(main.getString(R.string.error_field_required), error(main, R.id.input_layout_liter_price));

    type(main, R.id.edit_mileage, "1200");
    // A lone "." is no number: leaving it computes nothing, saving it shows an error.
    type(main, R.id.edit_liter_price, ".");
    type(main, R.id.edit_liters_count, "10");
    leave(main, R.id.edit_liter_price);
    assertEquals("", text(main, R.id.edit_all_price));
    type(main, R.id.edit_all_price, "55");
    click(main, R.id.fab);
    // Once a total is given, the unparsable price shows up on save as the incorrect-number error
    // on the price layout.
    assertEquals(main.getString(R.string.error_incorrect_number), error(main, R.id.input_layout_liter_price));
    // The total is cleared so that leaving the amount fills it: 5.5 times 10 gives 55.
    type(main, R.id.edit_all_price, "");
    type(main, R.id.edit_liter_price, "5.5");
    type(main, R.id.edit_liters_count, "10");
    leave(main, R.id.edit_liters_count);
    assertEquals("55", text(main, R.id.edit_all_price));
    submit(main, main);

    assertTrue(homeShown(main));
    // The test adds one fueling, so the first result is that fueling as long as the store holds no
    // earlier one.
    FuelingItem item = Realm.getDefaultInstance().where(FuelingItem.class).findFirst();
    assertEquals(vehicleId, item.getVehicleId());
    assertEquals(1200, item.getMileage());
    // getValue holds the total cost, 55, not the price per liter.
    assertEquals(55.0, item.getValue(), 0.001);
  }

  @Test
  public void fuelingComputesTheMissingValue() {
    vehicle(null);
    MainActivity main = open(R.id.menu_id_fueling);
    type(main, R.id.edit_liter_price, "4");
    type(main, R.id.edit_all_price, "20");
    leave(main, R.id.edit_liter_price);
    // Price 4 and total 20 give the amount 20 / 4 = 5, shown without decimals.
    assertEquals("5", text(main, R.id.edit_liters_count));

    type(main, R.id.edit_liter_price, "");
    type(main, R.id.edit_liters_count, "3");
    type(main, R.id.edit_all_price, "10");
    leave(main, R.id.edit_all_price);
    // Amount 3 and total 10 give the price 10 / 3 = 3.333..., shown to two places as 3.33.
    assertEquals("3.33", text(main, R.id.edit_liter_price));

    type(main, R.id.edit_all_price, "");
    leave(main, R.id.edit_all_price);
    // Emptying the total and leaving it empties the computed price again.
    assertEquals("", text(main, R.id.edit_liter_price));

    // Without an amount, leaving the total fills the amount.
    type(main, R.id.edit_liter_price, "6.2");
    type(main, R.id.edit_liters_count, "");
    type(main, R.id.edit_all_price, "93");
    leave(main, R.id.edit_all_price);
    // 93 / 6.2 = 15, shown as a whole number.
    assertEquals("15", text(main, R.id.edit_liters_count));
  }

  /** Lower neighbours: fueling at 900 km on Feb 28, earnings at 1000 km on Mar 1; upper: expenses at 1500 km on Mar 10. */
  private static void checkDates(MainActivity main) {
    // The latest lower record is Mar 1 and the upper one Mar 10, so for 1200 km Mar 5 fits, Mar 11
    // falls after the upper record and Feb 29 before the earnings of Mar 1.
    checkDates(main, "05-03-2024", "11-03-2024", "29-02-2024");
  }

  /** Adds a fueling at 1200 km on each rejected date, then on the accepted one. */
  private static void checkDates(MainActivity main, String accepted, String... rejected) {
    for (String date : rejected) {
      // The form is refilled on each attempt instead of relying on it keeping the last values.
      fillFueling(main, "1200", date);
      submit(main, main);
      assertEquals(main.getString(R.string.entered_data_do_not_match), dialogMessage());
      // Confirming closes the mismatch dialog, so the next submit cannot be satisfied by the old
      // one still showing.
      confirmDialog();
    }
    fillFueling(main, "1200", accepted);
    submit(main, main);
    // No dialog and Home shown mean the accepted date was saved.
    assertNull(dialogMessage());
    assertTrue(homeShown(main));
  }

  @Test
  public void dateMustFitTheMileageOffline() {
    String v = vehicle(null);
    // Three kinds of record surround 1200 km, so the date check draws on fuelings, earnings and
    // expenses alike.
    store(new FuelingItem(v, "28-02-2024", "10:00", 900, 5, 2, 10));
    EarningsItem earnings = new EarningsItem(v, "01-03-2024", "10:00", 1000, 30, "");
    store(earnings);
    store(new ExpensesItem(v, "10-03-2024", "10:00", 1500, 40, ""));
    checkDates(open(R.id.menu_id_fueling));
    // Only the accepted attempt adds a fueling: the stored one plus the new one make 2.
    assertEquals(2, Realm.getDefaultInstance().where(FuelingItem.class).findAll().size());
  }

  /** In the add form, of records sharing the nearest mileage the latest lower and the earliest upper one bound the date. */
  @Test
  public void recordsAtOneMileageBoundTheDate() {
    String v = vehicle(null);
    store(new FuelingItem(v, "01-03-2024", "10:00", 900, 5, 2, 10));
    store(new FuelingItem(v, "05-03-2024", "10:00", 900, 5, 2, 10));
    store(new ExpensesItem(v, "10-03-2024", "10:00", 1500, 40, ""));
    store(new ExpensesItem(v, "20-03-2024", "10:00", 1500, 40, ""));
    // Lower records at 900 km fall on Mar 1 and Mar 5, upper ones at 1500 km on Mar 10 and Mar 20;
    // Mar 4 is before the latest lower and Mar 15 after the earliest upper, so only Mar 7 passes.
    checkDates(open(R.id.menu_id_fueling), "07-03-2024", "04-03-2024", "15-03-2024");
  }

  @Test
  public void dateMustFitTheMileageOnServer() throws Exception {
    // logIn returns the token passed to each http call; the neighbouring records are posted to the
    // server instead of being stored locally.
    String token = logIn();
    String v = vehicle("7");
    String email = PrefsHelper.getInstance().getUserEmail();
    String common = "&time=10:00&vehicle_id=" + v + "&email=" + email;
    http("POST", "fueling-items", token, "mileage=900&date=28-02-2024&total_cost=10" + common);
    http("POST", "earnings-items", token, "mileage=1000&date=01-03-2024&value=30" + common);
    http("POST", "expenses-items", token, "mileage=1500&date=10-03-2024&value=40" + common);
    http("POST", "expenses-items", token, "mileage=1500&date=10-03-2024&value=40&time=10:00&vehicle_id=8&email=" + email);
    checkDates(open(R.id.menu_id_fueling));
    FuelingItem saved = Realm.getDefaultInstance().where(FuelingItem.class).equalTo("mileage", 1200L).findFirst();
    // The saved fueling belongs to the vehicle with server id 7.
    assertEquals(v, saved.getVehicleId());
  }

  @Test
  public void editAndDeleteFueling() {
    String v = vehicle(null);
    // Each item is stored before the next is built, so the constructor picks the next free local
    // id: 1, then 2.
    store(new FuelingItem(v, "01-03-2024", "10:00", 1000, 5, 2, 10));
    FuelingItem second = new FuelingItem(v, "05-03-2024", "10:00", 1100, 5, 4, 20);
    store(second);

    // Kept as a controller so the edit screen can be rotated later.
    ActivityController<FuelingItemActivity> screen = screenWithSticky(FuelingItemActivity.class, second);
    FuelingItemActivity edit = screen.get();
    assertEquals("1100", text(edit, R.id.edit_mileage));
    // A lone "." is no number yet: leaving it computes nothing.
    type(edit, R.id.edit_liters_count, ".");
    leave(edit, R.id.edit_liters_count);
    // The loaded total is shown as a double, 20.0, unlike the values the form computes.
    assertEquals("20.0", text(edit, R.id.edit_all_price));
    type(edit, R.id.edit_liters_count, "");
    type(edit, R.id.edit_all_price, "40");
    leave(edit, R.id.edit_all_price);
    // With the amount cleared, total 40 over the price 5 gives 8 liters.
    assertEquals("8", text(edit, R.id.edit_liters_count));
    type(edit, R.id.edit_mileage, "1150");
    // A rotation keeps the screen and its edits.
    edit = rotate(screen);
    assertEquals("1150", text(edit, R.id.edit_mileage));
    // The edit screen stands alone, so main is null and submit waits only for a dialog or the
    // screen finishing.
    submit(edit, null);
    // The rotated instance is the one that saves and sets the result.
    assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    assertEquals(1150, stored(FuelingItem.class, second.getId()).getMileage());
    // A later new item takes a fresh local id instead of overwriting the edited one.
    assertEquals(3, new FuelingItem(v, "06-03-2024", "10:00", 1200, 5, 4, 20).getRealmId());

    // The delete screen is given a fresh read of the edited record.
    FuelingItemActivity delete = withSticky(FuelingItemActivity.class, stored(FuelingItem.class, second.getId()));
    // clickMenuItem fires the options item without opening the menu.
    shadowOf(delete).clickMenuItem(R.id.menu_id_delete);
    assertEquals(delete.getString(R.string.dialog_delete_fueling_item), dialogMessage());
    confirmDialog();
    // After the confirmation the screen finishes and only the first fueling remains.
    assertTrue(delete.isFinishing());
    assertNull(stored(FuelingItem.class, second.getId()));
    assertEquals(1, Realm.getDefaultInstance().where(FuelingItem.class).findAll().size());
  }

  @Test
  public void mileageBoundsPerVehicle() {
    String v = vehicle(null);
    store(new FuelingItem(v, "01-03-2024", "10:00", 1000, 5, 2, 10));
    store(new EarningsItem(v, "02-03-2024", "10:00", 900, 30, ""));
    store(new ExpensesItem(v, "03-03-2024", "10:00", 1300, 40, ""));
    // A record of another vehicle at 5000 km, which must not raise the maximum.
    store(new ExpensesItem("other", "03-03-2024", "10:00", 5000, 40, ""));
    // none starts at -1, so the null check below proves the callback ran with null rather than
    // never ran.
    AtomicReference<Long> max = new AtomicReference<>(), min = new AtomicReference<>(), none = new AtomicReference<>(-1L);
    Utils.getMaxMileageForVehicle(v, max::set);
    Utils.getMinMileageForVehicle(v, min::set);
    Utils.getMaxMileageForVehicle("none", none::set);
    // The results come through callbacks, so they are read only after settle.
    settle();
    assertEquals(Long.valueOf(1300), max.get());
    assertEquals(Long.valueOf(900), min.get());
    // A vehicle without records yields null.
    assertNull(none.get());
  }
}
