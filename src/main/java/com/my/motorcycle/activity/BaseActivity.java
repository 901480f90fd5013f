/*
 * Base for the app's activities. It keeps an optional progress view bound by ButterKnife, with
 * null checks so layouts without that view still work, installs a custom uncaught exception
 * handler on create, and offers a helper that hides the soft keyboard.
 */
package com.my.motorcycle.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.utils.CustomUncaughtExceptionHandler;

public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity {

  @BindView(R.id.progress_bar)
  protected View progress;

  @Override
  public boolean isShowingProgress() {
    // Reports false when the layout has no progress view.
    return progress != null && progress.getVisibility() == View.VISIBLE;
  }

  @Override
  public void showProgress(boolean show) {
    if (progress == null) {
      return;
    }
    // GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
    progress.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    getIntent().hasExtra(CustomUncaughtExceptionHandler.UNHANDLED_EXCEPTION_RESTART);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The default handler is process-wide, so each created activity replaces the previous one's
    // handler.
    Thread.setDefaultUncaughtExceptionHandler(new CustomUncaughtExceptionHandler(this));
  }

  public void hideSoftKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    View view = this.getCurrentFocus();
    if (view == null) {
      // With nothing focused, a fresh view is used so the hide call still has a view to take a
      // window token from.
      view = new View(this);
    }

    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
