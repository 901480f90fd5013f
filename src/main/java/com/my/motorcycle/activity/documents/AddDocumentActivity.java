package com.my.motorcycle.activity.documents;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Menu;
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
import com.my.motorcycle.adapter.AdapterItems;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.object.DocumentType;
import com.my.motorcycle.model.realm.Document;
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
 * Adds a document, or edits one posted as a sticky Document by the documents list (started with
 * "extra_has_to_show_context_menu" true, which also offers Delete in the menu). Any save or delete
 * returns RESULT_OK so the list reloads.
 */
public class AddDocumentActivity extends BaseActivity {

    @BindView(R.id.spinner_document_type) AppCompatSpinner spinnerDocumentType;
    @BindView(R.id.input_layout_document_number) CollapsedHintTextInputLayout layoutDocumentNumber;
    @BindView(R.id.input_layout_value) CollapsedHintTextInputLayout layoutValue;
    @BindView(R.id.input_layout_expiration_date) CollapsedHintTextInputLayout layoutExpirationDate;
    @BindView(R.id.edit_document_number) TextInputEditText editDocumentNumber;
    @BindView(R.id.edit_value) TextInputEditText editValue;
    @BindView(R.id.edit_expiration_date) TextInputEditText editExpirationDate;
    @BindView(R.id.edit_notes) TextInputEditText editNotes;
    @BindView(R.id.suffix_value) AppCompatTextView suffixValue;
    @BindView(R.id.button_save) FloatingActionButton saveButton;

    private boolean hasToShowContextMenu;
    private Document documentToEdit;

