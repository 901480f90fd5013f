/*
 * Supplies login state, bearer token and forced logout to ApiService's interceptors.
 */
package com.my.motorcycle.api;

public interface IApiAuthentication {

    boolean isUserLogged();
    String getToken();
    void forceLogout(boolean isUnauthorized);
}
