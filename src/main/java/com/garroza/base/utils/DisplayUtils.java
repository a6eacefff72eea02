package com.garroza.base.utils;

import android.content.Context;

/**
 * dp and sp to pixel conversions.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * sp 转 px，scaledDensity 取自 DisplayMetrics，随用户字体大小设置变化
     */
    public static int sp2px(float sp, float scaledDensity) {
        return (int) (sp * scaledDensity + 0.5f);
    }
}
