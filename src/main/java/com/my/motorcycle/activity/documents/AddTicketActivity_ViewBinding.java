/*
 * Binds the ticket points layout and field after the superclass has bound the shared form, and
 * clears them on unbind before the shared ones.
 */
package com.my.motorcycle.activity.documents;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

/**
 * Binds the ticket's own views; the shared form is bound through super.
 */
public class AddTicketActivity_ViewBinding extends BaseDocumentActivity_ViewBinding {
  private AddTicketActivity target;

  public AddTicketActivity_ViewBinding(AddTicketActivity target, View source) {
    // The shared fields and click listeners are bound before the ticket's own views.
    super(target, source);

    this.target = target;

    target.layoutTicketPoints = Utils.findRequiredViewAsType(source, R.id.input_layout_ticket_points, "field 'layoutTicketPoints'", CollapsedHintTextInputLayout.class);
    target.editTicketPoints = Utils.findRequiredViewAsType(source, R.id.edit_ticket_points, "field 'editTicketPoints'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    AddTicketActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTicketPoints = null;
    target.editTicketPoints = null;

    // The shared bindings are cleared last.
    super.unbind();
  }
}
