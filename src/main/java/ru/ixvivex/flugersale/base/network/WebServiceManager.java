/*
 * Sends the app's HTTP calls through one shared OkHttp client and adds the bytes each call moves
 * to the stored synchronization traffic totals. Calls to the app's own back end go through
 * postToServers or downloadFile, which try the configured servers in list order and move on to the
 * next one after an error status or an IOException; the check_version, import and photos methods
 * are thin wrappers over that path. Reverse geocoding and the partner loyalty calls go to one
 * fixed host with no fallback. Each network path loads the SynchronizationInfo record, adds its
 * byte count to the day and month totals, and saves the record back. Response objects that are
 * returned are left open for the caller to close.
 */
package ru.ixvivex.flugersale.base.network;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.ServerAgent;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.flugersale.base.pojo.entity.settings.Server;
import ru.ixvivex.flugersale.base.pojo.entity.settings.SynchronizationInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.helper.DateHelper;

import app.sql.PhotoDownloadConsumer;

/**
 * Класс для осуществления запросов к сервисам
 */

public final class WebServiceManager {
    private static final String TAG = "WebServiceManager";

    /**
     * Lazy holder: INSTANCE is built when this nested class is first initialised, which happens on
     * the first getInstance call, and class initialisation runs once. The constructor is still
     * public, so other instances with their own clients can be created.
     */
    public static class WebServiceManagerHolder {
        public static final WebServiceManager INSTANCE = new WebServiceManager();
    }

    /**
     * One client per manager, so connection pools and the TLS setup are shared by every request
     * made through this instance.
     */
    public final OkHttpClient httpClient;

