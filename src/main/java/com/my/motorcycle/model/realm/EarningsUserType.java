/*
 * Holds one named type entry stored in Realm with a string primary key and Gson field names, and
 * parcelable as id, name and realmId in that order. Creating one by name while no user is logged
 * in draws the next free local id from DataUtils and uses its decimal string as the primary key.
 * With a logged-in user the id stays unset. The no-argument constructor leaves every field unset.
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

public class EarningsUserType extends RealmObject implements IHolderItem, IDataId {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Local numeric key, equal to id when assigned locally (realmId 4 gives id "4"); it has no
     * getter, so only parceling reads it.
     */
    private int realmId;

    public EarningsUserType(String name) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            this.realmId = DataUtils.getNextAvailableId(EarningsUserType.class);
            this.id = String.valueOf(this.realmId);
        }
        setName(name);
    }

    public EarningsUserType() {
    }

    public EarningsUserType(Parcel in) {
        id = in.readString();
        name = in.readString();
        realmId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getId());
        parcel.writeString(getName());
        parcel.writeInt(realmId);
    }

    public static final Parcelable.Creator<EarningsUserType> CREATOR = new Parcelable.Creator<EarningsUserType>() {
        @Override
        public EarningsUserType createFromParcel(Parcel in) {
            return new EarningsUserType(in);
        }

        @Override
        public EarningsUserType[] newArray(int size) {
            return new EarningsUserType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
