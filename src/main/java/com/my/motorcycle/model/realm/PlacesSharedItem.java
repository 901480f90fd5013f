package com.my.motorcycle.model.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.my.motorcycle.model.IDataId;
import com.my.motorcycle.model.IHolderItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_my_motorcycle_model_realm_PlacesSharedItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted place record that can also travel through a Parcel. The Parcel layout is defined
 * jointly by writeToParcel and the Parcel constructor, so the two must change together.
 */
public class PlacesSharedItem extends RealmObject implements IHolderItem, IDataId,
        com_my_motorcycle_model_realm_PlacesSharedItemRealmProxyInterface {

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

    public PlacesSharedItem() {
        // When Realm creates its generated proxy subclass, this hands the object context over
        // before any accessor runs. On a plain instance the check is false and nothing happens.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies the display fields from a PlacesItem. The id is not copied, so the primary key stays
     * null until realmSet$id is called.
     */
    public PlacesSharedItem(PlacesItem placesItem) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(placesItem.getName());
        realmSet$address(placesItem.getAddress());
        realmSet$lat(placesItem.getLat());
        realmSet$lng(placesItem.getLng());
        realmSet$isShared(placesItem.isShared());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later value.
     */
    public PlacesSharedItem(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readString());
        realmSet$name(in.readString());
        realmSet$address(in.readString());
        realmSet$lat(in.readDouble());
        realmSet$lng(in.readDouble());
        // The flag travels as one byte: 1 means true, and any other value reads as false.
        realmSet$isShared(in.readByte() == 1);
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
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getAddress() {
        return realmGet$address();
    }

    public double getLat() {
        return realmGet$lat();
    }

    public double getLng() {
        return realmGet$lng();
    }

    public boolean isShared() {
        return realmGet$isShared();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$address());
        dest.writeDouble(realmGet$lat());
        dest.writeDouble(realmGet$lng());
        dest.writeByte((byte) (realmGet$isShared() ? 1 : 0));
    }

    /**
     * Plain field access for an unmanaged object. The Realm proxy overrides these accessors, which
     * is why the getters above call them instead of reading the fields.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public double realmGet$lng() {
        return lng;
    }

    @Override
    public void realmSet$lng(double lng) {
        this.lng = lng;
    }

    @Override
    public boolean realmGet$isShared() {
        return isShared;
    }

    @Override
    public void realmSet$isShared(boolean isShared) {
        this.isShared = isShared;
    }
}
