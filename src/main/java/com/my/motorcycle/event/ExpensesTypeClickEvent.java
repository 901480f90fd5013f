/*
 * Carries one ExpensesType value that is set only in the constructor and read through
 * getExpensesType, with no setter to change it.
 */
package com.my.motorcycle.event;

import com.my.motorcycle.model.object.ExpensesType;

public class ExpensesTypeClickEvent {
    private ExpensesType expensesType;

    public ExpensesTypeClickEvent(ExpensesType expensesType) {
        this.expensesType = expensesType;
    }

    public ExpensesType getExpensesType() {
        return expensesType;
    }
}
