/*
 * Binds FuelingFragment's views. After the base class binds its own fields, the constructor looks
 * up each required view by id, assigns it to the fragment's field, and attaches a click listener
 * to the fab that calls onFabClick. unbind reverses this by clearing the fields and the listener
 * before delegating to the base class, and a second call throws.
 */
package com.my.motorcycle.fragment.drawer;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.fragment.base.BaseDateMileageFragment_ViewBinding;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

public class FuelingFragment_ViewBinding extends BaseDateMileageFragment_ViewBinding {
  /**
   * Non-null from construction until the first unbind, so it also marks whether the bindings are
   * still live.
   */
  private FuelingFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View fabView;

  public FuelingFragment_ViewBinding(FuelingFragment target, View source) {
    // Runs first so the base class's date and mileage fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field when the id is missing or the view
    // has a different type.
    target.editLiterPrice = Utils.findRequiredViewAsType(source, R.id.edit_liter_price, "field 'editLiterPrice'", TextInputEditText.class);
    target.editLitersCount = Utils.findRequiredViewAsType(source, R.id.edit_liters_count, "field 'editLitersCount'", TextInputEditText.class);
    target.editAllPrice = Utils.findRequiredViewAsType(source, R.id.edit_all_price, "field 'editAllPrice'", TextInputEditText.class);
    target.inputLayoutLiterPrice = Utils.findRequiredViewAsType(source, R.id.input_layout_liter_price, "field 'inputLayoutLiterPrice'", CollapsedHintTextInputLayout.class);
    target.inputLayoutLitersCount = Utils.findRequiredViewAsType(source, R.id.input_layout_liters_count, "field 'inputLayoutLitersCount'", CollapsedHintTextInputLayout.class);
    target.inputAllPrice = Utils.findRequiredViewAsType(source, R.id.input_all_price, "field 'inputAllPrice'", CollapsedHintTextInputLayout.class);
    target.suffixPriceLiter = Utils.findRequiredViewAsType(source, R.id.suffix_price, "field 'suffixPriceLiter'", AppCompatTextView.class);
    target.suffixLiters = Utils.findRequiredViewAsType(source, R.id.suffix_liters, "field 'suffixLiters'", AppCompatTextView.class);
    target.suffixPriceAll = Utils.findRequiredViewAsType(source, R.id.suffix_price2, "field 'suffixPriceAll'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick'");
    fabView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // submit the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    FuelingFragment target = this.target;
    // Because target is nulled right after this check, any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLiterPrice = null;
    target.editLitersCount = null;
    target.editAllPrice = null;
    target.inputLayoutLiterPrice = null;
    target.inputLayoutLitersCount = null;
    target.inputAllPrice = null;
    target.suffixPriceLiter = null;
    target.suffixLiters = null;
    target.suffixPriceAll = null;

    // Removing the listener drops the fab's reference to this binding and, through it, to the
    // fragment.
    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
