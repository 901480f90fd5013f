/*
 * Stores a document record as a Realm object whose string id is the primary key and whose fields
 * map to JSON names through Gson's @SerializedName. It also moves between Android components as a
 * Parcel, using a presence byte for the nullable document type. For IHistoryDataItem it turns the
 * expiration date into its timestamp and reports mileage as zero. For records made while no user
 * is logged in, setRealmId draws a local numeric id and copies it into the primary key.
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

public class Document extends RealmObject implements IHistoryDataItem, IDataId {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("document_type")
    private Integer documentType;

    @SerializedName("document_number")
    private String documentNumber;

    @SerializedName("notes")
    private String notes;

    @SerializedName("expiration_date")
    private String expirationDate;

    @SerializedName("value")
    private double value;

    @SerializedName("email")
    private String email;

    /**
     * Local numeric key; setRealmId keeps id equal to its decimal string, e.g. realmId 12 gives id
     * "12".
     */
    private int realmId;

    /**
     * Leaves id and realmId unset; setRealmId or setId has to supply them.
     */
    public Document(Integer documentType, String documentNumber, String notes, double value, String expirationDate) {
        setDocumentType(documentType);
        setDocumentNumber(documentNumber);
        setNotes(notes);
        setExpirationDate(expirationDate);
        setValue(value);
    }

    public Document() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change on one side must
     * be mirrored on the other.
     */
    public Document(Parcel in) {
        id = in.readString();
        // A 0 byte marks a null document type; a 1 is followed by the int itself, e.g. type 3 is
        // written as byte 1 then int 3.
        if (in.readByte() == 0) {
            documentType = null;
        } else {
            documentType = in.readInt();
        }
        documentNumber = in.readString();
        notes = in.readString();
        expirationDate = in.readString();
        value = in.readDouble();
        email = in.readString();
        realmId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getId());
        if (getDocumentType() == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(getDocumentType());
        }
        parcel.writeString(getDocumentNumber());
        parcel.writeString(getNotes());
        parcel.writeString(getExpirationDate());
        parcel.writeDouble(getValue());
        parcel.writeString(email);
        parcel.writeInt(getRealmId());
    }

    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    /**
     * Only when no user is logged in does this draw the next free local id from DataUtils and
     * mirror it into id; for a logged-in user both fields stay as they were.
     */
    public void setRealmId() {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            realmId = DataUtils.getNextAvailableId(Document.class);
            setId(String.valueOf(getRealmId()));
        }
    }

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

    /**
     * Documents carry no mileage, so the history interface always gets 0.
     */
    @Override
    public int getMileage() {
        return 0;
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

    public Integer getDocumentType() {
        return documentType;
    }

    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Uses the expiration date as the item's time in milliseconds since the epoch. A null or empty
     * date, a ParseException from DateUtils.getDate, or a null parsed date all yield 0, the same
     * value as the epoch itself.
     */
    @Override
    public long getDateTime() {
        if (getExpirationDate() == null || getExpirationDate().isEmpty()) {
            return 0;
        }
        try {
            Date date = DateUtils.getDate(getExpirationDate());
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException ignored) {

        }
        return 0;
    }
}
