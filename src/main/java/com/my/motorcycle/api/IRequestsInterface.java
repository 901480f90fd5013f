/*
 * Declares the Retrofit description of a REST backend for vehicles, places, fueling, expense and
 * earning entries with their user-defined types, documents, tickets, user data, sign-up and login.
 * Retrofit turns each method into an HTTP request and returns a Call whose body is parsed into the
 * model type by the Gson converter that ServiceHelper installs. Nothing is sent until the caller
 * runs execute() or enqueue(), and a Call runs only once, so a retry needs clone(). Reads filter
 * by an email query parameter, and per-vehicle records also filter by vehicle_id; writes send
 * form-encoded fields. Each path starts with a slash, so Retrofit resolves it from the host root
 * of the base URL and drops any path the base URL carries.
 */
package com.my.motorcycle.api;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Any nullable parameter (Integer, Double, String, Boolean) passed as null is left out of the
 * query or form body entirely, while primitive boolean parameters are always sent as true or
 * false.
 */
public interface IRequestsInterface {
    /*REALM*/

    @GET("/vehicles")
    Call<List<Vehicle>> getUsersVehicles(@Query("email") String email);

    /**
     * The body is form-encoded, and each field is turned into text with toString, so a
     * tank_capacity of 18 goes out as tank_capacity=18; realm_id is sent only here and never by
     * updateVehicle.
     */
    @FormUrlEncoded
    @POST("/vehicles")
    Call<Vehicle> addVehicle(
            @Field("name") String name,
            @Field("brand") String brand,
            @Field("model") String model,
            @Field("fuel_type") Integer fuelType,
            @Field("tank_capacity") Integer tank_capacity,
            @Field("year") Integer year,
            @Field("displacement") Integer displacement,
            @Field("power") Integer power,
            @Field("reg_number") String reg_number,
            @Field("vin") String vin,
            @Field("is_active") boolean is_active,
            @Field("realm_id") Integer realm_id,
            @Field("email") String email
    );

    /**
     * The id fills {id} in the path after URL-encoding; the field set matches addVehicle minus
     * realm_id, and a field passed as null is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @PUT("/vehicles/{id}")
    Call<Vehicle> updateVehicle(
            @Path("id") String id,
            @Field("name") String name,
            @Field("brand") String brand,
            @Field("model") String model,
            @Field("fuel_type") Integer fuelType,
            @Field("tank_capacity") Integer tank_capacity,
            @Field("year") Integer year,
            @Field("displacement") Integer displacement,
            @Field("power") Integer power,
            @Field("reg_number") String reg_number,
            @Field("vin") String vin,
            @Field("is_active") boolean is_active,
            @Field("email") String email
    );

    /**
     * Uses the same PUT endpoint as updateVehicle but sends only is_active, changing that one
     * attribute without resending the others.
     */
    @FormUrlEncoded
    @PUT("/vehicles/{id}")
    Call<Vehicle> setVehicleActive(
            @Path("id") String id,
            @Field("is_active") boolean is_active
    );

    @DELETE("/vehicles/{id}")
    Call<Vehicle> deleteVehicle(
            @Path("id") String id
    );

    /**
     * _start and _limit are passed through unchanged, so 20 and 10 produce
     * ?_start=20&_limit=10&is_shared=true; is_shared is a primitive, so this filter is always
     * present.
     */
    @GET("/place-items")
    Call<List<PlacesSharedItem>> getSharedPlacesItems(
            @Query("_start") Integer _start,
            @Query("_limit") Integer _limit,
            @Query("is_shared") boolean is_shared
    );

    /**
     * Unlike the list query, is_shared here is a Boolean, so passing null drops that filter and
     * leaves only email; the bare count in the body is parsed by Gson as a Number, which callers
     * read with intValue() or similar.
     */
    @GET("/place-items/count")
    Call<Number> countSharedPlaces(
            @Query("email") String email,
            @Query("is_shared") Boolean is_shared
    );

