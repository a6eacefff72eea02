/*
 * Shows a dialog with no title, a given message, a "don't remind" check box and an OK button. On
 * OK, a checked box stores false under the "cancelOrderAlert" preference key; then the dialog is
 * dismissed and the confirm listener, if one was set, is called. The listener is read only when OK
 * is clicked, so setListener may be called before or after show.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.util.PreferenceHelper;

import com.quabevia.jiazheng.R;

/**
 * 订单取消提示
 */
public class CancelOrderDialog extends Dialog {
    public CancelOrderDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    private String message;
    private Button okButton;
    private CheckBox dontRemindCheckBox;
    private TextView messageView;

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener listener;

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not close the dialog; this call does not change what the
        // back key does.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_cancel_order);

        okButton = (Button) findViewById(R.id.ok_btn);
        dontRemindCheckBox = (CheckBox) findViewById(R.id.checkBox);
        messageView = (TextView) findViewById(R.id.text_view);
        messageView.setText(message);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dontRemindCheckBox.isChecked()) {
                    PreferenceHelper.getInstance(getContext()).putBoolean("cancelOrderAlert", false);
                }
                // Dismissal comes before the callback, so the listener runs with the dialog
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }
}
