/*
 * Records one earnings entry for a vehicle: date and time strings, mileage, an amount, notes, a
 * nullable numeric earnings type and an earningsUserType string. It is stored as a Realm object
 * keyed by its string id, with JSON names from Gson annotations. It can be parceled, with a
 * presence byte for the nullable earnings type, and it exposes date and time combined as a
 * millisecond timestamp through IHistoryDataItem. The six-argument constructor assigns a local id
 * when no user is logged in; the five-argument one assigns neither id nor vehicle.
 */
package com.my.motorcycle.model.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.my.motorcycle.model.IDataId;
import com.my.motorcycle.model.IHistoryDataItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DataUtils;
import com.my.motorcycle.utils.DateUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.util.Date;

public class EarningsItem extends RealmObject implements IHistoryDataItem, IDataId {

    @SerializedName("id")
    @PrimaryKey
    private String id;

    @SerializedName("vehicle_id")
    private String vehicleId;

    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("mileage")
    private int mileage;

    @SerializedName("earnings_type")
    private Integer earningsType;

    @SerializedName("earnings_user_type")
    private String earningsUserType;

    @SerializedName("value")
    private double value;

    @SerializedName("notes")
    private String notes;

    private int realmId;

    /**
     * Sets only the entry values; id, realmId, vehicleId and both type fields stay unset until the
     * setters fill them.
     */
    public EarningsItem(String date, String time, int mileage, double value, String notes) {
        this.date = date;
        this.time = time;
        this.mileage = mileage;
        this.value = value;
        this.notes = notes;
    }

    /**
     * When no user is logged in, the next free local id comes from DataUtils and id becomes its
     * string form, e.g. 5 gives "5"; otherwise id stays null for the caller to set.
     */
    public EarningsItem(String vehicleId, String date, String time, int mileage, double value, String notes) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            this.realmId = DataUtils.getNextAvailableId(EarningsItem.class);
            setId(String.valueOf(getRealmId()));
        }
        setVehicleId(vehicleId);
        this.date = date;
        this.time = time;
        this.mileage = mileage;
        this.value = value;
        this.notes = notes;
    }

    public EarningsItem() {
    }

    /**
     * Reads the ten fields in the exact order writeToParcel writes them, with the earnings type
     * behind a presence byte where 0 means null and 1 means an int follows.
     */
    public EarningsItem(Parcel in) {
        id = in.readString();
        vehicleId = in.readString();
        date = in.readString();
        time = in.readString();
        mileage = in.readInt();
        if (in.readByte() == 0) {
            earningsType = null;
        } else {
            earningsType = in.readInt();
        }
        earningsUserType = in.readString();
        value = in.readDouble();
        notes = in.readString();
        realmId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getId());
        parcel.writeString(getVehicleId());
        parcel.writeString(getDate());
        parcel.writeString(getTime());
        parcel.writeInt(getMileage());
        if (getEarningsType() == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(getEarningsType());
        }
        parcel.writeString(getEarningsUserType());
        parcel.writeDouble(getValue());
        parcel.writeString(getNotes());
        parcel.writeInt(getRealmId());
    }

    public static final Parcelable.Creator<EarningsItem> CREATOR = new Parcelable.Creator<EarningsItem>() {
        @Override
        public EarningsItem createFromParcel(Parcel in) {
            return new EarningsItem(in);
        }

        @Override
        public EarningsItem[] newArray(int size) {
            return new EarningsItem[size];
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

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int getMileage() {
        return mileage;
    }

    public Integer getEarningsType() {
        return earningsType;
    }

    public void setEarningsType(Integer earningsType) {
        this.earningsType = earningsType;
    }

    public String getEarningsUserType() {
        return earningsUserType;
    }

    public void setEarningsUserType(String earningsUserType) {
        this.earningsUserType = earningsUserType;
    }

    @Override
    public double getValue() {
        return value;
    }

    public String getNotes() {
        return notes;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Combines date and time through DateUtils.getDateTime into milliseconds since the epoch.
     * Either string being null or empty, a ParseException, or a null result returns 0 instead of
     * throwing.
     */
    @Override
    public long getDateTime() {
        if (getDate() == null || getDate().isEmpty() || getTime() == null || getTime().isEmpty()) {
            return 0;
        }
        try {
            Date date = DateUtils.getDateTime(getDate(), getTime());
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException ignored) {

        }
        return 0;
    }

    public int getRealmId() {
        return realmId;
    }

    /**
     * Changes only realmId; id is not updated to match, unlike the six-argument constructor path.
     */
    public void setRealmId(int realmId) {
        this.realmId = realmId;
    }
}
