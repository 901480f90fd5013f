/*
 * Creates the places list fragment for a tab position, a new instance per call; how many positions
 * exist is the tab count given to BaseTabAdapter.
 */
package com.my.motorcycle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.my.motorcycle.fragment.drawer.places.PlacesMyFragment;
import com.my.motorcycle.fragment.drawer.places.PlacesSharedFragment;

/**
 * Pages of the places tabs: the user's places, then the shared ones.
 */
public class PlacesTabAdapter extends BaseTabAdapter {

    public PlacesTabAdapter(FragmentManager fragmentManager, int numberOfTabs) {
        super(fragmentManager, numberOfTabs);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 is the shared list; 0, and any position a larger tab count would add, shows
        // the user's own places.
        switch (position) {
            case 1:
                return new PlacesSharedFragment();
            default:
                return new PlacesMyFragment();
        }
    }
}
