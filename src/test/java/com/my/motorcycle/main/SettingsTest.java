/*
 * Tests of the Settings section and of the unit lookups in Utils. The first test opens Settings
 * through MainActivityTest's helpers, picks a new distance, capacity and currency in each row's
 * dialog, and checks that both the settings rows and the suffixes on the fueling form follow the
 * choice. The second test calls the Utils lookups directly with ordinals both inside and outside
 * the range.
 */
package com.my.motorcycle.main;

import static com.my.motorcycle.main.HomeTest.rows;
import static com.my.motorcycle.main.MainActivityTest.openFromDrawer;
import static com.my.motorcycle.main.MainActivityTest.shown;
import static com.my.motorcycle.main.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.utils.Utils;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

  @Test
  public void unitsChangeLabelsAndSuffixes() {
    MainActivity main = startMain();
    openFromDrawer(main, R.id.menu_id_settings);
    View settings = shown(main).getView();
    assertEquals("Version 1.0.2 (3)", ((TextView) settings.findViewById(R.id.version)).getText().toString());
    RecyclerView list = settings.findViewById(R.id.recycler_view);
    assertEquals(List.of("Distance Kilometers", "Capacity Liters", "Currency PLN"), rows(list));

    // choices[row] is the option position picked in the dialog of settings row `row`: option 1 for
    // distance, option 1 for capacity and option 2 for currency, which yield Miles, Gallons (US)
    // and EUR.
    int[] choices = {1, 1, 2};
    for (int row = 0; row < choices.length; row++) {
      list.getChildAt(row).performClick();
      settle();
      // The latest dialog is the one opened by the row click just before.
      Dialog dialog = ShadowDialog.getLatestDialog();
      RecyclerView options = dialog.findViewById(R.id.recycler_view);
      rows(options);
      options.getChildAt(choices[row]).performClick();
      settle();
      // Picking an option must also close its dialog.
      assertFalse(dialog.isShowing());
    }
    assertEquals(List.of("Distance Miles", "Capacity Gallons (US)", "Currency EUR"), rows(list));

    // The fueling form, opened after the changes, must show mi, gal and EUR as its three suffixes.
    openFromDrawer(main, R.id.menu_id_fueling);
    View fueling = shown(main).getView();
    int[] suffixes = {R.id.suffix, R.id.suffix_liters, R.id.suffix_price};
    String[] expected = {"mi", "gal", "EUR"};
    for (int i = 0; i < suffixes.length; i++) {
      assertEquals(expected[i], ((TextView) fueling.findViewById(suffixes[i])).getText().toString());
    }
  }

  @Test
  public void unitLookupsFallBackToTheFirstUnit() {
    // A true second argument returns a suffix resource and false a settings label. Ordinal 7 gives
    // kilometers and -1 gives liters, and 11 gives PLN, the unit the settings list shows at first.
    assertEquals(R.string.suffix_miles, Utils.getDistanceStringResFromOrdinal(1, true));
    assertEquals(R.string.settings_distance_kilometers, Utils.getDistanceStringResFromOrdinal(7, false));
    assertEquals(R.string.settings_capacity_gallon_en, Utils.getCapacityStringResFromOrdinal(2, false));
    assertEquals(R.string.suffix_liters, Utils.getCapacityStringResFromOrdinal(-1, true));
    assertEquals(R.string.settings_currency_nzd, Utils.getCurrencyStringResFromOrdinal(10, false));
    assertEquals(R.string.settings_currency_pln, Utils.getCurrencyStringResFromOrdinal(11, true));
  }
}