    /**
     * Sends only the email filter, with no is_shared parameter.
     */
    @GET("/place-items")
    Call<List<PlacesItem>> getMyPlacesItems(
            @Query("email") String email
    );

    /**
     * lat and lng are Doubles sent as their toString text, so 52.23 becomes lat=52.23; a null
     * coordinate is omitted from the body.
     */
    @FormUrlEncoded
    @POST("/place-items")
    Call<PlacesItem> sendPlacesItem(
            @Field("name") String name,
            @Field("address") String address,
            @Field("lat") Double lat,
            @Field("lng") Double lng,
            @Field("is_shared") boolean is_shared,
            @Field("notes") String notes,
            @Field("email") String email
    );

    /**
     * Sends only is_shared to the item's PUT endpoint, toggling sharing without resending name,
     * address, coordinates or notes.
     */
    @FormUrlEncoded
    @PUT("/place-items/{id}")
    Call<PlacesItem> sharePlacesItem(
            @Path("id") String id,
            @Field("is_shared") boolean is_shared
    );

    @DELETE("/place-items/{id}")
    Call<PlacesItem> deletePlacesItem(
            @Path("id") String id
    );

    /**
     * Both filters are optional; passing null for vehicle_id leaves it out, so only email filters
     * the request.
     */
    @GET("/fueling-items")
    Call<List<FuelingItem>> getFuelingItemsByEmail(
            @Query("email") String email,
            @Query("vehicle_id") String vehicle_id
    );

    /**
     * Sends mileage_gt together with _limit, so 15000 and 1 produce ?mileage_gt=15000&_limit=1
     * plus the email and vehicle_id filters; no sort parameter is sent.
     */
    @GET("/fueling-items")
    Call<List<FuelingItem>> getFuelingItemGreaterThenMileage(
            @Query("mileage_gt") Integer mileage_gt,
            @Query("_limit") Integer _limit,
            @Query("email") String email,
            @Query("vehicle_id") String vehicle_id
    );

    /**
     * Mirrors the previous query with mileage_lt in place of mileage_gt, letting a caller fetch
     * records on either side of a given mileage for the same email and vehicle.
     */
    @GET("/fueling-items")
    Call<List<FuelingItem>> getFuelingItemLessThenMileage(
            @Query("mileage_lt") Integer mileage_lt,
            @Query("_limit") Integer _limit,
            @Query("email") String email,
            @Query("vehicle_id") String vehicle_id
    );

    /**
     * date and time travel as separate plain strings, so the Gson date pattern set in
     * ServiceHelper never touches them; the three cost values are each sent exactly as the caller
     * computed them.
     */
    @FormUrlEncoded
    @POST("/fueling-items")
    Call<FuelingItem> sendFuelingItem(
            @Field("vehicle_id") String vehicle_id,
            @Field("date") String date,
            @Field("time") String time,
            @Field("mileage") Integer mileage,
            @Field("price_per_liter") Double price_per_liter,
            @Field("amount_of_liters") Double amount_of_liters,
            @Field("total_cost") Double total_cost,
            @Field("email") String email
    );

    /**
     * vehicle_id is absent from this body, so the update cannot move a record to another vehicle.
     */
    @FormUrlEncoded
    @PUT("/fueling-items/{id}")
    Call<FuelingItem> updateFuelingItem(
            @Path("id") String id,
            @Field("date") String date,
            @Field("time") String time,
            @Field("mileage") Integer mileage,
            @Field("price_per_liter") Double price_per_liter,
            @Field("amount_of_liters") Double amount_of_liters,
            @Field("total_cost") Double total_cost,
            @Field("email") String email
    );

    @DELETE("/fueling-items/{id}")
    Call<FuelingItem> deleteFuelingItem(
            @Path("id") String id
    );

    /**
     * Types are fetched by email only, with no vehicle filter, unlike the expense items
     * themselves.
     */
    @GET("/expenses-user-types")
    Call<List<ExpensesUserType>> getExpensesUserTypes(
            @Query("email") String email
    );

