/*
 * Holds one actionable entry tied to a vehicle: a drawable id, an int title, the function it
 * triggers (ACTIVATE or DELETE), an active flag and the target vehicle id. The constructor fixes
 * drawable, title and function, while vehicleId, isActive and title can change later through
 * setters. Parceling writes and reads the same five values in one order: vehicle id, drawable id,
 * title, function ordinal, active byte.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.model.IHolderItem;

public class VehiclesContextMenuItem implements IHolderItem {

    private int title;
    private int drawableId;
    private VehiclesContextMenuItemEnum function;
    private boolean isActive;
    private String vehicleId;

    /**
     * This constructor leaves vehicleId null and isActive false until the setters run; a null
     * vehicleId still parcels, since Parcel.writeString accepts null.
     */
    public VehiclesContextMenuItem(int drawableId, int title, VehiclesContextMenuItemEnum function) {
        this.drawableId = drawableId;
        this.title = title;
        this.function = function;
    }

    public VehiclesContextMenuItem(Parcel in) {
        this.vehicleId = in.readString();
        this.drawableId = in.readInt();
        this.title = in.readInt();
        this.function = VehiclesContextMenuItemEnum.values()[in.readInt()];
        // The active flag travels as one byte: 1 reads as true, and 0 or any other byte reads as
        // false.
        this.isActive = in.readByte() == 1;
    }

    public static final Parcelable.Creator<VehiclesContextMenuItem> CREATOR = new Parcelable.Creator<VehiclesContextMenuItem>() {
        @Override
        public VehiclesContextMenuItem createFromParcel(Parcel in) {
            return new VehiclesContextMenuItem(in);
        }

        @Override
        public VehiclesContextMenuItem[] newArray(int size) {
            return new VehiclesContextMenuItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.vehicleId);
        parcel.writeInt(this.drawableId);
        parcel.writeInt(this.title);
        parcel.writeInt(this.function.ordinal());
        parcel.writeByte((byte) (isActive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public VehiclesContextMenuItemEnum getFunction() {
        return function;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public enum VehiclesContextMenuItemEnum {
        ACTIVATE,
        DELETE
    }
}
