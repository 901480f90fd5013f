/*
 * Shows one entry of a vehicle's context menu as an icon and a title. A click posts a
 * VehiclesContextMenuItemClickEvent with the vehicle id, its active flag and the entry's function,
 * leaving the action to the subscriber.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.VehiclesContextMenuItemClickEvent;
import com.my.motorcycle.model.object.VehiclesContextMenuItem;

import org.greenrobot.eventbus.EventBus;

public class VehiclesContextMenuItemHolder extends BaseViewHolder<VehiclesContextMenuItem> implements View.OnClickListener {

    @BindView(R.id.iv_icon)
    protected AppCompatImageView icon;

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    private VehiclesContextMenuItem item;


    VehiclesContextMenuItemHolder(View itemView)
    {
        super(itemView);

        itemView.setOnClickListener(this);
    }


    public void bindView(VehiclesContextMenuItem item)
    {
        this.item = item;

        // The item's drawable id must name a drawable resource, since it is resolved through the
        // row's context.
        icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), this.item.getDrawableId()));

        title.setText(this.item.getTitle());
    }


    @Override
    public void onClick(View view)
    {
        // All three values come from the last bound item, so bindView must have run before the
        // first click.
        EventBus.getDefault().post(new VehiclesContextMenuItemClickEvent(item.getVehicleId(), item.isActive(), item.getFunction()));
    }
}
