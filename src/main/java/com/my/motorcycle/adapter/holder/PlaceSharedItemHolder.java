/*
 * Row holder for a PlacesSharedItem. bindView keeps the item and shows its name and address, and a
 * tap on the row posts that item as a sticky event and then opens ShowPlaceActivity.
 */
package com.my.motorcycle.adapter.holder;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.places.ShowPlaceActivity;
import com.my.motorcycle.model.realm.PlacesSharedItem;

import org.greenrobot.eventbus.EventBus;

public class PlaceSharedItemHolder extends BaseViewHolder<PlacesSharedItem>
        implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    @BindView(R.id.tv_address)
    protected AppCompatTextView address;

    /**
     * The item from the latest bindView; the click handler posts this instance.
     */
    private PlacesSharedItem item;

    public PlaceSharedItemHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(PlacesSharedItem item) {
        this.item = item;

        title.setText(item.getName());
        address.setText(item.getAddress());
    }

    @Override
    public void onClick(View v) {
        // Sticky posting lets ShowPlaceActivity receive the item after it starts and subscribes,
        // so this post must come before startActivity.
        EventBus.getDefault().postSticky(item);

        startShowPlaceActivity();
    }

    private void startShowPlaceActivity() {
        Intent intent = new Intent(itemView.getContext(), ShowPlaceActivity.class);
        itemView.getContext().startActivity(intent);
    }
}
