/*
 * Connects a ReportItemHolder to its layout. title and text come from the tv_title and tv_text
 * text views in source, and unbind sets both to null.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class ReportItemHolder_ViewBinding implements Unbinder {
  private ReportItemHolder target;

  public ReportItemHolder_ViewBinding(ReportItemHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'text'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ReportItemHolder target = this.target;
    // Only the first unbind succeeds; later calls see a null target and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;
  }
}
