/*
 * Row holder for a LoadingItem; bindView sets nothing, so the row displays its layout as inflated.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import com.my.motorcycle.model.object.LoadingItem;

public class LoadingItemHolder extends BaseViewHolder<LoadingItem> {

    public LoadingItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(LoadingItem item) {
    }
}
