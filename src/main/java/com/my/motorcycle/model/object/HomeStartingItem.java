/*
 * Serves as an empty history item: every interface getter returns 0, and its only state is a date
 * string that is set only by the parcel constructor. Under DATETIME_COMPARATOR_ASC its zero
 * timestamp sorts ahead of any item with a positive timestamp.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.model.IHistoryDataItem;

public class HomeStartingItem implements IHistoryDataItem {

    private String date;

    /**
     * Leaves date null; writeString accepts null, and readString returns it as null.
     */
    public HomeStartingItem() {
    }

    public HomeStartingItem(Parcel in) {
        date = in.readString();
    }

    public static final Parcelable.Creator<HomeStartingItem> CREATOR = new Parcelable.Creator<HomeStartingItem>() {
        @Override
        public HomeStartingItem createFromParcel(Parcel in) {
            return new HomeStartingItem(in);
        }

        @Override
        public HomeStartingItem[] newArray(int size) {
            return new HomeStartingItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
    }

    @Override
    public long getDateTime() {
        return 0;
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
