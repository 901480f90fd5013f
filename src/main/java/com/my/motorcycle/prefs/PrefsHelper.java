/*
 * Keeps the app's flags, session strings and numeric settings in the default SharedPreferences as
 * one process-wide object. initializeInstance must run once with a Context before any call to
 * getInstance; after that each getter and setter forwards to a typed proxy from PrefsValueProxy
 * that reads or writes a single key. Values survive restarts, and the defaults here apply only
 * while a key has never been written or has been removed.
 */
package com.my.motorcycle.prefs;

import android.annotation.SuppressLint;
import android.content.Context;

public class PrefsHelper extends PrefsValueProxy {

    /**
     * Guarded by the class lock in both static methods, so concurrent first calls cannot build two
     * instances.
     */
    private static PrefsHelper instance;

    /**
     * Each key string matches its field name and is what is stored on disk, so changing a string
     * makes earlier saved values unreachable and falls back to the default.
     */
    private final ValueProxy<Boolean> isNightModeEnabled = new BooleanValueProxy("isNightModeEnabled", false);
    private final ValueProxy<Boolean> isUserLogged = new BooleanValueProxy("isUserLogged", false);
    private final ValueProxy<Boolean> isLoginSkipped = new BooleanValueProxy("isLoginSkipped", false);
    private final ValueProxy<Boolean> hasToRefreshSharedPlaces = new BooleanValueProxy("hasToRefreshSharedPlaces", false);
    private final ValueProxy<Boolean> isVehicleAdded = new BooleanValueProxy("isVehicleAdded", false);
    /**
     * The only default that is null, so getUserDataId returns null until an id is saved.
     */
    private final ValueProxy<String> userDataId = new StringValueProxy("userDataId", null);
    private final ValueProxy<String> token = new StringValueProxy("token", "");
    private final ValueProxy<String> userEmail = new StringValueProxy("userEmail", "");
    /**
     * These three integer settings read as 0 until a value is stored.
     */
    private final ValueProxy<Integer> settingsDistance = new IntValueProxy("settingsDistance", 0);
    private final ValueProxy<Integer> settingsCapacity = new IntValueProxy("settingsCapacity", 0);
    private final ValueProxy<Integer> settingsCurrency = new IntValueProxy("settingsCurrency", 0);

    private PrefsHelper(Context context) {
        super(context);
    }

    /**
     * Only the first call creates the instance, and later calls are ignored even with a different
     * Context, so the first Context passed decides which preferences are used.
     */
    public static synchronized void initializeInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
    }

    /**
     * Throws IllegalStateException rather than returning null, so a call made before
     * initializeInstance fails at once.
     */
    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException(PrefsHelper.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public boolean isNightModeEnabled() {
        // The proxy returns a boxed Boolean that is unboxed here, falling back to false when the
        // key is absent.
        return isNightModeEnabled.get();
    }

    public void setNightModeEnabled(boolean nightModeEnabled) {
        isNightModeEnabled.set(nightModeEnabled);
    }

    public boolean isUserLogged() {
        return isUserLogged.get();
    }

    public void setUserLogged(boolean logged) {
        isUserLogged.set(logged);
    }

    public boolean isLoginSkipped() {
        return isLoginSkipped.get();
    }

    public void setLoginSkipped(boolean loginSkipped) {
        isLoginSkipped.set(loginSkipped);
    }

    public boolean hasToRefreshSharedPlaces() {
        return hasToRefreshSharedPlaces.get();
    }

    public void setHasToRefreshSharedPlaces(boolean refreshSharedPlaces) {
        hasToRefreshSharedPlaces.set(refreshSharedPlaces);
    }

    public boolean isVehicleAdded() {
        return isVehicleAdded.get();
    }

    public void setVehicleAdded(boolean vehicleAdded) {
        isVehicleAdded.set(vehicleAdded);
    }

    public String getUserDataId() {
        return userDataId.get();
    }

    public void setUserDataId(String userDataId) {
        // SharedPreferences treats putString with null as removing the key, so passing null makes
        // getUserDataId return its null default again.
        this.userDataId.set(userDataId);
    }

    public String getToken() {
        return token.get();
    }

    public void setToken(String token) {
        this.token.set(token);
    }

    public String getUserEmail() {
        return userEmail.get();
    }

    public void setUserEmail(String userEmail) {
        this.userEmail.set(userEmail);
    }

    public int getSettingsDistance() {
        return settingsDistance.get();
    }

    public void setSettingsDistance(int settingsDistance) {
        this.settingsDistance.set(settingsDistance);
    }

    public int getSettingsCapacity() {
        return settingsCapacity.get();
    }

    public void setSettingsCapacity(int settingsCapacity) {
        this.settingsCapacity.set(settingsCapacity);
    }

    public int getSettingsCurrency() {
        return settingsCurrency.get();
    }

    public void setSettingsCurrency(int settingsCurrency) {
        this.settingsCurrency.set(settingsCurrency);
    }

    /**
     * IMPORTANT! use this carefully, this will wipe all SharedPreferences!
     */
    @SuppressLint("CommitPrefEdits")
    public boolean clear() {
        // Clears every key in the default preferences file, including keys written by other code,
        // and then every getter here returns its default. Uses commit, so the write is done
        // synchronously and the boolean result reports whether it reached storage.
        return prefs.edit().clear().commit();
    }

}
