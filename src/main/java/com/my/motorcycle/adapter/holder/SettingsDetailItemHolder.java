/*
 * One option in a settings choice dialog. bindView shows the option's resolved title, and a tap
 * stores the option's unit ordinal under the matching preference, closes the dialog and posts a
 * SettingsListRefreshEvent. Which preference is written depends on the runtime class of
 * getUnitType: distance, capacity or currency.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.SettingsListRefreshEvent;
import com.my.motorcycle.model.object.CapacityType;
import com.my.motorcycle.model.object.CurrencyType;
import com.my.motorcycle.model.object.DistanceType;
import com.my.motorcycle.model.object.SettingsDetailItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingsDetailItemHolder extends BaseViewHolder<SettingsDetailItem> implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    private SettingsDetailItem item;

    SettingsDetailItemHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(SettingsDetailItem item) {
        this.item = item;

        title.setText(itemView.getContext().getString(this.item.getTitle()));
    }

    @Override
    public void onClick(View v) {
        // If the unit type is null or of none of these three classes, nothing is saved, but the
        // dialog still closes and the refresh event is still posted.
        if (item.getUnitType() instanceof DistanceType) {
            DistanceType type = (DistanceType) item.getUnitType();
            if (type != null) {
                PrefsHelper.getInstance().setSettingsDistance(type.getTypeOrdinal());
            }
        } else if (item.getUnitType() instanceof CapacityType) {
            CapacityType type = (CapacityType) item.getUnitType();
            if (type != null) {
                PrefsHelper.getInstance().setSettingsCapacity(type.getTypeOrdinal());
            }
        } else if (item.getUnitType() instanceof CurrencyType) {
            CurrencyType type = (CurrencyType) item.getUnitType();
            if (type != null) {
                PrefsHelper.getInstance().setSettingsCurrency(type.getTypeOrdinal());
            }
        }

        // The preference is written before the refresh event goes out, so subscribers that read
        // the settings again see the new value.
        DialogUtils.dismissDialog();

        EventBus.getDefault().post(new SettingsListRefreshEvent());
    }
}
