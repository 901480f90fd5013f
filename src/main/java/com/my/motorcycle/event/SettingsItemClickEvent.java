/*
 * Wraps one SettingsItem.SettingsItemAction value, set in the constructor and returned by
 * getAction; no setter exists.
 */
package com.my.motorcycle.event;

import com.my.motorcycle.model.object.SettingsItem;

public class SettingsItemClickEvent {
    private SettingsItem.SettingsItemAction action;

    public SettingsItemClickEvent(SettingsItem.SettingsItemAction action) {
        this.action = action;
    }

    public SettingsItem.SettingsItemAction getAction() {
        return action;
    }
}
