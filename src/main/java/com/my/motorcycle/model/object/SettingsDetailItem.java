/*
 * Carries a settings entry made of two int values, title and shortcut, plus a unit type held
 * through the IUnitType interface. Values are fixed by the constructor and read through getters.
 * Parceling writes the two ints and then the unit type as a serializable object, and the Parcel
 * constructor reads them back in that order and casts the last one to IUnitType.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.model.IHolderItem;

import java.io.Serializable;

public class SettingsDetailItem implements IHolderItem {

    private int title;
    private int shortcut;
    private IUnitType unitType;

    public SettingsDetailItem(int title, int shortcut, IUnitType unitType) {
        this.title = title;
        this.shortcut = shortcut;
        this.unitType = unitType;
    }

    protected SettingsDetailItem(Parcel in) {
        title = in.readInt();
        shortcut = in.readInt();
        unitType = (IUnitType) in.readSerializable();
    }

    public static final Parcelable.Creator<SettingsDetailItem> CREATOR = new Parcelable.Creator<SettingsDetailItem>() {
        @Override
        public SettingsDetailItem createFromParcel(Parcel in) {
            return new SettingsDetailItem(in);
        }

        @Override
        public SettingsDetailItem[] newArray(int size) {
            return new SettingsDetailItem[size];
        }
    };

    public int getTitle() {
        return title;
    }

    public int getShortcut() {
        return shortcut;
    }

    public IUnitType getUnitType() {
        return unitType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The stored unit type must also implement Serializable; otherwise the cast below throws
     * ClassCastException after title and shortcut are already written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.title);
        dest.writeInt(this.shortcut);
        // The unit type is written after title and shortcut with its enum class, since distance,
        // capacity and currency types share ordinals.
        dest.writeSerializable((Serializable) this.unitType);
    }
}
