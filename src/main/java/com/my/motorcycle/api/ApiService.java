/*
 * Wraps a Retrofit-generated IRequestsInterface in one process-wide instance used for every server
 * call. One of the two start methods must run first, or getInstance returns null. The token
 * variant adds a request step that attaches a bearer token and a response step that forces logout
 * on 401. Each public method reads any needed user value from PrefsHelper, unpacks model getters
 * into the request's arguments and enqueues the call, so the result arrives later through the
 * given HttpCallback. Calling a start method again replaces the instance, but references taken
 * earlier keep their old configuration.
 */
package com.my.motorcycle.api;

import com.my.motorcycle.BuildConfig;
import com.my.motorcycle.MyMotoApp;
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

import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class ApiService {

    /**
     * Set only by the start methods; the synchronized accessors make the latest assignment visible
     * to every thread.
     */
    private static ApiService instance;
    /**
     * Assigned in each constructor and used only to build service.
     */
    private Retrofit retrofit;
    /**
     * Retrofit proxy that builds each request; every public method goes through it.
     */
    private final IRequestsInterface service;

    /**
     * Null for the instance built by the no-argument constructor; the interceptors read it on
     * every request.
     */
    private IApiAuthentication apiAuthentication;

    /**
     * Builds the client with the base URL alone and passes no interceptors, so this class adds no
     * Authorization header to requests.
     */
    private ApiService() {
        retrofit = ServiceHelper.getRetrofit(BuildConfig.SERVER_URL_BASE);
        service = retrofit.create(IRequestsInterface.class);
    }

    /**
     * Passes two interceptor lambdas to ServiceHelper along with the base URL. Both read
     * apiAuthentication on each request instead of capturing a token, so a refreshed token is used
     * without rebuilding Retrofit.
     */
    private ApiService(IApiAuthentication apiAuthentication) {
        this.apiAuthentication = apiAuthentication;
        retrofit = ServiceHelper.getRetrofit(BuildConfig.SERVER_URL_BASE, chain -> {
            Request original = chain.request();
            // The logged-in check here comes from PrefsHelper, while the 401 check below asks
            // apiAuthentication. When logged in, the request is copied with an "Authorization:
            // Bearer <token>" header; otherwise it is sent unchanged.
            return chain.proceed(PrefsHelper.getInstance().isUserLogged() ? original.newBuilder()
                    .header("Authorization", "Bearer " + this.apiAuthentication.getToken())
                    .build() : original);
        }, chain -> {
            // The request proceeds first, and only the finished response's status code is
            // examined.
            Response response = chain.proceed(chain.request());
            // A 401 while logged in triggers forceLogout(true). The response is still returned, so
            // an HttpCallback sees a non-400 error and reports ERROR.
            if (this.apiAuthentication.isUserLogged() && response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                this.apiAuthentication.forceLogout(true);
            }

            return response;
        });
        service = retrofit.create(IRequestsInterface.class);
    }

    /**
     * Returns null until startBasicAuthApiService or startTokenAuthApiService has run at least
     * once.
     */
    public static synchronized ApiService getInstance() {
        return instance;
    }

    /**
     * Replaces any existing instance; callers must fetch it again through getInstance to see the
     * change.
     */
    public static synchronized void startBasicAuthApiService() {
        instance = new ApiService();
    }

    /**
     * The authentication object is fetched from MyMotoApp's instance when this runs and is kept
     * for the life of the new ApiService.
     */
    public static synchronized void startTokenAuthApiService() {
        IApiAuthentication tokenAuthentication = MyMotoApp.getInstance().getApiAuthentication();
        instance = new ApiService(tokenAuthentication);
    }

    /**
     * Identifies the user by the stored user data id rather than by email.
     */
    public void getUserData(HttpCallback<UserData> callback) {
        service.getUserData(PrefsHelper.getInstance().getUserDataId())
                .enqueue(callback);
    }

    /**
     * User-scoped calls read the email from PrefsHelper at call time. The vehicle id is forwarded
     * unchanged.
     */
    public void getFuelingItems(String vehicleId, HttpCallback<List<FuelingItem>> callback) {
        service.getFuelingItemsByEmail(PrefsHelper.getInstance().getUserEmail(),
                vehicleId)
                .enqueue(callback);
    }

    /**
     * The mileage queries pass the caller's mileage, then a fixed 1, then the current email and
     * the vehicle id. The five other GreaterThen and LessThen methods below use the same argument
     * layout.
     */
    public void getFuelingItemGreaterThenMileage(Integer mileage, String vehicleId,
                                                 HttpCallback<List<FuelingItem>> callback) {
        service.getFuelingItemGreaterThenMileage(mileage, 1,
                PrefsHelper.getInstance().getUserEmail(),
                vehicleId)
                .enqueue(callback);
    }

    public void getFuelingItemLessThenMileage(Integer mileage, String vehicleId, HttpCallback<List<FuelingItem>> callback) {
        service.getFuelingItemLessThenMileage(mileage, 1,
                PrefsHelper.getInstance().getUserEmail(),
                vehicleId)
                .enqueue(callback);
    }

    public void getEarningsItems(String vehicleId, HttpCallback<List<EarningsItem>> callback) {
        service.getEarningsItems(PrefsHelper.getInstance().getUserEmail(), vehicleId)
                .enqueue(callback);
    }

    public void getEarningsItemGreaterThenMileage(Integer mileage, String vehicleId,
                                                  HttpCallback<List<EarningsItem>> callback) {
        service.getEarningsItemGreaterThenMileage(mileage, 1,
                PrefsHelper.getInstance().getUserEmail(),
                vehicleId)
                .enqueue(callback);
    }

    public void getEarningsItemLessThenMileage(Integer mileage, String vehicleId,
                                               HttpCallback<List<EarningsItem>> callback) {
        service.getEarningsItemLessThenMileage(mileage, 1,
                PrefsHelper.getInstance().getUserEmail(),
                vehicleId)
                .enqueue(callback);
    }

    public void getExpensesItems(String vehicleId, HttpCallback<List<ExpensesItem>> callback) {
        service.getExpensesItems(PrefsHelper.getInstance().getUserEmail(),
                vehicleId)
                .enqueue(callback);
    }

    public void getExpensesItemGreaterThenMileage(Integer mileage, String vehicleId,
                                                  HttpCallback<List<ExpensesItem>> callback) {
        service.getExpensesItemGreaterThenMileage(mileage, 1,
                PrefsHelper.getInstance().getUserEmail(),
                vehicleId)
                .enqueue(callback);
    }

    public void getExpensesItemLessThenMileage(Integer mileage, String vehicleId,
                                               HttpCallback<List<ExpensesItem>> callback) {
        service.getExpensesItemLessThenMileage(mileage, 1,
                PrefsHelper.getInstance().getUserEmail(),
                vehicleId)
                .enqueue(callback);
    }

    /**
     * Fetches the current user's own places by email, in contrast to the shared list below.
     */
    public void getMyPlacesItems(HttpCallback<List<PlacesItem>> callback) {
        service.getMyPlacesItems(PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * skip and limit are forwarded unchanged, followed by a fixed true. Unlike the other list
     * calls, this one sends no email.
     */
    public void getSharedPlacesItems(int skip, int limit, HttpCallback<List<PlacesSharedItem>> callback) {
        service.getSharedPlacesItems(skip, limit, true)
                .enqueue(callback);
    }

    public void getUsersVehicles(HttpCallback<List<Vehicle>> callback) {
        service.getUsersVehicles(PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * Lists the current user's custom expense types; getEarningsUserTypes below does the same for
     * earnings.
     */
    public void getExpensesUserTypes(HttpCallback<List<ExpensesUserType>> callback) {
        service.getExpensesUserTypes(PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    public void getEarningsUserTypes(HttpCallback<List<EarningsUserType>> callback) {
        service.getEarningsUserTypes(PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * Documents and tickets are listed per user by email, with no vehicle filter.
     */
    public void getDocuments(HttpCallback<List<Document>> callback) {
        service.getDocuments(PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    public void getTickets(HttpCallback<List<Ticket>> callback) {
        service.getTickets(PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * Unlike getSharedPlacesItems, the count is scoped by the current email as well as the fixed
     * true flag.
     */
    public void countSharedPlaces(HttpCallback<Number> callback) {
        service.countSharedPlaces(PrefsHelper.getInstance().getUserEmail(), true).enqueue(callback);
    }

    /**
     * Creates a record from the item's fields plus the current email; the item's own id is not
     * among the arguments.
     */
    public void sendFuelingItem(FuelingItem fuelingItem, HttpCallback<FuelingItem> callback) {
        service.sendFuelingItem(fuelingItem.getVehicleId(), fuelingItem.getDate(),
                fuelingItem.getTime(), fuelingItem.getMileage(), fuelingItem.getPricePerLiter(),
                fuelingItem.getAmountOfLiters(), fuelingItem.getValue(),
                PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * Expense type and user-defined type are sent as separate arguments, both taken from the item.
     */
    public void sendExpensesItem(ExpensesItem expensesItem, HttpCallback<ExpensesItem> callback) {
        service.sendExpensesItem(expensesItem.getVehicleId(), expensesItem.getDate(),
                expensesItem.getTime(), expensesItem.getMileage(), expensesItem.getExpensesType(),
                expensesItem.getExpensesUserType(), expensesItem.getValue(),
                expensesItem.getNotes(), PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    public void sendEarningsItem(EarningsItem earningsItem, HttpCallback<EarningsItem> callback) {
        service.sendEarningsItem(earningsItem.getVehicleId(), earningsItem.getDate(),
                earningsItem.getTime(), earningsItem.getMileage(), earningsItem.getEarningsType(),
                earningsItem.getEarningsUserType(), earningsItem.getValue(),
                earningsItem.getNotes(), PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * Only name, address, coordinates and notes come from the item, with a literal false between
     * the coordinates and the notes. sharePlacesItem sets the shared flag separately by id.
     */
    public void sendPlacesItem(PlacesItem placesItem, HttpCallback<PlacesItem> callback) {
        service.sendPlacesItem(placesItem.getName(), placesItem.getAddress(),
                placesItem.getLat(), placesItem.getLng(), false,
                placesItem.getNotes(), PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * Sends the item's realm id, not its server id, along with every descriptive field and the
     * active flag.
     */
    public void addVehicle(Vehicle vehicle, HttpCallback<Vehicle> callback) {
        service.addVehicle(vehicle.getName(), vehicle.getBrand(), vehicle.getModel(),
                vehicle.getFuelType(), vehicle.getTankCapacity(), vehicle.getYear(),
                vehicle.getDisplacement(), vehicle.getPower(), vehicle.getRegNumber(),
                vehicle.getVin(), vehicle.isActive(), vehicle.getRealmId(),
                PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * Document creation sends type, number, notes, value and expiry date; the document's id is not
     * included.
     */
    public void addDocument(Document document, HttpCallback<Document> callback) {
        service.addDocument(document.getDocumentType(), document.getDocumentNumber(),
                document.getNotes(), document.getValue(), document.getExpirationDate(),
                PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    public void addTicket(Ticket ticket, HttpCallback<Ticket> callback) {
        service.addTicket(ticket.getTicketPoints(), ticket.getNotes(), ticket.getValue(),
                ticket.getExpirationDate(), PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * Creates a named type for the current user; this method does not check for duplicates.
     */
    public void addExpensesUserType(String UserType, HttpCallback<ExpensesUserType> callback) {
        service.addExpensesUserType(UserType, PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    public void addEarningsUserType(String UserType, HttpCallback<EarningsUserType> callback) {
        service.addEarningsUserType(UserType, PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * The email is passed twice, as the first and second arguments, followed by the password; no
     * stored preference is read.
     */
    public void registerUser(String email, String password, HttpCallback<RegisterData> callback) {
        service.registerUser(email, email, password)
                .enqueue(callback);
    }

    /**
     * Login and registration both complete with RegisterData, and neither attaches the stored
     * email.
     */
    public void loginUser(String email, String password, HttpCallback<RegisterData> callback) {
        service.loginUser(email, password)
                .enqueue(callback);
    }

    /**
     * Update calls lead with the server id from getId and otherwise mirror their create
     * counterparts; the realm id that addVehicle sends is not sent here.
     */
    public void updateVehicle(Vehicle vehicle, HttpCallback<Vehicle> callback) {
        service.updateVehicle(vehicle.getId(), vehicle.getName(), vehicle.getBrand(),
                vehicle.getModel(), vehicle.getFuelType(), vehicle.getTankCapacity(),
                vehicle.getYear(), vehicle.getDisplacement(), vehicle.getPower(),
                vehicle.getRegNumber(), vehicle.getVin(), vehicle.isActive(),
                PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    public void updateDocument(Document document, HttpCallback<Document> callback) {
        service.updateDocument(document.getId(), document.getDocumentType(), document.getDocumentNumber(),
                document.getNotes(), document.getValue(), document.getExpirationDate(),
                PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    public void updateTicket(Ticket ticket, HttpCallback<Ticket> callback) {
        service.updateTicket(ticket.getId(), ticket.getTicketPoints(), ticket.getNotes(), ticket.getValue(),
                ticket.getExpirationDate(), PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * As with the expenses and earnings updates, the vehicle id is not among the arguments, so
     * only the record's dated values are resent.
     */
    public void updateFuelingItem(FuelingItem fuelingItem, HttpCallback<FuelingItem> callback) {
        service.updateFuelingItem(fuelingItem.getId(), fuelingItem.getDate(),
                fuelingItem.getTime(), fuelingItem.getMileage(), fuelingItem.getPricePerLiter(),
                fuelingItem.getAmountOfLiters(), fuelingItem.getValue(),
                PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    public void updateExpensesItem(ExpensesItem expensesItem, HttpCallback<ExpensesItem> callback) {
        service.updateExpensesItem(expensesItem.getId(), expensesItem.getDate(),
                expensesItem.getTime(), expensesItem.getMileage(), expensesItem.getExpensesType(),
                expensesItem.getExpensesUserType(), expensesItem.getValue(),
                expensesItem.getNotes(), PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    public void updateEarningsItem(EarningsItem earningsItem, HttpCallback<EarningsItem> callback) {
        service.updateEarningsItem(earningsItem.getId(), earningsItem.getDate(),
                earningsItem.getTime(), earningsItem.getMileage(), earningsItem.getEarningsType(),
                earningsItem.getEarningsUserType(), earningsItem.getValue(),
                earningsItem.getNotes(), PrefsHelper.getInstance().getUserEmail())
                .enqueue(callback);
    }

    /**
     * Toggle calls send only the id and the new flag, with no email. The only user context, when
     * present, is the Authorization header added in token mode.
     */
    public void sharePlacesItem(String id, boolean shared, HttpCallback<PlacesItem> callback) {
        service.sharePlacesItem(id, shared)
                .enqueue(callback);
    }

    public void setVehicleActive(String id, boolean active, HttpCallback<Vehicle> callback) {
        service.setVehicleActive(id, active)
                .enqueue(callback);
    }

    /**
     * Each delete sends only the id, and the typed callback receives whatever body the response
     * parses to.
     */
    public void deletePlacesItem(String id, HttpCallback<PlacesItem> callback) {
        service.deletePlacesItem(id).enqueue(callback);
    }

    public void deleteFuelingItem(String id, HttpCallback<FuelingItem> callback) {
        service.deleteFuelingItem(id).enqueue(callback);
    }

    public void deleteExpensesItem(String id, HttpCallback<ExpensesItem> callback) {
        service.deleteExpensesItem(id).enqueue(callback);
    }

    public void deleteEarningsItem(String id, HttpCallback<EarningsItem> callback) {
        service.deleteEarningsItem(id).enqueue(callback);
    }

    public void deleteVehicle(String id, HttpCallback<Vehicle> callback) {
        service.deleteVehicle(id).enqueue(callback);
    }

    public void deleteExpensesUserType(String id, HttpCallback<ExpensesUserType> callback) {
        service.deleteExpensesUserType(id).enqueue(callback);
    }

    public void deleteEarningsUserType(String id, HttpCallback<EarningsUserType> callback) {
        service.deleteEarningsUserType(id).enqueue(callback);
    }

    public void deleteDocument(String id, HttpCallback<Document> callback) {
        service.deleteDocument(id).enqueue(callback);
    }

    public void deleteTicket(String id, HttpCallback<Ticket> callback) {
        service.deleteTicket(id).enqueue(callback);
    }

}
