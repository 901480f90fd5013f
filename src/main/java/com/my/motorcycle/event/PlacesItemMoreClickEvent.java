/*
 * Holds a place id, its shared flag and an x/y float pair, all captured by the constructor and
 * exposed read-only through getters.
 */
package com.my.motorcycle.event;

public class PlacesItemMoreClickEvent {
    private String placeId;
    private boolean isShared;
    /**
     * Coordinates are stored as given, with no scaling or range check here.
     */
    private float x;
    private float y;

    public PlacesItemMoreClickEvent(String placeId, boolean isShared, float x, float y) {
        this.placeId = placeId;
        this.isShared = isShared;
        this.x = x;
        this.y = y;
    }

    public String getPlaceId() {
        return placeId;
    }

    public boolean isShared() {
        return isShared;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
