/*
 * Binds AuthActivity's views by id, from the decor view or a given root, after the superclass
 * binds the progress view. Each required lookup fails if the view is missing or of the wrong type.
 * The login and register buttons get debouncing listeners that call the activity's click methods,
 * and their views are kept so unbind can detach those listeners. Unbind clears the fields, removes
 * the listeners and then runs the superclass unbind. A second unbind throws.
 */
package com.my.motorcycle.activity.auth;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity_ViewBinding;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

public class AuthActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View loginButtonView;
  private View registerButtonView;

  public AuthActivity_ViewBinding(AuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    // The superclass binds the progress view before the fields below.
    super(target, source);
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'loginButton' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, R.id.button_login, "field 'loginButton'", AppCompatButton.class);
    loginButtonView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not start two
    // login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_register, "field 'registerButton' and method 'onRegisterClick'");
    target.registerButton = Utils.castView(view, R.id.button_register, "field 'registerButton'", AppCompatButton.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterClick();
      }
    });
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'layoutEmail'", CollapsedHintTextInputLayout.class);
    target.layoutPassword = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'layoutPassword'", CollapsedHintTextInputLayout.class);
    target.skipText = Utils.findRequiredViewAsType(source, R.id.skip_text, "field 'skipText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // Fails if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.registerButton = null;
    target.layoutEmail = null;
    target.layoutPassword = null;
    target.skipText = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;

    // Called last so the superclass clears the progress view and its own target after this class's
    // fields are cleared.
    super.unbind();
  }
}
