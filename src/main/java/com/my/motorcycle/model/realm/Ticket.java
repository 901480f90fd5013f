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
import io.realm.com_my_motorcycle_model_realm_TicketRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.text.ParseException;
import java.util.Date;

/**
 * Realm-persisted ticket shown as a history item. It has no mileage, and its history date comes
 * from the expiration date.
 */
public class Ticket extends RealmObject implements IHistoryDataItem, IDataId,
        com_my_motorcycle_model_realm_TicketRealmProxyInterface {

    @SerializedName("id")
    @PrimaryKey
    private String id;
    @SerializedName("ticket_points")
    private Integer ticketPoints;
    @SerializedName("notes")
    private String notes;
    @SerializedName("expiration_date")
    private String expirationDate;
    @SerializedName("value")
    private double value;
    @SerializedName("email")
    private String email;
    private int realmId;

    public Ticket() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets only the user-entered fields. The id, email and realmId stay unset; setRealmId assigns
     * local ids when no user is logged in.
     */
    public Ticket(Integer ticketPoints, String notes, double value, String expirationDate) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setTicketPoints(ticketPoints);
        setNotes(notes);
        setExpirationDate(expirationDate);
        setValue(value);
    }

    /**
     * Read order must match writeToParcel field for field, including the presence flag before the
     * points.
     */
    public Ticket(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(in.readString());
        // presence flag written for the nullable points
        setTicketPoints(in.readByte() == 1 ? in.readInt() : null);
        setNotes(in.readString());
        setExpirationDate(in.readString());
        setValue(in.readDouble());
        // The email has no public setter, so it is restored here through the Realm accessor.
        realmSet$email(in.readString());
        realmSet$realmId(in.readInt());
    }

    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        // Writes a presence flag, then the int only when points exist. For example, 3 points
        // writes 1 then 3, while null writes only 0.
        dest.writeByte((byte) (realmGet$ticketPoints() != null ? 1 : 0));
        if (realmGet$ticketPoints() != null) {
            dest.writeInt(realmGet$ticketPoints());
        }
        dest.writeString(realmGet$notes());
        dest.writeString(realmGet$expirationDate());
        dest.writeDouble(realmGet$value());
        dest.writeString(realmGet$email());
        dest.writeInt(realmGet$realmId());
    }

    /**
     * Runs only when no user is logged in. It takes the next free local id for Ticket and mirrors
     * it into the string primary key, so 12 becomes "12". With a user logged in, neither id is
     * touched.
     */
    public void setRealmId() {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            realmSet$realmId(DataUtils.getNextAvailableId(Ticket.class));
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

    public String getNotes() {
        return realmGet$notes();
    }

    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    public int getRealmId() {
        return realmGet$realmId();
    }

    public Integer getTicketPoints() {
        return realmGet$ticketPoints();
    }

    public void setTicketPoints(Integer ticketPoints) {
        realmSet$ticketPoints(ticketPoints);
    }

    public String getExpirationDate() {
        return realmGet$expirationDate();
    }

    public void setExpirationDate(String expirationDate) {
        realmSet$expirationDate(expirationDate);
    }

    /**
     * Tickets carry no mileage, so this is always 0.
     */
    @Override
    public int getMileage() {
        return 0;
    }

    /**
     * Returns epoch milliseconds of the expiration date. A null, empty, unparsable or null-parsed
     * date all return 0, so callers cannot tell those cases apart.
     */
    @Override
    public long getDateTime() {
        try {
            if (getExpirationDate() == null || getExpirationDate().isEmpty()) {
                return 0;
            }
            Date date = DateUtils.getDate(getExpirationDate());
            return (date != null ? date.getTime() : 0);
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public double getValue() {
        return realmGet$value();
    }

    public void setValue(double value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public Integer realmGet$ticketPoints() {
        return ticketPoints;
    }

    @Override
    public void realmSet$ticketPoints(Integer ticketPoints) {
        this.ticketPoints = ticketPoints;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public String realmGet$expirationDate() {
        return expirationDate;
    }

    @Override
    public void realmSet$expirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public double realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(double value) {
        this.value = value;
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
