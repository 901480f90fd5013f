/*
 * Builds the Retrofit instance behind the request interface: getRetrofit sets up a lenient Gson
 * converter with a fixed date pattern, delivers callbacks through a main-looper Handler and takes
 * its HTTP client from createOkHttpClient. That client stacks a logging interceptor, the caller's
 * interceptors, a 30-second read timeout, TLS built on the default trust store and a hostname
 * check tied to the base URL's host.
 */
package com.my.motorcycle.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class ServiceHelper {

    static Retrofit getRetrofit(String baseUrl, Interceptor... interceptors) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient parsing tolerates JSON slightly outside the standard; Date fields use
        // day-month-year, a literal T, then the time and a numeric zone offset such as +0100.
        Gson gson = gsonBuilder.setLenient().setDateFormat("dd-MM-yyyy'T'HH:mm:ssZ").create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(createOkHttpClient(Uri.parse(baseUrl), interceptors))
                // Callbacks touch views, so they run on the main looper on every host.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Any setup exception is rethrown unchecked, so a failure surfaces from getRetrofit.
     */
    private static OkHttpClient createOkHttpClient(Uri baseUrl, Interceptor... interceptors) {
        try {
            // Use the platform's default trust manager
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The cast throws ClassCastException if the first default trust manager is not an
            // X509TrustManager.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // No key managers are given, so the client presents no certificate of its own.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Added first, the logger is the outermost application interceptor, so it logs the
            // request line before the caller's interceptors run and the response status after
            // them; the caller's interceptors then run in the order given.
            builder.addInterceptor(interceptor);
            for (Interceptor i : interceptors){
                builder.addInterceptor(i);
            }
            // Only the read timeout is raised; the connect and write timeouts keep OkHttp's
            // defaults.
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            // Only accept hosts related to the base URL whose certificate also matches the hostname
            builder.hostnameVerifier((hostname, session) -> hostname.contains(Objects.requireNonNull(baseUrl.getHost()))
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session));
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
