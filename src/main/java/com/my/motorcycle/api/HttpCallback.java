/*
 * Adapts Retrofit's two callback methods into a pair that subclasses implement: onSuccess with the
 * parsed body, or onFailure with an ApiResponseStatus. Canceled calls are logged and reach neither
 * method. For HTTP 400 bodies, a server message id is parsed and matched against string resources
 * to pick a specific status. Other errors end in a network-derived or generic status.
 */
package com.my.motorcycle.api;

import android.util.Log;

import com.my.motorcycle.MyMotoApp;
import com.my.motorcycle.R;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.annotation.Nonnull;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T> implements Callback<T> {

    @Override
    public void onResponse(@Nonnull Call<T> call, @Nonnull Response<T> response) {

        if (call.isCanceled()) {
            Log.e(HttpCallback.class.getSimpleName(), "call canceled");
            return;
        }

        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            // Only a 400 with a body is inspected; other codes, such as 401 or 500, go straight to
            // the generic ERROR below.
            if (response.errorBody() != null && response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                try {
                    String responseString = response.errorBody().string();
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Expects a body shaped like {"message":[{"messages":[{"id":...}]}]} and takes
                    // the first id. A missing key or malformed JSON throws, is printed, and falls
                    // through to ERROR.
                    String code = jsonObject
                            .getJSONArray("message")
                            .getJSONObject(0)
                            .getJSONArray("messages")
                            .getJSONObject(0)
                            .getString("id");
                    // Each match reports its specific status and returns, so the generic ERROR is
                    // not also delivered.
                    if (code.equals(MyMotoApp.getInstance().getString(R.string.api_error_invalid_id_or_password))){
                        onFailure(ApiResponseStatus.INVALID_ID_OR_PASSWORD_ERROR);
                        return;
                    }
                    if (code.equals(MyMotoApp.getInstance().getString(R.string.api_error_email_not_confirmed))){
                        onFailure(ApiResponseStatus.EMAIL_NOT_CONFIRMED_ERROR);
                        return;
                    }
                    if (code.equals(MyMotoApp.getInstance().getString(R.string.api_error_account_blocked))){
                        onFailure(ApiResponseStatus.ACCOUNT_BLOCKED_ERROR);
                        return;
                    }
                    if (code.equals(MyMotoApp.getInstance().getString(R.string.api_error_email_taken))){
                        onFailure(ApiResponseStatus.EMAIL_TAKEN_ERROR);
                        return;
                    }
                    if (code.equals(MyMotoApp.getInstance().getString(R.string.api_error_email_invalid))){
                        onFailure(ApiResponseStatus.INVALID_EMAIL_ERROR);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached for non-400 errors, unparsable bodies and ids that match none of the five
            // resources.
            onFailure(ApiResponseStatus.ERROR);
        }
    }

    @Override
    public void onFailure(@Nonnull Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            Log.e(HttpCallback.class.getSimpleName(), "call canceled");
            return;
        }

        // A throwable whose message equals "Ignored", ignoring case, produces no callback at all.
        if (t != null && t.getMessage() != null &&
                t.getMessage().equalsIgnoreCase("Ignored")) return;

        // An unresolvable host maps to CONNECTION_ERROR and a socket timeout to TIMEOUT_ERROR; any
        // other throwable, including null, maps to ERROR.
        if (t instanceof UnknownHostException) {
            onFailure(ApiResponseStatus.CONNECTION_ERROR);
        } else if (t instanceof SocketTimeoutException) {
            onFailure(ApiResponseStatus.TIMEOUT_ERROR);
        } else {
            onFailure(ApiResponseStatus.ERROR);
        }
    }

    public abstract void onSuccess(T body);

    public abstract void onFailure(ApiResponseStatus errorCode);

}
