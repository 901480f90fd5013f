/*
 * Binds AddVehicleActivity's view fields for ButterKnife. The constructor first lets
 * BaseActivity_ViewBinding bind the parent's part. It then looks up each view by id in the source
 * view, checks its type, assigns it to the matching activity field, and routes save-button clicks
 * to onSaveButtonClick. unbind reverses all of this by clearing the fields and the listener, and
 * it may run only once per binding.
 */
package com.my.motorcycle.activity.vehicle;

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

public class AddVehicleActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private AddVehicleActivity target;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View saveButtonView;


    public AddVehicleActivity_ViewBinding(AddVehicleActivity target) {
        // With no root given, lookups start from the window's decor view, which holds the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }


    public AddVehicleActivity_ViewBinding(AddVehicleActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the id is absent. The description string names the field and
        // method in that error message.
        View view = Utils.findRequiredView(source, R.id.button_save, "field 'saveButton' and method 'onSaveButtonClick'");
        // castView throws if the found view is not a FloatingActionButton.
        target.saveButton = Utils.castView(view, R.id.button_save, "field 'saveButton'", FloatingActionButton.class);
        saveButtonView = view;
        // A ButterKnife click listener that forwards clicks to doClick and filters rapid repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveButtonClick();
            }
        });

        // Each of these lookups is required and typed, so the layout must contain every id with a
        // matching view class, or binding fails at this point.
        target.layoutBrand = Utils.findRequiredViewAsType(source, R.id.input_layout_brand, "field 'layoutBrand'", CollapsedHintTextInputLayout.class);
        target.layoutModel = Utils.findRequiredViewAsType(source, R.id.input_layout_model, "field 'layoutModel'", CollapsedHintTextInputLayout.class);
        target.layoutYear = Utils.findRequiredViewAsType(source, R.id.input_layout_year, "field 'layoutYear'", CollapsedHintTextInputLayout.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextInputEditText.class);
        target.editBrand = Utils.findRequiredViewAsType(source, R.id.edit_brand, "field 'editBrand'", TextInputEditText.class);
        target.editModel = Utils.findRequiredViewAsType(source, R.id.edit_model, "field 'editModel'", TextInputEditText.class);
        target.editYear = Utils.findRequiredViewAsType(source, R.id.edit_year, "field 'editYear'", TextInputEditText.class);
        target.editDisplacement = Utils.findRequiredViewAsType(source, R.id.edit_displacement, "field 'editDisplacement'", TextInputEditText.class);
        target.editPower = Utils.findRequiredViewAsType(source, R.id.edit_power, "field 'editPower'", TextInputEditText.class);
        target.spinnerFuelType = Utils.findRequiredViewAsType(source, R.id.spinner_fuel_type, "field 'spinnerFuelType'", AppCompatSpinner.class);
        target.editTankCapacity = Utils.findRequiredViewAsType(source, R.id.edit_tank_capacity, "field 'editTankCapacity'", TextInputEditText.class);
        target.editRegNumber = Utils.findRequiredViewAsType(source, R.id.edit_reg_number, "field 'editRegNumber'", TextInputEditText.class);
        target.editVin = Utils.findRequiredViewAsType(source, R.id.edit_vin, "field 'editVin'", TextInputEditText.class);
        target.suffixTankCapacity = Utils.findRequiredViewAsType(source, R.id.suffix_tank_capacity, "field 'suffixTankCapacity'", AppCompatTextView.class);
    }


    @Override
    public void unbind() {
        // The target is read and cleared before the fields are nulled, so a repeated call fails at
        // the check instead of touching the activity.
        AddVehicleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.saveButton = null;
        target.layoutBrand = null;
        target.layoutModel = null;
        target.layoutYear = null;
        target.editName = null;
        target.editBrand = null;
        target.editModel = null;
        target.editYear = null;
        target.editDisplacement = null;
        target.editPower = null;
        target.spinnerFuelType = null;
        target.editTankCapacity = null;
        target.editRegNumber = null;
        target.editVin = null;
        target.suffixTankCapacity = null;

        // Removing the listener drops the reference from the button back to the activity.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;

        // The superclass clears its own bindings last, mirroring the constructor, which bound them
        // first.
        super.unbind();
    }
}
