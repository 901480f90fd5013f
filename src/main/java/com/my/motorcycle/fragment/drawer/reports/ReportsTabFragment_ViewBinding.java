/*
 * Finds the tab layout and the view pager in the inflated view by id and assigns them to the
 * fragment's fields; unbind clears both fields again.
 */
package com.my.motorcycle.fragment.drawer.reports;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.my.motorcycle.R;

public class ReportsTabFragment_ViewBinding implements Unbinder {
    private ReportsTabFragment target;

    public ReportsTabFragment_ViewBinding(ReportsTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the field in its message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ReportsTabFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
