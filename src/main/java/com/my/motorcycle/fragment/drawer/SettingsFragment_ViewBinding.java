/*
 * Adds one view to the list fragment binding: the constructor lets the base bind its views first,
 * then binds version, and unbind clears version before the base clears its own.
 */
package com.my.motorcycle.fragment.drawer;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.my.motorcycle.R;
import com.my.motorcycle.fragment.base.BaseMainListFragment_ViewBinding;

/**
 * Binds the SettingsFragment version field on top of the list views, and clears it again.
 */
public class SettingsFragment_ViewBinding extends BaseMainListFragment_ViewBinding {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if the layout has no version view or it is not an AppCompatTextView.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // target doubles as the bound flag and is nulled right after this check, so a second unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;

    super.unbind();
  }
}
