/*
 * Base for the row holders below: its constructor binds each subclass's @BindView fields through
 * ButterKnife, so subclass constructors can use those views right after super().
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements IViewHolder<T> {
    BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void animate() {
    }

    @Override
    public void showDivider(boolean show) {
    }

}
