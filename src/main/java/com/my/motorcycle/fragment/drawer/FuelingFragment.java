/*
 * Records a fueling entry for the active vehicle. The form has the base class's date, time and
 * mileage fields plus price per liter, liters count and total price, and leaving any one of these
 * three fills in another from the two it has. initViews wires those focus listeners, sets hints
 * and suffixes from the capacity and currency settings, and stores the active vehicle's id. The
 * floating button or the Done key on the total field then validates the form, checks the mileage
 * and builds a FuelingItem. That item is sent through DataService, and the app returns to the home
 * screen on success.
 */
package com.my.motorcycle.fragment.drawer;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.event.NavigationEvent;
import com.my.motorcycle.fragment.base.BaseDateMileageFragment;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class FuelingFragment extends BaseDateMileageFragment {

    @BindView(R.id.edit_liter_price)
    TextInputEditText editLiterPrice;
    @BindView(R.id.edit_liters_count)
    TextInputEditText editLitersCount;
    @BindView(R.id.edit_all_price)
    TextInputEditText editAllPrice;

    @BindView(R.id.input_layout_liter_price)
    CollapsedHintTextInputLayout inputLayoutLiterPrice;
    @BindView(R.id.input_layout_liters_count)
    CollapsedHintTextInputLayout inputLayoutLitersCount;
    @BindView(R.id.input_all_price)
    CollapsedHintTextInputLayout inputAllPrice;

    @BindView(R.id.suffix_price)
    AppCompatTextView suffixPriceLiter;
    @BindView(R.id.suffix_liters)
    AppCompatTextView suffixLiters;
    @BindView(R.id.suffix_price2)
    AppCompatTextView suffixPriceAll;
    /**
     * Id of the active vehicle, set in initViews' callback and used for both the mileage check and
     * the item sent; it stays null until that callback runs.
     */
    private String vehicleId;

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        // requireNonNull throws if the hosting activity has no support action bar.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());

        // Each of the first two fields gets a listener with the other as its partner, so leaving
        // either one multiplies them into the total. Example: price 1.5 and 12 liters gives 18.0,
        // which is written as "18" because it has no fraction.
        setFocusChangeListenerForFirstTwoFields(editLiterPrice, editLitersCount, editAllPrice);
        setFocusChangeListenerForFirstTwoFields(editLitersCount, editLiterPrice, editAllPrice);
        // A view keeps only one focus listener, so the total field gets one. When it loses focus,
        // this recomputes price per liter as total divided by liters count, or, without a liters
        // count, liters count as total divided by price per liter.
        setFocusChangeListenerForThirdField(editLitersCount, editLiterPrice, editAllPrice);

        // The capacity unit name from settings fills the placeholder in both hints, and the
        // currency name goes into both price suffixes.
        inputLayoutLiterPrice.setHint(String.format(getString(R.string.hint_price_per_liter),
                getString(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true))));
        inputLayoutLitersCount.setHint(String.format(getString(R.string.hint_amount_of_liters),
                getString(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true))));
        suffixLiters.setText(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true));
        suffixPriceLiter.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));
        suffixPriceAll.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));

        // Done on the total field submits the form the same way the button does; returning false
        // for other actions leaves them to default handling.
        editAllPrice.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onFabClick();
                return true;
            }
            return false;
        });

        // The id and the default date, time and last mileage are set only when the callback
        // receives a vehicle.
        Utils.runMethodWithActiveVehicle(mainActivity, true, (Vehicle vehicle) -> {
            vehicleId = vehicle.getId();
            setDefaultDateTimeAndLastMileage(vehicleId);
        });
    }

    /**
     * Sets only field1's listener. When field1 loses focus and is filled, field3 becomes field1 ×
     * field2 if field2 has text; otherwise field2 becomes field3 / field1 if field3 has text;
     * otherwise field2 is cleared. If field1 is empty, field3 is cleared.
     */
    private void setFocusChangeListenerForFirstTwoFields(AppCompatEditText field1, AppCompatEditText field2, AppCompatEditText field3) {
        field1.setOnFocusChangeListener((view, hasFocus) -> {
            // A lone "." is no number yet, so nothing is computed while one of the fields holds it.
            if (!hasFocus && !".".equals(field1.getText().toString()) && !".".equals(field2.getText().toString())
                    && !".".equals(field3.getText().toString())) {
                if (field1.getText().length() > 0) {
                    float value1 = Float.parseFloat(field1.getText().toString());
                    if (field2.getText().toString().length() > 0) {
                        float value3 = value1 * Float.parseFloat(field2.getText().toString());
                        // value % 1 == 0 catches whole numbers so they print without ".0";
                        // otherwise the value keeps two decimals. Example: 7.456 × 100 = 745.6,
                        // which rounds to 746 and then divides back to 7.46.
                        field3.setText(value3 % 1 == 0 ? String.valueOf((int) value3)
                                : String.valueOf(Math.round(value3 * 100) / 100f));
                    } else if (field3.getText().toString().length() > 0) {
                        // Example: with no liters count, a total of 30 and a price of 1.5 give 20
                        // liters.
                        float value2 = Float.parseFloat(field3.getText().toString()) / value1;
                        field2.setText(value2 % 1 == 0 ? String.valueOf((int) value2)
                                : String.valueOf(Math.round(value2 * 100) / 100f));
                    } else {
                        field2.setText("");
                    }
                } else {
                    // Without the field that just lost focus the total cannot stand, so it is
                    // cleared while field2 keeps its text.
                    field3.setText("");
                }
            }
        });
    }

    /**
     * Only field3's listener is set here. field1 is the divisor and field2 receives the quotient;
     * with field1 empty, field2 is the divisor and field1 receives the quotient.
     */
    private void setFocusChangeListenerForThirdField(AppCompatEditText field1, AppCompatEditText field2, AppCompatEditText field3) {
        field3.setOnFocusChangeListener((view, hasFocus) -> {
            // As above, a lone "." leaves the fields as they are.
            if (!hasFocus && !".".equals(field1.getText().toString()) && !".".equals(field2.getText().toString())
                    && !".".equals(field3.getText().toString())) {
                if (field3.getText().length() > 0) {
                    float value3 = Float.parseFloat(field3.getText().toString());
                    // Example: a total of 30 with 20 liters makes liters the divisor, so the price
                    // per liter becomes 1.5.
                    AppCompatEditText divisor = field1.getText().length() > 0 ? field1 : field2;
                    AppCompatEditText quotient = divisor == field1 ? field2 : field1;
                    // When both other fields are empty, the divisor is the empty field2 and
                    // nothing is written.
                    if (divisor.getText().toString().length() > 0) {
                        float quotientValue = value3 / Float.parseFloat(divisor.getText().toString());
                        quotient.setText(quotientValue % 1 == 0 ? String.valueOf((int) quotientValue)
                                : String.valueOf(Math.round(quotientValue * 100) / 100f));
                    }
                } else {
                    // With the wiring in initViews, clearing the total empties the price per liter
                    // and leaves the liters count as it is.
                    field2.setText("");
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_fueling;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_fueling_add);
    }

    /**
     * Reached both from the fab through the view binding and from the Done key on the total field.
     */
    @OnClick(R.id.fab)
    void onFabClick() {
        // Validation covers current and last mileage and all three price fields with their suffix
        // views. Only when it passes is the keyboard hidden and the mileage check run, which calls
        // sendFuelingItem as its continuation.
        if (ValidateUtils.validateFuelingFields(mainActivity, inputLayoutMileage, suffixMileage, inputLayoutMileageLast, suffixMileageLast,
                                                inputLayoutLiterPrice, suffixPriceLiter, inputLayoutLitersCount, suffixLiters,
                                                inputAllPrice, suffixPriceAll)) {
            mainActivity.hideSoftKeyboard();

            checkMileage(vehicleId, () -> sendFuelingItem(vehicleId));
        }
    }

    private void sendFuelingItem(String vehicleId) {
        // Mileage is parsed as an integer and the three price values as doubles, only after
        // validation has passed.
        FuelingItem fuelingItem = new FuelingItem(vehicleId, editDate.getText().toString(), editTime.getText().toString(),
                                                  Integer.parseInt(editMileage.getText().toString()), Double.parseDouble(editLiterPrice.getText().toString()),
                                                  Double.parseDouble(editLitersCount.getText().toString()), Double.parseDouble(editAllPrice.getText().toString()));
        // Both callbacks turn the progress indicator off. Only success posts a NavigationEvent for
        // HomeFragment; on failure the form keeps its values.
        DataService.sendFuelingItem(mainActivity, fuelingItem, new HttpCallback<FuelingItem>() {
            @Override
            public void onSuccess(FuelingItem fuelingItem) {
                mainActivity.showProgress(false);
                EventBus.getDefault().post(new NavigationEvent(HomeFragment.class));
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                mainActivity.showProgress(false);
            }
        });
    }
}
