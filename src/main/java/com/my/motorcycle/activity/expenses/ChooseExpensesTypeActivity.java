/*
 * Shows a list of expenses types and returns the one the user taps to the caller. The list starts
 * with the built-in items from AdapterItems; the user's own types are read from Realm on a
 * background thread and appended, and the adapter is made once that load completes. The floating
 * button opens AddExpensesTypeActivity for a result, and a type it returns is added to the
 * adapter. Tap and delete events arrive over EventBus only between onResume and onPause; a delete
 * asks for confirmation, calls DataService, and removes the row once the call succeeds.
 */
package com.my.motorcycle.activity.expenses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.adapter.AdapterItems;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.event.ExpensesTypeClickEvent;
import com.my.motorcycle.event.ExpensesUserTypeClickEvent;
import com.my.motorcycle.event.ExpensesUserTypeDeleteClickEvent;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.model.IHolderItem;
import com.my.motorcycle.model.realm.ExpensesUserType;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.RequestCodeUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;

public class ChooseExpensesTypeActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    /**
     * Null until the Realm load finishes and its callback builds it.
     */
    private ListAdapter adapter;
    /**
     * Built-in items followed by the user's types; this list is what the adapter shows.
     */
    private List<IHolderItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses_type_list);
        ButterKnife.bind(this);

        setTitle(getString(R.string.menu_title_expenses_choose_type));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setupRecycler();
    }

    private void setupRecycler() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Copies the built-in array into a growable list, since a bare Arrays.asList list is
        // fixed-size and would reject the addAll below.
        items = new ArrayList<>(Arrays.asList(AdapterItems.expensesTypeItems));

        // Carries the query result from the background transaction to the success callback, which
        // runs back on this thread.
        AtomicReference<List<ExpensesUserType>> atomicResults = new AtomicReference<>();

        // Built-in types first, then the user's own types loaded from Realm
        Realm defaultRealm = Realm.getDefaultInstance();
        // The first lambda runs on a background thread with its own Realm; the second runs on the
        // calling thread only after the transaction succeeds, and only it closes defaultRealm.
        defaultRealm.executeTransactionAsync(realm -> {
            RealmResults<ExpensesUserType> result = realm.where(ExpensesUserType.class).findAll();
            // copyFromRealm detaches the objects from the background Realm, so they stay readable
            // after the transaction ends and can be handed to the adapter.
            atomicResults.set(result == null ? null : realm.copyFromRealm(result));
        }, () -> {

            // The adapter stays null until this callback runs. The delete callback assumes it
            // already exists; onActivityResult checks for it.
            if (atomicResults.get() != null && !atomicResults.get().isEmpty()) {

                // User types go after the built-in ones: with, say, four built-in items and one
                // stored type the list holds five rows, the stored one at position 4.
                items.addAll(atomicResults.get());
            }

            adapter = new ListAdapter();
            adapter.setItems(items);

            recyclerView.setAdapter(adapter);
            // This instance was opened only for the load; the copied objects no longer depend on
            // it.
            defaultRealm.close();
        });
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        startAddExpensesTypeActivity();
    }

    private void startAddExpensesTypeActivity() {
        Intent intent = new Intent(this, AddExpensesTypeActivity.class);
        // The request code must match the case in onActivityResult.
        startActivityForResult(intent, RequestCodeUtils.ADD_EXPENSES_TYPE_REQUEST_CODE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a delete is in progress every menu item, Up included, is ignored, so the screen
        // stays until the callback runs.
        if (isShowingProgress()) {
            return false;
        }

        onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * A built-in type was tapped: it goes back under EXTRA_EXPENSES_TYPE and the screen closes.
     */
    @Subscribe
    public void onExpensesTypeClickEvent(ExpensesTypeClickEvent event) {
        Intent intent = new Intent();
        intent.putExtra(RequestCodeUtils.EXTRA_EXPENSES_TYPE, event.getExpensesType());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A user-made type was tapped: it goes back under the separate EXTRA_USER_EXPENSES_TYPE key,
     * so the caller can tell the two kinds apart by key.
     */
    @Subscribe
    public void onExpensesUserTypeClickEvent(ExpensesUserTypeClickEvent event) {
        Intent intent = new Intent();
        intent.putExtra(RequestCodeUtils.EXTRA_USER_EXPENSES_TYPE, event.getExpensesUserType());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Subscribe
    public void onExpensesUserTypeDeleteClickEvent(ExpensesUserTypeDeleteClickEvent event) {
        // The deletion is passed to the dialog as its action instead of running here, so nothing
        // is removed on this tap alone.
        DialogUtils.getCustomDialog(this,
                getString(R.string.info),
                getString(R.string.dialog_delete_expenses_user_type_item),
                getString(R.string.delete),
                getString(R.string.cancel),
                () -> deleteExpensesUserType(event.getExpensesUserType())
        ).show();
    }

    private void deleteExpensesUserType(ExpensesUserType expensesUserType) {
        showProgress(true);
        // The server call comes first; the list changes only after it succeeds.
        DataService.deleteExpensesUserType(this, expensesUserType.getId(), new HttpCallback<ExpensesUserType>() {
            @Override
            public void onSuccess(ExpensesUserType data) {
                showProgress(false);

                // Looks the row up by id first, so nothing is removed when the adapter no longer
                // holds that item.
                if (adapter.getItem(expensesUserType.getId()) != null) {
                    int index = adapter.getItemIndex(expensesUserType.getId());
                    adapter.removeItemAt(index);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus apiResponseStatus) {
                // The row stays in the list when the call fails.
                showProgress(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause limits tap and delete events to the time
        // this screen is in front.
        EventBusHelper.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBusHelper.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-type request is handled; other request codes get nothing beyond the
        // superclass call.
        switch (requestCode) {
            case RequestCodeUtils.ADD_EXPENSES_TYPE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    ExpensesUserType type = data.getParcelableExtra(RequestCodeUtils.EXTRA_USER_EXPENSES_TYPE);
                    // Before the list has loaded (the screen was made again, as after a
                    // rotation), the load still to come reads the new type from the store.
                    if (type != null && adapter != null) {
                        // Appends the new type to the adapter directly rather than reloading from
                        // Realm.
                        adapter.addItem(type);
                    }
                }
                break;
        }
    }
}
