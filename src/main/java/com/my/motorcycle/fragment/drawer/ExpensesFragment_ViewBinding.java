/*
 * Connects ExpensesFragment's fields and click handlers to the views under a root view, and undoes
 * that in unbind. The constructor lets the base binding run first. It then looks up each required
 * view by id, assigns it to the fragment, and attaches debounced listeners to the expenses field
 * and the floating button. unbind clears the same fields and listeners and then calls the base
 * unbind.
 */
package com.my.motorcycle.fragment.drawer;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.fragment.base.BaseDateMileageFragment_ViewBinding;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

public class ExpensesFragment_ViewBinding extends BaseDateMileageFragment_ViewBinding {
  /**
   * Becomes null in unbind, so a second unbind finds it null and throws.
   */
  private ExpensesFragment target;

  /**
   * The expenses field and fab views are kept only so that unbind can remove their listeners.
   */
  private View editExpensesView;

  private View fabView;

  public ExpensesFragment_ViewBinding(final ExpensesFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView and castView throw when the id is missing or the view has another type, and
    // the quoted text names the field or method in that error.
    view = Utils.findRequiredView(source, R.id.edit_expenses, "field 'editExpenses' and method 'onExpensesEditClick'");
    target.editExpenses = Utils.castView(view, R.id.edit_expenses, "field 'editExpenses'", AppCompatEditText.class);
    editExpensesView = view;
    // The debounced listener ignores a click that arrives before it re-enables itself, so a double
    // tap does not open the type picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpensesEditClick();
      }
    });
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", TextInputEditText.class);
    target.editNotes = Utils.findRequiredViewAsType(source, R.id.edit_notes, "field 'editNotes'", TextInputEditText.class);
    target.inputLayoutExpenses = Utils.findRequiredViewAsType(source, R.id.input_layout_expenses, "field 'inputLayoutExpenses'", CollapsedHintTextInputLayout.class);
    target.inputLayoutPrice = Utils.findRequiredViewAsType(source, R.id.input_layout_price, "field 'inputLayoutPrice'", CollapsedHintTextInputLayout.class);
    target.suffixPrice = Utils.findRequiredViewAsType(source, R.id.suffix_price, "field 'suffixPrice'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick'");
    fabView = view;
    // The same debouncing stops a double tap on the button from running onFabClick, and so the
    // send, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExpensesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    // Nulling the fields stops the fragment from holding views of the discarded layout.
    target.editExpenses = null;
    target.editPrice = null;
    target.editNotes = null;
    target.inputLayoutExpenses = null;
    target.inputLayoutPrice = null;
    target.suffixPrice = null;

    editExpensesView.setOnClickListener(null);
    editExpensesView = null;
    fabView.setOnClickListener(null);
    fabView = null;

    // The base unbind runs last, after this class's own fields and listeners are released.
    super.unbind();
  }
}
