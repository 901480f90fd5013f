/*
 * Login and registration screen. A login checks the fields, then calls DataService. A user already
 * flagged as having a vehicle goes straight to the main screen. Otherwise a strict chain of
 * downloads runs: expense and earnings user types, places, vehicles, then fueling, expenses and
 * earnings for the active vehicle, then tickets and documents, and finally the main screen.
 * Registering logs in afterwards with a flag that first syncs offline data into the chain. Any
 * failure hides progress and stops the chain on this screen. A skip link lets the app be used
 * without an account.
 */
package com.my.motorcycle.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.activity.vehicle.AddVehicleActivity;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.ApiService;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.auth.RegisterData;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.EarningsUserType;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.ExpensesUserType;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.service.SyncOfflineDataService;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.List;

public class AuthActivity extends BaseActivity {

  @BindView(R.id.button_login)
  AppCompatButton loginButton;
  @BindView(R.id.button_register)
  AppCompatButton registerButton;
  @BindView(R.id.layout_email)
  CollapsedHintTextInputLayout layoutEmail;
  @BindView(R.id.layout_password)
  CollapsedHintTextInputLayout layoutPassword;
  @BindView(R.id.skip_text)
  AppCompatTextView skipText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_auth);
    ButterKnife.bind(this);

    // No token exists on this screen, so the API is always switched to basic auth here, including
    // after a forced logout.
    ApiService.startBasicAuthApiService();
    bindView();
  }

  private void bindView() {
    String skipString = getString(R.string.skip);
    String wholeText = getString(R.string.do_not_want_to_create_account).toLowerCase();

    SpannableString ss = new SpannableString(getString(R.string.do_not_want_to_create_account));
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View textView) {
        onSkipClick();
      }
    };
    // Both strings are lowercased, so the match ignores case; e.g. with "Skip" at index 20, the
    // span covers 20 to 24.
    int skipStringIndex = wholeText.indexOf(skipString.toLowerCase());
    ss.setSpan(clickableSpan, skipStringIndex, skipStringIndex + skipString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    skipText.setText(ss, TextView.BufferType.SPANNABLE);
    // Without LinkMovementMethod the ClickableSpan would not receive taps.
    skipText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @OnClick(R.id.button_login)
  public void onLoginClick() {
    if (ValidateUtils.validateAuth(this, layoutEmail, layoutPassword)) {
      loginUser(false);
    }
  }

  /**
   * isRegistered is true only after a fresh registration, which syncs offline data before
   * downloading; a plain login goes to runOnLoginSuccess.
   */
  private void loginUser(boolean isRegistered) {
    showProgress(true);
    DataService.loginUser(AuthActivity.this,
        layoutEmail.getEditText().getText().toString().trim(),
        layoutPassword.getEditText().getText().toString().trim(),
        new HttpCallback<RegisterData>() {
          @Override
          public void onSuccess(RegisterData response) {
            if (isRegistered) {
              syncUserData();
            } else {
              runOnLoginSuccess();
            }
          }

          @Override
          public void onFailure(ApiResponseStatus status) {
            showProgress(false);
          }
        });
  }

  private void runOnLoginSuccess() {
    // The vehicle-added flag skips the whole download chain.
    if (PrefsHelper.getInstance().isVehicleAdded()) {
      showProgress(false);
      startMainActivity();
    } else {
      getExpensesUserTypes();
    }
  }

  /**
   * Each step starts the next only from onSuccess, so the order below is fixed and a failure ends
   * the chain.
   */
  private void getExpensesUserTypes() {
    DataService.requestExpensesUserTypes(AuthActivity.this, new HttpCallback<List<ExpensesUserType>>() {
      @Override
      public void onSuccess(List<ExpensesUserType> response) {
        getEarningsUserTypes();
      }

      @Override
      public void onFailure(ApiResponseStatus status) {
        showProgress(false);
      }
    });
  }

  private void getEarningsUserTypes() {
    DataService.requestEarningsUserTypes(AuthActivity.this, new HttpCallback<List<EarningsUserType>>() {
      @Override
      public void onSuccess(List<EarningsUserType> response) {
        getMyPlaces();
      }

      @Override
      public void onFailure(ApiResponseStatus status) {
        showProgress(false);
      }
    });
  }

  private void getMyPlaces() {
    DataService.requestMyPlaces(AuthActivity.this, new HttpCallback<List<PlacesItem>>() {
      @Override
      public void onSuccess(List<PlacesItem> response) {
        getUsersVehicles();
      }

      @Override
      public void onFailure(ApiResponseStatus status) {
        showProgress(false);
      }
    });
  }

  private void getUsersVehicles() {
    DataService.requestVehicles(AuthActivity.this, true, new HttpCallback<List<Vehicle>>() {
      @Override
      public void onSuccess(List<Vehicle> response) {
        // A null or empty list sends the user to add a vehicle. Otherwise the flag is set, and the
        // per-vehicle downloads use the id of the vehicle passed to the callback.
        if (response != null && !response.isEmpty()) {
          PrefsHelper.getInstance().setVehicleAdded(true);
          Utils.runMethodWithActiveVehicle(AuthActivity.this, false, vehicle ->
              getFuelingItems(vehicle.getId()));
        } else {
          showProgress(false);
          startVehicleAddActivity();
        }
      }

      @Override
      public void onFailure(ApiResponseStatus status) {
        showProgress(false);
      }
    });
  }

  private void getFuelingItems(String vehicleId) {
    DataService.requestFuelingItems(AuthActivity.this, vehicleId, new HttpCallback<List<FuelingItem>>() {
      @Override
      public void onSuccess(List<FuelingItem> response) {
        getExpensesItems(vehicleId);
      }

      @Override
      public void onFailure(ApiResponseStatus status) {
        showProgress(false);
      }
    });
  }

  private void getExpensesItems(String vehicleId) {
    DataService.requestExpensesItems(AuthActivity.this, vehicleId, new HttpCallback<List<ExpensesItem>>() {
      @Override
      public void onSuccess(List<ExpensesItem> response) {
        getEarningsItems(vehicleId);
      }

      @Override
      public void onFailure(ApiResponseStatus status) {
        showProgress(false);
      }
    });
  }

  private void getEarningsItems(String vehicleId) {
    DataService.requestEarningsItems(AuthActivity.this, vehicleId, new HttpCallback<List<EarningsItem>>() {
      @Override
      public void onSuccess(List<EarningsItem> response) {
        // Tickets and documents are requested without a vehicle id.
        getTickets();
      }

      @Override
      public void onFailure(ApiResponseStatus status) {
        showProgress(false);
      }
    });
  }

  private void getTickets() {
    DataService.requestTickets(AuthActivity.this, new HttpCallback<List<Ticket>>() {
      @Override
      public void onSuccess(List<Ticket> response) {
        getDocuments();
      }

      @Override
      public void onFailure(ApiResponseStatus status) {
        showProgress(false);
      }
    });
  }

  private void getDocuments() {
    DataService.requestDocuments(AuthActivity.this, new HttpCallback<List<Document>>() {
      @Override
      public void onSuccess(List<Document> response) {
        // Only this last success of the chain leaves the auth screen.
        showProgress(false);
        startMainActivity();
      }

      @Override
      public void onFailure(ApiResponseStatus status) {
        showProgress(false);
      }
    });
  }

  @OnClick(R.id.button_register)
  public void onRegisterClick() {
    if (ValidateUtils.validateAuth(this, layoutEmail, layoutPassword)) {
      showProgress(true);
      DataService.registerUser(AuthActivity.this,
          layoutEmail.getEditText().getText().toString().trim(),
          layoutPassword.getEditText().getText().toString().trim(),
          new HttpCallback<RegisterData>() {
            @Override
            public void onSuccess(RegisterData response) {
              // Progress is hidden briefly, then loginUser shows it again for the login request.
              showProgress(false);
              loginUser(true);
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
              showProgress(false);
            }
          });
    }
  }

  private void syncUserData() {
    // On partial failure the user can retry, which runs the sync again, or skip. Both paths
    // continue the download chain, so the dialog cannot be cancelled past them.
    SyncOfflineDataService.execute(value -> {
      if (value) {
        getExpensesUserTypes();
      } else {
        AlertDialog dialog = DialogUtils.getCustomDialog(this,
            getString(R.string.info),
            getString(R.string.dialog_some_part_of_data_not_transferred),
            getString(R.string.try_again), () -> syncUserData(),
            getString(R.string.skip), () -> getExpensesUserTypes());
        dialog.setCancelable(false);
        dialog.show();
      }
    });
  }

  /**
   * Public so the ClickableSpan built in bindView can call it.
   */
  public void onSkipClick() {
    startNextActivity();
  }

  /**
   * Drops any credentials and marks the login as skipped and a vehicle as added. It runs before an
   * actual vehicle exists on the dialog path.
   */
  private void afterSkip() {
    PrefsHelper.getInstance().setUserLogged(false);
    PrefsHelper.getInstance().setToken("");
    PrefsHelper.getInstance().setUserEmail("");
    PrefsHelper.getInstance().setUserDataId(null);
    PrefsHelper.getInstance().setLoginSkipped(true);
    PrefsHelper.getInstance().setVehicleAdded(true);
  }

  private void startNextActivity() {
    // With a locally stored active vehicle the user goes straight to the main screen; with none, a
    // dialog is shown first.
    Utils.runMethodWithActiveVehicle(this, false, activeVehicle -> {
      if (activeVehicle == null) {
        showUserDialog();
      } else {
        afterSkip();
        startMainActivity();
      }
    });
  }

  private void showUserDialog() {
    DialogUtils.getCustomDialog(this,
        getString(R.string.info),
        getString(R.string.dialog_you_can_use_app_without_register),
        getString(R.string.skip),
        getString(R.string.login),
        () -> {
          afterSkip();
          startVehicleAddActivity();
        }).show();
  }

  private void startMainActivity() {
    startActivity(new Intent(this, MainActivity.class));
    // Finishing removes this screen from the back stack.
    finish();
  }

  private void startVehicleAddActivity() {
    startActivity(new Intent(this, AddVehicleActivity.class));
    finish();
  }
}
