/*
 * Routes the app's create, update, delete and list calls between the remote API and the local
 * Realm database, and reports every outcome through an HttpCallback. Single-record writes check
 * PrefsHelper's logged-in flag: logged out, the record goes only to Realm; logged in, ApiService
 * is called first and only the server's response is written to Realm. List requests replace the
 * matching local rows with the server list in one async transaction and hand detached copies to
 * the caller. Login stores the returned user in Realm, then fills PrefsHelper and starts the
 * token-authenticated API service. All failure branches go through returnOnFailure, which shows a
 * Toast chosen by getResponseFromApiError and then forwards the status.
 */
package com.my.motorcycle.service;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.my.motorcycle.R;
import com.my.motorcycle.api.ApiResponseStatus;
import com.my.motorcycle.api.ApiService;
import com.my.motorcycle.api.HttpCallback;
import com.my.motorcycle.model.auth.RegisterData;
import com.my.motorcycle.model.auth.UserData;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.EarningsUserType;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.ExpensesUserType;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.PlacesItem;
import com.my.motorcycle.model.realm.PlacesSharedItem;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.model.realm.Vehicle;
import com.my.motorcycle.prefs.PrefsHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Has no fields and only static methods; state is shared only through the PrefsHelper and
 * ApiService singletons and the Realm default instance.
 */
public class DataService {

    /**
     * Logged out, the caller's object is stored as is. Logged in, the server is asked to create
     * the type and its reply, not the argument, is what reaches Realm and the callback.
     */
    public static void addEarningsUserType(Context context, EarningsUserType earningsUserType, HttpCallback<EarningsUserType> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyEarningsTypeToRealm(context, earningsUserType, callback);
            return;
        }

