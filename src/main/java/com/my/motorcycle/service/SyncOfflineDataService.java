/*
 * Pushes rows stored offline in Realm to the server and reports one overall result through a
 * callback. execute reads every stored row of nine types into detached copies inside a background
 * transaction and adds their number into allItems. It then starts one request per vehicle, user
 * type, document, ticket and place; fuelings, earnings and expenses are sent only from a vehicle's
 * success handler, after being rebound to that vehicle's server id. Each response raises the
 * static successItems or failedItems counter, and accepted rows are deleted locally, except
 * vehicles, which are kept and given their server id. checkSentItems runs after each outcome and
 * calls back once successes plus failures reach allItems, with true only if none failed.
 */
package com.my.motorcycle.service;

import android.util.Log;

import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.ApiService;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.callback.ISyncOfflineDataCallback;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.EarningsUserType;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.ExpensesUserType;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.model.realm.Vehicle;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * All state is in static fields, so a run and every response handler it starts share one set of
 * counters.
 */
public class SyncOfflineDataService {

    /**
     * Number of stored rows found by the current run; checkSentItems compares the finished count
     * against it.
     */
    private static int allItems = 0;
    /**
     * Rows the server accepted. It is raised before the local delete or update finishes, and never
     * lowered within a run.
     */
    private static int successItems = 0;
    /**
     * Rows rejected by the server or never sent, including children of a rejected or missing
     * vehicle, which are added in bulk.
     */
    private static int failedItems = 0;

