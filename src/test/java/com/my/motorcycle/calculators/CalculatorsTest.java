/*
 * Drives the two calculator pages of the main screen through their real views and checks the
 * totals and errors they show. open() sets preferences and stores a vehicle before building
 * MainActivity, opens the calculators from the drawer and moves the pager to a page. It then keeps
 * that page's fragment view in the page field. calculate(), text(), shown() and error() all read
 * that field, so each test must call open() before them.
 */
package com.my.motorcycle.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.fragment.drawer.calculators.CalculatorAverageFragment;
import com.my.motorcycle.fragment.drawer.calculators.CalculatorCostFragment;
import com.my.motorcycle.main.MainActivityTest;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CalculatorsTest extends AppTest {

  /**
   * The view of the calculator fragment picked by open(); it stays null if no child fragment
   * matches, and every helper below then throws NullPointerException.
   */
  private View page;

  /** Opens the calculators and shows the page at the given position. */
  private void open(int position, Class<? extends Fragment> type) {
    // These preferences and the stored vehicle are set before buildActivity, so the activity
    // starts with login skipped and a vehicle in place.
    PrefsHelper.getInstance().setLoginSkipped(true);
    PrefsHelper.getInstance().setVehicleAdded(true);
    store(new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 123", "VIN1", true));
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    main.openFragmentFromDrawer(R.id.menu_id_calculators);
    settle();
    ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(position, false);
    settle();
    // If several child fragments match the type, the last one found wins.
    for (Fragment fragment : MainActivityTest.shown(main).getChildFragmentManager().getFragments()) {
      if (type.isInstance(fragment)) {
        page = fragment.getView();
      }
    }
  }

  /** Fills the given fields (id, text pairs) and taps Calculate. */
  private void calculate(Object... idsAndTexts) {
    // Arguments come in pairs: an even index holds a view id and the next one its text. Fields not
    // named keep their earlier text, which the error checks below rely on.
    for (int i = 0; i < idsAndTexts.length; i += 2) {
      ((TextView) page.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }
    page.findViewById(R.id.button_calculate).performClick();
    settle();
  }

  private String text(int id) {
    return ((TextView) page.findViewById(id)).getText().toString();
  }

  private boolean shown(int id) {
    return page.findViewById(id).getVisibility() == View.VISIBLE;
  }

  private CharSequence error(int id) {
    return ((TextInputLayout) page.findViewById(id)).getError();
  }

  @Test
  public void travelCostIsFuelForTheDistancePlusExtras() {
    // With capacity setting 1 the consumption suffix reads in gallons, as the first assertion
    // checks.
    PrefsHelper.getInstance().setSettingsCapacity(1);
    open(0, CalculatorCostFragment.class);
    assertEquals("gal/100 km", text(R.id.suffix_average_fuel_consumption));
    calculate(R.id.edit_average_fuel_consumption, "5", R.id.edit_fuel_cost, "6.5",
        R.id.edit_travel_distance, "300", R.id.edit_additional_costs, "20");
    assertEquals("117.5 PLN", text(R.id.total_cost_number)); // 300 / 100 * 5 * 6.5 + 20
    // Without extras, rounded up to two decimals: 100 / 100 * 3 * 1.111 = 3.333
    calculate(R.id.edit_average_fuel_consumption, "3", R.id.edit_fuel_cost, "1.111",
        R.id.edit_travel_distance, "100", R.id.edit_additional_costs, "");
    assertEquals("3.34 PLN", text(R.id.total_cost_number));

    // Only the distance is cleared; consumption 3, price 1.111 and empty extras stay from the
    // previous call, so the missing distance is the only error and the total stays hidden.
    calculate(R.id.edit_travel_distance, "");
    assertEquals("This field is required", error(R.id.input_layout_travel_distance));
    assertEquals(false, shown(R.id.total_cost_layout));
    // A lone "." is rejected as a number, and the distance error from the last tap is cleared once
    // the distance is filled again.
    calculate(R.id.edit_travel_distance, "100", R.id.edit_additional_costs, ".");
    assertNull(error(R.id.input_layout_travel_distance));
    assertEquals("Incorrect number", error(R.id.input_layout_additional_costs));
    assertEquals(false, shown(R.id.total_cost_layout));
  }

  @Test
  public void averageConsumptionAndCostsPerDistance() {
    open(1, CalculatorAverageFragment.class);
    calculate(R.id.edit_fuel_liters, "6", R.id.edit_traveled_distance, "150", R.id.edit_liter_cost, "1.5");
    // With a price given, the single-average row is hidden and the full calculation block is
    // shown.
    assertEquals(false, shown(R.id.total_single_average));
    assertEquals("4 l/100 km", text(R.id.average_consumption_number)); // 6 / 1.5
    // The fuel cost is 6 * 1.5 = 9 PLN over 150 km, so 9 / 150 = 0.06 per km and 6 per 100 km.
    assertEquals("Cost of 1 km 0.06 PLN", text(R.id.cost_1km) + " " + text(R.id.cost_1km_number));
    assertEquals("Cost of 100 km 6 PLN", text(R.id.cost_100km) + " " + text(R.id.cost_100km_number));
    assertEquals("Cost of 150 km 9 PLN", text(R.id.cost) + " " + text(R.id.cost_number));
    // Float noise does not round a whole cent up: 12.5 * 6 / 250 = 0.3.
    calculate(R.id.edit_fuel_liters, "12.5", R.id.edit_traveled_distance, "250", R.id.edit_liter_cost, "6");
    // Here 12.5 l over 250 km at 6 PLN gives 75 PLN, so 0.3 PLN per km and 30 PLN per 100 km.
    assertEquals("0.3 PLN|30 PLN", text(R.id.cost_1km_number) + "|" + text(R.id.cost_100km_number));
    // Without a price only the average shows, rounded up: 1 / 0.03 = 33.333...
    calculate(R.id.edit_fuel_liters, "1", R.id.edit_traveled_distance, "3", R.id.edit_liter_cost, "");
    assertEquals(false, shown(R.id.layout_calculations));
    assertEquals("33.34 l/100 km", text(R.id.single_average_number));
  }
}
