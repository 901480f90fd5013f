/*
 * Edits one stored fueling record. The record arrives as a sticky EventBus event and fills the
 * form. It is saved back or deleted through DataService, and on success the screen finishes with
 * RESULT_OK. bindView wires focus listeners that keep the price per liter, the liter count and the
 * total consistent, each computed from the other two when a field loses focus. Back, up and the
 * floating button all go through canGoBackWithoutSaving, which compares the form with the loaded
 * record. An unchanged form leaves at once, while a changed one first asks for confirmation or is
 * validated and saved.
 */
package com.my.motorcycle.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * The date, time and mileage views, their layouts and suffixes, and helpers such as checkMileage,
 * showProgress and hideSoftKeyboard are inherited rather than declared here.
 */
public class FuelingItemActivity extends BaseDateMileageActivity {

    @BindView(R.id.edit_liter_price) TextInputEditText editLiterPrice;
    @BindView(R.id.edit_liters_count) TextInputEditText editLitersCount;
    @BindView(R.id.edit_all_price) TextInputEditText editAllPrice;

    @BindView(R.id.input_layout_liter_price) CollapsedHintTextInputLayout inputLayoutLiterPrice;
    @BindView(R.id.input_layout_liters_count) CollapsedHintTextInputLayout inputLayoutLitersCount;
    @BindView(R.id.input_all_price) CollapsedHintTextInputLayout inputAllPrice;

    @BindView(R.id.suffix_price) AppCompatTextView suffixPriceLiter;
    @BindView(R.id.suffix_liters) AppCompatTextView suffixLiters;
    @BindView(R.id.suffix_price2) AppCompatTextView suffixPriceAll;
    @BindView(R.id.fab) FloatingActionButton fab;

