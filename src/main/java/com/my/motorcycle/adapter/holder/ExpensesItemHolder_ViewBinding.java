/*
 * Connects an ExpensesItemHolder's four text views to its row layout and releases them on unbind.
 * The constructor finds each id in source and assigns the typed view. unbind clears its holder
 * reference before nulling each field.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class ExpensesItemHolder_ViewBinding implements Unbinder {
    private ExpensesItemHolder target;

    public ExpensesItemHolder_ViewBinding(ExpensesItemHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not an AppCompatTextView, naming
        // the field in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", AppCompatTextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", AppCompatTextView.class);
        target.mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mileage'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        ExpensesItemHolder target = this.target;
        // A repeated unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.date = null;
        target.price = null;
        target.mileage = null;
    }
}
