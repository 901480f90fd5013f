/*
 * Connects EarningsItemActivity's view fields to the views of a layout and sends clicks on the
 * type field and the button to the activity's handlers, after the base binding has set up the
 * inherited fields. unbind reverses this: it clears the target's fields and both listeners, then
 * calls the base unbind.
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

public class EarningsItemActivity_ViewBinding extends BaseDateMileageActivity_ViewBinding {
    private EarningsItemActivity target;

    /**
     * The clicked views are kept here so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View editEarningsView;
    private View fabView;

    public EarningsItemActivity_ViewBinding(EarningsItemActivity target) {
        // This constructor searches the whole window from the decor view, so it needs
        // setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    public EarningsItemActivity_ViewBinding(final EarningsItemActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView fails with this description when the id is missing from the layout,
        // naming the field and the method that depend on it.
        View viewEditEarnings = Utils.findRequiredView(source, R.id.edit_earnings, "field 'editEarnings' and method 'onEarningsEditClick'");
        target.editEarnings = Utils.castView(viewEditEarnings, R.id.edit_earnings, "field 'editEarnings'", AppCompatEditText.class);
        editEarningsView = viewEditEarnings;
        // DebouncingOnClickListener ignores a click that comes right after another, so a double
        // tap triggers the handler once.
        viewEditEarnings.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEarningsEditClick();
            }
        });

        target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", TextInputEditText.class);
        target.editNotes = Utils.findRequiredViewAsType(source, R.id.edit_notes, "field 'editNotes'", TextInputEditText.class);
        target.inputLayoutEarnings = Utils.findRequiredViewAsType(source, R.id.input_layout_earnings, "field 'inputLayoutEarnings'", CollapsedHintTextInputLayout.class);
        target.inputLayoutPrice = Utils.findRequiredViewAsType(source, R.id.input_layout_price, "field 'inputLayoutPrice'", CollapsedHintTextInputLayout.class);
        target.suffixPrice = Utils.findRequiredViewAsType(source, R.id.suffix_price, "field 'suffixPrice'", AppCompatTextView.class);

        View viewFab = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
        target.fab = Utils.castView(viewFab, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = viewFab;
        viewFab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabClick();
            }
        });

    }

    @Override
    public void unbind() {
        EarningsItemActivity target = this.target;
        // The target is set to null by the first unbind, so a second call fails here instead of
        // clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editEarnings = null;
        target.editPrice = null;
        target.editNotes = null;
        target.inputLayoutEarnings = null;
        target.inputLayoutPrice = null;
        target.suffixPrice = null;
        target.fab = null;

        editEarningsView.setOnClickListener(null);
        editEarningsView = null;
        fabView.setOnClickListener(null);
        fabView = null;

        super.unbind();
    }
}
