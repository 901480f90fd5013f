/*
 * Stores one fuel purchase for a vehicle as a Realm object, with Gson field names for JSON and a
 * Parcel form. The vehicle constructor gives a record a local realmId and a matching string id
 * only while no user is logged in. The constructor without a vehicle leaves vehicleId, id and
 * realmId for setters to fill. Price per liter, liters and total cost are stored independently,
 * and getValue reports the stored total cost. getDateTime parses the date and time strings into
 * epoch milliseconds.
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

public class FuelingItem extends RealmObject implements IHistoryDataItem, IDataId {

    /**
     * Realm primary key; decimal string of realmId for records created locally without a login,
     * otherwise null until setId.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("vehicle_id")
    private String vehicleId;

    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("mileage")
    private int mileage;

    @SerializedName("price_per_liter")
    private double pricePerLiter;

    @SerializedName("amount_of_liters")
    private double amountOfLiters;

    /**
     * Stored as given, not computed from pricePerLiter times amountOfLiters, so callers keep the
     * three values consistent.
     */
    @SerializedName("total_cost")
    private double totalCost;

    /**
     * Local numeric id with no JSON name mapping.
     */
    private int realmId;

    /**
     * Realm requires a public no-argument constructor.
     */
    public FuelingItem() {
    }

    public FuelingItem(String vehicleId, String date, String time, int mileage, double pricePerLiter, double amountOfLiters, double totalCost) {

        // Only without a logged-in user does this take the next id from DataUtils for FuelingItem
        // and mirror it as the string primary key.
        if(!PrefsHelper.getInstance().isUserLogged()) {
            realmId = DataUtils.getNextAvailableId(FuelingItem.class);
            id = String.valueOf(realmId);
        }
        this.vehicleId = vehicleId;
        this.date = date;
        this.time = time;
        this.mileage = mileage;
        this.pricePerLiter = pricePerLiter;
        this.amountOfLiters = amountOfLiters;
        this.totalCost = totalCost;
    }

    /**
     * Leaves vehicleId null, id null and realmId 0; the caller sets them with the setters before
     * storing.
     */
    public FuelingItem(String date, String time, int mileage, double pricePerLiter, double amountOfLiters, double totalCost) {
        this.date = date;
        this.time = time;
        this.mileage = mileage;
        this.pricePerLiter = pricePerLiter;
        this.amountOfLiters = amountOfLiters;
        this.totalCost = totalCost;
    }

    /**
     * Field order must match writeToParcel exactly: three strings, one int, three doubles, then
     * realmId.
     */
    public FuelingItem(Parcel parcel) {
        id = parcel.readString();
        vehicleId = parcel.readString();
        date = parcel.readString();
        time = parcel.readString();
        mileage = parcel.readInt();
        pricePerLiter = parcel.readDouble();
        amountOfLiters = parcel.readDouble();
        totalCost = parcel.readDouble();
        realmId = parcel.readInt();
    }

    /**
     * Android rebuilds instances through this creator, which delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<FuelingItem> CREATOR = new Parcelable.Creator<FuelingItem>() {
        @Override
        public FuelingItem createFromParcel(Parcel in) {
            return new FuelingItem(in);
        }

        @Override
        public FuelingItem[] newArray(int size) {
            return new FuelingItem[size];
        }
    };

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

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    /**
     * Returns 0 if date or time is null or empty, if parsing throws ParseException, or if
     * DateUtils returns null; otherwise milliseconds since the epoch.
     */
    @Override
    public long getDateTime() {
        long dateTime = 0;
        if(getDate() != null && !getDate().isEmpty() && getTime() != null && !getTime().isEmpty()) {
            try {
                Date dt = DateUtils.getDateTime(getDate(), getTime());
                if(dt != null)
                    dateTime = dt.getTime();
            } catch (ParseException e) {

            }

        }

        return dateTime;
    }

    public double getPricePerLiter() {
        return pricePerLiter;
    }

    public void setPricePerLiter(double pricePerLiter) {
        this.pricePerLiter = pricePerLiter;
    }

    public double getAmountOfLiters() {
        return amountOfLiters;
    }

    public void setAmountOfLiters(double amountOfLiters) {
        this.amountOfLiters = amountOfLiters;
    }

    /**
     * The history value of a fueling is its stored totalCost, for example 30.0 even if price and
     * liters were saved with other figures.
     */
    @Override
    public double getValue() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getRealmId() {
        return realmId;
    }

    public void setRealmId(int realmId) {
        this.realmId = realmId;
    }

    /**
     * 0 means the Parcel form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field unconditionally, so null strings go through writeString and no marker
     * bytes are needed here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(vehicleId);
        parcel.writeString(date);
        parcel.writeString(time);
        parcel.writeInt(mileage);
        parcel.writeDouble(pricePerLiter);
        parcel.writeDouble(amountOfLiters);
        parcel.writeDouble(totalCost);
        parcel.writeInt(realmId);
    }
}
