/*
 * Assigns PlacesTabFragment's tab layout and view pager from the inflated view, checking that each
 * required view exists and has the expected type; unbind sets both fields back to null.
 */
package com.my.motorcycle.fragment.drawer.places;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.my.motorcycle.R;

public class PlacesTabFragment_ViewBinding implements Unbinder {
    private PlacesTabFragment target;

    public PlacesTabFragment_ViewBinding(PlacesTabFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PlacesTabFragment target = this.target;
        // The target is read into a local and cleared first, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
