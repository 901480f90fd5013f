/*
 * Turns a calculator tab position into a new fragment on each call; the page count is the tab
 * count passed to BaseTabAdapter, so only positions below it are ever asked for.
 */
package com.my.motorcycle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.my.motorcycle.fragment.drawer.calculators.CalculatorAverageFragment;
import com.my.motorcycle.fragment.drawer.calculators.CalculatorCostFragment;

/**
 * Pages of the calculators tabs: travel cost, then average consumption.
 */
public class CalculatorsTabAdapter extends BaseTabAdapter {

    public CalculatorsTabAdapter(FragmentManager fragmentManager, int numberOfTabs) {
        super(fragmentManager, numberOfTabs);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 1 gives the average page; 0 and any other position fall to the cost page,
        // so a tab count of three would show cost twice.
        switch (position) {
            case 1:
                return new CalculatorAverageFragment();
            default:
                return new CalculatorCostFragment();
        }
    }
}
