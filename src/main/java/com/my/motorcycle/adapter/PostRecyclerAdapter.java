/*
 * RecyclerView adapter that shows list rows through PlaceSharedItemHolder and a trailing loading
 * row through LoadingItemHolder. isLoaderVisible and a LoadingItem at the end of the list work
 * together: while the flag is on, the last position reports the loading view type. addLoading and
 * removeLoading add and drop that row around a page load, and addItems appends the next page.
 */
package com.my.motorcycle.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.my.motorcycle.R;
import com.my.motorcycle.adapter.holder.BaseViewHolder;
import com.my.motorcycle.adapter.holder.LoadingItemHolder;
import com.my.motorcycle.adapter.holder.PlaceSharedItemHolder;
import com.my.motorcycle.model.IHolderItem;
import com.my.motorcycle.model.object.LoadingItem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class PostRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int VIEW_TYPE_NORMAL = 1;
    /**
     * 0 marks the trailing loading row; every other row uses VIEW_TYPE_NORMAL.
     */
    private static final int VIEW_TYPE_LOADING = 0;

    private boolean isLoaderVisible = false;
    private Handler uiHandler = new Handler(Looper.myLooper());

    private ArrayList<IHolderItem> items;

    public PostRecyclerAdapter(ArrayList<IHolderItem> items) {
        // Keeps the caller's list itself, so edits made through either reference are seen by both.
        this.items = items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type gets the shared-place holder, so only VIEW_TYPE_LOADING has its own
        // layout.
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_loading_item, parent, false));
        }

        return new PlaceSharedItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_place_shared_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@Nonnull BaseViewHolder holder, int position) {
        holder.bindView(items.get(position));
        holder.showDivider(position != items.size() - 1);
        holder.animate();
    }

    @Override
    public int getItemViewType(int position) {
        // With ten items and the loader shown, position 9 is the loading row and positions 0 to 8
        // are normal.
        return (isLoaderVisible && (position == items.size() - 1)) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public ArrayList<? extends Parcelable> getItems() {
        return items;
    }

    public void setItems(List<IHolderItem> items) {
        // A null argument is ignored; otherwise a copy replaces the list, so the constructor's
        // list stops being shared.
        if(this.items == null || items == null) {
            return;
        }

        this.items = new ArrayList<>(items);
        uiHandler.post(this::notifyDataSetChanged);
    }

    public void addItems(List<IHolderItem> items) {
        // Every method changes the list at once. addItems, addLoading and removeLoading also
        // notify at once, while the other methods post their notify.
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void addLoading() {
        // The flag is set before the row is added, so when the new last row is bound,
        // getItemViewType already reports the loading type.
        isLoaderVisible = true;
        items.add(new LoadingItem());
        notifyItemInserted(items.size() - 1);
    }

    public void addItem(IHolderItem item) {
        items.add(item);
        int position = items.size() - 1;
        uiHandler.post(() -> notifyItemInserted(position));
    }

    public void removeLoading() {
        // The flag clears even when the last item is not a LoadingItem; on an empty list
        // getItem(-1) throws, so call this only while the list has items.
        isLoaderVisible = false;
        int position = items.size() - 1;
        IHolderItem item = getItem(position);
        if (item instanceof LoadingItem) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeItem(IHolderItem item) {
        int index = items.indexOf(item);
        if(index != -1) {
            // As in ListAdapter, the removal is done at once and only its notify is posted.
            items.remove(item);
            uiHandler.post(() -> notifyItemRemoved(index));
        }
    }

    private IHolderItem getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        // Clearing the flag with the list keeps a later last row from being shown as the loader.
        isLoaderVisible = false;
        items.clear();
        uiHandler.post(this::notifyDataSetChanged);
    }
}
