package com.garroza.base.utils;

import android.content.Context;

/**
 * Reads resources through a Context.
 */
public class ResourceUtils {

    public static String getResouceString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
