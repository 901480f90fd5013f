/*
 * Edits one stored earnings entry that arrives as a sticky EventBus event: onCreate reads it and
 * bindView copies its date, time, mileage, price, notes and type into the form. The type lives in
 * one of two fields, a built-in EarningsType or a named EarningsUserType, set from the entry, from
 * the picker result or from the saved bundle. canGoBackWithoutSaving compares the whole form with
 * the loaded entry, and back, up and the button use that answer to close at once, ask first or
 * save. Saving validates the fields, passes updateEarningsItem to the inherited checkMileage, and
 * sends a new EarningsItem with the original ids to DataService. Deleting goes through a confirm
 * dialog, and a successful update or delete returns RESULT_OK and finishes.
 */
package com.my.motorcycle.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.earnings.ChooseEarningsTypeActivity;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.object.EarningsType;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.EarningsUserType;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.RequestCodeUtils;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class EarningsItemActivity extends BaseDateMileageActivity {

    @BindView(R.id.edit_earnings)
    AppCompatEditText editEarnings;
    @BindView(R.id.edit_price)
    TextInputEditText editPrice;
    @BindView(R.id.edit_notes)
    TextInputEditText editNotes;
    @BindView(R.id.input_layout_earnings)
    CollapsedHintTextInputLayout inputLayoutEarnings;
    @BindView(R.id.input_layout_price)
    CollapsedHintTextInputLayout inputLayoutPrice;
    @BindView(R.id.suffix_price)
    AppCompatTextView suffixPrice;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * The loaded entry, kept as it was read; every unsaved-changes comparison and the ids of the
     * update come from it.
     */
    private EarningsItem earningsItem;
    /**
     * At most one of the two type fields is non-null, because every place that sets one sets the
     * other to null; both stay null when the entry has neither type.
     */
    private EarningsType currentSelectedEarningsType;
    private EarningsUserType currentSelectedEarningsUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);
        ButterKnife.bind(this);
        // getStickyEvent returns the last posted entry without consuming it, so a recreated screen
        // finds it again; with none there is nothing to edit and the screen closes.
        earningsItem = EventBus.getDefault().getStickyEvent(EarningsItem.class);
        if (earningsItem == null) {
            finish();
            return;
        }
        bindView(earningsItem);
        // After a rotation the type chosen on this screen replaces the stored one.
        if (savedInstanceState != null) {
            currentSelectedEarningsType = savedInstanceState.getParcelable(RequestCodeUtils.EXTRA_EARNINGS_TYPE);
            currentSelectedEarningsUserType = savedInstanceState.getParcelable(RequestCodeUtils.EXTRA_USER_EARNINGS_TYPE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both are stored even when null, so a restore brings back exactly the selection on
        // screen, including none.
        outState.putParcelable(RequestCodeUtils.EXTRA_EARNINGS_TYPE, currentSelectedEarningsType);
        outState.putParcelable(RequestCodeUtils.EXTRA_USER_EARNINGS_TYPE, currentSelectedEarningsUserType);
    }

    private void bindView(EarningsItem earningsItem) {
        // requireNonNull throws if the theme gives the screen no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.menu_title_earnings_edit));

        // editDate, editTime, editMileage and the mileage layouts used below are inherited from
        // BaseDateMileageActivity.
        setDateTimeAndLastMileage(earningsItem.getDate(), earningsItem.getTime(), earningsItem.getVehicleId());
        editMileage.setText(String.valueOf(earningsItem.getMileage()));
        suffixPrice.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));

        // A built-in type, stored as an ordinal, wins over a user type; if the ordinal lookup
        // returns null the type field stays blank and nothing is selected.
        if (earningsItem.getEarningsType() != null) {
            currentSelectedEarningsType = EarningsType.EarningsTypeEnum.getEarningsTypeByOrdinal(earningsItem.getEarningsType());
            currentSelectedEarningsUserType = null;
            if (currentSelectedEarningsType != null) {
                editEarnings.setText(getString(currentSelectedEarningsType.getTitle()));
            }
        } else if (earningsItem.getEarningsUserType() != null) {
            // Only the name of a user type is stored with the entry, so the object is rebuilt from
            // it; the comparison and the update use nothing but getName.
            currentSelectedEarningsUserType = new EarningsUserType();
            currentSelectedEarningsUserType.setName(earningsItem.getEarningsUserType());

            currentSelectedEarningsType = null;
            editEarnings.setText(currentSelectedEarningsUserType.getName());
        }

        // The price is written with String.valueOf, for example 12.0 becomes "12.0", and
        // canGoBackWithoutSaving converts the stored value the same way, so an untouched field
        // compares equal.
        editPrice.setText(String.valueOf(earningsItem.getValue()));
        editNotes.setText(earningsItem.getNotes());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a request is in progress, menu and up taps are ignored.
        if (isShowingProgress()) {
            return false;
        }
        if (item.getItemId() == R.id.menu_id_delete) {
            // deleteEarningsItem is the dialog's callback, so nothing is sent until the user
            // confirms.
            DialogUtils.getCustomDialog(this, getString(R.string.info), getString(R.string.dialog_delete_earnings_item),
                    getString(R.string.delete), getString(R.string.cancel), this::deleteEarningsItem).show();
            return true;
        }
        // Any other item, such as the up arrow, goes through the same unsaved-changes check as the
        // back key.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!canGoBackWithoutSaving()) {
            // The confirm action is super::onBackPressed, which skips this override, so confirming
            // leaves instead of opening the dialog again.
            DialogUtils.getCustomDialog(this,
                    getString(R.string.info), getString(R.string.dialog_go_back_without_saving),
                    getString(R.string.go_back), getString(R.string.cancel),
                    super::onBackPressed).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when the form still shows the loaded entry: the five text fields must
     * match their stored values, and then the type must match. If either side has a built-in type,
     * both need one with the same ordinal; if either side has a user type, the names must be
     * equal. Example: stored ordinal 2 and the user then picks a user type, so the current
     * built-in type is null and the result is false; an entry with no type and no pick gives true.
     */
    private boolean canGoBackWithoutSaving() {
        if (earningsItem == null) {
            // The entry is null only after the early finish in onCreate, where nothing can be
            // lost.
            return true;
        }
        boolean date = ValidateUtils.checkEditFieldToGoBack(editDate, earningsItem.getDate());
        boolean time = ValidateUtils.checkEditFieldToGoBack(editTime, earningsItem.getTime());
        boolean mileage = ValidateUtils.checkEditFieldToGoBack(editMileage, String.valueOf(earningsItem.getMileage()));
        boolean price = ValidateUtils.checkEditFieldToGoBack(editPrice, String.valueOf(earningsItem.getValue()));
        boolean notes = ValidateUtils.checkEditFieldToGoBack(editNotes, earningsItem.getNotes());
        if (date && time && mileage && price && notes) {
            if (currentSelectedEarningsType != null || earningsItem.getEarningsType() != null) {
                if (currentSelectedEarningsType == null) {
                    return false;
                }
                if (earningsItem.getEarningsType() == null
                        || currentSelectedEarningsType.getEarningsTypeEnum().ordinal() != earningsItem.getEarningsType()) {
                    return false;
                }
            }
            if (currentSelectedEarningsUserType != null || earningsItem.getEarningsUserType() != null) {
                if (currentSelectedEarningsUserType == null) {
                    return false;
                }
                return currentSelectedEarningsUserType.getName().equals(earningsItem.getEarningsUserType());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_item, menu);
        return true;
    }

    @OnClick(R.id.fab)
    void onFabClick() {
        // With no changes the button just leaves, calling super to skip the confirm dialog.
        if (canGoBackWithoutSaving()) {
            super.onBackPressed();
        } else {
            if (ValidateUtils.validateExpensesOrEarningsFields(this, inputLayoutMileage, suffixMileage,
                    inputLayoutMileageLast, suffixMileageLast, inputLayoutEarnings, inputLayoutPrice, suffixPrice)) {
                hideSoftKeyboard();
                // checkMileage gets the entry id, the vehicle and updateEarningsItem as the action
                // to run.
                checkMileage(earningsItem.getId(), earningsItem.getVehicleId(), this::updateEarningsItem);
            }
        }
    }

    private void deleteEarningsItem() {
        // Showing progress first makes onOptionsItemSelected ignore taps until the callback hides
        // it; on failure the screen stays open with the entry as it was.
        showProgress(true);
        DataService.deleteEarningsItem(this, earningsItem.getId(), new HttpCallback<EarningsItem>() {
            @Override
            public void onSuccess(EarningsItem object) {
                showProgress(false);
                runReturnIntent();
            }

            @Override
            public void onFailure(ApiResponseStatus apiResponseStatus) {
                showProgress(false);
            }
        });
    }

    private void updateEarningsItem() {
        // The numbers are parsed from the text that the validation in onFabClick accepted.
        EarningsItem earningsItem = new EarningsItem(editDate.getText().toString(), editTime.getText().toString(),
                Integer.parseInt(editMileage.getText().toString()), Double.parseDouble(editPrice.getText().toString()),
                editNotes.getText().toString());
        // Copies the ids and vehicle from the loaded entry, so the update targets that same record.
        earningsItem.setId(this.earningsItem.getId());
        earningsItem.setRealmId(this.earningsItem.getRealmId());
        earningsItem.setVehicleId(this.earningsItem.getVehicleId());
        // The selected kind is written and the other cleared, so the saved entry carries one kind
        // of type.
        if (currentSelectedEarningsType != null) {
            earningsItem.setEarningsType(currentSelectedEarningsType.getEarningsTypeEnum().ordinal());
            earningsItem.setEarningsUserType(null);
        } else if (currentSelectedEarningsUserType != null) {
            earningsItem.setEarningsUserType(currentSelectedEarningsUserType.getName());
            earningsItem.setEarningsType(null);
        }
        // On success the screen returns RESULT_OK; on failure it only hides progress and keeps the
        // edits, so the user can try again.
        DataService.updateEarningsItem(this, earningsItem, new HttpCallback<EarningsItem>() {
            @Override
            public void onSuccess(EarningsItem object) {
                showProgress(false);
                runReturnIntent();
            }

            @Override
            public void onFailure(ApiResponseStatus apiResponseStatus) {
                showProgress(false);
            }
        });
    }

    private void runReturnIntent() {
        // The intent carries no data; only the RESULT_OK code tells the caller the entry was
        // updated or deleted.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept while a rotation recreates the screen, which reads the entry again.
        if (isFinishing()) {
            EventBus.getDefault().removeStickyEvent(EarningsItem.class);
        }
    }

    @OnClick(R.id.edit_earnings)
    void onEarningsEditClick() {
        // The request code must match the check in onActivityResult.
        startActivityForResult(new Intent(this, ChooseEarningsTypeActivity.class), RequestCodeUtils.CHOOSE_EARNINGS_TYPE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodeUtils.CHOOSE_EARNINGS_TYPE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data.getParcelableExtra(RequestCodeUtils.EXTRA_EARNINGS_TYPE) != null) {
                currentSelectedEarningsType = data.getParcelableExtra(RequestCodeUtils.EXTRA_EARNINGS_TYPE);
                currentSelectedEarningsUserType = null;
                if (currentSelectedEarningsType != null) {
                    editEarnings.setText(getString(currentSelectedEarningsType.getTitle()));
                }
            } else if (data.getParcelableExtra(RequestCodeUtils.EXTRA_USER_EARNINGS_TYPE) != null) {
                currentSelectedEarningsUserType = data.getParcelableExtra(RequestCodeUtils.EXTRA_USER_EARNINGS_TYPE);
                currentSelectedEarningsType = null;
                if (currentSelectedEarningsUserType != null) {
                    editEarnings.setText(currentSelectedEarningsUserType.getName());
                }
            }
            ValidateUtils.validateSingleField(this, inputLayoutEarnings);
            editPrice.requestFocus();
        }
    }

}
