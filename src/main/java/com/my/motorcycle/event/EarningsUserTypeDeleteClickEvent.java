/*
 * Same shape as EarningsUserTypeClickEvent: one EarningsUserType reference stored by the
 * constructor and returned unchanged, so only the class type tells the two apart.
 */
package com.my.motorcycle.event;

import com.my.motorcycle.model.realm.EarningsUserType;

public class EarningsUserTypeDeleteClickEvent {
    private EarningsUserType earningsUserType;

    public EarningsUserTypeDeleteClickEvent(EarningsUserType earningsUserType) {
        this.earningsUserType = earningsUserType;
    }

    public EarningsUserType getEarningsUserType() {
        return earningsUserType;
    }
}
