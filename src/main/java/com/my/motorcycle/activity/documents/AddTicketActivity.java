/*
 * Fills the shared document form with a ticket's points and turns it into a Ticket sent through
 * DataService, following the same sequence as documents. The base class calls initViews, then
 * validate and save from the save button, and delete from the confirmation dialog. Results go to
 * returnCallback, which closes the screen with RESULT_OK on success.
 */
package com.my.motorcycle.activity.documents;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

/**
 * Adds or edits a ticket: points, value, expiration date and notes.
 */
public class AddTicketActivity extends BaseDocumentActivity<Ticket> {

    @BindView(R.id.input_layout_ticket_points) CollapsedHintTextInputLayout layoutTicketPoints;
    @BindView(R.id.edit_ticket_points) TextInputEditText editTicketPoints;

    public AddTicketActivity() {
        super(Ticket.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ticket_add;
    }

    @Override
    protected int getTitleRes() {
        return R.string.ticket;
    }

    @Override
    protected int getDeleteMessageRes() {
        return R.string.dialog_delete_ticket_item;
    }

    @Override
    protected void initViews() {
        // There is no spinner to set up, so adding a ticket leaves the whole form empty.
        if (itemToEdit == null) return;
        // Points may be null, and String.valueOf on a null Integer would show "null", so the field
        // is left empty instead.
        if (itemToEdit.getTicketPoints() != null) {
            editTicketPoints.setText(String.valueOf(itemToEdit.getTicketPoints()));
        }
        editValue.setText(String.valueOf(itemToEdit.getValue()));
        editExpirationDate.setText(itemToEdit.getExpirationDate());
        editNotes.setText(itemToEdit.getNotes());
    }

    @Override
    protected boolean validate() {
        // The document's rules: points and value required, an expiration date, if given, not past.
        return ValidateUtils.validateDocumentFields(this, layoutTicketPoints, layoutValue, layoutExpirationDate);
    }

    @Override
    protected void save() {
        if (itemToEdit == null) {
            // Integer.parseInt and Double.parseDouble run only after validate() has returned true
            // in the base class.
            Ticket ticket = new Ticket(Integer.parseInt(text(editTicketPoints)), text(editNotes),
                    Double.parseDouble(text(editValue)), text(editExpirationDate));
            // Offline, the new ticket takes the next free local id.
            ticket.setRealmId();
            DataService.addTicket(this, ticket, returnCallback);
            return;
        }
        // The copy keeps the fields the form lacks, and itemToEdit stays unchanged if the update
        // fails.
        Ticket ticket = copyOfItemToEdit();
        ticket.setTicketPoints(Integer.parseInt(text(editTicketPoints)));
        ticket.setNotes(text(editNotes));
        ticket.setValue(Double.parseDouble(text(editValue)));
        ticket.setExpirationDate(text(editExpirationDate));
        DataService.updateTicket(this, ticket, returnCallback);
    }

    @Override
    protected void delete() {
        // Reached only from the Delete menu, which exists only when itemToEdit is set.
        DataService.deleteTicket(this, itemToEdit.getId(), returnCallback);
    }
}
