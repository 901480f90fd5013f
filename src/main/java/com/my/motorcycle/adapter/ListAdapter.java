/*
 * RecyclerView adapter over a list of IHolderItem. ViewHolders picks the view type from each
 * item's class and creates the matching holder, which binds the item, toggles its divider and
 * animates. Edits change the list right away but post their notify calls to a Handler on the
 * looper of the thread that built the adapter, so the view hears of changes one message later.
 * Lookups by string id go through items that implement IDataId. requestLoadCallback needs the
 * adapter attached to a RecyclerView and built with a LoadCallback.
 */
package com.my.motorcycle.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.my.motorcycle.adapter.holder.BaseViewHolder;
import com.my.motorcycle.adapter.holder.ViewHolders;
import com.my.motorcycle.model.IDataId;
import com.my.motorcycle.model.IHolderItem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class ListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Null until onAttachedToRecyclerView runs; requestLoadCallback posts through it.
     */
    public RecyclerView recyclerView;

    private LoadCallback loadCallback;

    /**
     * Looper.myLooper() is the looper of the thread that constructs the adapter, so every posted
     * notify runs on that thread.
     */
    private Handler uiHandler = new Handler(Looper.myLooper());

    protected ArrayList<IHolderItem> items = new ArrayList<>();

    public interface LoadCallback {
        void requestData();
    }

    public ListAdapter() {
    }

    public ListAdapter(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolders.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@Nonnull BaseViewHolder holder, int position) {
        holder.bindView(items.get(position));
        holder.showDivider(position != items.size() - 1);
        holder.animate();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ViewHolders.getItemViewType(items.get(position).getClass());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Posts the request so it runs after the RecyclerView's current layout pass; loadCallback is
     * set only by the one-argument constructor.
     */
    public void requestLoadCallback() {
        recyclerView.post(() -> loadCallback.requestData());
    }

    /**
     * Returns the live list, not a copy; the wildcard compiles because IHolderItem is a Parcelable
     * subtype.
     */
    public ArrayList<? extends Parcelable> getItems() {
        return items;
    }

    public void setItems(List<IHolderItem> items) {
        // A null argument is ignored and the current list stays.
        if(this.items == null || items == null) {
            return;
        }

        // Swapped at once like every change below, so a later change lands in the new list; only
        // the notify is posted. Copying keeps later edits to the caller's list out.
        this.items = new ArrayList<>(items);
        uiHandler.post(this::notifyDataSetChanged);
    }

    public ArrayList<IHolderItem> getIHolderItems() {
        return items;
    }

    public void addItem(IHolderItem item) {
        items.add(item);
        // The position is read now, so each posted notify names the row its own call added.
        int position = items.size() - 1;
        uiHandler.post(() -> notifyItemInserted(position));
    }

    public void addItemOnPosition(int position, IHolderItem item) {
        // Out-of-range positions fall back to the head: with three items, position 5 inserts at 0;
        // a negative position still reaches ArrayList.add and throws.
        if (position > items.size()) {
            position = 0;
        }
        items.add(position, item);
        int finalPosition = position;
        uiHandler.post(() -> notifyItemInserted(finalPosition));
    }

    public void removeItem(IHolderItem item) {
        // indexOf and remove(Object) both go by equals and take the first match, so the posted
        // index is the row that was removed.
        int index = items.indexOf(item);
        if (index != -1) {
            items.remove(item);
            uiHandler.post(() -> notifyItemRemoved(index));
        }
    }

    public void removeItemAt(int index) {
        // Only -1 is screened out; any other index outside the list throws from ArrayList.remove.
        if (index != -1) {
            items.remove(index);
            uiHandler.post(() -> notifyItemRemoved(index));
        }
    }

    /**
     * className.isInstance also accepts subclasses; an item with a null id never matches, and the
     * index comes from indexOf, so it is the first element equal to the match.
     */
    public int getItemIndex(String id, Class className) {
        for(IHolderItem iHolderItem : items) {
            if(iHolderItem instanceof IDataId && className.isInstance(iHolderItem)) {
                IDataId iDataId = (IDataId) iHolderItem;
                if (iDataId.getId() != null && iDataId.getId().equals(id)) {
                    return items.indexOf(iHolderItem);
                }
            }
        }

        return -1;
    }

    /**
     * Same search as the overload above, without the class filter.
     */
    public int getItemIndex(String id) {
        for(IHolderItem iHolderItem : items) {
            if (iHolderItem instanceof IDataId) {
                IDataId iDataId = (IDataId) iHolderItem;
                if (iDataId.getId() != null && iDataId.getId().equals(id)) {
                    return items.indexOf(iHolderItem);
                }
            }
        }

        return -1;
    }

    /**
     * Returns the first matching item itself, or null when none matches.
     */
    public IHolderItem getItem(String id, Class className) {
        for(IHolderItem iHolderItem : items) {
            if(iHolderItem instanceof IDataId && className.isInstance(iHolderItem)) {
                IDataId iDataId = (IDataId) iHolderItem;
                if (iDataId.getId() != null && iDataId.getId().equals(id)) {
                    return iHolderItem;
                }
            }
        }

        return null;
    }

    /**
     * Same as the filtered getItem, over every IDataId item.
     */
    public IHolderItem getItem(String id) {
        for(IHolderItem iHolderItem : items) {
            if (iHolderItem instanceof IDataId) {
                IDataId iDataId = (IDataId) iHolderItem;
                if (iDataId.getId() != null && iDataId.getId().equals(id)) {
                    return iHolderItem;
                }
            }
        }

        return null;
    }
}
