/*
 * Records a context-menu choice for a place: the place id, whether that place is shared, and the
 * selected PlacesContextMenuItemEnum value. All three are fixed by the single constructor and
 * exposed only through getters.
 */
package com.my.motorcycle.event;

import com.my.motorcycle.model.object.PlacesContextMenuItem;

public class PlacesContextMenuItemClickEvent {
    private String placeId;
    private boolean isShared;
    /**
     * The chosen menu action, stored exactly as passed in, null included.
     */
    private PlacesContextMenuItem.PlacesContextMenuItemEnum function;

    public PlacesContextMenuItemClickEvent(String placeId, boolean isShared, PlacesContextMenuItem.PlacesContextMenuItemEnum function) {
        this.placeId = placeId;
        this.isShared = isShared;
        this.function = function;
    }

    public String getPlaceId() {
        return placeId;
    }

    public boolean isShared() {
        return isShared;
    }

    public PlacesContextMenuItem.PlacesContextMenuItemEnum getFunction() {
        return function;
    }
}
