/*
 * Pairs an int title with a SettingsItemAction, one of four constants, and keeps both fixed after
 * construction. Parceling writes the title and then the action's ordinal, and the Parcel
 * constructor reads them in the same order.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.model.IHolderItem;

public class SettingsItem implements IHolderItem {

    private int title;
    private SettingsItemAction settingsItemAction;

    public SettingsItem(int title, SettingsItemAction settingsItemAction) {
        this.title = title;
        this.settingsItemAction = settingsItemAction;
    }

    protected SettingsItem(Parcel in) {
        this.title = in.readInt();
        // The action is restored from its ordinal, so inserting or reordering constants in
        // SettingsItemAction changes which action a given index maps to.
        this.settingsItemAction = SettingsItemAction.values()[in.readInt()];
    }

    public static final Parcelable.Creator<SettingsItem> CREATOR = new Parcelable.Creator<SettingsItem>() {
        @Override
        public SettingsItem createFromParcel(Parcel in) {
            return new SettingsItem(in);
        }

        @Override
        public SettingsItem[] newArray(int size) {
            return new SettingsItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.title);
        parcel.writeInt(this.settingsItemAction.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTitle() {
        return title;
    }

    public SettingsItemAction getSettingsItemAction() {
        return settingsItemAction;
    }

    public enum SettingsItemAction {
        DISTANCE,
        CAPACITY,
        FUEL_CONSUMPTION,
        CURRENCY
    }
}
