/*
 * Builds a dialog entirely in code. A white rounded root layout holds a content area and a
 * right-aligned button row, inside a plain Dialog with a transparent window sized to 90% of the
 * screen width. setView replaces the content. Each button setter creates its button on first use
 * and reuses it later. Nothing is shown until show() is called.
 */
package com.garroza.base.view5;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Material-style dialog around a content view, with text buttons at the bottom right (negative
 * left of positive). The button listeners close the dialog themselves through dismiss().
 */
public class MaterialDialog {

    private static final int BUTTON_COLOR = 0xFF009688;

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout rootLayout;
    private final LinearLayout contentLayout;
    private final LinearLayout buttonLayout;
    private TextView positiveButton;
    private TextView negativeButton;

    public MaterialDialog(Context context) {
        this.context = context;
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The rounded white shape draws the dialog body, because the window's own background is
        // made transparent below.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(2));
        rootLayout.setBackgroundDrawable(bg);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dp(16), dp(16), dp(16), dp(8));
        rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        buttonLayout.setPadding(dp(8), dp(4), dp(8), dp(8));
        rootLayout.addView(buttonLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, on a 1080 px wide screen the dialog is 972 px wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
            window.setAttributes(lp);
        }
    }

    /**
     * Converts dp to pixels rounded to nearest: with density 1.75, dp(2) gives 3.5 + 0.5, which is
     * 4.
     */
    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 对话框的内容视图
     */
    public MaterialDialog setView(View view) {
        // Only one content view is kept; earlier content is dropped.
        contentLayout.removeAllViews();
        // A view that still has a parent cannot be added elsewhere, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentLayout.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        // The button is created once; later calls only change its text and listener. Appended
        // last, it ends up rightmost.
        if (positiveButton == null) {
            positiveButton = createButton();
            buttonLayout.addView(positiveButton);
        }
        positiveButton.setText(text);
        // A null listener leaves the button doing nothing on tap.
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        // Inserted at index 0, so the negative button ends up on the left whichever setter runs
        // first.
        if (negativeButton == null) {
            negativeButton = createButton();
            // 取消按钮在确定按钮的左边
            buttonLayout.addView(negativeButton, 0);
        }
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Flat text button, at least 64dp wide and 36dp tall, in the accent color.
     */
    private TextView createButton() {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(64));
        button.setPadding(dp(8), 0, dp(8), 0);
        button.setHeight(dp(36));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(BUTTON_COLOR);
        button.setClickable(true);
        return button;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
