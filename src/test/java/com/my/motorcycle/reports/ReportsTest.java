/*
 * Checks the reports pager: the totals and the monthly, daily and per-distance averages derived
 * from stored fuelings, expenses and earnings, and the monthly bar charts that open from its rows.
 * Each test starts with startWithVehicle, which sets the login and vehicle flags, stores a vehicle
 * and starts MainActivity, then stores records and opens the reports from the drawer. page scrolls
 * the pager and picks the visible child, rows reads each row's title and text, and chart reads the
 * dialog a row click opened and dismisses it. The last test counts the month labels the axis
 * formatter prints.
 */
package com.my.motorcycle.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.helper.DayAxisValueFormatter;
import com.my.motorcycle.helper.XYMarkerView;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so every report row is laid out. */
@Config(qualifiers = "h1600dp")
public class ReportsTest extends AppTest {

  /**
   * Set by startWithVehicle, which each test must call first.
   */
  private MainActivity main;
  private String vehicleId;

  private void startWithVehicle() {
    // Set before MainActivity is built, so its startup sees a skipped login and an added vehicle.
    PrefsHelper.getInstance().setLoginSkipped(true);
    PrefsHelper.getInstance().setVehicleAdded(true);
    Vehicle vehicle = new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 123", "VIN1", true);
    store(vehicle);
    // Read after store; the records below are keyed by this id.
    vehicleId = vehicle.getId();
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
  }

  private ViewPager openReports() {
    main.openFragmentFromDrawer(R.id.menu_id_reports);
    settle();
    return main.findViewById(R.id.view_pager);
  }

