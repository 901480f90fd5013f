package com.my.motorcycle.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers on the default EventBus. A subscriber that is already registered is
 * skipped, because EventBus throws on a second register and report pages register twice.
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
