/*
 * Connects a PlacesContextMenuItemHolder to its layout by finding the icon image view and the
 * title text view in source; unbind clears both fields and drops the holder.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class PlacesContextMenuItemHolder_ViewBinding implements Unbinder {
  private PlacesContextMenuItemHolder target;

  public PlacesContextMenuItemHolder_ViewBinding(PlacesContextMenuItemHolder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw with the quoted field
    // name.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", AppCompatImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PlacesContextMenuItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}
