/*
 * Base for list screens in the main activity: it puts a ListAdapter into the bound RecyclerView,
 * can turn on pull-to-refresh, and switches between the list and an empty-state layout whenever
 * the adapter's item count changes. Subclasses call setAdapter once the views are bound. That call
 * stores the guest-swipe flag that getEmptyListInfo reads later, registers the data observer and
 * runs the first empty check. Adapter items are saved to the Bundle under one key and put back
 * into the adapter in initViews when a saved Bundle is present.
 */
package com.my.motorcycle.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.prefs.PrefsHelper;

import java.util.Objects;

public abstract class BaseMainListFragment extends BaseMainFragment implements IBaseListFragment {

    private static final String ADAPTER_ITEMS = "adapter_items";

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view_empty_info)
    protected AppCompatTextView emptyListInfo;
    @BindView(R.id.layout_empty_info)
    protected RelativeLayout layoutEmptyInfo;

    protected ListAdapter adapter;

    /**
     * Lets refresh stay on for users who are not logged in; setAdapter sets it and
     * getEmptyListInfo reads it again on every empty-text update.
     */
    private boolean canNotLoggedUserSwipe;

    /**
     * Sends every kind of adapter change to onChanged, which works out emptiness from the
     * RecyclerView's current adapter and toggles the empty layout; requireNonNull throws if the
     * RecyclerView has no adapter at that moment.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            setEmptyListInfoVisibility(Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() == 0);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // onSaveInstanceState skips an empty list, so in that case getParcelableArrayList
            // returns null and null is passed straight to setItems.
            adapter.setItems(savedInstanceState.getParcelableArrayList(ADAPTER_ITEMS));
        }
    }

    protected void setAdapter(ListAdapter adapter, boolean swipeRefreshLayoutEnabled, boolean canNotLoggedUserSwipe) {
        // Stored before any view checks, so getEmptyListInfo sees the flag even when the
        // RecyclerView is not bound.
        this.canNotLoggedUserSwipe = canNotLoggedUserSwipe;
        if (recyclerView != null) {
            // The adapter field is set only when a RecyclerView exists; without one, this.adapter
            // keeps its earlier value.
            this.adapter = adapter;
            recyclerView.setAdapter(adapter);
        }
        if (swipeRefreshLayout != null) {
            // Refresh is turned on only when the caller asks for it and the user is logged in or
            // guest swiping is allowed; for example enabled=true, logged out and flag false leaves
            // it off.
            if (swipeRefreshLayoutEnabled && (PrefsHelper.getInstance().isUserLogged() || canNotLoggedUserSwipe)) {
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setOnRefreshListener(() -> {
                    adapter.requestLoadCallback();
                    // The spinner is cleared right after the load request rather than when loading
                    // ends.
                    swipeRefreshLayout.setRefreshing(false);
                });
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }
        if (emptyListInfo != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
            // Called once by hand so the empty state matches the adapter's current count before
            // any change event arrives.
            adapterDataObserver.onChanged();
            mainActivity.runOnUiThread(() -> {
                if (emptyListInfo != null && getEmptyListInfo() != null) {
                    emptyListInfo.setText(getEmptyListInfo());
                }
            });
        }
    }

    @Override
    public void setEmptyListInfoVisibility(boolean isVisible) {
        // Posted to the UI thread because both observer callbacks and setAdapter call this; the
        // text is re-read each time so it follows the current login state and refresh setting.
        mainActivity.runOnUiThread(() -> {
            emptyListInfo.setText(getEmptyListInfo());
            layoutEmptyInfo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public String getEmptyListInfo() {
        // Chooses the prompt that mentions refresh only when refresh is on and usable by the
        // current user, the same condition setAdapter uses to enable it.
        return swipeRefreshLayout != null
                && swipeRefreshLayout.isEnabled()
                && (PrefsHelper.getInstance().isUserLogged() || canNotLoggedUserSwipe)
                ? mainActivity.getString(R.string.prompt_empty_list_with_refresh)
                : mainActivity.getString(R.string.prompt_empty_list);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null adapter or an empty list saves nothing, so a later restore gets no items.
        if (adapter != null && !adapter.getItems().isEmpty()) {
            outState.putParcelableArrayList(ADAPTER_ITEMS, adapter.getItems());
        }
    }
}
