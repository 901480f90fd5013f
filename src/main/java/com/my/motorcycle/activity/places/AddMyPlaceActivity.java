package com.my.motorcycle.activity.places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.event.AddNewPlaceEvent;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * Adds one of the user's places from its name, address and coordinates typed in plainly. Save asks
 * for notes in the add place dialog, which posts an AddNewPlaceEvent; the place is stored when that
 * event arrives and RESULT_OK tells the list to reload.
 */
public class AddMyPlaceActivity extends BaseActivity {

    @BindView(R.id.layout_root) FrameLayout layoutRoot;
    @BindView(R.id.input_layout_place_name) CollapsedHintTextInputLayout layoutName;
    @BindView(R.id.input_layout_place_address) CollapsedHintTextInputLayout layoutAddress;
    @BindView(R.id.input_layout_latitude) CollapsedHintTextInputLayout layoutLatitude;
    @BindView(R.id.input_layout_longitude) CollapsedHintTextInputLayout layoutLongitude;
    @BindView(R.id.edit_place_name) TextInputEditText editName;
    @BindView(R.id.edit_place_address) TextInputEditText editAddress;
    @BindView(R.id.edit_latitude) TextInputEditText editLatitude;
    @BindView(R.id.edit_longitude) TextInputEditText editLongitude;
    @BindView(R.id.button_save) FloatingActionButton saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_add);
        ButterKnife.bind(this);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.add_place));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @OnClick(R.id.button_save)
    void onSaveButtonClick() {
        if (isShowingProgress()) return;
        // Every check runs so that each field shows its own error.
        boolean nameIsCorrect = ValidateUtils.validateSingleField(this, layoutName);
        boolean addressIsCorrect = ValidateUtils.validateSingleField(this, layoutAddress);
        boolean latitudeIsCorrect = ValidateUtils.validateSingleField(this, layoutLatitude) && checkNumberField(layoutLatitude);
        boolean longitudeIsCorrect = ValidateUtils.validateSingleField(this, layoutLongitude) && checkNumberField(layoutLongitude);
        if (nameIsCorrect && addressIsCorrect && latitudeIsCorrect && longitudeIsCorrect) {
            hideSoftKeyboard();
            DialogUtils.getAddPlaceDialog(this, layoutRoot, getStringValueFromBox(editName)).show();
        }
    }

    /**
     * Called after the required check: text that is not a number gets the incorrect number error.
     */
    private boolean checkNumberField(CollapsedHintTextInputLayout layout) {
        String text = layout.getEditText() != null ? layout.getEditText().getText().toString() : "";
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            layout.setErrorEnabled(true);
            layout.setError(getString(R.string.error_incorrect_number));
            return false;
        }
    }

    /**
     * Posted by the add place dialog's positive button with the notes typed there.
     */
    @Subscribe
    public void onAddNewPlaceEvent(AddNewPlaceEvent event) {
        if (isShowingProgress()) return;
        showProgress(true);
        // Offline, the constructor gives the place the next free local id.
        PlacesItem placesItem = new PlacesItem(getStringValueFromBox(editName), getStringValueFromBox(editAddress),
                Double.parseDouble(getStringValueFromBox(editLatitude)), Double.parseDouble(getStringValueFromBox(editLongitude)),
                event.getPlaceNotes());
        DataService.addPlacesItem(this, placesItem, new HttpCallback<PlacesItem>() {
            @Override
            public void onSuccess(PlacesItem data) {
                showProgress(false);
                // RESULT_OK tells the list that a place was added.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                // The failure toast comes from DataService; the form stays open for a retry.
                showProgress(false);
            }
        });
    }

    /**
     * Returns "" for null or empty text and never returns null.
     */
    private String getStringValueFromBox(TextInputEditText field) {
        return field.getText() != null && !field.getText().toString().isEmpty() ?
                field.getText().toString() : "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps are ignored while the place is being saved.
        if (isShowingProgress()) return false;
        // The only item is the up arrow, which closes the form like the back key.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
