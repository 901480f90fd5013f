/*
 * Fills a ReportHeaderItemHolder's title and text fields from the tv_title and tv_text views in
 * source, and empties them on unbind.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class ReportHeaderItemHolder_ViewBinding implements Unbinder {
  private ReportHeaderItemHolder target;

  public ReportHeaderItemHolder_ViewBinding(ReportHeaderItemHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'text'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ReportHeaderItemHolder target = this.target;
    // target also marks whether the binding is live: null means it was already released, so a
    // repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;
  }
}
