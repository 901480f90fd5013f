/*
 * Base fragment for forms that take a date, a time and an odometer mileage for a vehicle, and that
 * refuse a mileage whose date is out of order with the vehicle's fueling, earnings and expense
 * records. Subclasses call setDefaultDateTimeAndLastMileage to fill the form and checkMileage with
 * a save action; the date and time fields open pickers whose listeners write back through the
 * shared myCalendar. checkMileage parses the date and time, shows progress and picks a path: a
 * logged-in user is checked by six chained server requests, anyone else by two chained
 * asynchronous Realm transactions that find the nearest records above and below the entered
 * mileage. The save action runs only if every check passes, and a rejection hides progress and
 * shows the same error dialog.
 */
package com.my.motorcycle.fragment.base;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.IHistoryDataItem;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.DateUtils;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import io.realm.Realm;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseDateMileageFragment extends BaseMainFragment {
    @BindView(R.id.edit_date)
    protected AppCompatEditText editDate;
    @BindView(R.id.edit_time)
    protected AppCompatEditText editTime;
    @BindView(R.id.edit_mileage)
    protected TextInputEditText editMileage;
    @BindView(R.id.edit_mileage_last)
    protected TextInputEditText editMileageLast;
    @BindView(R.id.input_layout_mileage)
    protected CollapsedHintTextInputLayout inputLayoutMileage;
    @BindView(R.id.input_layout_mileage_last)
    protected CollapsedHintTextInputLayout inputLayoutMileageLast;
    @BindView(R.id.suffix)
    protected AppCompatTextView suffixMileage;
    @BindView(R.id.suffix_last)
    protected AppCompatTextView suffixMileageLast;

    /**
     * Picker state shared by both listeners: it starts at the time the fragment is created, only
     * the two listeners change it, and the click handlers seed a picker from it only when the text
     * fields fail to parse.
     */
    private final Calendar myCalendar = Calendar.getInstance();
    /**
     * Writes only year, month and day, so an hour and minute set earlier through timeListener stay
     * in myCalendar; the field shows just the date part.
     */
    private DatePickerDialog.OnDateSetListener dateListener = (view, year, monthOfYear, dayOfMonth) -> {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        editDate.setText(DateUtils.getStringDate(myCalendar.getTime()));
    };
    /**
     * Sets hour and minute on the same calendar the date listener uses and shows only the time
     * part.
     */
    private TimePickerDialog.OnTimeSetListener timeListener = (view, hourOfDay, minute) -> {
        myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        myCalendar.set(Calendar.MINUTE, minute);
        editTime.setText(DateUtils.getStringTime(myCalendar.getTime()));
    };

    /**
     * Fills a fresh form with the current date and time, the unit suffix from the distance setting
     * for both mileage fields, and the highest known mileage for the vehicle, which arrives later
     * through a callback.
     */
    protected void setDefaultDateTimeAndLastMileage(String vehicleId) {
        editDate.setText(DateUtils.getStringDate(new Date()));
        editTime.setText(DateUtils.getStringTime(new Date()));
        suffixMileage.setText(getString(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true)));
        suffixMileageLast.setText(getString(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true)));
        // A missing or non-positive result shows a dash instead of a number, so 0 gives "-" and
        // 1250 gives "1250".
        Utils.getMaxMileageForVehicle(vehicleId, lastMileage -> {
            if (lastMileage == null || lastMileage < 1) {
                editMileageLast.setText("-");
            } else {
                editMileageLast.setText(String.valueOf(lastMileage));
            }
        });
    }

    /**
     * Opens the date picker at the date currently shown in the fields, so reopening it starts from
     * what the user last chose.
     */
    @OnClick(R.id.edit_date)
    void onEditDateClick() {
        try {
            // Date and time text are parsed together, so an unparsable time also sends the date
            // picker to the fallback below.
            Date date = DateUtils.getDateTime(editDate.getText().toString(), editTime.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            DatePickerDialog dialog = new DatePickerDialog(mainActivity, dateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        } catch (ParseException e) {
            // The fields could not be parsed, for example when one is empty, so the picker starts
            // from myCalendar instead.
            DatePickerDialog dialog = new DatePickerDialog(mainActivity, dateListener,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }
    }

    @OnClick(R.id.edit_time)
    void onEditTimeClick() {
        try {
            Date date = DateUtils.getDateTime(editDate.getText().toString(), editTime.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The last argument selects a 24-hour clock.
            TimePickerDialog dialog = new TimePickerDialog(mainActivity, timeListener,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    true);
            dialog.show();
        } catch (ParseException e) {
            TimePickerDialog dialog = new TimePickerDialog(mainActivity, timeListener,
                    myCalendar.get(Calendar.HOUR_OF_DAY),
                    myCalendar.get(Calendar.MINUTE),
                    true);
            dialog.show();
        }
    }

    /**
     * Single dialog used for a date that does not parse, a date out of order with the neighbouring
     * records, and a failed Realm transaction.
     */
    private void showWrongDateDialog() {
        DialogUtils.getCustomDialog(mainActivity, getString(R.string.error),
                getString(R.string.entered_data_do_not_match),
                getString(R.string.ok))
                .show();
    }

    /**
     * Entry point for subclasses before saving. editMileage must hold text that Integer.parseInt
     * accepts, since only the date's ParseException is caught here. Progress is shown only after
     * the date parses, so the dialog for a bad date appears without a spinner. When saveRunnable
     * runs, the progress is still shown.
     */
    protected void checkMileage(String vehicleId, Runnable saveRunnable) {
        try {
            Date selectedDate = DateUtils.getDateTime(editDate.getText().toString(), editTime.getText().toString());
            mainActivity.showProgress(true);
            // Logged-in users are checked against server data, others against the local Realm
            // database.
            if (PrefsHelper.getInstance().isUserLogged()) {
                checkGreaterFuelingMileage(vehicleId, selectedDate, Integer.parseInt(editMileage.getText().toString()), saveRunnable);
            } else {
                checkGreaterMileageRealm(vehicleId, selectedDate, Integer.parseInt(editMileage.getText().toString()), saveRunnable);
            }
        } catch (ParseException e) {
            showWrongDateDialog();
        }
    }

    /**
     * First Realm step: inside a background transaction it finds, across the three record types,
     * the record just above the entered mileage whose date is the upper limit for the new entry,
     * then hands it to checkLessMileageRealm. The AtomicReference carries that result from the
     * transaction thread to the success callback.
     */
    private void checkGreaterMileageRealm(String vehicleId, Date selectedDate, int enteredMileage, Runnable saveRunnable) {
        AtomicReference<IHistoryDataItem> closestGreaterDateItem = new AtomicReference<>();
        // This instance only starts the transaction and is closed in whichever callback runs.
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(realm -> {
            // min returns null when this type has no record above the entered mileage, which the
            // null checks below rely on.
            Number minGreaterMileageFuelingNumber = realm.where(FuelingItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .greaterThan("mileage", enteredMileage)
                    .min("mileage");
            Number minGreaterMileageEarningsNumber = realm.where(EarningsItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .greaterThan("mileage", enteredMileage)
                    .min("mileage");
            Number minGreaterMileageExpensesNumber = realm.where(ExpensesItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .greaterThan("mileage", enteredMileage)
                    .min("mileage");

            // Tracks the best candidate of any type as the later blocks run.
            IHistoryDataItem closestGreaterMileageItem = null;
            if (minGreaterMileageFuelingNumber != null) {
                // copyFromRealm gives unmanaged copies, so the rows can be sorted and still read
                // after the transaction ends.
                List<FuelingItem> minGreaterMileageFuelingItems = realm.copyFromRealm(realm.where(FuelingItem.class)
                        .equalTo("vehicleId", vehicleId)
                        .equalTo("mileage", minGreaterMileageFuelingNumber.longValue())
                        .findAll());
                // Among records at the same mileage, the earliest date comes first: it bounds the
                // date from above.
                Collections.sort(minGreaterMileageFuelingItems, IHistoryDataItem.DATETIME_COMPARATOR_ASC);
                // The list is never empty here, because the mileage came from a min over the same
                // vehicle's records; this record starts the candidate that later types may
                // replace.
                closestGreaterMileageItem = minGreaterMileageFuelingItems.get(0);
                closestGreaterDateItem.set(closestGreaterMileageItem);
            }

            IHistoryDataItem closestGreaterMileageEarningsItem = null;
            // Earnings are considered only when their lowest greater mileage is not above the
            // candidate's; their earliest record then replaces the candidate only if it is dated
            // earlier. Example: fueling at 1800 dated 500 and earnings at 1700 dated 400 make
            // earnings the candidate, while earnings at 1700 dated 600 leave fueling.
            if (minGreaterMileageEarningsNumber != null
                    && ((closestGreaterMileageItem == null
                        || minGreaterMileageEarningsNumber.longValue() <= closestGreaterMileageItem.getMileage()))) {
                List<EarningsItem> minGreaterMileageEarningsItems = realm.copyFromRealm(realm.where(EarningsItem.class)
                        .equalTo("vehicleId", vehicleId)
                        .equalTo("mileage", minGreaterMileageEarningsNumber.longValue())
                        .findAll());
                Collections.sort(minGreaterMileageEarningsItems, IHistoryDataItem.DATETIME_COMPARATOR_ASC);
                closestGreaterMileageEarningsItem = minGreaterMileageEarningsItems.get(0);
                if (closestGreaterMileageItem == null
                        || closestGreaterMileageEarningsItem.getDateTime() < closestGreaterMileageItem.getDateTime()) {
                    closestGreaterDateItem.set(closestGreaterMileageEarningsItem);
                    closestGreaterMileageItem = closestGreaterMileageEarningsItem;
                }
            }

            IHistoryDataItem closestGreaterMileageExpensesItem = null;
            // Same rule for expenses, compared against whichever of fueling or earnings is the
            // candidate so far.
            if (minGreaterMileageExpensesNumber != null
                    && ((closestGreaterMileageItem == null
                    || minGreaterMileageExpensesNumber.longValue() <= closestGreaterMileageItem.getMileage()))) {
                List<ExpensesItem> minGreaterMileageExpensesItems = realm.copyFromRealm(realm.where(ExpensesItem.class)
                        .equalTo("vehicleId", vehicleId)
                        .equalTo("mileage", minGreaterMileageExpensesNumber.longValue())
                        .findAll());
                Collections.sort(minGreaterMileageExpensesItems, IHistoryDataItem.DATETIME_COMPARATOR_ASC);
                closestGreaterMileageExpensesItem = minGreaterMileageExpensesItems.get(0);
                if (closestGreaterMileageItem == null
                        || closestGreaterMileageExpensesItem.getDateTime() < closestGreaterMileageItem.getDateTime()) {
                    closestGreaterDateItem.set(closestGreaterMileageExpensesItem);
                    closestGreaterMileageItem = closestGreaterMileageExpensesItem;
                }
            }

            // No record of any type lies above the mileage, and null tells the next step there is
            // no upper date limit.
            if (closestGreaterMileageItem == null) {
                closestGreaterDateItem.set(null);
            }
        }, () -> {
                    // Realm delivers this on the thread that started the transaction; the
                    // lower-bound search then starts with the upper candidate passed along.
                    defaultRealm.close();
                    checkLessMileageRealm(closestGreaterDateItem.get(), vehicleId, selectedDate, enteredMileage, saveRunnable);
                },
                error -> {
                    // A failed transaction is treated as a rejection, so nothing is saved.
                    defaultRealm.close();
                    mainActivity.showProgress(false);
                    showWrongDateDialog();
                });
    }

    /**
     * Second Realm step, mirroring the first: finds the record just below the entered mileage with
     * the latest date, which is the lower date limit, then decides whether to save.
     */
    private void checkLessMileageRealm(IHistoryDataItem closestGreaterDateItem, String vehicleId, Date selectedDate,
                                       int enteredMileage, Runnable saveRunnable) {
        AtomicReference<IHistoryDataItem> closestLessDateItem = new AtomicReference<>();
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(realm -> {
           // max returns null when this type has no record below the entered mileage.
           Number maxLessMileageFuelingNumber = realm.where(FuelingItem.class)
                   .equalTo("vehicleId", vehicleId)
                   .lessThan("mileage", enteredMileage)
                   .max("mileage");
            Number maxLessMileageEarningsNumber = realm.where(EarningsItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .lessThan("mileage", enteredMileage)
                    .max("mileage");
            Number maxLessMileageExpensesNumber = realm.where(ExpensesItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .lessThan("mileage", enteredMileage)
                    .max("mileage");

            IHistoryDataItem closestLessMileageItem = null;
            if (maxLessMileageFuelingNumber != null) {
                List<FuelingItem> maxLessMileageFuelingItems = realm.copyFromRealm(realm.where(FuelingItem.class)
                        .equalTo("vehicleId", vehicleId)
                        .equalTo("mileage", maxLessMileageFuelingNumber.longValue())
                        .findAll());
                // Among records at the same mileage, the latest date comes first: it bounds the date
                // from below.
                Collections.sort(maxLessMileageFuelingItems, IHistoryDataItem.DATETIME_COMPARATOR_DESC);
                // The list is never empty because the mileage came from a max over the same
                // records; this starts the lower candidate.
                closestLessMileageItem = maxLessMileageFuelingItems.get(0);
                closestLessDateItem.set(closestLessMileageItem);
            }

            IHistoryDataItem closestLessMileageEarningsItem = null;
            // Earnings count only when their highest lower mileage is not below the candidate's,
            // and then replace it only with a later date. Example: fueling at 1200 dated 300 and
            // earnings at 1300 dated 350 make earnings the candidate.
            if (maxLessMileageEarningsNumber != null
                    && ((closestLessMileageItem == null
                        || maxLessMileageEarningsNumber.longValue() >= closestLessMileageItem.getMileage()))) {
                List<EarningsItem> maxLessMileageEarningsItems = realm.copyFromRealm(realm.where(EarningsItem.class)
                        .equalTo("vehicleId", vehicleId)
                        .equalTo("mileage", maxLessMileageEarningsNumber.longValue())
                        .findAll());
                Collections.sort(maxLessMileageEarningsItems, IHistoryDataItem.DATETIME_COMPARATOR_DESC);
                closestLessMileageEarningsItem = maxLessMileageEarningsItems.get(0);
                if (closestLessMileageItem == null
                        || closestLessMileageEarningsItem.getDateTime() > closestLessMileageItem.getDateTime()) {
                    closestLessDateItem.set(closestLessMileageEarningsItem);
                    closestLessMileageItem = closestLessMileageEarningsItem;
                }
            }

            IHistoryDataItem closestLessMileageExpensesItem = null;
            // Same rule for expenses against the candidate chosen so far.
            if (maxLessMileageExpensesNumber != null
                    && ((closestLessMileageItem == null
                    || maxLessMileageExpensesNumber.longValue() >= closestLessMileageItem.getMileage()))) {
                List<ExpensesItem> maxLessMileageExpensesItems = realm.copyFromRealm(realm.where(ExpensesItem.class)
                        .equalTo("vehicleId", vehicleId)
                        .equalTo("mileage", maxLessMileageExpensesNumber.longValue())
                        .findAll());
                Collections.sort(maxLessMileageExpensesItems, IHistoryDataItem.DATETIME_COMPARATOR_DESC);
                closestLessMileageExpensesItem = maxLessMileageExpensesItems.get(0);
                if (closestLessMileageItem == null
                        || closestLessMileageExpensesItem.getDateTime() > closestLessMileageItem.getDateTime()) {
                    closestLessDateItem.set(closestLessMileageExpensesItem);
                    closestLessMileageItem = closestLessMileageExpensesItem;
                }
            }

            // Null means there is no lower date limit.
            if (closestLessMileageItem == null) {
                closestLessDateItem.set(null);
            }
        }, () -> {
            defaultRealm.close();
            // The selected date must lie between the dates of the neighbouring records by mileage
            if ((closestGreaterDateItem == null && closestLessDateItem.get() == null)
                    || (closestGreaterDateItem == null
                        && (closestLessDateItem.get() != null && selectedDate.getTime() > closestLessDateItem.get().getDateTime()))
                    || (closestLessDateItem.get() == null
                        && (closestGreaterDateItem != null && selectedDate.getTime() < closestGreaterDateItem.getDateTime()))
                    || (closestLessDateItem.get() != null && closestGreaterDateItem != null
                        && selectedDate.getTime() > closestLessDateItem.get().getDateTime()
                        && selectedDate.getTime() < closestGreaterDateItem.getDateTime())) {
                // Progress is not hidden on this path.
                saveRunnable.run();
            } else {
                mainActivity.showProgress(false);
                showWrongDateDialog();
            }
        }, error -> {
            // As in the first step, an error counts as a rejection.
            defaultRealm.close();
            mainActivity.showProgress(false);
            showWrongDateDialog();
        });
    }

    /**
     * First link of the server chain for logged-in users. The order is fueling above, fueling
     * below, earnings above, earnings below, expenses above, expenses below, then save; each step
     * sends the next request only from its own success callback, so the requests run one after
     * another and the first rejection ends the chain.
     */
    private void checkGreaterFuelingMileage(String vehicleId, Date selectedDate, int enteredMileage, Runnable saveRunnable) {
        DataService.requestFuelingItemGreaterThenMileage(mainActivity, enteredMileage, vehicleId,
                new HttpCallback<List<FuelingItem>>() {
                    @Override
                    public void onSuccess(List<FuelingItem> response) {
                        // No fueling record above the mileage means fueling sets no upper limit,
                        // so the chain moves on.
                        if (response == null || response.isEmpty() || response.get(0) == null) {
                            checkLessFuelingMileage(vehicleId, selectedDate, enteredMileage, saveRunnable);
                        } else {
                            // Only the first item is checked, and its date must be strictly after
                            // the selected one. Example: a selected time of 200 passes against 250
                            // but not against 200.
                            if (response.get(0).getDateTime() > selectedDate.getTime()) {
                                checkLessFuelingMileage(vehicleId, selectedDate, enteredMileage, saveRunnable);
                            } else {
                                mainActivity.showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        // A failed request only hides progress: no dialog is shown, the chain
                        // stops and saveRunnable does not run.
                        mainActivity.showProgress(false);
                    }
                });
    }

    /**
     * Lower-bound check against fueling: the first item must be dated strictly before the selected
     * time.
     */
    private void checkLessFuelingMileage(String vehicleId, Date selectedDate, int enteredMileage, Runnable saveRunnable) {
        DataService.requestFuelingItemLessThenMileage(mainActivity, enteredMileage, vehicleId,
                new HttpCallback<List<FuelingItem>>() {
                    @Override
                    public void onSuccess(List<FuelingItem> response) {
                        if (response == null || response.isEmpty() || response.get(0) == null) {
                            checkGreaterEarningsMileage(vehicleId, selectedDate, enteredMileage, saveRunnable);
                        } else {
                            // Equal times are rejected here as well.
                            if (response.get(0).getDateTime() < selectedDate.getTime()) {
                                checkGreaterEarningsMileage(vehicleId, selectedDate, enteredMileage, saveRunnable);
                            } else {
                                mainActivity.showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        // Same failure handling as every step: progress hidden, chain ended.
                        mainActivity.showProgress(false);
                    }
                });
    }

    /**
     * Upper-bound check against earnings, with the same strict rule as fueling.
     */
    private void checkGreaterEarningsMileage(String vehicleId, Date selectedDate, int enteredMileage, Runnable saveRunnable) {
        DataService.requestEarningsItemGreaterThenMileage(mainActivity, enteredMileage, vehicleId,
                new HttpCallback<List<EarningsItem>>() {
                    @Override
                    public void onSuccess(List<EarningsItem> response) {
                        if (response == null || response.isEmpty() || response.get(0) == null) {
                            checkLessEarningsMileage(vehicleId, selectedDate, enteredMileage, saveRunnable);
                        } else {
                            if (response.get(0).getDateTime() > selectedDate.getTime()) {
                                checkLessEarningsMileage(vehicleId, selectedDate, enteredMileage, saveRunnable);
                            } else {
                                mainActivity.showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        // Failure ends the chain without a dialog.
                        mainActivity.showProgress(false);
                    }
                });
    }

    /**
     * Lower-bound check against earnings.
     */
    private void checkLessEarningsMileage(String vehicleId, Date selectedDate, int enteredMileage, Runnable saveRunnable) {
        DataService.requestEarningsItemLessThenMileage(mainActivity, enteredMileage, vehicleId,
                new HttpCallback<List<EarningsItem>>() {
                    @Override
                    public void onSuccess(List<EarningsItem> response) {
                        if (response == null || response.isEmpty() || response.get(0) == null) {
                            checkGreaterExpensesMileage(vehicleId, selectedDate, enteredMileage, saveRunnable);
                        } else {
                            if (response.get(0).getDateTime() < selectedDate.getTime()) {
                                checkGreaterExpensesMileage(vehicleId, selectedDate, enteredMileage, saveRunnable);
                            } else {
                                mainActivity.showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        // Failure ends the chain without a dialog.
                        mainActivity.showProgress(false);
                    }
                });
    }

    /**
     * Upper-bound check against expenses.
     */
    private void checkGreaterExpensesMileage(String vehicleId, Date selectedDate, int enteredMileage, Runnable saveRunnable) {
        DataService.requestExpensesItemGreaterThenMileage(mainActivity, enteredMileage, vehicleId,
                new HttpCallback<List<ExpensesItem>>() {
                    @Override
                    public void onSuccess(List<ExpensesItem> response) {
                        if (response == null || response.isEmpty() || response.get(0) == null) {
                            checkLessExpensesMileage(vehicleId, selectedDate, enteredMileage, saveRunnable);
                        } else {
                            if (response.get(0).getDateTime() > selectedDate.getTime()) {
                                checkLessExpensesMileage(vehicleId, selectedDate, enteredMileage, saveRunnable);
                            } else {
                                mainActivity.showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        // Failure ends the chain without a dialog.
                        mainActivity.showProgress(false);
                    }
                });
    }

    /**
     * Last link: passing it, or finding no expenses below the mileage, runs the save action with
     * progress still shown.
     */
    private void checkLessExpensesMileage(String vehicleId, Date selectedDate, int enteredMileage, Runnable saveRunnable) {
        DataService.requestExpensesItemLessThenMileage(mainActivity, enteredMileage, vehicleId,
                new HttpCallback<List<ExpensesItem>>() {
                    @Override
                    public void onSuccess(List<ExpensesItem> response) {
                        if (response == null || response.isEmpty() || response.get(0) == null) {
                            saveRunnable.run();
                        } else {
                            if (response.get(0).getDateTime() < selectedDate.getTime()) {
                                saveRunnable.run();
                            } else {
                                mainActivity.showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        // Failure here also leaves the entry unsaved and shows no dialog.
                        mainActivity.showProgress(false);
                    }
                });
    }

}
