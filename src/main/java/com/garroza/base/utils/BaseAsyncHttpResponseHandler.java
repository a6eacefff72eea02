package com.garroza.base.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

/**
 * Response handler for RestClient calls: hands the body, decoded as UTF-8, to
 * onSuccess(int, String), and a failure with its body text to onFailure(int, Throwable, String).
 * Both run on the thread that created the handler (the main thread for the screens).
 */
public class BaseAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, getBodyString(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, error, getBodyString(responseBody));
    }

    /**
     * 请求成功，content 为返回的文本
     */
    public void onSuccess(int statusCode, String content) {
    }

    /**
     * 请求失败，content 为返回的文本（没有返回内容时为 null）
     */
    public void onFailure(int statusCode, Throwable error, String content) {
    }

    /**
     * The body as UTF-8 text, or null when there is none.
     */
    private static String getBodyString(byte[] body) {
        if (body == null) {
            return null;
        }
        try {
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(body);
        }
    }
}