    private DatePickerDialog.OnDateSetListener dateListener = (view, year, month, day) -> {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        editExpirationDate.setText(DateUtils.getStringDate(calendar.getTime()));
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_add);
        ButterKnife.bind(this);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.document));

        setupSpinner();
        suffixValue.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));

        // The list posts the clicked document as a sticky event before starting this screen with
        // the extra set to true; from the add button the extra is false and the form stays empty.
        hasToShowContextMenu = getIntent().getBooleanExtra("extra_has_to_show_context_menu", false);
        if (hasToShowContextMenu) {
            documentToEdit = EventBus.getDefault().getStickyEvent(Document.class);
            if (documentToEdit != null) {
                bindData();
            }
        }
    }

    private void setupSpinner() {
        // Spinner positions follow the order of AdapterItems.documentTypes.
        ArrayAdapter<DocumentType> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, AdapterItems.documentTypes);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDocumentType.setAdapter(spinnerAdapter);
    }

    private void bindData() {
        if (documentToEdit.getDocumentType() != null) {
            for (int i = 0; i < AdapterItems.documentTypes.length; i++) {
                if (AdapterItems.documentTypes[i].getDocumentTypeEnum().ordinal() == documentToEdit.getDocumentType()) {
                    spinnerDocumentType.setSelection(i);
                    break;
                }
            }
        }
        if (documentToEdit.getDocumentNumber() != null) {
            editDocumentNumber.setText(documentToEdit.getDocumentNumber());
        }
        editValue.setText(String.valueOf(documentToEdit.getValue()));
        if (documentToEdit.getExpirationDate() != null) {
            editExpirationDate.setText(documentToEdit.getExpirationDate());
        }
        if (documentToEdit.getNotes() != null) {
            editNotes.setText(documentToEdit.getNotes());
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
        if (documentToEdit != null && canGoBackWithoutSaving()) {
            finish();
            return;
        }
        // validateDocumentFields requires its first two layouts and rejects a past date in the
        // third (an empty date passes). Both checks run so that each field shows its own error.
        boolean fieldsAreCorrect = ValidateUtils.validateDocumentFields(this, layoutDocumentNumber, layoutValue, layoutExpirationDate);
        boolean valueIsCorrect = checkNumberField(layoutValue);
        if (fieldsAreCorrect && valueIsCorrect) {
            hideSoftKeyboard();
            showProgress(true);

            if (documentToEdit == null) {
                Document document = new Document(getSelectedDocumentType(), getStringValueFromBox(editDocumentNumber),
                        getStringValueFromBox(editNotes), Double.parseDouble(getStringValueFromBox(editValue)),
                        getStringValueFromBox(editExpirationDate));
                // Offline, the new document takes the next free local id.
                document.setRealmId();
                addDocument(document);
            } else {
                updateDocument();
            }
        }
    }

    /**
     * Called after the required check, which has already marked an empty field: a filled field
     * that is not a number gets the incorrect number error.
     */
    private boolean checkNumberField(CollapsedHintTextInputLayout layout) {
        String text = layout.getEditText() != null ? layout.getEditText().getText().toString() : "";
        if (text.isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            layout.setErrorEnabled(true);
            layout.setError(getString(R.string.error_incorrect_number));
            return false;
        }
    }

    private Integer getSelectedDocumentType() {
        return ((DocumentType) spinnerDocumentType.getSelectedItem()).getDocumentTypeEnum().ordinal();
    }

    private void addDocument(Document document) {
        DataService.addDocument(this, document, new HttpCallback<Document>() {
            @Override
            public void onSuccess(Document data) {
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

    private void updateDocument() {
        // A parcel copy keeps the stored id, realmId and email, which the form does not hold, so
        // the update replaces the stored document instead of adding a new one.
        Parcel parcel = Parcel.obtain();
        documentToEdit.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Document document = Document.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        document.setDocumentType(getSelectedDocumentType());
        document.setDocumentNumber(getStringValueFromBox(editDocumentNumber));
        document.setNotes(getStringValueFromBox(editNotes));
        document.setValue(Double.parseDouble(getStringValueFromBox(editValue)));
        document.setExpirationDate(getStringValueFromBox(editExpirationDate));

        DataService.updateDocument(this, document, new HttpCallback<Document>() {
            @Override
            public void onSuccess(Document data) {
                showProgress(false);
                runReturnIntent();
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                showProgress(false);
            }
        });
    }

    private void deleteDocument() {
        showProgress(true);
        DataService.deleteDocument(this, documentToEdit.getId(), new HttpCallback<Document>() {
            @Override
            public void onSuccess(Document data) {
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
        // RESULT_OK tells the list that a document was added, changed or deleted.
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
     * True when the form still shows the stored document, or is empty with the first type selected
     * when adding.
     */
    private boolean canGoBackWithoutSaving() {
        if (documentToEdit == null) {
            return getStringValueFromBox(editDocumentNumber).isEmpty() && getStringValueFromBox(editValue).isEmpty()
                    && getStringValueFromBox(editExpirationDate).isEmpty() && getStringValueFromBox(editNotes).isEmpty()
                    && spinnerDocumentType.getSelectedItemPosition() == 0;
        }
        return ValidateUtils.checkEditFieldToGoBack(editDocumentNumber, documentToEdit.getDocumentNumber())
                && ValidateUtils.checkEditFieldToGoBack(editValue, String.valueOf(documentToEdit.getValue()))
                && ValidateUtils.checkEditFieldToGoBack(editExpirationDate, documentToEdit.getExpirationDate())
                && ValidateUtils.checkEditFieldToGoBack(editNotes, documentToEdit.getNotes())
                && (documentToEdit.getDocumentType() == null || getSelectedDocumentType().equals(documentToEdit.getDocumentType()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Delete is offered only for a stored document opened from the list.
        if (hasToShowContextMenu && documentToEdit != null) {
            getMenuInflater().inflate(R.menu.menu_home_item, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps are ignored while a request is in flight.
        if (isShowingProgress()) return false;
        if (item.getItemId() == R.id.menu_id_delete) {
            DialogUtils.getCustomDialog(this, getString(R.string.info), getString(R.string.dialog_delete_document_item),
                    getString(R.string.delete), getString(R.string.cancel), this::deleteDocument).show();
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
        // Removes only the document read here, so a newer one posted meanwhile is kept.
        if (documentToEdit != null) {
            EventBus.getDefault().removeStickyEvent(documentToEdit);
        }
    }
}
