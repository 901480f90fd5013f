/*
 * Raw-typed holder whose bindView ignores any item and changes nothing.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

public class NotImplementedHolder extends BaseViewHolder {

    NotImplementedHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(Object item) {
    }
}
