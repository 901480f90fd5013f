/*
 * Shows the general report, which has costs, income and balance sections, each a header row
 * followed by date and mileage rows. The totals come from ReportHelper, where ReportsTabFragment
 * stored them before creating this page, so no query runs here. When a row is tapped, its header
 * type decides which stored record lists go to the month chart. The page hears these events only
 * while it is resumed.
 */
package com.my.motorcycle.fragment.drawer.reports;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.my.motorcycle.R;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.event.ReportItemClickEvent;
import com.my.motorcycle.fragment.base.BaseReportMainListFragment;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.helper.ReportHelper;
import com.my.motorcycle.model.IHistoryDataItem;
import com.my.motorcycle.model.IHolderItem;
import com.my.motorcycle.model.object.ReportHeaderItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ReportMainFragment extends BaseReportMainListFragment {

    @Override
    public int getLayout() {
        return R.layout.fragment_reports_recycler;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_reports);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        setAdapter(new ListAdapter(), false, false);

        bindView();
    }

    /**
     * The sections are built in the order costs, income, balance; each section's header type is
     * passed to its rows so the click handler can tell the sections apart.
     */
    private void bindView() {
        List<IHolderItem> items = new ArrayList<>();
        double costs = ReportHelper.getInstance().getCosts();
        double income = ReportHelper.getInstance().getIncome();
        items.add(new ReportHeaderItem(R.string.costs,
                costs));
        addReportDateItemsToAdapter(costs, items, ReportHeaderItem.ReportHeaderType.GENERAL_COSTS);
        addReportMileageItemToAdapter(costs, items, ReportHeaderItem.ReportHeaderType.GENERAL_COSTS);
        items.add(new ReportHeaderItem(R.string.income,
                income));
        addReportDateItemsToAdapter(income, items, ReportHeaderItem.ReportHeaderType.GENERAL_INCOME);
        addReportMileageItemToAdapter(income, items, ReportHeaderItem.ReportHeaderType.GENERAL_INCOME);
        // Example: income 500 and costs 320 give a balance of 180; costs above income give a
        // negative balance.
        double balance = income - costs;
        items.add(new ReportHeaderItem(R.string.balance,
                balance));
        addReportDateItemsToAdapter(balance, items, ReportHeaderItem.ReportHeaderType.GENERAL_BALANCE);
        addReportMileageItemToAdapter(balance, items, ReportHeaderItem.ReportHeaderType.GENERAL_BALANCE);
        adapter.setItems(items);
    }

    /**
     * Charts the tapped section per month from the records ReportsTabFragment loaded; the balance
     * is income minus costs in each month.
     */
    @Subscribe
    public void onReportItemClickEvent(ReportItemClickEvent event) {
        // These lists are read at tap time, so they reflect the tab fragment's last load.
        List<IHistoryDataItem> costs = ReportHelper.getInstance().getCostItems();
        List<IHistoryDataItem> income = ReportHelper.getInstance().getIncomeItems();
        // Header types of the single-section pages match no case here and open no chart.
        switch (event.getReportHeaderType()) {
            case GENERAL_COSTS:
                showBarChart(R.string.costs, ReportHelper.getMonthTotals(costs, new ArrayList<>()));
                break;
            case GENERAL_INCOME:
                showBarChart(R.string.income, ReportHelper.getMonthTotals(income, new ArrayList<>()));
                break;
            case GENERAL_BALANCE:
                // Balance passes costs as the second list, while the two cases above pass an empty
                // one.
                showBarChart(R.string.balance, ReportHelper.getMonthTotals(income, costs));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so taps reach this page only while it is
        // resumed.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }
}
