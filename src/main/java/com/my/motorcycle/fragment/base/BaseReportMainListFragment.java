/*
 * Base for report list screens: it appends average rows to a list of holder items from the date
 * and mileage range that ReportHelper holds, and opens a monthly bar chart for a section. It
 * receives events from the event bus only between onResume and onPause.
 */
package com.my.motorcycle.fragment.base;

import android.util.Pair;

import com.my.motorcycle.R;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.helper.ReportHelper;
import com.my.motorcycle.model.IHolderItem;
import com.my.motorcycle.model.object.ReportHeaderItem;
import com.my.motorcycle.model.object.ReportItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.Utils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseReportMainListFragment extends BaseMainListFragment {

    /**
     * Adds a monthly and a daily average of the total across the report's date span, and adds
     * nothing if either bound date is missing. Both divisors are floored at 1. Example: a total of
     * 900 over 90 days gives a daily value of 10, and if the month count comes back as 3 the
     * monthly row is 300.
     */
    protected void addReportDateItemsToAdapter(double monthsAmount, List<IHolderItem> adapterItems, ReportHeaderItem.ReportHeaderType type) {
        if (ReportHelper.getInstance().getMinDate() != null
                && ReportHelper.getInstance().getMaxDate() != null) {
            int monthsBetweenDates = Utils.getMonthsBetweenDates(
                    ReportHelper.getInstance().getMinDate(),
                    ReportHelper.getInstance().getMaxDate());
            if (monthsBetweenDates == 0) {
                monthsBetweenDates = 1;
            }
            long diff = ReportHelper.getInstance().getMaxDate().getTime() - ReportHelper.getInstance().getMinDate().getTime();
            // toDays truncates, so a 36-hour span counts as 1 day and any span under 24 hours
            // counts as 0 before the clamp.
            long diffInDays = TimeUnit.MILLISECONDS.toDays(diff);
            if (diffInDays == 0) {
                diffInDays = 1;
            }
            adapterItems.add(new ReportItem(R.string.average_monthly, monthsAmount / monthsBetweenDates, type));
            adapterItems.add(new ReportItem(R.string.average_daily, monthsAmount / diffInDays, type));
        }
    }

    /**
     * Divides the total by ReportHelper's mileage record count, so 50 over 5 records gives 10. The
     * row is labelled per km when the distance setting is 0 and per mile otherwise.
     */
    protected void addReportMileageItemToAdapter(double avgAmount, List<IHolderItem> adapterItems, ReportHeaderItem.ReportHeaderType type) {
        if (ReportHelper.getInstance().getMinMileage() != null
                && ReportHelper.getInstance().getMaxMileage() != null) {
            avgAmount = avgAmount / ReportHelper.getInstance().getNumMileage();
            adapterItems.add(new ReportItem(PrefsHelper.getInstance().getSettingsDistance() == 0
                    ? R.string.average_1km
                    : R.string.average_1mi, avgAmount, type));
        }
    }

    /**
     * Opens the bar chart of a tapped section's totals per month, titled and labelled by the
     * section.
     */
    protected void showBarChart(int title, List<Pair<Date, Double>> monthTotals) {
        DialogUtils.getBarChartDialog(mainActivity, recyclerView, getString(title), getString(title), monthTotals).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed and removed in onPause, so a paused fragment gets no
        // events.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBusHelper.unregister(this);
    }
}
