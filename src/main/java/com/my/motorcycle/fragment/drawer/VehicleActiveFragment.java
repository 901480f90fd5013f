/*
 * Shows the vehicles layout and sets the action bar title to the vehicles menu title; setting up
 * its views does nothing else.
 */
package com.my.motorcycle.fragment.drawer;

import android.os.Bundle;
import android.view.View;

import com.my.motorcycle.R;
import com.my.motorcycle.fragment.base.BaseMainFragment;

import java.util.Objects;

public class VehicleActiveFragment extends BaseMainFragment {

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_vehicles);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_vehicles;
    }

}
