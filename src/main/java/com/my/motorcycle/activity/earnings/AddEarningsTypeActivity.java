/*
 * Lets the user name a new earnings type and returns it to the caller as an activity result. A
 * save click validates the single input field, shows progress and hands DataService a new
 * EarningsUserType built from the typed text. On success the object given to the callback goes
 * into the result intent under EXTRA_USER_EARNINGS_TYPE with RESULT_OK and the screen finishes; on
 * failure progress is hidden and the screen stays open. ButterKnife binds the views in onCreate,
 * before any click handler reads them.
 */
package com.my.motorcycle.activity.earnings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.realm.EarningsUserType;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.RequestCodeUtils;
import com.my.motorcycle.utils.ValidateUtils;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.util.Objects;

public class AddEarningsTypeActivity extends BaseActivity {

    /**
     * Checked by onSaveButtonClick; the name itself is read from editEarningsType.
     */
    @BindView(R.id.input_earnings_type)
    CollapsedHintTextInputLayout layoutEarningsType;
    @BindView(R.id.edit_earnings_type)
    TextInputEditText editEarningsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_type_add);
        ButterKnife.bind(this);

        setTitle(getString(R.string.menu_title_earnings_add_type));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.button_save)
    public void onSaveButtonClick() {
        // When the check fails nothing is sent and progress is never shown.
        if (ValidateUtils.validateSingleField(this, layoutEarningsType)) {
            showProgress(true);
            addEarningsType(getStringValueFromBox(editEarningsType));
        }
    }

    private void addEarningsType(String name) {
        // The instance sent is built from the typed name, but the result carries the one handed to
        // onSuccess, so the caller gets what the data service returned.
        DataService.addEarningsUserType(this, new EarningsUserType(name), new HttpCallback<EarningsUserType>() {
            @Override
            public void onSuccess(EarningsUserType data) {
                showProgress(false);

                Intent intent = new Intent();
                intent.putExtra(RequestCodeUtils.EXTRA_USER_EARNINGS_TYPE, data);
                // RESULT_OK with this extra is what ChooseEarningsTypeActivity.onActivityResult
                // checks before adding the type to its list.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(ApiResponseStatus apiResponseStatus) {
                // The screen stays open with the text kept, so the user can press save again.
                showProgress(false);
            }
        });
    }

    /**
     * Returns the field's text, or an empty string when the editable is null or empty, so callers
     * never receive null.
     */
    private String getStringValueFromBox(TextInputEditText editText) {
        if (editText.getText() != null && !editText.getText().toString().isEmpty()) {
            return editText.getText().toString();
        }

        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a save is in progress every menu item, Up included, is ignored, so the screen
        // cannot close before the callback runs.
        if (isShowingProgress()) {
            return false;
        }

        onBackPressed();

        return super.onOptionsItemSelected(item);
    }

}
