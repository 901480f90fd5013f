/*
 * Feeds hand-built answers and exceptions straight into an HttpCallback and records which
 * ApiResponseStatus reaches onFailure; no request is sent. An error body carries a message id, and
 * only a 400 whose id matches one of the app's error strings maps to a specific status; other ids
 * or codes give ERROR. Transport exceptions map by type, and an IOException with one particular
 * message reports no status at all.
 */
package com.my.motorcycle.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.my.motorcycle.AppTest;
import com.my.motorcycle.BuildConfig;
import com.my.motorcycle.MyMotoApp;
import com.my.motorcycle.R;
import com.my.motorcycle.model.auth.UserData;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

/** How HttpCallback turns server answers and transport failures into ApiResponseStatus. */
public class HttpCallbackTest extends AppTest {

  /**
   * A real Retrofit call is built only to be the first argument of the callback methods; it is
   * never executed.
   */
  private final Call<UserData> call = ServiceHelper.getRetrofit(BuildConfig.SERVER_URL_BASE)
      .create(IRequestsInterface.class).getUserData("1");

  @Test
  public void mapsErrorIdsOfBadRequestsOnly() {
    // Expected ids are read from the app's string resources, so the test follows whatever text
    // they hold; ids and statuses pair by index.
    int[] ids = {R.string.api_error_invalid_id_or_password, R.string.api_error_email_not_confirmed,
        R.string.api_error_account_blocked, R.string.api_error_email_taken, R.string.api_error_email_invalid};
    ApiResponseStatus[] statuses = {ApiResponseStatus.INVALID_ID_OR_PASSWORD_ERROR,
        ApiResponseStatus.EMAIL_NOT_CONFIRMED_ERROR, ApiResponseStatus.ACCOUNT_BLOCKED_ERROR,
        ApiResponseStatus.EMAIL_TAKEN_ERROR, ApiResponseStatus.INVALID_EMAIL_ERROR};
    for (int i = 0; i < ids.length; i++) {
      assertEquals(statuses[i], answer(400, MyMotoApp.getInstance().getString(ids[i])));
    }
    // An id that is not one of those strings still gives the generic ERROR.
    assertEquals(ApiResponseStatus.ERROR, answer(400, "Auth.form.error.password.provide"));
    // The same known id under 403 gives ERROR, so the specific mapping applies to 400 answers
    // only.
    assertEquals(ApiResponseStatus.ERROR,
        answer(403, MyMotoApp.getInstance().getString(R.string.api_error_account_blocked)));
  }

  @Test
  public void mapsTransportFailures() {
    assertEquals(ApiResponseStatus.CONNECTION_ERROR, outcome(c -> c.onFailure(call, new UnknownHostException())));
    assertEquals(ApiResponseStatus.TIMEOUT_ERROR, outcome(c -> c.onFailure(call, new SocketTimeoutException())));
    assertEquals(ApiResponseStatus.ERROR, outcome(c -> c.onFailure(call, new IOException("reset"))));
    // Here outcome returns null, so an IOException with this message reports nothing.
    assertNull(outcome(c -> c.onFailure(call, new IOException("Ignored"))));
  }

  /** The status reported for an error answer whose body carries this id, as the server shapes it. */
  private ApiResponseStatus answer(int code, String id) {
    // The id sits two arrays deep, inside message and then messages, as the server shapes error
    // answers.
    String body = "{\"message\":[{\"messages\":[{\"id\":\"" + id + "\",\"message\":\"...\"}]}]}";
    return outcome(c -> c.onResponse(call,
        Response.error(code, ResponseBody.create(MediaType.get("application/json"), body))));
  }

  private static ApiResponseStatus outcome(Consumer<HttpCallback<UserData>> delivery) {
    // Read right after delivery returns, so the callback must report before returning; a success
    // or no report leaves it null.
    AtomicReference<ApiResponseStatus> status = new AtomicReference<>();
    delivery.accept(new HttpCallback<UserData>() {
      @Override
      public void onSuccess(UserData body) {
      }

      @Override
      public void onFailure(ApiResponseStatus errorCode) {
        status.set(errorCode);
      }
    });
    return status.get();
  }
}
