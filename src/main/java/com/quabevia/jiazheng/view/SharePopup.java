/*
 * Shows a full-width bottom dialog with two share buttons and reports which one was tapped through
 * ShareItemListener. init builds the dialog once, in the constructor. show displays it and dims
 * the host activity's window to alpha 0.7. The dismiss listener sets that alpha back to 1 on every
 * dismissal, whether it comes from a button tap or a touch outside.
 */
package com.quabevia.jiazheng.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quabevia.jiazheng.R;

public class SharePopup {

    private Dialog dialog;
    private Activity activity;
    private ShareItemListener shareListener;

    public interface ShareItemListener {
        void onShare(int platformFlag);
    }

    public SharePopup(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View root = inflater.inflate(R.layout.dialog_web_share, null);

        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the full display height to place the window at the bottom of the screen,
        // with x at the left edge.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 窗口宽度铺满屏幕
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);

        root.findViewById(R.id.wx_weixin).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(shareListener != null) {
                            // Flag 1 is sent for the wx_weixin button and 2 for wx_pengyouquan.
                            // The listener is optional, and the dialog closes either way.
                            shareListener.onShare(1);
                        }
                        dialog.dismiss();
                    }
                });
        root.findViewById(R.id.wx_pengyouquan).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(shareListener != null) {
                            shareListener.onShare(2);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = activity.getWindow()
                        .getAttributes();
                // Undoes the dimming that show() applied to the activity window.
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * May be called after construction, because the click handlers read the field only when a tap
     * happens.
     */
    public void setShareListener(ShareItemListener shareListener) {
        this.shareListener = shareListener;
    }

    public void show() {
        dialog.show();
        // Changes the attributes of the activity's window, not the dialog's, so the page behind
        // the sheet is dimmed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
    }
}
