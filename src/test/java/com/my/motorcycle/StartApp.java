package com.my.motorcycle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start under Robolectric (README): the server replacement runs and the app points at
 * it, the launcher's splash passes, and the screen that opens is printed. Not part of `mvn test`.
 */
public class StartApp extends AppTest {

  @Test
  public void start() throws Exception {
    System.out.println("Server replacement: " + server().getBaseUrl());
    Intent next = StartTest.afterSplash();
    Activity screen = Robolectric.buildActivity(
        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
        .setup().get();
    settle();
    System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
    print(screen.getWindow().getDecorView());
  }

  private static void print(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      String hint = text.getHint() == null ? "" : " (" + text.getHint() + ")";
      if (text.getText().length() > 0 || !hint.isEmpty()) {
        System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + hint);
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
