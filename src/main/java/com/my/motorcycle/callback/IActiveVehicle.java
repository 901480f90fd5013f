/*
 * Callback contract whose single call method receives one Vehicle instance.
 */
package com.my.motorcycle.callback;

import com.my.motorcycle.model.realm.Vehicle;

public interface IActiveVehicle {
    void call(Vehicle vehicle);
}
