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
import io.realm.com_my_motorcycle_model_realm_VehicleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted vehicle that can also travel through a Parcel. The Parcel layout is defined
 * jointly by writeToParcel and the Parcel constructor, so the two must change together.
 */
public class Vehicle extends RealmObject implements IHolderItem, IDataId,
        com_my_motorcycle_model_realm_VehicleRealmProxyInterface {

    @PrimaryKey
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("brand")
    private String brand;
    @SerializedName("model")
    private String model;
    /**
     * The numeric specs are boxed so an unknown value can be stored as null. The Parcel format
     * carries that null explicitly.
     */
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
    /**
     * Local numeric id, filled by setRealmId only for logged-out users and then mirrored as a
     * string into id.
     */
    @SerializedName("realm_id")
    private int realmId;

    public Vehicle() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Takes only the user-entered fields. The id, email and realmId stay unset until setRealmId or
     * a later setter fills them.
     */
    public Vehicle(String name, String brand, String model, Integer fuelType, Integer tankCapacity, Integer year, Integer displacement, Integer power, String regNumber, String vin, boolean isActive) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
     * Read order must match writeToParcel exactly. The nullable numbers come as fuelType,
     * tankCapacity, year, displacement, power, which differs from the field declaration order.
     * Follow the Parcel order, not the field order.
     */
    public Vehicle(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
        realmSet$email(in.readString());
        // The active flag is one byte: 1 is true, and any other value reads as false.
        setActive(in.readByte() == 1);
        realmSet$realmId(in.readInt());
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
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$brand());
        dest.writeString(realmGet$model());
        // Each nullable Integer is written as a presence flag, followed by the int only when
        // present. For example, tankCapacity 15 writes 1 then 15, while null writes just 0.
        // Dropping a flag or its condition misaligns every later read.
        dest.writeByte((byte) (realmGet$fuelType() != null ? 1 : 0));
        if (realmGet$fuelType() != null) {
            dest.writeInt(realmGet$fuelType());
        }
        dest.writeByte((byte) (realmGet$tankCapacity() != null ? 1 : 0));
        if (realmGet$tankCapacity() != null) {
            dest.writeInt(realmGet$tankCapacity());
        }
        // Here year comes before displacement and power. Keep this sequence in step with the
        // Parcel constructor.
        dest.writeByte((byte) (realmGet$year() != null ? 1 : 0));
        if (realmGet$year() != null) {
            dest.writeInt(realmGet$year());
        }
        dest.writeByte((byte) (realmGet$displacement() != null ? 1 : 0));
        if (realmGet$displacement() != null) {
            dest.writeInt(realmGet$displacement());
        }
        dest.writeByte((byte) (realmGet$power() != null ? 1 : 0));
        if (realmGet$power() != null) {
            dest.writeInt(realmGet$power());
        }
        dest.writeString(realmGet$regNumber());
        dest.writeString(realmGet$vin());
        dest.writeString(realmGet$email());
        // The boolean is encoded as byte 1 or 0 to match the read in the Parcel constructor.
        dest.writeByte((byte) (realmGet$isActive() ? 1 : 0));
        dest.writeInt(realmGet$realmId());
    }

    /**
     * Runs only when no user is logged in. It takes the next free local id for Vehicle and copies
     * it into the string primary key, so 4 becomes "4". With a user logged in, both ids are left
     * unchanged.
     */
    public void setRealmId() {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            realmSet$realmId(DataUtils.getNextAvailableId(Vehicle.class));
            realmSet$id(String.valueOf(realmGet$realmId()));
        }
    }

    @Override
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getBrand() {
        return realmGet$brand();
    }

    public void setBrand(String brand) {
        realmSet$brand(brand);
    }

    public String getModel() {
        return realmGet$model();
    }

    public void setModel(String model) {
        realmSet$model(model);
    }

    public Integer getTankCapacity() {
        return realmGet$tankCapacity();
    }

    public void setTankCapacity(Integer tankCapacity) {
        realmSet$tankCapacity(tankCapacity);
    }

    public Integer getDisplacement() {
        return realmGet$displacement();
    }

    public void setDisplacement(Integer displacement) {
        realmSet$displacement(displacement);
    }

    public Integer getYear() {
        return realmGet$year();
    }

    public void setYear(Integer year) {
        realmSet$year(year);
    }

    public Integer getPower() {
        return realmGet$power();
    }

    public void setPower(Integer power) {
        realmSet$power(power);
    }

    public Integer getFuelType() {
        return realmGet$fuelType();
    }

    public void setFuelType(Integer fuelType) {
        realmSet$fuelType(fuelType);
    }

    public String getRegNumber() {
        return realmGet$regNumber();
    }

    public void setRegNumber(String regNumber) {
        realmSet$regNumber(regNumber);
    }

    public String getVin() {
        return realmGet$vin();
    }

    public void setVin(String vin) {
        realmSet$vin(vin);
    }

    public boolean isActive() {
        return realmGet$isActive();
    }

    public void setActive(boolean active) {
        realmSet$isActive(active);
    }

    public int getRealmId() {
        return realmGet$realmId();
    }

    /**
     * Plain field access for an unmanaged object. The Realm proxy overrides these accessors, which
     * is why the public getters and setters route through them rather than the fields.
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
    public String realmGet$brand() {
        return brand;
    }

    @Override
    public void realmSet$brand(String brand) {
        this.brand = brand;
    }

    @Override
    public String realmGet$model() {
        return model;
    }

    @Override
    public void realmSet$model(String model) {
        this.model = model;
    }

    @Override
    public Integer realmGet$fuelType() {
        return fuelType;
    }

    @Override
    public void realmSet$fuelType(Integer fuelType) {
        this.fuelType = fuelType;
    }

    @Override
    public Integer realmGet$tankCapacity() {
        return tankCapacity;
    }

    @Override
    public void realmSet$tankCapacity(Integer tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    @Override
    public Integer realmGet$displacement() {
        return displacement;
    }

    @Override
    public void realmSet$displacement(Integer displacement) {
        this.displacement = displacement;
    }

    @Override
    public Integer realmGet$power() {
        return power;
    }

    @Override
    public void realmSet$power(Integer power) {
        this.power = power;
    }

    @Override
    public Integer realmGet$year() {
        return year;
    }

    @Override
    public void realmSet$year(Integer year) {
        this.year = year;
    }

    @Override
    public String realmGet$regNumber() {
        return regNumber;
    }

    @Override
    public void realmSet$regNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    @Override
    public String realmGet$vin() {
        return vin;
    }

    @Override
    public void realmSet$vin(String vin) {
        this.vin = vin;
    }

    @Override
    public boolean realmGet$isActive() {
        return isActive;
    }

    @Override
    public void realmSet$isActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public int realmGet$realmId() {
        return realmId;
    }

    @Override
    public void realmSet$realmId(int realmId) {
        this.realmId = realmId;
    }
}
