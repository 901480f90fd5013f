/*
 * Pairs a target Class with an optional Bundle; baseEventClass is final, and bundle can be set
 * only through the two-argument constructor.
 */
package com.my.motorcycle.event;

import android.os.Bundle;

public class NavigationEvent {
    private final Class baseEventClass;
    private Bundle bundle;

    /**
     * Leaves bundle null, so callers of getBundle must handle a null result.
     */
    public NavigationEvent(Class baseEventClass) {
        this.baseEventClass = baseEventClass;
    }

    public NavigationEvent(Class baseEventClass, Bundle bundle) {
        this.baseEventClass = baseEventClass;
        this.bundle = bundle;
    }

    public Class getBaseEventClass() {
        return baseEventClass;
    }

    public Bundle getBundle() {
        return bundle;
    }

}
