/*
 * Assigns the tab fragment's tab strip and pager from the inflated layout and nulls them in
 * unbind. Each lookup throws if the id is missing or has another type, and calling unbind twice
 * throws IllegalStateException.
 */
package com.my.motorcycle.fragment.drawer.calculators;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.my.motorcycle.R;

public class CalculatorsTabFragment_ViewBinding implements Unbinder {
  private CalculatorsTabFragment target;

  public CalculatorsTabFragment_ViewBinding(CalculatorsTabFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CalculatorsTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
