/*
 * Handles an exception thrown on a thread it is installed on: it prints the stack trace,
 * relaunches MainActivity in a fresh task with a boolean extra set, and then ends the process.
 */
package com.my.motorcycle.utils;

import android.content.Intent;

import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.activity.main.MainActivity;

public class CustomUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final BaseActivity activity;
    public static final String UNHANDLED_EXCEPTION_RESTART = "UNHANDLED_EXCEPTION_RESTART";

    public CustomUncaughtExceptionHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * This method is called when any UncaughtException occurs
     *
     * @param thread    thread
     * @param exception exception
     */

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        exception.printStackTrace();
        // restart app
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the crashed activity stack, so the relaunched
        // MainActivity becomes the root of a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(UNHANDLED_EXCEPTION_RESTART, true);
        activity.startActivity(intent);

        // The process is ended only after startActivity has handed the restart request to the
        // system.
        System.exit(10);
    }
}
