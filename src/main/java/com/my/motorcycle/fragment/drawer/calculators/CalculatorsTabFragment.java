/*
 * Hosts the two calculators as swipeable pages under a tab strip, one for travel costs and one for
 * average fuel consumption. The adapter is given the tab count, so there is one page per tab. A
 * page-change listener moves the tab selection when the user swipes, and a tab-selected listener
 * moves the pager when a tab is tapped, keeping both on the same position.
 */
package com.my.motorcycle.fragment.drawer.calculators;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.my.motorcycle.R;
import com.my.motorcycle.adapter.CalculatorsTabAdapter;
import com.my.motorcycle.fragment.base.BaseMainFragment;

import java.util.Objects;

public class CalculatorsTabFragment extends BaseMainFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int getLayout() {
        return R.layout.fragment_calculations_tab;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());

        // Tab order defines positions 0 and 1, which the pager and adapter use as page indices.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.travel_costs)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.average_fuel_consumption)));
        // GRAVITY_FILL spreads the two tabs across the full strip width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Built after both tabs exist, so the count passed here is 2.
        CalculatorsTabAdapter adapter = new CalculatorsTabAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            // Only selection moves the pager; unselect and reselect need no action.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_calculators);
    }
}
