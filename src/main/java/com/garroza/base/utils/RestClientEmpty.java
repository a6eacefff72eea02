/*
 * Static helpers with their own asynchronous client, BASE_URL and cookie state, so setting this
 * class's BASE_URL or cookie store does not affect RestClient or RestClientHttp. It has no
 * synchronous client and no GET that sends a custom header. Each method appends the path to
 * BASE_URL and dispatches the request, and every method except delete logs the URL. It also holds
 * encodeUrl, which the getEncode methods of the other two classes call.
 */
package com.garroza.base.utils;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;

import org.apache.http.entity.StringEntity;

public class RestClientEmpty {
    private static String jsonType = "application/json";
    public static String BASE_URL = "";
    public static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(10000);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }

    static String encodeUrl(String absoluteUrl) {
        try {
            URL u = new URL(absoluteUrl);
            return new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef()).toASCIIString();
        } catch (Exception e) {
            // A malformed URL, or a component the URI constructor rejects, makes the method return
            // its input unchanged, so the request still goes out with the raw string.
            return absoluteUrl;
        }
    }

    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), null, responseHandler);
        Log.d("get", getAbsoluteUrl(url));
    }

    public static void getEncode(String url, AsyncHttpResponseHandler responseHandler) {
        // Illegal characters in the absolute URL are percent-encoded, scheme and slashes kept, while
        // the log line below records the unencoded form.
        client.get(encodeUrl(RestClientEmpty.getAbsoluteUrl(url)), null, responseHandler);
        Log.d("get", RestClientEmpty.getAbsoluteUrl(url));
    }

    public static void login(String url, AsyncHttpResponseHandler h, Context c) {
        client.get(getAbsoluteUrl(url), null, h);
        Log.d("login", getAbsoluteUrl(url));
        PersistentCookieStore cookieStore = new PersistentCookieStore(c);
        // Replaces the cookie store only on this class's client.
        client.setCookieStore(cookieStore);
    }

    public static void postJson(Context context, String url, String entity, AsyncHttpResponseHandler responseHandler) {
        try {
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

        client.delete(getAbsoluteUrl(url), responseHandler);
    }

}
