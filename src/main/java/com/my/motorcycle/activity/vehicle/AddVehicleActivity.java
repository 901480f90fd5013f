/*
 * A form that creates a vehicle or edits one, sending it through DataService. When it is opened
 * from the vehicle list, a sticky Vehicle on EventBus, if one was posted, selects edit mode and
 * fills the fields. Otherwise it acts as a new-vehicle form. Save validates brand, model and year,
 * builds a Vehicle from the boxes, and then either adds it under a fresh realm id or updates it
 * with the stored ids copied in. On success the form either returns the vehicle to the caller or
 * marks a vehicle as added and opens MainActivity. Back and Up check for unsaved changes and
 * confirm in a dialog.
 */
package com.my.motorcycle.activity.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.activity.main.MainActivity;
import com.my.motorcycle.adapter.AdapterItems;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.object.FuelType;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.RequestCodeUtils;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AddVehicleActivity extends BaseActivity {

    /**
     * Read from the intent extra, defaulting to false. It controls the Up button, whether the
     * sticky vehicle is read, the last Vehicle constructor argument, and whether a successful add
     * returns a result or opens MainActivity.
     */
    private boolean isStartedFromVehicleList;
    /**
     * Stays null for a new vehicle; it is only set from the sticky event, and only when the form
     * was opened from the vehicle list.
     */
    private Vehicle vehicleToEdit;

    @BindView(R.id.button_save) FloatingActionButton saveButton;
    @BindView(R.id.input_layout_brand) CollapsedHintTextInputLayout layoutBrand;
    @BindView(R.id.input_layout_model) CollapsedHintTextInputLayout layoutModel;
    @BindView(R.id.input_layout_year) CollapsedHintTextInputLayout layoutYear;

    @BindView(R.id.edit_name) TextInputEditText editName;
    @BindView(R.id.edit_brand) TextInputEditText editBrand;
    @BindView(R.id.edit_model) TextInputEditText editModel;
    @BindView(R.id.edit_year) TextInputEditText editYear;
    @BindView(R.id.edit_displacement) TextInputEditText editDisplacement;
    @BindView(R.id.edit_power) TextInputEditText editPower;
    @BindView(R.id.spinner_fuel_type) AppCompatSpinner spinnerFuelType;
    @BindView(R.id.edit_tank_capacity) TextInputEditText editTankCapacity;
    @BindView(R.id.edit_reg_number) TextInputEditText editRegNumber;
    @BindView(R.id.edit_vin) TextInputEditText editVin;

    @BindView(R.id.suffix_tank_capacity) AppCompatTextView suffixTankCapacity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_add);
        ButterKnife.bind(this);

        isStartedFromVehicleList = getIntent()
                .getBooleanExtra(RequestCodeUtils.EXTRA_STARTED_ADD_VEHICLE_FROM_VEHICLE_LIST, false);
        setupSpinner();

        if (isStartedFromVehicleList) {
            // requireNonNull throws if the activity has no support action bar.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

            // A missing sticky event leaves vehicleToEdit null, so the form behaves as a new
            // vehicle even when opened from the list.
            vehicleToEdit = EventBus.getDefault().getStickyEvent(Vehicle.class);
            if (vehicleToEdit != null) {
                bindData();
            }
        }

        // The suffix label follows the capacity unit setting, stored as an ordinal.
        suffixTankCapacity
                .setText(Utils.getCapacityStringResFromOrdinal(
                        PrefsHelper.getInstance().getSettingsCapacity(), true));
        setTitle(getString(R.string.vehicle_information));
    }


    private void setupSpinner() {
        // The spinner position of each item is its index in AdapterItems.fuelTypeItems. Saving
        // stores the item's enum ordinal, and bindSpinner restores that ordinal as a position, so
        // the item at index i must have ordinal i.
        ArrayAdapter<FuelType> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, AdapterItems.fuelTypeItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFuelType.setAdapter(spinnerAdapter);
    }


    /**
     * A null stored value leaves its box empty. Numbers are shown through String.valueOf, so a
     * year of 2015 becomes "2015".
     */
    private void bindData() {

        if (vehicleToEdit.getName() != null) {
            editName.setText(vehicleToEdit.getName());
        }

        if (vehicleToEdit.getBrand() != null) {
            editBrand.setText(vehicleToEdit.getBrand());
        }

        if (vehicleToEdit.getModel() != null) {
            editModel.setText(vehicleToEdit.getModel());
        }

        if (vehicleToEdit.getYear() != null) {
            editYear.setText(String.valueOf(vehicleToEdit.getYear()));
        }

        if (vehicleToEdit.getDisplacement() != null) {
            editDisplacement.setText(String.valueOf(vehicleToEdit.getDisplacement()));
        }

        if (vehicleToEdit.getPower() != null) {
            editPower.setText(String.valueOf(vehicleToEdit.getPower()));
        }

        if (vehicleToEdit.getTankCapacity() != null) {
            editTankCapacity.setText(String.valueOf(vehicleToEdit.getTankCapacity()));
        }

        if (vehicleToEdit.getRegNumber() != null) {
            editRegNumber.setText(vehicleToEdit.getRegNumber());
        }

        if (vehicleToEdit.getVin() != null) {
            editVin.setText(vehicleToEdit.getVin());
        }

        bindSpinner();
    }


    private void bindSpinner() {
        Integer fuelTypeOrdinal = vehicleToEdit.getFuelType();

        if (fuelTypeOrdinal != null) {
            spinnerFuelType.setSelection(fuelTypeOrdinal);
        }
    }


    @OnClick(R.id.button_save)
    public void onSaveButtonClick() {

        // Only brand, model and year are validated; if validation fails, nothing is saved and no
        // progress is shown.
        if (ValidateUtils.validateVehicleFields(this, layoutBrand, layoutModel, layoutYear)) {
            // Both callbacks of addVehicle and updateVehicle hide the progress again.
            showProgress(true);

            // An empty text box becomes "" for a text field and null for a number field. The last
            // argument is true only when the form was not opened from the vehicle list.
            Vehicle vehicleToDb = new Vehicle(
                    getStringValueFromBox(editName),
                    getStringValueFromBox(editBrand),
                    getStringValueFromBox(editModel),
                    ((FuelType) spinnerFuelType.getSelectedItem()).getFuelTypeEnum().ordinal(),
                    getIntValueFromBox(editTankCapacity),
                    getIntValueFromBox(editYear),
                    getIntValueFromBox(editDisplacement),
                    getIntValueFromBox(editPower),
                    getStringValueFromBox(editRegNumber),
                    getStringValueFromBox(editVin),
                    !isStartedFromVehicleList);

            if (vehicleToEdit == null) {

                // A new vehicle gets a fresh local realm id here; updateVehicle instead reuses the
                // stored one.
                vehicleToDb.setRealmId();
                addVehicle(vehicleToDb);
            } else {
                updateVehicle(vehicleToDb);
            }
        }
    }


    private void addVehicle(Vehicle vehicle) {
        DataService.addVehicle(this, vehicle, new HttpCallback<Vehicle>() {

            @Override
            public void onSuccess(Vehicle response) {
                showProgress(false);

                // Opened from the list, the form returns the saved vehicle as a RESULT_OK extra.
                // Otherwise it marks a vehicle as added, so SplashActivity routes to MainActivity
                // on later launches.
                if (isStartedFromVehicleList) {
                    Intent result = new Intent();
                    result.putExtra(RequestCodeUtils.EXTRA_VEHICLE, response);
                    setResult(RESULT_OK, result);

                    AddVehicleActivity.this.finish();
                } else {
                    PrefsHelper.getInstance().setVehicleAdded(true);
                    startMainActivity();
                }
            }


            @Override
            public void onFailure(ApiResponseStatus status) {
                showProgress(false);
            }
        });
    }


    private void updateVehicle(Vehicle vehicle) {
        // The form holds no id, active state, local realm id or email, so they are copied from the
        // stored vehicle.
        vehicle.setId(vehicleToEdit.getId());
        vehicle.setActive(vehicleToEdit.isActive());
        vehicle.setRealmId(vehicleToEdit.getRealmId());
        vehicle.setEmail(vehicleToEdit.getEmail());

        DataService.updateVehicle(this, vehicle, new HttpCallback<Vehicle>() {

            @Override
            public void onSuccess(Vehicle result) {
                showProgress(false);

                // The updated vehicle goes back to the caller in the same extra that addVehicle
                // uses.
                Intent intent = new Intent();
                intent.putExtra(RequestCodeUtils.EXTRA_VEHICLE, result);
                setResult(RESULT_OK, intent);

                finish();
            }


            @Override
            public void onFailure(ApiResponseStatus status) {
                showProgress(false);
            }
        });
    }


    /**
     * Returns "" rather than null for an empty box, so text fields are never null.
     */
    private String getStringValueFromBox(TextInputEditText field) {
        return field.getText() != null && !field.getText().toString().isEmpty() ?
                field.getText().toString() : "";
    }


    /**
     * "150" gives 150, and an empty box gives null. Non-numeric text such as "12a" makes
     * Integer.valueOf throw a NumberFormatException.
     */
    private Integer getIntValueFromBox(TextInputEditText field) {
        return field.getText() != null && !field.getText().toString().isEmpty() ?
                Integer.valueOf(field.getText().toString()) : null;
    }


    // True when the form holds nothing that differs from the stored (or empty) vehicle
    private boolean canGoBackWithoutSaving() {

        // For a new vehicle, "unchanged" means every box is empty and the selected fuel type has
        // ordinal 0.
        if (vehicleToEdit == null) {
            return editName.getText().toString().isEmpty() && editBrand.getText().toString().isEmpty()
                    && editModel.getText().toString().isEmpty() && editYear.getText().toString().isEmpty()
                    && editDisplacement.getText().toString().isEmpty() && editPower.getText().toString().isEmpty()
                    && editTankCapacity.getText().toString().isEmpty() && editRegNumber.getText().toString().isEmpty()
                    && editVin.getText().toString().isEmpty()
                    && ((FuelType) spinnerFuelType.getSelectedItem()).getFuelTypeEnum().ordinal() == 0;

        } else {
            // In edit mode, each box is compared with the stored value as a string: numbers are
            // converted, and null is passed when unset. Fuel type is only compared when the stored
            // one is non-null.
            return ValidateUtils.checkEditFieldToGoBack(editName, vehicleToEdit.getName())
                    && ValidateUtils.checkEditFieldToGoBack(editBrand, vehicleToEdit.getBrand())
                    && ValidateUtils.checkEditFieldToGoBack(editModel, vehicleToEdit.getModel())
                    && ValidateUtils.checkEditFieldToGoBack(editYear,
                    vehicleToEdit.getYear() != null ? String.valueOf(vehicleToEdit.getYear()) : null)
                    && ValidateUtils.checkEditFieldToGoBack(editDisplacement,
                    vehicleToEdit.getDisplacement() != null ? String.valueOf(vehicleToEdit.getDisplacement()) : null)
                    && ValidateUtils.checkEditFieldToGoBack(editPower,
                    vehicleToEdit.getPower() != null ? String.valueOf(vehicleToEdit.getPower()) : null)
                    && ValidateUtils.checkEditFieldToGoBack(editTankCapacity,
                    vehicleToEdit.getTankCapacity() != null ? String.valueOf(vehicleToEdit.getTankCapacity()) : null)
                    && ValidateUtils.checkEditFieldToGoBack(editRegNumber, vehicleToEdit.getRegNumber())
                    && ValidateUtils.checkEditFieldToGoBack(editVin, vehicleToEdit.getVin())
                    && (vehicleToEdit.getFuelType() == null
                    || ((FuelType) spinnerFuelType.getSelectedItem()).getFuelTypeEnum().ordinal()
                    == vehicleToEdit.getFuelType());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // While progress is showing, menu items are ignored by returning false, so a request in
        // flight is not left by Up.
        if (isShowingProgress()) {
            return false;
        }

        // Any menu item, including Up, takes the same path as Back, including the unsaved-changes
        // check.
        onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // The dialog's go-back action calls the superclass onBackPressed directly, so confirming
        // does not run this check again.
        if (!canGoBackWithoutSaving()) {
            DialogUtils.getCustomDialog(
                    this,
                    getString(R.string.info),
                    getString(R.string.dialog_go_back_without_saving),
                    getString(R.string.go_back),
                    getString(R.string.cancel),
                    () -> AddVehicleActivity.super.onBackPressed())
                    .show();
        } else {
            super.onBackPressed();
        }
    }


    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the form from the back stack before MainActivity shows.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky Vehicle means a later opening without a fresh post starts as a new
        // vehicle. It stays while the screen is only recreated (rotation), which reads it again.
        if (isFinishing()) {
            EventBus.getDefault().removeStickyEvent(Vehicle.class);
        }
    }
}
