/*
 * Robolectric tests that drive MainActivity through its navigation drawer and its fueling form,
 * checking which fragment fills content_frame, the action bar title and how many pager pages tab
 * sections show. Each test first stores a vehicle and builds the activity through startMain, then
 * opens sections through openFromDrawer and reads the result with shown(). These three static
 * helpers are public and are reused by other test classes, such as SettingsTest and PlacesTest.
 * The fueling test types into the form, taps the save button and then checks Realm for the stored
 * record.
 */
package com.my.motorcycle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.fragment.base.IBaseFragment;
import com.my.motorcycle.fragment.drawer.EarningsFragment;
import com.my.motorcycle.fragment.drawer.ExpensesFragment;
import com.my.motorcycle.fragment.drawer.FuelingFragment;
import com.my.motorcycle.fragment.drawer.HomeFragment;
import com.my.motorcycle.fragment.drawer.SettingsFragment;
import com.my.motorcycle.fragment.drawer.VehiclesFragment;
import com.my.motorcycle.fragment.drawer.calculators.CalculatorsTabFragment;
import com.my.motorcycle.fragment.drawer.documents.DocumentsTabFragment;
import com.my.motorcycle.fragment.drawer.places.PlacesTabFragment;
import com.my.motorcycle.fragment.drawer.reports.ReportsTabFragment;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.utils.CustomUncaughtExceptionHandler;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

  /** Opens the main screen over a stored active vehicle "Daily". */
  public static MainActivity startMain() {
    // The name "Daily" is what drawerOpensEachSection later expects in the drawer header title.
    Vehicle vehicle = new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 123", "VIN1", true);
    vehicle.setId("v1");
    store(vehicle);
    // The vehicle is stored before the activity is built, so it is already in Realm when setup()
    // drives the activity through create, start and resume.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    return main;
  }

  public static Fragment shown(MainActivity main) {
    // The fragment in the content_frame container counts as the section that is shown; callers
    // compare its class and read its view and title.
    return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
  }

  public static void openFromDrawer(MainActivity main, int menuId) {
    NavigationView drawer = main.findViewById(R.id.navigation_view);
    // The menu item is triggered as a tap would trigger it, with flags 0, instead of calling the
    // activity method directly; settle runs before any caller reads shown().
    drawer.getMenu().performIdentifierAction(menuId, 0);
    settle();
  }

  @Test
  public void drawerOpensEachSection() {
    MainActivity main = startMain();
    assertEquals(HomeFragment.class, shown(main).getClass());
    // Building the activity is expected to have installed CustomUncaughtExceptionHandler as the
    // process-wide default handler.
    assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomUncaughtExceptionHandler);
    TextView header = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0)
        .findViewById(R.id.nav_header_title);
    assertEquals("Daily", header.getText().toString());

    // Tab sections are left for others and opened again.
    int[] ids = {R.id.menu_id_documents, R.id.menu_id_fueling, R.id.menu_id_expenses,
        R.id.menu_id_earnings, R.id.menu_id_reports, R.id.menu_id_vehicles, R.id.menu_id_calculators,
        R.id.menu_id_documents, R.id.menu_id_settings, R.id.menu_id_home, R.id.menu_id_places};
    Class<?>[] sections = {DocumentsTabFragment.class, FuelingFragment.class, ExpensesFragment.class,
        EarningsFragment.class, ReportsTabFragment.class, VehiclesFragment.class,
        CalculatorsTabFragment.class, DocumentsTabFragment.class, SettingsFragment.class,
        HomeFragment.class, PlacesTabFragment.class};
    for (int i = 0; i < ids.length; i++) {
      // Home was opened just before Places, so a count of 1 means Home is the only fragment left
      // in the activity's own fragment manager.
      if (ids[i] == R.id.menu_id_places) {
        // No page of a tab section stays behind.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
      }
      openFromDrawer(main, ids[i]);
      assertEquals(sections[i], shown(main).getClass());
      // The action bar title must equal the title the shown fragment reports through
      // IBaseFragment.
      assertEquals(((IBaseFragment) shown(main)).getTitle(), main.getSupportActionBar().getTitle());
      // A tab section, also when entered again, shows its pages.
      ViewPager pager = main.findViewById(R.id.view_pager);
      // Example: DocumentsTabFragment has "Tab" in its simple name, so 2 pager children are
      // expected; FuelingFragment expects 0, and a screen without view_pager also counts as 0.
      assertEquals(sections[i].getSimpleName().contains("Tab") ? 2 : 0, pager == null ? 0 : pager.getChildCount());
    }

    // Sections left before their answers arrive (the shared places, the report totals): each is
    // shown and laid out, so its pages ask, and left without letting the main looper run.
    View window = main.getWindow().getDecorView();
    for (int id : new int[]{R.id.menu_id_places, R.id.menu_id_reports}) {
      // openFragmentFromDrawer is called directly and only pending transactions are executed, so
      // no settle lets queued main-looper work run between entering and leaving.
      main.openFragmentFromDrawer(id);
      main.getSupportFragmentManager().executePendingTransactions();
      // An exact 480×800 measure and layout of the whole window makes the section's pages lay out,
      // which is when they send their requests.
      window.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
      window.layout(0, 0, 480, 800);
      main.openFragmentFromDrawer(R.id.menu_id_home);
      main.getSupportFragmentManager().executePendingTransactions();
    }
    // The condition becomes true only 500 ms of wall-clock time later, so late answers can arrive
    // before the check that Home is still shown.
    long answered = System.currentTimeMillis() + 500;
    await(() -> System.currentTimeMillis() > answered);
    assertEquals(HomeFragment.class, shown(main).getClass());
  }

  @Test
  public void savedFuelingReturnsHome() {
    MainActivity main = startMain();
    openFromDrawer(main, R.id.menu_id_fueling);
    Fragment fueling = shown(main);
    // The four fields match the four values in order: mileage 12000, liter price 6.5, liters 10
    // and total 65, and 6.5 × 10 = 65.
    TextView[] fields = {fueling.getView().findViewById(R.id.edit_mileage),
        fueling.getView().findViewById(R.id.edit_liter_price),
        fueling.getView().findViewById(R.id.edit_liters_count),
        fueling.getView().findViewById(R.id.edit_all_price)};
    String[] values = {"12000", "6.5", "10", "65"};
    for (int i = 0; i < fields.length; i++) {
      fields[i].setText(values[i]);
    }
    fueling.getView().findViewById(R.id.fab).performClick();
    // Saving is expected to switch back to HomeFragment; only then is the single FuelingItem in
    // Realm checked.
    await(() -> shown(main) instanceof HomeFragment);
    assertEquals(1, Realm.getDefaultInstance().where(FuelingItem.class).findAll().size());
  }
}
