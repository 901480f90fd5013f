/*
 * Holds one report row made of an int title, a total amount and the header type it belongs to,
 * fixed at construction. It moves through an Android Parcel: writeToParcel writes title, amount,
 * then the type's ordinal, and CREATOR hands the Parcel to the protected constructor, which reads
 * them back in that same order.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.model.IHolderItem;

public class ReportItem implements IHolderItem {

    private int title;
    private double totalAmount;
    private ReportHeaderItem.ReportHeaderType reportHeaderType;

    public ReportItem(int title, double totalAmount, ReportHeaderItem.ReportHeaderType reportHeaderType) {
        this.title = title;
        this.totalAmount = totalAmount;
        this.reportHeaderType = reportHeaderType;
    }

    protected ReportItem(Parcel in) {
        this.title = in.readInt();
        this.totalAmount = in.readDouble();
        // The enum comes back by indexing values() with the stored ordinal, so writer and reader
        // must share one constant order; an out-of-range ordinal throws.
        this.reportHeaderType = ReportHeaderItem.ReportHeaderType.values()[in.readInt()];
    }

    public static final Parcelable.Creator<ReportItem> CREATOR = new Parcelable.Creator<ReportItem>() {
        @Override
        public ReportItem createFromParcel(Parcel in) {
            return new ReportItem(in);
        }

        @Override
        public ReportItem[] newArray(int size) {
            return new ReportItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.title);
        parcel.writeDouble(this.totalAmount);
        // Taking ordinal() needs a non-null header type.
        parcel.writeInt(this.reportHeaderType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTitle() {
        return title;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public ReportHeaderItem.ReportHeaderType getReportHeaderType() {
        return reportHeaderType;
    }
}