        // Only the name is sent to the server; any other field set on the argument is not passed
        // to ApiService here.
        ApiService.getInstance().addEarningsUserType(earningsUserType.getName(), new HttpCallback<EarningsUserType>() {
            @Override
            public void onSuccess(EarningsUserType result) {
                // A successful HTTP call with a null body is treated as a failure and reported as
                // ERROR, so the callback never receives a null type from this path.
                if (result != null) {
                    copyEarningsTypeToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                // Network and server failures are passed on unchanged, with the matching Toast
                // shown first.
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Upserts one earnings type into Realm on a background thread and returns a detached copy.
     * copyToRealmOrUpdate replaces an existing row that has the same primary key instead of adding
     * a second one.
     */
    private static void copyEarningsTypeToRealm(Context context, EarningsUserType earningsUserType, HttpCallback<EarningsUserType> callback) {
        // A lambda cannot assign a local variable of the enclosing method, so the transaction
        // leaves its result in this holder and the success lambda reads it afterwards.
        AtomicReference<EarningsUserType> realmResultRef = new AtomicReference<>();
        // The instance is kept in a variable so that both the success and the error lambda can
        // close it.
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(realm -> {
            EarningsUserType realmResult = realm.copyToRealmOrUpdate(earningsUserType);
            // copyFromRealm gives an unmanaged object that can still be read after the transaction
            // ends and on the callback thread; a managed object from the background transaction
            // could not be used there.
            realmResultRef.set(realmResult != null ? realm.copyFromRealm(realmResult) : null);
        }, () -> {
            // The instance is closed before the caller is notified, in this branch and in the
            // error branch alike.
            defaultRealm.close();
            // A transaction that commits without yielding an object is reported as ERROR;
            // DATABASE_ERROR is kept for exceptions thrown during the write.
            if (realmResultRef.get() == null) {
                returnOnFailure(context, callback, ApiResponseStatus.ERROR);
            } else {
                callback.onSuccess(realmResultRef.get());
            }
        }, e -> {
            // Any exception thrown in the transaction rolls it back and ends here; the exception
            // itself is dropped and only DATABASE_ERROR reaches the caller.
            defaultRealm.close();
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Same flow as addEarningsUserType for expenses types: local-only when logged out, server
     * first then Realm when logged in, with a null server body reported as ERROR.
     */
    public static void addExpensesUserType(Context context, ExpensesUserType expensesUserType, HttpCallback<ExpensesUserType> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyExpensesTypeToRealm(context, expensesUserType, callback);
            return;
        }

        // As with earnings types, only the name goes to the server.
        ApiService.getInstance().addExpensesUserType(expensesUserType.getName(), new HttpCallback<ExpensesUserType>() {
            @Override
            public void onSuccess(ExpensesUserType result) {
                if (result != null) {
                    copyExpensesTypeToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Removes every ExpensesUserType row whose id equals the argument. If no row matches, nothing
     * is deleted and the caller still gets success.
     */
    private static void deleteExpensesTypeFromRealm(Context context, String expensesTypeId, HttpCallback<ExpensesUserType> callback) {
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            RealmResults<ExpensesUserType> result = realm.where(ExpensesUserType.class)
                    .equalTo("id", expensesTypeId)
                    .findAll();
            // The callback receives null on success, so callers should only use the fact that the
            // call succeeded, not the value.
            if (result != null) {
                result.deleteAllFromRealm();
            }
        }, () -> callback.onSuccess(null), e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Logged in, the server delete must succeed before the local row is removed; on failure the
     * local row is kept and the error is reported.
     */
    public static void deleteExpensesUserType(Context context, String expensesTypeId, HttpCallback<ExpensesUserType> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            deleteExpensesTypeFromRealm(context, expensesTypeId, callback);
            return;
        }

        ApiService.getInstance().deleteExpensesUserType(expensesTypeId, new HttpCallback<ExpensesUserType>() {
            @Override
            public void onSuccess(ExpensesUserType result) {
                // The server's reply body is ignored; only the id given by the caller decides
                // which local rows go.
                deleteExpensesTypeFromRealm(context, expensesTypeId, callback);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Deletes all EarningsUserType rows with this id in one background transaction and signals
     * success with null, whether or not a row matched.
     */
    private static void deleteEarningsTypeFromRealm(Context context, String earningsTypeId, HttpCallback<EarningsUserType> callback) {
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            RealmResults<EarningsUserType> result = realm.where(EarningsUserType.class)
                    .equalTo("id", earningsTypeId)
                    .findAll();

            if (result != null) {
                result.deleteAllFromRealm();
            }
        }, () -> callback.onSuccess(null), e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Mirrors deleteExpensesUserType for earnings types: local delete only, or server delete
     * followed by the same local delete.
     */
    public static void deleteEarningsUserType(Context context, String earningsTypeId, HttpCallback<EarningsUserType> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            deleteEarningsTypeFromRealm(context, earningsTypeId, callback);
            return;
        }

        ApiService.getInstance().deleteEarningsUserType(earningsTypeId, new HttpCallback<EarningsUserType>() {
            @Override
            public void onSuccess(EarningsUserType result) {
                deleteEarningsTypeFromRealm(context, earningsTypeId, callback);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Upserts one expenses type and returns a detached copy; a commit with no resulting object
     * becomes ERROR and an exception becomes DATABASE_ERROR.
     */
    private static void copyExpensesTypeToRealm(Context context, ExpensesUserType expensesUserType, HttpCallback<ExpensesUserType> callback) {
        AtomicReference<ExpensesUserType> realmResultRef = new AtomicReference<>();
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            ExpensesUserType realmResult = realm.copyToRealmOrUpdate(expensesUserType);
            realmResultRef.set(realmResult != null ? realm.copyFromRealm(realmResult) : null);
        }, () -> {
            if (realmResultRef.get() == null) {
                returnOnFailure(context, callback, ApiResponseStatus.ERROR);
            } else {
                callback.onSuccess(realmResultRef.get());
            }
        }, e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Fetches the expenses types from the server whether or not the user is logged in. A non-empty
     * reply replaces the whole local table; a null or empty reply leaves Realm untouched.
     */
    public static void requestExpensesUserTypes(Context context, HttpCallback<List<ExpensesUserType>> callback) {
        ApiService.getInstance().getExpensesUserTypes(new HttpCallback<List<ExpensesUserType>>() {
            @Override
            public void onSuccess(List<ExpensesUserType> result) {
                AtomicReference<List<ExpensesUserType>> listRef = new AtomicReference<>();
                // Example: server sends 2 types while Realm holds 4. The transaction deletes all
                // 4, writes the 2, and the callback gets a list of 2 detached copies.
                if (result != null && !result.isEmpty()) {
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        RealmResults<ExpensesUserType> expensesUserTypes = realm.where(ExpensesUserType.class).findAll();
                        if (expensesUserTypes != null && !expensesUserTypes.isEmpty()) {
                            // Deleting first means types missing from the server reply disappear
                            // locally; an upsert alone would leave them in place.
                            expensesUserTypes.deleteAllFromRealm();
                        }

                        List<ExpensesUserType> realmResults = realm.copyToRealmOrUpdate(result);
                        // An empty or null copy is stored as null so the success lambda has a
                        // single check for nothing written.
                        listRef.set(realmResults != null && !realmResults.isEmpty() ? realm.copyFromRealm(realmResults) : null);
                    }, () -> {
                        // Reaching this branch means the server sent items but none ended up in
                        // Realm, which is reported as ERROR.
                        if (listRef.get() == null || listRef.get().isEmpty()) {
                            returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                        } else {
                            callback.onSuccess(listRef.get());
                        }
                    }, e -> {
                        returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                    });
                } else {
                    // An empty server list yields a new empty list, not null, and the local types
                    // are kept.
                    callback.onSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Same replace-all sync as requestExpensesUserTypes, for earnings types.
     */
    public static void requestEarningsUserTypes(Context context, HttpCallback<List<EarningsUserType>> callback) {
        ApiService.getInstance().getEarningsUserTypes(new HttpCallback<List<EarningsUserType>>() {
            @Override
            public void onSuccess(List<EarningsUserType> result) {
                AtomicReference<List<EarningsUserType>> listRef = new AtomicReference<>();
                if (result != null && !result.isEmpty()) {
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        RealmResults<EarningsUserType> earningsUserTypes = realm.where(EarningsUserType.class).findAll();
                        if (earningsUserTypes != null && !earningsUserTypes.isEmpty()) {
                            // All local earnings types are dropped inside the same transaction
                            // that writes the server list, so if the write throws, the deletion is
                            // rolled back too.
                            earningsUserTypes.deleteAllFromRealm();
                        }

                        List<EarningsUserType> realmResults = realm.copyToRealmOrUpdate(result);
                        listRef.set(realmResults != null && !realmResults.isEmpty() ? realm.copyFromRealm(realmResults) : null);
                    }, () -> {
                        if (listRef.get() == null || listRef.get().isEmpty()) {
                            returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                        } else {
                            callback.onSuccess(listRef.get());
                        }
                    }, e -> {
                        returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                    });
                } else {
                    // Null and empty replies both become a new empty list for the caller.
                    callback.onSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Replaces all local Vehicle rows with the server's list. calledWhileLogin only changes what
     * an empty reply means.
     */
    public static void requestVehicles(Context context, boolean calledWhileLogin, HttpCallback<List<Vehicle>> callback) {
        ApiService.getInstance().getUsersVehicles(new HttpCallback<List<Vehicle>>() {
            @Override
            public void onSuccess(List<Vehicle> result) {
                AtomicReference<List<Vehicle>> listRef = new AtomicReference<>();
                if (result != null && !result.isEmpty()) {
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        // The query has no filter, so every stored vehicle is removed before the
                        // server list is written.
                        RealmResults<Vehicle> vehicles = realm.where(Vehicle.class).findAll();
                        if (vehicles != null && !vehicles.isEmpty()) {
                            vehicles.deleteAllFromRealm();
                            // This log line is written at error level whenever existing vehicles
                            // were deleted, even though the sync is going as intended.
                            Log.e("Vehicles", "vehicles.deleteAllFromRealm(); - DataService.class");
                        }

                        // The server list is written in the same transaction as the delete, so no
                        // intermediate state with no vehicles is committed.
                        List<Vehicle> realmResults = realm.copyToRealmOrUpdate(result);
                        listRef.set(realmResults != null && !realmResults.isEmpty() ? realm.copyFromRealm(realmResults) : null);
                    }, () -> {
                        if (listRef.get() == null || listRef.get().isEmpty()) {
                            returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                        } else {
                            callback.onSuccess(listRef.get());
                        }
                    }, e -> {
                        returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                    });

                } else if (calledWhileLogin) {
                    // During login an empty vehicle list is expected: the caller gets success with
                    // null and no Toast is shown.
                    callback.onSuccess(null);
                } else {
                    // Outside login an empty or missing vehicle list is reported as ERROR, with a
                    // Toast.
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Logs in through the API, stores the returned user in Realm, then records the session in
     * PrefsHelper. The caller is notified only after all of that.
     */
    public static void loginUser(Context context, String email, String pwd, HttpCallback<RegisterData> callback) {
        ApiService.getInstance().loginUser(email, pwd, new HttpCallback<RegisterData>() {
            @Override
            public void onSuccess(RegisterData registerData) {
                // The stored user id is cleared as soon as any successful HTTP reply arrives,
                // before its content is checked, so a bad reply leaves no id behind.
                PrefsHelper.getInstance().setUserDataId(null);
                UserData userData = registerData != null ? registerData.getUserData() : null;
                if (userData != null) {
                    // The user is written to Realm before any login flag is set, so the flags are
                    // only set once that write has committed.
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        realm.copyToRealmOrUpdate(userData);
                    }, () -> {
                        // All PrefsHelper writes happen on the success callback of the
                        // transaction, so a database failure leaves the logged-in flag and token
                        // as they were.
                        PrefsHelper.getInstance().setUserDataId(userData.getId());
                        // The stored email is taken from the user's username field, not from the
                        // email argument of this method.
                        PrefsHelper.getInstance().setUserEmail(userData.getUsername());
                        PrefsHelper.getInstance().setLoginSkipped(false);
                        PrefsHelper.getInstance().setUserLogged(true);
                        // The token is saved before startTokenAuthApiService is called, and the
                        // caller's callback runs after that.
                        PrefsHelper.getInstance().setToken(registerData.getToken());
                        ApiService.startTokenAuthApiService();
                        callback.onSuccess(registerData);
                    }, e -> {
                        // On a Realm failure the user id stays cleared from the first step and no
                        // other preference changes.
                        returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                    });
                } else {
                    // A login response without a body or without user data is an ERROR. By this
                    // point the stored user id has already been cleared, and nothing else has
                    // changed.
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Pass-through to ApiService with no Realm step; filtering by currentMileage and vehicleId is
     * left to the API, and the result, null included, is handed over unchanged.
     */
    public static void requestFuelingItemGreaterThenMileage(Context context, int currentMileage, String vehicleId, HttpCallback<List<FuelingItem>> callback) {
        ApiService.getInstance().getFuelingItemGreaterThenMileage(currentMileage, vehicleId, new HttpCallback<List<FuelingItem>>() {
            @Override
            public void onSuccess(List<FuelingItem> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Same pass-through as the greater-than query, calling the API's less-than variant for fueling
     * items; nothing is cached locally.
     */
    public static void requestFuelingItemLessThenMileage(Context context, int currentMileage, String vehicleId, HttpCallback<List<FuelingItem>> callback) {
        ApiService.getInstance().getFuelingItemLessThenMileage(currentMileage, vehicleId, new HttpCallback<List<FuelingItem>>() {
            @Override
            public void onSuccess(List<FuelingItem> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Fetches earnings items for a vehicle relative to currentMileage straight from the API; the
     * login flag is not checked and Realm is not touched.
     */
    public static void requestEarningsItemGreaterThenMileage(Context context, int currentMileage, String vehicleId, HttpCallback<List<EarningsItem>> callback) {
        ApiService.getInstance().getEarningsItemGreaterThenMileage(currentMileage, vehicleId, new HttpCallback<List<EarningsItem>>() {
            @Override
            public void onSuccess(List<EarningsItem> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Less-than counterpart for earnings items; success forwards the API result as is, failure
     * shows a Toast and forwards the status.
     */
    public static void requestEarningsItemLessThenMileage(Context context, int currentMileage, String vehicleId, HttpCallback<List<EarningsItem>> callback) {
        ApiService.getInstance().getEarningsItemLessThenMileage(currentMileage, vehicleId, new HttpCallback<List<EarningsItem>>() {
            @Override
            public void onSuccess(List<EarningsItem> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Greater-than mileage query for expenses items, answered only from the server.
     */
    public static void requestExpensesItemGreaterThenMileage(Context context, int currentMileage, String vehicleId, HttpCallback<List<ExpensesItem>> callback) {
        ApiService.getInstance().getExpensesItemGreaterThenMileage(currentMileage, vehicleId, new HttpCallback<List<ExpensesItem>>() {
            @Override
            public void onSuccess(List<ExpensesItem> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Less-than mileage query for expenses items, answered only from the server with no local
     * copy.
     */
    public static void requestExpensesItemLessThenMileage(Context context, int currentMileage, String vehicleId, HttpCallback<List<ExpensesItem>> callback) {
        ApiService.getInstance().getExpensesItemLessThenMileage(currentMileage, vehicleId, new HttpCallback<List<ExpensesItem>>() {
            @Override
            public void onSuccess(List<ExpensesItem> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }
    /**
     * Logged out, the vehicle is upserted locally. Logged in, the whole Vehicle object is sent and
     * the server's returned vehicle is what gets stored and returned.
     */
    public static void addVehicle(Context context, Vehicle vehicle, HttpCallback<Vehicle> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyVehicleToRealm(context, vehicle, callback);
            return;
        }

        ApiService.getInstance().addVehicle(vehicle, new HttpCallback<Vehicle>() {
            @Override
            public void onSuccess(Vehicle result) {
                if (result != null) {
                    copyVehicleToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Uses the same store step as addVehicle, so when logged out an add and an update are the same
     * upsert by primary key.
     */
    public static void updateVehicle(Context context, Vehicle vehicle, HttpCallback<Vehicle> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyVehicleToRealm(context, vehicle, callback);
            return;
        }

        // The returned vehicle replaces the local row with the same primary key, so fields changed
        // by the server win over the caller's values.
        ApiService.getInstance().updateVehicle(vehicle, new HttpCallback<Vehicle>() {
            @Override
            public void onSuccess(Vehicle result) {
                if (result != null) {
                    copyVehicleToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Upserts one vehicle in a background transaction and returns an unmanaged copy; the
     * AtomicReference moves it from the transaction to the success lambda.
     */
    private static void copyVehicleToRealm(Context context, Vehicle vehicle, HttpCallback<Vehicle> callback) {
        AtomicReference<Vehicle> realmResultRef = new AtomicReference<>();
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            Vehicle realmResult = realm.copyToRealmOrUpdate(vehicle);
            realmResultRef.set(realmResult != null ? realm.copyFromRealm(realmResult) : null);
        }, () -> {
            if (realmResultRef.get() == null) {
                returnOnFailure(context, callback, ApiResponseStatus.ERROR);
            } else {
                callback.onSuccess(realmResultRef.get());
            }
        }, e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Logged out, the place is only stored locally; logged in, it is sent with sendPlacesItem and
     * the server's version is stored.
     */
    public static void addPlacesItem(Context context, PlacesItem placesItem, HttpCallback<PlacesItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyPlaceItemToRealm(context, placesItem, callback);
            return;
        }

        ApiService.getInstance().sendPlacesItem(placesItem, new HttpCallback<PlacesItem>() {
            @Override
            public void onSuccess(PlacesItem result) {
                if (result != null) {
                    copyPlaceItemToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Writes one place with copyToRealmOrUpdate and returns a detached copy; no object after
     * commit means ERROR, an exception means DATABASE_ERROR.
     */
    private static void copyPlaceItemToRealm(Context context, PlacesItem placesItem, HttpCallback<PlacesItem> callback) {
        AtomicReference<PlacesItem> realmResultRef = new AtomicReference<>();
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            PlacesItem realmResult = realm.copyToRealmOrUpdate(placesItem);
            realmResultRef.set(realmResult != null ? realm.copyFromRealm(realmResult) : null);
        }, () -> {
            if (realmResultRef.get() == null) {
                returnOnFailure(context, callback, ApiResponseStatus.ERROR);
            } else {
                callback.onSuccess(realmResultRef.get());
            }
        }, e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Follows the same logged-in/logged-out split as addVehicle, for tickets.
     */
    public static void addTicket(Context context, Ticket ticket, HttpCallback<Ticket> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyTicketToRealm(context, ticket, callback);
            return;
        }

        ApiService.getInstance().addTicket(ticket, new HttpCallback<Ticket >() {
            @Override
            public void onSuccess(Ticket result) {
                if (result != null) {
                    copyTicketToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Update and add differ only in the ApiService call; both end in copyTicketToRealm with the
     * server reply.
     */
    public static void updateTicket(Context context, Ticket ticket, HttpCallback<Ticket> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyTicketToRealm(context, ticket, callback);
            return;
        }

        ApiService.getInstance().updateTicket(ticket, new HttpCallback<Ticket>() {
            @Override
            public void onSuccess(Ticket result) {
                if (result != null) {
                    copyTicketToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Upserts one ticket by primary key and returns a detached copy through the callback.
     */
    private static void copyTicketToRealm(Context context, Ticket ticket, HttpCallback<Ticket> callback) {
        AtomicReference<Ticket> realmResultRef = new AtomicReference<>();
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            Ticket realmResult = realm.copyToRealmOrUpdate(ticket);
            realmResultRef.set(realmResult != null ? realm.copyFromRealm(realmResult) : null);
        }, () -> {
            if (realmResultRef.get() == null) {
                returnOnFailure(context, callback, ApiResponseStatus.ERROR);
            } else {
                callback.onSuccess(realmResultRef.get());
            }
        }, e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Adds a document locally when logged out, or through the server when logged in, then stores
     * what the server returned.
     */
    public static void addDocument(Context context, Document document, HttpCallback<Document> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyDocumentToRealm(context, document, callback);
            return;
        }

        ApiService.getInstance().addDocument(document, new HttpCallback<Document>() {
            @Override
            public void onSuccess(Document result) {
                if (result != null) {
                    copyDocumentToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Logged in, a null reply from updateDocument is reported as ERROR and the local document is
     * left unchanged.
     */
    public static void updateDocument(Context context, Document document, HttpCallback<Document> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyDocumentToRealm(context, document, callback);
            return;
        }

        ApiService.getInstance().updateDocument(document, new HttpCallback<Document>() {
            @Override
            public void onSuccess(Document result) {
                if (result != null) {
                    copyDocumentToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Upserts one document and hands back an unmanaged copy; a commit without an object is ERROR,
     * an exception is DATABASE_ERROR.
     */
    private static void copyDocumentToRealm(Context context, Document document, HttpCallback<Document> callback) {
        AtomicReference<Document> realmResultRef = new AtomicReference<>();
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            Document realmResult = realm.copyToRealmOrUpdate(document);
            realmResultRef.set(realmResult != null ? realm.copyFromRealm(realmResult) : null);
        }, () -> {
            if (realmResultRef.get() == null) {
                returnOnFailure(context, callback, ApiResponseStatus.ERROR);
            } else {
                callback.onSuccess(realmResultRef.get());
            }
        }, e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Replaces all local Document rows with the server list; a null or empty reply returns a new
     * empty list and keeps the local documents.
     */
    public static void requestDocuments(Context context, HttpCallback<List<Document>> callback) {
        ApiService.getInstance().getDocuments(new HttpCallback<List<Document>>() {
            @Override
            public void onSuccess(List<Document> result) {
                AtomicReference<List<Document>> listRef = new AtomicReference<>();
                if (result != null && !result.isEmpty()) {
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        RealmResults<Document> documents = realm.where(Document.class).findAll();
                        if (documents != null && !documents.isEmpty()) {
                            documents.deleteAllFromRealm();
                        }

                        List<Document> realmResults = realm.copyToRealmOrUpdate(result);
                        listRef.set(realmResults != null && !realmResults.isEmpty() ? realm.copyFromRealm(realmResults) : null);
                    }, () -> {
                        // Success is reported with whatever the holder contains, without the
                        // null-or-empty check that the type, vehicle and item requests make before
                        // answering.
                        callback.onSuccess(listRef.get());
                    }, e -> {
                        returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                    });
                } else {
                    // The empty-reply path returns a fresh empty list, not null.
                    callback.onSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Server delete first when logged in, then the local delete by id; the local row stays if the
     * server call fails.
     */
    public static void deleteDocument(Context context, String documentId, HttpCallback<Document> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            deleteDocumentFromRealm(context, documentId, callback);
            return;
        }

        ApiService.getInstance().deleteDocument(documentId, new HttpCallback<Document>() {
            @Override
            public void onSuccess(Document result) {
                deleteDocumentFromRealm(context, documentId, callback);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Removes every Document row with this id and reports success with null even when no row
     * matched.
     */
    private static void deleteDocumentFromRealm(Context context, String documentId, HttpCallback<Document> callback) {
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            RealmResults<Document> result = realm.where(Document.class)
                    .equalTo("id", documentId)
                    .findAll();
            if (result != null) {
                result.deleteAllFromRealm();
            }
        }, () -> callback.onSuccess(null), e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Deletes a ticket on the server when logged in, then locally; logged out, only the local row
     * is removed.
     */
    public static void deleteTicket(Context context, String ticketId, HttpCallback<Ticket> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            deleteTicketFromRealm(context, ticketId, callback);
            return;
        }

        ApiService.getInstance().deleteTicket(ticketId, new HttpCallback<Ticket>() {
            @Override
            public void onSuccess(Ticket result) {
                deleteTicketFromRealm(context, ticketId, callback);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Deletes all Ticket rows whose id matches, inside one background transaction, then signals
     * success with null.
     */
    private static void deleteTicketFromRealm(Context context, String ticketId, HttpCallback<Ticket> callback) {
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            RealmResults<Ticket> result = realm.where(Ticket.class)
                    .equalTo("id", ticketId)
                    .findAll();

            if (result != null) {
                result.deleteAllFromRealm();
            }
        }, () -> callback.onSuccess(null), e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Same replace-all sync as requestDocuments, for tickets: delete all local tickets, write the
     * server list, return detached copies.
     */
    public static void requestTickets(Context context, HttpCallback<List<Ticket>> callback) {
        ApiService.getInstance().getTickets(new HttpCallback<List<Ticket>>() {
            @Override
            public void onSuccess(List<Ticket> result) {
                AtomicReference<List<Ticket>> listRef = new AtomicReference<>();
                if (result != null && !result.isEmpty()) {
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        RealmResults<Ticket> tickets = realm.where(Ticket.class).findAll();
                        if (tickets != null && !tickets.isEmpty()) {
                            tickets.deleteAllFromRealm();
                        }

                        List<Ticket> realmResults = realm.copyToRealmOrUpdate(result);
                        listRef.set(realmResults != null && !realmResults.isEmpty() ? realm.copyFromRealm(realmResults) : null);
                    }, () -> {
                        // Like requestDocuments, the holder's value is passed on without checking
                        // it for null.
                        callback.onSuccess(listRef.get());
                    }, e -> {
                        returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                    });
                } else {
                    callback.onSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Logged in, the earnings item is deleted on the server first and then locally; the server's
     * reply body is not used.
     */
    public static void deleteEarningsItem(Context context, String earningsItemId, HttpCallback<EarningsItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            deleteEarningsItemFromRealm(context, earningsItemId, callback);
            return;
        }

        ApiService.getInstance().deleteEarningsItem(earningsItemId, new HttpCallback<EarningsItem>() {
            @Override
            public void onSuccess(EarningsItem result) {
                deleteEarningsItemFromRealm(context, earningsItemId, callback);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Logged out, the item is upserted locally; logged in, the server's updated item is what gets
     * stored and returned.
     */
    public static void updateEarningsItem(Context context, EarningsItem earningsItem, HttpCallback<EarningsItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyEarningsItemToRealm(context, earningsItem, callback);
            return;
        }

        ApiService.getInstance().updateEarningsItem(earningsItem, new HttpCallback<EarningsItem>() {
            @Override
            public void onSuccess(EarningsItem result) {
                if (result != null) {
                    copyEarningsItemToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Same flow as updateEarningsItem except that the server call is sendEarningsItem; both store
     * the result through copyEarningsItemToRealm.
     */
    public static void sendEarningsItem(Context context, EarningsItem earningsItem, HttpCallback<EarningsItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyEarningsItemToRealm(context, earningsItem, callback);
            return;
        }

        ApiService.getInstance().sendEarningsItem(earningsItem, new HttpCallback<EarningsItem>() {
            @Override
            public void onSuccess(EarningsItem result) {
                if (result != null) {
                    copyEarningsItemToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Upserts one earnings item and returns an unmanaged copy; the error lambda turns any
     * exception into DATABASE_ERROR.
     */
    private static void copyEarningsItemToRealm(Context context, EarningsItem earningsItem, HttpCallback<EarningsItem> callback) {
        AtomicReference<EarningsItem> realmResultRef = new AtomicReference<>();
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            EarningsItem realmResult = realm.copyToRealmOrUpdate(earningsItem);
            realmResultRef.set(realmResult != null ? realm.copyFromRealm(realmResult) : null);
        }, () -> {
            if (realmResultRef.get() == null) {
                returnOnFailure(context, callback, ApiResponseStatus.ERROR);
            } else {
                callback.onSuccess(realmResultRef.get());
            }
        }, e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Removes all EarningsItem rows with this id; zero matches still count as success and the
     * callback gets null.
     */
    private static void deleteEarningsItemFromRealm(Context context, String earningsItemId, HttpCallback<EarningsItem> callback) {
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            RealmResults<EarningsItem> result = realm.where(EarningsItem.class)
                    .equalTo("id", earningsItemId)
                    .findAll();
            if (result != null) {
                result.deleteAllFromRealm();
            }
        }, () -> callback.onSuccess(null), e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Deletes an expenses item on the server when logged in, then removes it from Realm by id.
     */
    public static void deleteExpensesItem(Context context, String expensesItemId, HttpCallback<ExpensesItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            deleteExpensesItemFromRealm(context, expensesItemId, callback);
            return;
        }

        ApiService.getInstance().deleteExpensesItem(expensesItemId, new HttpCallback<ExpensesItem>() {
            @Override
            public void onSuccess(ExpensesItem result) {
                deleteExpensesItemFromRealm(context, expensesItemId, callback);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Update path for expenses items; a null server reply is reported as ERROR and nothing is
     * written locally.
     */
    public static void updateExpensesItem(Context context, ExpensesItem expensesItem, HttpCallback<ExpensesItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyExpensesItemToRealm(context, expensesItem, callback);
            return;
        }

        ApiService.getInstance().updateExpensesItem(expensesItem, new HttpCallback<ExpensesItem>() {
            @Override
            public void onSuccess(ExpensesItem result) {
                if (result != null) {
                    copyExpensesItemToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Create path for expenses items; local-only when logged out, server then Realm when logged
     * in.
     */
    public static void sendExpensesItem(Context context, ExpensesItem expensesItem, HttpCallback<ExpensesItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyExpensesItemToRealm(context, expensesItem, callback);
            return;
        }

        ApiService.getInstance().sendExpensesItem(expensesItem, new HttpCallback<ExpensesItem>() {
            @Override
            public void onSuccess(ExpensesItem result) {
                if (result != null) {
                    copyExpensesItemToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Upserts one expenses item and returns a detached copy, or ERROR when the commit yields no
     * object.
     */
    private static void copyExpensesItemToRealm(Context context, ExpensesItem expensesItem, HttpCallback<ExpensesItem> callback) {
        AtomicReference<ExpensesItem> realmResultRef = new AtomicReference<>();
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            ExpensesItem realmResult = realm.copyToRealmOrUpdate(expensesItem);
            realmResultRef.set(realmResult != null ? realm.copyFromRealm(realmResult) : null);
        }, () -> {
            if (realmResultRef.get() == null) {
                returnOnFailure(context, callback, ApiResponseStatus.ERROR);
            } else {
                callback.onSuccess(realmResultRef.get());
            }
        }, e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Deletes every ExpensesItem row matching the id in a background transaction and answers with
     * null on success.
     */
    private static void deleteExpensesItemFromRealm(Context context, String expensesItemId, HttpCallback<ExpensesItem> callback) {
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            RealmResults<ExpensesItem> result = realm.where(ExpensesItem.class)
                    .equalTo("id", expensesItemId)
                    .findAll();
            if (result != null) {
                result.deleteAllFromRealm();
            }
        }, () -> callback.onSuccess(null), e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Server delete then local delete when logged in; logged out, only the local fueling item is
     * removed.
     */
    public static void deleteFuelingItem(Context context, String fuelingItemId, HttpCallback<FuelingItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            deleteFuelingItemFromRealm(context, fuelingItemId, callback);
            return;
        }

        ApiService.getInstance().deleteFuelingItem(fuelingItemId, new HttpCallback<FuelingItem>() {
            @Override
            public void onSuccess(FuelingItem result) {
                deleteFuelingItemFromRealm(context, fuelingItemId, callback);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Update path for fueling items; the server's returned item replaces the local row with the
     * same primary key.
     */
    public static void updateFuelingItem(Context context, FuelingItem fuelingItem, HttpCallback<FuelingItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyFuelingItemToRealm(context, fuelingItem, callback);
            return;
        }

        ApiService.getInstance().updateFuelingItem(fuelingItem, new HttpCallback<FuelingItem>() {
            @Override
            public void onSuccess(FuelingItem result) {
                if (result != null) {
                    copyFuelingItemToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Create path for fueling items, stored through the same helper as updates.
     */
    public static void sendFuelingItem(Context context, FuelingItem fuelingItem, HttpCallback<FuelingItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            copyFuelingItemToRealm(context, fuelingItem, callback);
            return;
        }

        ApiService.getInstance().sendFuelingItem(fuelingItem, new HttpCallback<FuelingItem>() {
            @Override
            public void onSuccess(FuelingItem result) {
                if (result != null) {
                    copyFuelingItemToRealm(context, result, callback);
                } else {
                    returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Upserts one fueling item, then hands the caller an unmanaged copy read back from the
     * transaction.
     */
    private static void copyFuelingItemToRealm(Context context, FuelingItem fuelingItem, HttpCallback<FuelingItem> callback) {
        AtomicReference<FuelingItem> realmResultRef = new AtomicReference<>();
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            FuelingItem realmResult = realm.copyToRealmOrUpdate(fuelingItem);
            realmResultRef.set(realmResult != null ? realm.copyFromRealm(realmResult) : null);
        }, () -> {
            if (realmResultRef.get() == null) {
                returnOnFailure(context, callback, ApiResponseStatus.ERROR);
            } else {
                callback.onSuccess(realmResultRef.get());
            }
        }, e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Removes all FuelingItem rows with this id and reports success with null, matched or not.
     */
    private static void deleteFuelingItemFromRealm(Context context, String fuelingItemId, HttpCallback<FuelingItem> callback) {
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            RealmResults<FuelingItem> result = realm.where(FuelingItem.class)
                    .equalTo("id", fuelingItemId)
                    .findAll();
            if (result != null) {
                result.deleteAllFromRealm();
            }
        }, () -> callback.onSuccess(null), e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }


    /**
     * Syncs the fueling items of a single vehicle from the server into Realm and returns detached
     * copies; an empty reply keeps local rows and returns an empty list.
     */
    public static void requestFuelingItems(Context context, String vehicleId, HttpCallback<List<FuelingItem>> callback) {
        ApiService.getInstance().getFuelingItems(vehicleId, new HttpCallback<List<FuelingItem>>() {
            @Override
            public void onSuccess(List<FuelingItem> result) {
                AtomicReference<List<FuelingItem>> listRef = new AtomicReference<>();
                if (result != null && !result.isEmpty()) {
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        // Only this vehicle's FuelingItem rows are replaced by the server list,
                        // which is fetched for vehicleId alone. Other vehicles' rows stay.
                        RealmResults<FuelingItem> fuelingItems = realm.where(FuelingItem.class).equalTo("vehicleId", vehicleId).findAll();
                        if (fuelingItems != null && !fuelingItems.isEmpty()) {
                            fuelingItems.deleteAllFromRealm();
                        }

                        // The server's items are written back in the same transaction as the
                        // delete, so a failed write also restores the deleted rows.
                        List<FuelingItem> realmResults = realm.copyToRealmOrUpdate(result);
                        listRef.set(realmResults != null && !realmResults.isEmpty() ? realm.copyFromRealm(realmResults) : null);
                    }, () -> {
                        // Items sent by the server but not present after the commit are reported
                        // as ERROR.
                        if (listRef.get() == null || listRef.get().isEmpty()) {
                            returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                        } else {
                            callback.onSuccess(listRef.get());
                        }
                    }, e -> {
                        returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                    });
                } else {
                    callback.onSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Per-vehicle sync of expenses items: fetch for vehicleId, replace that vehicle's local rows,
     * return copies.
     */
    public static void requestExpensesItems(Context context, String vehicleId, HttpCallback<List<ExpensesItem>> callback) {
        ApiService.getInstance().getExpensesItems(vehicleId, new HttpCallback<List<ExpensesItem>>() {
            @Override
            public void onSuccess(List<ExpensesItem> result) {
                AtomicReference<List<ExpensesItem>> listRef = new AtomicReference<>();
                if (result != null && !result.isEmpty()) {
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        // As with fueling items, only the ExpensesItem rows of vehicleId are
                        // deleted, and the list for vehicleId is written back.
                        RealmResults<ExpensesItem> expensesItems = realm.where(ExpensesItem.class).equalTo("vehicleId", vehicleId).findAll();
                        if (expensesItems != null && !expensesItems.isEmpty()) {
                            expensesItems.deleteAllFromRealm();
                        }

                        List<ExpensesItem> realmResults = realm.copyToRealmOrUpdate(result);
                        listRef.set(realmResults != null && !realmResults.isEmpty() ? realm.copyFromRealm(realmResults) : null);
                    }, () -> {
                        if (listRef.get() == null || listRef.get().isEmpty()) {
                            returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                        } else {
                            callback.onSuccess(listRef.get());
                        }
                    }, e -> {
                        returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                    });
                } else {
                    // A null or empty reply returns an empty list and does not delete this
                    // vehicle's local expenses.
                    callback.onSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Per-vehicle sync of earnings items, built the same way as requestFuelingItems.
     */
    public static void requestEarningsItems(Context context, String vehicleId, HttpCallback<List<EarningsItem>> callback) {
        ApiService.getInstance().getEarningsItems(vehicleId, new HttpCallback<List<EarningsItem>>() {
            @Override
            public void onSuccess(List<EarningsItem> result) {
                AtomicReference<List<EarningsItem>> listRef = new AtomicReference<>();
                if (result != null && !result.isEmpty()) {
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        // As with fueling items, only the EarningsItem rows of vehicleId are
                        // deleted, and the list for vehicleId is written back.
                        RealmResults<EarningsItem> earningsItems = realm.where(EarningsItem.class).equalTo("vehicleId", vehicleId).findAll();
                        if (earningsItems != null && !earningsItems.isEmpty()) {
                            earningsItems.deleteAllFromRealm();
                        }

                        List<EarningsItem> realmResults = realm.copyToRealmOrUpdate(result);
                        listRef.set(realmResults != null && !realmResults.isEmpty() ? realm.copyFromRealm(realmResults) : null);
                    }, () -> {
                        if (listRef.get() == null || listRef.get().isEmpty()) {
                            returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                        } else {
                            callback.onSuccess(listRef.get());
                        }
                    }, e -> {
                        returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                    });
                } else {
                    // With no items from the server, the vehicle's stored earnings items are kept
                    // and an empty list is returned.
                    callback.onSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Replaces all local PlacesItem rows with the user's places from the server and returns
     * detached copies.
     */
    public static void requestMyPlaces(Context context, HttpCallback<List<PlacesItem>> callback) {
        ApiService.getInstance().getMyPlacesItems(new HttpCallback<List<PlacesItem>>() {
            @Override
            public void onSuccess(List<PlacesItem> result) {
                AtomicReference<List<PlacesItem>> listRef = new AtomicReference<>();
                if (result != null && !result.isEmpty()) {
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        // Unlike the per-vehicle item syncs, this query has no filter, so every
                        // stored place is deleted before the server list is written.
                        RealmResults<PlacesItem> places = realm.where(PlacesItem.class).findAll();
                        if (places != null && !places.isEmpty()) {
                            places.deleteAllFromRealm();
                        }

                        List<PlacesItem> realmResults = realm.copyToRealmOrUpdate(result);
                        listRef.set(realmResults != null && !realmResults.isEmpty() ? realm.copyFromRealm(realmResults) : null);
                    }, () -> {
                        if (listRef.get() == null || listRef.get().isEmpty()) {
                            returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                        } else {
                            callback.onSuccess(listRef.get());
                        }
                    }, e -> {
                        returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                    });
                } else {
                    callback.onSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Returns the shared-places count straight from the API with no local storage; the Number is
     * forwarded as received.
     */
    public static void countSharedPlaces(Context context, HttpCallback<Number> callback) {
        ApiService.getInstance().countSharedPlaces(new HttpCallback<Number>() {
            @Override
            public void onSuccess(Number result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Asks the server to set a place's shared state to share, then upserts the server's returned
     * place into Realm and returns a detached copy. The login flag is not checked, so the call is
     * made in both states.
     */
    public static void sharePlacesItem(Context context, String placesItemId, boolean share, HttpCallback<PlacesItem> callback) {
        // The holder is created before the API call and filled only inside the later transaction.
        AtomicReference<PlacesItem> placesRef = new AtomicReference<>();
        ApiService.getInstance().sharePlacesItem(placesItemId, share, new HttpCallback<PlacesItem>() {
            @Override
            public void onSuccess(PlacesItem result) {
                // The server reply is written to Realm without a null check of its own; whatever
                // the transaction does with it decides between ERROR, DATABASE_ERROR and success.
                Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                    PlacesItem placesItem = realm.copyToRealmOrUpdate(result);
                    placesRef.set(placesItem != null ? realm.copyFromRealm(placesItem) : null);
                }, () -> {
                    if (placesRef.get() == null) {
                        returnOnFailure(context, callback, ApiResponseStatus.ERROR);
                    } else {
                        callback.onSuccess(placesRef.get());
                    }
                }, e -> {
                    returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
                });
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Deletes a place on the server when logged in, then locally by id; logged out, only the local
     * row goes.
     */
    public static void deletePlacesItem(Context context, String placesItemId, HttpCallback<PlacesItem> callback) {
        if (!PrefsHelper.getInstance().isUserLogged()) {
            deletePlacesItemFromRealm(context, placesItemId, callback);
            return;
        }

        ApiService.getInstance().deletePlacesItem(placesItemId, new HttpCallback<PlacesItem>() {
            @Override
            public void onSuccess(PlacesItem result) {

                deletePlacesItemFromRealm(context, placesItemId, callback);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Removes every PlacesItem row with this id and reports success with null, even if nothing
     * matched.
     */
    private static void deletePlacesItemFromRealm(Context context, String placesItemId, HttpCallback<PlacesItem> callback) {
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            RealmResults<PlacesItem> result = realm.where(PlacesItem.class)
                    .equalTo("id", placesItemId)
                    .findAll();
            if (result != null) {
                result.deleteAllFromRealm();
            }
        }, () -> callback.onSuccess(null), e -> {
            returnOnFailure(context, callback, ApiResponseStatus.DATABASE_ERROR);
        });
    }

    /**
     * Pages shared places from the server using skip and pageSize; results are not stored in
     * Realm, and a null or empty page becomes a new empty list.
     */
    public static void requestSharedPlaces(int skip, int pageSize, Context context, HttpCallback<List<PlacesSharedItem>> callback) {
        ApiService.getInstance().getSharedPlacesItems(skip, pageSize, new HttpCallback<List<PlacesSharedItem>>() {
            @Override
            public void onSuccess(List<PlacesSharedItem> result) {
                if (result != null && !result.isEmpty()) {
                    // Only a non-empty page is forwarded as received, so the caller never gets
                    // null on success.
                    callback.onSuccess(result);
                } else {
                    callback.onSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    // HELPERS
    public static int getResponseFromApiError(ApiResponseStatus error) {
        // A null status maps to the unknown-error string rather than failing in the switch.
        if (error == null) {
            return R.string.api_error_unknown;
        }

        // Maps a status to a string resource id for display. Example: TIMEOUT_ERROR gives
        // R.string.api_error_timeout, and the Toast shows that text.
        return switch (error) {
            case CONNECTION_ERROR -> R.string.api_error_connection;
            case TIMEOUT_ERROR -> R.string.api_error_timeout;
            case INVALID_ID_OR_PASSWORD_ERROR -> R.string.api_error_invalid_id_or_password_msg;
            case EMAIL_NOT_CONFIRMED_ERROR -> R.string.api_error_email_not_confirmed_msg;
            case ACCOUNT_BLOCKED_ERROR -> R.string.api_error_account_blocked_msg;
            case EMAIL_TAKEN_ERROR -> R.string.api_error_email_taken_msg;
            case INVALID_EMAIL_ERROR -> R.string.api_error_email_invalid_msg;
            case USER_NOT_REGISTERED -> R.string.api_error_user_not_registered;
            case DATABASE_ERROR -> R.string.api_error_database;
            // Any status without its own case, including ERROR, maps to the unknown-error message.
            default -> R.string.api_error_unknown;
        };
    }

    /**
     * Registers through the API and forwards the reply as is; unlike loginUser, no preference or
     * Realm entry is written here.
     */
    public static void registerUser(Context context, String email, String pwd, HttpCallback<RegisterData> callback) {
        ApiService.getInstance().registerUser(email, pwd, new HttpCallback<RegisterData>() {
            @Override
            public void onSuccess(RegisterData registerData) {
                callback.onSuccess(registerData);
            }

            @Override
            public void onFailure(ApiResponseStatus error) {
                returnOnFailure(context, callback, error);
            }
        });
    }

    /**
     * Shared failure path: shows a long Toast with the text for the status, then calls onFailure
     * with the same status. The raw HttpCallback type lets one helper serve callbacks of every
     * result type.
     */
    private static void returnOnFailure(Context context, HttpCallback callback, ApiResponseStatus error) {
        // context must be non-null because its getString resolves the message; the Toast is shown
        // before the caller's onFailure runs.
        Toast.makeText(context, context.getString(getResponseFromApiError(error)), Toast.LENGTH_LONG).show();
        callback.onFailure(error);
    }
}
