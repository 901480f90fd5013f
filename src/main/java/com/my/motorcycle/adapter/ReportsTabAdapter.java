/*
 * Picks the report fragment for a tab position, creating a new instance each call; which of the
 * four are reachable depends on the tab count passed to BaseTabAdapter.
 */
package com.my.motorcycle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.my.motorcycle.fragment.drawer.reports.ReportEarningsFragment;
import com.my.motorcycle.fragment.drawer.reports.ReportExpensesFragment;
import com.my.motorcycle.fragment.drawer.reports.ReportFuelingFragment;
import com.my.motorcycle.fragment.drawer.reports.ReportMainFragment;

/**
 * Pages of the reports tabs: general, fueling, earnings, expenses.
 */
public class ReportsTabAdapter extends BaseTabAdapter {

    public ReportsTabAdapter(FragmentManager fragmentManager, int numberOfTabs) {
        super(fragmentManager, numberOfTabs);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 1 to 3 map in tab order; 0 and anything past 3 fall to the general report, so
        // a tab count of five would show it twice.
        switch (position) {
            case 1:
                return new ReportFuelingFragment();
            case 2:
                return new ReportEarningsFragment();
            case 3:
                return new ReportExpensesFragment();
            default:
                return new ReportMainFragment();
        }
    }
}
