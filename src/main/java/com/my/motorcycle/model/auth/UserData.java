/*
 * Serves as one user record in three roles: a Realm object keyed by id, a Gson target using the
 * snake_case JSON names, and a Parcelable. The parcel constructor and writeToParcel must keep the
 * same field order: id, username, confirmed, lastMileage.
 */
package com.my.motorcycle.model.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.my.motorcycle.model.IDataId;
import com.my.motorcycle.model.IHolderItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserData extends RealmObject implements IHolderItem, IDataId {

    @SerializedName("id")
    @PrimaryKey
    private String id;

    @SerializedName("username")
    private String username;

    @SerializedName("confirmed")
    private boolean confirmed;

    @SerializedName("last_mileage")
    private int lastMileage;

    /**
     * A public no-argument constructor is required for Realm to create RealmObject instances.
     */
    public UserData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one side without the other
     * would shift every later field.
     */
    public UserData(Parcel in) {
        id = in.readString();
        username = in.readString();
        // Only the byte 1 reads as true, which matches the 1/0 byte written below.
        confirmed = in.readByte() == 1;
        lastMileage = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild UserData objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UserData> CREATOR = new Parcelable.Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };

    public boolean isConfirmed() {
        return confirmed;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeByte((byte) (confirmed ? 1 : 0));
        dest.writeInt(lastMileage);
    }

    @Override
    public String getId() {
        return id;
    }

    public int getLastMileage() {
        return lastMileage;
    }

}
