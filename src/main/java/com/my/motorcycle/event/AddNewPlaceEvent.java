/*
 * Holds one notes string, set only by the constructor and read back through getPlaceNotes.
 */
package com.my.motorcycle.event;

public class AddNewPlaceEvent {
    private String placeNotes;

    public AddNewPlaceEvent(String placeNotes) {
        this.placeNotes = placeNotes;
    }

    public String getPlaceNotes() {
        return placeNotes;
    }
}
