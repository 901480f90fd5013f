/*
 * Sets up the whole app at process start: it stores itself as a static instance, opens the Realm
 * database once to check its schema and then makes it the default, prepares preferences, and
 * starts the API service in token mode for a logged-in user or in basic mode otherwise. It also
 * holds the IApiAuthentication object that reads login state and token from preferences on each
 * call. On a forced logout, that object deletes the user's Realm tables in the background, then
 * clears credentials and restarts the task on the auth screen. getInstance returns null until
 * onCreate has run.
 */
package com.my.motorcycle;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.my.motorcycle.activity.auth.AuthActivity;
import com.my.motorcycle.api.ApiService;
import com.my.motorcycle.api.IApiAuthentication;
import com.my.motorcycle.model.SchemaMigration;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.EarningsUserType;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.ExpensesUserType;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.model.realm.PlacesSharedItem;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

public class MyMotoApp extends Application {

  private static MyMotoApp instance;

  private IApiAuthentication apiAuthentication = new IApiAuthentication() {

    @Override
    public boolean isUserLogged() {
      return PrefsHelper.getInstance().isUserLogged();
    }

    @Override
    public String getToken() {
      return PrefsHelper.getInstance().getToken();
    }

    @Override
    public void forceLogout(boolean notVehicleAdded) {
      // A logged-out user has no server data in Realm to wipe, so that branch only clears
      // preferences and passes false, which keeps the vehicle-added flag.
      if (PrefsHelper.getInstance().isUserLogged()) {
        // This instance is held only so both callbacks can close it; the async transaction works
        // on its own background instance.
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm
            .executeTransactionAsync(realm -> {
              realm.delete(FuelingItem.class);
              realm.delete(ExpensesItem.class);
              realm.delete(ExpensesUserType.class);
              realm.delete(EarningsItem.class);
              realm.delete(EarningsUserType.class);
              realm.delete(Vehicle.class);
              realm.delete(PlacesItem.class);
              realm.delete(PlacesSharedItem.class);
              realm.delete(Document.class);
              realm.delete(Ticket.class);
            }, () -> {
              defaultRealm.close();
              clearUserPreferencesAndStartAuthActivity(true);
            }, throwable -> {
              defaultRealm.close();
              clearUserPreferencesAndStartAuthActivity(true);
            });
      } else {
        clearUserPreferencesAndStartAuthActivity(false);
      }
    }
  };

  public static MyMotoApp getInstance() {
    return instance;
  }

  /**
   * Opening and closing an instance once forces the schema check now; if a migration is needed,
   * the exception is only logged and the default configuration is left unset.
   */
  public static void initRealm(Context context) {
    Realm.init(context);
    RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
        .name(BuildConfig.DATABASE_NAME)
        .schemaVersion(1L)
        .migration(new SchemaMigration())
        .build();
    try {
      Realm.getInstance(realmConfiguration).close();
      Realm.setDefaultConfiguration(realmConfiguration);
    } catch (RealmMigrationNeededException e) {
      Log.e("RealmMigration", "RealmMigration needed!");
    }
  }

  /**
   * Resets the login, token, email and user id; the vehicle-added flag is reset only when a
   * logged-in session is being ended.
   */
  private void clearUserPreferencesAndStartAuthActivity(boolean isUserLogged) {
    PrefsHelper.getInstance().setUserLogged(false);
    PrefsHelper.getInstance().setToken("");
    PrefsHelper.getInstance().setUserEmail("");
    PrefsHelper.getInstance().setUserDataId(null);
    if (isUserLogged) {
      PrefsHelper.getInstance().setVehicleAdded(false);
    }

    // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK drops
    // the existing back stack so Back cannot return to a logged-out screen.
    Intent intent = new Intent(MyMotoApp.getInstance(), AuthActivity.class)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  public IApiAuthentication getApiAuthentication() {
    return apiAuthentication;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // Realm is set up before PrefsHelper, and PrefsHelper before the login check just below reads
    // it.
    initRealm(this);

    PrefsHelper.initializeInstance(this);
    if (PrefsHelper.getInstance().isUserLogged()) {
      ApiService.startTokenAuthApiService();
    } else {
      ApiService.startBasicAuthApiService();
    }
  }
}
