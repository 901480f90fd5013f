/*
 * Gives typed read and write access to single keys in the app's default SharedPreferences.
 * Subclasses create the inner proxy objects with a key and a default. Because the proxies are
 * inner classes, each one reaches the enclosing instance's prefs field, so all of them share one
 * preferences file.
 */
package com.my.motorcycle.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsValueProxy {

    /**
     * Left package-private so that PrefsHelper can call edit on it directly when clearing.
     */
    SharedPreferences prefs;

    PrefsValueProxy(Context context) {
        // The default file for the app's package, the same one other code gets from this call.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Holds a key and its fallback value; get returns the fallback only when the key is missing.
     */
    protected abstract class ValueProxy<T> {
        final String prefKey;
        final T defaultValue;

        ValueProxy(String key, T defaultValue) {
            this.prefKey = key;
            this.defaultValue = defaultValue;
        }

        public abstract void set(T value);

        public abstract T get();
    }

    protected class BooleanValueProxy extends ValueProxy<Boolean> {
        BooleanValueProxy(String key, Boolean defaultValue) {
            super(key, defaultValue);
        }

        @SuppressLint("ApplySharedPref")
        @Override
        public void set(Boolean value) {
            // Uses apply, which updates memory at once and writes to disk in the background, so a
            // following get already sees the new value.
            prefs.edit().putBoolean(prefKey, value).apply();
        }

        @Override
        public Boolean get() {
            // The Boolean default is unboxed for getBoolean, which throws ClassCastException if
            // the key holds a value of another type.
            return prefs.getBoolean(prefKey, defaultValue);
        }
    }

    protected class StringValueProxy extends ValueProxy<String> {
        StringValueProxy(String key, String defaultValue) {
            super(key, defaultValue);
        }

        @SuppressLint("ApplySharedPref")
        @Override
        public void set(String value) {
            prefs.edit().putString(prefKey, value).apply();
        }

        @Override
        public String get() {
            // Unlike the primitive proxies, a null default can pass through here unchanged.
            return prefs.getString(prefKey, defaultValue);
        }
    }

    protected class FloatValueProxy extends ValueProxy<Float> {
        FloatValueProxy(String key, Float defaultValue) {
            super(key, defaultValue);
        }

        @SuppressLint("ApplySharedPref")
        @Override
        public void set(Float value) {
            prefs.edit().putFloat(prefKey, value).apply();
        }

        @Override
        public Float get() {
            return prefs.getFloat(prefKey, defaultValue);
        }
    }

    protected class LongValueProxy extends ValueProxy<Long> {
        LongValueProxy(String key, Long defaultValue) {
            super(key, defaultValue);
        }

        @Override
        public void set(Long value) {
            prefs.edit().putLong(prefKey, value).apply();
        }

        @Override
        public Long get() {
            return prefs.getLong(prefKey, defaultValue);
        }
    }

    protected class IntValueProxy extends ValueProxy<Integer> {

        public IntValueProxy(String key, Integer defaultValue) {
            super(key, defaultValue);
        }

        @Override
        public void set(Integer value) {
            // As in the other setters, unboxing the Integer means a null value cannot be stored.
            prefs.edit().putInt(prefKey, value).apply();
        }

        @Override
        public Integer get() {
            return prefs.getInt(prefKey, defaultValue);
        }
    }

}
