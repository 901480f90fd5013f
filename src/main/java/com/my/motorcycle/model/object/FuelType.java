/*
 * Pairs a title resource int with a fuel kind, and toString resolves the title through the app
 * instance. Unlike the earnings and expense types, this class is neither Parcelable nor looked up
 * by ordinal.
 */
package com.my.motorcycle.model.object;

import com.my.motorcycle.MyMotoApp;

public class FuelType {

    private int title;
    private FuelTypeEnum fuelTypeEnum;

    public FuelType(int title, FuelTypeEnum fuelTypeEnum) {
        this.title = title;
        this.fuelTypeEnum = fuelTypeEnum;
    }

    public int getTitle() {
        return title;
    }

    public FuelTypeEnum getFuelTypeEnum() {
        return fuelTypeEnum;
    }

    public enum FuelTypeEnum {
        PETROL,
        DIESEL,
        ELECTRIC
    }


    @Override
    public String toString() {
        return MyMotoApp.getInstance().getString(title);
    }

}
