/*
 * Connects BaseDateMileageFragment to its layout: the constructor looks up eight required views in
 * source, assigns them to the fragment's fields and wires the date and time fields to the
 * fragment's click handlers. unbind undoes this once, clearing the fields and listeners, and
 * throws if called a second time.
 */
package com.my.motorcycle.fragment.base;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

public class BaseDateMileageFragment_ViewBinding implements Unbinder {
  private BaseDateMileageFragment target;

  /**
   * Kept so unbind can remove the date field's click listener.
   */
  private View view7f080094;

  /**
   * Kept so unbind can remove the time field's click listener.
   */
  private View view7f0800ac;

  public BaseDateMileageFragment_ViewBinding(final BaseDateMileageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks the view, so a
    // missing id fails when the fragment binds rather than on first use.
    view = Utils.findRequiredView(source, R.id.edit_date, "field 'editDate' and method 'onEditDateClick'");
    target.editDate = Utils.castView(view, R.id.edit_date, "field 'editDate'", AppCompatEditText.class);
    view7f080094 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one already handled, so a
    // quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_time, "field 'editTime' and method 'onEditTimeClick'");
    target.editTime = Utils.castView(view, R.id.edit_time, "field 'editTime'", AppCompatEditText.class);
    view7f0800ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTimeClick();
      }
    });
    // The remaining views have no handlers and are only looked up and cast.
    target.editMileage = Utils.findRequiredViewAsType(source, R.id.edit_mileage, "field 'editMileage'", TextInputEditText.class);
    target.editMileageLast = Utils.findRequiredViewAsType(source, R.id.edit_mileage_last, "field 'editMileageLast'", TextInputEditText.class);
    target.inputLayoutMileage = Utils.findRequiredViewAsType(source, R.id.input_layout_mileage, "field 'inputLayoutMileage'", CollapsedHintTextInputLayout.class);
    target.inputLayoutMileageLast = Utils.findRequiredViewAsType(source, R.id.input_layout_mileage_last, "field 'inputLayoutMileageLast'", CollapsedHintTextInputLayout.class);
    target.suffixMileage = Utils.findRequiredViewAsType(source, R.id.suffix, "field 'suffixMileage'", AppCompatTextView.class);
    target.suffixMileageLast = Utils.findRequiredViewAsType(source, R.id.suffix_last, "field 'suffixMileageLast'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BaseDateMileageFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDate = null;
    target.editTime = null;
    target.editMileage = null;
    target.editMileageLast = null;
    target.inputLayoutMileage = null;
    target.inputLayoutMileageLast = null;
    target.suffixMileage = null;
    target.suffixMileageLast = null;

    // Listeners are removed so the views no longer call into the fragment.
    view7f080094.setOnClickListener(null);
    view7f080094 = null;
    view7f0800ac.setOnClickListener(null);
    view7f0800ac = null;
  }
}
