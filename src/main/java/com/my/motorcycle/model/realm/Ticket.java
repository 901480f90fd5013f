/*
 * Models a ticket with optional points, notes, an expiration date held as text and a money value,
 * stored in Realm and mapped to JSON by Gson. As a history item it reports no mileage and takes
 * its time from the expiration date. It moves through a Parcel, and writeToParcel and the Parcel
 * constructor share one field order. When no user is logged in, setRealmId gives it a local
 * numeric id that also becomes the string primary key.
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

public class Ticket extends RealmObject implements IHistoryDataItem, IDataId {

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
    }

    /**
     * Leaves id and realmId unset; setId or setRealmId supplies the key.
     */
    public Ticket(Integer ticketPoints, String notes, double value, String expirationDate) {
        setTicketPoints(ticketPoints);
        setNotes(notes);
        setExpirationDate(expirationDate);
        setValue(value);
    }

    public Ticket(Parcel in) {
        setId(in.readString());
        // presence flag written for the nullable points
        setTicketPoints(in.readByte() == 1 ? in.readInt() : null);
        setNotes(in.readString());
        setExpirationDate(in.readString());
        setValue(in.readDouble());
        // The email has no public setter, so it is restored here straight into the field.
        email = in.readString();
        realmId = in.readInt();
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
        dest.writeString(id);
        // A nullable Integer can't go through writeInt directly, so a byte of 1 or 0 records
        // whether it is present, and the int follows only after a 1. Null points write just the 0
        // byte.
        dest.writeByte((byte) (ticketPoints != null ? 1 : 0));
        if (ticketPoints != null) {
            dest.writeInt(ticketPoints);
        }
        dest.writeString(notes);
        dest.writeString(expirationDate);
        dest.writeDouble(value);
        dest.writeString(email);
        dest.writeInt(realmId);
    }

    /**
     * Only when no user is logged in, this takes the next id from DataUtils and copies it into the
     * string primary key, so 7 becomes "7". For a logged-in user, id and realmId stay as they
     * were.
     */
    public void setRealmId() {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            realmId = DataUtils.getNextAvailableId(Ticket.class);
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getRealmId() {
        return realmId;
    }

    public Integer getTicketPoints() {
        return ticketPoints;
    }

    public void setTicketPoints(Integer ticketPoints) {
        this.ticketPoints = ticketPoints;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public int getMileage() {
        return 0;
    }

    /**
     * Converts the text expiration date to epoch milliseconds through DateUtils. A null or empty
     * date, a null parse result or a ParseException each give 0.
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
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
