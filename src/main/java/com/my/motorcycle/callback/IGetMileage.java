/*
 * Callback contract passing a mileage as a boxed Long, so null can arrive.
 */
package com.my.motorcycle.callback;

public interface IGetMileage {
    void call(Long mileage);
}
