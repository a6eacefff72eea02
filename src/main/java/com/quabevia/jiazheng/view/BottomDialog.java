/*
 * Builds a share dialog anchored to the bottom of the screen from web_share_layout, with two
 * buttons that pass a share type to an optional listener and then dismiss. show() dims the host
 * activity window to 0.7 alpha, and the dismiss listener sets it back to 1, so the dimming lasts
 * only while the dialog is open. Click handlers read the listener field at click time, so
 * setShareListener may be called before or after construction.
 */
package com.quabevia.jiazheng.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quabevia.jiazheng.R;

public class BottomDialog {

    private Activity context;
    private Dialog dialog;
    private ShareListener shareListener;

    public BottomDialog(Activity context) {
        this.context = context;
        init();
    }


    private void init() {
        View view = context.getLayoutInflater().inflate(R.layout.web_share_layout, null);

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
        // content.
        dialog.setContentView(view, new ViewGroup.LayoutParams(-1, -2));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the window down to the bottom edge.
        wl.y = context.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = -1;
        wl.height = -2;
        // Applies the edited attributes to the dialog window.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);


        view.findViewById(R.id.wx_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog work without a listener; the dialog is still
                // dismissed.
                if (shareListener != null)
                    shareListener.shareItem(1);

                dialog.dismiss();
            }
        });
        view.findViewById(R.id.wx_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null)
                    shareListener.shareItem(2);

                dialog.dismiss();
            }
        });

        // Runs for button dismissals and for outside-touch cancels alike, restoring full opacity
        // on the host window.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1;
                context.getWindow().setAttributes(lp);
            }
        });
    }


    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Dimming is applied after the dialog is shown; a second call just sets alpha to 0.7 again.
     */
    public void show() {
        dialog.show();

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.7f;
        context.getWindow().setAttributes(lp);

    }


    public interface ShareListener {

        //type : 1微信，2朋友圈
        void shareItem(int type);
    }


}
