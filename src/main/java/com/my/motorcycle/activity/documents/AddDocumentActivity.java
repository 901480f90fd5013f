/*
 * Fills the shared document form with a type spinner and a document number, and turns it into a
 * Document sent through DataService. The base activity calls initViews after binding, validate and
 * then save from the save button, and delete from the confirmation dialog. Each DataService call
 * reports to returnCallback, which closes the screen with RESULT_OK on success. When editing, the
 * item is the base class's itemToEdit, and save changes a Parcel copy of it.
 */
package com.my.motorcycle.activity.documents;

import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.adapter.AdapterItems;
import com.my.motorcycle.model.object.DocumentType;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

/**
 * Adds or edits a document: type, number, value, expiration date and notes.
 */
public class AddDocumentActivity extends BaseDocumentActivity<Document> {

    /**
     * The enum ordinal of the selected item is what gets stored as the document type.
     */
    @BindView(R.id.spinner_document_type) AppCompatSpinner spinnerDocumentType;
    @BindView(R.id.input_layout_document_number) CollapsedHintTextInputLayout layoutDocumentNumber;
    @BindView(R.id.edit_document_number) TextInputEditText editDocumentNumber;

    /**
     * Document.class lets the base class read the sticky event of that class and copy itemToEdit
     * with its class loader.
     */
    public AddDocumentActivity() {
        super(Document.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_document_add;
    }

    @Override
    protected int getTitleRes() {
        return R.string.document;
    }

    @Override
    protected int getDeleteMessageRes() {
        return R.string.dialog_delete_document_item;
    }

    @Override
    protected void initViews() {
        // The adapter is set before the itemToEdit check so a new document still gets the type
        // list, with its first item selected.
        ArrayAdapter<DocumentType> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, AdapterItems.documentTypes);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDocumentType.setAdapter(spinnerAdapter);
        // When adding, the rest of the form stays empty.
        if (itemToEdit == null) return;
        // The stored ordinal is the spinner position: AdapterItems.documentTypes follow the enum.
        if (itemToEdit.getDocumentType() != null) {
            spinnerDocumentType.setSelection(itemToEdit.getDocumentType());
        }
        editDocumentNumber.setText(itemToEdit.getDocumentNumber());
        editValue.setText(String.valueOf(itemToEdit.getValue()));
        editExpirationDate.setText(itemToEdit.getExpirationDate());
        editNotes.setText(itemToEdit.getNotes());
    }

    @Override
    protected boolean validate() {
        // The document number layout takes the place that the ticket form gives to points in the
        // same validator.
        return ValidateUtils.validateDocumentFields(this, layoutDocumentNumber, layoutValue, layoutExpirationDate);
    }

    @Override
    protected void save() {
        // The selected item is cast to DocumentType, and its enum ordinal is the number that
        // initViews later passes to setSelection.
        Integer type = ((DocumentType) spinnerDocumentType.getSelectedItem()).getDocumentTypeEnum().ordinal();
        if (itemToEdit == null) {
            // The value is parsed with Double.parseDouble, and save is reached only after
            // validate() has returned true.
            Document document = new Document(type, text(editDocumentNumber), text(editNotes),
                    Double.parseDouble(text(editValue)), text(editExpirationDate));
            // Offline, the new document takes the next free local id.
            document.setRealmId();
            DataService.addDocument(this, document, returnCallback);
            return;
        }
        // Changes go onto a copy, so itemToEdit stays as it was if the update fails.
        Document document = copyOfItemToEdit();
        document.setDocumentType(type);
        document.setDocumentNumber(text(editDocumentNumber));
        document.setNotes(text(editNotes));
        document.setValue(Double.parseDouble(text(editValue)));
        document.setExpirationDate(text(editExpirationDate));
        DataService.updateDocument(this, document, returnCallback);
    }

    @Override
    protected void delete() {
        // Delete comes only from the menu that onCreateOptionsMenu inflates when itemToEdit is
        // set, so itemToEdit is not null here.
        DataService.deleteDocument(this, itemToEdit.getId(), returnCallback);
    }
}