    /**
     * Starts one sync run and returns at once; the result arrives later through callback.call from
     * Realm's and the API's handlers. It calls back true without any request when nothing is
     * stored, and false when the read transaction fails.
     */
    public static void execute(ISyncOfflineDataCallback callback) {
        // The counters keep their values from the previous run until these resets, so each run
        // must start here.
        successItems = 0;
        failedItems = 0;
        allItems = 0;

        // The read runs on a background thread inside executeTransactionAsync, so its results
        // reach the success lambda through these holders; a lambda cannot reassign plain locals.
        AtomicReference<List<FuelingItem>> fuelingItems = new AtomicReference<>();
        AtomicReference<List<EarningsItem>> earningsItems = new AtomicReference<>();
        AtomicReference<List<ExpensesItem>> expensesItems = new AtomicReference<>();
        AtomicReference<List<EarningsUserType>> earningsUserTypes = new AtomicReference<>();
        AtomicReference<List<ExpensesUserType>> expensesUserTypes = new AtomicReference<>();
        AtomicReference<List<Vehicle>> vehicles = new AtomicReference<>();
        AtomicReference<List<Document>> documents = new AtomicReference<>();
        AtomicReference<List<Ticket>> tickets = new AtomicReference<>();
        AtomicReference<List<PlacesItem>> places = new AtomicReference<>();

        // This instance only drives the async transaction; the success and error lambdas both
        // close it.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(r -> {
            RealmResults<FuelingItem> fuelingRealmResults = r.where(FuelingItem.class).findAll();
            if (fuelingRealmResults != null && !fuelingRealmResults.isEmpty()) {
                // copyFromRealm detaches the rows, so the lists stay usable after the transaction
                // ends and edits to them do not change the database. An empty table is stored as
                // null, which every later step tests for.
                fuelingItems.set(r.copyFromRealm(fuelingRealmResults));
            } else {
                fuelingItems.set(null);
            }

            RealmResults<EarningsItem> earningsRealmResults = r.where(EarningsItem.class).findAll();
            if (earningsRealmResults != null && !earningsRealmResults.isEmpty()) {
                earningsItems.set(r.copyFromRealm(earningsRealmResults));
            } else {
                earningsItems.set(null);
            }

            RealmResults<ExpensesItem> expensesRealmResults = r.where(ExpensesItem.class).findAll();
            if (expensesRealmResults != null && !expensesRealmResults.isEmpty()) {
                expensesItems.set(r.copyFromRealm(expensesRealmResults));
            } else {
                expensesItems.set(null);
            }

            RealmResults<EarningsUserType> earningsUserTypeRealmResults = r.where(EarningsUserType.class).findAll();
            if (earningsUserTypeRealmResults != null && !earningsUserTypeRealmResults.isEmpty()) {
                earningsUserTypes.set(r.copyFromRealm(earningsUserTypeRealmResults));
            } else {
                earningsUserTypes.set(null);
            }

            RealmResults<ExpensesUserType> expensesUserTypeRealmResults = r.where(ExpensesUserType.class).findAll();
            if (expensesUserTypeRealmResults != null && !expensesUserTypeRealmResults.isEmpty()) {
                expensesUserTypes.set(r.copyFromRealm(expensesUserTypeRealmResults));
            } else {
                expensesUserTypes.set(null);
            }

            // The realmId values of these vehicles later decide which fuelings, earnings and
            // expenses can be sent.
            RealmResults<Vehicle> vehicleRealmResults = r.where(Vehicle.class).findAll();
            if (vehicleRealmResults != null && !vehicleRealmResults.isEmpty()) {
                vehicles.set(r.copyFromRealm(vehicleRealmResults));
            } else {
                vehicles.set(null);
            }

            RealmResults<Document> documentRealmResults = r.where(Document.class).findAll();
            if (documentRealmResults != null && !documentRealmResults.isEmpty()) {
                documents.set(r.copyFromRealm(documentRealmResults));
            } else {
                documents.set(null);
            }

            RealmResults<Ticket> ticketRealmResults = r.where(Ticket.class).findAll();
            if (ticketRealmResults != null && !ticketRealmResults.isEmpty()) {
                tickets.set(r.copyFromRealm(ticketRealmResults));
            } else {
                tickets.set(null);
            }

            RealmResults<PlacesItem> placeRealmResults = r.where(PlacesItem.class).findAll();
            if (placeRealmResults != null && !placeRealmResults.isEmpty()) {
                places.set(r.copyFromRealm(placeRealmResults));
            } else {
                places.set(null);
            }
        }, () -> {
            // The read is done and the lists are detached copies, so the instance can be closed
            // before any counting or sending.
            realm.close();
            // Example: one vehicle, two fuelings and one place stored gives allItems 4. The
            // vehicle's children are in the total even though only transferVehicles sends them.
            addToAllItems(earningsUserTypes);
            addToAllItems(expensesUserTypes);
            addToAllItems(vehicles);
            addToAllItems(documents);
            addToAllItems(tickets);
            addToAllItems(places);
            addToAllItems(fuelingItems);
            addToAllItems(earningsItems);
            addToAllItems(expensesItems);

            // Fuelings, earnings and expenses of no stored vehicle are never sent, so they fail
            // at once.
            List<String> vehicleIds = new ArrayList<>();
            // Children are matched on the vehicle's realmId turned to text, the same form
            // transferVehicles compares against.
            if (vehicles.get() != null) {
                for (Vehicle vehicle : vehicles.get()) {
                    vehicleIds.add(String.valueOf(vehicle.getRealmId()));
                }
            }
            // Example: vehicles with realmId 1 and 2 and fuelings bound to "1" and "9" add 1 here,
            // for the fueling bound to "9".
            failedItems += countItemsOfVehicles(vehicleIds, false, fuelingItems.get(), earningsItems.get(), expensesItems.get());

            // With nothing stored, no request is made and the run counts as successful.
            if (allItems == 0) {
                callback.call(true);
            } else {
                Log.d("SyncOfflineDataService", String.valueOf(allItems));
                // This reports at once only when every stored item was such an unsendable one.
                checkSentItems(callback);

                // Fuelings, earnings and expenses have no send call of their own here. With no
                // stored vehicles, vehicleIds is empty and all of them were already counted as
                // failures above.
                if (vehicles.get() != null) {
                    transferVehicles(vehicles.get(), fuelingItems.get(), earningsItems.get(), expensesItems.get(), callback);
                }
                // These requests do not depend on the vehicles or on each other; they are started
                // one after another and may finish in any order.
                if (earningsUserTypes.get() != null) {
                    transferEarningsTypes(earningsUserTypes.get(), callback);
                }
                if (expensesUserTypes.get() != null) {
                    transferExpensesTypes(expensesUserTypes.get(), callback);
                }

                if (documents.get() != null) {
                    transferDocuments(documents.get(), callback);
                }
                if (tickets.get() != null) {
                    transferTickets(tickets.get(), callback);
                }

                if (places.get() != null) {
                    transferPlaceItems(places.get(), callback);
                }
            }
        }, e -> {
            // A failed read reports false without sending anything.
            realm.close();
            callback.call(false);
        });
    }

    /**
     * Adds the list's size to allItems. A null list, which execute stores for an empty table, adds
     * nothing.
     */
    private static <T> void addToAllItems(AtomicReference<List<T>> itemList) {
        if (itemList.get() != null && !itemList.get().isEmpty()) {
            allItems += itemList.get().size();
        }
    }

    /**
     * Sends each fueling in its own request. The list holds only items whose vehicle id
     * transferVehicles has already replaced with a server id.
     */
    private static void transferFuelings(List<FuelingItem> fuelingItems, ISyncOfflineDataCallback callback) {
        for (FuelingItem item : fuelingItems) {
            ApiService.getInstance().sendFuelingItem(item, new HttpCallback<FuelingItem>() {
                @Override
                public void onSuccess(FuelingItem data) {
                    // Counted before the local delete runs, so the checkSentItems call in either
                    // Realm lambda already sees this item as done.
                    successItems++;

                    Realm realm = Realm.getDefaultInstance();
                    realm
                            .executeTransactionAsync(r -> {
                                // Deletes by the id of the fueling that was sent, not of the
                                // response, and removes every stored row with that id.
                                RealmResults<FuelingItem> results = r.where(FuelingItem.class).equalTo("id", item.getId()).findAll();
                                if (results != null && !results.isEmpty()) {
                                    results.deleteAllFromRealm();
                                }
                            }, () -> {
                                realm.close();
                                // Both the complete and the error path report. A failed local
                                // delete therefore still leaves the item counted as sent, and the
                                // row stays stored for a later run.
                                checkSentItems(callback);
                            }, e -> {
                                realm.close();
                                checkSentItems(callback);
                            });
                }

                @Override
                public void onFailure(ApiResponseStatus status) {
                    // Nothing deletes a rejected fueling, so it stays stored and is read again by
                    // the next run.
                    failedItems++;
                    checkSentItems(callback);
                }
            });
        }
    }

    /**
     * Works like transferFuelings for earnings: one request per item, delete by the sent item's id
     * on success, and on failure the row is kept and counted as failed.
     */
    private static void transferEarnings(List<EarningsItem> earningsItems, ISyncOfflineDataCallback callback) {
        for (EarningsItem item : earningsItems) {
            ApiService.getInstance().sendEarningsItem(item, new HttpCallback<EarningsItem>() {
                @Override
                public void onSuccess(EarningsItem data) {
                    successItems++;

                    Realm realm = Realm.getDefaultInstance();
                    realm
                            .executeTransactionAsync(r -> {
                                // The captured loop item supplies the id, so the delete does not
                                // depend on what the server returned.
                                RealmResults<EarningsItem> results = r.where(EarningsItem.class).equalTo("id", item.getId()).findAll();
                                if (results != null && !results.isEmpty()) {
                                    results.deleteAllFromRealm();
                                }
                            }, () -> {
                                realm.close();
                                checkSentItems(callback);
                            }, e -> {
                                realm.close();
                                checkSentItems(callback);
                            });
                }

                @Override
                public void onFailure(ApiResponseStatus status) {
                    failedItems++;
                    checkSentItems(callback);
                }
            });
        }
    }

    /**
     * Works like transferFuelings for expenses. Every item here is already bound to a server
     * vehicle id.
     */
    private static void transferExpenses(List<ExpensesItem> expensesItems, ISyncOfflineDataCallback callback) {
        for (ExpensesItem item : expensesItems) {
            ApiService.getInstance().sendExpensesItem(item, new HttpCallback<ExpensesItem>() {
                @Override
                public void onSuccess(ExpensesItem data) {
                    successItems++;

                    Realm realm = Realm.getDefaultInstance();
                    realm
                            .executeTransactionAsync(r -> {
                                // Removes all stored expense rows sharing the sent item's id.
                                RealmResults<ExpensesItem> results = r.where(ExpensesItem.class).equalTo("id", item.getId()).findAll();
                                if (results != null && !results.isEmpty()) {
                                    results.deleteAllFromRealm();
                                }
                            }, () -> {
                                realm.close();
                                checkSentItems(callback);
                            }, e -> {
                                realm.close();
                                checkSentItems(callback);
                            });
                }

                @Override
                public void onFailure(ApiResponseStatus status) {
                    failedItems++;
                    checkSentItems(callback);
                }
            });
        }
    }

    /**
     * Only the type's name is sent. On success the local row is deleted by its own id, whatever
     * the server returned.
     */
    private static void transferEarningsTypes(List<EarningsUserType> earningsUserTypes, ISyncOfflineDataCallback callback) {
        for (EarningsUserType item : earningsUserTypes) {
            ApiService.getInstance().addEarningsUserType(item.getName(), new HttpCallback<EarningsUserType>() {
                @Override
                public void onSuccess(EarningsUserType data) {
                    successItems++;

                    Realm realm = Realm.getDefaultInstance();
                    realm
                            .executeTransactionAsync(r -> {
                                RealmResults<EarningsUserType> results = r.where(EarningsUserType.class).equalTo("id", item.getId()).findAll();
                                if (results != null && !results.isEmpty()) {
                                    results.deleteAllFromRealm();
                                }
                            }, () -> {
                                realm.close();
                                checkSentItems(callback);
                            }, e -> {
                                realm.close();
                                checkSentItems(callback);
                            });
                }

                @Override
                public void onFailure(ApiResponseStatus status) {
                    // A rejected type stays stored and is sent again by name on a later run.
                    failedItems++;
                    checkSentItems(callback);
                }
            });
        }
    }

    /**
     * Works like transferEarningsTypes for expense types: the name is sent, and the local row is
     * removed on success.
     */
    private static void transferExpensesTypes(List<ExpensesUserType> expensesUserTypes, ISyncOfflineDataCallback callback) {
        for (ExpensesUserType item : expensesUserTypes) {
            ApiService.getInstance().addExpensesUserType(item.getName(), new HttpCallback<ExpensesUserType>() {
                @Override
                public void onSuccess(ExpensesUserType data) {
                    successItems++;

                    Realm realm = Realm.getDefaultInstance();
                    realm
                            .executeTransactionAsync(r -> {
                                // Deletes by the local id of the type that was sent.
                                RealmResults<ExpensesUserType> results = r.where(ExpensesUserType.class).equalTo("id", item.getId()).findAll();
                                if (results != null && !results.isEmpty()) {
                                    results.deleteAllFromRealm();
                                }
                            }, () -> {
                                realm.close();
                                checkSentItems(callback);
                            }, e -> {
                                realm.close();
                                checkSentItems(callback);
                            });
                }

                @Override
                public void onFailure(ApiResponseStatus status) {
                    failedItems++;
                    checkSentItems(callback);
                }
            });
        }
    }

    /**
     * Sends each vehicle. On success its offline fuelings, earnings and expenses are rebound to
     * the server id and sent. If a vehicle is rejected, its child items are not sent in this run
     * and fail with it.
     */
    private static void transferVehicles(List<Vehicle> vehicles, final List<FuelingItem> fuelingItems, final List<EarningsItem> earningsItems, final List<ExpensesItem> expensesItems, ISyncOfflineDataCallback callback) {
        for (Vehicle vehicle : vehicles) {
            // Each vehicle is sent as it is stored; its children wait for this response before any
            // of them is sent.
            ApiService.getInstance().addVehicle(vehicle, new HttpCallback<Vehicle>() {
                @Override
                public void onSuccess(Vehicle item) {
                    // Offline items point at the vehicle's local realm id; rebind them to the server id before sending
                    final String oldId = String.valueOf(item.getRealmId());

                    // The child lists are the detached copies from execute, shared by all
                    // vehicles, and matching children are edited in place so that the request
                    // carries the server id. Example: oldId "3" and server id S turn each fueling
                    // bound to "3" into one bound to S and send it.
                    if (fuelingItems != null) {
                        List<FuelingItem> itemsWithNewVehicleId = new ArrayList<>();
                        for (FuelingItem fuelingItem : fuelingItems) {
                            if (fuelingItem.getVehicleId().equals(oldId)) {
                                fuelingItem.setVehicleId(item.getId());

                                itemsWithNewVehicleId.add(fuelingItem);
                            }
                        }
                        // No request is started for an empty match, so a vehicle without children
                        // of this type sends nothing more here.
                        if (!itemsWithNewVehicleId.isEmpty()) {
                            transferFuelings(itemsWithNewVehicleId, callback);
                        }
                    }

                    if (earningsItems != null) {
                        List<EarningsItem> itemsWithNewVehicleId = new ArrayList<>();
                        for (EarningsItem earningsItem : earningsItems) {
                            if (earningsItem.getVehicleId().equals(oldId)) {
                                earningsItem.setVehicleId(item.getId());

                                itemsWithNewVehicleId.add(earningsItem);
                            }
                        }
                        if (!itemsWithNewVehicleId.isEmpty()) {
                            transferEarnings(itemsWithNewVehicleId, callback);
                        }
                    }

                    if (expensesItems != null) {
                        List<ExpensesItem> itemsWithNewVehicleId = new ArrayList<>();
                        for (ExpensesItem expensesItem : expensesItems) {
                            if (expensesItem.getVehicleId().equals(oldId)) {
                                expensesItem.setVehicleId(item.getId());

                                itemsWithNewVehicleId.add(expensesItem);
                            }
                        }
                        if (!itemsWithNewVehicleId.isEmpty()) {
                            transferExpenses (itemsWithNewVehicleId, callback);
                        }
                    }

                    // The vehicle counts once here; its children are already in allItems and count
                    // through their own handlers.
                    successItems++;

                    Realm realm = Realm.getDefaultInstance();
                    realm
                            .executeTransactionAsync(r -> {
                                // The vehicle row is not deleted. It is kept and given the server
                                // id, and it is looked up by its realmId field.
                                Vehicle existingVehicle = r.where(Vehicle.class).equalTo("realmId", (long) item.getRealmId()).findFirst();
                                if (existingVehicle != null) {
                                    existingVehicle.setId(item.getId());
                                    // Writes the changed id back together with the row's other
                                    // fields.
                                    r.copyToRealmOrUpdate(existingVehicle);
                                }
                            }, () -> {
                                realm.close();
                                checkSentItems(callback);
                            }, e -> {
                                realm.close();
                                checkSentItems(callback);
                            });
                }

                @Override
                public void onFailure(ApiResponseStatus status) {
                    // The rejected vehicle counts as one failure, and each child bound to its
                    // realmId adds one more, since none of them is sent in this run. Matching uses
                    // the vehicle that was sent, as no response vehicle exists. Example: a vehicle
                    // with two fuelings and one expense adds 4.
                    failedItems += 1 + countItemsOfVehicles(Collections.singletonList(String.valueOf(vehicle.getRealmId())), true, fuelingItems, earningsItems, expensesItems);
                    checkSentItems(callback);
                }
            });
        }
    }

    /**
     * Counts the fuelings, earnings and expenses whose vehicle id is in vehicleIds (inVehicles
     * true) or in none of them (inVehicles false). A null list counts nothing.
     */
    private static int countItemsOfVehicles(List<String> vehicleIds, boolean inVehicles, List<FuelingItem> fuelingItems, List<EarningsItem> earningsItems, List<ExpensesItem> expensesItems) {
        // Gathers one vehicle id per child item of the three types, so several items on one
        // vehicle are each counted.
        List<String> itemVehicleIds = new ArrayList<>();
        if (fuelingItems != null) {
            for (FuelingItem item : fuelingItems) {
                itemVehicleIds.add(item.getVehicleId());
            }
        }
        if (earningsItems != null) {
            for (EarningsItem item : earningsItems) {
                itemVehicleIds.add(item.getVehicleId());
            }
        }
        if (expensesItems != null) {
            for (ExpensesItem item : expensesItems) {
                itemVehicleIds.add(item.getVehicleId());
            }
        }
        // Keeps an id only when its presence in vehicleIds equals inVehicles. Example: vehicleIds
        // ["5"] and item ids "5", "7", "5" give 2 with inVehicles true and 1 with false.
        itemVehicleIds.removeIf(id -> vehicleIds.contains(id) != inVehicles);
        return itemVehicleIds.size();
    }

    /**
     * Sends each document on its own request and deletes it locally by its id once accepted; a
     * rejected document stays stored.
     */
    private static void transferDocuments(List<Document> documents, ISyncOfflineDataCallback callback) {
        for (Document item : documents) {
            ApiService.getInstance().addDocument(item, new HttpCallback<Document>() {
                @Override
                public void onSuccess(Document data) {
                    successItems++;

                    Realm realm = Realm.getDefaultInstance();
                    realm
                            .executeTransactionAsync(r -> {
                                // The sent item's own id drives the delete; every row with that id
                                // is removed.
                                RealmResults<Document> results = r.where(Document.class).equalTo("id", item.getId()).findAll();
                                if (results != null && !results.isEmpty()) {
                                    results.deleteAllFromRealm();
                                }
                            }, () -> {
                                realm.close();
                                checkSentItems(callback);
                            }, e -> {
                                realm.close();
                                checkSentItems(callback);
                            });
                }

                @Override
                public void onFailure(ApiResponseStatus status) {
                    failedItems++;
                    checkSentItems(callback);
                }
            });
        }
    }

    /**
     * Sends each ticket on its own request with the same count, delete and report steps as
     * documents.
     */
    private static void transferTickets(List<Ticket> tickets, ISyncOfflineDataCallback callback) {
        for (Ticket item : tickets) {
            ApiService.getInstance().addTicket(item, new HttpCallback<Ticket>() {
                @Override
                public void onSuccess(Ticket data) {
                    successItems++;

                    Realm realm = Realm.getDefaultInstance();
                    realm
                            .executeTransactionAsync(r -> {
                                // Removes every stored ticket row with the sent ticket's id.
                                RealmResults<Ticket> results = r.where(Ticket.class).equalTo("id", item.getId()).findAll();
                                if (results != null && !results.isEmpty()) {
                                    results.deleteAllFromRealm();
                                }
                            }, () -> {
                                realm.close();
                                checkSentItems(callback);
                            }, e -> {
                                realm.close();
                                checkSentItems(callback);
                            });
                }

                @Override
                public void onFailure(ApiResponseStatus status) {
                    failedItems++;
                    checkSentItems(callback);
                }
            });
        }
    }

    /**
     * Sends each place on its own request; an accepted place is deleted locally, and a rejected
     * one is kept and counted as failed.
     */
    private static void transferPlaceItems(List<PlacesItem> places, ISyncOfflineDataCallback callback) {
        for (PlacesItem item : places) {
            ApiService.getInstance().sendPlacesItem(item, new HttpCallback<PlacesItem>() {
                @Override
                public void onSuccess(PlacesItem data) {
                    successItems++;

                    Realm realm = Realm.getDefaultInstance();
                    realm
                            .executeTransactionAsync(r -> {
                                // Deletes by the id of the place that was sent.
                                RealmResults<PlacesItem> results = r.where(PlacesItem.class).equalTo("id", item.getId()).findAll();
                                if (results != null && !results.isEmpty()) {
                                    results.deleteAllFromRealm();
                                }
                            }, () -> {
                                realm.close();
                                checkSentItems(callback);
                            }, e -> {
                                realm.close();
                                checkSentItems(callback);
                            });
                }

                @Override
                public void onFailure(ApiResponseStatus status) {
                    failedItems++;
                    checkSentItems(callback);
                }
            });
        }
    }

    /**
     * Runs after every outcome and once up front from execute. Before the finished count reaches
     * allItems it only logs.
     */
    private static void checkSentItems(ISyncOfflineDataCallback callback) {
        Log.d("SyncOfflineDataService", "success: " + successItems + " failed: " + failedItems + " allitems: " + allItems);

        // Equality is tested, not greater-or-equal, so the report relies on each item being
        // counted as either success or failure exactly once.
        if ((successItems + failedItems) == allItems) {
            Log.d("SyncOfflineDataService", "allitems finished");
            // Example: allItems 4 with 3 successes and 1 failure calls back false; 4 successes
            // calls back true.
            callback.call(successItems == allItems);
        }
    }
}
