/*
 * Tests of the Places section: the user's own places kept in Realm and refreshed from the server,
 * adding a place through AddMyPlaceActivity, showing one through ShowPlaceActivity, sharing,
 * unsharing and deleting through a row's menu, and the shared list loaded page by page. The tests
 * set up data on the test server directly through call(), using the token from logIn, and they
 * drive the screens by laying out RecyclerViews and finding rows by their title text. A test sets
 * token and main as it runs; openPlaces must come before page(), menu() and refreshedPlaces-style
 * lookups, and logIn must come before any call().
 */
package com.my.motorcycle.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.my.motorcycle.AppTest;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.activity.places.AddMyPlaceActivity;
import com.my.motorcycle.activity.places.ShowPlaceActivity;
import com.my.motorcycle.adapter.PostRecyclerAdapter;
import com.my.motorcycle.fragment.drawer.places.PlacesMyFragment;
import com.my.motorcycle.main.MainActivityTest;
import com.my.motorcycle.fragment.drawer.places.PlacesSharedFragment;
import com.my.motorcycle.model.object.LoadingItem;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.model.realm.PlacesSharedItem;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlacesTest extends AppTest {

  /**
   * Set by logIn in tests that use the server; call() sends it with every request.
   */
  private String token;
  /**
   * Set by openPlaces; page() and menu() read it, so they fail if no activity has been opened.
   */
  private MainActivity main;

  /** Calls the server as the logged-in user; a form makes it a POST (or the given method). */
  private JsonElement call(String method, String path, String... form) throws Exception {
    StringBuilder body = new StringBuilder();
    // form holds name/value pairs, so its length must be even. Only the values are URL-encoded.
    // Example: ("name", "Cafe", "lat", "1.5") builds "&name=Cafe&lat=1.5", and substring(1) drops
    // the leading '&'.
    for (int i = 0; i < form.length; i += 2) {
      body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
    }
    // An empty form sends a null body, so the request carries no form.
    return new JsonParser().parse(http(method, path, token, form.length == 0 ? null : body.substring(1)));
  }

  private void serverPlace(String name, boolean shared) throws Exception {
    // The address is the name plus " St" and the notes are empty; placeIsShownFromEitherTab reads
    // back "Viewpoint St" and "1.5, 2.5", and sees the notes section hidden.
    call("POST", "place-items", "name", name, "address", name + " St", "lat", "1.5", "lng", "2.5",
        "is_shared", String.valueOf(shared), "notes", "", "email", PrefsHelper.getInstance().getUserEmail());
  }

  /** The shared list spans all users: other tests' shared places are removed first. */
  private void clearShared() throws Exception {
    // Each listed shared place is deleted by its server id, whoever posted it.
    for (JsonElement place : call("GET", "place-items?is_shared=true").getAsJsonArray()) {
      call("DELETE", "place-items/" + place.getAsJsonObject().get("id").getAsString());
    }
  }

  /** A place saved offline, with its local id; call before logging in. */
  private static void local(String name, String notes) {
    // Stored with coordinates 50.06, 19.94, which ShowPlaceActivity must print as "50.06, 19.94".
    store(new PlacesItem(name, name + " St", 50.06, 19.94, notes));
  }

  /** MainActivity opened on the Places tabs, both pages laid out. */
  private void openPlaces() {
    store(new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 123", "VIN1", true));
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    // The section is opened through the activity method, not through the drawer menu.
    main.openFragmentFromDrawer(R.id.menu_id_places);
    settle();
  }

  /** Places opened and pulled to refresh until the server's place is listed. */
  private PlacesMyFragment refreshedPlaces(String listed) throws Exception {
    openPlaces();
    PlacesMyFragment my = page(PlacesMyFragment.class);
    pull(my);
    // Pulling starts the refresh, and the wait ends once the server's place is among the listed
    // titles.
    await(() -> titles(my).contains(listed));
    return my;
  }

  private <T extends Fragment> T page(Class<T> type) {
    // The Places pages are child fragments of the shown section, so they are looked up in its
    // child manager. The first fragment of the type is returned, and AssertionError is thrown if
    // there is none.
    for (Fragment f : MainActivityTest.shown(main).getChildFragmentManager().getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
    }
    throw new AssertionError(type + " not shown");
  }

  private static RecyclerView list(Fragment page) {
    return laidOut(page.getView().findViewById(R.id.recycler_view));
  }

  private static RecyclerView laidOut(RecyclerView list) {
    // A tall exact height lets the list lay out more rows than a phone screen would hold, so
    // rows() sees them as children.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    return list;
  }

  /** The rows the list shows, by their title. */
  private static Map<String, View> rows(RecyclerView list) {
    // LinkedHashMap keeps the top-to-bottom order for titles(). Children without tv_title, such as
    // a loading row, are skipped. For a repeated title, the key keeps its first position but maps
    // to the later view.
    Map<String, View> rows = new LinkedHashMap<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
      if (title != null) rows.put(title.getText().toString(), list.getChildAt(i));
    }
    return rows;
  }

  private static List<String> titles(Fragment page) {
    return new ArrayList<>(rows(list(page)).keySet());
  }

  private static View row(Fragment page, String title) {
    return row(list(page), title);
  }

  private static View row(RecyclerView list, String title) {
    // Fails with "<title> not listed" when no laid-out row has that title.
    return Objects.requireNonNull(rows(list).get(title), title + " not listed");
  }

  private static void pull(Fragment page) throws Exception {
    SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipe_container);
    // A disabled SwipeRefreshLayout fails here before any refresh is started.
    assertTrue(swipe.isEnabled());
    // Reflection reads the library's private listener field and calls onRefresh directly, which is
    // the callback a pull gesture leads to. If the field is missing, NoSuchFieldException is
    // thrown.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
  }

  @Test
  public void myPlacesListRefreshesFromServerWhenLoggedIn() throws Exception {
    // The local place is stored before logging in; the list shows it until the pull, and after the
    // pull only the server's place remains.
    local("Old spot", null);
    token = logIn();
    serverPlace("Garage", false);
    openPlaces();
    PlacesMyFragment my = page(PlacesMyFragment.class);
    assertEquals(List.of("Old spot"), titles(my));

    pull(my);
    await(() -> titles(my).equals(List.of("Garage")));
    // Realm now holds the server's place as its first PlacesItem.
    assertEquals("Garage", Realm.getDefaultInstance().where(PlacesItem.class).findFirst().getName());
  }

  @Test
  public void addedPlaceIsStoredAndListed() {
    openPlaces();
    PlacesMyFragment my = page(PlacesMyFragment.class);
    my.getView().findViewById(R.id.fab).performClick();
    // The same intent is used to build the form and later to return the form's result to main.
    Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(AddMyPlaceActivity.class.getName(), intent.getComponent().getClassName());

    ActivityController<AddMyPlaceActivity> add = Robolectric.buildActivity(AddMyPlaceActivity.class, intent).setup();
    AddMyPlaceActivity form = add.get();
    ((TextView) form.findViewById(R.id.edit_latitude)).setText("-");
    form.findViewById(R.id.button_save).performClick();
    settle();
    assertEquals(form.getString(R.string.error_field_required),
        ((TextInputLayout) form.findViewById(R.id.input_layout_place_name)).getError().toString());
    assertEquals(form.getString(R.string.error_incorrect_number),
        ((TextInputLayout) form.findViewById(R.id.input_layout_latitude)).getError().toString());
    assertNull(ShadowDialog.getLatestDialog());
    ((TextView) form.findViewById(R.id.edit_place_name)).setText("Cafe");
    ((TextView) form.findViewById(R.id.edit_place_address)).setText("Main St 1");
    ((TextView) form.findViewById(R.id.edit_latitude)).setText("50.5");
    ((TextView) form.findViewById(R.id.edit_longitude)).setText("-19.25");
    // With valid fields, saving opens the notes dialog, and its positive button completes the
    // save.
    form.findViewById(R.id.button_save).performClick();
    AlertDialog notes = (AlertDialog) ShadowDialog.getLatestDialog();
    ((TextView) notes.findViewById(R.id.edit_notes)).setText("Good coffee");
    notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(form::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

    // The result is handed to main by hand, because the form was built apart from main's own
    // start.
    shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    // The new row's title is the typed address "Main St 1", while the stored record keeps "Cafe"
    // as its name.
    await(() -> titles(my).equals(List.of("Main St 1")));
    PlacesItem stored = Realm.getDefaultInstance().where(PlacesItem.class).findFirst();
    assertEquals("Cafe", stored.getName());
    assertEquals("Good coffee", stored.getNotes());
    assertEquals(-19.25, stored.getLng(), 0);
  }

  /** Picks the action in the place's more menu and confirms it. */
  private void menu(PlacesMyFragment my, String place, int action) {
    // The more icon opens a dialog listing actions. The action row is matched by the text of the
    // given string resource, and the next dialog's positive button confirms the action.
    row(my, place).findViewById(R.id.iv_more).performClick();
    settle();
    AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
    row(laidOut(menu.findViewById(R.id.recycler_view)), main.getString(action)).performClick();
    settle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle();
  }

  private boolean sharedOnServer(String name) throws Exception {
    // Only the first place the name query returns is checked. An empty answer leads to the
    // AssertionError below.
    for (JsonElement place : call("GET", "place-items?name=" + name).getAsJsonArray()) {
      return place.getAsJsonObject().get("is_shared").getAsBoolean();
    }
    throw new AssertionError(name + " not on the server");
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void placeIsShownFromEitherTab() throws Exception {
    // This place is local and has notes; the shared place is posted while logged in, and then the
    // login flag is cleared.
    local("Home", "Gate code 12");
    token = logIn();
    clearShared();
    serverPlace("Viewpoint", true);
    // Offline, as after skipping login: the shared places are listed all the same.
    PrefsHelper.getInstance().setUserLogged(false);
    openPlaces();
    row(page(PlacesMyFragment.class), "Home St").performClick();
    ActivityController<ShowPlaceActivity> show =
        Robolectric.buildActivity(ShowPlaceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    assertEquals("Home", text(show.get(), R.id.tv_name));
    assertEquals("50.06, 19.94", text(show.get(), R.id.tv_coordinates));
    assertEquals("Gate code 12", text(show.get(), R.id.tv_notes));
    // Recreating the activity must keep the address on screen.
    show.recreate();
    assertEquals("Home St", text(show.get(), R.id.tv_address));
    show.get().onBackPressed();
    // The first screen is closed through back and its full teardown before the shared tab is used.
    show.pause().stop().destroy();

    // The shared tab lists the row under the place's name, "Viewpoint".
    row(page(PlacesSharedFragment.class), "Viewpoint").performClick();
    ShowPlaceActivity shared = Robolectric.buildActivity(ShowPlaceActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();
    assertEquals("Viewpoint St", text(shared, R.id.tv_address));
    assertEquals("1.5, 2.5", text(shared, R.id.tv_coordinates));
    assertEquals(View.GONE, shared.findViewById(R.id.layout_notes).getVisibility());
  }

  @Test
  public void placeIsSharedThenNoLongerShared() throws Exception {
    token = logIn();
    clearShared();
    serverPlace("Track", false);
    PlacesMyFragment my = refreshedPlaces("Track");
    menu(my, "Track", R.string.share);
    await(() -> main.getString(R.string.toast_successfully_shared_place).equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(sharedOnServer("Track"));
    // The local record must be flagged as shared as well as the server record.
    assertTrue(Realm.getDefaultInstance().where(PlacesItem.class).findFirst().isShared());

    // Places entered again lists the shared place once.
    main.openFragmentFromDrawer(R.id.menu_id_home);
    settle();
    main.openFragmentFromDrawer(R.id.menu_id_places);
    settle();
    // The condition becomes true only after 500 ms of wall-clock time; after that the shared page
    // must hold exactly one item, since clearShared left only Track.
    long answered = System.currentTimeMillis() + 500;
    await(() -> System.currentTimeMillis() > answered);
    assertEquals(1, list(page(PlacesSharedFragment.class)).getAdapter().getItemCount());
    // The page is looked up again after entering Places a second time instead of reusing the
    // earlier reference.
    my = page(PlacesMyFragment.class);
    menu(my, "Track", R.string.stop_sharing);
    await(() -> main.getString(R.string.toast_successfully_stop_shared_place).equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(sharedOnServer("Track"));
  }

  @Test
  public void placeIsDeleted() {
    local("Old shop", null);
    openPlaces();
    PlacesMyFragment my = page(PlacesMyFragment.class);
    menu(my, "Old shop", R.string.delete);
    await(() -> titles(my).isEmpty());
    assertTrue(Realm.getDefaultInstance().where(PlacesItem.class).findAll().isEmpty());
  }

  @Test
  public void sharingNeedsLoginAndAtMostThreeShared() throws Exception {
    token = logIn();
    // Three places are already shared, so sharing the fourth must be refused with the three-place
    // toast.
    for (String name : new String[]{"S1", "S2", "S3"}) serverPlace(name, true);
    serverPlace("Fourth", false);
    PlacesMyFragment my = refreshedPlaces("Fourth");
    menu(my, "Fourth", R.string.share);
    await(() -> main.getString(R.string.dialog_cant_share_three_place).equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(sharedOnServer("Fourth"));

    PrefsHelper.getInstance().setUserLogged(false);
    menu(my, "Fourth", R.string.share);
    // Once the user is logged out, the refusal toast is checked at once, without waiting for the
    // server.
    assertEquals(main.getString(R.string.dialog_cant_share_place), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void sharedPlacesArePagedByTen() throws Exception {
    token = logIn();
    clearShared();
    // Fifteen shared places give a first page of 10 plus a LoadingItem at index 10, so 11 items.
    for (int i = 1; i <= 15; i++) serverPlace("P" + i, true);
    openPlaces();
    PlacesSharedFragment shared = page(PlacesSharedFragment.class);
    RecyclerView list = shared.getView().findViewById(R.id.recycler_view);
    PostRecyclerAdapter adapter = (PostRecyclerAdapter) list.getAdapter();
    await(() -> adapter.getItemCount() == 11);
    assertTrue(adapter.getItems().get(10) instanceof LoadingItem);

    // A page that fails (the server is away) is asked for again on the next scroll.
    int toasts = ShadowToast.shownToastCount();
    whileServerDown(() -> {
      list.scrollToPosition(10);
      await(() -> ShadowToast.shownToastCount() > toasts);
    });
    token = logIn();
    for (int i = 1; i <= 15; i++) serverPlace("P" + i, true);
    // Scrolling back to 0 and then to 10 brings the loading row into view again; 15 items means
    // the second page added the other 5 and removed the loading row.
    list.scrollToPosition(0);
    settle();
    list.scrollToPosition(10);
    await(() -> adapter.getItemCount() == 15);
    assertEquals("P15", ((PlacesSharedItem) adapter.getItems().get(14)).getName());
    // A page shorter than 10 was the last: no loading row and no further request.
    serverPlace("P16", true);
    // P16 exists on the server, but the count must stay 15 after scrolling to the end.
    list.scrollToPosition(14);
    settle();
    assertEquals(15, adapter.getItemCount());

    // A refresh starts again from the first page: 10 places plus the loading row.
    pull(shared);
    await(() -> adapter.getItemCount() == 11);
    // A refresh that answers a short page shows its last place as a place, not as the loading row.
    clearShared();
    for (int i = 1; i <= 7; i++) serverPlace("Q" + i, true);
    pull(shared);
    await(() -> adapter.getItemCount() == 7);
    // All 7 rows have a title, so none of them is the loading row, which has no tv_title.
    assertEquals(7, titles(shared).size());
  }
}
