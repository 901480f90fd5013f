/*
 * Binds the three document-only views after the superclass binding has bound the shared form and
 * its click listeners, and clears them again on unbind.
 */
package com.my.motorcycle.activity.documents;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

/**
 * Binds the document's own views; the shared form is bound through super.
 */
public class AddDocumentActivity_ViewBinding extends BaseDocumentActivity_ViewBinding {
  private AddDocumentActivity target;

  public AddDocumentActivity_ViewBinding(AddDocumentActivity target, View source) {
    // Super runs first, so the shared fields and the date and save listeners are in place before
    // the document's own views are looked up.
    super(target, source);

    this.target = target;

    target.spinnerDocumentType = Utils.findRequiredViewAsType(source, R.id.spinner_document_type, "field 'spinnerDocumentType'", AppCompatSpinner.class);
    target.layoutDocumentNumber = Utils.findRequiredViewAsType(source, R.id.input_layout_document_number, "field 'layoutDocumentNumber'", CollapsedHintTextInputLayout.class);
    target.editDocumentNumber = Utils.findRequiredViewAsType(source, R.id.edit_document_number, "field 'editDocumentNumber'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    AddDocumentActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerDocumentType = null;
    target.layoutDocumentNumber = null;
    target.editDocumentNumber = null;

    // Super clears the shared fields and listeners last, reversing the order of the constructor.
    super.unbind();
  }
}
