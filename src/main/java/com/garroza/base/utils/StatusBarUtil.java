package com.garroza.base.utils;

import android.app.Activity;

/**
 * Status bar size, for screens that draw under a translucent status bar.
 */
public class StatusBarUtil {

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
