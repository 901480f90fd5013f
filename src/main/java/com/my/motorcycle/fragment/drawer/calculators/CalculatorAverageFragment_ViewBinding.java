/*
 * Binds every @BindView field of CalculatorAverageFragment from the inflated layout and routes the
 * calculate button to onCalculateClick. unbind clears those references and the listener. Binding
 * happens once in the constructor, and unbind may run only once afterwards.
 */
package com.my.motorcycle.fragment.drawer.calculators;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

public class CalculatorAverageFragment_ViewBinding implements Unbinder {

    /**
     * Set for the whole life of the binding; null marks it as already unbound.
     */
    private CalculatorAverageFragment target;

    /**
     * Kept so unbind can remove the listener that the constructor installed.
     */
    private View calculateButtonView;

    public CalculatorAverageFragment_ViewBinding(CalculatorAverageFragment target, View source) {
        this.target = target;

        // Each lookup finds the id in source and casts it to the given class. It throws if the
        // view is missing or has another type, and the quoted field name appears in that error.
        target.layoutFuelLiters = Utils.findRequiredViewAsType(source, R.id.input_layout_fuel_liters,
                "field 'layoutFuelLiters'", CollapsedHintTextInputLayout.class);

        target.layoutTraveledDistance = Utils.findRequiredViewAsType(source, R.id.input_layout_traveled_distance,
                "field 'layoutTraveledDistance'", CollapsedHintTextInputLayout.class);

        target.layoutLiterCost = Utils.findRequiredViewAsType(source, R.id.input_layout_liter_cost,
                "field 'layoutLiterCost'", CollapsedHintTextInputLayout.class);

        target.editFuelLiters = Utils.findRequiredViewAsType(source, R.id.edit_fuel_liters,
                "field 'editFuelLiters'", TextInputEditText.class);

        target.editTraveledDistance = Utils.findRequiredViewAsType(source, R.id.edit_traveled_distance,
                "field 'editTraveledDistance'", TextInputEditText.class);

        target.editLiterCost = Utils.findRequiredViewAsType(source, R.id.edit_liter_cost,
                "field 'editLiterCost'", TextInputEditText.class);

        target.suffixFuelLiters = Utils.findRequiredViewAsType(source, R.id.suffix_fuel_liters,
                "field 'suffixFuelLiters'", AppCompatTextView.class);

        target.suffixTraveledDistance = Utils.findRequiredViewAsType(source, R.id.suffix_traveled_distance,
                "field 'suffixTraveledDistance'", AppCompatTextView.class);

        target.suffixLiterCost = Utils.findRequiredViewAsType(source, R.id.suffix_liter_cost,
                "field 'suffixLiterCost'", AppCompatTextView.class);

        target.layoutCalculations = Utils.findRequiredViewAsType(source, R.id.layout_calculations,
                "field 'layoutCalculations'", RelativeLayout.class);

        target.layoutSingleAverage = Utils.findRequiredViewAsType(source, R.id.total_single_average,
                "field 'layoutSingleAverage'", RelativeLayout.class);

        target.singleAverage = Utils.findRequiredViewAsType(source, R.id.single_average_number,
                "field 'singleAverage'", AppCompatTextView.class);

        target.averageConsumption = Utils.findRequiredViewAsType(source, R.id.average_consumption_number,
                "field 'averageConsumption'", AppCompatTextView.class);

        target.cost1kmText = Utils.findRequiredViewAsType(source, R.id.cost_1km,
                "field 'cost1kmText'", AppCompatTextView.class);

        target.cost1km = Utils.findRequiredViewAsType(source, R.id.cost_1km_number,
                "field 'cost1km'", AppCompatTextView.class);

        target.cost100kmText = Utils.findRequiredViewAsType(source, R.id.cost_100km,
                "field 'cost100kmText'", AppCompatTextView.class);

        target.cost100km = Utils.findRequiredViewAsType(source, R.id.cost_100km_number,
                "field 'cost100km'", AppCompatTextView.class);

        target.cost = Utils.findRequiredViewAsType(source, R.id.cost,
                "field 'cost'", AppCompatTextView.class);

        target.costNumber = Utils.findRequiredViewAsType(source, R.id.cost_number,
                "field 'costNumber'", AppCompatTextView.class);

        // No cast is needed here, because the button is only given a click listener.
        calculateButtonView = Utils.findRequiredView(source, R.id.button_calculate, "method 'onCalculateClick'");
        // The debouncing listener drops a click that follows another too closely, so calculate
        // does not run twice for one double tap.
        calculateButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCalculateClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps access to the fragment's fields after this.target is cleared below.
        CalculatorAverageFragment target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the fragment's references to views of the old layout.
        target.layoutFuelLiters = null;
        target.layoutTraveledDistance = null;
        target.layoutLiterCost = null;
        target.editFuelLiters = null;
        target.editTraveledDistance = null;
        target.editLiterCost = null;
        target.suffixFuelLiters = null;
        target.suffixTraveledDistance = null;
        target.suffixLiterCost = null;
        target.layoutCalculations = null;
        target.layoutSingleAverage = null;
        target.singleAverage = null;
        target.averageConsumption = null;
        target.cost1kmText = null;
        target.cost1km = null;
        target.cost100kmText = null;
        target.cost100km = null;
        target.cost = null;
        target.costNumber = null;

        // Removing the listener stops the button from calling back into the fragment after unbind.
        calculateButtonView.setOnClickListener(null);
        calculateButtonView = null;
    }
}
