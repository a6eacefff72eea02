/*
 * Shows an update prompt as an AlertDialog over an invisible activity window, built from the
 * AppInfo passed in the intent extra "UpdateInfo". onCreate applies a dialog theme and zero window
 * alpha before super.onCreate, reads the AppInfo into field a, then builds the dialog with a() and
 * the message helper and shows it. Each button press dismisses the dialog, and onDismiss finishes
 * the activity, so the activity lives only as long as the dialog. The neutral and positive buttons
 * start different download routes, and errors from either are caught and logged only in debug
 * mode.
 */
package com.qihoo.appstore.updatelib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.WindowManager;

public class CheckUpdateAcitivty extends Activity implements
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Set once in onCreate from the intent extra. The dialog builders, click handlers and download
     * helpers all read it afterward, so it must be assigned before a() is called.
     */
    AppInfo a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the window is created with the dialog
        // style.
        b();
        super.onCreate(savedInstanceState);

        a = getIntent().getExtras().getParcelable(
                "UpdateInfo");

        Dialog dialog = a();
        // Registering the dismiss listener ties the activity's lifetime to the dialog: any
        // dismissal, including the one just below, leads to finish().
        dialog.setOnDismissListener(CheckUpdateAcitivty.this);
        if (a == null) {
            dialog.dismiss();
        } else {
            dialog.show();
            k_2.c(getApplicationContext(), a);
        }
    }

    private void b() {
        // API 14 and up get the Holo light dialog theme without an action bar, and older versions
        // fall back to the plain dialog theme.
        if (Build.VERSION.SDK_INT >= 14) {
            setTheme(android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            setTheme(android.R.style.Theme_Dialog);
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0 makes the activity's own window fully transparent, so only the AlertDialog built
        // on top of it is visible.
        lp.alpha = 0.0f;
        getWindow().setAttributes(lp);
    }

    public Dialog a() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        // Joins c and b with full-width parentheses, so c "Foo" and b "2.1" give "Foo（2.1）". That
        // string is then passed as the argument for the title resource.
        String t = String.format("%s（%s）", a.c, a.b);
        b.setTitle(j_2.a(this,
                "appstore_dialog_title_found_new_version", t));
        a(this, a, b);

        // The colored positive button appears only when a.l is set. Without it the dialog has just
        // the neutral and cancel buttons.
        if (a.l) {
            boolean installed = k_2.a(getApplicationContext(),
                    "com.qihoo.appstore");
            String updateButtonName;
            // The gift label is used when k_2.a returns false for com.qihoo.appstore and a.m is
            // set. Otherwise the patch label is used when a.d is set, and the speed label if not.
            // The message builder below checks the same conditions in the same order, so the two
            // should be changed together.
            if (!installed && a.m) {
                updateButtonName = j_2
                        .a(this, "appstore_update_gift");
            } else {
                if (a.d) {
                    updateButtonName = j_2.a(this,
                            "appstore_update_patch");
                } else {
                    updateButtonName = j_2.a(this,
                            "appstore_update_speed");
                }
            }
            SpannableString span = new SpannableString(updateButtonName);
            // The whole label is colored, from index 0 to its full length.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#f35c47")),
                    0, updateButtonName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            b.setPositiveButton(span, this);
        }
        b.setNeutralButton(j_2.a(this,
                "appstore_update"), this);

        b.setNegativeButton(android.R.string.cancel, this);
        AlertDialog ad = b.create();
        return ad;
    }

    /**
     * Colors the last occurrence of highlightStr in target. For example, with target "v2 12 MB"
     * and highlightStr "12 MB", lastIndexOf gives 3 and the end is 8, equal to the length, so
     * characters 3 to 8 are colored. An absent highlightStr gives a start of -1, and an empty one
     * gives start equal to end; both fail the check and return the text unstyled.
     */
    private SpannableString a(Context mContext, String target,
                              String highlightStr, int highlightColor) {
        SpannableString span = new SpannableString(target);
        int startIndex = target.lastIndexOf(highlightStr);
        int endIndex = startIndex + highlightStr.length();
        if (startIndex >= 0 && endIndex > startIndex && endIndex <= target.length()) {
            span.setSpan(new ForegroundColorSpan(highlightColor), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }


    private void a(Context context, AppInfo appInfo,
                   AlertDialog.Builder builder) {
        String message;
        boolean installed;
        installed = k_2.a(getApplicationContext(),
                "com.qihoo.appstore");
        // Size e is turned into a locale-aware string. The same string is later searched for in
        // the formatted message, so highlighting works only if it appears there verbatim.
        String fileSizeStr = Formatter.formatFileSize(context, appInfo.e);
        if (appInfo.l) {
            // In the gift case two separately highlighted pieces are concatenated: the normal
            // message with the file size colored, and the gift message with the literal "200"
            // colored.
            if (appInfo.m && !installed) {

                SpannableString span1 = a(context, j_2
                                .a(context, "appstore_dialog_message_update_normal",
                                        appInfo.g, fileSizeStr), fileSizeStr,
                        Color.parseColor("#32c3b7"));
                SpannableString span2 = a(context, j_2
                                .a(context, "appstore_dialog_message_update_gift"), "200",
                        Color.parseColor("#f35c47"));
                builder.setMessage(new SpannableStringBuilder().append(span1)
                        .append(span2));

            } else if (appInfo.d) {
                String patchSizeStr = Formatter.formatFileSize(context,
                        appInfo.f);
                message = j_2.a(context,
                        "appstore_dialog_message_update_patch", appInfo.g,
                        fileSizeStr, patchSizeStr);
                SpannableString span = new SpannableString(message);
                // The message also contains fileSizeStr. When both sizes format to the same text,
                // the last occurrence in the message is the one that gets the color.
                int startIndex = message.lastIndexOf(patchSizeStr);
                int endIndex = startIndex + patchSizeStr.length();
                // If the size text cannot be found, the message is set as a plain string instead.
                if (startIndex >= 0 && endIndex > startIndex && endIndex <= message.length()) {
                    span.setSpan(new ForegroundColorSpan(
                                    Color.parseColor("#32c3b7")), startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setMessage(span);
                } else {
                    builder.setMessage(message);
                }
            } else {
                message = j_2.a(context,
                        "appstore_dialog_message_update", appInfo.g, fileSizeStr);
                int startIndex = message.lastIndexOf(fileSizeStr);
                int endIndex = startIndex + fileSizeStr.length();
                if (startIndex >= 0 && endIndex > startIndex && endIndex <= message.length()) {
                    SpannableString span = new SpannableString(message);
                    span.setSpan(new ForegroundColorSpan(
                                    Color.parseColor("#32c3b7")), startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setMessage(span);
                } else {
                    builder.setMessage(message);
                }

            }
        } else {
            // Without a.l, the normal message is used with no highlighting.
            builder.setMessage(j_2.a(context,
                    "appstore_dialog_message_update_normal", appInfo.g,
                    fileSizeStr));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first triggers onDismiss and finish(). However, finish() does not stop this
        // method, so the download calls below still run with this activity as context.
        dialog.dismiss();
        // Cancel only closes the dialog.
        if (which == DialogInterface.BUTTON_NEGATIVE) {

        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            doDirectDownload();
            // The reporting calls run after the download attempt even if it failed, because each
            // helper catches its own exceptions.
            k_2.d(getApplicationContext(), a);
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            doPatchDownload(getApplicationContext());
            k_2.e(getApplicationContext(), a);
        }
    }

    private void doDirectDownload() {
        try {
            // Failures are swallowed. They are logged only when UpdateManager.isDebug() returns true,
            // and the activity still closes.
            UpdateManager.a(CheckUpdateAcitivty.this, a);
        } catch (Exception e) {
            if (UpdateManager.isDebug())
                Log.w("CheckUpdateAcitivty", "doDirectDownload fail ", e);
        }
    }

    private void doPatchDownload(Context context) {
        try {
            // Goes through CheckUpdateService when k_2.a returns true for com.qihoo.appstore, and
            // through UpdateManager.b otherwise. Failures on either route are caught below.
            if (k_2.a(context, "com.qihoo.appstore")) {
                CheckUpdateService.startAppStoreUpdate(context, a,
                        true);
            } else {
                UpdateManager.b(context, a);
            }
        } catch (Exception e) {
            if (UpdateManager.isDebug())
                Log.w("CheckUpdateAcitivty", "doPatchDownload fail ", e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishing here covers every way the dialog closes: button presses, cancellation, and the
        // dismiss in onCreate.
        finish();
    }
}
