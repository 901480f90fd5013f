/*
 * Lists the user's own places and lets them be shared, unshared or deleted. Setup starts with an
 * empty adapter and then asynchronously loads every PlacesItem stored in the default Realm. The
 * adapter is also handed getMyPlacesItems, which fetches the places from the server and replaces
 * the rows. While resumed, the fragment takes event-bus events: a row's "more" click opens a
 * context dialog, and a click on one of its entries asks for confirmation, then calls the server
 * to share, stop sharing or delete that place and updates the matching row. Returning OK from the
 * add screen reloads from Realm.
 */
package com.my.motorcycle.fragment.drawer.places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.places.AddMyPlaceActivity;
import com.my.motorcycle.adapter.AdapterItems;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.event.PlacesContextMenuItemClickEvent;
import com.my.motorcycle.event.PlacesItemMoreClickEvent;
import com.my.motorcycle.fragment.base.BaseMainListFragment;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.model.IHolderItem;
import com.my.motorcycle.model.object.PlacesContextMenuItem;
import com.my.motorcycle.model.realm.PlacesItem;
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
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;

public class PlacesMyFragment extends BaseMainListFragment {

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);
        setAdapter(new ListAdapter(this::getMyPlacesItems), true, false);
        // The list starts empty so it can be drawn before the asynchronous Realm read below
        // finishes.
        adapter.setItems(new ArrayList<>());
        bindData();
    }

    private void bindData() {
        // Carries the result from the transaction, which runs off the main thread, to the success
        // callback.
        AtomicReference<List<PlacesItem>> atomicElements = new AtomicReference<>();
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(realm -> {
            RealmResults<PlacesItem> elements = realm.where(PlacesItem.class).findAll();
            // No rows, or no result, is stored as null and later shown as an empty list.
            if (elements != null && !elements.isEmpty()) {
                // copyFromRealm makes unmanaged copies, so the items stay usable after the Realm
                // instance is closed in the callbacks.
                atomicElements.set(realm.copyFromRealm(elements));
            } else {
                atomicElements.set(null);
            }
        }, () -> {
            // The instance opened above is closed in both the success and the error callback.
            defaultRealm.close();
            if (atomicElements.get() == null) {
                adapter.setItems(new ArrayList<>());
            } else {
                adapter.setItems(new ArrayList<>(atomicElements.get()));
            }
        }, error -> {
            defaultRealm.close();
            Toast.makeText(mainActivity, mainActivity.getString(DataService.getResponseFromApiError(ApiResponseStatus.DATABASE_ERROR)),
                    Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Shows progress for the whole request and both callbacks hide it; a failure leaves the
     * current rows in place.
     */
    private void getMyPlacesItems() {
        mainActivity.showProgress(true);
        DataService.requestMyPlaces(mainActivity, new HttpCallback<List<PlacesItem>>() {
            @Override
            public void onSuccess(List<PlacesItem> response) {
                mainActivity.showProgress(false);
                // Success replaces all rows with a copy of the server list.
                adapter.setItems(new ArrayList<>(response));
            }

            @Override
            public void onFailure(ApiResponseStatus msg) {
                mainActivity.showProgress(false);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_places);
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        startAddPlacesActivity();
    }

    private void startAddPlacesActivity() {
        Intent intent = new Intent(mainActivity, AddMyPlaceActivity.class);
        // The request code must match the check in onActivityResult.
        startActivityForResult(intent, RequestCodeUtils.ADD_PLACE_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only between onResume and onPause, so a paused fragment opens no
        // dialogs and runs no actions.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_places_my;
    }

    @Subscribe
    public void onPlacesItemMoreClickEvent(PlacesItemMoreClickEvent event) {
        if (event == null) return;
        // The new list holds the same entry objects as the shared array, so the loop below
        // rewrites them on every open and no state from an earlier place remains.
        ArrayList<PlacesContextMenuItem> items = new ArrayList<>(Arrays.asList(AdapterItems.placesContextMenuItems));
        for (PlacesContextMenuItem item : items) {
            item.setPlaceId(event.getPlaceId());
            if (item.getFunction() == PlacesContextMenuItem.PlacesContextMenuItemEnum.SHARE) {
                // The share entry's title follows the current state: a shared place offers stop
                // sharing, an unshared one offers share.
                item.setTitle(event.isShared() ? R.string.stop_sharing : R.string.share);
            }
            // Each entry carries the opposite of the current state, which is the state a share
            // action would set; the click handler reads it back from its event.
            item.setShared(!event.isShared());
        }
        AlertDialog placesItemDialog = DialogUtils.getPlacesItemContextDialog(mainActivity, null, new ListAdapter(),
                items, event.getX(), event.getY());
        placesItemDialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = placesItemDialog.getWindow();
        if (window != null) {
            // Copies the current window attributes so that only the width changes; this runs after
            // show().
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = (int) (Utils.convertDpToPixel(250, mainActivity));
            window.setAttributes(layoutParams);
        }
    }

    @Subscribe
    public void onPlacesContextMenuItemClickEvent(PlacesContextMenuItemClickEvent event) {
        if (event == null) return;
        // Any function other than SHARE is handled as delete.
        if (event.getFunction() == PlacesContextMenuItem.PlacesContextMenuItemEnum.SHARE) {
            DialogUtils.getCustomDialog(mainActivity, getString(R.string.info),
                    getString(event.isShared() ? R.string.dialog_share_places_item : R.string.dialog_stop_sharing_places_item),
                    getString(event.isShared() ? R.string.share : R.string.stop_sharing),
                    getString(R.string.cancel), () -> {
                        // true means the place is to be shared, which goes through the login and
                        // count checks; false means stop sharing, which skips them and turns
                        // progress on itself.
                        if (event.isShared()) {
                            countSharedPlaces(event.getPlaceId(), event.isShared());
                        } else {
                            sharePlace(event.getPlaceId(), event.isShared(), true);
                        }
                        DialogUtils.dismissDialog();
                    }).show();
        } else {
            DialogUtils.getCustomDialog(mainActivity, getString(R.string.info),
                    getString(R.string.dialog_delete_places_item), getString(R.string.delete),
                    getString(R.string.cancel), () -> {
                        deletePlace(event.getPlaceId());
                        DialogUtils.dismissDialog();
                    }).show();
        }
    }

    /**
     * Before sharing, checks that the user is logged in and that the server reports fewer than
     * three shared places. Progress turned on here stays on into sharePlace, which hides it.
     */
    private void countSharedPlaces(String placeId, boolean value) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            Toast.makeText(mainActivity, getString(R.string.dialog_cant_share_place), Toast.LENGTH_LONG).show();
            return;
        }
        mainActivity.showProgress(true);
        DataService.countSharedPlaces(mainActivity, new HttpCallback<Number>() {
            @Override
            public void onSuccess(Number result) {
                // A null count is refused like a full one: 2 shared places allows a third, while 3
                // shows the limit toast.
                if (result != null && result.intValue() < 3) {
                    // false because progress is already showing from this method.
                    sharePlace(placeId, value, false);
                } else {
                    Toast.makeText(mainActivity, getString(R.string.dialog_cant_share_three_place), Toast.LENGTH_LONG).show();
                    mainActivity.showProgress(false);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus msg) {
                mainActivity.showProgress(false);
            }
        });
    }

    private void sharePlace(String placeId, boolean value, boolean showProgress) {
        if (showProgress) mainActivity.showProgress(true);
        DataService.sharePlacesItem(mainActivity, placeId, value, new HttpCallback<PlacesItem>() {
            @Override
            public void onSuccess(PlacesItem item) {
                // The place may not be a row in this list; the server change still stands and the
                // toast still shows.
                IHolderItem holderItem = adapter.getItem(placeId);
                if (holderItem != null) {
                    int index = adapter.getItemIndex(placeId);
                    ((PlacesItem) holderItem).setShared(item.isShared());
                    adapter.notifyItemChanged(index);
                }
                // Tells the shared list to reload when it next resumes, so it picks up this
                // change.
                PrefsHelper.getInstance().setHasToRefreshSharedPlaces(true);
                Toast.makeText(mainActivity, value ? getString(R.string.toast_successfully_shared_place)
                        : getString(R.string.toast_successfully_stop_shared_place), Toast.LENGTH_LONG).show();
                mainActivity.showProgress(false);
            }

            @Override
            public void onFailure(ApiResponseStatus msg) {
                mainActivity.showProgress(false);
            }
        });
    }

    private void deletePlace(String placeId) {
        mainActivity.showProgress(true);
        // On success the row is removed locally by id; on failure the list is left unchanged.
        DataService.deletePlacesItem(mainActivity, placeId, new HttpCallback<PlacesItem>() {
            @Override
            public void onSuccess(PlacesItem item) {
                int index = adapter.getItemIndex(placeId);
                adapter.removeItemAt(index);
                mainActivity.showProgress(false);
                Log.d("deletePlace", "success");
            }

            @Override
            public void onFailure(ApiResponseStatus msg) {
                mainActivity.showProgress(false);
                Log.d("deletePlace", "fail");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful add reloads, and the reload reads from Realm, not from the server.
        if (requestCode == RequestCodeUtils.ADD_PLACE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            bindData();
        }
    }
}
