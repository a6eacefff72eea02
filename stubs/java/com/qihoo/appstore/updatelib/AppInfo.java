// Stand-in for the 360 app store update library: the store's answer about one app, read from the
// check answer's JSON (see UpdateServerClient), passed between the library's screens and service
// as a Parcelable. The one-letter fields keep the library's own obfuscated names, as its callers
// use them.
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AppInfo implements Parcelable {

    public String packageName;
    public boolean hasUpdate;
    public String apkUrl;
    /** Version name of the newer version. */
    public String b;
    /** The app's name. */
    public String c;
    /** A patch (a smaller download) is offered. */
    public boolean d;
    /** Size of the full package in bytes. */
    public long e;
    /** Size of the patch in bytes. */
    public long f;
    /** What the newer version brings. */
    public String g;
    /** The store offers a faster update through its own app. */
    public boolean l;
    /** The store offers a gift for updating through its app. */
    public boolean m;

    public AppInfo(JSONObject json) {
        packageName = json.optString("pname", null);
        hasUpdate = json.optBoolean("hasUpdate", false);
        apkUrl = json.optString("apkUrl", null);
        b = json.optString("versionName", "");
        c = json.optString("appName", "");
        d = json.optBoolean("hasPatch", false);
        e = json.optLong("apkSize", 0);
        f = json.optLong("patchSize", 0);
        g = json.optString("updateInfo", "");
        l = json.optBoolean("storeUpdate", false);
        m = json.optBoolean("gift", false);
    }

    private AppInfo(Parcel source) {
        packageName = source.readString();
        hasUpdate = source.readInt() != 0;
        apkUrl = source.readString();
        b = source.readString();
        c = source.readString();
        d = source.readInt() != 0;
        e = source.readLong();
        f = source.readLong();
        g = source.readString();
        l = source.readInt() != 0;
        m = source.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(hasUpdate ? 1 : 0);
        dest.writeString(apkUrl);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeInt(d ? 1 : 0);
        dest.writeLong(e);
        dest.writeLong(f);
        dest.writeString(g);
        dest.writeInt(l ? 1 : 0);
        dest.writeInt(m ? 1 : 0);
    }

    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
