/*
 * Gives unit enums a common way to report a numeric index; the shown enums return their own
 * ordinal.
 */
package com.my.motorcycle.model.object;

public interface IUnitType {

    int getTypeOrdinal();

}
