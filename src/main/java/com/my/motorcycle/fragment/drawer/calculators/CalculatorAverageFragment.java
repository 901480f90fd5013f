/*
 * A fuel consumption calculator. It reads a fuel amount, a distance and an optional price per
 * unit, checks them with ValidateUtils, and computes consumption per 100 distance units. If no
 * price is entered, only that average is shown. With a price, a second panel shows the cost per 1
 * and per 100 distance units and the total cost. The unit labels for capacity, distance and
 * currency come from the ordinals stored in PrefsHelper, so text and suffixes follow the user's
 * settings. The calculation runs from the calculate button or from Done on the price field.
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

public class CalculatorAverageFragment extends BaseMainFragment {

    @BindView(R.id.input_layout_fuel_liters)
    CollapsedHintTextInputLayout layoutFuelLiters;

    @BindView(R.id.input_layout_traveled_distance)
    CollapsedHintTextInputLayout layoutTraveledDistance;

    @BindView(R.id.input_layout_liter_cost)
    CollapsedHintTextInputLayout layoutLiterCost;

    @BindView(R.id.edit_fuel_liters)
    TextInputEditText editFuelLiters;

    @BindView(R.id.edit_traveled_distance)
    TextInputEditText editTraveledDistance;

    @BindView(R.id.edit_liter_cost)
    TextInputEditText editLiterCost;

    @BindView(R.id.suffix_fuel_liters)
    AppCompatTextView suffixFuelLiters;

    @BindView(R.id.suffix_traveled_distance)
    AppCompatTextView suffixTraveledDistance;

    @BindView(R.id.suffix_liter_cost)
    AppCompatTextView suffixLiterCost;

    @BindView(R.id.layout_calculations)
    RelativeLayout layoutCalculations;

    @BindView(R.id.total_single_average)
    RelativeLayout layoutSingleAverage;

    @BindView(R.id.single_average_number)
    AppCompatTextView singleAverage;

    @BindView(R.id.average_consumption_number)
    AppCompatTextView averageConsumption;

    @BindView(R.id.cost_1km)
    AppCompatTextView cost1kmText;

    @BindView(R.id.cost_1km_number)
    AppCompatTextView cost1km;

    @BindView(R.id.cost_100km)
    AppCompatTextView cost100kmText;

    @BindView(R.id.cost_100km_number)
    AppCompatTextView cost100km;

    @BindView(R.id.cost)
    AppCompatTextView cost;

    @BindView(R.id.cost_number)
    AppCompatTextView costNumber;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The mode is set on the host activity's window. The window pans when the keyboard opens
        // instead of resizing.
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());

        // Each suffix is looked up from the setting's ordinal, so the labels match the units
        // chosen in settings.
        suffixFuelLiters.setText(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true));
        suffixLiterCost.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));
        suffixTraveledDistance.setText(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true));

        // The capacity unit name is put into both hint templates.
        layoutLiterCost.setHint(String.format(getString(R.string.hint_price_per_liter_optional), getString(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true))));
        layoutFuelLiters.setHint(String.format(getString(R.string.hint_amount_of_liters), getString(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true))));

        // Done on the last field runs the same path as the button. Returning true consumes that
        // action; other actions return false and are left to the default handling.
        editLiterCost.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                mainActivity.hideSoftKeyboard();
                onCalculateClick();

                return true;
            }

            return false;
        });
    }

    @OnClick(R.id.button_calculate)
    void onCalculateClick() {
        // On failed validation both result panels are hidden, so results from an earlier
        // calculation do not stay on screen.
        if(ValidateUtils.validateAverageConsumptionFields(mainActivity, layoutFuelLiters, suffixFuelLiters, layoutTraveledDistance, suffixTraveledDistance, layoutLiterCost, suffixLiterCost)) {
            mainActivity.hideSoftKeyboard();
            calculate();

        } else {
            layoutCalculations.setVisibility(View.GONE);
            layoutSingleAverage.setVisibility(View.GONE);
        }
    }

    private void calculate() {
        // Parsing relies on validation having passed for both required fields.
        float fuelLiters = Float.valueOf(editFuelLiters.getText().toString());
        float traveledDistance = Float.valueOf(editTraveledDistance.getText().toString());
        // Consumption per 100 distance units; for example, 6 units of fuel over 150 km gives 6 /
        // 1.5 = 4.0.
        float average = fuelLiters / (traveledDistance / 100);

        // The price is optional. Any text at all in the field selects the full cost panel.
        if(editLiterCost.getText().length() > 0) {
            float literCost = Float.valueOf(editLiterCost.getText().toString());

            displayCalculations(average, fuelLiters, traveledDistance, literCost);
        } else {
            displayOnlyAverage(average);
        }
    }

    private void displayOnlyAverage(float average) {
        // Only one of the two result panels is visible at a time.
        layoutSingleAverage.setVisibility(View.VISIBLE);
        layoutCalculations.setVisibility(View.GONE);

        // The number is followed by a suffix built from the capacity and distance unit names.
        String averageString = DataUtils.getNumberWithOptionalDecimalPlaces(average) + " " +
                String.format(getString(R.string.suffix_liters_km), getString(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true)),
                getString(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true)));

        singleAverage.setText(averageString);
    }

    private void displayCalculations(float average, float fuelLiters, float traveledDistance, float literCost) {
        layoutCalculations.setVisibility(View.VISIBLE);
        layoutSingleAverage.setVisibility(View.GONE);

        String averageString = DataUtils.getNumberWithOptionalDecimalPlaces(average) + " " +
                String.format(getString(R.string.suffix_liters_km), getString(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true)),
                getString(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true)));

        averageConsumption.setText(averageString);

        String travelingCostText = String.format(getString(R.string.travelling_cost_1km), getString(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true)));

        cost1kmText.setText(travelingCostText);

        // Cost per one distance unit: price × average / 100. For example, 1.5 × 4.0 / 100 = 0.06,
        // and the per-100 figure below is 6.
        float cost = literCost * (average / 100);

        String costString = DataUtils.getNumberWithOptionalDecimalPlaces(cost) + " " +
                getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));

        cost1km.setText(costString);

        String travelingCost100kmText = String.format(getString(R.string.travelling_cost_100km), getString(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true)));

        cost100kmText.setText(travelingCost100kmText);

        String cost100kmString = DataUtils.getNumberWithOptionalDecimalPlaces(cost * 100) + " " +
                getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));

        cost100km.setText(cost100kmString);

        // The distance entered is put into the label of the total cost line.
        String costText = String.format(getString(R.string.travelling_cost), DataUtils.getNumberWithOptionalDecimalPlaces(traveledDistance), getString(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true)));

        this.cost.setText(costText);

        // Total cost is fuel × price; for example, 6 × 1.5 = 9. This equals the cost per unit
        // times the distance.
        String totalCostString = DataUtils.getNumberWithOptionalDecimalPlaces(fuelLiters * literCost) + " " +
                getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));

        costNumber.setText(totalCostString);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_calculators_average;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_calculators);
    }
}
