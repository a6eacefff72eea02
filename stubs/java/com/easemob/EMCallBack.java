// Stand-in for the Easemob chat SDK: the callback of a sign-in, sign-out, send or download.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
