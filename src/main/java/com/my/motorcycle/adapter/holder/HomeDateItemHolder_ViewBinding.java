/*
 * Fills a HomeDateItemHolder's date field from the view with id date inside source, and clears
 * that field again on unbind.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class HomeDateItemHolder_ViewBinding implements Unbinder {
  private HomeDateItemHolder target;

  public HomeDateItemHolder_ViewBinding(HomeDateItemHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HomeDateItemHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
  }
}