    @FormUrlEncoded
    @POST("/expenses-user-types")
    Call<ExpensesUserType> addExpensesUserType(
            @Field("name") String name,
            @Field("email") String email
    );

    @DELETE("/expenses-user-types/{id}")
    Call<ExpensesUserType> deleteExpensesUserType(
            @Path("id") String id
    );

    /**
     * Applies the same mileage_gt plus _limit pattern as the fueling queries to expense items.
     */
    @GET("/expenses-items")
    Call<List<ExpensesItem>> getExpensesItemGreaterThenMileage(
            @Query("mileage_gt") Integer mileage_gt,
            @Query("_limit") Integer _limit,
            @Query("email") String email,
            @Query("vehicle_id") String vehicle_id
    );

    @GET("/expenses-items")
    Call<List<ExpensesItem>> getExpensesItemLessThenMileage(
            @Query("mileage_lt") Integer mileage_lt,
            @Query("_limit") Integer _limit,
            @Query("email") String email,
            @Query("vehicle_id") String vehicle_id
    );

    @GET("/expenses-items")
    Call<List<ExpensesItem>> getExpensesItems(
            @Query("email") String email,
            @Query("vehicle_id") String vehicle_id
    );

    /**
     * expenses_type is an Integer code and expenses_user_type a String, sent side by side; either
     * may be null and is then omitted from the body.
     */
    @FormUrlEncoded
    @POST("/expenses-items")
    Call<ExpensesItem> sendExpensesItem(
            @Field("vehicle_id") String vehicle_id,
            @Field("date") String date,
            @Field("time") String time,
            @Field("mileage") Integer mileage,
            @Field("expenses_type") Integer expenses_type,
            @Field("expenses_user_type") String expenses_user_type,
            @Field("value") Double value,
            @Field("notes") String notes,
            @Field("email") String email
    );

    /**
     * Same fields as sendExpensesItem minus vehicle_id, with the record id placed in the path.
     */
    @FormUrlEncoded
    @PUT("/expenses-items/{id}")
    Call<ExpensesItem> updateExpensesItem(
            @Path("id") String id,
            @Field("date") String date,
            @Field("time") String time,
            @Field("mileage") Integer mileage,
            @Field("expenses_type") Integer expenses_type,
            @Field("expenses_user_type") String expenses_user_type,
            @Field("value") Double value,
            @Field("notes") String notes,
            @Field("email") String email
    );

    @DELETE("/expenses-items/{id}")
    Call<ExpensesItem> deleteExpensesItem(
            @Path("id") String id
    );

    /**
     * Earnings user types follow the same email-only fetch, add and delete pattern as the expense
     * types.
     */
    @GET("/earnings-user-types")
    Call<List<EarningsUserType>> getEarningsUserTypes(
            @Query("email") String email
    );

    @FormUrlEncoded
    @POST("/earnings-user-types")
    Call<EarningsUserType> addEarningsUserType(
            @Field("name") String name,
            @Field("email") String email
    );

    @DELETE("/earnings-user-types/{id}")
    Call<EarningsUserType> deleteEarningsUserType(
            @Path("id") String id
    );

    /**
     * Applies the same mileage_gt plus _limit pattern as the expense and fueling queries to
     * earnings items.
     */
    @GET("/earnings-items")
    Call<List<EarningsItem>> getEarningsItemGreaterThenMileage(
            @Query("mileage_gt") Integer mileage_gt,
            @Query("_limit") Integer _limit,
            @Query("email") String email,
            @Query("vehicle_id") String vehicle_id
    );

    @GET("/earnings-items")
    Call<List<EarningsItem>> getEarningsItemLessThenMileage(
            @Query("mileage_lt") Integer mileage_lt,
            @Query("_limit") Integer _limit,
            @Query("email") String email,
            @Query("vehicle_id") String vehicle_id
    );

    @GET("/earnings-items")
    Call<List<EarningsItem>> getEarningsItems(
            @Query("email") String email,
            @Query("vehicle_id") String vehicle_id
    );

