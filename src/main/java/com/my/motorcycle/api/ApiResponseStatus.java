/*
 * Names the negative failure codes used by the API layer and looks a status up from its raw code.
 */
package com.my.motorcycle.api;

import android.util.Log;

public enum ApiResponseStatus {

    DATABASE_ERROR(-10),
    USER_NOT_REGISTERED(-9),
    INVALID_EMAIL_ERROR(-8),
    EMAIL_TAKEN_ERROR(-7),
    ACCOUNT_BLOCKED_ERROR(-6),
    EMAIL_NOT_CONFIRMED_ERROR(-5),
    INVALID_ID_OR_PASSWORD_ERROR(-4),
    TIMEOUT_ERROR(-3),
    CONNECTION_ERROR(-2),
    ERROR(-1);

    private static final String TAG = ApiResponseStatus.class.getSimpleName();
    int errorCode;

    ApiResponseStatus(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Scans values() in order; getError(-3) returns TIMEOUT_ERROR, while an unknown code such as 5
     * is logged and becomes ERROR.
     */
    public static ApiResponseStatus getError(int errorCode) {
        for (ApiResponseStatus err : ApiResponseStatus.values()) {
            if (errorCode == err.errorCode) return err;
        }

        Log.e(TAG, "No such error code: " + errorCode);
        return ERROR;
    }
}
