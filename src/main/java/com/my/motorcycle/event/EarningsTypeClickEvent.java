/*
 * Carries one EarningsType value that is set only in the constructor and read through
 * getEarningsType, with no setter to change it.
 */
package com.my.motorcycle.event;

import com.my.motorcycle.model.object.EarningsType;

public class EarningsTypeClickEvent {
    private EarningsType earningsType;

    public EarningsTypeClickEvent(EarningsType earningsType) {
        this.earningsType = earningsType;
    }

    public EarningsType getEarningsType() {
        return earningsType;
    }
}
