package com.my.motorcycle.activity.documents;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DateUtils;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.RequestCodeUtils;
import com.my.motorcycle.utils.Utils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * The form shared by documents and tickets: value, expiration date and notes. Adds an item, or
 * edits the one its list posted as a sticky event (started with EXTRA_HAS_TO_SHOW_CONTEXT_MENU
 * true), which also offers Delete. Any save or delete returns RESULT_OK so the list reloads.
 */
public abstract class BaseDocumentActivity<T extends Parcelable> extends BaseActivity {

    @BindView(R.id.input_layout_value) CollapsedHintTextInputLayout layoutValue;
    @BindView(R.id.input_layout_expiration_date) CollapsedHintTextInputLayout layoutExpirationDate;
    @BindView(R.id.edit_value) TextInputEditText editValue;
    @BindView(R.id.edit_expiration_date) TextInputEditText editExpirationDate;
    @BindView(R.id.edit_notes) TextInputEditText editNotes;
    @BindView(R.id.suffix_value) AppCompatTextView suffixValue;

    private final Class<T> itemClass;
    protected T itemToEdit;

    /** Closes the screen with RESULT_OK after a save or delete; a failure toast comes from DataService. */
    protected final HttpCallback<T> returnCallback = new HttpCallback<T>() {
        @Override
        public void onSuccess(T data) {
            showProgress(false);
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }

        @Override
        public void onFailure(ApiResponseStatus status) {
            showProgress(false);
        }
    };

    BaseDocumentActivity(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    protected abstract int getLayout();

    protected abstract int getTitleRes();

    protected abstract int getDeleteMessageRes();

    /** Sets up the form, and fills it from itemToEdit when there is one. */
    protected abstract void initViews();

    /** Shows the errors of the form and returns whether it may be saved. */
    protected abstract boolean validate();

    /** Sends the form as a new item, or as itemToEdit changed, through returnCallback. */
    protected abstract void save();

    protected abstract void delete();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(getString(getTitleRes()));
        suffixValue.setText(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));

        // The list posts the clicked item as a sticky event before starting an edit.
        if (getIntent().getBooleanExtra(RequestCodeUtils.EXTRA_HAS_TO_SHOW_CONTEXT_MENU, false)) {
            itemToEdit = EventBus.getDefault().getStickyEvent(itemClass);
        }
        initViews();
    }

    @OnClick(R.id.edit_expiration_date)
    void onEditExpirationDateClick() {
        // The picker opens on the entered date, or on today when the field is empty.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.getDate(text(editExpirationDate)));
        } catch (ParseException ignored) {
        }
        new DatePickerDialog(this, (view, year, month, day) -> {
            calendar.set(year, month, day);
            editExpirationDate.setText(DateUtils.getStringDate(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.button_save)
    void onSaveButtonClick() {
        if (!isShowingProgress() && validate()) {
            hideSoftKeyboard();
            showProgress(true);
            save();
        }
    }

    /**
     * A copy of itemToEdit through a Parcel: it keeps the id, realmId and email that the form does
     * not hold, so the update replaces the stored item.
     */
    protected T copyOfItemToEdit() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(itemToEdit, 0);
        parcel.setDataPosition(0);
        T copy = parcel.readParcelable(itemClass.getClassLoader());
        parcel.recycle();
        return copy;
    }

    /** The field's text, "" when empty. */
    protected String text(TextInputEditText field) {
        return field.getText() != null ? field.getText().toString() : "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (itemToEdit != null) {
            getMenuInflater().inflate(R.menu.menu_home_item, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps are ignored while a request is in flight.
        if (isShowingProgress()) return false;
        if (item.getItemId() == R.id.menu_id_delete) {
            DialogUtils.getCustomDialog(this, getString(R.string.info), getString(getDeleteMessageRes()),
                    getString(R.string.delete), getString(R.string.cancel), () -> {
                        showProgress(true);
                        delete();
                    }).show();
            return true;
        }
        // The up arrow.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen recreated after a rotation reads the sticky item again.
        if (isFinishing()) {
            EventBus.getDefault().removeStickyEvent(itemClass);
        }
    }
}