    /**
     * Holds the record as loaded and is never reassigned after onCreate. canGoBackWithoutSaving
     * compares the form against it, and updateFuelingItem copies its ids. It is null only when no
     * sticky record was found.
     */
    private FuelingItem fuelingItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fueling);
        ButterKnife.bind(this);

        // The record must be posted as a sticky event before this screen starts. Reading it here
        // does not remove it.
        fuelingItem = EventBus.getDefault().getStickyEvent(FuelingItem.class);
        // Without a record there is nothing to edit, so the screen closes before bindView could
        // dereference it.
        if (fuelingItem == null) {
            finish();
            return;
        }

        bindView(fuelingItem);
    }

    private void bindView(FuelingItem fuelingItem) {
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.menu_title_fueling_edit));

        // Registered in both orders so leaving either the price per liter or the liter count
        // recomputes the total, or the other of the two. The total keeps one focus listener.
        setFocusChangeListenerForFirstTwoFields(editLiterPrice, editLitersCount, editAllPrice);
        setFocusChangeListenerForFirstTwoFields(editLitersCount, editLiterPrice, editAllPrice);
        setFocusChangeListenerForThirdField(editLitersCount, editLiterPrice, editAllPrice);

        // Pressing Done on the total's keyboard acts like the floating button. Other actions
        // return false, so their default handling still runs.
        editAllPrice.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onFabClick();
                return true;
            }
            return false;
        });

        // Both hints insert the capacity unit chosen in settings into the format placeholder of
        // their string resource.
        inputLayoutLiterPrice.setHint(String.format(getString(R.string.hint_price_per_liter),
            getString(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true))));
        inputLayoutLitersCount.setHint(String.format(getString(R.string.hint_amount_of_liters),
            getString(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true))));

        // Numbers are written with String.valueOf, the same form canGoBackWithoutSaving passes for
        // comparison, so an untouched form reads as unchanged.
        editMileage.setText(String.valueOf(fuelingItem.getMileage()));
        editLiterPrice.setText(String.valueOf(fuelingItem.getPricePerLiter()));
        editLitersCount.setText(String.valueOf(fuelingItem.getAmountOfLiters()));
        editAllPrice.setText(String.valueOf(fuelingItem.getValue()));

        suffixLiters.setText(Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(), true));
        suffixPriceAll.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));
        suffixPriceLiter.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));

        setDateTimeAndLastMileage(fuelingItem.getDate(), fuelingItem.getTime(), fuelingItem.getVehicleId());
    }

    /**
     * Attaches to firstField a listener that runs when the field loses focus. It fills whichever
     * of the other two fields follows from the values present. The two calls in bindView swap the
     * first and second arguments, so this logic serves both the price per liter and the liter
     * count.
     */
    private void setFocusChangeListenerForFirstTwoFields(AppCompatEditText firstField, AppCompatEditText secondField, AppCompatEditText thirdField) {
        firstField.setOnFocusChangeListener((v, hasFocus) -> {
            // A lone "." is no number yet, so nothing is computed while one of the fields holds it.
            if (!hasFocus && !".".equals(firstField.getText().toString()) && !".".equals(secondField.getText().toString())
                && !".".equals(thirdField.getText().toString())) {
                // An empty first field leaves nothing to multiply, so the else branch clears the
                // total.
                if (firstField.getText().length() > 0) {
                    float firstFieldVal = Float.parseFloat(firstField.getText().toString());
                    // When both factors are present, the total becomes their product and
                    // overwrites any total already typed.
                    if (secondField.getText().toString().length() > 0) {
                        float secondFieldVal = Float.parseFloat(secondField.getText().toString());
                        float thirdFieldVal = firstFieldVal * secondFieldVal;
                        // A whole result drops its ".0" through the int cast. Any other result is
                        // rounded to two decimals: 1.35 × 3 ≈ 4.0499997, Math.round(404.99997) =
                        // 405, and 405 / 100f gives "4.05".
                        thirdField.setText(thirdFieldVal % 1 == 0 ? String.valueOf((int) thirdFieldVal) :
                            String.valueOf(Math.round(thirdFieldVal * 100f) / 100f));
                    } else {
                        // With the second factor missing, it is solved from an existing total; for
                        // example, total 10 and first 4 give "2.5". With no total either, the
                        // second field is set to empty.
                        if (thirdField.getText().toString().length() > 0) {
                            float thirdFieldVal = Float.parseFloat(thirdField.getText().toString());
                            float secondFieldVal = thirdFieldVal / firstFieldVal;
                            secondField.setText(secondFieldVal % 1 == 0 ? String.valueOf((int) secondFieldVal) :
                                String.valueOf(Math.round(secondFieldVal * 100f) / 100f));
                        } else {
                            secondField.setText("");
                        }
                    }
                } else {
                    thirdField.setText("");
                }
            }
        });
    }

    /**
     * Leaving the total divides it by the first field to refill the second, or, with the first
     * field empty, by the second field to refill the first. Clearing the total clears the second
     * field.
     */
    private void setFocusChangeListenerForThirdField(AppCompatEditText firstField, AppCompatEditText secondField, AppCompatEditText thirdField) {
        thirdField.setOnFocusChangeListener((v, hasFocus) -> {
            // As above, a lone "." leaves the fields as they are.
            if (!hasFocus && !".".equals(firstField.getText().toString()) && !".".equals(secondField.getText().toString())
                && !".".equals(thirdField.getText().toString())) {
                if (thirdField.getText().length() > 0) {
                    float thirdFieldVal = Float.parseFloat(thirdField.getText().toString());
                    // As bindView passes the arguments, the liter count is the preferred divisor.
                    // The price per liter is used only when the count is empty, and whichever
                    // field is not the divisor receives the quotient. For example, total 10 and
                    // count 3 give a price of 3.333…, and Math.round(333.33) / 100f shows "3.33".
                    AppCompatEditText divisor = firstField.getText().length() > 0 ? firstField : secondField;
                    AppCompatEditText quotient = divisor == firstField ? secondField : firstField;
                    // When both other fields are empty there is nothing to divide by, and no field
                    // changes.
                    if (divisor.getText().toString().length() > 0) {
                        float divisorVal = Float.parseFloat(divisor.getText().toString());
                        float quotientVal = thirdFieldVal / divisorVal;
                        quotient.setText(quotientVal % 1 == 0 ? String.valueOf((int) quotientVal) :
                            String.valueOf(Math.round(quotientVal * 100f) / 100f));
                    }
                } else {
                    secondField.setText("");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu and up presses are ignored while progress is showing.
        if (isShowingProgress()) return false;
        if (item.getItemId() == R.id.menu_id_delete) {
            DialogUtils.getCustomDialog(this, getString(R.string.info), getString(R.string.dialog_delete_fueling_item),
                getString(R.string.delete), getString(R.string.cancel), this::deleteFuelingItem).show();
            return true;
        }
        // Every other item, such as the up arrow enabled in bindView, is routed through
        // onBackPressed so that unsaved edits still prompt before leaving.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The dialog's confirm action calls the superclass back handling directly, so the unsaved
        // check does not run a second time.
        if (!canGoBackWithoutSaving()) {
            DialogUtils.getCustomDialog(this, getString(R.string.info), getString(R.string.dialog_go_back_without_saving),
                getString(R.string.go_back), getString(R.string.cancel), super::onBackPressed).show();
        } else super.onBackPressed();
    }

    private boolean canGoBackWithoutSaving() {
        // With no record loaded, as when onCreate finished early, there is nothing to lose.
        if (fuelingItem == null) return true;
        // Leaving freely requires every field to still match the loaded record. The && chain stops
        // at the first field that differs.
        return ValidateUtils.checkEditFieldToGoBack(editDate, fuelingItem.getDate()) &&
            ValidateUtils.checkEditFieldToGoBack(editTime, fuelingItem.getTime()) &&
            ValidateUtils.checkEditFieldToGoBack(editMileage, String.valueOf(fuelingItem.getMileage())) &&
            ValidateUtils.checkEditFieldToGoBack(editLiterPrice, String.valueOf(fuelingItem.getPricePerLiter())) &&
            ValidateUtils.checkEditFieldToGoBack(editLitersCount, String.valueOf(fuelingItem.getAmountOfLiters())) &&
            ValidateUtils.checkEditFieldToGoBack(editAllPrice, String.valueOf(fuelingItem.getValue()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_item, menu);
        return true;
    }

    @OnClick(R.id.fab)
    void onFabClick() {
        // An unchanged form leaves through super.onBackPressed. This skips both the confirmation
        // dialog and an update request that would change nothing.
        if (canGoBackWithoutSaving()) {
            super.onBackPressed();
        } else if (ValidateUtils.validateFuelingFields(this, inputLayoutMileage, suffixMileage, inputLayoutMileageLast, suffixMileageLast,
            inputLayoutLiterPrice, suffixPriceLiter, inputLayoutLitersCount, suffixLiters, inputAllPrice, suffixPriceAll)) {
            hideSoftKeyboard();
            // checkMileage receives the record and vehicle ids, with updateFuelingItem passed as
            // its callback.
            checkMileage(fuelingItem.getId(), fuelingItem.getVehicleId(), this::updateFuelingItem);
        }
    }

    private void deleteFuelingItem() {
        // Both callbacks hide the progress indicator. Only success closes the screen with
        // RESULT_OK, so a failed delete leaves the form open.
        showProgress(true);
        DataService.deleteFuelingItem(this, fuelingItem.getId(), new HttpCallback<FuelingItem>() {
            @Override
            public void onSuccess(FuelingItem entity) {
                showProgress(false);
                runReturnIntent();
            }

            @Override
            public void onFailure(ApiResponseStatus responseStatus) {
                showProgress(false);
            }
        });
    }

    private void updateFuelingItem() {
        // Reachable only through onFabClick's checkMileage call, after validateFuelingFields has
        // checked the mileage and the three price fields. The parse calls would throw on text they
        // cannot read.
        FuelingItem newItem = new FuelingItem(editDate.getText().toString(), editTime.getText().toString(),
            Integer.parseInt(editMileage.getText().toString()), Double.parseDouble(editLiterPrice.getText().toString()),
            Double.parseDouble(editLitersCount.getText().toString()), Double.parseDouble(editAllPrice.getText().toString()));
        // The ids and vehicle id are copied from the loaded record so the update replaces it rather
        // than creating a new one.
        newItem.setId(fuelingItem.getId());
        newItem.setRealmId(fuelingItem.getRealmId());
        newItem.setVehicleId(fuelingItem.getVehicleId());
        // On failure the screen stays open with the edits in place. On success the caller receives
        // RESULT_OK.
        DataService.updateFuelingItem(this, newItem, new HttpCallback<FuelingItem>() {
            @Override
            public void onSuccess(FuelingItem entity) {
                showProgress(false);
                runReturnIntent();
            }

            @Override
            public void onFailure(ApiResponseStatus responseStatus) {
                showProgress(false);
            }
        });
    }

    private void runReturnIntent() {
        // The result intent carries no extras, so the caller learns only that the record was
        // updated or deleted.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the sticky item when the screen leaves, so the next screen that opens does not
        // receive this record. A screen recreated after a rotation reads it again.
        if (isFinishing()) {
            EventBus.getDefault().removeStickyEvent(FuelingItem.class);
        }
    }
}
