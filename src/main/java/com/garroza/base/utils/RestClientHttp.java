/*
 * Static HTTP helpers that append a relative path to this class's own BASE_URL and send the
 * request through a shared asynchronous client or, for putSyn and postSyn, a shared synchronous
 * one, logging each URL except for DELETE. All state lives in static fields, so setting BASE_URL
 * or the cookie store here changes every later request through this class. getEncode borrows
 * RestClientEmpty.encodeUrl for percent-encoding but still builds the URL from this class's
 * BASE_URL.
 */
package com.garroza.base.utils;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * Deprecated, with the same members and behaviour as RestClient; the two keep separate clients,
 * cookies and BASE_URL.
 */
@Deprecated
public class RestClientHttp {

    /**
     * Set on the entities of put, putSyn and postSyn; postJson passes application/json only as the
     * client's content-type argument.
     */
    private static String jsonType = "application/json";
    public static String BASE_URL = "";
    public static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Calls on it block the caller until the handler has run, and the static block below does not
     * give it a timeout.
     */
    public static SyncHttpClient syncHttpClient = new SyncHttpClient();

    static {
        // Ten seconds in milliseconds, for the asynchronous client only.
        client.setTimeout(10000);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }

    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), null, responseHandler);
        Log.d("get", getAbsoluteUrl(url));
    }

    /**
     * Sends the header with this request only; it is not kept on the shared client.
     */
    public static void getOOAtuh(String url, AsyncHttpResponseHandler responseHandler) {
        Header[] headers = {new BasicHeader("Content-Type",
                "application/x-www-form-urlencoded")};
        // The null context and null params mean no Context is associated with the request and no
        // query parameters are added.
        client.get(null, getAbsoluteUrl(url), headers, null, responseHandler);
        Log.d("get", getAbsoluteUrl(url));
    }

    public static void getEncode(String url, AsyncHttpResponseHandler responseHandler) {
        // Illegal characters in the absolute URL are percent-encoded, scheme and slashes kept; the
        // logged URL is the unencoded one.
        client.get(RestClientEmpty.encodeUrl(RestClientHttp.getAbsoluteUrl(url)), null, responseHandler);
        Log.d("get", RestClientHttp.getAbsoluteUrl(url));
    }

    public static void login(String url, AsyncHttpResponseHandler h, Context c) {
        client.get(getAbsoluteUrl(url), null, h);
        Log.d("login", getAbsoluteUrl(url));
        // Installed on the shared client after the login GET has been dispatched; later requests
        // through this class send and store cookies through it, persisted using the given Context.
        PersistentCookieStore cookieStore = new PersistentCookieStore(c);
        client.setCookieStore(cookieStore);
    }

    public static void postJson(Context context, String url, String entity, AsyncHttpResponseHandler responseHandler) {
        try {
            // If the UTF-8 conversion threw, the catch would only print the stack trace: nothing
            // would be sent and the handler would never be told.
            StringEntity stringEntity = new StringEntity(entity, "UTF-8");
            client.post(context, getAbsoluteUrl(url), stringEntity, RequestParams.APPLICATION_JSON, responseHandler);
            Log.d("http", getAbsoluteUrl(url));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // RequestParams encodes the parameters itself; no JSON entity or content type is set here.
        client.post(context, getAbsoluteUrl(url), params, responseHandler);
        Log.d("http", getAbsoluteUrl(url));
    }


    public static void put(Context context, String url, String requestParam, AsyncHttpResponseHandler responseHandler) {
        try {
            StringEntity stringEntity = new StringEntity(requestParam, "UTF-8");
            stringEntity.setContentType(jsonType);
            client.put(context, getAbsoluteUrl(url), stringEntity, RequestParams.APPLICATION_JSON, responseHandler);
            Log.d("http", getAbsoluteUrl(url));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void delete(String url,
                              AsyncHttpResponseHandler responseHandler) {

        // No log line here, unlike the other request methods.
        client.delete(getAbsoluteUrl(url), responseHandler);
    }

    public static void putSyn(Context context, String url, String requestParam, AsyncHttpResponseHandler responseHandler) {
        try {
            StringEntity stringEntity = new StringEntity(requestParam, "UTF-8");
            stringEntity.setContentType(jsonType);
            // Runs on the calling thread and returns only after the handler has been called.
            syncHttpClient.put(context, getAbsoluteUrl(url), stringEntity, RequestParams.APPLICATION_JSON, responseHandler);
            Log.d("http", getAbsoluteUrl(url));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void postSyn(Context context, String url, String requestParam, AsyncHttpResponseHandler responseHandler) {
        try {
            StringEntity stringEntity = new StringEntity(requestParam, "UTF-8");
            stringEntity.setContentType(jsonType);
            // Same blocking path as putSyn, using POST.
            syncHttpClient.post(context, getAbsoluteUrl(url), stringEntity, RequestParams.APPLICATION_JSON, responseHandler);
            Log.d("http", getAbsoluteUrl(url));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
