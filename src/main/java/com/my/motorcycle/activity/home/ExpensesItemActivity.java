/*
 * Edits one stored expenses entry that arrives as a sticky EventBus event, in the same way as the
 * earnings screen: onCreate reads it and bindView copies its date, time, mileage, price, notes and
 * type into the form. The type is held either as a built-in ExpensesType or as a named
 * ExpensesUserType, from the entry, the picker result or the saved bundle. canGoBackWithoutSaving
 * compares the form with the loaded entry to decide whether back, up and the button close, ask or
 * save. Saving validates, passes updateExpensesItem to the inherited checkMileage, and sends a new
 * ExpensesItem with the original ids to DataService. A confirmed delete or a successful update
 * returns RESULT_OK and finishes.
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
import com.my.motorcycle.activity.expenses.ChooseExpensesTypeActivity;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.object.ExpensesType;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.ExpensesUserType;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.RequestCodeUtils;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExpensesItemActivity extends BaseDateMileageActivity {

    @BindView(R.id.edit_expenses)
    AppCompatEditText editExpenses;
    @BindView(R.id.edit_price)
    TextInputEditText editPrice;
    @BindView(R.id.edit_notes)
    TextInputEditText editNotes;
    @BindView(R.id.input_layout_expenses)
    CollapsedHintTextInputLayout inputLayoutExpenses;
    @BindView(R.id.input_layout_price)
    CollapsedHintTextInputLayout inputLayoutPrice;
    @BindView(R.id.suffix_price)
    AppCompatTextView suffixPrice;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * The loaded entry, kept unchanged; it supplies the values for the change check and the ids
     * for the update.
     */
    private ExpensesItem expensesItem;
    /**
     * Only one of the two type fields is set at a time, since each assignment of one clears the
     * other; both stay null for an entry without a type.
     */
    private ExpensesType currentSelectedExpensesType;
    private ExpensesUserType currentSelectedExpensesUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses);
        ButterKnife.bind(this);
        // The sticky event is read without being removed, so recreation finds it again; without
        // one the screen has nothing to show and closes.
        expensesItem = EventBus.getDefault().getStickyEvent(ExpensesItem.class);
        if (expensesItem == null) {
            finish();
            return;
        }
        bindView(expensesItem);
        // After a rotation the type chosen on this screen replaces the stored one.
        if (savedInstanceState != null) {
            currentSelectedExpensesType = savedInstanceState.getParcelable(RequestCodeUtils.EXTRA_EXPENSES_TYPE);
            currentSelectedExpensesUserType = savedInstanceState.getParcelable(RequestCodeUtils.EXTRA_USER_EXPENSES_TYPE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values are stored too, so a restore reproduces an empty selection as well.
        outState.putParcelable(RequestCodeUtils.EXTRA_EXPENSES_TYPE, currentSelectedExpensesType);
        outState.putParcelable(RequestCodeUtils.EXTRA_USER_EXPENSES_TYPE, currentSelectedExpensesUserType);
    }

    private void bindView(ExpensesItem expensesItem) {
        // requireNonNull throws if the screen has no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.menu_title_expenses_edit));

        // The date, time and mileage views come from BaseDateMileageActivity.
        setDateTimeAndLastMileage(expensesItem.getDate(), expensesItem.getTime(), expensesItem.getVehicleId());
        editMileage.setText(String.valueOf(expensesItem.getMileage()));
        suffixPrice.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));

        // A stored built-in ordinal is used before a user type; a lookup that returns null leaves
        // the field blank and no type selected.
        if (expensesItem.getExpensesType() != null) {
            currentSelectedExpensesType = ExpensesType.ExpensesTypeEnum.getExpensesTypeByOrdinal(expensesItem.getExpensesType());
            currentSelectedExpensesUserType = null;
            if (currentSelectedExpensesType != null) {
                editExpenses.setText(getString(currentSelectedExpensesType.getTitle()));
            }
        } else if (expensesItem.getExpensesUserType() != null) {
            // The entry keeps only the user type's name, so a new object is built around it; later
            // code reads only getName.
            currentSelectedExpensesUserType = new ExpensesUserType();
            currentSelectedExpensesUserType.setName(expensesItem.getExpensesUserType());

            currentSelectedExpensesType = null;
            editExpenses.setText(currentSelectedExpensesUserType.getName());
        }

        // String.valueOf turns 45.5 into "45.5" and 45 into "45.0", the same text
        // canGoBackWithoutSaving compares against.
        editPrice.setText(String.valueOf(expensesItem.getValue()));
        editNotes.setText(expensesItem.getNotes());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps are ignored while a request runs.
        if (isShowingProgress()) {
            return false;
        }
        if (item.getItemId() == R.id.menu_id_delete) {
            // The delete is the dialog's callback and is sent only after confirmation.
            DialogUtils.getCustomDialog(this, getString(R.string.info), getString(R.string.dialog_delete_expenses_item),
                    getString(R.string.delete), getString(R.string.cancel), this::deleteExpensesItem).show();
            return true;
        }
        // Other items, such as up, follow the same check as the back key.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!canGoBackWithoutSaving()) {
            // super::onBackPressed bypasses this override, so confirming closes the screen instead
            // of asking again.
            DialogUtils.getCustomDialog(this,
                    getString(R.string.info), getString(R.string.dialog_go_back_without_saving),
                    getString(R.string.go_back), getString(R.string.cancel),
                    super::onBackPressed).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True only when nothing differs from the loaded entry: the five text fields first, then the
     * type. A built-in type on either side must exist on both with equal ordinals, and a user type
     * on either side must have the same name on both. Example: the entry has user type "Parts" and
     * the user picks built-in ordinal 1, so the check on the stored ordinal returns false; no
     * stored type and no pick returns true.
     */
    private boolean canGoBackWithoutSaving() {
        if (expensesItem == null) {
            // Reached only after onCreate finished early for lack of an entry.
            return true;
        }
        boolean date = ValidateUtils.checkEditFieldToGoBack(editDate, expensesItem.getDate());
        boolean time = ValidateUtils.checkEditFieldToGoBack(editTime, expensesItem.getTime());
        boolean mileage = ValidateUtils.checkEditFieldToGoBack(editMileage, String.valueOf(expensesItem.getMileage()));
        boolean price = ValidateUtils.checkEditFieldToGoBack(editPrice, String.valueOf(expensesItem.getValue()));
        boolean notes = ValidateUtils.checkEditFieldToGoBack(editNotes, expensesItem.getNotes());
        if (date && time && mileage && price && notes) {
            if (currentSelectedExpensesType != null || expensesItem.getExpensesType() != null) {
                if (currentSelectedExpensesType == null) {
                    return false;
                }
                if (expensesItem.getExpensesType() == null
                        || currentSelectedExpensesType.getExpensesTypeEnum().ordinal() != expensesItem.getExpensesType()) {
                    return false;
                }
            }
            if (currentSelectedExpensesUserType != null || expensesItem.getExpensesUserType() != null) {
                if (currentSelectedExpensesUserType == null) {
                    return false;
                }
                return currentSelectedExpensesUserType.getName().equals(expensesItem.getExpensesUserType());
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
        // Unchanged forms close directly through super, with no dialog.
        if (canGoBackWithoutSaving()) {
            super.onBackPressed();
        } else {
            if (ValidateUtils.validateExpensesOrEarningsFields(this, inputLayoutMileage, suffixMileage,
                    inputLayoutMileageLast, suffixMileageLast, inputLayoutExpenses, inputLayoutPrice, suffixPrice)) {
                hideSoftKeyboard();
                // updateExpensesItem is passed to checkMileage along with the entry id and
                // vehicle.
                checkMileage(expensesItem.getId(), expensesItem.getVehicleId(), this::updateExpensesItem);
            }
        }
    }

    private void deleteExpensesItem() {
        // Progress blocks menu taps until the callback; a failed delete leaves the screen and the
        // entry as they were.
        showProgress(true);
        DataService.deleteExpensesItem(this, expensesItem.getId(), new HttpCallback<ExpensesItem>() {
            @Override
            public void onSuccess(ExpensesItem object) {
                showProgress(false);
                runReturnIntent();
            }

            @Override
            public void onFailure(ApiResponseStatus apiResponseStatus) {
                showProgress(false);
            }
        });
    }

    private void updateExpensesItem() {
        // Parsing relies on onFabClick having validated the mileage and price text.
        ExpensesItem expensesItem = new ExpensesItem(editDate.getText().toString(), editTime.getText().toString(),
                Integer.parseInt(editMileage.getText().toString()), Double.parseDouble(editPrice.getText().toString()),
                editNotes.getText().toString());
        // Copies the ids and vehicle from the loaded entry, so the update targets that same record.
        expensesItem.setId(this.expensesItem.getId());
        expensesItem.setRealmId(this.expensesItem.getRealmId());
        expensesItem.setVehicleId(this.expensesItem.getVehicleId());
        // Only the selected kind of type is saved and the other is set to null.
        if (currentSelectedExpensesType != null) {
            expensesItem.setExpensesType(currentSelectedExpensesType.getExpensesTypeEnum().ordinal());
            expensesItem.setExpensesUserType(null);
        } else if (currentSelectedExpensesUserType != null) {
            expensesItem.setExpensesUserType(currentSelectedExpensesUserType.getName());
            expensesItem.setExpensesType(null);
        }
        // Success returns RESULT_OK; failure keeps the edits on screen for another attempt.
        DataService.updateExpensesItem(this, expensesItem, new HttpCallback<ExpensesItem>() {
            @Override
            public void onSuccess(ExpensesItem object) {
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
        // The caller learns of the change from RESULT_OK alone, since the intent is empty.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept while a rotation recreates the screen, which reads the entry again.
        if (isFinishing()) {
            EventBus.getDefault().removeStickyEvent(ExpensesItem.class);
        }
    }

    @OnClick(R.id.edit_expenses)
    void onExpensesEditClick() {
        // The request code must match the check in onActivityResult.
        startActivityForResult(new Intent(this, ChooseExpensesTypeActivity.class), RequestCodeUtils.CHOOSE_EXPENSES_TYPE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodeUtils.CHOOSE_EXPENSES_TYPE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data.getParcelableExtra(RequestCodeUtils.EXTRA_EXPENSES_TYPE) != null) {
                currentSelectedExpensesType = data.getParcelableExtra(RequestCodeUtils.EXTRA_EXPENSES_TYPE);
                currentSelectedExpensesUserType = null;
                if (currentSelectedExpensesType != null) {
                    editExpenses.setText(getString(currentSelectedExpensesType.getTitle()));
                }
            } else if (data.getParcelableExtra(RequestCodeUtils.EXTRA_USER_EXPENSES_TYPE) != null) {
                currentSelectedExpensesUserType = data.getParcelableExtra(RequestCodeUtils.EXTRA_USER_EXPENSES_TYPE);
                currentSelectedExpensesType = null;
                if (currentSelectedExpensesUserType != null) {
                    editExpenses.setText(currentSelectedExpensesUserType.getName());
                }
            }
            ValidateUtils.validateSingleField(this, inputLayoutExpenses);
            editPrice.requestFocus();
        }
    }

}
