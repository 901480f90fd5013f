/*
 * Covers vehicles from end to end: adding the first one after a skipped login, the add form's
 * checks, parceling, and adding, editing, listing, refreshing, activating and deleting from the
 * Vehicles list, offline and logged in. listOfTwo sets up the common start, either storing two
 * vehicles with local ids or sending them through DataService after logIn and waiting until both
 * are stored, then opens the list. row finds a list row by its name after forcing a layout, and
 * moreMenu uses it to pick an entry of a row's menu and confirm it. The shared answers counter and
 * done callback let a test wait for the server's answers to vehicles it sends itself.
 */
package com.my.motorcycle.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.activity.splash.SplashActivity;
import com.my.motorcycle.activity.vehicle.AddVehicleActivity;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.ApiService;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VehiclesTest extends AppTest {


  /** A stored vehicle with a local id, as the offline form saves it. */
  private static Vehicle vehicle(int realmId, String name, boolean active) {
    // Brand and model end in the id, so a vehicle built with 2 has Brand2 and Model2; reg number
    // and VIN are null.
    Vehicle v = new Vehicle(name, "Brand" + realmId, "Model" + realmId, 0, 15, 2010, 600, 50, null, null, active);
    v.setRealmId(realmId);
    // The string id mirrors the local id; callers pass 0 for vehicles sent to the server.
    v.setId(String.valueOf(realmId));
    return v;
  }

  /** Counts the server's answers to the vehicles a test sends itself. */
  private static final AtomicInteger answers = new AtomicInteger();

  /**
   * Success and failure both count, so a waiting test moves on either way; the callback never
   * fails the test itself.
   */
  private static final HttpCallback<Vehicle> done = new HttpCallback<Vehicle>() {
    @Override
    public void onSuccess(Vehicle result) {
      answers.incrementAndGet();
    }

    @Override
    public void onFailure(ApiResponseStatus status) {
      answers.incrementAndGet();
    }
  };

  /**
   * The Vehicles list of Daily (active) and Weekend, from a clean start: offline with local ids,
   * or logged in, stored as the server answered.
   */
  private MainActivity listOfTwo(boolean loggedIn) throws Exception {
    // The loop tests call this twice in one test, so each round starts from an empty store.
    clearStore();
    unregisterSubscribers();
    if (loggedIn) {
      logIn();
      DataService.addVehicle(RuntimeEnvironment.getApplication(), vehicle(0, "Daily", true), done);
      DataService.addVehicle(RuntimeEnvironment.getApplication(), vehicle(0, "Weekend", false), done);
      // The two adds finish asynchronously, so this waits until both vehicles are in the store.
      await(() -> stored().size() == 2);
    } else {
      PrefsHelper.getInstance().setLoginSkipped(true);
      store(vehicle(1, "Daily", true), vehicle(2, "Weekend", false));
    }
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    main.openFragmentFromDrawer(R.id.menu_id_vehicles);
    settle();
    return main;
  }

  private static List<Vehicle> stored() {
    return Realm.getDefaultInstance().where(Vehicle.class).findAll();
  }

  private static Vehicle stored(String name) {
    return stored().stream().filter(v -> name.equals(v.getName())).findFirst().orElse(null);
  }

  private static RecyclerView rows(MainActivity main) {
    RecyclerView list = main.findViewById(R.id.recycler_view);
    // Measuring and laying out at a fixed size makes the list create its row views, which
    // getChildAt needs.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    return list;
  }

  private static View row(MainActivity main, String name) {
    RecyclerView list = rows(main);
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      // Matches on the name text; null when no row shows it, which the tests use to see that a
      // vehicle is gone.
      if (name.equals(text(row.findViewById(R.id.tv_name)))) {
        return row;
      }
    }
    return null;
  }

  private static AddVehicleActivity form(Intent intent) {
    // Built from the intent another screen started, so its extras reach the form.
    return Robolectric.buildActivity(AddVehicleActivity.class, intent).setup().get();
  }

  private static void type(Activity form, int id, String text) {
    ((TextView) form.findViewById(id)).setText(text);
  }

  private static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  /** Clicks as a user would: ButterKnife drops a click until the looper has run since the last. */
  private static void click(Activity activity, int id) {
    settle();
    activity.findViewById(id).performClick();
    settle();
  }

  private static void confirm() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle();
  }

  /** Opens the row's more menu and picks the entry at the given position (0 Activate, 1 Delete). */
  private static void moreMenu(MainActivity main, String name, int entry) {
    // The menu is a list inside a dialog, laid out by hand so the picked entry exists; confirm
    // then accepts the question the entry raises.
    row(main, name).findViewById(R.id.iv_more).performClick();
    settle();
    RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
    menu.measure(0, 0);
    menu.layout(0, 0, 500, 500);
    menu.getChildAt(entry).performClick();
    settle();
    confirm();
  }

  @Test
  public void addsTheFirstVehicleAfterSkippingLogin() {
    PrefsHelper.getInstance().setLoginSkipped(true);
    SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
    // Advances the main looper by the splash's minimum time so that its delayed start of the next
    // screen runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.MIN_SPLASH_TIME_MILLIS));
    // The intent the splash started is replayed on the add form.
    AddVehicleActivity form = form(shadowOf(splash).getNextStartedActivity());

    assertEquals("Brand", ((TextInputLayout) form.findViewById(R.id.input_layout_brand)).getHint().toString());
    type(form, R.id.edit_name, "Daily");
    type(form, R.id.edit_brand, "Honda");
    type(form, R.id.edit_model, "CB500");
    type(form, R.id.edit_year, "2019");
    type(form, R.id.edit_displacement, "471");
    type(form, R.id.edit_power, "47");
    ((Spinner) form.findViewById(R.id.spinner_fuel_type)).setSelection(1);
    type(form, R.id.edit_tank_capacity, "17");
    type(form, R.id.edit_reg_number, "KR 123");
    type(form, R.id.edit_vin, "VIN1");
    assertEquals("l", text(form.findViewById(R.id.suffix_tank_capacity)));
    click(form, R.id.button_save);

    // The first offline vehicle is active and takes the id "1".
    Vehicle saved = stored("Daily");
    assertTrue(saved.isActive());
    assertEquals("1", saved.getId());
    assertEquals(Integer.valueOf(1), saved.getFuelType());
    assertEquals("Honda CB500 2019 471 47 17 KR 123 VIN1", saved.getBrand() + " " + saved.getModel() + " "
        + saved.getYear() + " " + saved.getDisplacement() + " " + saved.getPower() + " "
        + saved.getTankCapacity() + " " + saved.getRegNumber() + " " + saved.getVin());
    // After the save the vehicle-added flag is set and MainActivity is started next.
    assertTrue(PrefsHelper.getInstance().isVehicleAdded());
    assertEquals(MainActivity.class.getName(),
        shadowOf(form).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void checksBrandModelYearAndListsTheFuelTypes() {
    AddVehicleActivity form = form(new Intent());
    String required = form.getString(R.string.error_field_required);
    String wrongYear = form.getString(R.string.error_incorrect_year);
    // Read at run time: next year is rejected and the current year accepted.
    int thisYear = Calendar.getInstance().get(Calendar.YEAR);
    TextInputLayout brand = form.findViewById(R.id.input_layout_brand);
    TextInputLayout year = form.findViewById(R.id.input_layout_year);

    type(form, R.id.edit_year, "1899");
    // 1899 is rejected as a year and brand and model are empty, so all three errors show at once.
    click(form, R.id.button_save);
    assertEquals(required, brand.getError().toString());
    assertEquals(required, ((TextInputLayout) form.findViewById(R.id.input_layout_model)).getError().toString());
    assertEquals(wrongYear, year.getError().toString());
    type(form, R.id.edit_brand, "Honda");
    type(form, R.id.edit_model, "CB500");
    type(form, R.id.edit_year, String.valueOf(thisYear + 1));
    // Brand and model now pass, but next year is still rejected and nothing is stored.
    click(form, R.id.button_save);
    assertNull(brand.getError());
    assertEquals(wrongYear, year.getError().toString());
    assertTrue(stored().isEmpty());
    type(form, R.id.edit_year, String.valueOf(thisYear));
    // The current year clears the last error and the vehicle is saved.
    click(form, R.id.button_save);
    assertNull(year.getError());
    assertEquals(1, stored().size());

    Spinner fuel = form.findViewById(R.id.spinner_fuel_type);
    // The spinner holds three fuel types in this order.
    assertEquals("3 Petrol Diesel Electric", fuel.getCount() + " " + fuel.getItemAtPosition(0) + " "
        + fuel.getItemAtPosition(1) + " " + fuel.getItemAtPosition(2));
  }

  @Test
  public void vehicleSurvivesAParcel() {
    Vehicle v = vehicle(3, "Daily", true);
    // A null power checks that nulls survive the parcel round trip.
    v.setPower(null);
    v.setEmail("a@b.c");
    Parcel parcel = Parcel.obtain();
    v.writeToParcel(parcel, 0);
    // The read has to start at the beginning of the data written above.
    parcel.setDataPosition(0);
    Vehicle back = Vehicle.CREATOR.createFromParcel(parcel);
    assertEquals("3 Daily Brand3 Model3 0 15 2010 600 null null null a@b.c true 3",
        back.getId() + " " + back.getName() + " " + back.getBrand() + " " + back.getModel() + " "
            + back.getFuelType() + " " + back.getTankCapacity() + " " + back.getYear() + " "
            + back.getDisplacement() + " " + back.getPower() + " " + back.getRegNumber() + " "
            + back.getVin() + " " + back.getEmail() + " " + back.isActive() + " "
            + back.getRealmId());
  }

  @Test
  public void addsAnotherVehicleFromTheListLoggedIn() throws Exception {
    MainActivity main = listOfTwo(true);

    click(main, R.id.fab);
    // The form's result is handed back by hand with receiveResult, since Robolectric does not
    // deliver results between activities.
    Intent request = shadowOf(main).getNextStartedActivity();
    AddVehicleActivity form = form(request);
    type(form, R.id.edit_name, "Track");
    type(form, R.id.edit_brand, "Yamaha");
    type(form, R.id.edit_model, "MT-07");
    click(form, R.id.button_save);
    await(() -> shadowOf(form).getResultCode() == Activity.RESULT_OK);
    shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    settle();

    Vehicle added = stored("Track");
    // A vehicle added from the list is inactive and carries the user's email.
    assertFalse(added.isActive());
    assertEquals(PrefsHelper.getInstance().getUserEmail(), added.getEmail());
    // Inactive rows show the more menu, which the active row hides.
    assertEquals(View.VISIBLE, row(main, "Track").findViewById(R.id.iv_more).getVisibility());
  }

  @Test
  public void editsAVehicleOfflineAndANewOneKeepsItsOwnId() throws Exception {
    MainActivity main = listOfTwo(false);

    // Clicking a row starts the form for that vehicle.
    row(main, "Weekend").performClick();
    Intent request = shadowOf(main).getNextStartedActivity();
    ActivityController<AddVehicleActivity> controller =
        Robolectric.buildActivity(AddVehicleActivity.class, request).setup();
    // A rotation keeps the vehicle being edited.
    AddVehicleActivity form = controller.recreate().get();
    // Brand2 and 2010 come from vehicle(2, ...), so the rotated form still holds Weekend.
    assertEquals("Brand2", text(form.findViewById(R.id.edit_brand)));
    assertEquals("2010", text(form.findViewById(R.id.edit_year)));
    type(form, R.id.edit_name, "Track");
    click(form, R.id.button_save);
    // The form is destroyed before its result goes back, as it would be on leaving.
    controller.destroy();
    shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    settle();
    // The edit keeps the vehicle's id 2 instead of making a new record.
    assertEquals("2", stored("Track").getId());
    assertTrue(row(main, "Track") != null);

    click(main, R.id.fab);
    AddVehicleActivity another = form(shadowOf(main).getNextStartedActivity());
    type(another, R.id.edit_brand, "Yamaha");
    type(another, R.id.edit_model, "MT-07");
    click(another, R.id.button_save);
    // The new vehicle becomes a third record and does not overwrite the edited one.
    assertEquals(3, stored().size());
  }

  @Test
  public void listsVehiclesAndRefreshesLoggedIn() throws Exception {
    MainActivity main = listOfTwo(true);
    // Only the active vehicle shows the active mark and hides the more menu.
    assertEquals(View.VISIBLE, row(main, "Daily").findViewById(R.id.iv_active).getVisibility());
    assertEquals(View.GONE, row(main, "Daily").findViewById(R.id.iv_more).getVisibility());
    assertEquals(View.GONE, row(main, "Weekend").findViewById(R.id.iv_active).getVisibility());
    // added on another device: only the server has it
    int sent = answers.get();
    // sent is read before the call, so the wait is for this answer and not an earlier one.
    ApiService.getInstance().addVehicle(vehicle(0, "Track", false), done);
    await(() -> answers.get() > sent);

    SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
    assertTrue(swipe.isEnabled());
    // The refresh listener has no public getter, so it is read by reflection and called as a swipe
    // would.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    // After the refresh the list shows Track and the store holds 3 vehicles.
    await(() -> row(main, "Track") != null);
    assertEquals(3, stored().size());
  }

  @Test
  public void editsAVehicleLoggedIn() throws Exception {
    MainActivity main = listOfTwo(true);
    row(main, "Daily").performClick();
    AddVehicleActivity form = form(shadowOf(main).getNextStartedActivity());
    // Only power changes; the vehicle stays active after the save.
    type(form, R.id.edit_power, "51");
    click(form, R.id.button_save);
    await(() -> shadowOf(form).getResultCode() == Activity.RESULT_OK);
    assertEquals(Integer.valueOf(51), stored("Daily").getPower());
    assertTrue(stored("Daily").isActive());
  }

  @Test
  public void askBeforeLeavingUnsavedChanges() {
    AddVehicleActivity form = form(new Intent());
    // A new, untouched form closes at once on back.
    form.onBackPressed();
    assertTrue(form.isFinishing());

    Vehicle daily = vehicle(1, "Daily", true);
    // The vehicle to edit arrives as a sticky event together with the extra for a start from the
    // list; unchanged, back still closes at once.
    EventBus.getDefault().postSticky(daily);
    form = form(new Intent().putExtra("extra_started_add_vehicle_from_vehicle_list", true));
    form.onBackPressed();
    assertTrue(form.isFinishing());

    // Posted again before each new form.
    EventBus.getDefault().postSticky(daily);
    form = form(new Intent().putExtra("extra_started_add_vehicle_from_vehicle_list", true));
    type(form, R.id.edit_model, "Other");
    form.onBackPressed();
    // A changed model makes back ask first, and the form stays open until the question is
    // confirmed.
    assertFalse(form.isFinishing());
    assertEquals(form.getString(R.string.dialog_go_back_without_saving),
        text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
    confirm();
    assertTrue(form.isFinishing());
  }

  @Test
  public void activatesAnotherVehicleOfflineAndLoggedIn() throws Exception {
    // Runs offline, then logged in; listOfTwo clears the store between rounds.
    for (boolean loggedIn : new boolean[]{false, true}) {
      MainActivity main = listOfTwo(loggedIn);
      // A fueling for Weekend, looked for on Home after the switch.
      store(new FuelingItem(stored("Weekend").getId(), "01-02-2024", "10:00", 12345, 6.5, 10, 65));

      moreMenu(main, "Weekend", 0);
      // Entry 0 activates; the wait ends when the drawer header names Weekend.
      await(() -> "Weekend".equals(text(main.findViewById(R.id.nav_header_title))));

      assertEquals(main.getString(R.string.toast_successfully_activated_vehicle), ShadowToast.getTextOfLatestToast());
      assertTrue(stored("Weekend").isActive());
      assertFalse(stored("Daily").isActive());
      assertEquals(View.VISIBLE, row(main, "Weekend").findViewById(R.id.iv_active).getVisibility());
      main.openFragmentFromDrawer(R.id.menu_id_home);
      settle();
      // Home lists the newly active vehicle's fueling, recognised by its mileage 12345.
      assertTrue(((ListAdapter) rows(main).getAdapter()).getIHolderItems().stream()
          .anyMatch(item -> item instanceof FuelingItem && ((FuelingItem) item).getMileage() == 12345));
    }
  }

  @Test
  public void deletesAnInactiveVehicleOfflineAndLoggedIn() throws Exception {
    for (boolean loggedIn : new boolean[]{false, true}) {
      MainActivity main = listOfTwo(loggedIn);

      // Entry 1 deletes; the wait ends when the row is gone, and one vehicle remains stored.
      moreMenu(main, "Weekend", 1);
      await(() -> row(main, "Weekend") == null);
      assertEquals(1, stored().size());
    }
  }
}
