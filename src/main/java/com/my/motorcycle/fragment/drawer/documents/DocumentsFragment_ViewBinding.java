/*
 * Connects the floating button in the fragment's layout to DocumentsFragment.onFabClick, after the
 * base binding has set up the shared list views, and removes that listener again on unbind.
 */
package com.my.motorcycle.fragment.drawer.documents;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.motorcycle.R;
import com.my.motorcycle.fragment.base.BaseMainListFragment_ViewBinding;

public class DocumentsFragment_ViewBinding extends BaseMainListFragment_ViewBinding {
  private DocumentsFragment target;

  private View fabView;

  public DocumentsFragment_ViewBinding(DocumentsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick'");
    fabView = view;
    // The debouncing listener ignores a repeat tap that comes before the previous one is handled,
    // so a fast double tap does not open two add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
