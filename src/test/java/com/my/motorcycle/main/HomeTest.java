/*
 * Tests the Home list: history rows of the active vehicle grouped by month, rows for documents and
 * tickets about to expire, the empty and no-vehicle states, pull-to-refresh from the server, the
 * quick-add buttons and opening history items. The static helpers build stored records and turn
 * each laid-out list row into its texts joined by spaces, so assertions compare plain strings.
 * startMain, shown and openFromDrawer come from MainActivityTest, and HomeTest's own helpers are
 * static.
 */
package com.my.motorcycle.main;

import static com.my.motorcycle.main.MainActivityTest.openFromDrawer;
import static com.my.motorcycle.main.MainActivityTest.shown;
import static com.my.motorcycle.main.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.auth.AuthActivity;
import com.my.motorcycle.activity.home.EarningsItemActivity;
import com.my.motorcycle.activity.home.ExpensesItemActivity;
import com.my.motorcycle.activity.home.FuelingItemActivity;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.fragment.drawer.EarningsFragment;
import com.my.motorcycle.fragment.drawer.ExpensesFragment;
import com.my.motorcycle.fragment.drawer.FuelingFragment;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DateUtils;

import io.realm.Realm;
import io.realm.RealmObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

  /**
   * Liters are derived from the total at 6.5 per liter, e.g. 65 / 6.5 = 10 liters.
   */
  static FuelingItem fueling(String id, String vehicleId, String date, double total) {
    FuelingItem item = new FuelingItem(vehicleId, date, "12:00", 12000, 6.5, total / 6.5, total);
    item.setId(id);
    return item;
  }

  /** A fueling (Mar 20), an expense (Mar 5) and earnings (Apr 2) of the active vehicle v1. */
  static void storeHistory() {
    ExpensesItem expense = new ExpensesItem("v1", "05-03-2024", "09:00", 11000, 30, "wash");
    expense.setExpensesType(0);
    expense.setId("e1");
    EarningsItem earnings = new EarningsItem("v1", "02-04-2024", "10:00", 12500, 100, "ride");
    earnings.setEarningsType(0);
    earnings.setId("n1");
    store(fueling("f1", "v1", "20-03-2024", 65), expense, earnings);
  }

  static String inDays(int days) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_YEAR, days);
    return DateUtils.getStringDate(calendar.getTime());
  }

  /** The texts of each row a list shows, top to bottom. */
  public static List<String> rows(MainActivity main) {
    // Reads the recycler view of whichever fragment main currently shows.
    return rows((RecyclerView) shown(main).getView().findViewById(R.id.recycler_view));
  }

  static List<String> rows(RecyclerView list) {
    list.measure(0, 0);
    // The tall layout makes every row get created, not only those that fit a normal screen.
    list.layout(0, 0, 1000, 10000);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      // trim drops the space after the last text; a row with no TextView text becomes "", like the
      // last row checked below.
      rows.add(texts(list.getChildAt(i)).trim());
    }
    return rows;
  }

  static String texts(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText() + " ";
    }
    StringBuilder text = new StringBuilder();
    // The loop condition checks for ViewGroup each time, so a leaf view that is not a TextView
    // yields "".
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      text.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return text.toString();
  }

  @Test
  public void homeShowsHistoryAndExpiringDocuments() {
    // Currency setting 2 makes amounts read in EUR, as the history rows below show.
    PrefsHelper.getInstance().setSettingsCurrency(2);
    Document soon = new Document(0, "INS-1", "", 300, inDays(3));
    soon.setId("d1");
    Document later = new Document(1, "INS-2", "", 300, inDays(20));
    later.setId("d2");
    Ticket ticket = new Ticket(3, "", 50, inDays(1));
    ticket.setId("t1");
    storeHistory();
    // The "other" vehicle's 70 fueling never appears in the checked history rows.
    store(fueling("f2", "other", "21-03-2024", 70), soon, later, ticket);

    List<String> rows = rows(startMain());
    // Every row before the last six is expected to belong to the expiring documents.
    List<String> head = rows.subList(0, rows.size() - 6);
    assertTrue(head.toString().contains("Insurance will expire soon INS-1"));
    assertTrue(head.toString().contains("Ticket will expire soon 3 points"));
    // The delta of 1 accepts between two and four rows in the head.
    assertEquals(3, head.size(), 1);
    // The expense and earnings of type 0 show as "Car wash" and "Drive". The history runs newest
    // first, each month's items come before that month's label, and the list ends with an empty
    // row.
    assertEquals(List.of("Drive 100.00 EUR Apr 2 12500", "April 2024", "Fueling 65.00 EUR Mar 20 12000",
        "Car wash 30.00 EUR Mar 5 11000", "March 2024", ""), rows.subList(rows.size() - 6, rows.size()));
  }

  @Test
  public void homeWithoutRecordsOrWithoutVehicle() {
    MainActivity main = startMain();
    TextView prompt = shown(main).getView().findViewById(R.id.recycler_view_empty_info);
    assertTrue(prompt.isShown());
    assertEquals(main.getString(R.string.prompt_empty_list), prompt.getText().toString());

    // Removing every vehicle and reopening Home shows a toast and starts AuthActivity.
    Realm.getDefaultInstance().executeTransactionAsync(realm -> realm.delete(Vehicle.class));
    openFromDrawer(main, R.id.menu_id_home);
    assertEquals(main.getString(R.string.you_have_no_active_vehicle), ShadowToast.getTextOfLatestToast());
    // The auth screen is started through the application, so it is read there rather than from
    // main.
    Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
  }

  @Test
  public void homeShowsDocumentsUpToTwoWeeksAhead() {
    // 14 days ahead is inside the window, while 15 days ahead and yesterday are outside it.
    Document[] documents = {new Document(0, "IN", "", 1, inDays(14)),
        new Document(0, "OUT", "", 1, inDays(15)), new Document(0, "PAST", "", 1, inDays(-1))};
    for (int i = 0; i < documents.length; i++) {
      documents[i].setId("d" + i);
    }
    store(documents);
    List<String> rows = rows(startMain());
    // Three rows: the one document, its month label and the empty last row.
    assertEquals(3, rows.size());
    assertTrue(rows.get(0).startsWith("Insurance will expire soon IN"));
    assertEquals(DateUtils.getMonthAndYearDate(new Date(documents[0].getDateTime())), rows.get(1));
  }

  @Test
  public void pullRefreshesHomeWhenLoggedIn() throws Exception {
    String token = logIn();
    // The same fields go into each post; 10 liters at 6.5 give the 65 total shown after the
    // refresh.
    String fields = "vehicle_id=v1&date=20-03-2024&time=12:00&mileage=12000&email="
        + PrefsHelper.getInstance().getUserEmail();
    http("POST", "fueling-items", token, fields + "&price_per_liter=6.5&amount_of_liters=10&total_cost=65");
    http("POST", "expenses-items", token, fields + "&expenses_type=0&value=30");
    http("POST", "earnings-items", token, fields + "&earnings_type=0&value=100");
    // The other vehicle's stored items outlive the refresh of v1.
    ExpensesItem expense = new ExpensesItem("v2", "05-03-2024", "09:00", 11000, 30, "wash");
    expense.setId("e2");
    EarningsItem earnings = new EarningsItem("v2", "02-04-2024", "10:00", 12500, 100, "ride");
    earnings.setId("n2");
    store(fueling("f2", "v2", "21-03-2024", 70), expense, earnings);

    MainActivity main = startMain();
    TextView prompt = shown(main).getView().findViewById(R.id.recycler_view_empty_info);
    // Logged in, the empty prompt mentions pulling to refresh.
    assertEquals(main.getString(R.string.prompt_empty_list_with_refresh), prompt.getText().toString());
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(
        shown(main).getView().findViewById(R.id.swipe_container))).onRefresh();
    // Waits until the server's fueling for v1 is listed after the refresh.
    await(() -> rows(main).contains("Fueling 65.00 PLN Mar 20 12000"));
    assertFalse(main.findViewById(R.id.progress_bar).isShown());
    for (Class<? extends RealmObject> type : new Class[]{FuelingItem.class, ExpensesItem.class, EarningsItem.class}) {
      assertEquals(type.getSimpleName(), 1, Realm.getDefaultInstance().where(type).equalTo("vehicleId", "v2").findAll().size());
    }
  }

  @Test
  public void quickAddOpensEachSection() {
    MainActivity main = startMain();
    int[] minis = {R.id.fab_fuel, R.id.fab_expenses, R.id.fab_earnings};
    Class<?>[] sections = {FuelingFragment.class, ExpensesFragment.class, EarningsFragment.class};
    View fab = shown(main).getView().findViewById(R.id.fab);
    // Opening and closing the main button leaves the small buttons not clickable.
    fab.performClick();
    settle();
    fab.performClick();
    settle();
    assertFalse(shown(main).getView().findViewById(R.id.fab_fuel).isClickable());
    for (int i = 0; i < minis.length; i++) {
      // The home view is read again each round, because reopening Home from the drawer shows a
      // fresh fragment.
      View home = shown(main).getView();
      home.findViewById(R.id.fab).performClick();
      settle();
      assertTrue(home.findViewById(minis[i]).isClickable());
      home.findViewById(minis[i]).performClick();
      settle();
      assertEquals(sections[i], shown(main).getClass());
      openFromDrawer(main, R.id.menu_id_home);
    }
  }

  @Test
  public void historyItemOpensAndReloadsHome() {
    storeHistory();
    MainActivity main = startMain();
    RecyclerView list = shown(main).getView().findViewById(R.id.recycler_view);
    rows(main);
    // Rows 0, 2 and 3 are the earnings, fueling and expense; row 1 is the April label.
    int[] positions = {0, 2, 3};
    Class<?>[] screens = {EarningsItemActivity.class, FuelingItemActivity.class, ExpensesItemActivity.class};
    // After the loop this holds the intent of the expense screen, whose result is delivered below.
    Intent opened = null;
    for (int i = 0; i < positions.length; i++) {
      list.getChildAt(positions[i]).performClick();
      settle();
      opened = shadowOf(main).getNextStartedActivityForResult().intent;
      assertEquals(screens[i].getName(), opened.getComponent().getClassName());
    }
    // The expense is deleted there: Home shows the list without it.
    Realm.getDefaultInstance().executeTransactionAsync(realm ->
        realm.where(ExpensesItem.class).findAll().deleteAllFromRealm());
    // A successful result, even without data, makes Home reload from storage.
    shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
    // With the expense gone, six rows become five, and the fueling moves up to position 2.
    await(() -> rows(main).size() == 5);
    assertEquals("Fueling 65.00 PLN Mar 20 12000", rows(main).get(2));
  }
}
