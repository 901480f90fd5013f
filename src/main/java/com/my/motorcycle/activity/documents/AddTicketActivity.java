package com.my.motorcycle.activity.documents;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.DateUtils;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a ticket, or edits one posted as a sticky Ticket by the tickets list (started with
 * "extra_has_to_show_context_menu" true, which also offers Delete in the menu). Any save or delete
 * returns RESULT_OK so the list reloads.
 */
public class AddTicketActivity extends BaseActivity {

    @BindView(R.id.input_layout_ticket_points) CollapsedHintTextInputLayout layoutTicketPoints;
    @BindView(R.id.input_layout_value) CollapsedHintTextInputLayout layoutValue;
    @BindView(R.id.input_layout_expiration_date) CollapsedHintTextInputLayout layoutExpirationDate;
    @BindView(R.id.edit_ticket_points) TextInputEditText editTicketPoints;
    @BindView(R.id.edit_value) TextInputEditText editValue;
    @BindView(R.id.edit_expiration_date) TextInputEditText editExpirationDate;
    @BindView(R.id.edit_notes) TextInputEditText editNotes;
    @BindView(R.id.suffix_value) AppCompatTextView suffixValue;
    @BindView(R.id.button_save) FloatingActionButton saveButton;

    private boolean hasToShowContextMenu;
    private Ticket ticketToEdit;

