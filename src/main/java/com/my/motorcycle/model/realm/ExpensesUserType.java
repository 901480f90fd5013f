/*
 * Holds one user-defined expense category name as a Realm object with Gson-mapped id and name and
 * a Parcel form. The name constructor assigns a local realmId and matching string id only while no
 * user is logged in; otherwise id stays null and realmId 0.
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

public class ExpensesUserType extends RealmObject implements IHolderItem, IDataId {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Local numeric id with no JSON name mapping.
     */
    private int realmId;


    /**
     * Needed by Realm to create managed instances.
     */
    public ExpensesUserType() {
    }

    public ExpensesUserType(String name) {

        if(!PrefsHelper.getInstance().isUserLogged()) {
            realmId = DataUtils.getNextAvailableId(ExpensesUserType.class);
            id = String.valueOf(realmId);
        }
        this.name = name;
    }

    /**
     * Reads id, name and realmId in the order writeToParcel writes them, so both methods must
     * change together.
     */
    public ExpensesUserType(Parcel p) {
        id = p.readString();
        name = p.readString();
        realmId = p.readInt();
    }

    public static final Parcelable.Creator<ExpensesUserType> CREATOR = new Parcelable.Creator<ExpensesUserType>() {
        @Override
        public ExpensesUserType createFromParcel(Parcel in) {
            return new ExpensesUserType(in);
        }

        @Override
        public ExpensesUserType[] newArray(int size) {
            return new ExpensesUserType[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(realmId);
    }
}
