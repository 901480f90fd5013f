/*
 * Computes a trip's total cost from fuel consumption per 100 distance units, fuel price, distance
 * and an optional extra amount, then shows it with the chosen currency. initViews fills each
 * input's unit suffix from the currency, distance and capacity settings in PrefsHelper. It also
 * makes the keyboard's Done action on the extra-costs field do the same as the calculate button.
 * onCalculateClick validates all fields through ValidateUtils, then calculate parses the text and
 * displayCalculations shows the result panel; if validation fails, the panel is hidden. The view
 * fields are assigned by CalculatorCostFragment_ViewBinding.
 */
package com.my.motorcycle.fragment.drawer.calculators;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.fragment.base.BaseMainFragment;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DataUtils;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.Objects;

public class CalculatorCostFragment extends BaseMainFragment {

    @BindView(R.id.input_layout_average_fuel_consumption) CollapsedHintTextInputLayout layoutAverageFuelConsumption;
    @BindView(R.id.input_layout_fuel_cost) CollapsedHintTextInputLayout layoutFuelCost;
    @BindView(R.id.input_layout_travel_distance) CollapsedHintTextInputLayout layoutTravelDistance;
    @BindView(R.id.input_layout_additional_costs) CollapsedHintTextInputLayout layoutAdditionalCosts;
    @BindView(R.id.edit_average_fuel_consumption) TextInputEditText editAverageFuelConsumption;
    @BindView(R.id.edit_fuel_cost) TextInputEditText editFuelCost;
    @BindView(R.id.edit_travel_distance) TextInputEditText editTravelDistance;
    @BindView(R.id.edit_additional_costs) TextInputEditText editAdditionalCosts;
    @BindView(R.id.suffix_average_fuel_consumption) AppCompatTextView suffixAverageFuelConsumption;
    @BindView(R.id.suffix_fuel_cost) AppCompatTextView suffixFuelCost;
    @BindView(R.id.suffix_travel_distance) AppCompatTextView suffixTravelDistance;
    @BindView(R.id.suffix_additional_costs) AppCompatTextView suffixAdditionalCosts;
    @BindView(R.id.total_cost_layout) RelativeLayout totalCostLayout;
    @BindView(R.id.total_cost_number) AppCompatTextView totalCostNumber;

    @Override
    public int getLayout() {
        return R.layout.fragment_calculators_cost;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Panning keeps the focused input visible above the keyboard without resizing the layout.
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // requireNonNull throws NullPointerException if the activity has no support action bar,
        // rather than failing later on a null title call.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());
        // Both money inputs show the currency from settings, and the distance input shows the
        // distance unit, so the typed numbers are read in those units.
        suffixAdditionalCosts.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));
        suffixFuelCost.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));
        suffixTravelDistance.setText(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true));
        // The format string takes the capacity unit first, then the distance unit.
        suffixAverageFuelConsumption.setText(String.format(getString(R.string.suffix_liters_km), getString(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true)),
                getString(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true))));
        // The extra-costs input is the last field, so pressing Done there hides the keyboard and
        // runs the same validation and calculation as the button.
        editAdditionalCosts.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mainActivity.hideSoftKeyboard();
                onCalculateClick();
                // Returning true consumes the Done action; any other action returns false so the
                // editor's default handling still runs.
                return true;
            }
            return false;
        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_calculators);
    }

    @OnClick(R.id.button_calculate)
    void onCalculateClick() {
        // The validator receives each layout with its suffix view, and its boolean alone decides
        // whether a result is computed.
        if (ValidateUtils.validateTravelCostsFields(mainActivity, layoutAverageFuelConsumption, suffixAverageFuelConsumption, layoutFuelCost, suffixFuelCost, layoutTravelDistance, suffixTravelDistance, layoutAdditionalCosts, suffixAdditionalCosts)) {
            mainActivity.hideSoftKeyboard();
            calculate();
        } else {
            // Hiding the panel stops a total from an earlier valid input staying on screen next to
            // fields that now fail.
            totalCostLayout.setVisibility(View.GONE);
        }
    }

    private void calculate() {
        // calculate is only called after validation passed, so these parses depend on it having
        // accepted the three required fields; Float.parseFloat throws NumberFormatException on
        // text it cannot parse.
        float averageFuelConsumption = Float.parseFloat(editAverageFuelConsumption.getText().toString());
        float fuelCost = Float.parseFloat(editFuelCost.getText().toString());
        float travelDistance = Float.parseFloat(editTravelDistance.getText().toString());
        // An empty extra-costs field counts as 0, so only this input is optional; non-empty text
        // is parsed like the others.
        float additionalCosts = (editAdditionalCosts.getText().length() > 0) ? Float.parseFloat(editAdditionalCosts.getText().toString()) : 0;
        // The consumption is per 100 distance units. Example: 300 / 100 * 5 * 6.5 + 20 = 117.5.
        float totalCost = travelDistance / 100 * averageFuelConsumption * fuelCost + additionalCosts;
        displayCalculations(totalCost);
    }

    /**
     * Makes the result panel visible and writes the total followed by a space and the currency
     * name from settings.
     */
    private void displayCalculations(float totalCost) {
        totalCostLayout.setVisibility(View.VISIBLE);
        String totalCostWithCurrency = DataUtils.getNumberWithOptionalDecimalPlaces(totalCost) + " " + getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));
        totalCostNumber.setText(totalCostWithCurrency);
    }
}
