// Stand-in for the Baidu auto-update SDK: the listener of a package download (the SDK's own
// obfuscated names): a() started, a(id, cur, max) progress in bytes, a(apkPath) the package is
// downloaded, b() the download is over, a(throwable, msg) it failed.
package com.baidu.autoupdatesdk;

public interface d_2 {
    void a(String apkPath);

    void a();

    void a(int id, long cur, long max);

    void a(Throwable throwable, String msg);

    void b();
}
