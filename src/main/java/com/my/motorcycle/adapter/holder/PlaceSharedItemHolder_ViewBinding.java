/*
 * Assigns a PlaceSharedItemHolder's title and address fields from the text views with those ids in
 * source, and sets them to null on unbind.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class PlaceSharedItemHolder_ViewBinding implements Unbinder {
  private PlaceSharedItemHolder target;

  public PlaceSharedItemHolder_ViewBinding(PlaceSharedItemHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PlaceSharedItemHolder target = this.target;
    // This stops a double release: a second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.address = null;
  }
}
