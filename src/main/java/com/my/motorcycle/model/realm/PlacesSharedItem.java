/*
 * Holds a place with a name, address, latitude, longitude and shared flag as a Realm object, with
 * Gson mapping each field from the JSON key named on it. An instance comes from one of three
 * constructors: the no-argument one, a copy of a PlacesItem, or a Parcel. writeToParcel and the
 * Parcel constructor use one shared field order.
 */
package com.my.motorcycle.model.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.my.motorcycle.model.IDataId;
import com.my.motorcycle.model.IHolderItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PlacesSharedItem extends RealmObject implements IHolderItem, IDataId {

    @PrimaryKey
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;
    @SerializedName("is_shared")
    private boolean isShared;

    /**
     * Realm needs a public no-argument constructor to build managed instances.
     */
    public PlacesSharedItem() {
    }

    /**
     * Copies the display fields from a PlacesItem. The id is not copied, so the primary key stays
     * null.
     */
    public PlacesSharedItem(PlacesItem placesItem) {
        name = placesItem.getName();
        address = placesItem.getAddress();
        lat = placesItem.getLat();
        lng = placesItem.getLng();
        isShared = placesItem.isShared();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, address, lat, lng,
     * then the shared flag as one byte. Reordering either side shifts every later value.
     */
    public PlacesSharedItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        isShared = in.readByte() == 1;
    }

    public static final Parcelable.Creator<PlacesSharedItem> CREATOR = new Parcelable.Creator<PlacesSharedItem>() {
        @Override
        public PlacesSharedItem createFromParcel(Parcel in) {
            return new PlacesSharedItem(in);
        }

        @Override
        public PlacesSharedItem[] newArray(int size) {
            return new PlacesSharedItem[size];
        }
    };

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public boolean isShared() {
        return isShared;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        // The boolean travels as a byte, 1 for true and 0 for false, which the reader matches with
        // its == 1 test.
        dest.writeByte((byte) (isShared ? 1 : 0));
    }
}
