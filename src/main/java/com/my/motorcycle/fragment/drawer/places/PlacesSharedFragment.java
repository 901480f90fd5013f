/*
 * Shows places shared by users as a paged list that grows as the user scrolls. Each request asks
 * the server for 10 items starting at itemCount; the scroll listener raises currentPage and
 * requests again. A full page appends a loading row, and a shorter page ends paging.
 * Pull-to-refresh resets the paging state and reloads from the start. onResume does the same when
 * the own-places screen has flagged a share change, and PlacesItem events on the bus add or remove
 * single rows.
 */
package com.my.motorcycle.fragment.drawer.places;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.my.motorcycle.R;
import com.my.motorcycle.adapter.PaginationListener;
import com.my.motorcycle.adapter.PostRecyclerAdapter;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.fragment.base.BaseMainPaginatedListFragment;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.model.realm.PlacesSharedItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;

public class PlacesSharedFragment extends BaseMainPaginatedListFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Offset of the next request, equal to the real rows loaded: after a first page of 10 it is
     * 10, so the next request starts at item 10.
     */
    private int itemCount = 0;
    private int currentPage = PaginationListener.PAGE_START;
    private boolean isLastPage = false;
    private int totalPage = 3;
    /**
     * Set while a request is running; the scroll listener reads it through isLoading(), and both
     * callbacks clear it.
     */
    private boolean isLoading = false;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PostRecyclerAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // This first load already reads the shared places afresh: a pending refresh would only
        // list them a second time.
        PrefsHelper.getInstance().setHasToRefreshSharedPlaces(false);
        getSharedPlacesItems();
        recyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Flags the load before the request so the listener sees a running load.
                isLoading = true;
                currentPage++;
                getSharedPlacesItems();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Replaces all rows with every PlacesSharedItem stored in Realm, or with an empty list when
     * there are none.
     */
    private void bindData() {
        AtomicReference<List<PlacesSharedItem>> atomicElements = new AtomicReference<>();
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            RealmResults<PlacesSharedItem> elements = realm.where(PlacesSharedItem.class).findAll();
            if (elements != null && !elements.isEmpty()) {
                atomicElements.set(realm.copyFromRealm(elements));
            } else {
                atomicElements.set(null);
            }
        }, () -> {
            if (atomicElements.get() == null) {
                adapter.setItems(new ArrayList<>());
            } else {
                adapter.setItems(new ArrayList<>(atomicElements.get()));
            }
        }, error -> Toast.makeText(mainActivity, mainActivity.getString(DataService.getResponseFromApiError(ApiResponseStatus.DATABASE_ERROR)),
                Toast.LENGTH_LONG).show());
    }

    private void getSharedPlacesItems() {
        DataService.requestSharedPlaces(itemCount, 10, mainActivity, new HttpCallback<List<PlacesSharedItem>>() {
            @Override
            public void onSuccess(List<PlacesSharedItem> response) {
                // On later pages, the loading row appended after the previous page is removed
                // before the new items go in.
                if (currentPage != PaginationListener.PAGE_START) adapter.removeLoading();
                adapter.addItems(new ArrayList<>(response));
                // Read before addLoading, so the loading row is not counted in the offset.
                itemCount = adapter.getItemCount();
                swipeRefreshLayout.setRefreshing(false);
                // A page of exactly 10 may have more after it; a page of 7 items marks the last
                // page, and no loading row is added.
                if (response.size() == 10) {
                    adapter.addLoading();
                } else {
                    isLastPage = true;
                }
                isLoading = false;
            }

            @Override
            public void onFailure(ApiResponseStatus msg) {
                swipeRefreshLayout.setRefreshing(false);
                // A later page that failed is asked for again on the next scroll.
                if (currentPage != PaginationListener.PAGE_START) currentPage--;
                isLoading = false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // All paging state goes back to the start before the request, so it asks for offset 0 and
        // appends to an empty list.
        itemCount = 0;
        currentPage = PaginationListener.PAGE_START;
        isLastPage = false;
        adapter.clear();
        getSharedPlacesItems();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_places);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_places_users;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        if (PrefsHelper.getInstance().hasToRefreshSharedPlaces()) {
            // The flag is cleared first so the refresh happens once per change.
            PrefsHelper.getInstance().setHasToRefreshSharedPlaces(false);
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void onPlacesItemEvent(PlacesItem item) {
        if (item == null) return;
        // The shared flag of the wrapped item decides whether the row is added or removed.
        PlacesSharedItem sharedItem = new PlacesSharedItem(item);
        if (sharedItem.isShared()) {
            adapter.addItem(sharedItem);
        } else {
            adapter.removeItem(sharedItem);
        }
    }
}
