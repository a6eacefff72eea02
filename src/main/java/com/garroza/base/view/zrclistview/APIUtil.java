/*
 * Checks whether the running Android API level is at least the given level.
 */
package com.garroza.base.view.zrclistview;

import android.os.Build;

public class APIUtil {
    public static boolean isSupport(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
