// In-memory stand-in for the Realm-generated interface of that name, written for this app.
package io.realm;

public interface com_my_motorcycle_model_realm_VehicleRealmProxyInterface {

  String realmGet$id();

  void realmSet$id(String id);

  String realmGet$name();

  void realmSet$name(String name);

  String realmGet$brand();

  void realmSet$brand(String brand);

  String realmGet$model();

  void realmSet$model(String model);

  Integer realmGet$fuelType();

  void realmSet$fuelType(Integer fuelType);

  Integer realmGet$tankCapacity();

  void realmSet$tankCapacity(Integer tankCapacity);

  Integer realmGet$displacement();

  void realmSet$displacement(Integer displacement);

  Integer realmGet$power();

  void realmSet$power(Integer power);

  Integer realmGet$year();

  void realmSet$year(Integer year);

  String realmGet$regNumber();

  void realmSet$regNumber(String regNumber);

  String realmGet$vin();

  void realmSet$vin(String vin);

  boolean realmGet$isActive();

  void realmSet$isActive(boolean isActive);

  String realmGet$email();

  void realmSet$email(String email);

  int realmGet$realmId();

  void realmSet$realmId(int realmId);
}
