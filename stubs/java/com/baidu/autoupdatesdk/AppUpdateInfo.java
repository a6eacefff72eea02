// Stand-in for the Baidu auto-update SDK: a newer version the Baidu store offers: the address of
// its package and the package's size in bytes (f()). Passed to the download screen as a Parcelable.
package com.baidu.autoupdatesdk;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdateInfo implements Parcelable {

    final String apkUrl;
    private final long apkSize;

    private AppUpdateInfo(Parcel source) {
        apkUrl = source.readString();
        apkSize = source.readLong();
    }

    /** The package's size in bytes. */
    public long f() {
        return apkSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apkUrl);
        dest.writeLong(apkSize);
    }

    public static final Parcelable.Creator<AppUpdateInfo> CREATOR = new Parcelable.Creator<AppUpdateInfo>() {
        @Override
        public AppUpdateInfo createFromParcel(Parcel source) {
            return new AppUpdateInfo(source);
        }

        @Override
        public AppUpdateInfo[] newArray(int size) {
            return new AppUpdateInfo[size];
        }
    };
}
