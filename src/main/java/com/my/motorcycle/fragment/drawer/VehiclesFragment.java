/*
 * Shows the user's vehicles in a list and handles activating and deleting them. On init the list
 * is filled from the local Realm copy, and it is reloaded from Realm again after each change. It
 * is also reloaded after AddVehicleActivity returns RESULT_OK. A server fetch is handed to
 * ListAdapter as a callback. Clicking a row's menu sends a bus event that opens a context menu,
 * and a menu item's event opens a confirmation dialog that leads to activation or deletion. Both
 * paths branch on login state: logged out they touch Realm only, logged in they call the server
 * first and then mirror the result into Realm.
 */
package com.my.motorcycle.fragment.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.vehicle.AddVehicleActivity;
import com.my.motorcycle.adapter.AdapterItems;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.ApiService;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.event.VehicleClickEvent;
import com.my.motorcycle.event.VehiclesContextMenuItemClickEvent;
import com.my.motorcycle.event.VehiclesItemMoreClickEvent;
import com.my.motorcycle.fragment.base.BaseMainListFragment;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.model.object.VehiclesContextMenuItem;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.service.DataService;
import com.my.motorcycle.utils.DialogUtils;
import com.my.motorcycle.utils.RequestCodeUtils;
import com.my.motorcycle.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;

/**
 * mainActivity, recyclerView and adapter are inherited from BaseMainListFragment.
 */
