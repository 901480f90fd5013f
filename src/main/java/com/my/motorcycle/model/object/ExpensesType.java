/*
 * Pairs a title resource int with an expense kind and makes the pair Parcelable. The enum travels
 * as its ordinal and is rebuilt by indexing values(), so both sides need the same constant order.
 * The nested enum finds the matching entry in AdapterItems.expensesTypeItems by ordinal, and
 * toString resolves the title through the app instance.
 */
package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.MyMotoApp;
import com.my.motorcycle.adapter.AdapterItems;
import com.my.motorcycle.model.IHolderItem;

public class ExpensesType implements IHolderItem {

    private int title;
    private ExpensesTypeEnum expensesTypeEnum;

    public ExpensesType(int title, ExpensesTypeEnum expensesTypeEnum) {
        this.title = title;
        this.expensesTypeEnum = expensesTypeEnum;
    }

    /**
     * Reads the title and then the ordinal, matching writeToParcel's order. The twelve constants
     * allow ordinals 0 to 11, and any other value throws ArrayIndexOutOfBoundsException.
     */
    public ExpensesType(Parcel in) {
        this.title = in.readInt();
        this.expensesTypeEnum = ExpensesTypeEnum.values()[in.readInt()];
    }

    public static final Parcelable.Creator<ExpensesType> CREATOR = new Parcelable.Creator<ExpensesType>() {
        @Override
        public ExpensesType createFromParcel(Parcel in) {
            return new ExpensesType(in);
        }

        @Override
        public ExpensesType[] newArray(int size) {
            return new ExpensesType[size];
        }
    };

    public int getTitle() {
        return title;
    }

    public ExpensesTypeEnum getExpensesTypeEnum() {
        return expensesTypeEnum;
    }

    public enum ExpensesTypeEnum {

        CAR_WASH,
        COST_REFUND,
        GLOVES,
        HELMET,
        JACKET,
        SHOES,
        INSURANCE,
        TAX,
        TIRES,
        TRAVEL_FEES,
        PAYMENT,
        VEHICLE_REGISTRATION;

        /**
         * Scans AdapterItems.expensesTypeItems and returns the first entry whose enum ordinal
         * equals position, or null if none matches; for example, 0 finds the CAR_WASH entry if the
         * list holds one.
         */
        public static ExpensesType getExpensesTypeByOrdinal(int position) {
            for (ExpensesType expensesType : AdapterItems.expensesTypeItems) {
                if (expensesType.getExpensesTypeEnum().ordinal() == position) {
                    return expensesType;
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
        // The ordinal is stored instead of the name, so reordering the constants would decode
        // older parcels as different expense kinds.
        dest.writeInt(this.expensesTypeEnum.ordinal());
    }

}
