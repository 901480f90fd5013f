/*
 * Looks up the tab strip and the pager in the fragment's root view and assigns them to its fields.
 * Unbind sets both fields back to null, so the fragment stops referring to those views, and throws
 * if it is called a second time.
 */
package com.my.motorcycle.fragment.drawer.documents;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.my.motorcycle.R;

public class DocumentsTabFragment_ViewBinding implements Unbinder {
  private DocumentsTabFragment target;

  public DocumentsTabFragment_ViewBinding(DocumentsTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the view is missing or has another
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DocumentsTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
