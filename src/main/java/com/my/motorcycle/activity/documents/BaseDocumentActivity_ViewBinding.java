/*
 * Binds the form views that both subclasses share and wires the expiration date field and the save
 * button to the activity's click methods. Subclass bindings call this constructor first and this
 * unbind last. Unbind nulls the fields, detaches both listeners and then hands over to the base
 * binding.
 */
package com.my.motorcycle.activity.documents;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity_ViewBinding;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

/**
 * Binds the views and clicks shared by the document and ticket forms; the progress view is bound by
 * the base binding through super.
 */
public class BaseDocumentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbound, which is how a repeated unbind is detected.
   */
  private BaseDocumentActivity<?> target;

  /**
   * Kept so that unbind can detach the listener after the target's field is nulled.
   */
  private View editExpirationDateView;

  /**
   * The save button has no field in the activity, so this is the only reference to it.
   */
  private View saveButtonView;

  public BaseDocumentActivity_ViewBinding(final BaseDocumentActivity<?> target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.layoutValue = Utils.findRequiredViewAsType(source, R.id.input_layout_value, "field 'layoutValue'", CollapsedHintTextInputLayout.class);
    target.layoutExpirationDate = Utils.findRequiredViewAsType(source, R.id.input_layout_expiration_date, "field 'layoutExpirationDate'", CollapsedHintTextInputLayout.class);
    target.editValue = Utils.findRequiredViewAsType(source, R.id.edit_value, "field 'editValue'", TextInputEditText.class);
    // Looked up as a plain View because it serves both as a field and as a click target; castView
    // then checks its type.
    view = Utils.findRequiredView(source, R.id.edit_expiration_date, "field 'editExpirationDate' and method 'onEditExpirationDateClick'");
    target.editExpirationDate = Utils.castView(view, R.id.edit_expiration_date, "field 'editExpirationDate'", TextInputEditText.class);
    editExpirationDateView = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap opens one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditExpirationDateClick();
      }
    });
    target.editNotes = Utils.findRequiredViewAsType(source, R.id.edit_notes, "field 'editNotes'", TextInputEditText.class);
    target.suffixValue = Utils.findRequiredViewAsType(source, R.id.suffix_value, "field 'suffixValue'", AppCompatTextView.class);
    // Only the click method is bound here; no activity field holds the button.
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onSaveButtonClick'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    BaseDocumentActivity<?> target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutValue = null;
    target.layoutExpirationDate = null;
    target.editValue = null;
    target.editExpirationDate = null;
    target.editNotes = null;
    target.suffixValue = null;

    // Listeners are removed so that the views no longer call into the unbound activity.
    editExpirationDateView.setOnClickListener(null);
    editExpirationDateView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    // The base binding, which holds the progress view, is cleared last.
    super.unbind();
  }
}