  /** The report list of the pager page at the given position. */
  private RecyclerView page(ViewPager pager, int position) {
    // false skips the scroll animation, so the position is final once settle returns.
    pager.setCurrentItem(position, false);
    settle();
    for (int i = 0; i < pager.getChildCount(); i++) {
      // The pager keeps neighbouring pages as children too; the visible one is the child whose
      // left edge equals the scroll offset.
      if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
        return pager.getChildAt(i).findViewById(R.id.recycler_view);
      }
    }
    throw new AssertionError("page " + position + " not shown");
  }

  /** Each row's two texts, "title text". */
  private static List<String> rows(RecyclerView list) {
    List<String> rows = new ArrayList<>();
    // Only rows that are laid out are children, which is why the class config asks for a tall
    // screen.
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " "
          + ((TextView) row.findViewById(R.id.tv_text)).getText());
    }
    return rows;
  }

  private static void set(View root, int id, String text) {
    ((TextView) root.findViewById(id)).setText(text);
  }

  @Test
  public void reportShowsTotalsAndAveragesOfEnteredRecords() {
    startWithVehicle();
    main.openFragmentFromDrawer(R.id.menu_id_fueling);
    settle();
    // The fueling goes through the form on the fueling screen; the expense and the earnings below
    // are stored directly.
    View form = main.findViewById(R.id.content_frame);
    set(form, R.id.edit_date, "01-01-2024");
    set(form, R.id.edit_time, "10:00");
    set(form, R.id.edit_mileage, "1000");
    set(form, R.id.edit_liter_price, "2");
    set(form, R.id.edit_liters_count, "20");
    set(form, R.id.edit_all_price, "40");
    form.findViewById(R.id.fab).performClick();
    settle();
    store(new ExpensesItem(vehicleId, "11-01-2024", "10:00", 1500, 60, "oil"),
        new EarningsItem(vehicleId, "31-03-2024", "10:00", 2000, 300, "job"));

    // Costs are 40 + 60 = 100, income 300 and balance 200; each is divided by 3, 90 and 1000, so
    // costs give 33.33, 1.11 and 0.10.
    ViewPager pager = openReports();
    // Jan 1 to Mar 31: 3 months, 90 days, 1000 km.
    assertEquals(List.of("Costs - 100.00 PLN (total)", "33.33 PLN - Monthly average",
        "1.11 PLN - Daily average", "0.10 PLN - Average per 1 km", "Income - 300.00 PLN (total)",
        "100.00 PLN - Monthly average", "3.33 PLN - Daily average", "0.30 PLN - Average per 1 km",
        "Balance - 200.00 PLN (total)", "66.67 PLN - Monthly average",
        "2.22 PLN - Daily average", "0.20 PLN - Average per 1 km"), rows(page(pager, 0)));
    // Pages 1 to 3 hold one section each; only the first row, the total, is checked on them.
    assertEquals("Fueling costs - 40.00 PLN (total)", rows(page(pager, 1)).get(0));
    assertEquals("Earnings income - 300.00 PLN (total)", rows(page(pager, 2)).get(0));
    assertEquals("Expenses costs - 60.00 PLN (total)", rows(page(pager, 3)).get(0));
  }

  @Test
  public void sameDayAndMileageCountAsOneAndMilesNameTheLabel() {
    // Distance setting 1 makes the per-distance row name miles.
    PrefsHelper.getInstance().setSettingsDistance(1);
    startWithVehicle();
    // A single record spans one month, one day and no distance, each counted as one, so every
    // average equals the total 40.
    store(new FuelingItem(vehicleId, "05-02-2024", "10:00", 1000, 2, 20, 40));
    assertEquals(List.of("Fueling costs - 40.00 PLN (total)", "40.00 PLN - Monthly average",
        "40.00 PLN - Daily average", "40.00 PLN - Average per 1 mi"), rows(page(openReports(), 1)));
  }

  /** The shown chart dialog's title and, per bar, "x-axis label=amount". */
  private static List<String> chart(String title) {
    // Expects the latest dialog to be the chart that the row click opened.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    BarChart chart = dialog.findViewById(R.id.chart);
    assertTrue(chart.getMarker() instanceof XYMarkerView);
    // Only the first data set is read, and its label must match the title.
    BarDataSet set = (BarDataSet) chart.getData().getDataSets().get(0);
    assertEquals(title, set.getLabel());
    List<String> bars = new ArrayList<>();
    for (int i = 0; i < set.getEntryCount(); i++) {
      // The axis formatter turns each entry's x value into its month label.
      bars.add(chart.getXAxis().getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getX())
          + "=" + set.getEntryForIndex(i).getY());
    }
    // Dismissed so that the next row click's chart becomes the latest dialog.
    dialog.dismiss();
    return bars;
  }

  @Test
  public void tappingARowChartsItsSectionPerMonth() {
    startWithVehicle();
    // One at a time: each new record takes the next free local id of its kind.
    store(new FuelingItem(vehicleId, "20-12-2023", "10:00", 900, 2, 10, 20));
    store(new FuelingItem(vehicleId, "01-01-2024", "10:00", 1000, 2, 20, 40),
        new ExpensesItem(vehicleId, "11-01-2024", "10:00", 1500, 60, "oil"),
        new EarningsItem(vehicleId, "31-03-2024", "10:00", 2000, 300, "job"));
    ViewPager pager = openReports();
    // Child 9 is the balance section's second row; Dec gives 0 - 20 = -20, Jan 0 - (40 + 60) =
    // -100, Feb has no record and no bar, Mar gives 300.
    page(pager, 0).getChildAt(9).performClick(); // balance, monthly average
    // Income minus costs in each month, oldest first, across the year's end.
    assertEquals(List.of("Dec 2023=-20.0", "Jan 2024=-100.0", "Mar 2024=300.0"), chart("Balance"));
    // Fueling came to 20 in Dec and 40 in Jan; months without a fueling get no bar.
    page(pager, 1).getChildAt(2).performClick(); // fueling costs, daily average
    assertEquals(List.of("Dec 2023=20.0", "Jan 2024=40.0"), chart("Fueling costs"));
  }

  @Test
  public void axisLabelsEveryFactorthMonth() {
    // Each pair is a month count and how many of its positions get a label: 3 of 3, 3 of 6, 4 of
    // 12.
    for (int[] sizeAndLabelled : new int[][]{{3, 3}, {6, 3}, {12, 4}}) {
      // The pairs are identical, so only the list's size changes between rounds.
      List<Pair<Date, Double>> months = new ArrayList<>(Collections.nCopies(sizeAndLabelled[0], new Pair<>(new Date(0), 1.0)));
      DayAxisValueFormatter formatter = new DayAxisValueFormatter(months);
      int labelled = 0;
      for (int i = 0; i < months.size(); i++) {
        // An empty string counts as an unlabelled position.
        labelled += formatter.getFormattedValue(i).isEmpty() ? 0 : 1;
      }
      assertEquals("labels of " + months.size(), sizeAndLabelled[1], labelled);
    }
  }
}