    /**
     * Same shape as sendExpensesItem, with earnings_type and earnings_user_type in place of the
     * expense fields.
     */
    @FormUrlEncoded
    @POST("/earnings-items")
    Call<EarningsItem> sendEarningsItem(
            @Field("vehicle_id") String vehicle_id,
            @Field("date") String date,
            @Field("time") String time,
            @Field("mileage") Integer mileage,
            @Field("earnings_type") Integer earnings_type,
            @Field("earnings_user_type") String earnings_user_type,
            @Field("value") Double value,
            @Field("notes") String notes,
            @Field("email") String email
    );

    @FormUrlEncoded
    @PUT("/earnings-items/{id}")
    Call<EarningsItem> updateEarningsItem(
            @Path("id") String id,
            @Field("date") String date,
            @Field("time") String time,
            @Field("mileage") Integer mileage,
            @Field("earnings_type") Integer earnings_type,
            @Field("earnings_user_type") String earnings_user_type,
            @Field("value") Double value,
            @Field("notes") String notes,
            @Field("email") String email
    );

    @DELETE("/earnings-items/{id}")
    Call<EarningsItem> deleteEarningsItem(
            @Path("id") String id
    );

    /**
     * Documents and tickets are filtered by email only, with no vehicle_id.
     */
    @GET("/documents")
    Call<List<Document>> getDocuments(
            @Query("email") String email
    );

    /**
     * expiration_date is a String, so its format is whatever the caller builds; the Gson date
     * pattern plays no part in form fields.
     */
    @FormUrlEncoded
    @POST("/documents")
    Call<Document> addDocument(
            @Field("document_type") Integer document_type,
            @Field("document_number") String document_number,
            @Field("notes") String notes,
            @Field("value") Double value,
            @Field("expiration_date") String expiration_date,
            @Field("email") String email
    );

    /**
     * Same fields as addDocument, plus the id placed in the path.
     */
    @FormUrlEncoded
    @PUT("/documents/{id}")
    Call<Document> updateDocument(
            @Path("id") String id,
            @Field("document_type") Integer document_type,
            @Field("document_number") String document_number,
            @Field("notes") String notes,
            @Field("value") Double value,
            @Field("expiration_date") String expiration_date,
            @Field("email") String email
    );

    @DELETE("/documents/{id}")
    Call<Document> deleteDocument(
            @Path("id") String id
    );

    @GET("/tickets")
    Call<List<Ticket>> getTickets(
            @Query("email") String email
    );

    /**
     * ticket_points is an Integer and is omitted from the body when null.
     */
    @FormUrlEncoded
    @POST("/tickets")
    Call<Ticket> addTicket(
            @Field("ticket_points") Integer ticket_points,
            @Field("notes") String notes,
            @Field("value") Double value,
            @Field("expiration_date") String expiration_date,
            @Field("email") String email
    );

    @FormUrlEncoded
    @PUT("/tickets/{id}")
    Call<Ticket> updateTicket(
            @Path("id") String id,
            @Field("ticket_points") Integer ticket_points,
            @Field("notes") String notes,
            @Field("value") Double value,
            @Field("expiration_date") String expiration_date,
            @Field("email") String email
    );

    @DELETE("/tickets/{id}")
    Call<Ticket> deleteTicket(
            @Path("id") String id
    );

    /**
     * The Java parameter is named userId, but it fills the {id} placeholder.
     */
    @GET("/users/{id}")
    Call<UserData> getUserData(
            @Path("id") String userId
    );

    /*AUTHORIZATION*/
    @FormUrlEncoded
    @POST("/auth/local/register")
    Call<RegisterData> registerUser(
            @Field("username") String username,
            @Field("email") String email,
            @Field("password") String password
    );

    /**
     * The identifier and password go as form fields in the POST body, not in the URL; the reply is
     * parsed into the same RegisterData type that registerUser uses.
     */
    @FormUrlEncoded
    @POST("/auth/local")
    Call<RegisterData> loginUser(
            @Field("identifier") String identifier,
            @Field("password") String password
    );
}
