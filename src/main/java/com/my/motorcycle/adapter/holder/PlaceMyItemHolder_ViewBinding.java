/*
 * Wires a PlaceMyItemHolder to its layout. The constructor finds the title and address text views
 * and the more image view in source and assigns them to the holder, and unbind clears the three
 * fields once.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class PlaceMyItemHolder_ViewBinding implements Unbinder {
  private PlaceMyItemHolder target;

  public PlaceMyItemHolder_ViewBinding(PlaceMyItemHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", AppCompatTextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'more'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    PlaceMyItemHolder target = this.target;
    // A call after the first unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.address = null;
    target.more = null;
  }
}
