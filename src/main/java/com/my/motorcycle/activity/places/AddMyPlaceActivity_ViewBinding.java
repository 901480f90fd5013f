/*
 * Wires AddMyPlaceActivity's fields to the views of its layout and routes save button taps to
 * onSaveButtonClick, and unbind undoes both. The constructor runs super first, so the base
 * binding's views are set before this class's own. unbind clears this class's fields and listener
 * and only then calls super.unbind, reversing that order. A binding can be unbound once; a second
 * call throws.
 */
package com.my.motorcycle.activity.places;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity_ViewBinding;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

/**
 * Binds the place form's views and the save button; the progress view is bound by the base
 * binding through super.
 */
public class AddMyPlaceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind detects that the bindings are already
   * cleared.
   */
  private AddMyPlaceActivity target;

  /**
   * Kept apart from target.saveButton because unbind nulls that field before it removes the
   * listener, yet still needs the view.
   */
  private View saveButtonView;

  public AddMyPlaceActivity_ViewBinding(AddMyPlaceActivity target) {
    // Binds against the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddMyPlaceActivity_ViewBinding(final AddMyPlaceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or has another type.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", FrameLayout.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.input_layout_place_name, "field 'layoutName'", CollapsedHintTextInputLayout.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.input_layout_place_address, "field 'layoutAddress'", CollapsedHintTextInputLayout.class);
    target.layoutLatitude = Utils.findRequiredViewAsType(source, R.id.input_layout_latitude, "field 'layoutLatitude'", CollapsedHintTextInputLayout.class);
    target.layoutLongitude = Utils.findRequiredViewAsType(source, R.id.input_layout_longitude, "field 'layoutLongitude'", CollapsedHintTextInputLayout.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_place_name, "field 'editName'", TextInputEditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_place_address, "field 'editAddress'", TextInputEditText.class);
    target.editLatitude = Utils.findRequiredViewAsType(source, R.id.edit_latitude, "field 'editLatitude'", TextInputEditText.class);
    target.editLongitude = Utils.findRequiredViewAsType(source, R.id.edit_longitude, "field 'editLongitude'", TextInputEditText.class);
    // findRequiredView and then castView, rather than findRequiredViewAsType, because the plain
    // View is also needed for the click listener.
    view = Utils.findRequiredView(source, R.id.button_save, "field 'saveButton' and method 'onSaveButtonClick'");
    target.saveButton = Utils.castView(view, R.id.button_save, "field 'saveButton'", FloatingActionButton.class);
    saveButtonView = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddMyPlaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.layoutName = null;
    target.layoutAddress = null;
    target.layoutLatitude = null;
    target.layoutLongitude = null;
    target.editName = null;
    target.editAddress = null;
    target.editLatitude = null;
    target.editLongitude = null;
    target.saveButton = null;

    // The anonymous listener holds the activity through the captured target, so removing it drops
    // that reference.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    // The base class's fields are cleared last, after this class's own.
    super.unbind();
  }
}
