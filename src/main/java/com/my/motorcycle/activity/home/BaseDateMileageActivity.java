/*
 * Backs entry screens that carry a date, a time and a mileage: it fills those fields, opens date
 * and time pickers, and checks that the entered mileage fits the timeline of the vehicle's other
 * fueling, earnings and expense records. checkMileage picks one of two paths. For a logged-in user
 * it chains six server requests, each starting the next only when its result allows it. Otherwise
 * it runs two async Realm transactions: the first finds the nearest record above the entered
 * mileage and passes it to the second, which finds the nearest one below and compares dates. The
 * given Runnable runs only when every bound holds; a mismatch shows an error dialog.
 */
package com.my.motorcycle.activity.home;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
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

/**
 * Subclasses supply a layout that holds every bound id below, since the generated binding looks
 * each one up as a required view.
 */
abstract public class BaseDateMileageActivity extends BaseActivity {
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
     * Keeps the last date and time chosen in the pickers, starting at the current moment, and
     * seeds a picker whenever the field text cannot be parsed.
     */
    private final Calendar myCalendar = Calendar.getInstance();
    /**
     * Sets only the year, month and day, so an hour and minute picked earlier stay in the shared
     * calendar.
     */
    private DatePickerDialog.OnDateSetListener dateListener = (view, year, month, day) -> {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.DAY_OF_MONTH, day);
        editDate.setText(DateUtils.getStringDate(myCalendar.getTime()));
    };
    /**
     * Sets only the hour and minute, leaving the date part of the calendar unchanged.
     */
    private TimePickerDialog.OnTimeSetListener timeListener = (view, hour, minute) -> {
        myCalendar.set(Calendar.HOUR_OF_DAY, hour);
        myCalendar.set(Calendar.MINUTE, minute);
        editTime.setText(DateUtils.getStringTime(myCalendar.getTime()));
    };

    /**
     * Shows date and time as given, puts the unit from the distance setting in both suffixes, and
     * fills the last-mileage field through the callback.
     */
    protected void setDateTimeAndLastMileage(String date, String time, String vehicleId) {
        editDate.setText(date);
        editTime.setText(time);
        suffixMileage.setText(getString(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true)));
        suffixMileageLast.setText(getString(Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(), true)));
        // A missing mileage, or one below 1, shows "-", so 0 gives "-" and 1520 gives "1520".
        Utils.getMaxMileageForVehicle(vehicleId, mileage -> editMileageLast.setText((mileage == null || mileage < 1) ? "-" : String.valueOf(mileage)));
    }

    /**
     * Opens the date picker at the date now in the fields. Parsing needs both date and time text,
     * so an unreadable time alone also makes it fall back to the shared calendar.
     */
    @OnClick(R.id.edit_date)
    void onEditDateClick() {
        try {
            Date currentDate = DateUtils.getDateTime(editDate.getText().toString(), editTime.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                    .show();
        } catch (ParseException e) {
            new DatePickerDialog(this, dateListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH))
                    .show();
        }
    }

    /**
     * Same lookup as the date picker, then opens a 24-hour time picker at the current hour and
     * minute.
     */
    @OnClick(R.id.edit_time)
    void onEditTimeClick() {
        try {
            Date currentDate = DateUtils.getDateTime(editDate.getText().toString(), editTime.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            new TimePickerDialog(this, timeListener, calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), true).show();
        } catch (ParseException e) {
            new TimePickerDialog(this, timeListener, myCalendar.get(Calendar.HOUR_OF_DAY),
                    myCalendar.get(Calendar.MINUTE), true).show();
        }
    }

    /**
     * Used both for a date that breaks the mileage order and for a failed Realm transaction.
     */
    private void showWrongDateDialog() {
        DialogUtils.getCustomDialog(
                this,
                getString(R.string.error),
                getString(R.string.entered_data_do_not_match),
                getString(R.string.ok)
        ).show();
    }

    /**
     * Entry point of the validation; runnable is the action to take once the date fits the
     * mileage. Only a ParseException from the date and time text is caught, so the mileage field
     * is expected to hold an int. The server path gets no itemId.
     */
    protected void checkMileage(final String itemId, final String vehicleId, final Runnable runnable) {
        try {
            Date itemDate = DateUtils.getDateTime(editDate.getText().toString(), editTime.getText().toString());
            // Shown only after the date parsed; a parse error goes straight to the dialog without
            // a progress indicator.
            showProgress(true);
            if (PrefsHelper.getInstance().isUserLogged()) {
                checkGreaterFuelingMileage(vehicleId, itemDate, Integer.parseInt(editMileage.getText().toString()), runnable);
            } else {
                checkGreaterMileageRealm(itemId, vehicleId, itemDate, Integer.parseInt(editMileage.getText().toString()), runnable);
            }
        } catch (ParseException e) {
            showWrongDateDialog();
        }
    }

    /**
     * Finds the record with the smallest mileage above the entered one among the vehicle's three
     * record types, leaving out the edited item. Among records with that mileage it takes the
     * earliest. The result crosses from the background transaction to the success callback through
     * the AtomicReference.
     */
    private void checkGreaterMileageRealm(final String itemId, final String vehicleId, final Date itemDate, final int itemMileage, Runnable runnable) {
        AtomicReference<IHistoryDataItem> greaterItem = new AtomicReference<>();
        // This instance starts the transaction and is closed in both callbacks; the transaction
        // body receives its own background realm.
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(
                realm -> {
                    // min returns null when no record lies above the entered mileage, which leaves
                    // that type out.
                    Number minFuelingMileage = realm.where(FuelingItem.class).equalTo("vehicleId", vehicleId)
                            .greaterThan("mileage", itemMileage).notEqualTo("id", itemId).min("mileage");
                    Number minEarningsMileage = realm.where(EarningsItem.class).equalTo("vehicleId", vehicleId)
                            .greaterThan("mileage", itemMileage).notEqualTo("id", itemId).min("mileage");
                    Number minExpensesMileage = realm.where(ExpensesItem.class).equalTo("vehicleId", vehicleId)
                            .greaterThan("mileage", itemMileage).notEqualTo("id", itemId).min("mileage");

                    IHistoryDataItem minObject = null;

                    if (minFuelingMileage != null) {
                        // Copied out of Realm so the objects stay readable after the transaction's
                        // realm closes.
                        List<FuelingItem> fuelingItems = realm.copyFromRealm(realm.where(FuelingItem.class).equalTo("vehicleId", vehicleId)
                                .equalTo("mileage", (long) minFuelingMileage).notEqualTo("id", itemId).findAll());
                        // Several records may share this mileage. The earliest of them bounds the
                        // date from above, so it comes first after sorting.
                        Collections.sort(fuelingItems, IHistoryDataItem.DATETIME_COMPARATOR_ASC);
                        // The list is not empty, since min just found a record with this mileage.
                        minObject = fuelingItems.get(0);
                        greaterItem.set(minObject);
                    }
                    // Earnings are looked at only if their lowest mileage does not exceed the
                    // current candidate's. Fueling at 1200 and earnings at 1200 lead to a date
                    // comparison; earnings at 1300 are skipped.
                    if (minEarningsMileage != null && (minObject == null || (long) minEarningsMileage <= minObject.getMileage())) {
                        List<EarningsItem> earningsItems = realm.copyFromRealm(realm.where(EarningsItem.class).equalTo("vehicleId", vehicleId)
                                .equalTo("mileage", (long) minEarningsMileage).notEqualTo("id", itemId).findAll());
                        Collections.sort(earningsItems, IHistoryDataItem.DATETIME_COMPARATOR_ASC);
                        EarningsItem minEarningsObject = earningsItems.get(0);
                        // The earnings record replaces the candidate only if its date is earlier,
                        // whether its mileage is equal or lower.
                        if (minObject == null || minEarningsObject.getDateTime() < minObject.getDateTime()) {
                            minObject = minEarningsObject;
                            greaterItem.set(minObject);
                        }
                    }
                    if (minExpensesMileage != null && (minObject == null || (long) minExpensesMileage <= minObject.getMileage())) {
                        List<ExpensesItem> expensesItems = realm.copyFromRealm(realm.where(ExpensesItem.class).equalTo("vehicleId", vehicleId)
                                .equalTo("mileage", (long) minExpensesMileage).notEqualTo("id", itemId).findAll());
                        Collections.sort(expensesItems, IHistoryDataItem.DATETIME_COMPARATOR_ASC);
                        ExpensesItem minExpensesObject = expensesItems.get(0);
                        if (minObject == null || minExpensesObject.getDateTime() < minObject.getDateTime()) {
                            minObject = minExpensesObject;
                            greaterItem.set(minObject);
                        }
                    }
                    if (minObject == null) {
                        greaterItem.set(null);
                    }
                },
                () -> {
                    // Runs on the thread that started the transaction; hands the upper bound, or
                    // null, to the search for the lower one.
                    defaultRealm.close();
                    checkLessMileageRealm(greaterItem.get(), itemId, vehicleId, itemDate, itemMileage, runnable);
                },
                error -> {
                    // Any error inside the transaction shows the same mismatch dialog and ends the
                    // progress.
                    defaultRealm.close();
                    showWrongDateDialog();
                    showProgress(false);
                });
    }

    /**
     * Mirrors the upper search: the largest mileage below the entered one, and among records with
     * that mileage the latest by date, which gives the lower time bound.
     */
    private void checkLessMileageRealm(IHistoryDataItem greaterItem, final String itemId, final String vehicleId, final Date itemDate, final int itemMileage, Runnable runnable) {
        AtomicReference<IHistoryDataItem> lessItem = new AtomicReference<>();
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(
                realm -> {
                    Number maxFuelingMileage = realm.where(FuelingItem.class).equalTo("vehicleId", vehicleId)
                            .lessThan("mileage", itemMileage).notEqualTo("id", itemId).max("mileage");
                    Number maxEarningsMileage = realm.where(EarningsItem.class).equalTo("vehicleId", vehicleId)
                            .lessThan("mileage", itemMileage).notEqualTo("id", itemId).max("mileage");
                    Number maxExpensesMileage = realm.where(ExpensesItem.class).equalTo("vehicleId", vehicleId)
                            .lessThan("mileage", itemMileage).notEqualTo("id", itemId).max("mileage");

                    IHistoryDataItem maxObject = null;

                    if (maxFuelingMileage != null) {
                        List<FuelingItem> fuelingItems = realm.copyFromRealm(realm.where(FuelingItem.class).equalTo("vehicleId", vehicleId)
                                .equalTo("mileage", (long) maxFuelingMileage).notEqualTo("id", itemId).findAll());
                        // Sorted latest first, the opposite of the upper search: the latest of them
                        // bounds the date from below.
                        Collections.sort(fuelingItems, IHistoryDataItem.DATETIME_COMPARATOR_DESC);
                        maxObject = fuelingItems.get(0);
                        lessItem.set(maxObject);
                    }
                    // Earnings count only if their highest lower mileage is at least the
                    // candidate's, and replace it only when their date is later. Fueling at 900
                    // and earnings at 900 lead to a date comparison; earnings at 800 are skipped.
                    if (maxEarningsMileage != null && (maxObject == null || (long) maxEarningsMileage >= maxObject.getMileage())) {
                        List<EarningsItem> earningsItems = realm.copyFromRealm(realm.where(EarningsItem.class).equalTo("vehicleId", vehicleId)
                                .equalTo("mileage", (long) maxEarningsMileage).notEqualTo("id", itemId).findAll());
                        Collections.sort(earningsItems, IHistoryDataItem.DATETIME_COMPARATOR_DESC);
                        EarningsItem maxEarningsObject = earningsItems.get(0);
                        if (maxObject == null || maxEarningsObject.getDateTime() > maxObject.getDateTime()) {
                            maxObject = maxEarningsObject;
                            lessItem.set(maxObject);
                        }
                    }
                    if (maxExpensesMileage != null && (maxObject == null || (long) maxExpensesMileage >= maxObject.getMileage())) {
                        List<ExpensesItem> expensesItems = realm.copyFromRealm(realm.where(ExpensesItem.class).equalTo("vehicleId", vehicleId)
                                .equalTo("mileage", (long) maxExpensesMileage).notEqualTo("id", itemId).findAll());
                        Collections.sort(expensesItems, IHistoryDataItem.DATETIME_COMPARATOR_DESC);
                        ExpensesItem maxExpensesObject = expensesItems.get(0);
                        if (maxObject == null || maxExpensesObject.getDateTime() > maxObject.getDateTime()) {
                            maxObject = maxExpensesObject;
                            lessItem.set(maxObject);
                        }
                    }
                    if (maxObject == null) {
                        lessItem.set(null);
                    }
                },
                () -> {
                    defaultRealm.close();
                    // The entered date must lie after the nearest lower-mileage record and before the nearest higher-mileage one
                    if ((greaterItem == null && lessItem.get() == null)
                            || (greaterItem == null && lessItem.get() != null && itemDate.getTime() > lessItem.get().getDateTime())
                            || (lessItem.get() == null && greaterItem != null && itemDate.getTime() < greaterItem.getDateTime())
                            || (lessItem.get() != null && greaterItem != null && itemDate.getTime() > lessItem.get().getDateTime()
                            && itemDate.getTime() < greaterItem.getDateTime())) {
                        // Both comparisons are strict. With a lower record at 1000 km and time 100
                        // and a higher one at 1500 km and time 200, an entry at 1200 km passes at
                        // time 150 but fails at 200 or 250. With neither bound it passes. A record
                        // whose mileage equals the entered one is found by neither search, so it
                        // sets no bound.
                        runnable.run();
                    } else {
                        showWrongDateDialog();
                    }
                    // Hidden after either outcome, and after the runnable has returned.
                    showProgress(false);
                },
                error -> {
                    defaultRealm.close();
                    showWrongDateDialog();
                    showProgress(false);
                });
    }

    /**
     * First of six chained server checks: fueling above, fueling below, earnings above, earnings
     * below, expenses above, expenses below. Only the first element of each reply is read, so the
     * order the server returns decides which record sets the bound.
     */
    private void checkGreaterFuelingMileage(final String vehicleId, final Date itemDate, final int itemMileage, final Runnable runnable) {
        DataService.requestFuelingItemGreaterThenMileage(
                BaseDateMileageActivity.this,
                itemMileage,
                vehicleId,
                new HttpCallback<List<FuelingItem>>() {
                    @Override
                    public void onSuccess(List<FuelingItem> data) {
                        // No fueling record above the entered mileage means no upper bound from
                        // fueling, so the chain goes on.
                        if (data == null || data.isEmpty() || data.get(0) == null) {
                            checkLessFuelingMileage(vehicleId, itemDate, itemMileage, runnable);
                        } else {
                            // The higher record must be strictly later than the entered date;
                            // equal timestamps stop the chain with the dialog.
                            if (data.get(0).getDateTime() > itemDate.getTime()) {
                                checkLessFuelingMileage(vehicleId, itemDate, itemMileage, runnable);
                            } else {
                                showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    // A failed request only hides the progress: no dialog, and the runnable does
                    // not run.
                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        showProgress(false);
                    }
                });
    }

    /**
     * Lower fueling record: it must be strictly earlier than the entered date for the chain to go
     * on to earnings.
     */
    private void checkLessFuelingMileage(final String vehicleId, final Date itemDate, final int itemMileage, final Runnable runnable) {
        DataService.requestFuelingItemLessThenMileage(
                BaseDateMileageActivity.this,
                itemMileage,
                vehicleId,
                new HttpCallback<List<FuelingItem>>() {
                    @Override
                    public void onSuccess(List<FuelingItem> data) {
                        if (data == null || data.isEmpty() || data.get(0) == null) {
                            checkGreaterEarningsMileage(vehicleId, itemDate, itemMileage, runnable);
                        } else {
                            if (data.get(0).getDateTime() < itemDate.getTime()) {
                                checkGreaterEarningsMileage(vehicleId, itemDate, itemMileage, runnable);
                            } else {
                                showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        showProgress(false);
                    }
                });
    }

    /**
     * Same upper-bound check as for fueling, applied to earnings records.
     */
    private void checkGreaterEarningsMileage(final String vehicleId, final Date itemDate, final int itemMileage, final Runnable runnable) {
        DataService.requestEarningsItemGreaterThenMileage(
                BaseDateMileageActivity.this,
                itemMileage,
                vehicleId,
                new HttpCallback<List<EarningsItem>>() {
                    @Override
                    public void onSuccess(List<EarningsItem> data) {
                        if (data == null || data.isEmpty() || data.get(0) == null) {
                            checkLessEarningsMileage(vehicleId, itemDate, itemMileage, runnable);
                        } else {
                            if (data.get(0).getDateTime() > itemDate.getTime()) {
                                checkLessEarningsMileage(vehicleId, itemDate, itemMileage, runnable);
                            } else {
                                showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        showProgress(false);
                    }
                });
    }

    /**
     * Lower earnings record: strictly earlier, or none, leads on to expenses.
     */
    private void checkLessEarningsMileage(final String vehicleId, final Date itemDate, final int itemMileage, final Runnable runnable) {
        DataService.requestEarningsItemLessThenMileage(
                BaseDateMileageActivity.this,
                itemMileage,
                vehicleId,
                new HttpCallback<List<EarningsItem>>() {
                    @Override
                    public void onSuccess(List<EarningsItem> data) {
                        if (data == null || data.isEmpty() || data.get(0) == null) {
                            checkGreaterExpensesMileage(vehicleId, itemDate, itemMileage, runnable);
                        } else {
                            if (data.get(0).getDateTime() < itemDate.getTime()) {
                                checkGreaterExpensesMileage(vehicleId, itemDate, itemMileage, runnable);
                            } else {
                                showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        showProgress(false);
                    }
                });
    }

    /**
     * Upper-bound check for expense records.
     */
    private void checkGreaterExpensesMileage(final String vehicleId, final Date itemDate, final int itemMileage, final Runnable runnable) {
        DataService.requestExpensesItemGreaterThenMileage(
                BaseDateMileageActivity.this,
                itemMileage,
                vehicleId,
                new HttpCallback<List<ExpensesItem>>() {
                    @Override
                    public void onSuccess(List<ExpensesItem> data) {
                        if (data == null || data.isEmpty() || data.get(0) == null) {
                            checkLessExpensesMileage(vehicleId, itemDate, itemMileage, runnable);
                        } else {
                            if (data.get(0).getDateTime() > itemDate.getTime()) {
                                checkLessExpensesMileage(vehicleId, itemDate, itemMileage, runnable);
                            } else {
                                showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        showProgress(false);
                    }
                });
    }

    /**
     * Last step: if the lower expense record is absent or strictly earlier, all six bounds hold
     * and the runnable runs.
     */
    private void checkLessExpensesMileage(final String vehicleId, final Date itemDate, final int itemMileage, final Runnable runnable) {
        DataService.requestExpensesItemLessThenMileage(
                BaseDateMileageActivity.this,
                itemMileage,
                vehicleId,
                new HttpCallback<List<ExpensesItem>>() {
                    @Override
                    public void onSuccess(List<ExpensesItem> data) {
                        if (data == null || data.isEmpty() || data.get(0) == null) {
                            runnable.run();
                        } else {
                            if (data.get(0).getDateTime() < itemDate.getTime()) {
                                runnable.run();
                            } else {
                                showProgress(false);
                                showWrongDateDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponseStatus error) {
                        showProgress(false);
                    }
                });
    }
}
