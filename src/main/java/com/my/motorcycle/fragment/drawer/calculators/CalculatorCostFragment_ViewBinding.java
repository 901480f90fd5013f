/*
 * Wires CalculatorCostFragment's views: the constructor looks up each required view by id, checks
 * its type and assigns it to the fragment's field. It connects the calculate button to
 * onCalculateClick through a debouncing listener. unbind reverses this by nulling every field and
 * removing the button's listener, and it may run only once per binding.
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

public class CalculatorCostFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private CalculatorCostFragment target;

  /**
   * Keeps the button so unbind can remove its click listener.
   */
  private View view7f080059;

  public CalculatorCostFragment_ViewBinding(final CalculatorCostFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.layoutAverageFuelConsumption = Utils.findRequiredViewAsType(source, R.id.input_layout_average_fuel_consumption, "field 'layoutAverageFuelConsumption'", CollapsedHintTextInputLayout.class);
    target.layoutFuelCost = Utils.findRequiredViewAsType(source, R.id.input_layout_fuel_cost, "field 'layoutFuelCost'", CollapsedHintTextInputLayout.class);
    target.layoutTravelDistance = Utils.findRequiredViewAsType(source, R.id.input_layout_travel_distance, "field 'layoutTravelDistance'", CollapsedHintTextInputLayout.class);
    target.layoutAdditionalCosts = Utils.findRequiredViewAsType(source, R.id.input_layout_additional_costs, "field 'layoutAdditionalCosts'", CollapsedHintTextInputLayout.class);
    target.editAverageFuelConsumption = Utils.findRequiredViewAsType(source, R.id.edit_average_fuel_consumption, "field 'editAverageFuelConsumption'", TextInputEditText.class);
    target.editFuelCost = Utils.findRequiredViewAsType(source, R.id.edit_fuel_cost, "field 'editFuelCost'", TextInputEditText.class);
    target.editTravelDistance = Utils.findRequiredViewAsType(source, R.id.edit_travel_distance, "field 'editTravelDistance'", TextInputEditText.class);
    target.editAdditionalCosts = Utils.findRequiredViewAsType(source, R.id.edit_additional_costs, "field 'editAdditionalCosts'", TextInputEditText.class);
    target.suffixAverageFuelConsumption = Utils.findRequiredViewAsType(source, R.id.suffix_average_fuel_consumption, "field 'suffixAverageFuelConsumption'", AppCompatTextView.class);
    target.suffixFuelCost = Utils.findRequiredViewAsType(source, R.id.suffix_fuel_cost, "field 'suffixFuelCost'", AppCompatTextView.class);
    target.suffixTravelDistance = Utils.findRequiredViewAsType(source, R.id.suffix_travel_distance, "field 'suffixTravelDistance'", AppCompatTextView.class);
    target.suffixAdditionalCosts = Utils.findRequiredViewAsType(source, R.id.suffix_additional_costs, "field 'suffixAdditionalCosts'", AppCompatTextView.class);
    target.totalCostLayout = Utils.findRequiredViewAsType(source, R.id.total_cost_layout, "field 'totalCostLayout'", RelativeLayout.class);
    target.totalCostNumber = Utils.findRequiredViewAsType(source, R.id.total_cost_number, "field 'totalCostNumber'", AppCompatTextView.class);
    // The quoted text names the method in the error thrown if the button is missing.
    view = Utils.findRequiredView(source, R.id.button_calculate, "method 'onCalculateClick'");
    view7f080059 = view;
    // The debouncing listener drops taps that come in quick succession, so a double tap triggers
    // one calculation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculateClick();
      }
    });
  }

  @Override
  public void unbind() {
    CalculatorCostFragment target = this.target;
    // A second unbind call fails here instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even if a later step failed, the binding would
    // still count as cleared.
    this.target = null;

    target.layoutAverageFuelConsumption = null;
    target.layoutFuelCost = null;
    target.layoutTravelDistance = null;
    target.layoutAdditionalCosts = null;
    target.editAverageFuelConsumption = null;
    target.editFuelCost = null;
    target.editTravelDistance = null;
    target.editAdditionalCosts = null;
    target.suffixAverageFuelConsumption = null;
    target.suffixFuelCost = null;
    target.suffixTravelDistance = null;
    target.suffixAdditionalCosts = null;
    target.totalCostLayout = null;
    target.totalCostNumber = null;

    // Removing the listener drops the button's reference back to the fragment through the
    // anonymous class.
    view7f080059.setOnClickListener(null);
    view7f080059 = null;
  }
}
