// Stand-in for the 360 app store update library: told how far a download has come, in bytes.
package com.qihoo.appstore.updatelib;

public interface ProgressListener {
    void onProgress(long transferred, long fileSize);
}
