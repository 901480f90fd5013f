/*
 * Wraps one EarningsUserType reference given at construction; getEarningsUserType returns that
 * same reference rather than a copy.
 */
package com.my.motorcycle.event;

import com.my.motorcycle.model.realm.EarningsUserType;

public class EarningsUserTypeClickEvent {
    private EarningsUserType earningsUserType;

    public EarningsUserTypeClickEvent(EarningsUserType earningsUserType) {
        this.earningsUserType = earningsUserType;
    }

    public EarningsUserType getEarningsUserType() {
        return earningsUserType;
    }
}