public class VehiclesFragment extends BaseMainListFragment {

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // requireNonNull throws at once if the activity has no support action bar, instead of
        // skipping the title.
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());

        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);

        // getUsersVehicles is passed in as a callback; when it runs is decided by ListAdapter.
        setAdapter(new ListAdapter(this::getUsersVehicles), true, false);

        // The first content always comes from the local Realm copy, not from the server.
        bindDataFromRealm();
    }

    /**
     * Fetches the vehicles from the server. On success the adapter's items are replaced; on
     * failure only the progress indicator is hidden and the current rows stay.
     */
    private void getUsersVehicles() {
        mainActivity.showProgress(true);

        DataService.requestVehicles(mainActivity, false, new HttpCallback<List<Vehicle>>() {
            @Override
            public void onSuccess(List<Vehicle> vehicles) {
                mainActivity.showProgress(false);

                // The adapter gets its own ArrayList, so later changes to the callback's list do
                // not reach it.
                adapter.setItems(new ArrayList<>(vehicles));
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                mainActivity.showProgress(false);
            }
        });
    }

    private void bindDataFromRealm() {
        // A lambda cannot assign a captured local, so this holder carries the result from the
        // background transaction to the success callback.
        AtomicReference<List<Vehicle>> atomicVehicleList = new AtomicReference<>();

        // This instance is closed in both the success and the error callback, so it is released
        // however the transaction ends.
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(realm -> {
            // Runs on Realm's background thread, inside the async transaction.
            RealmResults<Vehicle> vehicles = realm.where(Vehicle.class).findAll();

            // copyFromRealm detaches the rows so they can still be read after the transaction
            // ends. An empty result is stored as null.
            atomicVehicleList.set((vehicles != null && !vehicles.isEmpty()) ? realm.copyFromRealm(vehicles) : null);
        }, () -> {
            defaultRealm.close();
            // No rows gives an empty list, so the adapter is cleared instead of keeping rows that
            // were deleted.
            if(atomicVehicleList.get() != null) {
                adapter.setItems(new ArrayList<>(atomicVehicleList.get()));
            } else {
                adapter.setItems(new ArrayList<>());
            }
        }, error -> {
            defaultRealm.close();
            Toast.makeText(mainActivity, mainActivity.getString(DataService.getResponseFromApiError(ApiResponseStatus.DATABASE_ERROR)), Toast.LENGTH_LONG).show();
        });
    }

    /* EVENT BUS CALLBACKS */

    @Subscribe
    public void onVehiclesItemMoreClickEvent(VehiclesItemMoreClickEvent event) {
        if(event == null) {
            return;
        }

        // The new ArrayList holds the same objects as the static array, so the setters below
        // change the shared entries, and each event overwrites the previous values.
        ArrayList<VehiclesContextMenuItem> items = new ArrayList<>(Arrays.asList(AdapterItems.vehiclesContextMenuItems));

        for (VehiclesContextMenuItem item : items) {
            item.setVehicleId(event.getVehicleId());
            // Items get the opposite of the event's flag; for example, an event with isActive()
            // true gives items with active false.
            item.setActive(!event.isActive());
        }

        ListAdapter listAdapter = new ListAdapter();
        AlertDialog dialog = DialogUtils.getVehiclesItemContextDialog(mainActivity, null, listAdapter, new ArrayList<>(items), event.getX(), event.getY());

        // The width is changed after show(). It starts from a copy of the window's current
        // attributes, so only the width differs.
        dialog.show();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        if(window != null) {
            layoutParams.copyFrom(window.getAttributes());
            // Utils converts a fixed 200 dp to pixels for the screen density.
            layoutParams.width = (int) Utils.convertDpToPixel(200.0F, mainActivity);
            window.setAttributes(layoutParams);
        }
    }

    @Subscribe
    public void onVehiclesContextMenuItemClickEvent(VehiclesContextMenuItemClickEvent event) {
        if(event == null) {
            return;
        }

        // Only ACTIVATE leads to activation; any other function shows the delete confirmation.
        if(event.getFunction() == VehiclesContextMenuItem.VehiclesContextMenuItemEnum.ACTIVATE) {
            DialogUtils.getCustomDialog(mainActivity, getString(R.string.info), getString(R.string.dialog_activate_vehicle),
                    getString(R.string.activate), getString(R.string.cancel), () -> runSetVehicleActive(event.getVehicleId())).show();
        } else {
            DialogUtils.getCustomDialog(mainActivity, getString(R.string.info), getString(R.string.dialog_delete_places_item),
                    getString(R.string.delete), getString(R.string.cancel), () -> deleteVehicle(event.getVehicleId())).show();
        }
    }

    /**
     * Utils hands the currently active vehicle to the lambda. Its id goes into setVehicleActive as
     * the vehicle to deactivate afterwards.
     */
    private void runSetVehicleActive(String vehicleId) {
        Utils.runMethodWithActiveVehicle(mainActivity, true, (activeVehicle) ->
                setVehicleActive(vehicleId, true, activeVehicle.getId()));
    }

    /**
     * Logged out, both flags are changed in the local Realm only. Logged in, the server activates
     * vehicleId and the returned vehicle is stored. The method then calls itself with
     * currentActiveVehicleId and false to deactivate the previous vehicle. That second call passes
     * null, which ends the chain. active is only sent to the server.
     */
    private void setVehicleActive(String vehicleId, boolean active, String currentActiveVehicleId) {
        // Runs on every call, including the second, recursive step.
        mainActivity.showProgress(true);

        if(!PrefsHelper.getInstance().isUserLogged()) {
            Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                Vehicle vehicle = realm.where(Vehicle.class).equalTo("id", vehicleId).findFirst();
                Vehicle currentVehicle  = realm.where(Vehicle.class).equalTo("id", currentActiveVehicleId).findFirst();

                // If either row is missing nothing changes. The transaction still succeeds, so the
                // success toast is shown anyway.
                if(vehicle != null && currentVehicle != null) {
                    vehicle.setActive(true);
                    realm.copyToRealmOrUpdate(vehicle);

                    currentVehicle.setActive(false);
                    realm.copyFromRealm(currentVehicle);
                }

            }, () -> {
                // The list is reloaded first, then the navigation header, which may show the
                // active vehicle.
                bindDataFromRealm();

                Toast.makeText(mainActivity, getString(R.string.toast_successfully_activated_vehicle), Toast.LENGTH_LONG).show();

                mainActivity.showProgress(false);
                mainActivity.setNavigationHeader();

            }, error -> {
                Toast.makeText(mainActivity, mainActivity.getString(DataService.getResponseFromApiError(ApiResponseStatus.DATABASE_ERROR)), Toast.LENGTH_LONG).show();

                mainActivity.showProgress(false);
            });

            return;
        }

        ApiService.getInstance().setVehicleActive(vehicleId, active, new HttpCallback<Vehicle>() {
            @Override
            public void onSuccess(Vehicle activatedVehicle) {
                // The list, and at the last step the header, are read once the server's vehicle is
                // stored.
                Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                    Vehicle vehicle = realm.copyToRealmOrUpdate(activatedVehicle);
                }, () -> {
                    bindDataFromRealm();
                    if (currentActiveVehicleId == null) {
                        mainActivity.setNavigationHeader();
                    }
                });

                // A null id marks the last step: only then is the toast shown and progress hidden.
                if(currentActiveVehicleId == null) {
                    Toast.makeText(mainActivity, getString(R.string.toast_successfully_activated_vehicle), Toast.LENGTH_LONG).show();

                    mainActivity.showProgress(false);

                } else {
                    // Example: activating B while A is active runs (B, true, A); the server
                    // activates B. Then (A, false, null) runs, the server deactivates A, and the
                    // header, toast and progress are handled in that second call.
                    setVehicleActive(currentActiveVehicleId, false, null);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                // A failure ends the chain at the current step, with no toast.
                mainActivity.showProgress(false);
            }
        });
    }

    /**
     * Logged out, rows are deleted locally. Logged in, the server is asked to delete, then the
     * local rows are deleted too and the list is reloaded from Realm.
     */
    private void deleteVehicle(String vehicleId) {
        mainActivity.showProgress(true);

        if(!PrefsHelper.getInstance().isUserLogged()) {
            Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                RealmResults<Vehicle> vehicles = realm.where(Vehicle.class).equalTo("id", vehicleId).findAll();

                // Every row with this id is deleted.
                if(vehicles != null) {
                    vehicles.deleteAllFromRealm();
                }

            }, () -> {
                // The list is reloaded only after the local delete has committed.
                bindDataFromRealm();

                mainActivity.showProgress(false);

            }, error -> {
                Toast.makeText(mainActivity, mainActivity.getString(DataService.getResponseFromApiError(ApiResponseStatus.DATABASE_ERROR)), Toast.LENGTH_LONG).show();

                mainActivity.showProgress(false);
            });

            return;
        }

        ApiService.getInstance().deleteVehicle(vehicleId, new HttpCallback<Vehicle>() {
            @Override
            public void onSuccess(Vehicle deletedVehicle) {
                // The local rows are removed only after the server confirms, and the list reloads
                // after that transaction.
                Realm.getDefaultInstance().executeTransactionAsync(realm ->
                        realm.where(Vehicle.class).equalTo("id", vehicleId).findAll().deleteAllFromRealm(),
                        () -> bindDataFromRealm());

                // Progress is hidden as soon as the server answers; the local delete and reload
                // finish later.
                mainActivity.showProgress(false);
            }

            @Override
            public void onFailure(ApiResponseStatus status) {
                mainActivity.showProgress(false);
            }
        });
    }

    /* BUTTON CALLBACKS */

    @OnClick(R.id.fab)
    public void onFabClick() {
        // Both request codes are checked in onActivityResult.
        startAddVehiclesActivity(RequestCodeUtils.ADD_VEHICLE_REQUEST_CODE);
    }

    /* ACTIVITY RESULT */

    private void startAddVehiclesActivity(int requestCode) {
        // The extra tells AddVehicleActivity it was opened from this list. The request code is
        // what onActivityResult later tells apart.
        Intent intent = new Intent(mainActivity, AddVehicleActivity.class);

        intent.putExtra(RequestCodeUtils.EXTRA_STARTED_ADD_VEHICLE_FROM_VEHICLE_LIST, true);

        startActivityForResult(intent, requestCode);
    }

    @Subscribe
    public void onVehicleClickEvent(VehicleClickEvent event) {
        // A row click opens the same screen under the change request code. The event's contents
        // are not used.
        startAddVehiclesActivity(RequestCodeUtils.CHANGE_VEHICLE_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Events are delivered only between onResume and onPause, so menu and row clicks are
        // handled only while the fragment is resumed.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBusHelper.unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_vehicles;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_vehicles);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK for either request code reloads the list; a cancelled screen leaves it as
        // it is.
        if((requestCode == RequestCodeUtils.ADD_VEHICLE_REQUEST_CODE || requestCode == RequestCodeUtils.CHANGE_VEHICLE_REQUEST_CODE) && resultCode == Activity.RESULT_OK) {
            bindDataFromRealm();
        }
    }
}
