/*
 * Same shape as ExpensesUserTypeClickEvent: one ExpensesUserType reference stored by the
 * constructor and returned unchanged, so only the class type tells the two apart.
 */
package com.my.motorcycle.event;

import com.my.motorcycle.model.realm.ExpensesUserType;

public class ExpensesUserTypeDeleteClickEvent {
    private ExpensesUserType expensesUserType;

    public ExpensesUserTypeDeleteClickEvent(ExpensesUserType expensesUserType) {
        this.expensesUserType = expensesUserType;
    }

    public ExpensesUserType getExpensesUserType() {
        return expensesUserType;
    }
}
