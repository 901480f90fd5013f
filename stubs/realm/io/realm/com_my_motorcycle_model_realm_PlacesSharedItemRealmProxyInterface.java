// In-memory stand-in for the Realm-generated interface of that name, written for this app.
package io.realm;

public interface com_my_motorcycle_model_realm_PlacesSharedItemRealmProxyInterface {

  String realmGet$id();

  void realmSet$id(String id);

  String realmGet$name();

  void realmSet$name(String name);

  String realmGet$address();

  void realmSet$address(String address);

  double realmGet$lat();

  void realmSet$lat(double lat);

  double realmGet$lng();

  void realmSet$lng(double lng);

  boolean realmGet$isShared();

  void realmSet$isShared(boolean isShared);
}
