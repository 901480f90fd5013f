/*
 * Connects a FuelingItemHolder to its row layout. The constructor finds the title, date, price and
 * mileage text views in source and stores them in the holder, and unbind clears those four fields.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class FuelingItemHolder_ViewBinding implements Unbinder {
  private FuelingItemHolder target;

  public FuelingItemHolder_ViewBinding(FuelingItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or if the view found is not an
    // AppCompatTextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", AppCompatTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", AppCompatTextView.class);
    target.mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mileage'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FuelingItemHolder target = this.target;
    // unbind works only once: it drops the holder reference first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
    target.price = null;
    target.mileage = null;
  }
}
