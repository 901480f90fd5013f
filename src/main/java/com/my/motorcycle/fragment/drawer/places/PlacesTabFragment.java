/*
 * Hosts two pages, added places and shared places, in a ViewPager under a tab bar. A page-change
 * listener moves the tab selection when the user swipes, and a tab-selected listener moves the
 * pager when a tab is tapped, so both stay on the same position.
 */
package com.my.motorcycle.fragment.drawer.places;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.my.motorcycle.R;
import com.my.motorcycle.adapter.PlacesTabAdapter;
import com.my.motorcycle.fragment.base.BaseMainFragment;

import java.util.Objects;

public class PlacesTabFragment extends BaseMainFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // requireNonNull throws if the activity has no action bar.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.added)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.shared)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Built after both tabs are added, so the adapter receives a count of 2.
        PlacesTabAdapter tabPagerAdapter = new PlacesTabAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Only selection needs handling; unselect and reselect do nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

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
        return getString(R.string.menu_title_places);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_places_tab;
    }
}
