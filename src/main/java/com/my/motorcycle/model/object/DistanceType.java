/*
 * Lists distance units; getTypeOrdinal returns the declaration position, so KILOMETERS is 0 and
 * MILES is 1.
 */
package com.my.motorcycle.model.object;

public enum DistanceType implements IUnitType {

    KILOMETERS,
    MILES;

    @Override
    public int getTypeOrdinal() {
        return this.ordinal();
    }

}
