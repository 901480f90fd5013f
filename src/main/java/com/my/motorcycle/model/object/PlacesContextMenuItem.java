/*
 * Holds one context-menu action for a place: an icon, a title resource int and the action kind,
 * plus a place id and a shared flag that are filled in after construction. The parcel keeps the
 * fields in the order placeId, drawableId, title, function ordinal, isShared byte, and the reading
 * constructor must match it. The action is rebuilt from its ordinal, so SHARE is 0 and DELETE is 1
 * on both sides.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.model.IHolderItem;

public class PlacesContextMenuItem implements IHolderItem {

    private String placeId;
    private int drawableId;
    private int title;
    private PlacesContextMenuItemEnum function;
    private boolean isShared;

    /**
     * Leaves placeId null and isShared false; setPlaceId and setShared supply them later.
     */
    public PlacesContextMenuItem(int drawableId, int title, PlacesContextMenuItemEnum function) {
        this.drawableId = drawableId;
        this.title = title;
        this.function = function;
    }

    /**
     * Reads the fields in the same order as writeToParcel; an ordinal other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public PlacesContextMenuItem(Parcel in) {
        this.placeId = in.readString();
        this.drawableId = in.readInt();
        this.title = in.readInt();
        this.function = PlacesContextMenuItemEnum.values()[in.readInt()];
        // Only the byte 1 reads as shared, matching the 1/0 byte written below.
        this.isShared = in.readByte() == 1;
    }

    public static final Parcelable.Creator<PlacesContextMenuItem> CREATOR = new Parcelable.Creator<PlacesContextMenuItem>() {
        @Override
        public PlacesContextMenuItem createFromParcel(Parcel in) {
            return new PlacesContextMenuItem(in);
        }

        @Override
        public PlacesContextMenuItem[] newArray(int size) {
            return new PlacesContextMenuItem[size];
        }
    };

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    /**
     * The title is the only display field that can change after construction; drawableId and
     * function are fixed.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public PlacesContextMenuItemEnum getFunction() {
        return function;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        this.isShared = shared;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null placeId is allowed, because writeString and readString carry null through.
        dest.writeString(this.placeId);
        dest.writeInt(this.drawableId);
        dest.writeInt(this.title);
        // function must be non-null here, or ordinal() throws NullPointerException.
        dest.writeInt(this.function.ordinal());
        dest.writeByte((byte) (this.isShared ? 1 : 0));
    }

    public enum PlacesContextMenuItemEnum {

        SHARE,
        DELETE

    }

}
