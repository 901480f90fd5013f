/*
 * Shows a fullscreen splash layout, then after MIN_SPLASH_TIME_MILLIS opens the next screen and
 * finishes itself. The next screen comes from stored preferences: the auth screen unless the user
 * is logged in or skipped login, and otherwise the main screen or the add-vehicle screen depending
 * on whether a vehicle was added.
 */
package com.my.motorcycle.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.activity.auth.AuthActivity;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.activity.vehicle.AddVehicleActivity;
import com.my.motorcycle.prefs.PrefsHelper;

public class SplashActivity extends BaseActivity {

    /**
     * The splash stays up three seconds before routing.
     */
    public static final long MIN_SPLASH_TIME_MILLIS = 3000L;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideStatusBar();
        setContentView(R.layout.activity_splash);

        // The routing runs on this handler after the delay, which is why onDestroy can cancel it
        // by clearing the handler.
        handler.postDelayed(this::startNextActivity, MIN_SPLASH_TIME_MILLIS);
    }

    /**
     * Leaving the splash drops the pending routing: after Back nothing opens, and after a rotation
     * only the new instance's delay runs.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Being logged in and having skipped login lead to the same vehicle check; only a user who did
     * neither goes to AuthActivity.
     */
    private Class getClassToStart() {
        Class classToStart;
        boolean isUserLogged = PrefsHelper.getInstance().isUserLogged();

        if (isUserLogged) {
            classToStart = getClassDependsOnVehicle();
        } else {
            if (PrefsHelper.getInstance().isLoginSkipped()) {
                classToStart = getClassDependsOnVehicle();
            } else {
                classToStart = AuthActivity.class;
            }
        }

        return classToStart;
    }


    /**
     * AddVehicleActivity sets the vehicle-added preference after its first save, so the next
     * launch lands on MainActivity.
     */
    private Class getClassDependsOnVehicle() {
        Class mainClass;
        boolean isVehicleAdded = PrefsHelper.getInstance().isVehicleAdded();

        if (isVehicleAdded) {
            mainClass = MainActivity.class;
        } else {
            mainClass = AddVehicleActivity.class;
        }

        return mainClass;
    }


    private void startNextActivity() {
        Class classToStart = getClassToStart();

        startActivity(new Intent(this, classToStart));
        // Finishing keeps the splash out of the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
