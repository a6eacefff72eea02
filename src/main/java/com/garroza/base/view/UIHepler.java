/*
 * Static helpers for the app's feedback UI: short toasts and dialogs built on AlertDialog's
 * builder chain. Dialog variants differ in title, whether setCancelable is on, and which buttons
 * run a listener. The two call dialogs share showCallDialog, which dials the number when its call
 * button is tapped.
 */
package com.garroza.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts and the message, confirm and call dialogs the screens show.
 */
public class UIHepler {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 网络请求失败的提示：显示错误的描述，错误没有描述时显示 defaultMsg
     */
    public static void showHttpToast(Context context, Throwable error, String defaultMsg) {
        // A null error and a null or whitespace-only message both fall back to defaultMsg. For
        // example, a message of "  " shows defaultMsg instead.
        String msg = error == null ? null : error.getMessage();
        if (msg == null || msg.trim().length() == 0) {
            msg = defaultMsg;
        }
        showToast(context, msg);
    }

    /**
     * 屏幕中间显示的提示
     */
    public static void showToastInCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Zero x and y offsets keep the toast exactly at screen center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 只有一个“确定”按钮的消息框
     */
    public static void showDilalog(Activity activity, String msg) {
        new AlertDialog(activity).builder().setCancelable(true).setMsg(msg)
                .setNegativeButton("确定", null).show();
    }

    /**
     * 带“温馨提示!”标题的消息框
     */
    public static void showAlertDiloag(Activity activity, String msg) {
        new AlertDialog(activity).builder().setCancelable(true).setTitle("温馨提示!").setMsg(msg)
                .setNegativeButton("确定", null).show();
    }

    /**
     * 带“温馨提示!”标题的消息框，点“确定”后执行 listener；只能通过按钮关闭
     */
    public static void showAlertDiloag(Activity activity, String msg, View.OnClickListener listener) {
        // Cancelable is false here, unlike the other message boxes, so the listener on the button
        // is the only way out.
        new AlertDialog(activity).builder().setCancelable(false).setTitle("温馨提示!").setMsg(msg)
                .setNegativeButton("确定", listener).show();
    }

    /**
     * 确认框：okText 按钮执行 listener，cancelText 按钮只关闭
     */
    public static void showAlertMsg(Activity activity, String title, String msg, String okText, int okColor,
                                    View.OnClickListener listener, String cancelText, int cancelColor) {
        // Each button takes its own color. The cancel button gets a null listener, so it runs no
        // action of its own.
        new AlertDialog(activity).builder().setCancelable(true).setTitle(title).setMsg(msg)
                .setPositiveButton(okText, listener, okColor)
                .setNegativeButton(cancelText, null, cancelColor).show();
    }

    /**
     * 拨打电话确认框：标题 title，内容为电话号码，点“呼叫”拨打 phone
     */
    public static void showCallAlertPhone(Activity activity, String title, String phone, int okColor, int cancelColor) {
        // The phone number is used both as the dialog text and as the number to dial.
        showCallDialog(activity, title, phone, phone, okColor, cancelColor);
    }

    /**
     * 拨打电话确认框：标题 title，内容为 name 和电话号码，点“呼叫”拨打 phone
     */
    public static void showCallAlertPhone(Activity activity, String name, String title, String phone,
                                          int okColor, int cancelColor) {
        // A null or empty name shows only the number; a name "Shop" with phone "100" shows "Shop
        // 100".
        String msg = name == null || name.length() == 0 ? phone : name + " " + phone;
        showCallDialog(activity, title, msg, phone, okColor, cancelColor);
    }

    private static void showCallDialog(final Activity activity, String title, String msg, final String phone,
                                       int okColor, int cancelColor) {
        new AlertDialog(activity).builder().setCancelable(true).setTitle(title).setMsg(msg)
                .setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL places the call directly rather than opening the dialer, and
                        // the platform requires the CALL_PHONE permission for it. The "tel:"
                        // scheme turns the number into a URI.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        activity.startActivity(intent);
                    }
                }, okColor)
                .setNegativeButton("取消", null, cancelColor).show();
    }
}
