package com.garroza.base.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Visibility helpers for views.
 */
public class ViewUtils {

    public static void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * visible 为 true 显示，否则 GONE
     */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setInVisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * 文本为空时隐藏整行 layout，否则显示该行并把文本设到 textView
     */
    public static void isEmpotyHide(View layout, TextView textView, String text) {
        if (StringUtils.StringIsEmpty(text)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
