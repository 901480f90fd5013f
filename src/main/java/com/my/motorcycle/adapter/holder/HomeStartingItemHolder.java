/*
 * Row holder for a HomeStartingItem whose bindView writes nothing, so the row shows its layout
 * unchanged for any item.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import com.my.motorcycle.model.object.HomeStartingItem;

public class HomeStartingItemHolder extends BaseViewHolder<HomeStartingItem> {

    HomeStartingItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(HomeStartingItem item) {
    }
}
