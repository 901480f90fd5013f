/*
 * Hosts the report pages in tabs and loads the values they read from ReportHelper. initViews adds
 * four tabs and, for the active vehicle, stores its id and starts an asynchronous Realm load. The
 * load totals costs, which are fueling plus expenses, and income, which is earnings. It also keeps
 * detached record lists and finds the earliest and latest record dates. The success callback then
 * chains a minimum and a maximum mileage lookup, and only after both return does setupAdapter
 * create the pages, so each page reads a filled ReportHelper. If the load fails, a database error
 * toast is shown and no pages are created.
 */
package com.my.motorcycle.fragment.drawer.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.my.motorcycle.R;
import com.my.motorcycle.adapter.ReportsTabAdapter;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.fragment.base.BaseMainFragment;
import com.my.motorcycle.helper.ReportHelper;
import com.my.motorcycle.model.IHistoryDataItem;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class ReportsTabFragment extends BaseMainFragment {

    /**
     * This field and viewPager are assigned by ReportsTabFragment_ViewBinding from the inflated
     * layout.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int getLayout() {
        return R.layout.fragment_reports_tab;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_reports);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // requireNonNull throws if the activity has no support action bar.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());

        // The tab count, four here, is handed to the pager adapter as its page count, so adding a
        // tab adds a page too.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.general)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.menu_title_fueling)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.menu_title_earnings)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.menu_title_expenses)));

        Utils.runMethodWithActiveVehicle(mainActivity, true, vehicle -> {
            // The id is stored before the load so the single-section pages, which read it from
            // ReportHelper, query the same vehicle.
            ReportHelper.getInstance().setVehicleId(vehicle.getId());
            bindDataFromRealm(vehicle.getId());
        });
    }

    private void bindDataFromRealm(String vehicleId) {
        // These holders carry the results from the background transaction to the success callback,
        // since the lambdas can only capture effectively final locals.
        AtomicReference<Double> costs = new AtomicReference<>();
        AtomicReference<Double> income = new AtomicReference<>();
        AtomicReference<List<FuelingItem>> fuelingsList = new AtomicReference<>();
        AtomicReference<List<ExpensesItem>> expensesList = new AtomicReference<>();
        AtomicReference<List<EarningsItem>> earningsList = new AtomicReference<>();
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(realm -> {
            RealmResults<FuelingItem> realmFuelingsResult = realm.where(FuelingItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .findAll();
            RealmResults<ExpensesItem> realmExpensesResult = realm.where(ExpensesItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .findAll();
            RealmResults<EarningsItem> realmEarningsResult = realm.where(EarningsItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .findAll();

            // Costs combine fueling totalCost and expenses value; for example, fuel 120.5 and
            // expenses 80 give 200.5. An empty result adds nothing.
            double editCosts = 0;
            if (realmFuelingsResult != null && !realmFuelingsResult.isEmpty()) {
                Number sum = realmFuelingsResult.sum("totalCost");
                if (sum != null)
                    editCosts += (Double) sum;
            }
            if (realmExpensesResult != null && !realmExpensesResult.isEmpty()) {
                Number sum = realmExpensesResult.sum("value");
                if (sum != null)
                    editCosts += (Double) sum;
            }
            costs.set(editCosts);

            double editIncome = 0;
            if (realmEarningsResult != null && !realmEarningsResult.isEmpty()) {
                Number sum = realmEarningsResult.sum("value");
                if (sum != null)
                    editIncome += (Double) sum;
            }
            income.set(editIncome);
            // The copies detach the records from the transaction's Realm so they can be kept in
            // ReportHelper and read after this load ends.
            fuelingsList.set(realmFuelingsResult == null ? new ArrayList<>() : realm.copyFromRealm(realmFuelingsResult));
            expensesList.set(realmExpensesResult == null ? new ArrayList<>() : realm.copyFromRealm(realmExpensesResult));
            earningsList.set(realmEarningsResult == null ? new ArrayList<>() : realm.copyFromRealm(realmEarningsResult));
        }, () -> {
            // The instance opened above is closed in both callbacks.
            defaultRealm.close();
            ReportHelper.getInstance().setIncome(income.get());
            ReportHelper.getInstance().setCosts(costs.get());
            // The general page charts these records per month when a row is tapped.
            List<IHistoryDataItem> costItems = new ArrayList<>(fuelingsList.get());
            costItems.addAll(expensesList.get());
            ReportHelper.getInstance().setCostItems(costItems);
            ReportHelper.getInstance().setIncomeItems(new ArrayList<>(earningsList.get()));

            // Sorting all records by date time in ascending order makes the first and last entries
            // the ends of the report's date range.
            List<IHistoryDataItem> listForDate = new ArrayList<>(costItems);
            listForDate.addAll(earningsList.get());
            Collections.sort(listForDate, IHistoryDataItem.DATETIME_COMPARATOR_ASC);
            // With no records, the min and max dates are not set and keep whatever ReportHelper
            // already held.
            if (!listForDate.isEmpty()) {
                ReportHelper.getInstance().setMinDate(new Date(listForDate.get(0).getDateTime()));
                ReportHelper.getInstance().setMaxDate(new Date(listForDate.get(listForDate.size() - 1).getDateTime()));
            }

            // Mileage is fetched only after the totals are stored; this chain ends in setValues,
            // which builds the pages.
            checkMinMileage(vehicleId);
        }, e -> {
            defaultRealm.close();
            Toast.makeText(mainActivity,
                    mainActivity.getString(DataService.getResponseFromApiError(ApiResponseStatus.DATABASE_ERROR)),
                    Toast.LENGTH_LONG).show();
        });
    }

    private void checkMinMileage(String vehicleId) {
        Utils.getMinMileageForVehicle(vehicleId, minMileage -> checkMaxMileage(vehicleId, minMileage));
    }

    private void checkMaxMileage(String vehicleId, Long minMileage) {
        Utils.getMaxMileageForVehicle(vehicleId, maxMileage -> setValues(minMileage, maxMileage));
    }

    private void setValues(Long minMileage, Long maxMileage) {
        ReportHelper.getInstance().setMinMileage(minMileage);
        ReportHelper.getInstance().setMaxMileage(maxMileage);
        // The distance is set only when both ends are known, e.g. 12400 minus 10150 gives 2250;
        // otherwise the earlier count in ReportHelper stays.
        if (minMileage != null && maxMileage != null)
            ReportHelper.getInstance().setNumMileage((int) (maxMileage - minMileage));
        // The pages are created last so that they read complete values.
        setupAdapter();
    }

    private void setupAdapter() {
        // A section left before the totals arrived has no child manager for the pages any more.
        if (!isAdded()) {
            return;
        }
        ReportsTabAdapter adapter = new ReportsTabAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // One page on each side of the current page is kept alive.
        viewPager.setOffscreenPageLimit(1);
        // Swipes update the selected tab; the tab listener added next does the reverse for taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tapped tab moves the pager to the same index, so the tab order must match the
                // adapter's page order.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Do nothing
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Do nothing
            }
        });
    }
}
