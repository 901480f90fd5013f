/*
 * Gson fills this class from a response: "jwt" maps to token and "user" to a nested UserData. It
 * has no setters, so values arrive only by deserialization.
 */
package com.my.motorcycle.model.auth;

import com.google.gson.annotations.SerializedName;

public class RegisterData {

    @SerializedName("jwt")
    private String token;

    @SerializedName("user")
    private UserData userData;

    public String getToken() {
        return token;
    }

    public UserData getUserData() {
        return userData;
    }

}
