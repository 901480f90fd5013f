package com.my.motorcycle.activity.places;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.model.realm.PlacesSharedItem;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one place read-only. The place arrives as a sticky event from either places list: a
 * PlacesItem from the user's own places, or a PlacesSharedItem, which has no notes, from the
 * shared ones.
 */
public class ShowPlaceActivity extends BaseActivity {

    @BindView(R.id.tv_name) AppCompatTextView tvName;
    @BindView(R.id.tv_address) AppCompatTextView tvAddress;
    @BindView(R.id.tv_coordinates) AppCompatTextView tvCoordinates;
    @BindView(R.id.tv_notes) AppCompatTextView tvNotes;
    @BindView(R.id.layout_notes) LinearLayout layoutNotes;

    private PlacesItem placesItem;
    private PlacesSharedItem placesSharedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_show);
        ButterKnife.bind(this);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Each sticky is removed when this screen closes, so whichever one is present was posted
        // by the row just clicked. Without one there is nothing to show, so the screen closes.
        placesItem = EventBus.getDefault().getStickyEvent(PlacesItem.class);
        if (placesItem != null) {
            bindView(placesItem.getName(), placesItem.getAddress(), placesItem.getLat(), placesItem.getLng(), placesItem.getNotes());
            return;
        }
        placesSharedItem = EventBus.getDefault().getStickyEvent(PlacesSharedItem.class);
        if (placesSharedItem != null) {
            bindView(placesSharedItem.getName(), placesSharedItem.getAddress(), placesSharedItem.getLat(), placesSharedItem.getLng(), null);
            return;
        }
        finish();
    }

    private void bindView(String name, String address, double lat, double lng, String notes) {
        setTitle(name);
        tvName.setText(name);
        tvAddress.setText(address);
        tvCoordinates.setText(String.valueOf(lat) + ", " + String.valueOf(lng));
        if (notes != null && !notes.isEmpty()) {
            tvNotes.setText(notes);
            layoutNotes.setVisibility(View.VISIBLE);
        } else {
            layoutNotes.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only item is the up arrow, which acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only the place read here, so a later open does not see it and a newer one posted
        // meanwhile is kept; kept while not finishing, so a recreated screen (rotation) reads it again.
        if (!isFinishing()) return;
        if (placesItem != null) {
            EventBus.getDefault().removeStickyEvent(placesItem);
        }
        if (placesSharedItem != null) {
            EventBus.getDefault().removeStickyEvent(placesSharedItem);
        }
    }
}
