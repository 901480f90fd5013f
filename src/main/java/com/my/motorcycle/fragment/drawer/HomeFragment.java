/*
 * Builds the home screen: a list of the active vehicle's fueling, expenses and earnings records,
 * plus document and ticket dates that fall in the next two weeks, grouped under month headers. A
 * main button fans out three smaller buttons. bindData is the entry point: with request false it
 * reads everything from Realm in a background transaction and hands the result to setAdapterItems;
 * with request true it first runs the fueling, earnings and expenses requests one after another
 * and then rereads Realm. The list field holds the last result and setAdapterItems rewrites it.
 * Event bus item clicks and OK results from the three item screens also end in a Realm reload.
 */
package com.my.motorcycle.fragment.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.my.motorcycle.R;
import com.my.motorcycle.activity.home.EarningsItemActivity;
import com.my.motorcycle.activity.home.ExpensesItemActivity;
import com.my.motorcycle.activity.home.FuelingItemActivity;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.event.EarningsItemClickEvent;
import com.my.motorcycle.event.ExpensesItemClickEvent;
import com.my.motorcycle.event.FuelingItemClickEvent;
import com.my.motorcycle.fragment.base.BaseMainListFragment;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.model.IHistoryDataItem;
import com.my.motorcycle.model.object.HomeDateItem;
import com.my.motorcycle.model.object.HomeDocumentItem;
import com.my.motorcycle.model.object.HomeStartingItem;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.DateUtils;
import com.my.motorcycle.utils.RequestCodeUtils;
import com.my.motorcycle.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseMainListFragment {

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.fab_fuel)
    FloatingActionButton fabFuel;

    @BindView(R.id.fab_earnings)
    FloatingActionButton fabEarnings;

    @BindView(R.id.fab_expenses)
    FloatingActionButton fabExpenses;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * True while the three mini buttons are out. fabClick reads it to choose between showing and
     * hiding, and showFabMenu and hideFabMenu set it.
     */
    private boolean isFabMenuVisible;

    /**
     * Multipliers applied to each mini button's own width and height to get how far its margins
     * move when shown; hiding subtracts the same amounts. For a 56 px fuel button, the bottom
     * margin moves by (int)(56*0.25)=14 and the right margin by (int)(56*1.7)=95.
     */
    private final float factorRightFuel = 1.7f;
    private final float factorBottomFuel = 0.25f;
    private final float factorRightEarnings = 0.9f;
    private final float factorBottomEarnings = 1.25f;
    private final float factorRightExpenses = 0.25f;
    private final float factorBottomExpenses = 1.75f;

    /**
     * Last list passed to the adapter; after setAdapterItems it includes the month headers and the
     * closing starting item.
     */
    private List<IHistoryDataItem> list;

    /**
     * Attached to every mini button animation. It makes the main button unclickable when an
     * animation starts and clickable again when one ends.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            fab.setClickable(false);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            fab.setClickable(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {/*unused*/}
    };

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Objects.requireNonNull throws here if the activity has no support action bar, instead of
        // failing later.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());

        LinearLayoutManager manager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(manager);
        // The lambda given to the adapter calls bindData(true), which goes to the network before
        // rebuilding the list; the first load just below reads only from Realm.
        setAdapter(new ListAdapter(() -> bindData(true)), true, false);

        bindData(false);
    }

    /**
     * Utils.runMethodWithActiveVehicle supplies the vehicle whose id scopes the records. The
     * request flag chooses between the network chain and a direct Realm read.
     */
    private void bindData(boolean request) {
        Utils.runMethodWithActiveVehicle(mainActivity, true, vehicle -> {
            if (request) {
                getFuelingItems(vehicle.getId());
            } else {
                bindDataFromRealm(vehicle.getId());
            }
        });
    }

    /**
     * The transaction body runs off the calling thread and passes its list through the
     * AtomicReference to the success callback. The default Realm instance opened here is closed in
     * both the success and the error callback.
     */
    private void bindDataFromRealm(String vehicleId) {
        final AtomicReference<List<IHistoryDataItem>> reference = new AtomicReference<>();
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(realm -> {
            List<IHistoryDataItem> localList = new ArrayList<>();

            RealmResults<FuelingItem> realmFuelingItems = realm.where(FuelingItem.class)
                    .equalTo("vehicleId", vehicleId).findAll();
            if (realmFuelingItems != null && !realmFuelingItems.isEmpty()) {
                // copyFromRealm detaches the objects so they stay readable after the Realm is
                // closed in the success callback.
                localList.addAll(realm.copyFromRealm(realmFuelingItems));
            }

            RealmResults<ExpensesItem> realmExpensesItems = realm.where(ExpensesItem.class)
                    .equalTo("vehicleId", vehicleId).findAll();
            if (realmExpensesItems != null && !realmExpensesItems.isEmpty()) {
                localList.addAll(realm.copyFromRealm(realmExpensesItems));
            }

            RealmResults<EarningsItem> realmEarningsItems = realm.where(EarningsItem.class)
                    .equalTo("vehicleId", vehicleId).findAll();
            if (realmEarningsItems != null && !realmEarningsItems.isEmpty()) {
                localList.addAll(realm.copyFromRealm(realmEarningsItems));
            }

            // The window for documents and tickets runs from now to two weeks ahead, inclusive at
            // both ends. A document dated ten days ahead is shown; one dated yesterday or fifteen
            // days ahead is not.
            final Date date = new Date();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.WEEK_OF_YEAR, 2);

            // Documents and tickets are not filtered by vehicleId, so they appear whichever
            // vehicle is active.
            RealmResults<Document> realmDocuments = realm.where(Document.class).findAll();
            if (realmDocuments != null && !realmDocuments.isEmpty()) {
                List<Document> documents = realm.copyFromRealm(realmDocuments);
                Collections.sort(documents, IHistoryDataItem.DATETIME_COMPARATOR_ASC);
                for (Document document : documents) {
                    if (document.getDateTime() >= date.getTime() && document.getDateTime() <= calendar.getTimeInMillis()) {
                        // documentType 0 gets the insurance text and icon; any other value gets
                        // the inspection ones.
                        HomeDocumentItem item = new HomeDocumentItem(
                                (document.getDocumentType() == 0 ? R.string.insurance_will_be_expired : R.string.vehicle_inspection_will_be_expired),
                                (document.getDocumentType() == 0 ? R.drawable.ic_insurance : R.drawable.ic_inspection),
                                document.getDocumentNumber(),
                                document.getDateTime());
                        localList.add(item);
                    }
                }
            }

            RealmResults<Ticket> realmTickets = realm.where(Ticket.class).findAll();
            if (realmTickets != null && !realmTickets.isEmpty()) {
                List<Ticket> tickets = realm.copyFromRealm(realmTickets);
                Collections.sort(tickets, IHistoryDataItem.DATETIME_COMPARATOR_ASC);
                for (Ticket ticket : tickets) {
                    if (ticket.getDateTime() >= date.getTime() && ticket.getDateTime() <= calendar.getTimeInMillis()) {
                        HomeDocumentItem item = new HomeDocumentItem(
                                R.string.ticket_will_be_expired,
                                R.drawable.ic_ticket,
                                String.format(getString(R.string.points), String.valueOf(ticket.getTicketPoints())),
                                ticket.getDateTime());
                        localList.add(item);
                    }
                }
            }

            // Always stores a non-null list, so the copy in the success callback works even when
            // nothing matched.
            reference.set(localList.isEmpty() ? new ArrayList<>() : localList);
        }, () -> {
            defaultRealm.close();
            // On success the list is replaced and the adapter rebuilt. On error the list keeps its
            // previous contents and a database-error message is shown instead.
            list = new ArrayList<>(reference.get());
            setAdapterItems();
        }, error -> {
            defaultRealm.close();
            Toast.makeText(mainActivity, mainActivity.getString(DataService.getResponseFromApiError(ApiResponseStatus.DATABASE_ERROR)), Toast.LENGTH_LONG).show();
        });
    }

    /**
     * First step of the refresh chain: fueling, then earnings, then expenses, each started only
     * from the previous onSuccess. Progress is shown here and hidden either by the first failure,
     * which ends the chain, or after the expenses step. The lists passed to onSuccess are not
     * read; the screen is rebuilt from Realm.
     */
    private void getFuelingItems(String vehicleId) {
        mainActivity.showProgress(true);
        DataService.requestFuelingItems(mainActivity, vehicleId, new HttpCallback<List<FuelingItem>>() {
            @Override
            public void onSuccess(List<FuelingItem> data) {
                getEarningsItems(vehicleId);
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                mainActivity.showProgress(false);
            }
        });
    }

    private void getEarningsItems(String vehicleId) {
        DataService.requestEarningsItems(mainActivity, vehicleId, new HttpCallback<List<EarningsItem>>() {
            @Override
            public void onSuccess(List<EarningsItem> data) {
                getExpensesItems(vehicleId);
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                mainActivity.showProgress(false);
            }
        });
    }

    private void getExpensesItems(String vehicleId) {
        DataService.requestExpensesItems(mainActivity, vehicleId, new HttpCallback<List<ExpensesItem>>() {
            @Override
            public void onSuccess(List<ExpensesItem> data) {
                // Rereads Realm once all three requests have succeeded.
                bindData(false);
                mainActivity.showProgress(false);
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                mainActivity.showProgress(false);
            }
        });
    }

    /**
     * Items are visited from the end of the descending sort. The first item seen for each
     * month-and-year string adds a HomeDateItem one millisecond earlier than that item, so the
     * final sort places the header right next to it. Example: items on 10 Mar, 20 Mar and 5 Apr
     * give headers at 10 Mar minus 1 ms and 5 Apr minus 1 ms, five entries plus the starting item.
     * A null or empty list clears the adapter and adds no starting item.
     */
    private void setAdapterItems() {
        if (list == null || list.isEmpty()) {
            adapter.setItems(new ArrayList<>());
        } else {
            Collections.sort(list, IHistoryDataItem.DATETIME_COMPARATOR_DESC);
            List<IHistoryDataItem> localResultList = new ArrayList<>();
            // A single item gets the same result the loop would give: the item and its header.
            if (list.size() == 1) {
                localResultList.add(list.get(0));
                localResultList.add(new HomeDateItem(list.get(0).getDateTime() - 1));
            } else {
                String previous = null;
                String current;
                for (int i = (list.size() - 1); i >= 0; i--) {
                    IHistoryDataItem itemChild = list.get(i);
                    current = DateUtils.getMonthAndYearDate(new Date(itemChild.getDateTime()));
                    if (previous != null && previous.equals(current)) {
                        localResultList.add(itemChild);
                    } else {
                        localResultList.add(itemChild);
                        localResultList.add(new HomeDateItem(itemChild.getDateTime() - 1));
                        previous = current;
                    }
                }
            }
            list = new ArrayList<>(localResultList);
            Collections.sort(list, IHistoryDataItem.DATETIME_COMPARATOR_DESC);
            // Appended after the final sort so the starting item is always the last entry.
            list.add(list.size(), new HomeStartingItem());
            // The adapter gets its own copy, so later reassignments or sorts of list do not change
            // what it shows.
            adapter.setItems(new ArrayList<>(list));
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_home);
    }

    /**
     * Each mini button gets its own show animation and the shared listener. Only the expenses
     * button passes isExpenses=true, which moves its right margin the opposite way.
     */
    private void showFabMenu() {
        isFabMenuVisible = true;

        Animation fuelAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fab_fuel_show);
        fuelAnimation.setAnimationListener(animationListener);
        showMiniFabAnimation(fabFuel, fuelAnimation, factorRightFuel, factorBottomFuel, true, false);

        Animation earningsAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fab_earnings_show);
        earningsAnimation.setAnimationListener(animationListener);
        showMiniFabAnimation(fabEarnings, earningsAnimation, factorRightEarnings, factorBottomEarnings, true, false);

        Animation expensesAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fab_expenses_show);
        expensesAnimation.setAnimationListener(animationListener);
        showMiniFabAnimation(fabExpenses, expensesAnimation, factorRightExpenses, factorBottomExpenses, true, true);
    }

    private void hideFabMenu() {
        isFabMenuVisible = false;

        Animation fuelAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fab_fuel_hide);
        fuelAnimation.setAnimationListener(animationListener);
        showMiniFabAnimation(fabFuel, fuelAnimation, factorRightFuel, factorBottomFuel, false, false);

        Animation earningsAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fab_earnings_hide);
        earningsAnimation.setAnimationListener(animationListener);
        showMiniFabAnimation(fabEarnings, earningsAnimation, factorRightEarnings, factorBottomEarnings, false, false);

        Animation expensesAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fab_expenses_hide);
        expensesAnimation.setAnimationListener(animationListener);
        showMiniFabAnimation(fabExpenses, expensesAnimation, factorRightExpenses, factorBottomExpenses, false, true);
    }

    /**
     * Moves the button's margins by its current size times the factors, then plays the animation.
     * Show adds the offsets and hide subtracts the same ones, so a show followed by a hide
     * restores the margins as long as the button's size is unchanged. The parameter fab shadows
     * the main-button field, so setClickable affects only the mini button, making it clickable
     * only while shown.
     */
    private void showMiniFabAnimation(FloatingActionButton fab, Animation animation, float factorRight, float factorBottom, boolean show, boolean isExpenses) {
        // The cast requires the button's parent to be a FrameLayout; otherwise a
        // ClassCastException is thrown.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fab.getLayoutParams();
        if (show) {
            params.bottomMargin += (int) (fab.getHeight() * factorBottom);
            if (isExpenses) {
                params.rightMargin -= (int) (fab.getWidth() * factorRight);
            } else {
                params.rightMargin += (int) (fab.getWidth() * factorRight);
            }
        } else {
            params.bottomMargin -= (int) (fab.getHeight() * factorBottom);
            if (isExpenses) {
                params.rightMargin += (int) (fab.getWidth() * factorRight);
            } else {
                params.rightMargin -= (int) (fab.getWidth() * factorRight);
            }
        }
        fab.setLayoutParams(params);
        fab.startAnimation(animation);
        fab.setClickable(show);
    }

    @OnClick(R.id.fab)
    void fabClick() {
        if (isFabMenuVisible) {
            hideFabMenu();
        } else {
            showFabMenu();
        }
    }

    /**
     * Each of the three mini buttons switches the activity to its matching drawer screen.
     */
    @OnClick(R.id.fab_fuel)
    void fabFuelClick() {
        mainActivity.openFragmentFromDrawer(R.id.menu_id_fueling);
    }

    @OnClick(R.id.fab_earnings)
    void fabEarningsClick() {
        mainActivity.openFragmentFromDrawer(R.id.menu_id_earnings);
    }

    @OnClick(R.id.fab_expenses)
    void fabExpensesClick() {
        mainActivity.openFragmentFromDrawer(R.id.menu_id_expenses);
    }

    /**
     * Runs only while the fragment is registered on the bus, from onResume to onPause. Each
     * subscriber opens its matching item screen for a result.
     */
    @Subscribe
    public void onFuelingItemClickEvent(FuelingItemClickEvent event) {
        if (event == null) {
            return;
        }
        // The three request codes must match the check in onActivityResult.
        startActivityForResult(new Intent(mainActivity, FuelingItemActivity.class), RequestCodeUtils.FUELING_ITEM_CLICK_REQUEST_CODE);
    }

    @Subscribe
    public void onExpensesItemClickEvent(ExpensesItemClickEvent event) {
        if (event == null) {
            return;
        }
        startActivityForResult(new Intent(mainActivity, ExpensesItemActivity.class), RequestCodeUtils.EXPENSES_ITEM_CLICK_REQUEST_CODE);
    }

    @Subscribe
    public void onEarningsItemClickEvent(EarningsItemClickEvent event) {
        if (event == null) {
            return;
        }
        startActivityForResult(new Intent(mainActivity, EarningsItemActivity.class), RequestCodeUtils.EARNINGS_ITEM_CLICK_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so events posted while the fragment
        // is paused are not delivered to it.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from one of the three item screens reloads the list, and it reads
        // Realm without a network request.
        if ((requestCode == RequestCodeUtils.FUELING_ITEM_CLICK_REQUEST_CODE
                || requestCode == RequestCodeUtils.EXPENSES_ITEM_CLICK_REQUEST_CODE
                || requestCode == RequestCodeUtils.EARNINGS_ITEM_CLICK_REQUEST_CODE)
                && resultCode == Activity.RESULT_OK) {
            bindData(false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

}
