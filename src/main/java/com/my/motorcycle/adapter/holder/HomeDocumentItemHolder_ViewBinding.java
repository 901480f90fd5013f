/*
 * Connects a HomeDocumentItemHolder to its layout. The constructor looks up the icon image view
 * and the date, title and description text views in source and writes them into the holder, and
 * unbind sets all four fields to null.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class HomeDocumentItemHolder_ViewBinding implements Unbinder {
  private HomeDocumentItemHolder target;

  public HomeDocumentItemHolder_ViewBinding(HomeDocumentItemHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the quoted field name
    // in the message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", AppCompatImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", AppCompatTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HomeDocumentItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.date = null;
    target.title = null;
    target.description = null;
  }
}
