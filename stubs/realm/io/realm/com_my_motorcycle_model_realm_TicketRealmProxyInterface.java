// In-memory stand-in for the Realm-generated interface of that name, written for this app.
package io.realm;

public interface com_my_motorcycle_model_realm_TicketRealmProxyInterface {

  String realmGet$id();

  void realmSet$id(String id);

  Integer realmGet$ticketPoints();

  void realmSet$ticketPoints(Integer ticketPoints);

  String realmGet$notes();

  void realmSet$notes(String notes);

  String realmGet$expirationDate();

  void realmSet$expirationDate(String expirationDate);

  double realmGet$value();

  void realmSet$value(double value);

  String realmGet$email();

  void realmSet$email(String email);

  int realmGet$realmId();

  void realmSet$realmId(int realmId);
}
