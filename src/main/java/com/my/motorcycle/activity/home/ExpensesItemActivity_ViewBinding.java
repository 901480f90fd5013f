/*
 * Connects ExpensesItemActivity to its layout. The superclass constructor binds the shared date
 * and mileage views first. Each remaining view is then looked up by id, cast to its field's type
 * and stored in the activity. The expenses field and the floating button get debounced listeners
 * that forward to onExpensesEditClick and onFabClick. unbind reverses this and may run only once.
 */
package com.my.motorcycle.activity.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

public class ExpensesItemActivity_ViewBinding extends BaseDateMileageActivity_ViewBinding {
  private ExpensesItemActivity target;

  /**
   * The two clickable views are kept only so that unbind can detach the listeners attached to
   * them.
   */
  private View editExpensesView;

  private View fabView;

  public ExpensesItemActivity_ViewBinding(ExpensesItemActivity target) {
    // With no root given, the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExpensesItemActivity_ViewBinding(final ExpensesItemActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The error text names both the field and the click method. A missing view, or one of the
    // wrong type, therefore fails at bind time with a message pointing at them.
    view = Utils.findRequiredView(source, R.id.edit_expenses, "field 'editExpenses' and method 'onExpensesEditClick'");
    target.editExpenses = Utils.castView(view, R.id.edit_expenses, "field 'editExpenses'", AppCompatEditText.class);
    editExpensesView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap runs the handler
    // once.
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
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExpensesItemActivity target = this.target;
    // A null target means the bindings were already released, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editExpenses = null;
    target.editPrice = null;
    target.editNotes = null;
    target.inputLayoutExpenses = null;
    target.inputLayoutPrice = null;
    target.suffixPrice = null;
    target.fab = null;

    // Each anonymous listener holds the activity through the captured target, so the listeners are
    // removed along with the fields.
    editExpensesView.setOnClickListener(null);
    editExpensesView = null;
    fabView.setOnClickListener(null);
    fabView = null;

    // The superclass clears the shared views last, after this class has cleared its own.
    super.unbind();
  }
}
