/*
 * Connects AddExpensesTypeActivity's annotated fields and save click to the inflated views, and
 * releases them again. The constructor looks up each required view, casts it to the field's type
 * and puts a debouncing listener on the save button that calls onSaveButtonClick. unbind undoes
 * this in turn, and a second unbind on the same instance throws.
 */
package com.my.motorcycle.activity.expenses;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity_ViewBinding;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

public class AddExpensesTypeActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private AddExpensesTypeActivity target;

    /**
     * Kept so unbind can detach the listener from the same save button.
     */
    private View view7f08005c;

    public AddExpensesTypeActivity_ViewBinding(AddExpensesTypeActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AddExpensesTypeActivity_ViewBinding(AddExpensesTypeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description string names the field in the error raised when the view is missing or
        // of another type.
        target.layoutExpensesType = Utils.findRequiredViewAsType(source, R.id.input_expenses_type, "field 'layoutExpensesType'", CollapsedHintTextInputLayout.class);
        target.editExpensesType = Utils.findRequiredViewAsType(source, R.id.edit_expenses_type, "field 'editExpensesType'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.button_save, "method 'onSaveButtonClick'");
        view7f08005c = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
        // does not start two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        AddExpensesTypeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind hit the check above.
        this.target = null;

        target.layoutExpensesType = null;
        target.editExpensesType = null;

        // Removing the listener stops the button from keeping the activity reachable after unbind.
        view7f08005c.setOnClickListener(null);
        view7f08005c = null;

        super.unbind();
    }
}
