/*
 * Holds one report header row as a title resource int and a total amount, and makes it Parcelable
 * with the title written first and the amount second. The nested ReportHeaderType lists eight
 * header kinds, but this item stores no field of that type.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.model.IHolderItem;

public class ReportHeaderItem implements IHolderItem {

    private int title;
    private double totalAmount;

    /**
     * The amount is kept as a double with no rounding; any formatting is left to the code that
     * displays it.
     */
    public ReportHeaderItem(int title, double totalAmount) {
        this.title = title;
        this.totalAmount = totalAmount;
    }

    /**
     * Reads the int and the double in writeToParcel's order; swapping them on one side would
     * misread both values.
     */
    protected ReportHeaderItem(Parcel in) {
        title = in.readInt();
        totalAmount = in.readDouble();
    }

    public static final Parcelable.Creator<ReportHeaderItem> CREATOR = new Parcelable.Creator<ReportHeaderItem>() {
        @Override
        public ReportHeaderItem createFromParcel(Parcel in) {
            return new ReportHeaderItem(in);
        }

        @Override
        public ReportHeaderItem[] newArray(int size) {
            return new ReportHeaderItem[size];
        }
    };

    public int getTitle() {
        return title;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(title);
        dest.writeDouble(totalAmount);
    }

    /**
     * The class's own fields never refer to these constants; each header row carries only its
     * title and its amount.
     */
    public enum ReportHeaderType {
        GENERAL_COSTS,
        GENERAL_INCOME,
        GENERAL_BALANCE,
        GENERAL_DISTANCE,
        FUELING_COSTS,
        FUELING_FUEL,
        EXPENSES_COSTS,
        EARNINGS_INCOME
    }

}
