/*
 * Connects BaseDateMileageActivity's annotated fields and click handlers to views in the usual
 * ButterKnife binding form. The constructor looks up each id as a required view, casts it to the
 * field's type, and installs click listeners for the date and time fields. unbind clears the
 * fields and listeners and works once.
 */
package com.my.motorcycle.activity.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity_ViewBinding;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

public class BaseDateMileageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BaseDateMileageActivity target;

    private View editDateView;
    private View editTimeView;

    /**
     * Uses the window's decor view as the root, so the content view must be set before binding.
     */
    public BaseDateMileageActivity_ViewBinding(BaseDateMileageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseDateMileageActivity_ViewBinding(final BaseDateMileageActivity target, View source) {
        // Base class fields are bound first.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.edit_date, "field 'editDate' and method 'onEditDateClick'");
        target.editDate = Utils.castView(view, R.id.edit_date, "field 'editDate'", AppCompatEditText.class);
        // Kept so unbind can remove the click listener.
        editDateView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditDateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_time, "field 'editTime' and method 'onEditTimeClick'");
        target.editTime = Utils.castView(view, R.id.edit_time, "field 'editTime'", AppCompatEditText.class);
        editTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditTimeClick();
            }
        });
        target.editMileage = Utils.findRequiredViewAsType(source, R.id.edit_mileage, "field 'editMileage'", TextInputEditText.class);
        target.editMileageLast = Utils.findRequiredViewAsType(source, R.id.edit_mileage_last, "field 'editMileageLast'", TextInputEditText.class);
        target.inputLayoutMileage = Utils.findRequiredViewAsType(source, R.id.input_layout_mileage, "field 'inputLayoutMileage'", CollapsedHintTextInputLayout.class);
        target.inputLayoutMileageLast = Utils.findRequiredViewAsType(source, R.id.input_layout_mileage_last, "field 'inputLayoutMileageLast'", CollapsedHintTextInputLayout.class);
        target.suffixMileage = Utils.findRequiredViewAsType(source, R.id.suffix, "field 'suffixMileage'", AppCompatTextView.class);
        target.suffixMileageLast = Utils.findRequiredViewAsType(source, R.id.suffix_last, "field 'suffixMileageLast'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        BaseDateMileageActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editDate = null;
        target.editTime = null;
        target.editMileage = null;
        target.editMileageLast = null;
        target.inputLayoutMileage = null;
        target.inputLayoutMileageLast = null;
        target.suffixMileage = null;
        target.suffixMileageLast = null;

        editDateView.setOnClickListener(null);
        editDateView = null;
        editTimeView.setOnClickListener(null);
        editTimeView = null;

        // Base bindings are released after this class's own.
        super.unbind();
    }
}
