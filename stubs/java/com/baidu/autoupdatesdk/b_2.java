// Stand-in for the Baidu auto-update SDK's download and install calls (the SDK's own obfuscated
// names): a(context, info, listener) downloads the offered package over HTTP on a worker thread
// into the app's cache and reports to the listener on the main looper; a(context, apkPath) hands
// a downloaded package to the system installer.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class b_2 {

    private static final int DOWNLOAD_ID = 1;

    private b_2() {
    }

    /** Downloads the package of the update. */
    public static void a(Context context, final AppUpdateInfo info, final d_2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File target = new File(new File(context.getCacheDir(), "autoupdate"), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a();
                    }
                });
                try {
                    download(info.apkUrl, target, main, listener);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(target.getPath());
                            listener.b();
                        }
                    });
                } catch (final IOException e) {
                    target.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(e, "下载失败: " + e.getMessage());
                        }
                    });
                }
            }
        }, "autoupdate-download").start();
    }

    /** Opens the system installer on a downloaded package. */
    public static void a(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void download(String url, File target, Handler main, final d_2 listener) throws IOException {
        if (url == null || url.length() == 0) {
            throw new IOException("没有下载地址");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            final long max = connection.getContentLength();
            target.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long cur = done;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(DOWNLOAD_ID, cur, max);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
