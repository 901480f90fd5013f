/*
 * Names the three kinds of recorded entry that the home list distinguishes.
 */
package com.my.motorcycle.model.object;

public enum HomeItemType {

    FUELING,
    EARNINGS,
    EXPENSES;

}
