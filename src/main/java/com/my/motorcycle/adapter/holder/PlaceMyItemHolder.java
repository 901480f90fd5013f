/*
 * Row holder for a saved PlacesItem with two click targets. A tap on the more icon posts a
 * PlacesItemMoreClickEvent with the icon's position, and a tap anywhere else posts the item as a
 * sticky event and opens ShowPlaceActivity.
 */
package com.my.motorcycle.adapter.holder;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.places.ShowPlaceActivity;
import com.my.motorcycle.event.PlacesItemMoreClickEvent;
import com.my.motorcycle.model.realm.PlacesItem;

import org.greenrobot.eventbus.EventBus;

public class PlaceMyItemHolder extends BaseViewHolder<PlacesItem>
        implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    @BindView(R.id.tv_address)
    protected AppCompatTextView address;

    @BindView(R.id.iv_more)
    protected AppCompatImageView more;

    private PlacesItem item;

    PlaceMyItemHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        more.setOnClickListener(this);
    }

    @Override
    public void bindView(PlacesItem item) {
        this.item = item;

        // With non-empty notes, the address moves to the first line and the notes fill the second;
        // otherwise the name sits above the address.
        if (this.item.getNotes() != null && !this.item.getNotes().isEmpty()) {
            title.setText(this.item.getAddress());
            address.setText(this.item.getNotes());
        } else {
            title.setText(this.item.getName());
            address.setText(this.item.getAddress());
        }

        // The tag holds the bound item's id, which onClick compares before treating the tap as a
        // tap on the more icon.
        more.setTag(this.item.getId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_more && v.getTag().equals(item.getId())) {
            float x = v.getLeft();
            // y adds the parent's top to the icon's top, for example 300 + 12 = 312, which gives a
            // point in the coordinates of the parent's parent.
            float y = ((View) v.getParent()).getTop() + v.getTop();

            EventBus.getDefault().post(new PlacesItemMoreClickEvent(item.getId(), item.isShared(), x, y));
            return;
        }

        // The item is posted sticky before the activity starts, so EventBus still holds it when
        // ShowPlaceActivity subscribes.
        EventBus.getDefault().postSticky(item);

        startShowPlaceActivity();
    }

    private void startShowPlaceActivity() {
        Intent intent = new Intent(itemView.getContext(), ShowPlaceActivity.class);
        itemView.getContext().startActivity(intent);
    }
}
