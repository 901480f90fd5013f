/*
 * Pairs a title resource int with an earnings kind and makes the pair Parcelable. The parcel
 * stores the enum as its ordinal and reads it back by indexing values(), so the constants' order
 * must match on both sides. The nested enum finds the matching entry in
 * AdapterItems.earningsTypeItems by ordinal, and toString resolves the title through the app
 * instance.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.MyMotoApp;
import com.my.motorcycle.adapter.AdapterItems;
import com.my.motorcycle.model.IHolderItem;

public class EarningsType implements IHolderItem {

    private int title;
    private EarningsTypeEnum earningsTypeEnum;

    public EarningsType(int title, EarningsTypeEnum earningsTypeEnum) {
        this.title = title;
        this.earningsTypeEnum = earningsTypeEnum;
    }

    /**
     * Reads the title and then the enum ordinal, in the same order as writeToParcel. An ordinal
     * outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public EarningsType(Parcel in) {
        this.title = in.readInt();
        this.earningsTypeEnum = EarningsTypeEnum.values()[in.readInt()];
    }

    public static final Parcelable.Creator<EarningsType> CREATOR = new Parcelable.Creator<EarningsType>() {
        @Override
        public EarningsType createFromParcel(Parcel in) {
            return new EarningsType(in);
        }

        @Override
        public EarningsType[] newArray(int size) {
            return new EarningsType[size];
        }
    };

    public int getTitle() {
        return title;
    }

    public EarningsTypeEnum getEarningsTypeEnum() {
        return earningsTypeEnum;
    }

    public enum EarningsTypeEnum {

        DRIVE,
        VEHICLE_ITEM_SELL,
        VEHICLE_SELL,
        REFUND;

        /**
         * Scans AdapterItems.earningsTypeItems and returns the first entry whose enum ordinal
         * equals position, or null when none matches; for example, 3 finds the REFUND entry if the
         * list holds one.
         */
        public static EarningsType getEarningsTypeByOrdinal(int position) {
            for (EarningsType earningsType : AdapterItems.earningsTypeItems) {
                if (earningsType.getEarningsTypeEnum().ordinal() == position) {
                    return earningsType;
                }
            }
            return null;
        }

    }


    @Override
    public String toString() {
        // Resolves the title int through MyMotoApp's getString, so this depends on the app
        // instance.
        return MyMotoApp.getInstance().getString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.title);
        // The ordinal is written instead of the enum itself, which is why inserting or reordering
        // constants changes how earlier parcels decode.
        dest.writeInt(this.earningsTypeEnum.ordinal());
    }

}
