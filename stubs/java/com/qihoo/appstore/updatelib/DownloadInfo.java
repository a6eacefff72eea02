// Stand-in for the 360 app store update library: one package download as CheckUpdateService runs
// it: what, from where, to which file, and what to do when it is done.
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfo implements Parcelable {

    public AppInfo appInfo;
    public String packageName;
    public String url;
    public String filePath;
    public String title;
    public boolean showNotification;
    /** Install at once when the file is there. */
    public boolean installDirectly;
    /** Install, wait for the package to be added, then open the store. */
    public boolean installAfterDownload;

    DownloadInfo() {
    }

    private DownloadInfo(Parcel source) {
        appInfo = source.readParcelable(AppInfo.class.getClassLoader());
        packageName = source.readString();
        url = source.readString();
        filePath = source.readString();
        title = source.readString();
        showNotification = source.readInt() != 0;
        installDirectly = source.readInt() != 0;
        installAfterDownload = source.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appInfo, flags);
        dest.writeString(packageName);
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeString(title);
        dest.writeInt(showNotification ? 1 : 0);
        dest.writeInt(installDirectly ? 1 : 0);
        dest.writeInt(installAfterDownload ? 1 : 0);
    }

    public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
