/*
 * Collects one expenses entry for the active vehicle and sends it to the server. initViews sets
 * the currency suffix, restores the chosen type after recreation and, through the active-vehicle
 * callback, stores vehicleId and fills the default date, time and last mileage. Tapping the
 * expenses field opens ChooseExpensesTypeActivity, and onActivityResult records the returned
 * predefined or user type and shows its label. The floating button validates the form, hides the
 * keyboard and, through checkMileage, calls sendExpensesItem. That method builds the item, shows
 * progress until the server answers and, on success, posts navigation to HomeFragment.
 */
package com.my.motorcycle.fragment.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.expenses.ChooseExpensesTypeActivity;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.event.NavigationEvent;
import com.my.motorcycle.fragment.base.BaseDateMileageFragment;
import com.my.motorcycle.model.object.ExpensesType;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.ExpensesUserType;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.RequestCodeUtils;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExpensesFragment extends BaseDateMileageFragment {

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

    /**
     * Only one of these two is sent. Choosing a user type clears the predefined one, which
     * sendExpensesItem would otherwise prefer.
     */
    private ExpensesType currentSelectedExpensesType;
    private ExpensesUserType currentSelectedExpensesUserType;

    /**
     * Set only inside the active-vehicle callback in initViews; onFabClick passes whatever it
     * holds at that moment to both checkMileage and sendExpensesItem.
     */
    private String vehicleId;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // requireNonNull makes a missing action bar fail here with a NullPointerException rather
        // than at a later call.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());

        // The currency setting is stored as an ordinal, so the price suffix is rebuilt from
        // settings each time the views are set up.
        int currencyOrdinal = PrefsHelper.getInstance().getSettingsCurrency();
        suffixPrice.setText(Utils.getCurrencyStringResFromOrdinal(currencyOrdinal, false));
        // After a rotation the type chosen on this form is kept, as the field's text is.
        if (savedInstanceState != null) {
            currentSelectedExpensesType = savedInstanceState.getParcelable(RequestCodeUtils.EXTRA_EXPENSES_TYPE);
            currentSelectedExpensesUserType = savedInstanceState.getParcelable(RequestCodeUtils.EXTRA_USER_EXPENSES_TYPE);
        }

        // vehicleId and the default date, time and last mileage are filled only when this callback
        // runs with the active vehicle.
        Utils.runMethodWithActiveVehicle(mainActivity, true, vehicle -> {
            vehicleId = vehicle.getId();
            setDefaultDateTimeAndLastMileage(vehicleId);
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the reads in initViews; a selection that is still null is saved as null
        // and comes back as null.
        outState.putParcelable(RequestCodeUtils.EXTRA_EXPENSES_TYPE, currentSelectedExpensesType);
        outState.putParcelable(RequestCodeUtils.EXTRA_USER_EXPENSES_TYPE, currentSelectedExpensesUserType);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_expenses;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_expenses);
    }

    @OnClick(R.id.fab)
    void onFabClick() {
        // Nothing is sent unless this check passes; it receives the layouts and suffixes for
        // mileage, last mileage, the expenses type and price.
        if (ValidateUtils.validateExpensesOrEarningsFields(
                mainActivity,
                inputLayoutMileage,
                suffixMileage,
                inputLayoutMileageLast,
                suffixMileageLast,
                inputLayoutExpenses,
                inputLayoutPrice,
                suffixPrice)) {

            mainActivity.hideSoftKeyboard();
            // The send runs only as the callback of checkMileage, so that mileage check always
            // comes before the item is built.
            checkMileage(vehicleId, () -> sendExpensesItem(vehicleId));

        }
    }

    @OnClick(R.id.edit_expenses)
    void onExpensesEditClick() {
        // The request code must match the check in onActivityResult, or the chosen type is
        // ignored.
        startActivityForResult(new Intent(mainActivity, ChooseExpensesTypeActivity.class),
                RequestCodeUtils.CHOOSE_EXPENSES_TYPE_REQUEST_CODE);
    }

    private void sendExpensesItem(String vehicleId) {
        // Integer.parseInt and Double.parseDouble throw NumberFormatException on text they cannot
        // read. A price of 40.75 becomes 40.75, but a mileage of 40.75 would throw, so this
        // depends on the validation in onFabClick having accepted these fields.
        ExpensesItem expensesItem =
                new ExpensesItem(
                        vehicleId,
                        editDate.getText().toString(),
                        editTime.getText().toString(),
                        Integer.parseInt(editMileage.getText().toString()),
                        Double.parseDouble(editPrice.getText().toString()),
                        editNotes.getText().toString()
                );

        if (currentSelectedExpensesType != null) {
            // The predefined type is stored as its enum ordinal: the first constant becomes 0 and
            // the fourth becomes 3, so reordering the enum changes what stored numbers mean. The
            // other field is set to null so that the item carries only one kind of type.
            expensesItem.setExpensesType(currentSelectedExpensesType.getExpensesTypeEnum().ordinal());
            expensesItem.setExpensesUserType(null);
        } else if (currentSelectedExpensesUserType != null) {
            // A user type is stored by its name. If neither type is selected, neither setter runs
            // and the item keeps the values the constructor gave it.
            expensesItem.setExpensesUserType(currentSelectedExpensesUserType.getName());
            expensesItem.setExpensesType(null);
        }

        // Each of the two callbacks below turns the progress indicator off again.
        mainActivity.showProgress(true);

        DataService.sendExpensesItem(mainActivity, expensesItem, new HttpCallback<ExpensesItem>() {
            @Override
            public void onSuccess(ExpensesItem response) {
                mainActivity.showProgress(false);
                // On success the form is left by posting a NavigationEvent for HomeFragment on the
                // default EventBus, and its subscriber performs the switch.
                EventBus.getDefault().post(new NavigationEvent(HomeFragment.class));
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                // Failure only hides progress, so the form keeps its values and can be sent again.
                mainActivity.showProgress(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with another request code, or a picker that was cancelled, leaves the selection
        // and the field unchanged.
        if (requestCode == RequestCodeUtils.CHOOSE_EXPENSES_TYPE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A predefined type in the result takes precedence, and the user-type extra is read
            // only when it is absent.
            if (data.getParcelableExtra(RequestCodeUtils.EXTRA_EXPENSES_TYPE) != null) {
                currentSelectedExpensesType = data.getParcelableExtra(RequestCodeUtils.EXTRA_EXPENSES_TYPE);
                if (currentSelectedExpensesType != null) {
                    // getTitle yields a string resource id that is resolved here, while a user
                    // type shows its name as it is.
                    editExpenses.setText(getString(currentSelectedExpensesType.getTitle()));
                }
            } else if (data.getParcelableExtra(RequestCodeUtils.EXTRA_USER_EXPENSES_TYPE) != null) {
                currentSelectedExpensesUserType =
                        data.getParcelableExtra(RequestCodeUtils.EXTRA_USER_EXPENSES_TYPE);
                currentSelectedExpensesType = null;
                if (currentSelectedExpensesUserType != null) {
                    editExpenses.setText(currentSelectedExpensesUserType.getName());
                }
            }
            // The expenses field is validated again now that it holds a label, and focus then
            // moves to price.
            ValidateUtils.validateSingleField(mainActivity, inputLayoutExpenses);
            editPrice.requestFocus();
        }
    }
}
