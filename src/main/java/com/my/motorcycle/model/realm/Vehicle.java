/*
 * Models a vehicle with text details, optional numeric specifications, an owner email and an
 * active flag, stored in Realm with id as primary key and mapped to JSON by Gson. Instances come
 * from the no-argument constructor, from the field constructor (which sets everything except id,
 * email and realmId), or from a Parcel. writeToParcel and the Parcel constructor share one fixed
 * field order, in which each nullable Integer carries a presence byte. The no-argument setRealmId
 * derives a local key when no user is logged in, while setRealmId(int) only stores the number.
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

public class Vehicle extends RealmObject implements IHolderItem, IDataId {

    @PrimaryKey
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("brand")
    private String brand;
    @SerializedName("model")
    private String model;
    @SerializedName("fuel_type")
    private Integer fuelType;
    @SerializedName("tank_capacity")
    private Integer tankCapacity;
    @SerializedName("displacement")
    private Integer displacement;
    @SerializedName("power")
    private Integer power;
    @SerializedName("year")
    private Integer year;
    @SerializedName("reg_number")
    private String regNumber;
    @SerializedName("vin")
    private String vin;
    @SerializedName("email")
    private String email;
    @SerializedName("is_active")
    private boolean isActive;
    @SerializedName("realm_id")
    private int realmId;

    public Vehicle() {
    }

    /**
     * Arguments go through the setters. Their order differs from the field order, since year comes
     * before displacement and power, so positional calls must follow this signature.
     */
    public Vehicle(String name, String brand, String model, Integer fuelType, Integer tankCapacity, Integer year, Integer displacement, Integer power, String regNumber, String vin, boolean isActive) {
        setName(name);
        setBrand(brand);
        setModel(model);
        setFuelType(fuelType);
        setTankCapacity(tankCapacity);
        setYear(year);
        setDisplacement(displacement);
        setPower(power);
        setRegNumber(regNumber);
        setVin(vin);
        setActive(isActive);
    }

    /**
     * Reads the sequence writeToParcel writes: four strings, five flagged Integers (fuel type,
     * tank capacity, year, displacement, power), regNumber, vin, email, the active byte, then
     * realmId. Any mismatch with the writer shifts every later read.
     */
    public Vehicle(Parcel in) {
        setId(in.readString());
        setName(in.readString());
        setBrand(in.readString());
        setModel(in.readString());
        // each nullable number is preceded by a presence flag
        setFuelType(in.readByte() == 1 ? in.readInt() : null);
        setTankCapacity(in.readByte() == 1 ? in.readInt() : null);
        setYear(in.readByte() == 1 ? in.readInt() : null);
        setDisplacement(in.readByte() == 1 ? in.readInt() : null);
        setPower(in.readByte() == 1 ? in.readInt() : null);
        setRegNumber(in.readString());
        setVin(in.readString());
        email = in.readString();
        setActive(in.readByte() == 1);
        realmId = in.readInt();
    }

    public static final Parcelable.Creator<Vehicle> CREATOR = new Parcelable.Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(brand);
        dest.writeString(model);
        // For each nullable Integer, a byte of 1 is followed by the int, while null writes only a
        // 0 byte. A tank capacity of 15 becomes byte 1 then int 15, and a null year becomes just
        // 0. These blocks must stay in the reader's order.
        dest.writeByte((byte) (fuelType != null ? 1 : 0));
        if (fuelType != null) {
            dest.writeInt(fuelType);
        }
        dest.writeByte((byte) (tankCapacity != null ? 1 : 0));
        if (tankCapacity != null) {
            dest.writeInt(tankCapacity);
        }
        dest.writeByte((byte) (year != null ? 1 : 0));
        if (year != null) {
            dest.writeInt(year);
        }
        dest.writeByte((byte) (displacement != null ? 1 : 0));
        if (displacement != null) {
            dest.writeInt(displacement);
        }
        dest.writeByte((byte) (power != null ? 1 : 0));
        if (power != null) {
            dest.writeInt(power);
        }
        dest.writeString(regNumber);
        dest.writeString(vin);
        dest.writeString(email);
        // The active flag travels as one byte, 1 for true.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeInt(realmId);
    }

    /**
     * Only for a user who is not logged in, this takes the next free id from DataUtils for Vehicle
     * and stores it both as realmId and, as text, as the primary key id. Otherwise nothing
     * changes.
     */
    public void setRealmId() {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            realmId = DataUtils.getNextAvailableId(Vehicle.class);
            id = String.valueOf(realmId);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Integer getTankCapacity() {
        return tankCapacity;
    }

    public void setTankCapacity(Integer tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    public Integer getDisplacement() {
        return displacement;
    }

    public void setDisplacement(Integer displacement) {
        this.displacement = displacement;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getPower() {
        return power;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public Integer getFuelType() {
        return fuelType;
    }

    public void setFuelType(Integer fuelType) {
        this.fuelType = fuelType;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getRealmId() {
        return realmId;
    }

    /**
     * Unlike the no-argument overload, this stores only the number and leaves id untouched, so the
     * two can differ.
     */
    public void setRealmId(int realmId) {
        this.realmId = realmId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
