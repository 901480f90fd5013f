/*
 * Gives model objects a string identifier; ID holds the field name "id", which is the same name
 * UserData maps from JSON.
 */
package com.my.motorcycle.model;

public interface IDataId {

    String ID = "id";

    String getId();

}
