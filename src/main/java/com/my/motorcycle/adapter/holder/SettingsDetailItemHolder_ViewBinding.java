/*
 * Assigns a SettingsDetailItemHolder's title from the tv_title text view in source and clears it
 * on unbind. The lookup throws if the view is missing or is not an AppCompatTextView.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class SettingsDetailItemHolder_ViewBinding implements Unbinder {
  private SettingsDetailItemHolder target;

  public SettingsDetailItemHolder_ViewBinding(SettingsDetailItemHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SettingsDetailItemHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
