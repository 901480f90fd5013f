/*
 * Lists capacity units; getTypeOrdinal returns each constant's position, so LITERS is 0 and
 * GALLON_EN is 2, and reordering the constants changes those numbers.
 */
package com.my.motorcycle.model.object;

public enum CapacityType implements IUnitType {

    LITERS,
    GALLON_US,
    GALLON_EN;

    @Override
    public int getTypeOrdinal() {
        return this.ordinal();
    }

}
