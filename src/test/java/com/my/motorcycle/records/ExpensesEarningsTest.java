/*
 * Robolectric tests for expense and earnings records and their types: adding one from
 * MainActivity, editing and deleting one on its item screen, and adding or deleting user types in
 * the type choosers. Most form helpers come from FuelingTest. This class adds follow(), which taps
 * a view, checks the screen started for a result and the request code, and builds that screen.
 * chooseType() and addTypeToRemadeChooser() then pass the chooser's or add screen's result back to
 * the form by hand through receiveResult. Row counts are worked out from the built-in types plus
 * the user types stored in each test.
 */
package com.my.motorcycle.records;

import static com.my.motorcycle.records.FuelingTest.click;
import static com.my.motorcycle.records.FuelingTest.confirmDialog;
import static com.my.motorcycle.records.FuelingTest.dialogMessage;
import static com.my.motorcycle.records.FuelingTest.error;
import static com.my.motorcycle.records.FuelingTest.homeShown;
import static com.my.motorcycle.records.FuelingTest.open;
import static com.my.motorcycle.records.FuelingTest.openScreen;
import static com.my.motorcycle.records.FuelingTest.rotate;
import static com.my.motorcycle.records.FuelingTest.screenWithSticky;
import static com.my.motorcycle.records.FuelingTest.stored;
import static com.my.motorcycle.records.FuelingTest.submit;
import static com.my.motorcycle.records.FuelingTest.text;
import static com.my.motorcycle.records.FuelingTest.type;
import static com.my.motorcycle.records.FuelingTest.vehicle;
import static com.my.motorcycle.records.FuelingTest.withSticky;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.earnings.AddEarningsTypeActivity;
import com.my.motorcycle.activity.earnings.ChooseEarningsTypeActivity;
import com.my.motorcycle.activity.expenses.AddExpensesTypeActivity;
import com.my.motorcycle.activity.expenses.ChooseExpensesTypeActivity;
import com.my.motorcycle.activity.home.EarningsItemActivity;
import com.my.motorcycle.activity.home.ExpensesItemActivity;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.EarningsUserType;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.ExpensesUserType;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Expenses and earnings: add, edit, delete, their types and the user's own types. */
public class ExpensesEarningsTest extends AppTest {

  /** Clicks the view, checks the screen and request code it starts, and starts that screen. */
  private static <A extends Activity> A follow(Activity from, int viewId, Class<A> type, int request, IntentForResult[] started) {
    from.findViewById(viewId).performClick();
    // A one-element array acts as an out-parameter, so callers keep the started intent for the
    // later receiveResult.
    started[0] = shadowOf(from).getNextStartedActivityForResult();
    assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
    // Example: a request sent from a fragment can arrive as 0x1006A, and masking with 0xffff gives
    // 0x6A, which is 106.
    assertEquals(request, started[0].requestCode & 0xffff);  // a fragment's code is in the low bits
    // The screen is built from the started intent, so it gets the same extras the form sent.
    A next = Robolectric.buildActivity(type, started[0].intent).setup().get();
    settle();
    return next;
  }

