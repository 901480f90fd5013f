/*
 * Stores a named place with address, coordinates, sharing flag and notes as a Realm object, with
 * Gson field names and a Parcel form. The value constructor gives a place a local realmId and a
 * matching string id only while no user is logged in. isShared is never set by that constructor,
 * so it starts false until setShared is called. The Parcel constructor and writeToParcel keep the
 * same field order, with the boolean sent as one byte.
 */
package com.my.motorcycle.model.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.my.motorcycle.model.IDataId;
import com.my.motorcycle.model.IHolderItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DataUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PlacesItem extends RealmObject implements IHolderItem, IDataId {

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

    /**
     * Defaults to false; only setShared and the Parcel constructor change it.
     */
    @SerializedName("is_shared")
    private boolean isShared;

    @SerializedName("notes")
    private String notes;

    /**
     * Local numeric id with no JSON name mapping.
     */
    private int realmId;

    /**
     * Realm needs this public no-argument constructor.
     */
    public PlacesItem() {
    }

    public PlacesItem(String name, String address, double lat, double lng, String notes) {

        // With a logged-in user neither id nor realmId is set here, so the primary key stays null
        // until it is filled elsewhere.
        if (!PrefsHelper.getInstance().isUserLogged()) {
            realmId = DataUtils.getNextAvailableId(PlacesItem.class);
            id = String.valueOf(realmId);
        }
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.notes = notes;
    }

    public PlacesItem(Parcel p) {
        id = p.readString();
        name = p.readString();
        address = p.readString();
        lat = p.readDouble();
        lng = p.readDouble();
        // The flag is read back from a single byte, where 1 means true and any other value false.
        isShared = (p.readByte() == 1);
        notes = p.readString();
        realmId = p.readInt();
    }

    /**
     * Android uses this creator to rebuild places from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<PlacesItem> CREATOR = new Parcelable.Creator<PlacesItem>() {
        @Override
        public PlacesItem createFromParcel(Parcel in) {
            return new PlacesItem(in);
        }

        @Override
        public PlacesItem[] newArray(int size) {
            return new PlacesItem[size];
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

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public String getNotes() {
        return notes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep this order to match the Parcel constructor: id, name, address, lat, lng, shared
     * byte, notes, realmId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeByte((byte) (isShared ? 1 : 0));
        dest.writeString(notes);
        dest.writeInt(realmId);
    }
}
