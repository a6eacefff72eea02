/*
 * Builds its window in onCreate with no title bar, a transparent background so the layout's own
 * shape shows, and a width of 80% of the screen. Both buttons close the dialog through dismiss, so
 * the dismiss listener runs for cancel, confirm and any other close. The listener passed in is
 * called without a null check, so it must be set.
 */
package com.quabevia.jiazheng.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quabevia.jiazheng.R;

/**
 * Asks the user to confirm a long-term order's first service date: shows the title and the date
 * the server gave, with "取消" and "确定". Confirming closes the dialog and calls onConfirm; every
 * way of closing it calls onDismissed.
 */
public class LongTimeDialog extends Dialog {

    public interface DialogListener {
        void onConfirm();

        void onDismissed();
    }

    private DialogListener listener;
    private String firstDate;
    private String title;

    public LongTimeDialog(Context context, DialogListener listener, String firstDate, String title) {
        super(context);
        this.listener = listener;
        this.firstDate = firstDate;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, which is why this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_long_time_dialog);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        // A screen 1080 px wide gives a dialog 864 px wide; the height follows the layout.
        wl.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        ((TextView) findViewById(R.id.long_time_title)).setText(title);
        ((TextView) findViewById(R.id.long_time_date)).setText(firstDate);
        findViewById(R.id.long_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.long_time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm both closes and reports, while cancel only closes, so a caller tells the
                // two apart by whether onConfirm ran.
                dismiss();
                listener.onConfirm();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires on every close, confirm included, so it is the single callback that marks
                // the dialog as gone.
                listener.onDismissed();
            }
        });
    }
}
