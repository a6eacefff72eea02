/*
 * Static HTTP helpers that append a relative path to BASE_URL and pass the request to one shared
 * asynchronous client, or, for putSyn and postSyn, to a shared synchronous client, logging the
 * URL. Because client, syncHttpClient and BASE_URL are static, changing BASE_URL or the cookie
 * store alters every later request made through this class. BASE_URL must be assigned before the
 * first call; while it is still empty, the path passed in is used as the whole URL. JSON bodies
 * are wrapped as UTF-8 string entities and sent with the application/json content type.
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

public class RestClient {

    /**
     * Set on the entities of put, putSyn and postSyn; postJson relies only on the content-type
     * argument it passes to the client.
     */
    private static String jsonType = "application/json";
    public static String BASE_URL = "";
    public static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Runs each request on the calling thread, so putSyn and postSyn return only after the handler
     * has been called; the static block below gives it no timeout.
     */
    public static SyncHttpClient syncHttpClient = new SyncHttpClient();

    static {
        // Ten seconds, in milliseconds, applied only to the asynchronous client.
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
     * The header is sent with this request only and is not kept on the shared client.
     */
    public static void getOOAtuh(String url, AsyncHttpResponseHandler responseHandler) {
        client.get(null, getAbsoluteUrl(url), new Header[]{new BasicHeader("Content-Type",
                "application/x-www-form-urlencoded")}, null, responseHandler);
        Log.d("get", getAbsoluteUrl(url));
    }

    public static void getEncode(String url, AsyncHttpResponseHandler responseHandler) {
        // Illegal characters in the absolute URL are percent-encoded, scheme and slashes kept.
        client.get(RestClientEmpty.encodeUrl(RestClient.getAbsoluteUrl(url)), null, responseHandler);
        Log.d("get", RestClient.getAbsoluteUrl(url));
    }

    public static void login(String url, AsyncHttpResponseHandler h, Context c) {
        client.get(getAbsoluteUrl(url), null, h);
        Log.d("login", getAbsoluteUrl(url));
        // The persistent store replaces the shared client's cookie store for all later requests
        // through this class, and it keeps cookies across app restarts.
        PersistentCookieStore cookieStore = new PersistentCookieStore(c);
        client.setCookieStore(cookieStore);
    }

    public static void postJson(Context context, String url, String entity, AsyncHttpResponseHandler responseHandler) {
        try {
            // UTF-8 is always supported by Java, so the catch below is not expected to run; if it
            // did, nothing would be sent and the handler would never be called.
            StringEntity stringEntity = new StringEntity(entity, "UTF-8");
            client.post(context, getAbsoluteUrl(url), stringEntity, RequestParams.APPLICATION_JSON, responseHandler);
            Log.d("http", getAbsoluteUrl(url));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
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

        // Unlike the other request methods, delete writes no log line.
        client.delete(getAbsoluteUrl(url), responseHandler);
    }

    /**
     * Same body and headers as put, but sent through the synchronous client, so the caller is
     * blocked until the response has been handled.
     */
    public static void putSyn(Context context, String url, String requestParam, AsyncHttpResponseHandler responseHandler) {
        try {
            StringEntity stringEntity = new StringEntity(requestParam, "UTF-8");
            stringEntity.setContentType(jsonType);
            syncHttpClient.put(context, getAbsoluteUrl(url), stringEntity, RequestParams.APPLICATION_JSON, responseHandler);
            Log.d("http", getAbsoluteUrl(url));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous counterpart of a JSON POST, blocking the same way as putSyn; the body also
     * carries the JSON content type set on the entity.
     */
    public static void postSyn(Context context, String url, String requestParam, AsyncHttpResponseHandler responseHandler) {
        try {
            StringEntity stringEntity = new StringEntity(requestParam, "UTF-8");
            stringEntity.setContentType(jsonType);
            syncHttpClient.post(context, getAbsoluteUrl(url), stringEntity, RequestParams.APPLICATION_JSON, responseHandler);
            Log.d("http", getAbsoluteUrl(url));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
