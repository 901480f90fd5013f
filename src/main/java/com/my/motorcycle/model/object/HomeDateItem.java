/*
 * Carries only a timestamp as a history item; mileage and value are fixed at 0. Passed to
 * ReportHelper.getMonthTotals, it still creates a zero entry for its month. The datetime
 * comparators place it by its timestamp.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.model.IHistoryDataItem;

public class HomeDateItem implements IHistoryDataItem {

    private long dateTime;

    /**
     * The date is taken as epoch milliseconds and stored unchanged; getDateTime returns it.
     */
    public HomeDateItem(long date) {
        this.dateTime = date;
    }

    /**
     * Reads back the single long that writeToParcel writes.
     */
    protected HomeDateItem(Parcel in) {
        dateTime = in.readLong();
    }

    public static final Parcelable.Creator<HomeDateItem> CREATOR = new Parcelable.Creator<HomeDateItem>() {
        @Override
        public HomeDateItem createFromParcel(Parcel in) {
            return new HomeDateItem(in);
        }

        @Override
        public HomeDateItem[] newArray(int size) {
            return new HomeDateItem[size];
        }
    };

    @Override
    public long getDateTime() {
        return dateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