    private DatePickerDialog.OnDateSetListener dateListener = (view, year, month, day) -> {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        editExpirationDate.setText(DateUtils.getStringDate(calendar.getTime()));
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_add);
        ButterKnife.bind(this);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.ticket));

        suffixValue.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));

        // The list posts the clicked ticket as a sticky event before starting this screen with the
        // extra set to true; from the add button the extra is false and the form stays empty.
        hasToShowContextMenu = getIntent().getBooleanExtra("extra_has_to_show_context_menu", false);
        if (hasToShowContextMenu) {
            ticketToEdit = EventBus.getDefault().getStickyEvent(Ticket.class);
            if (ticketToEdit != null) {
                bindData();
            }
        }
    }

    private void bindData() {
        if (ticketToEdit.getTicketPoints() != null) {
            editTicketPoints.setText(String.valueOf(ticketToEdit.getTicketPoints()));
        }
        editValue.setText(String.valueOf(ticketToEdit.getValue()));
        if (ticketToEdit.getExpirationDate() != null) {
            editExpirationDate.setText(ticketToEdit.getExpirationDate());
        }
        if (ticketToEdit.getNotes() != null) {
            editNotes.setText(ticketToEdit.getNotes());
        }
    }

    @OnClick(R.id.edit_expiration_date)
    void onEditExpirationDateClick() {
        // The picker opens on the entered date, or on today when the field is empty or unparseable.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.getDate(getStringValueFromBox(editExpirationDate)));
        } catch (ParseException ignored) {
        }
        new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    @OnClick(R.id.button_save)
    void onSaveButtonClick() {
        if (isShowingProgress()) return;
        // An edit without changes has nothing to send, so the screen just closes.
        if (ticketToEdit != null && canGoBackWithoutSaving()) {
            finish();
            return;
        }
        // The same rules as a document: points and value required, an expiry date, if given, not
        // in the past. Every check runs so that each field shows its own error.
        boolean fieldsAreCorrect = ValidateUtils.validateDocumentFields(this, layoutTicketPoints, layoutValue, layoutExpirationDate);
        boolean pointsAreCorrect = checkNumberField(layoutTicketPoints, true);
        boolean valueIsCorrect = checkNumberField(layoutValue, false);
        if (fieldsAreCorrect && pointsAreCorrect && valueIsCorrect) {
            hideSoftKeyboard();
            showProgress(true);

            if (ticketToEdit == null) {
                Ticket ticket = new Ticket(Integer.parseInt(getStringValueFromBox(editTicketPoints)), getStringValueFromBox(editNotes),
                        Double.parseDouble(getStringValueFromBox(editValue)), getStringValueFromBox(editExpirationDate));
                // Offline, the new ticket takes the next free local id.
                ticket.setRealmId();
                addTicket(ticket);
            } else {
                updateTicket();
            }
        }
    }

    /**
     * Called after the required check, which has already marked an empty field: a filled field
     * that is not a number (a whole number when wholeNumber is true) gets the incorrect number
     * error.
     */
    private boolean checkNumberField(CollapsedHintTextInputLayout layout, boolean wholeNumber) {
        String text = layout.getEditText() != null ? layout.getEditText().getText().toString() : "";
        if (text.isEmpty()) {
            return false;
        }
        try {
            if (wholeNumber) {
                Integer.parseInt(text);
            } else {
                Double.parseDouble(text);
            }
            return true;
        } catch (NumberFormatException e) {
            layout.setErrorEnabled(true);
            layout.setError(getString(R.string.error_incorrect_number));
            return false;
        }
    }

    private void addTicket(Ticket ticket) {
        DataService.addTicket(this, ticket, new HttpCallback<Ticket>() {
            @Override
            public void onSuccess(Ticket data) {
                showProgress(false);
                runReturnIntent();
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                // The failure toast comes from DataService; the form stays open for a retry.
                showProgress(false);
            }
        });
    }

    private void updateTicket() {
        // A parcel copy keeps the stored id, realmId and email, which the form does not hold, so
        // the update replaces the stored ticket instead of adding a new one.
        Parcel parcel = Parcel.obtain();
        ticketToEdit.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Ticket ticket = Ticket.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        ticket.setTicketPoints(Integer.parseInt(getStringValueFromBox(editTicketPoints)));
        ticket.setNotes(getStringValueFromBox(editNotes));
        ticket.setValue(Double.parseDouble(getStringValueFromBox(editValue)));
        ticket.setExpirationDate(getStringValueFromBox(editExpirationDate));

        DataService.updateTicket(this, ticket, new HttpCallback<Ticket>() {
            @Override
            public void onSuccess(Ticket data) {
                showProgress(false);
                runReturnIntent();
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                showProgress(false);
            }
        });
    }

    private void deleteTicket() {
        showProgress(true);
        DataService.deleteTicket(this, ticketToEdit.getId(), new HttpCallback<Ticket>() {
            @Override
            public void onSuccess(Ticket data) {
                showProgress(false);
                runReturnIntent();
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                showProgress(false);
            }
        });
    }

    private void runReturnIntent() {
        // RESULT_OK tells the list that a ticket was added, changed or deleted.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Returns "" for null or empty text and never returns null.
     */
    private String getStringValueFromBox(TextInputEditText field) {
        return field.getText() != null && !field.getText().toString().isEmpty() ?
                field.getText().toString() : "";
    }

    /**
     * True when the form still shows the stored ticket, or is empty when adding.
     */
    private boolean canGoBackWithoutSaving() {
        if (ticketToEdit == null) {
            return getStringValueFromBox(editTicketPoints).isEmpty() && getStringValueFromBox(editValue).isEmpty()
                    && getStringValueFromBox(editExpirationDate).isEmpty() && getStringValueFromBox(editNotes).isEmpty();
        }
        return ValidateUtils.checkEditFieldToGoBack(editTicketPoints,
                ticketToEdit.getTicketPoints() != null ? String.valueOf(ticketToEdit.getTicketPoints()) : null)
                && ValidateUtils.checkEditFieldToGoBack(editValue, String.valueOf(ticketToEdit.getValue()))
                && ValidateUtils.checkEditFieldToGoBack(editExpirationDate, ticketToEdit.getExpirationDate())
                && ValidateUtils.checkEditFieldToGoBack(editNotes, ticketToEdit.getNotes());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Delete is offered only for a stored ticket opened from the list.
        if (hasToShowContextMenu && ticketToEdit != null) {
            getMenuInflater().inflate(R.menu.menu_home_item, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps are ignored while a request is in flight.
        if (isShowingProgress()) return false;
        if (item.getItemId() == R.id.menu_id_delete) {
            DialogUtils.getCustomDialog(this, getString(R.string.info), getString(R.string.dialog_delete_ticket_item),
                    getString(R.string.delete), getString(R.string.cancel), this::deleteTicket).show();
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
            DialogUtils.getCustomDialog(this, getString(R.string.info), getString(R.string.dialog_go_back_without_saving),
                    getString(R.string.go_back), getString(R.string.cancel), super::onBackPressed).show();
        } else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only the ticket read here, so a newer one posted meanwhile is kept.
        if (ticketToEdit != null) {
            EventBus.getDefault().removeStickyEvent(ticketToEdit);
        }
    }
}
