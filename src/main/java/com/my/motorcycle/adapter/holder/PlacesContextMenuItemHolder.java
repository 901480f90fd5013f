/*
 * One entry of a place's context menu. bindView shows an icon and a title from a
 * PlacesContextMenuItem, and a tap posts a PlacesContextMenuItemClickEvent that carries the place
 * id, whether the place is shared, and the item's function.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.PlacesContextMenuItemClickEvent;
import com.my.motorcycle.model.object.PlacesContextMenuItem;

import org.greenrobot.eventbus.EventBus;

public class PlacesContextMenuItemHolder extends BaseViewHolder<PlacesContextMenuItem> implements View.OnClickListener {

    @BindView(R.id.iv_icon)
    protected AppCompatImageView icon;

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    private PlacesContextMenuItem item;

    PlacesContextMenuItemHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(PlacesContextMenuItem item) {
        this.item = item;

        // getDrawableId is resolved as a drawable resource in the item view's context.
        icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), this.item.getDrawableId()));

        title.setText(this.item.getTitle());
    }

    @Override
    public void onClick(View v) {
        // This reads the item stored by the latest bindView, so the event describes the entry
        // currently shown.
        EventBus.getDefault().post(new PlacesContextMenuItemClickEvent(item.getPlaceId(), item.isShared(), item.getFunction()));
    }
}
