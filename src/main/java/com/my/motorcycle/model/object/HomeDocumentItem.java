/*
 * Carries a document entry as a history item: a title resource int, a drawable id, a description
 * and a timestamp. Mileage and value are fixed at 0, so only the timestamp matters to the
 * comparators. The parcel holds title, drawableId, description and dateTime in that order, and
 * both the constructor and writeToParcel follow it.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.model.IHistoryDataItem;

public class HomeDocumentItem implements IHistoryDataItem {

    private int drawableId;
    private int title;
    private String description;
    private long dateTime;

    /**
     * Takes title before drawableId, the reverse of DocumentType's constructor, which takes title
     * then drawableId as well but adds the enum last; callers must pass the ints in this order.
     */
    public HomeDocumentItem(int title, int drawableId, String description, long dateTime) {
        this.title = title;
        this.drawableId = drawableId;
        this.description = description;
        this.dateTime = dateTime;
    }

    /**
     * Reads the fields in writeToParcel's order; readString returns null when a null description
     * was written.
     */
    protected HomeDocumentItem(Parcel in) {
        title = in.readInt();
        drawableId = in.readInt();
        description = in.readString();
        dateTime = in.readLong();
    }

    public static final Parcelable.Creator<HomeDocumentItem> CREATOR = new Parcelable.Creator<HomeDocumentItem>() {
        @Override
        public HomeDocumentItem createFromParcel(Parcel in) {
            return new HomeDocumentItem(in);
        }

        @Override
        public HomeDocumentItem[] newArray(int size) {
            return new HomeDocumentItem[size];
        }
    };

    @Override
    public long getDateTime() {
        return dateTime;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(title);
        dest.writeInt(drawableId);
        dest.writeString(description);
        dest.writeLong(dateTime);
    }

    @Override
    public int getMileage() {
        return 0;
    }

    @Override
    public double getValue() {
        return 0;
    }

}
