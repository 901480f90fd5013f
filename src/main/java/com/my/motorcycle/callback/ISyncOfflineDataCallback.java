/*
 * Callback contract with one method that receives a boolean success flag.
 */
package com.my.motorcycle.callback;

public interface ISyncOfflineDataCallback {
    void call(boolean success);
}
