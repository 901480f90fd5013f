/*
 * Shows the expenses total for the vehicle whose id ReportHelper holds, and charts it per month
 * when a row is tapped. initViews sets up the list and starts an asynchronous Realm query. The
 * query sums the expenses value field and keeps a detached copy of the records. Its success
 * callback then builds the rows. While resumed, the fragment listens on the event bus and, for its
 * own header type, hands the kept records to the month chart.
 */
package com.my.motorcycle.fragment.drawer.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.my.motorcycle.R;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.event.ReportItemClickEvent;
import com.my.motorcycle.fragment.base.BaseReportMainListFragment;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.helper.ReportHelper;
import com.my.motorcycle.model.IHolderItem;
import com.my.motorcycle.model.object.ReportHeaderItem;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.service.DataService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;

public class ReportExpensesFragment extends BaseReportMainListFragment {

    // Kept for the month chart that a row tap opens.
    private final AtomicReference<List<ExpensesItem>> expensesList = new AtomicReference<>(new ArrayList<>());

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

        bindDataFromRealm(ReportHelper.getInstance().getVehicleId());
    }

    private void bindDataFromRealm(String vehicleId) {
        // Carries the sum out of the background transaction into the success callback, since a
        // lambda can only capture an effectively final local.
        AtomicReference<Double> expenses = new AtomicReference<>();
        // This instance only launches the async transaction; it is closed in both the success and
        // the error callback.
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(realm -> {
            double editExpenses = 0;
            RealmResults<ExpensesItem> realmExpensesResult = realm.where(ExpensesItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .findAll();

            // An empty result skips the sum, so a vehicle with no expenses shows a total of 0.
            if (realmExpensesResult != null && !realmExpensesResult.isEmpty()) {
                Number sum = realmExpensesResult.sum("value");
                if (sum != null)
                    editExpenses += (Double) sum;
            }
            expenses.set(editExpenses);
            // copyFromRealm detaches the records so they stay readable after the transaction's
            // Realm is gone.
            expensesList.set(realmExpensesResult == null ? new ArrayList<>() : realm.copyFromRealm(realmExpensesResult));
        }, () -> {
            defaultRealm.close();
            // Rows are built only once the sum is known; on failure no rows are built and a
            // database error toast is shown instead.
            bindView(expenses.get());
        }, e -> {
            defaultRealm.close();
            Toast.makeText(mainActivity,
                    mainActivity.getString(DataService.getResponseFromApiError(ApiResponseStatus.DATABASE_ERROR)),
                    Toast.LENGTH_LONG).show();
        });
    }

    private void bindView(double costs) {
        List<IHolderItem> items = new ArrayList<>();
        items.add(new ReportHeaderItem(R.string.expenses_costs, costs));
        // The rows for this section are given EXPENSES_COSTS, the type the click handler checks.
        addReportDateItemsToAdapter(costs, items, ReportHeaderItem.ReportHeaderType.EXPENSES_COSTS);
        addReportMileageItemToAdapter(costs, items, ReportHeaderItem.ReportHeaderType.EXPENSES_COSTS);
        adapter.setItems(items);
    }

    @Subscribe
    public void onReportItemClickEvent(ReportItemClickEvent event) {
        // Only events for this section's type open the chart; the empty second list is the same
        // one the general page passes for plain costs.
        if (event.getReportHeaderType() == ReportHeaderItem.ReportHeaderType.EXPENSES_COSTS)
            showBarChart(R.string.expenses_costs, ReportHelper.getMonthTotals(expensesList.get(), new ArrayList<>()));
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
