/*
 * Tests the documents and tickets screens end to end: the lists, the add/edit/delete forms, the
 * Home rows for items about to expire, and field validation. openDocuments() stores a vehicle,
 * builds MainActivity into the shared main field and selects a tab. page() and list() then find
 * the fragment and lay out its RecyclerView so that rows exist. startedForm() builds the activity
 * the list asked for from its intent. saveAndReturn() and deleteAndReturn() hand the result back
 * to main, as the system would, so the list reloads.
 */
package com.my.motorcycle.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.documents.AddDocumentActivity;
import com.my.motorcycle.activity.documents.AddTicketActivity;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.ApiService;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.fragment.drawer.HomeFragment;
import com.my.motorcycle.fragment.drawer.documents.DocumentsFragment;
import com.my.motorcycle.fragment.drawer.documents.DocumentsTicketsFragment;
import com.my.motorcycle.main.MainActivityTest;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.utils.DateUtils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.Calendar;
import java.util.List;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class DocumentsTest extends AppTest {

  /**
   * Set by startMain(); page(), startedForm() and the result helpers all use it, so every test
   * must start the activity first.
   */
  private MainActivity main;

  private void startMain() {
    store(new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 123", "VIN1", true));
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Opens the Documents section on its tab: 0 documents, 1 tickets. */
  private void openDocuments(int tab) {
    startMain();
    main.openFragmentFromDrawer(R.id.menu_id_documents);
    settle();
    ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
  }

  /**
   * Checks the top fragment itself first, then its child fragments, because Home is shown directly
   * while the document tabs are children. It throws AssertionError naming the class when neither
   * matches.
   */
  private View page(Class<? extends Fragment> page) {
    settle();
    Fragment shown = MainActivityTest.shown(main);
    if (page.isInstance(shown)) return shown.requireView();
    for (Fragment fragment : shown.getChildFragmentManager().getFragments()) {
      if (page.isInstance(fragment)) return fragment.requireView();
    }
    throw new AssertionError(page + " not shown");
  }

  private RecyclerView list(Class<? extends Fragment> page) {
    RecyclerView list = page(page).findViewById(R.id.recycler_view);
    // RecyclerView only creates row views during layout, so without this measure and layout
    // getChildAt and texts() would find no rows.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    return list;
  }

  /** Starts the form the list asked for, as the system would. */
  private <A extends Activity> A startedForm(Class<A> form) {
    // Each call takes the next pending start request, so a test consumes one intent per click that
    // opens a form.
    Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(form.getName(), intent.getComponent().getClassName());
    // The activity is built with the very intent the list sent, so it gets the same extras.
    return Robolectric.buildActivity(form, intent).setup().get();
  }

  /** Saves the form and hands its result back to the list. */
  private void saveAndReturn(Activity form) {
    form.findViewById(R.id.button_save).performClick();
    // Saving may finish asynchronously, so the test waits until the form finishes before reading
    // its result code.
    await(form::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    // Passing the form's own intent lets main match the result to its pending request and refresh
    // the list.
    shadowOf(main).receiveResult(form.getIntent(), Activity.RESULT_OK, new Intent());
  }

  private void deleteAndReturn(Activity form) {
    // clickMenuItem returns true only if the activity handled the delete item.
    assertTrue(shadowOf(form).clickMenuItem(R.id.menu_id_delete));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(form::isFinishing);
    shadowOf(main).receiveResult(form.getIntent(), Activity.RESULT_OK, new Intent());
  }

  private static void type(Activity form, int id, String text) {
    ((TextView) form.findViewById(id)).setText(text);
  }

  /** Picks the expiration date that many days from today in the form's date picker. */
  private static void pickDate(Activity form, int days) {
    // Tapping the date field opens a DatePickerDialog, which is then read as the latest dialog.
    form.findViewById(R.id.edit_expiration_date).performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    Calendar calendar = day(days);
    // Calendar.MONTH is zero-based like DatePicker's month, so it is passed on unchanged.
    picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle();
  }

  private static CharSequence error(Activity form, int layoutId) {
    return ((CollapsedHintTextInputLayout) form.findViewById(layoutId)).getError();
  }

  /** The texts the user sees in a view and its children. */
  private static String texts(View view) {
    // Each TextView (buttons and edit fields included) adds its text followed by "|", so a row
    // reads for example "Insurance|OC-1|Expiry date: 01-02-2030|120.50 PLN|"; other leaf views add
    // nothing.
    if (view instanceof TextView) return ((TextView) view).getText() + "|";
    StringBuilder texts = new StringBuilder();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.append(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts.toString();
  }

  private static void assertIcon(int drawable, View row) {
    ImageView icon = row.findViewById(R.id.iv_icon);
    // Compares the resource id the icon drawable was loaded from, not the pixels.
    assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }

  private static Calendar day(int daysFromToday) {
    Calendar calendar = Calendar.getInstance();
    // Adding to DAY_OF_YEAR rolls across month and year ends, and a negative count moves back in
    // time.
    calendar.add(Calendar.DAY_OF_YEAR, daysFromToday);
    return calendar;
  }

  private static String inDays(int days) {
    return DateUtils.getStringDate(day(days).getTime());
  }

  private static <T extends io.realm.RealmObject> List<T> stored(Class<T> type) {
    // copyFromRealm returns unmanaged copies of all stored objects of the type, so the test reads
    // plain values.
    return Realm.getDefaultInstance().copyFromRealm(Realm.getDefaultInstance().where(type).findAll());
  }

  @Test
  public void documentsListShowsStoredRowsAndRefreshesFromServerWhenLoggedIn() throws Exception {
    // The server ends up holding only INSP-9 and the device only OC-1, so a refresh shows which
    // list wins.
    logIn();
    store(new Document(0, "OC-1", "", 120.5, "01-02-2030"));
    // A one-element array lets the callback set a flag that the await lambda can read.
    boolean[] sent = {false};
    ApiService.getInstance().addDocument(new Document(1, "INSP-9", "", 80, "03-04-2031"), new HttpCallback<Document>() {
      @Override public void onSuccess(Document body) { sent[0] = true; }
      @Override public void onFailure(ApiResponseStatus errorCode) { }
    });
    await(() -> sent[0]);
    openDocuments(0);
    // Before the refresh only the locally stored document is listed.
    assertEquals("Insurance|OC-1|Expiry date: 01-02-2030|120.50 PLN|", texts(list(DocumentsFragment.class)));
    assertIcon(R.drawable.ic_insurance, list(DocumentsFragment.class));

    SwipeRefreshLayout swipe = page(DocumentsFragment.class).findViewById(R.id.swipe_container);
    // Reads the private listener of SwipeRefreshLayout by reflection and calls it, doing what a
    // pull gesture would do.
    ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    await(() -> texts(list(DocumentsFragment.class)).contains("INSP-9"));
    // After the refresh the server's document replaces the local OC-1 instead of joining it.
    assertEquals("Vehicle inspection|INSP-9|Expiry date: 03-04-2031|80.00 PLN|", texts(list(DocumentsFragment.class)));
    assertIcon(R.drawable.ic_inspection, list(DocumentsFragment.class));
  }

  @Test
  public void addDocumentShowsFormErrorsAndSavesNothingUntilCorrectOffline() {
    openDocuments(0);
    page(DocumentsFragment.class).findViewById(R.id.fab).performClick();
    AddDocumentActivity form = startedForm(AddDocumentActivity.class);
    type(form, R.id.edit_value, "45.5");
    // A date three days in the past together with a missing number gives two errors, and the form
    // must stay open.
    pickDate(form, -3);
    form.findViewById(R.id.button_save).performClick();
    settle();
    assertEquals(form.getString(R.string.error_field_required), error(form, R.id.input_layout_document_number));
    assertEquals(form.getString(R.string.error_future_date), error(form, R.id.input_layout_expiration_date));
    assertFalse(form.isFinishing());
    assertTrue(stored(Document.class).isEmpty());

    ((Spinner) form.findViewById(R.id.spinner_document_type)).setSelection(1);
    type(form, R.id.edit_document_number, "PL-77");
    pickDate(form, 30);
    saveAndReturn(form);
    Document saved = stored(Document.class).get(0);
    // Saved offline as the first document, it gets id "1" and realm id 1.
    assertEquals("1", saved.getId());
    assertEquals(1, saved.getRealmId());
    assertEquals("Vehicle inspection|PL-77|Expiry date: " + inDays(30) + "|45.50 PLN|", texts(list(DocumentsFragment.class)));
  }

  @Test
  public void editAndDeleteDocumentOffline() {
    Document document = new Document(0, "OC-1", "old", 100, inDays(40));
    // The stored document needs a realm id for the list to open it for editing.
    document.setRealmId();
    store(document);
    openDocuments(0);
    list(DocumentsFragment.class).getChildAt(0).performClick();
    // The form is turned once: it still edits the same document.
    Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
    // recreate() rebuilds the form as a rotation would; the number field must still hold the
    // stored document.
    AddDocumentActivity form = Robolectric.buildActivity(AddDocumentActivity.class, intent).setup().recreate().get();
    assertEquals("OC-1", ((TextView) form.findViewById(R.id.edit_document_number)).getText().toString());
    type(form, R.id.edit_document_number, "OC-2");
    saveAndReturn(form);
    Document saved = stored(Document.class).get(0);
    // Editing replaces the stored document: there is still one, with its realm id and untouched
    // notes.
    assertEquals(1, stored(Document.class).size());
    assertEquals(1, saved.getRealmId());
    assertEquals("old", saved.getNotes());
    assertEquals("Insurance|OC-2|Expiry date: " + inDays(40) + "|100.00 PLN|", texts(list(DocumentsFragment.class)));

    list(DocumentsFragment.class).getChildAt(0).performClick();
    deleteAndReturn(startedForm(AddDocumentActivity.class));
    assertTrue(stored(Document.class).isEmpty());
    // With no rows the laid-out list yields an empty text.
    assertEquals("", texts(list(DocumentsFragment.class)));
  }

  @Test
  public void addEditAndDeleteTicketWhenLoggedIn() throws Exception {
    // Logged in, the ticket id comes from the save; editing must keep that id rather than create a
    // new ticket.
    logIn();
    openDocuments(1);
    page(DocumentsTicketsFragment.class).findViewById(R.id.fab).performClick();
    AddTicketActivity form = startedForm(AddTicketActivity.class);
    type(form, R.id.edit_ticket_points, "5");
    type(form, R.id.edit_value, "200");
    pickDate(form, 20);
    saveAndReturn(form);
    String id = stored(Ticket.class).get(0).getId();
    assertEquals("Ticket|5 points|Expiry date: " + inDays(20) + "|200.00 PLN|", texts(list(DocumentsTicketsFragment.class)));

    list(DocumentsTicketsFragment.class).getChildAt(0).performClick();
    form = startedForm(AddTicketActivity.class);
    type(form, R.id.edit_ticket_points, "7");
    saveAndReturn(form);
    assertEquals(id, stored(Ticket.class).get(0).getId());
    assertEquals("Ticket|7 points|Expiry date: " + inDays(20) + "|200.00 PLN|", texts(list(DocumentsTicketsFragment.class)));

    list(DocumentsTicketsFragment.class).getChildAt(0).performClick();
    deleteAndReturn(startedForm(AddTicketActivity.class));
    assertTrue(stored(Ticket.class).isEmpty());
    assertEquals("", texts(list(DocumentsTicketsFragment.class)));
  }

  @Test
  public void homeShowsDocumentsAndTicketsExpiringWithinTwoWeeks() {
    // Due in 10 and 5 days the document and the ticket fall inside two weeks; OC-9 at 20 days
    // falls outside.
    Document soon = new Document(1, "INSP-1", "", 0, inDays(10));
    soon.setId("1");
    Document later = new Document(0, "OC-9", "", 0, inDays(20));
    later.setId("2");
    Ticket ticket = new Ticket(3, "", 0, inDays(5));
    ticket.setId("3");
    store(soon, later, ticket);
    startMain();
    // startMain() leaves Home as the shown fragment, so page() matches it directly.
    String home = texts(list(HomeFragment.class));
    assertTrue(home, home.contains("Vehicle inspection will expire soon|INSP-1|"));
    assertTrue(home, home.contains("Ticket will expire soon|3 points|"));
    assertFalse(home, home.contains("OC-9"));
  }

  @Test
  public void validateDocumentFieldsRequiresBothFieldsAndAFutureOrNoDate() {
    // Built without an intent, the form serves only as a context and a holder of the three input
    // layouts.
    AddDocumentActivity form = Robolectric.setupActivity(AddDocumentActivity.class);
    CollapsedHintTextInputLayout number = form.findViewById(R.id.input_layout_document_number);
    CollapsedHintTextInputLayout value = form.findViewById(R.id.input_layout_value);
    CollapsedHintTextInputLayout date = form.findViewById(R.id.input_layout_expiration_date);
    String required = form.getString(R.string.error_field_required);
    number.getEditText().setText("A1");
    // Number filled and value empty: the check fails, and only the value layout gets the required
    // error.
    assertFalse(ValidateUtils.validateDocumentFields(form, number, value, date));
    assertNull(number.getError());
    assertEquals(required, value.getError());

    value.getEditText().setText("5");
    // An empty date passes, so the expiry date is optional.
    assertTrue(ValidateUtils.validateDocumentFields(form, number, value, date));
    assertNull(date.getError());
    // Both today's date and a date with slashes are rejected with the future-date error.
    for (String badDate : new String[]{inDays(0), "2030/01/01"}) {
      date.getEditText().setText(badDate);
      assertFalse(ValidateUtils.validateDocumentFields(form, number, value, date));
      assertEquals(form.getString(R.string.error_future_date), date.getError());
    }
    date.getEditText().setText(inDays(1));
    assertTrue(ValidateUtils.validateDocumentFields(form, number, value, date));
  }
}