    /**
     * Sets connect, write and read timeouts of 300 seconds each. Long downloads and imports
     * therefore block the calling thread for up to five minutes per phase before an IOException is
     * thrown.
     */
    public WebServiceManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS);
        try {
            // Create a trust manager that validates certificate chains with the platform trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager the factory returns is used; it must be an
            // X509TrustManager or the cast throws and the catch below applies.
            final X509TrustManager platformTrustManager =
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // No key managers are passed, so no client certificate is offered.
            sslContext.init(null, new TrustManager[]{platformTrustManager}, new SecureRandom());
            // Create an ssl socket factory with our trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(sslSocketFactory, platformTrustManager);
        } catch (Exception e) {
            // If any step above throws, the error is logged and the builder keeps OkHttp's default
            // socket factory, so the client is still built.
            Log.e(TAG, e.getMessage(), e);
        }
        httpClient = builder.build();
    }

    public static WebServiceManager getInstance() {
        return WebServiceManagerHolder.INSTANCE;
    }

    /**
     * Проверяет версию приложения на сервере
     */
    public final String sendRequest(JSONObject request) throws IOException {
        // The two parts are joined into the path "/mobile/check_version", which postToServers
        // appends to each server's base URL.
        final String service = "/mobile";
        final String method = "/check_version";
        return requestString(service + method, request);
    }


    /**
     * Импортирует данные во внешней источник
     */
    public final String importData(JSONObject request) throws IOException {
        final String service = "/mobile";
        final String method = "/import";
        return requestString(service + method, request);
    }

    /**
     * Requests the catalogue photos; the caller reads and closes the returned stream.
     */
    public final InputStream request(JSONObject request) throws IOException {
        // Goes through the same server fallback as requestString, so a null result means the
        // server list was empty or no server returned a response.
        Response response = postToServers("/mobile" + "/photos", request);
        if (response == null) {
            return null;
        }
        // The stream is taken from the open body; reading it pulls data from the network, so the
        // response must stay open until the caller closes the stream.
        return response.body().byteStream();
    }

    /**
     * urlMethod must start with "/" because it is appended directly to the server URL, for example
     * "/mobile" + "/import".
     */
    public final String requestString(String urlMethod, JSONObject request) throws IOException {
        Response response = postToServers(urlMethod, request);
        if (response == null) {
            return null;
        }
        // string() reads the whole body and closes it. When the last server answered with an error
        // status, that error body is returned like a normal result, so callers cannot see the
        // status code here.
        return response.body().string();
    }

    /**
     * GET counterpart of postToServers: it fetches "/mobile" + urlMethod from each server in turn
     * and returns the first successful body as bytes.
     */
    public final byte[] downloadFile(String urlMethod) throws IOException {
        final String service = "/mobile";
        Response response = null;
        Request request;
        ServerAgent serverAgent = ServerAgent.getInstance();

        // The list order decides which server is tried first; an empty list skips the loop and
        // returns null.
        ArrayList<Server> servers = serverAgent.getServers();
        SynchronizationInfo info = SynchronizationStatisticsAgent.loadSynchronizationInfo();

        if (servers.size() > 0) {
            for (Server serv : servers) {
                try {
                    request = new Request.Builder()
                            .url(serv.getURL() + service + urlMethod)
                            .build();
                    // A new Request is built per server because the URL differs; the client is
                    // shared.
                    response = httpClient.newCall(request).execute();
                    if (response != null && response.body() != null) {
                        // contentLength is the declared length of the body, or -1 when the server
                        // does not declare one, and that value is added as it is.
                        long trafficBytes = response.body().contentLength();
                        if (info == null) {
                            info = new SynchronizationInfo();

                            info.setTrafficDay(trafficBytes);
                            info.setTrafficMonth(trafficBytes);
                            info.setDate(DateHelper.startOfDay(DateHelper.nowSeconds()));
                        } else {
                            info.setTrafficDay(info.getTrafficDay() + trafficBytes);
                            info.setTrafficMonth(info.getTrafficMonth() + trafficBytes);
                        }

                        // Traffic is saved for every answered request, including error answers
                        // that are then discarded.
                        SynchronizationStatisticsAgent.saveTrafficInfo(info);
                        // an error answer is no file: the next server is tried, and after the last one null is returned
                        if (response.isSuccessful()) {
                            return response.body().bytes();
                        }
                        // Closing releases the connection before the next server is tried.
                        response.close();
                    }
                } catch (IOException e) {
                    // the error is rethrown only when the last server fails as well
                    if (serv.getPriority() == ((Server) PhotoDownloadConsumer.getFromEnd(1, servers)).getPriority()) {
                        // The server is treated as the last one when its priority equals that of
                        // the entry PhotoDownloadConsumer.getFromEnd(1, servers) yields; the
                        // comparison is by priority value, not by identity.
                        throw e;
                    }
                }
            }
        }
        // Also reached when the last server answers with an error status, since that response is
        // closed and not returned.
        return null;
    }


    /**
     * Posts the JSON as one form field named "request" to each server in list order. A successful
     * response is returned at once. For the server matched as last by priority, any answered
     * response is returned, even an error. A null return means no server gave a response.
     */
    public final Response postToServers(String urlMethod, JSONObject request) throws IOException {
        Request httpRequest;
        Response httpResponse;

        ServerAgent serverAgent = ServerAgent.getInstance();
        ArrayList<Server> servers = serverAgent.getServers();
        SynchronizationInfo info = SynchronizationStatisticsAgent.loadSynchronizationInfo();

        if (servers.size() > 0) {
            for (Server serv : servers) {
                try {
                    // The form body is rebuilt for each server; its length is counted in the
                    // traffic below.
                    FormBody formBody = new FormBody.Builder()
                            .add("request", request.toString())
                            .build();
                    httpRequest = new Request.Builder()
                            .url(serv.getURL() + urlMethod)
                            .post(formBody)
                            .build();
                    if (httpRequest != null) {
                        httpResponse = httpClient.newCall(httpRequest).execute();
                        if (httpResponse != null && httpResponse.body() != null) {
                            // Both directions are counted. Example: a 300-byte form and a
                            // 1200-byte response add 1500, so a stored day total of 10000 becomes
                            // 11500.
                            long trafficBytes = httpResponse.body().contentLength() + httpRequest.body().contentLength();
                            if (info == null) {
                                info = new SynchronizationInfo();

                                info.setTrafficDay(trafficBytes);
                                info.setTrafficMonth(trafficBytes);
                                // The date is set only when a new record is created here; an
                                // existing record keeps its date and its totals keep growing.
                                info.setDate(DateHelper.startOfDay(DateHelper.nowSeconds()));
                            } else {
                                info.setTrafficDay(info.getTrafficDay() + trafficBytes);
                                info.setTrafficMonth(info.getTrafficMonth() + trafficBytes);
                            }
                            SynchronizationStatisticsAgent.saveTrafficInfo(info);
                            // an error answer, like an IOException, moves on to the next server; the last one's is returned
                            if (httpResponse.isSuccessful() || serv.getPriority() == ((Server) PhotoDownloadConsumer.getFromEnd(1, servers)).getPriority()) {
                                // The caller owns this open response and must close it.
                                return httpResponse;
                            }
                            // The unwanted response is closed before the loop moves on so its
                            // connection is released.
                            httpResponse.close();
                        }
                    }
                } catch (IOException e) {
                    // the error is rethrown only when the last server fails as well
                    if (serv.getPriority() == ((Server) PhotoDownloadConsumer.getFromEnd(1, servers)).getPriority()) {
                        throw e;
                    }
                }
            }
        }
        // Reached for an empty server list or when every server's response was closed and skipped.
        return null;
    }

    /**
     * Single GET to the public reverse-geocoding service over plain http; there is no fallback,
     * and an IOException goes straight to the caller.
     */
    public final Response reverseGeocode(TrackPoint trackPoint) throws IOException {
        Request request;
        Response response;

        SynchronizationInfo info = SynchronizationStatisticsAgent.loadSynchronizationInfo();

        // The coordinates are added as already-encoded text from String.valueOf, for example
        // 55.7558 becomes "55.7558".
        HttpUrl url = new HttpUrl.Builder()
                .scheme("http")
                .host("nominatim.openstreetmap.org")
                .addPathSegment("reverse")
                .addEncodedQueryParameter("format","json")
                .addEncodedQueryParameter("lat", String.valueOf(trackPoint.getLatitude()))
                .addEncodedQueryParameter("lon", String.valueOf(trackPoint.getLongitude()))
                .build();

        request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // The response is returned unread and open; only its declared length is added to the
        // traffic totals.
        response = httpClient.newCall(request).execute();
        if (response != null && response.body() != null) {
            long trafficBytes = response.body().contentLength();

            if (info == null) {
                info = new SynchronizationInfo();

                info.setTrafficDay(trafficBytes);
                info.setTrafficMonth(trafficBytes);
                info.setDate(DateHelper.startOfDay(DateHelper.nowSeconds()));
            } else {
                info.setTrafficDay(info.getTrafficDay() + trafficBytes);
                info.setTrafficMonth(info.getTrafficMonth() + trafficBytes);
            }

            SynchronizationStatisticsAgent.saveTrafficInfo(info);
            return response;
        }
        return null;
    }

    /**
     * Loyalty-partner request authenticated by the API key from AppSettings. Each call sends a
     * fresh random request id and the current DateHelper.nowSeconds() value as its timestamp.
     */
    public final Response getCompanies() throws IOException {
        Request request;
        Response response;

        SynchronizationInfo info = SynchronizationStatisticsAgent.loadSynchronizationInfo();

        String udsApiKey = AppSettings.getUdsApiKey();

        HttpUrl url = new HttpUrl.Builder()
                .scheme("https")
                .host("udsgame.com")
                .addPathSegment("v1")
                .addPathSegment("partner")
                .addPathSegment("company")
                .build();

        // addHeader appends and does not replace, so each header appears once because it is added
        // only once.
        request = new Request.Builder()
                .url(url)

                .addHeader("X-Api-Key", udsApiKey)
                .addHeader("X-Origin-Request-Id", UUID.randomUUID().toString())
                .addHeader("X-Timestamp", String.valueOf(DateHelper.nowSeconds()))
                .addHeader("Accept", "application/json")

                .get()
                .build();

        // Only the response body length is counted for these GET calls.
        response = httpClient.newCall(request).execute();
        if (response != null && response.body() != null) {
            long trafficBytes = response.body().contentLength();

            if (info == null) {
                info = new SynchronizationInfo();

                info.setTrafficDay(trafficBytes);
                info.setTrafficMonth(trafficBytes);
                info.setDate(DateHelper.startOfDay(DateHelper.nowSeconds()));
            } else {
                info.setTrafficDay(info.getTrafficDay() + trafficBytes);
                info.setTrafficMonth(info.getTrafficMonth() + trafficBytes);
            }

            SynchronizationStatisticsAgent.saveTrafficInfo(info);
            return response;
        }
        return null;
    }

    /**
     * Same header scheme as getCompanies; the barcode goes into the "code" query parameter.
     */
    public final Response getCustomer(String barcode) throws IOException {
        Request request;
        Response response;

        SynchronizationInfo info = SynchronizationStatisticsAgent.loadSynchronizationInfo();

        String udsApiKey = AppSettings.getUdsApiKey();

        // addQueryParameter percent-encodes the barcode, so characters such as spaces become "%20"
        // in the URL.
        HttpUrl url = new HttpUrl.Builder()
                .scheme("https")
                .host("udsgame.com")
                .addPathSegment("v1")
                .addPathSegment("partner")
                .addPathSegment("customer")
                .addQueryParameter("code", barcode)
                .build();

        request = new Request.Builder()
                .url(url)

                .addHeader("X-Api-Key", udsApiKey)
                .addHeader("X-Origin-Request-Id", UUID.randomUUID().toString())
                .addHeader("X-Timestamp", String.valueOf(DateHelper.nowSeconds()))
                .addHeader("Accept", "application/json")

                .get()
                .build();

        response = httpClient.newCall(request).execute();
        if (response != null && response.body() != null) {
            long trafficBytes = response.body().contentLength();

            if (info == null) {
                info = new SynchronizationInfo();

                info.setTrafficDay(trafficBytes);
                info.setTrafficMonth(trafficBytes);
                info.setDate(DateHelper.startOfDay(DateHelper.nowSeconds()));
            } else {
                info.setTrafficDay(info.getTrafficDay() + trafficBytes);
                info.setTrafficMonth(info.getTrafficMonth() + trafficBytes);
            }

            SynchronizationStatisticsAgent.saveTrafficInfo(info);
            return response;
        }
        return null;
    }

    /**
     * Posts the given purchase form with the barcode as the "code" query parameter. Only the
     * response length goes into the traffic totals, not the purchase body.
     */
    public final Response postPurchase(String barcode, FormBody purchase) throws IOException {
        Request request;
        Response response;

        SynchronizationInfo info = SynchronizationStatisticsAgent.loadSynchronizationInfo();

        String udsApiKey = AppSettings.getUdsApiKey();

        HttpUrl url = new HttpUrl.Builder()
                .scheme("https")
                .host("udsgame.com")
                .addPathSegment("v1")
                .addPathSegment("partner")
                .addPathSegment("purchase")
                .addQueryParameter("code", barcode)
                .build();

        request = new Request.Builder()
                .url(url)

                .addHeader("X-Api-Key", udsApiKey)
                .addHeader("X-Origin-Request-Id", UUID.randomUUID().toString())
                .addHeader("X-Timestamp", String.valueOf(DateHelper.nowSeconds()))
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")

                .post(purchase)
                .build();
        // Any IOException from the call goes to the caller with no retry and no traffic recorded.
        response = httpClient.newCall(request).execute();
        if (response != null && response.body() != null) {
            long trafficBytes = response.body().contentLength();
            if (info == null) {
                info = new SynchronizationInfo();

                info.setTrafficDay(trafficBytes);
                info.setTrafficMonth(trafficBytes);
                info.setDate(DateHelper.startOfDay(DateHelper.nowSeconds()));
            } else {
                info.setTrafficDay(info.getTrafficDay() + trafficBytes);
                info.setTrafficMonth(info.getTrafficMonth() + trafficBytes);
            }

            SynchronizationStatisticsAgent.saveTrafficInfo(info);
            return response;
        }
        return null;
    }

    /**
     * Posts a revert for the given id, which is sent as the "id" query parameter.
     */
    public final Response revertPurchase(int revertId) throws IOException {
        Request request;
        Response response;

        SynchronizationInfo info = SynchronizationStatisticsAgent.loadSynchronizationInfo();

        String udsApiKey = AppSettings.getUdsApiKey();

        HttpUrl url = new HttpUrl.Builder()
                .scheme("https")
                .host("udsgame.com")
                .addPathSegment("v1")
                .addPathSegment("partner")
                .addPathSegment("revert")
                .addQueryParameter("id", String.valueOf(revertId))
                .build();

        // OkHttp needs a body object for POST, so an empty form is sent and only the query
        // parameter carries data.
        FormBody body = new FormBody.Builder()
                .build();

        request = new Request.Builder()
                .url(url)

                .addHeader("X-Api-Key", udsApiKey)
                .addHeader("X-Origin-Request-Id", UUID.randomUUID().toString())
                .addHeader("X-Timestamp", String.valueOf(DateHelper.nowSeconds()))
                .addHeader("Accept", "application/json")

                .post(body)
                .build();

        // As with the other partner calls, the open response is returned and the caller must close
        // it.
        response = httpClient.newCall(request).execute();
        if (response != null && response.body() != null) {
            long trafficBytes = response.body().contentLength();
            if (info == null) {
                info = new SynchronizationInfo();

                info.setTrafficDay(trafficBytes);
                info.setTrafficMonth(trafficBytes);
                info.setDate(DateHelper.startOfDay(DateHelper.nowSeconds()));
            } else {
                info.setTrafficDay(info.getTrafficDay() + trafficBytes);
                info.setTrafficMonth(info.getTrafficMonth() + trafficBytes);
            }

            SynchronizationStatisticsAgent.saveTrafficInfo(info);

            return response;
        }
        return null;
    }
}
