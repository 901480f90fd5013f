/*
 * Holds a vehicle id, its active flag and an x/y float pair, all captured by the constructor and
 * exposed read-only through getters.
 */
package com.my.motorcycle.event;

public class VehiclesItemMoreClickEvent {
    private String vehicleId;
    private boolean isActive;
    /**
     * Coordinates are stored as given, with no scaling or range check here.
     */
    private float x;
    private float y;

    public VehiclesItemMoreClickEvent(String vehicleId, boolean isActive, float x, float y) {
        this.vehicleId = vehicleId;
        this.isActive = isActive;
        this.x = x;
        this.y = y;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public boolean isActive() {
        return isActive;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
