/*
 * Drives the app's first screens under Robolectric: the splash is started, the main looper clock
 * is moved on by the splash's minimum time, and the intent the splash then starts shows where a
 * user is routed. Tests cover a new user, a splash that is recreated or left with back, and a user
 * who skipped login with a stored vehicle reaching home. StartApp reuses afterSplash for its own
 * start.
 */
package com.my.motorcycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.my.motorcycle.activity.auth.AuthActivity;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.activity.splash.SplashActivity;
import com.my.motorcycle.fragment.drawer.HomeFragment;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

public class StartTest extends AppTest {

  static Intent afterSplash() {
    SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
    // Moves the main looper clock by the splash minimum so work posted with that delay runs before
    // the started intent is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.MIN_SPLASH_TIME_MILLIS));
    return shadowOf(splash).getNextStartedActivity();
  }

  @Test
  public void newUserIsSentToLogin() {
    assertEquals(AuthActivity.class.getName(), afterSplash().getComponent().getClassName());
  }

  @Test
  public void splashOpensLoginOnceAfterRotationAndNothingAfterBack() {
    ActivityController<SplashActivity> rotated = Robolectric.buildActivity(SplashActivity.class).setup();
    // recreate stands for a rotation; the two checks below require exactly one login start across
    // the old and new instance.
    rotated.recreate();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.MIN_SPLASH_TIME_MILLIS));
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    assertEquals(AuthActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    assertNull(app.getNextStartedActivity());

    ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
    // Back comes before the timer fires and the screen is then torn down fully, so after the wait
    // nothing may be started.
    left.get().onBackPressed();
    left.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.MIN_SPLASH_TIME_MILLIS));
    assertNull(app.getNextStartedActivity());
  }

  @Test
  public void skippedUserWithVehicleReachesHome() {
    PrefsHelper.getInstance().setLoginSkipped(true);
    PrefsHelper.getInstance().setVehicleAdded(true);
    // With login skipped, the vehicle flag set and a vehicle stored, the splash must route to
    // MainActivity rather than login or adding a vehicle.
    store(new Vehicle("Daily", "Honda", "CB500", 0, 17, 2019, 471, 47, "KR 123", "VIN1", true));

    Intent intent = afterSplash();
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // Lets the store reads and callbacks finish before the shown fragment and title are checked.
    settle();
    Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    assertEquals(HomeFragment.class, shown.getClass());
    assertEquals(main.getString(R.string.menu_title_home), main.getSupportActionBar().getTitle());
  }
}
