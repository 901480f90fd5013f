/*
 * Records a context-menu choice for a vehicle: the vehicle id, whether that vehicle is active, and
 * the selected VehiclesContextMenuItemEnum value. All three are fixed by the single constructor
 * and exposed only through getters.
 */
package com.my.motorcycle.event;

import com.my.motorcycle.model.object.VehiclesContextMenuItem;

public class VehiclesContextMenuItemClickEvent {
    private String vehicleId;
    private boolean isActive;
    /**
     * The chosen menu action, stored exactly as passed in, null included.
     */
    private VehiclesContextMenuItem.VehiclesContextMenuItemEnum function;

    public VehiclesContextMenuItemClickEvent(String vehicleId, boolean isActive, VehiclesContextMenuItem.VehiclesContextMenuItemEnum function) {
        this.vehicleId = vehicleId;
        this.isActive = isActive;
        this.function = function;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public boolean isActive() {
        return isActive;
    }

    public VehiclesContextMenuItem.VehiclesContextMenuItemEnum getFunction() {
        return function;
    }
}
