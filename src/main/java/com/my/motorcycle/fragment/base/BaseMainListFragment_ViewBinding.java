/*
 * Fills the four view fields of BaseMainListFragment from an inflated view and clears them again
 * on unbind. Only the recycler view is required; the swipe container and both empty-info views are
 * looked up as optional and stay null when the layout lacks them, which the fragment's null checks
 * rely on.
 */
package com.my.motorcycle.fragment.base;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class BaseMainListFragment_ViewBinding implements Unbinder {
  private BaseMainListFragment target;

  @UiThread
  public BaseMainListFragment_ViewBinding(BaseMainListFragment target, View source) {
    this.target = target;

    // A missing required view makes this lookup throw, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyListInfo = Utils.findOptionalViewAsType(source, R.id.recycler_view_empty_info, "field 'emptyListInfo'", AppCompatTextView.class);
    target.layoutEmptyInfo = Utils.findOptionalViewAsType(source, R.id.layout_empty_info, "field 'layoutEmptyInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMainListFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyListInfo = null;
    target.layoutEmptyInfo = null;
  }
}
