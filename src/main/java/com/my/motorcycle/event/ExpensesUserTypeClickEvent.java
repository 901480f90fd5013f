/*
 * Wraps one ExpensesUserType reference given at construction; getExpensesUserType returns that
 * same reference rather than a copy.
 */
package com.my.motorcycle.event;

import com.my.motorcycle.model.realm.ExpensesUserType;

public class ExpensesUserTypeClickEvent {
    private ExpensesUserType expensesUserType;

    public ExpensesUserTypeClickEvent(ExpensesUserType expensesUserType) {
        this.expensesUserType = expensesUserType;
    }

    public ExpensesUserType getExpensesUserType() {
        return expensesUserType;
    }
}
