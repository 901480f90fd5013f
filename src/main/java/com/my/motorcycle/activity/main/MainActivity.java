/*
 * Hosts the app's drawer and swaps section fragments into R.id.content_frame. MENU_IDS and
 * FRAGMENTS are parallel arrays: a drawer tap, a NavigationEvent or the first start finds an index
 * in one of them and opens the entry at the same index in the other. The login item is handled
 * separately and leaves for the auth screen. The activity receives events only between onStart and
 * onStop.
 */
package com.my.motorcycle.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.activity.auth.AuthActivity;
import com.my.motorcycle.event.NavigationEvent;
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
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DataUtils;
import com.my.motorcycle.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: a drawer with the app's sections, each shown as a fragment that sets its own title.
 * Home opens first.
 */
public class MainActivity extends BaseActivity {

  /**
   * Drawer items and the fragment each one opens, in the same order.
   */
  private static final int[] MENU_IDS = {R.id.menu_id_home, R.id.menu_id_fueling,
      R.id.menu_id_expenses, R.id.menu_id_earnings, R.id.menu_id_vehicles, R.id.menu_id_places,
      R.id.menu_id_documents, R.id.menu_id_reports, R.id.menu_id_calculators,
      R.id.menu_id_settings};
  /**
   * Indexed with positions found in MENU_IDS, so both arrays must keep the same order and length;
   * menu_id_places at index 5 opens PlacesTabFragment, and a shorter array would throw
   * ArrayIndexOutOfBoundsException.
   */
  private static final Class<?>[] FRAGMENTS = {HomeFragment.class, FuelingFragment.class,
      ExpensesFragment.class, EarningsFragment.class, VehiclesFragment.class,
      PlacesTabFragment.class, DocumentsTabFragment.class, ReportsTabFragment.class,
      CalculatorsTabFragment.class, SettingsFragment.class};

  /**
   * Kept for the drawer, header and checked-item calls made after onCreate.
   */
  private DrawerLayout drawerLayout;
  private NavigationView navigationView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);

    drawerLayout = findViewById(R.id.drawer_layout);
    navigationView = findViewById(R.id.navigation_view);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
        R.string.app_name, R.string.app_name);
    drawerLayout.addDrawerListener(toggle);
    toggle.syncState();
    // The toggle's icon sits in the up position, and its tap reaches onOptionsItemSelected as
    // android.R.id.home.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    navigationView.setNavigationItemSelectedListener(item -> {
      // finish() removes this screen, so the auth screen replaces it.
      if (item.getItemId() == R.id.menu_id_login) {
        startActivity(new Intent(this, AuthActivity.class));
        finish();
        return true;
      }
      // Returning true shows the tapped item as selected.
      openFragmentFromDrawer(item.getItemId());
      return true;
    });
    // Users who skipped login reach the auth screen, and the upload of their data, from here.
    navigationView.getMenu().findItem(R.id.menu_id_login).setVisible(!PrefsHelper.getInstance().isUserLogged());

    setNavigationHeader();
    // After a rotation the fragment manager restores the shown section, so Home is opened only on
    // the first creation.
    if (savedInstanceState == null) {
      openFragmentFromDrawer(R.id.menu_id_home);
    }
  }

  /**
   * Shows the fragment of the given drawer item in place of the current one.
   */
  public void openFragmentFromDrawer(int menuItemId) {
    // An id that is not in MENU_IDS opens nothing, but the drawer still closes.
    for (int i = 0; i < MENU_IDS.length; i++) {
      if (MENU_IDS[i] == menuItemId) {
        // The fragment is created from its class name with no arguments.
        Fragment fragment = Fragment.instantiate(this, FRAGMENTS[i].getName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes the section shown; a tab section's pages leave with it, in its child manager.
        for (Fragment shown : getSupportFragmentManager().getFragments()) {
          // Every fragment held by the manager is removed, not only the one in content_frame.
          transaction.remove(shown);
        }
        transaction.add(R.id.content_frame, fragment).commit();
        // Marks the item for openings from events or startup too, where the drawer was not tapped.
        navigationView.setCheckedItem(menuItemId);
      }
    }
    drawerLayout.closeDrawer(GravityCompat.START);
  }

  /**
   * Shows the active vehicle's name in the drawer header.
   */
  public void setNavigationHeader() {
    // The title is set in the callback; with no active vehicle it is cleared to "".
    Utils.runMethodWithActiveVehicle(this, false, vehicle -> {
      AppCompatTextView title = navigationView.getHeaderView(0).findViewById(R.id.nav_header_title);
      title.setText(vehicle == null ? "" : DataUtils.getUserVehicleOneLineName(vehicle));
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNavigationEvent(NavigationEvent event) {
    for (int i = 0; i < FRAGMENTS.length; i++) {
      // Classes are compared by identity: an event carrying FuelingFragment.class matches index 1
      // and opens menu_id_fueling, and a class not listed is ignored.
      if (FRAGMENTS[i] == event.getBaseEventClass()) {
        openFragmentFromDrawer(MENU_IDS[i]);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle icon opens the drawer; other items go to the base class.
    if (item.getItemId() == android.R.id.home) {
      drawerLayout.openDrawer(GravityCompat.START);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Back closes an open drawer before it leaves the screen.
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registered only while the screen is visible; events arrive on the main thread, where the
    // fragment transaction must run.
    EventBusHelper.register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    EventBusHelper.unregister(this);
  }
}
