/*
 * Maps each list model class to a row layout and a holder constructor, so an adapter can use the
 * layout resource id itself as its view type. getItemViewType turns a model class into that layout
 * id, and createViewHolder turns the id back into an inflated row wrapped in the matching holder.
 * Both scan the same table, and a class not in it falls through to the not-implemented layout,
 * which createViewHolder answers with NotImplementedHolder.
 */
package com.my.motorcycle.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.motorcycle.R;
import com.my.motorcycle.model.IHolderItem;
import com.my.motorcycle.model.object.EarningsType;
import com.my.motorcycle.model.object.ExpensesType;
import com.my.motorcycle.model.object.HomeDateItem;
import com.my.motorcycle.model.object.HomeDocumentItem;
import com.my.motorcycle.model.object.HomeStartingItem;
import com.my.motorcycle.model.object.PlacesContextMenuItem;
import com.my.motorcycle.model.object.ReportHeaderItem;
import com.my.motorcycle.model.object.ReportItem;
import com.my.motorcycle.model.object.SettingsDetailItem;
import com.my.motorcycle.model.object.SettingsItem;
import com.my.motorcycle.model.object.VehiclesContextMenuItem;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.EarningsUserType;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.ExpensesUserType;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.model.realm.PlacesSharedItem;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.model.realm.Vehicle;

public final class ViewHolders {

    /**
     * Filled by each holder's constructor reference, which takes the inflated row view.
     */
    public interface OnCreateHolder {

        BaseViewHolder getViewHolderInstance(View holderLayout);
    }


    /**
     * Searched in order by both lookups and the first match wins, so with a duplicate only the
     * earlier entry counts; a layout shared by two models would always create the first model's
     * holder.
     */
    private static final Item[] collection = {
            new Item(R.layout.holder_fueling_item,              FuelingItem.class,              FuelingItemHolder::new),
            new Item(R.layout.holder_expenses_item,             ExpensesItem.class,             ExpensesItemHolder::new),
            new Item(R.layout.holder_earnings_item,             EarningsItem.class,             EarningsItemHolder::new),
            new Item(R.layout.holder_place_my_item,             PlacesItem.class,               PlaceMyItemHolder::new),
            new Item(R.layout.holder_place_shared_item,         PlacesSharedItem.class,         PlaceSharedItemHolder::new),
            new Item(R.layout.holder_places_context_menu_item,  PlacesContextMenuItem.class,    PlacesContextMenuItemHolder::new),
            new Item(R.layout.holder_vehicle,                   Vehicle.class,                  VehicleHolder::new),
            new Item(R.layout.holder_vehicles_context_menu_item,VehiclesContextMenuItem.class,  VehiclesContextMenuItemHolder::new),
            new Item(R.layout.holder_expenses_type,             ExpensesType.class,             ExpensesTypeHolder::new),
            new Item(R.layout.holder_expenses_user_type,        ExpensesUserType.class,         ExpensesUserTypeHolder::new),
            new Item(R.layout.holder_earnings_type,             EarningsType.class,             EarningsTypeHolder::new),
            new Item(R.layout.holder_earnings_user_type,        EarningsUserType.class,         EarningsUserTypeHolder::new),
            new Item(R.layout.holder_home_starting_item,        HomeStartingItem.class,         HomeStartingItemHolder::new),
            new Item(R.layout.holder_home_date_item,            HomeDateItem.class,             HomeDateItemHolder::new),
            new Item(R.layout.holder_settings_item,             SettingsItem.class,             SettingsItemHolder::new),
            new Item(R.layout.holder_settings_detail_item,      SettingsDetailItem.class,       SettingsDetailItemHolder::new),
            new Item(R.layout.holder_report_header,             ReportHeaderItem.class,         ReportHeaderItemHolder::new),
            new Item(R.layout.holder_report_item,               ReportItem.class,               ReportItemHolder::new),
            new Item(R.layout.holder_document_item,             Document.class,                 DocumentItemHolder::new),
            new Item(R.layout.holder_ticket_item,               Ticket.class,                   TicketItemHolder::new),
            new Item(R.layout.holder_document_home_item,        HomeDocumentItem.class,         HomeDocumentItemHolder::new)
    };


    /**
     *
     * @param modelClass represent item
     * @return layout related to model
     */
    public static int getItemViewType(Class<? extends IHolderItem> modelClass)
    {
        // Compares with equals on Class, so only the exact class matches and a subclass of a
        // listed model gets the fallback layout. Example: Ticket.class returns
        // R.layout.holder_ticket_item.
        for (Item item : collection) {
            if (item.getHolderModel().equals(modelClass)) {
                return item.getHolderLayout();
            }
        }

        // Fallback for any unlisted class; this layout has no table entry either, so
        // createViewHolder builds a NotImplementedHolder for it.
        return R.layout.holder_not_implemented;
    }


    /**
     *
     * @param parent parent viewgroup
     * @param holderLayout layout related to model
     * @return holder initialized using parent and layout
     */
    public static BaseViewHolder createViewHolder(ViewGroup parent, int holderLayout)
    {
        // Inflated before the lookup, so even an unknown id yields a row view; false gives the row
        // the parent's layout params without attaching it to the parent.
        View holderView = LayoutInflater.from(parent.getContext()).inflate(holderLayout, parent, false);

        for (Item item : collection) {
            if (item.getHolderLayout() == holderLayout) {
                // Example: holder_ticket_item matches the Ticket entry, and TicketItemHolder::new
                // receives the inflated view.
                return item.getOnCreateHolder().getViewHolderInstance(holderView);
            }
        }

        return new NotImplementedHolder(holderView);
    }


    /**
     * One table entry tying a layout, a model class and a holder constructor together; all three
     * are fixed at construction.
     */
    public static class Item {

        private final int holderLayout;

        private final Class<? extends IHolderItem> holderModel;

        private final OnCreateHolder onCreateHolder;


        Item(int holderLayout, Class<? extends IHolderItem> holderModel, OnCreateHolder onCreateHolder)
        {
            this.holderLayout = holderLayout;
            this.holderModel = holderModel;
            this.onCreateHolder = onCreateHolder;
        }


        int getHolderLayout()
        {
            return holderLayout;
        }


        Class<? extends IHolderItem> getHolderModel()
        {
            return holderModel;
        }


        OnCreateHolder getOnCreateHolder()
        {
            return onCreateHolder;
        }
    }
}
