/*
 * Shows one settings row: a title from the item's string resource and, for distance, capacity and
 * currency actions, a description naming the unit currently saved in preferences. A click posts a
 * SettingsItemClickEvent carrying the row's action on the default EventBus, so the subscriber
 * decides what to open. bindView must run before any click, since onClick reads the stored item.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.SettingsItemClickEvent;
import com.my.motorcycle.model.object.SettingsItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class SettingsItemHolder extends BaseViewHolder<SettingsItem> implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    @BindView(R.id.tv_description)
    protected AppCompatTextView description;

    /**
     * Last item bound; a recycled row is rebound, so a click reports the action of the row
     * currently shown.
     */
    private SettingsItem item;


    SettingsItemHolder(View itemView)
    {
        super(itemView);

        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(SettingsItem item)
    {
        this.item = item;

        title.setText(itemView.getContext().getString(this.item.getTitle()));

        // Each branch maps the stored preference ordinal to a string resource, passing false in
        // the same way for all three units. Any other action leaves the description text as it
        // was.
        switch (this.item.getSettingsItemAction()) {
            case DISTANCE: {
                description.setText(itemView.getContext().getString(
                        Utils.getDistanceStringResFromOrdinal(PrefsHelper.getInstance().getSettingsDistance(),
                                false)));
                break;
            }

            case CAPACITY: {
                description.setText(itemView.getContext().getString(
                        Utils.getCapacityStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCapacity(),
                                false)));
                break;
            }

            case CURRENCY: {
                description.setText(itemView.getContext().getString(
                        Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(),
                                false)));
                break;
            }
        }
    }


    @Override
    public void onClick(View view)
    {
        EventBus.getDefault().post(new SettingsItemClickEvent(item.getSettingsItemAction()));
    }
}
