package com.my.motorcycle.activity.documents;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity_ViewBinding;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

/**
 * Binds the document form's views and clicks; the progress view is bound by the base binding
 * through super.
 */
public class AddDocumentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddDocumentActivity target;

  private View editExpirationDateView;

  private View saveButtonView;

  public AddDocumentActivity_ViewBinding(AddDocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDocumentActivity_ViewBinding(final AddDocumentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or has another type.
    target.spinnerDocumentType = Utils.findRequiredViewAsType(source, R.id.spinner_document_type, "field 'spinnerDocumentType'", AppCompatSpinner.class);
    target.layoutDocumentNumber = Utils.findRequiredViewAsType(source, R.id.input_layout_document_number, "field 'layoutDocumentNumber'", CollapsedHintTextInputLayout.class);
    target.layoutValue = Utils.findRequiredViewAsType(source, R.id.input_layout_value, "field 'layoutValue'", CollapsedHintTextInputLayout.class);
    target.layoutExpirationDate = Utils.findRequiredViewAsType(source, R.id.input_layout_expiration_date, "field 'layoutExpirationDate'", CollapsedHintTextInputLayout.class);
    target.editDocumentNumber = Utils.findRequiredViewAsType(source, R.id.edit_document_number, "field 'editDocumentNumber'", TextInputEditText.class);
    target.editValue = Utils.findRequiredViewAsType(source, R.id.edit_value, "field 'editValue'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edit_expiration_date, "field 'editExpirationDate' and method 'onEditExpirationDateClick'");
    target.editExpirationDate = Utils.castView(view, R.id.edit_expiration_date, "field 'editExpirationDate'", TextInputEditText.class);
    // Kept so unbind can detach the click listener after the target's field is nulled.
    editExpirationDateView = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditExpirationDateClick();
      }
    });
    target.editNotes = Utils.findRequiredViewAsType(source, R.id.edit_notes, "field 'editNotes'", TextInputEditText.class);
    target.suffixValue = Utils.findRequiredViewAsType(source, R.id.suffix_value, "field 'suffixValue'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.button_save, "field 'saveButton' and method 'onSaveButtonClick'");
    target.saveButton = Utils.castView(view, R.id.button_save, "field 'saveButton'", FloatingActionButton.class);
    saveButtonView = view;
    // One double tap cannot save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddDocumentActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerDocumentType = null;
    target.layoutDocumentNumber = null;
    target.layoutValue = null;
    target.layoutExpirationDate = null;
    target.editDocumentNumber = null;
    target.editValue = null;
    target.editExpirationDate = null;
    target.editNotes = null;
    target.suffixValue = null;
    target.saveButton = null;

    editExpirationDateView.setOnClickListener(null);
    editExpirationDateView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    super.unbind();
  }
}
