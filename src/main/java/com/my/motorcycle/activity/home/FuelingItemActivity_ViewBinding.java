/*
 * Connects FuelingItemActivity to its layout. The superclass constructor first binds the shared
 * date and mileage views. Each fueling field, layout and suffix is then looked up by id as a
 * required view of its field's type and stored in the activity. The floating button gets a
 * debounced listener that calls onFabClick. The id suffix_price feeds suffixPriceLiter and
 * suffix_price2 feeds suffixPriceAll. unbind clears these fields and the button listener, then
 * lets the superclass clear its own, and it throws if run a second time.
 */
package com.my.motorcycle.activity.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.view.CollapsedHintTextInputLayout;

public class FuelingItemActivity_ViewBinding extends BaseDateMileageActivity_ViewBinding {
  /**
   * Set to null by unbind. A null value is how a repeated unbind is detected.
   */
  private FuelingItemActivity target;

  /**
   * Only the button gets a listener, so it is the one view kept for unbind to detach.
   */
  private View fabView;

  public FuelingItemActivity_ViewBinding(FuelingItemActivity target) {
    // With no root given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FuelingItemActivity_ViewBinding(final FuelingItemActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the view is missing or has a different type.
    target.editLiterPrice = Utils.findRequiredViewAsType(source, R.id.edit_liter_price, "field 'editLiterPrice'", TextInputEditText.class);
    target.editLitersCount = Utils.findRequiredViewAsType(source, R.id.edit_liters_count, "field 'editLitersCount'", TextInputEditText.class);
    target.editAllPrice = Utils.findRequiredViewAsType(source, R.id.edit_all_price, "field 'editAllPrice'", TextInputEditText.class);
    target.inputLayoutLiterPrice = Utils.findRequiredViewAsType(source, R.id.input_layout_liter_price, "field 'inputLayoutLiterPrice'", CollapsedHintTextInputLayout.class);
    target.inputLayoutLitersCount = Utils.findRequiredViewAsType(source, R.id.input_layout_liters_count, "field 'inputLayoutLitersCount'", CollapsedHintTextInputLayout.class);
    target.inputAllPrice = Utils.findRequiredViewAsType(source, R.id.input_all_price, "field 'inputAllPrice'", CollapsedHintTextInputLayout.class);
    target.suffixPriceLiter = Utils.findRequiredViewAsType(source, R.id.suffix_price, "field 'suffixPriceLiter'", AppCompatTextView.class);
    target.suffixLiters = Utils.findRequiredViewAsType(source, R.id.suffix_liters, "field 'suffixLiters'", AppCompatTextView.class);
    target.suffixPriceAll = Utils.findRequiredViewAsType(source, R.id.suffix_price2, "field 'suffixPriceAll'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick burst of clicks yields one
    // onFabClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    FuelingItemActivity target = this.target;
    // Clearing the target first makes any later unbind fail here instead of touching released
    // views.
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
    target.fab = null;

    // Removing the listener drops its reference to the activity, which it captured as target.
    fabView.setOnClickListener(null);
    fabView = null;

    // The superclass releases the shared date and mileage views after this class's own fields.
    super.unbind();
  }
}
