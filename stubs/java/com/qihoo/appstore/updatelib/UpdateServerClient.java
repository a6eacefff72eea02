// Stand-in for the 360 app store update library's server client. The store's update server cannot
// be reached here: its check address (see AppStoreUtils.getCheckUpdateUrl) is answered by this
// stand-in, which knows no newer version of any app ({"hasUpdate":false,...}) unless a test has
// called offerVersion (test hook; clearOffer undoes it): then a version code above the installed
// one is answered as an update with its name, package address and notes. Other addresses are
// fetched over HTTP, and downloads are real HTTP downloads.
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpdateServerClient {

    /** The store's check address, answered by this stand-in. */
    static final String CHECK_ADDRESS = "http://appstore-update.stub/checkupdate";

    /** The version a test made the store offer, or null. */
    private static volatile JSONObject offered;

    private UpdateServerClient() {
    }

    /** Test hook: from now on the store offers this version of every app it is asked about. */
    public static void offerVersion(int versionCode, String versionName, String apkUrl, String updateInfo) {
        try {
            JSONObject version = new JSONObject();
            version.put("versionCode", versionCode);
            version.put("versionName", versionName);
            version.put("apkUrl", apkUrl);
            version.put("updateInfo", updateInfo);
            offered = version;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Test hook: the store offers no newer version again. */
    public static void clearOffer() {
        offered = null;
    }

    /** The body of a GET of the address, or null when the server gives none. */
    public static String httpGet(Context context, String url) throws IOException {
        if (url.startsWith(CHECK_ADDRESS)) {
            return answerCheck(Uri.parse(url));
        }
        HttpURLConnection connection = open(url);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The file name an address downloads to: its last path segment. */
    public static String getFileNameForUrl(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.length() == 0 ? "update.apk" : name;
    }

    /** Downloads the address into the file and gives the file's path. */
    public static String download(Context context, String url, File file, ProgressListener listener)
            throws IOException {
        HttpURLConnection connection = open(url);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long size = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgress(done, size > 0 ? size : done);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } finally {
            connection.disconnect();
        }
    }

    private static String answerCheck(Uri request) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("pname", request.getQueryParameter("pname"));
            JSONObject version = offered;
            String installed = request.getQueryParameter("vc");
            boolean newer = version != null
                    && version.getInt("versionCode") > Integer.parseInt(installed == null ? "0" : installed);
            answer.put("hasUpdate", newer);
            if (newer) {
                answer.put("versionName", version.getString("versionName"));
                answer.put("apkUrl", version.getString("apkUrl"));
                answer.put("updateInfo", version.getString("updateInfo"));
            }
            return answer.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }
}
