/*
 * Contract for a list row: bind one item of type T and show or hide the row's divider.
 */
package com.my.motorcycle.adapter.holder;

public interface IViewHolder<T> {
    void bindView(T item);
    void showDivider(boolean visible);
}
