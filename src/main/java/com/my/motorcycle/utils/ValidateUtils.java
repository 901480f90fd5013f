/*
 * Validates form fields held in CollapsedHintTextInputLayout views, showing or clearing each
 * layout's error text and returning whether the whole form passed. Each public validate method
 * runs the private checks field by field and combines the results. Every check runs even after an
 * earlier failure, so all errors appear at once. Where a field has a suffix label, setSuffixMargin
 * raises the label's bottom margin when that field fails. A check writes the error state of the
 * layout it tests, so a later check on the same layout overwrites what an earlier one set.
 */
package com.my.motorcycle.utils;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class ValidateUtils {

    // Every field is checked so that each one shows its own error and suffix margin
    public static boolean validateFuelingFields(Context context, CollapsedHintTextInputLayout tilMileage, AppCompatTextView tvSuffixMileage, CollapsedHintTextInputLayout tilLastMileage, AppCompatTextView tvSuffixLastMileage,
                                        CollapsedHintTextInputLayout tilPricePerLiter, AppCompatTextView tvSuffixPricePerLiter, CollapsedHintTextInputLayout tilLiters, AppCompatTextView tvSuffixLiters,
                                        CollapsedHintTextInputLayout tilTotalPrice, AppCompatTextView tvSuffixTotalPrice) {
        String emptyFieldErrorMessage = context.getString(R.string.error_field_required);
        String incorrectNumberErrorMessage = context.getString(R.string.error_incorrect_number);
        boolean fieldIsCorrect;
        fieldIsCorrect = checkEmptyFieldError(tilMileage, emptyFieldErrorMessage);
        setSuffixMargin(context, tvSuffixMileage, fieldIsCorrect);
        boolean lastMileageIsCorrect = checkEmptyFieldError(tilLastMileage, emptyFieldErrorMessage);
        setSuffixMargin(context, tvSuffixLastMileage, lastMileageIsCorrect);
        // The && only joins results already computed above, so no later field's check is skipped
        // by an earlier failure.
        fieldIsCorrect = fieldIsCorrect && lastMileageIsCorrect;
        // The last three fields take decimals, so each must also not be a lone dot.
        boolean pricePerLiterIsCorrect = checkEmptyFieldError(tilPricePerLiter, emptyFieldErrorMessage) && checkIfThereIsOnlyDotInBox(tilPricePerLiter, incorrectNumberErrorMessage);
        setSuffixMargin(context, tvSuffixPricePerLiter, pricePerLiterIsCorrect);
        fieldIsCorrect = fieldIsCorrect && pricePerLiterIsCorrect;
        boolean litersAreCorrect = checkEmptyFieldError(tilLiters, emptyFieldErrorMessage) && checkIfThereIsOnlyDotInBox(tilLiters, incorrectNumberErrorMessage);
        setSuffixMargin(context, tvSuffixLiters, litersAreCorrect);
        fieldIsCorrect = fieldIsCorrect && litersAreCorrect;
        boolean totalPriceIsCorrect = checkEmptyFieldError(tilTotalPrice, emptyFieldErrorMessage) && checkIfThereIsOnlyDotInBox(tilTotalPrice, incorrectNumberErrorMessage);
        setSuffixMargin(context, tvSuffixTotalPrice, totalPriceIsCorrect);
        return fieldIsCorrect && totalPriceIsCorrect;
    }

    public static boolean validateExpensesOrEarningsFields(Context context, CollapsedHintTextInputLayout tilMileage, AppCompatTextView tvSuffixMileage, CollapsedHintTextInputLayout tilLastMileage, AppCompatTextView tvSuffixLastMileage,
                                           CollapsedHintTextInputLayout tilType, CollapsedHintTextInputLayout tilPrice, AppCompatTextView tvSuffixPrice) {
        String emptyFieldErrorMessage = context.getString(R.string.error_field_required);
        String incorrectNumberErrorMessage = context.getString(R.string.error_incorrect_number);
        boolean fieldIsCorrect;
        fieldIsCorrect = checkEmptyFieldError(tilMileage, emptyFieldErrorMessage);
        setSuffixMargin(context, tvSuffixMileage, fieldIsCorrect);
        boolean lastMileageIsCorrect = checkEmptyFieldError(tilLastMileage, emptyFieldErrorMessage);
        setSuffixMargin(context, tvSuffixLastMileage, lastMileageIsCorrect);
        fieldIsCorrect = fieldIsCorrect && lastMileageIsCorrect;
        boolean typeIsCorrect = checkEmptyFieldError(tilType, emptyFieldErrorMessage);
        // The type field has no suffix view of its own.
        setSuffixMargin(context, tvSuffixPrice, typeIsCorrect);
        fieldIsCorrect = fieldIsCorrect && typeIsCorrect;
        // The last field takes decimals, so it must also not be a lone dot.
        boolean priceIsCorrect = checkEmptyFieldError(tilPrice, emptyFieldErrorMessage) && checkIfThereIsOnlyDotInBox(tilPrice, incorrectNumberErrorMessage);
        // The price suffix was already placed from the type result above; this call overwrites it,
        // so the price result decides its final margin.
        setSuffixMargin(context, tvSuffixPrice, priceIsCorrect);
        return fieldIsCorrect && priceIsCorrect;
    }

    /**
     * The password is checked even when the email is empty, so both can show their error; the
     * result is true only when both are non-empty, with no format check on either.
     */
    public static boolean validateAuth(Context context, CollapsedHintTextInputLayout tilEmail, CollapsedHintTextInputLayout tilPassword) {
        String emptyFieldErrorMessage = context.getString(R.string.error_field_required);
        boolean fieldIsCorrect;
        fieldIsCorrect = checkEmptyFieldError(tilEmail, emptyFieldErrorMessage);
        if (fieldIsCorrect) {
            fieldIsCorrect = checkEmptyFieldError(tilPassword, emptyFieldErrorMessage);
        } else {
            checkEmptyFieldError(tilPassword, emptyFieldErrorMessage);
        }
        return fieldIsCorrect;
    }

    /**
     * True only when consumption, fuel cost and distance are each non-empty and not a lone dot and
     * cost is not a lone dot.
     */
    public static boolean validateTravelCostsFields(Context context, CollapsedHintTextInputLayout tilAverageConsumption, AppCompatTextView tvSuffixAverageConsumption, CollapsedHintTextInputLayout tilFuelCost,
                                        AppCompatTextView tvSuffixFuelCost, CollapsedHintTextInputLayout tilDistance,
                                        AppCompatTextView tvSuffixDistance, CollapsedHintTextInputLayout tilCost, AppCompatTextView tvSuffixCost) {
        String emptyFieldErrorMessage = context.getString(R.string.error_field_required);
        String incorrectNumberErrorMessage = context.getString(R.string.error_incorrect_number);
        boolean fieldIsCorrect;
        fieldIsCorrect = checkEmptyFieldError(tilAverageConsumption, emptyFieldErrorMessage) && checkIfThereIsOnlyDotInBox(tilAverageConsumption, incorrectNumberErrorMessage);
        setSuffixMargin(context, tvSuffixAverageConsumption, fieldIsCorrect);
        boolean fuelCostIsCorrect = checkEmptyFieldError(tilFuelCost, emptyFieldErrorMessage) && checkIfThereIsOnlyDotInBox(tilFuelCost, incorrectNumberErrorMessage);
        setSuffixMargin(context, tvSuffixFuelCost, fuelCostIsCorrect);
        fieldIsCorrect = fieldIsCorrect && fuelCostIsCorrect;
        boolean distanceIsCorrect = checkEmptyFieldError(tilDistance, emptyFieldErrorMessage) && checkIfThereIsOnlyDotInBox(tilDistance, incorrectNumberErrorMessage);
        setSuffixMargin(context, tvSuffixDistance, distanceIsCorrect);
        fieldIsCorrect = fieldIsCorrect && distanceIsCorrect;
        // cost may stay empty, it only must not be a lone dot
        boolean costIsCorrect = checkIfThereIsOnlyDotInBox(tilCost, incorrectNumberErrorMessage);
        setSuffixMargin(context, tvSuffixCost, costIsCorrect);
        return fieldIsCorrect && costIsCorrect;
    }

    /**
     * Same scheme as validateTravelCostsFields with fuel liters and distance required and cost
     * optional.
     */
    public static boolean validateAverageConsumptionFields(Context context, CollapsedHintTextInputLayout tilFuelLiters, AppCompatTextView tvSuffixFuelLiters, CollapsedHintTextInputLayout tilDistance,
                                               AppCompatTextView tvSuffixDistance, CollapsedHintTextInputLayout tilCost, AppCompatTextView tvSuffixCost) {
        String emptyFieldErrorMessage = context.getString(R.string.error_field_required);
        String incorrectNumberErrorMessage = context.getString(R.string.error_incorrect_number);
        boolean fieldIsCorrect;
        fieldIsCorrect = checkEmptyFieldError(tilFuelLiters, emptyFieldErrorMessage) && checkIfThereIsOnlyDotInBox(tilFuelLiters, incorrectNumberErrorMessage);
        setSuffixMargin(context, tvSuffixFuelLiters, fieldIsCorrect);
        boolean distanceIsCorrect = checkEmptyFieldError(tilDistance, emptyFieldErrorMessage) && checkIfThereIsOnlyDotInBox(tilDistance, incorrectNumberErrorMessage);
        setSuffixMargin(context, tvSuffixDistance, distanceIsCorrect);
        fieldIsCorrect = fieldIsCorrect && distanceIsCorrect;
        // cost may stay empty, it only must not be a lone dot
        boolean costIsCorrect = checkIfThereIsOnlyDotInBox(tilCost, incorrectNumberErrorMessage);
        setSuffixMargin(context, tvSuffixCost, costIsCorrect);
        return fieldIsCorrect && costIsCorrect;
    }

    /**
     * Make and model must be non-empty; the year, when given, must be in range, and an empty year
     * passes. Every check runs whatever the earlier results.
     */
    public static boolean validateVehicleFields(Context context, CollapsedHintTextInputLayout tilMake, CollapsedHintTextInputLayout tilModel, CollapsedHintTextInputLayout tilYear) {
        String emptyFieldErrorMessage = context.getString(R.string.error_field_required);
        String yearErrorMessage = context.getString(R.string.error_incorrect_year);
        boolean fieldIsCorrect;
        fieldIsCorrect = checkEmptyFieldError(tilMake, emptyFieldErrorMessage);
        if (fieldIsCorrect) {
            fieldIsCorrect = checkEmptyFieldError(tilModel, emptyFieldErrorMessage);
        } else {
            checkEmptyFieldError(tilModel, emptyFieldErrorMessage);
        }
        if (fieldIsCorrect) {
            fieldIsCorrect = checkYearFieldError(tilYear, yearErrorMessage);
        } else {
            checkYearFieldError(tilYear, yearErrorMessage);
        }
        return fieldIsCorrect;
    }

    /**
     * Title and value must be non-empty; the date, when given, must parse and not be earlier than
     * the current moment, while an empty date passes.
     */
    public static boolean validateDocumentFields(Context context, CollapsedHintTextInputLayout tilTitle, CollapsedHintTextInputLayout tilValue, CollapsedHintTextInputLayout tilDate) {
        String emptyFieldErrorMessage = context.getString(R.string.error_field_required);
        String dateErrorMessage = context.getString(R.string.error_future_date);
        boolean fieldIsCorrect;
        fieldIsCorrect = checkEmptyFieldError(tilTitle, emptyFieldErrorMessage);
        if (fieldIsCorrect) {
            fieldIsCorrect = checkEmptyFieldError(tilValue, emptyFieldErrorMessage);
        } else {
            checkEmptyFieldError(tilValue, emptyFieldErrorMessage);
        }
        if (fieldIsCorrect) {
            fieldIsCorrect = checkDateFieldError(tilDate, dateErrorMessage);
        } else {
            checkDateFieldError(tilDate, dateErrorMessage);
        }
        return fieldIsCorrect;
    }

    public static boolean validateSingleField(Context context, CollapsedHintTextInputLayout tilField) {
        String emptyFieldErrorMessage = context.getString(R.string.error_field_required);
        return checkEmptyFieldError(tilField, emptyFieldErrorMessage);
    }

    /**
     * The cast needs the suffix view to sit in a RelativeLayout, or a ClassCastException is
     * thrown. The right margin stays 6 dp; the bottom margin is 12 dp for a passing field and 28
     * dp for a failing one, at 480 dpi 36 px or 84 px.
     */
    private static void setSuffixMargin(Context context, AppCompatTextView tv, boolean fieldIsCorrect) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        lp.setMargins(0, 0, (int) Utils.convertDpToPixel(6, context), (int) Utils.convertDpToPixel(fieldIsCorrect ? 12 : 28, context));
        tv.setLayoutParams(lp);
    }

    /**
     * An empty or missing field is valid and clears any error. Otherwise the parsed date must not
     * be before new Date(), taken at the moment of the check. Text that DateUtils.getDate cannot
     * parse is marked invalid with the same message.
     */
    private static boolean checkDateFieldError(CollapsedHintTextInputLayout tilDate, String dateErrorMessage) {
        if (tilDate.getEditText() != null && tilDate.getEditText().getText() != null && !tilDate.getEditText().getText().toString().isEmpty()) {
            boolean correct;
            try {
                correct = !DateUtils.getDate(tilDate.getEditText().getText().toString()).before(new Date());
                if (!correct) {
                    tilDate.setErrorEnabled(true);
                    tilDate.setError(dateErrorMessage);
                } else {
                    tilDate.setErrorEnabled(false);
                    tilDate.setError(null);
                }
            } catch (ParseException e) {
                correct = false;
                tilDate.setErrorEnabled(true);
                tilDate.setError(dateErrorMessage);
            }
            return correct;
        } else {
            tilDate.setErrorEnabled(false);
            tilDate.setError(null);
            return true;
        }
    }

    /**
     * An empty or missing field passes. Otherwise the year must lie from 1900 to the current
     * calendar year inclusive, so 1899 fails. Text that is not an integer makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    private static boolean checkYearFieldError(CollapsedHintTextInputLayout tilYear, String yearErrorMessage) {
        if (tilYear.getEditText() != null && tilYear.getEditText().getText() != null && !tilYear.getEditText().getText().toString().isEmpty()) {
            int year = Integer.parseInt(tilYear.getEditText().getText().toString());
            boolean yearWithinRange = year >= 1900 && year <= Calendar.getInstance().get(Calendar.YEAR);
            if (!yearWithinRange) {
                tilYear.setErrorEnabled(true);
                tilYear.setError(yearErrorMessage);
            } else {
                tilYear.setErrorEnabled(false);
                tilYear.setError(null);
            }
            return yearWithinRange;
        } else {
            tilYear.setErrorEnabled(false);
            tilYear.setError(null);
            return true;
        }
    }

    /**
     * A missing EditText, null text or zero-length text counts as empty; whitespace-only text
     * passes, since isEmpty does not trim.
     */
    private static boolean checkEmptyFieldError(CollapsedHintTextInputLayout tilField, String emptyFieldErrorMessage) {
        if (tilField.getEditText() == null || tilField.getEditText().getText() == null || tilField.getEditText().getText().toString().isEmpty()) {
            tilField.setErrorEnabled(true);
            tilField.setError(emptyFieldErrorMessage);
            return false;
        } else {
            tilField.setErrorEnabled(false);
            tilField.setError(null);
            return true;
        }
    }

    /**
     * Fails only for the exact text of a single dot, so empty text passes. It clears the error
     * whenever it passes, so callers join it after checkEmptyFieldError with &&. That way it runs
     * only on non-empty text and never wipes the required-field error.
     */
    private static boolean checkIfThereIsOnlyDotInBox(CollapsedHintTextInputLayout tilField, String incorrectNumberErrorMessage) {
        if (tilField.getEditText() != null && tilField.getEditText().length() == 1 && tilField.getEditText().getText() != null && tilField.getEditText().getText().toString().equals(".")) {
            tilField.setErrorEnabled(true);
            tilField.setError(incorrectNumberErrorMessage);
            return false;
        } else {
            tilField.setErrorEnabled(false);
            tilField.setError(null);
            return true;
        }
    }

    /**
     * True when there is no current value to compare or the text still equals it: text 12 against
     * current value 12 gives true, text 13 gives false. The TextInputEditText overload below does
     * the same.
     */
    public static boolean checkEditFieldToGoBack(AppCompatEditText etField, String currentValue) {
        return currentValue == null || (etField.getText() != null && etField.getText().toString().equals(currentValue));
    }

    public static boolean checkEditFieldToGoBack(TextInputEditText etField, String currentValue) {
        return currentValue == null || (etField.getText() != null && etField.getText().toString().equals(currentValue));
    }
}
