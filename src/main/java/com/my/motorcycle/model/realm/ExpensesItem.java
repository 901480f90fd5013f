/*
 * Stores one expense record for a vehicle as a Realm object, with Gson field names for JSON and a
 * Parcel form for passing it between Android components. The vehicle constructor gives a record a
 * local realmId, and an id equal to its decimal string, only while no user is logged in. Otherwise
 * id stays null and realmId 0 until setId or setRealmId runs. The category is either a numeric
 * expensesType or a user-named expensesUserType, and neither value constructor sets them.
 * getDateTime turns the stored date and time strings into epoch milliseconds.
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

public class ExpensesItem extends RealmObject implements IHistoryDataItem, IDataId {

    /**
     * Realm primary key. It is the decimal form of realmId for records created locally without a
     * login, and null if no constructor or setter filled it.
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

    /**
     * Boxed so it can be null when the expense uses a user type instead; the Parcel form marks
     * that case with a separate byte.
     */
    @SerializedName("expenses_type")
    private Integer expensesType;

    @SerializedName("expenses_user_type")
    private String expensesUserType;

    @SerializedName("value")
    private double value;

    @SerializedName("notes")
    private String notes;

    /**
     * Local numeric counterpart of id; unlike the other fields it has no JSON name mapping.
     */
    private int realmId;


    /**
     * Realm needs a public no-argument constructor to build managed instances.
     */
    public ExpensesItem() {
    }

    public ExpensesItem(String vehicleId, String date, String time, int mileage, double value, String notes) {

        // Ids are assigned here only without a logged-in user, so a logged-in user's new record
        // has a null primary key until setId is called.
        if(!PrefsHelper.getInstance().isUserLogged()) {
            realmId = DataUtils.getNextAvailableId(ExpensesItem.class);
            id = String.valueOf(realmId);
        }
        this.vehicleId = vehicleId;

        this.date = date;
        this.time = time;
        this.mileage = mileage;
        this.value = value;
        this.notes = notes;
    }

    /**
     * Sets no vehicleId, id or realmId, so the caller must set them before the object is stored
     * under its primary key.
     */
    public ExpensesItem(String date, String time, int mileage, double value, String notes) {
        this.date = date;
        this.time = time;
        this.mileage = mileage;
        this.value = value;
        this.notes = notes;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone makes
     * every later field read the wrong bytes.
     */
    public ExpensesItem(Parcel parcel) {
        id = parcel.readString();
        vehicleId = parcel.readString();
        date = parcel.readString();
        time = parcel.readString();
        mileage = parcel.readInt();
        // a marker byte tells whether an expenses type follows
        expensesType = parcel.readByte() == 1 ? parcel.readInt() : null;
        expensesUserType = parcel.readString();
        value = parcel.readDouble();
        notes = parcel.readString();
        realmId = parcel.readInt();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel, delegating to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ExpensesItem> CREATOR = new Parcelable.Creator<ExpensesItem>() {
        @Override
        public ExpensesItem createFromParcel(Parcel in) {
            return new ExpensesItem(in);
        }

        @Override
        public ExpensesItem[] newArray(int size) {
            return new ExpensesItem[size];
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

    public String getTime() {
        return time;
    }

    @Override
    public int getMileage() {
        return mileage;
    }

    public Integer getExpensesType() {
        return expensesType;
    }

    public void setExpensesType(Integer expensesType) {
        this.expensesType = expensesType;
    }

    public String getExpensesUserType() {
        return expensesUserType;
    }

    public void setExpensesUserType(String expensesUserType) {
        this.expensesUserType = expensesUserType;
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

    /**
     * Returns 0 when date or time is null or empty, when DateUtils throws ParseException, or when
     * it returns null; otherwise the parsed instant in milliseconds.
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(vehicleId);
        parcel.writeString(date);
        parcel.writeString(time);
        parcel.writeInt(mileage);
        // For example, a type of 5 writes byte 1 then int 5, while null writes only byte 0, which
        // the reader turns back into null.
        parcel.writeByte((byte) (expensesType != null ? 1 : 0));
        if (expensesType != null)
            parcel.writeInt(expensesType);
        parcel.writeString(expensesUserType);
        parcel.writeDouble(value);
        parcel.writeString(notes);
        parcel.writeInt(realmId);
    }
}
