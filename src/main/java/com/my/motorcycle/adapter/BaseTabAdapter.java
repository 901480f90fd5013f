package com.my.motorcycle.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter of a tab screen. The page count is the tab count that the host fragment passes.
 */
public abstract class BaseTabAdapter extends FragmentStatePagerAdapter {

    private final int numberOfTabs;

    protected BaseTabAdapter(FragmentManager fragmentManager, int numberOfTabs) {
        super(fragmentManager);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }
}