  /** The row at the position of the screen's list, laid out. */
  private static View row(Activity a, int position) {
    RecyclerView list = a.findViewById(R.id.recycler_view);
    // A 1000×20000 exact size lays out even the last row of a long list.
    // findViewHolderForAdapterPosition returns null for a row that is not laid out, and then
    // .itemView throws.
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1000, 20000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static int rows(Activity a) {
    // This counts the adapter's items, not the laid-out children.
    return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
  }

  /** Opens the type chooser from the field, checks its length, picks the row and returns it to the form. */
  private static void chooseType(Activity form, int fieldId, Class<? extends Activity> chooserType, int request, int count, int position) {
    IntentForResult[] started = new IntentForResult[1];
    Activity chooser = follow(form, fieldId, chooserType, request, started);
    assertEquals(count, rows(chooser));
    row(chooser, position).performClick();
    // Tapping a row must finish the chooser before its result is read.
    assertTrue(chooser.isFinishing());
    shadowOf(form).receiveResult(started[0].intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    settle();
  }

  @Test
  public void addExpenseWithAChosenType() {
    vehicle(null);
    store(new ExpensesUserType("Chain oil"));
    ActivityController<MainActivity> screen = openScreen(R.id.menu_id_expenses);
    MainActivity main = screen.get();
    // Saving with no type chosen must show the required-field error on the type field.
    click(main, R.id.fab);
    assertEquals(main.getString(R.string.error_field_required), error(main, R.id.input_layout_expenses));

    // The expense chooser lists 13 rows: 12 built-in types plus the stored user type "Chain oil".
    // Row 3 is the helmet type, and row 12, the last one, is "Chain oil".
    chooseType(main, R.id.edit_expenses, ChooseExpensesTypeActivity.class, 106, 13, 3);
    assertEquals(main.getString(R.string.expenses_type_helmet), text(main, R.id.edit_expenses));
    chooseType(main, R.id.edit_expenses, ChooseExpensesTypeActivity.class, 106, 13, 12);
    // A rotation keeps the chosen type.
    main = rotate(screen);
    assertEquals("Chain oil", text(main, R.id.edit_expenses));
    type(main, R.id.edit_mileage, "1200");
    // "." is not a number, so saving must set the price error.
    type(main, R.id.edit_price, ".");
    click(main, R.id.fab);
    assertEquals(main.getString(R.string.error_incorrect_number), error(main, R.id.input_layout_price));
    type(main, R.id.edit_price, "80");
    submit(main, main);

    assertTrue(homeShown(main));
    ExpensesItem saved = Realm.getDefaultInstance().where(ExpensesItem.class).findFirst();
    assertEquals("Chain oil", saved.getExpensesUserType());
    // A user type is saved by name and leaves the built-in type null.
    assertNull(saved.getExpensesType());
    assertEquals(80.0, saved.getValue(), 0.001);
  }

  @Test
  public void editAndDeleteExpense() {
    String v = vehicle(null);
    ExpensesItem item = new ExpensesItem(v, "01-03-2024", "10:00", 1000, 40, "wash");
    // Built-in type 0 is shown as the car wash label.
    item.setExpensesType(0);
    store(item);
    ActivityController<ExpensesItemActivity> screen = screenWithSticky(ExpensesItemActivity.class, item);
    ExpensesItemActivity edit = screen.get();
    assertEquals(edit.getString(R.string.expenses_type_car_wash), text(edit, R.id.edit_expenses));
    // With no user types stored the chooser has 12 rows, and picking row 8 stores type 8.
    chooseType(edit, R.id.edit_expenses, ChooseExpensesTypeActivity.class, 106, 12, 8);
    type(edit, R.id.edit_price, "55");
    // A rotation keeps the screen, the chosen type and the typed price.
    edit = rotate(screen);
    submit(edit, null);
    assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    ExpensesItem saved = stored(ExpensesItem.class, item.getId());
    assertEquals(Integer.valueOf(8), saved.getExpensesType());
    assertEquals(55.0, saved.getValue(), 0.001);
    // The same Realm id shows the edit updated the stored record and did not add a new one.
    assertEquals(item.getRealmId(), saved.getRealmId());

    ExpensesItemActivity delete = withSticky(ExpensesItemActivity.class, saved);
    shadowOf(delete).clickMenuItem(R.id.menu_id_delete);
    assertEquals(delete.getString(R.string.dialog_delete_expenses_item), dialogMessage());
    confirmDialog();
    assertTrue(delete.isFinishing());
    assertNull(stored(ExpensesItem.class, item.getId()));
  }

  @Test
  public void addEditDeleteEarningsLoggedIn() throws Exception {
    logIn();
    vehicle("7");
    MainActivity main = open(R.id.menu_id_earnings);
    // The earnings chooser has 4 built-in types, and row 0 is the drive type.
    chooseType(main, R.id.edit_earnings, ChooseEarningsTypeActivity.class, 107, 4, 0);
    assertEquals(main.getString(R.string.earnings_type_drive), text(main, R.id.edit_earnings));
    type(main, R.id.edit_mileage, "1000");
    type(main, R.id.edit_price, "120");
    submit(main, main);
    assertTrue(homeShown(main));
    EarningsItem saved = Realm.getDefaultInstance().where(EarningsItem.class).findFirst();
    assertEquals("7", saved.getVehicleId());
    assertEquals(Integer.valueOf(0), saved.getEarningsType());

    ActivityController<EarningsItemActivity> screen = screenWithSticky(EarningsItemActivity.class, saved);
    type(screen.get(), R.id.edit_price, "150");
    EarningsItemActivity edit = rotate(screen);
    submit(edit, null);
    assertEquals(150.0, stored(EarningsItem.class, saved.getId()).getValue(), 0.001);
    assertEquals("7", stored(EarningsItem.class, saved.getId()).getVehicleId());

    EarningsItemActivity delete = withSticky(EarningsItemActivity.class, stored(EarningsItem.class, saved.getId()));
    shadowOf(delete).clickMenuItem(R.id.menu_id_delete);
    assertEquals(delete.getString(R.string.dialog_delete_earnings_item), dialogMessage());
    confirmDialog();
    // Unlike the expense deletion, the finishing state is awaited here instead of asserted at
    // once.
    await(delete::isFinishing);
    assertNull(stored(EarningsItem.class, saved.getId()));
  }

  /**
   * Adds a user type from the chooser while a rotation has destroyed the chooser: it is made again
   * and, as on a device, gets the result before it resumes. Returns its rows then.
   */
  private static int addTypeToRemadeChooser(Class<? extends Activity> chooserType, Class<? extends Activity> addType, int request, int nameId) {
    // The chooser is built with no intent, as its own screen.
    ActivityController<? extends Activity> chooser = Robolectric.buildActivity(chooserType).setup();
    settle();
    IntentForResult[] started = new IntentForResult[1];
    Activity add = follow(chooser.get(), R.id.fab, addType, request, started);
    Bundle state = new Bundle();
    // The chooser's state is saved before it is destroyed, which is what a rotation does while the
    // add screen is on top.
    chooser.saveInstanceState(state).pause().stop().destroy();
    type(add, nameId, "Courier");
    add.findViewById(R.id.button_save).performClick();
    await(add::isFinishing);
    // The new chooser is created from the saved state and started, gets the result, and only then
    // runs postCreate and resume.
    ActivityController<? extends Activity> again = Robolectric.buildActivity(chooserType).create(state).start();
    shadowOf(again.get()).receiveResult(started[0].intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    again.postCreate(state).resume().visible();
    settle();
    return rows(again.get());
  }

  @Test
  public void userTypeAddedWhileTheChooserIsMadeAgain() {
    // 5 rows are the 4 built-in earnings types plus "Courier"; 13 rows are the 12 built-in expense
    // types plus "Courier".
    assertEquals(5, addTypeToRemadeChooser(ChooseEarningsTypeActivity.class, AddEarningsTypeActivity.class, 109, R.id.edit_earnings_type));
    assertEquals(13, addTypeToRemadeChooser(ChooseExpensesTypeActivity.class, AddExpensesTypeActivity.class, 108, R.id.edit_expenses_type));
  }

  @Test
  public void addAndDeleteUserTypeLoggedIn() throws Exception {
    String token = logIn();
    // A type added earlier, listed before the one added here.
    store(new Gson().fromJson(http("POST", "earnings-user-types", token, "name=Tour"), EarningsUserType.class));
    ChooseEarningsTypeActivity chooser = Robolectric.buildActivity(ChooseEarningsTypeActivity.class).setup().get();
    settle();
    IntentForResult[] started = new IntentForResult[1];
    AddEarningsTypeActivity add = follow(chooser, R.id.fab, AddEarningsTypeActivity.class, 109, started);
    click(add, R.id.button_save);
    // Saving with an empty name must set the required-field error.
    assertEquals(add.getString(R.string.error_field_required), error(add, R.id.input_earnings_type));
    type(add, R.id.edit_earnings_type, "Courier");
    add.findViewById(R.id.button_save).performClick();
    await(add::isFinishing);
    shadowOf(chooser).receiveResult(started[0].intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    settle();
    // 6 rows are the 4 built-in types, "Tour" at row 4 and "Courier" at row 5.
    assertEquals(6, rows(chooser));
    assertEquals("Courier", ((TextView) row(chooser, 5).findViewById(R.id.tv_title)).getText().toString());

    // Row 4 is "Tour"; after it is deleted, "Courier" moves to row 4.
    row(chooser, 4).findViewById(R.id.iv_delete).performClick();
    assertEquals(chooser.getString(R.string.dialog_delete_earnings_user_type_item), dialogMessage());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The list is laid out as soon as the row leaves, before the posted removal notice runs.
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    // Main-looper tasks run one at a time until the count is no longer 6, for at most 10 seconds
    // of wall-clock time; an idle looper is not stepped.
    for (long end = System.currentTimeMillis() + 10_000; rows(chooser) == 6 && System.currentTimeMillis() < end; ) {
      if (!looper.isIdle()) looper.runOneTask();
    }
    // Called for its measure and layout only, before settle lets the remaining tasks run.
    row(chooser, 4);
    settle();
    assertEquals("Courier", ((TextView) row(chooser, 4).findViewById(R.id.tv_title)).getText().toString());
    // Only "Courier" is left in Realm, so the deletion also removed "Tour" locally.
    assertEquals("Courier", Realm.getDefaultInstance().where(EarningsUserType.class).findFirst().getName());
  }
}
