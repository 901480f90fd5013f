/*
 * Shows the settings list from AdapterItems.settingsItems along with the app version, and reacts
 * to event bus posts. A settings item click opens a dialog listing distance, capacity or currency
 * types, and a refresh event reloads the list from the same array. Subscriptions are registered in
 * onResume and removed in onPause, so events posted while the screen is paused are not delivered
 * to it.
 */
package com.my.motorcycle.fragment.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.my.motorcycle.BuildConfig;
import com.my.motorcycle.R;
import com.my.motorcycle.adapter.AdapterItems;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.event.SettingsItemClickEvent;
import com.my.motorcycle.event.SettingsListRefreshEvent;
import com.my.motorcycle.fragment.base.BaseMainListFragment;
import com.my.motorcycle.helper.EventBusHelper;
import com.my.motorcycle.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class SettingsFragment extends BaseMainListFragment {

    @BindView(R.id.version)
    protected AppCompatTextView version;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());

        LinearLayoutManager manager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(manager);
        setAdapter(new ListAdapter(), false, false);
        // Arrays.asList gives a fixed-size view of the array; copying it into an ArrayList hands
        // the adapter its own resizable list.
        adapter.setItems(new ArrayList<>(Arrays.asList(AdapterItems.settingsItems)));
        // The version text fills ver_number with the version name and the version code as a
        // string.
        version.setText(String.format(getString(R.string.ver_number), BuildConfig.VERSION_NAME, String.valueOf(BuildConfig.VERSION_CODE)));
    }

    @Subscribe
    public void onSettingsItemClickEvent(SettingsItemClickEvent event) {
        // Only DISTANCE, CAPACITY and CURRENCY open a dialog; every other action is ignored. Each
        // dialog gets a fresh ListAdapter, its title and a copy of the matching type array.
        switch (event.getAction()) {
            case DISTANCE:
                DialogUtils.getSettingsDetailsItems(mainActivity,
                        null, new ListAdapter(),
                        getString(R.string.settings_distance),
                        new ArrayList<>(Arrays.asList(AdapterItems.distanceTypes))).show();
                break;
            case CAPACITY:
                DialogUtils.getSettingsDetailsItems(mainActivity,
                        null, new ListAdapter(),
                        getString(R.string.settings_capacity),
                        new ArrayList<>(Arrays.asList(AdapterItems.capacityTypes))).show();
                break;
            case CURRENCY:
                DialogUtils.getSettingsDetailsItems(mainActivity,
                        null, new ListAdapter(),
                        getString(R.string.settings_currency),
                        new ArrayList<>(Arrays.asList(AdapterItems.currencyTypes))).show();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onSettingsListRefreshEvent(SettingsListRefreshEvent event) {
        // Rereads the array instead of reusing an earlier list, so the adapter shows whatever the
        // array holds when the event arrives.
        adapter.setItems(new ArrayList<>(Arrays.asList(AdapterItems.settingsItems)));
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_settings);
    }

    /**
     * No activity result is handled on this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {/*unused*/}

    @Override
    public int getLayout() {
        return R.layout.fragment_settings;
    }

}
