package com.my.motorcycle.utils;

import com.my.motorcycle.model.realm.Vehicle;

import io.realm.Realm;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DataUtils {
    /**
     * Returns the highest stored realmId plus one, or 1 when no objects of the class exist. For
     * example, a max of 7 gives 8.
     */
    public static int getNextAvailableId(Class objectClass) {
        Realm mRealm = Realm.getDefaultInstance();

        Number currentIdNum = mRealm.where(objectClass).max("realmId");
        int nextId;
        if(currentIdNum == null) {
            nextId = 1;
        } else {
            nextId = currentIdNum.intValue() + 1;
        }

        mRealm.close();

        return nextId;
    }

    public static String getNumberWithTwoDecimalPlaces(double value) {
        // Always prints exactly two decimals and a whole part: 3.1 gives "3.10", 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("0.00");

        return df.format(value);
    }

    public static String getNumberWithOptionalDecimalPlaces(double value) {
        DecimalFormat df = new DecimalFormat("#.##");
        // CEILING rounds toward positive infinity and trailing zeros are dropped. For example,
        // 2.341 gives "2.35", 2.5 gives "2.5" and 3.0 gives "3". Float noise is rounded away
        // first (to 4 decimals), so 0.30000001 gives "0.3", not "0.31".
        df.setRoundingMode(RoundingMode.CEILING);

        return df.format(Math.rint(value * 10000) / 10000);
    }

    public static String getUserVehicleOneLineName(Vehicle vehicle) {
        // A null or empty name falls back to "brand model".
        if (vehicle.getName() == null || vehicle.getName().isEmpty()) {
            return vehicle.getBrand() + " " + vehicle.getModel();
        }

        return vehicle.getName();
    }
}
