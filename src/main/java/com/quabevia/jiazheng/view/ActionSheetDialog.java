/*
 * Builds and shows a bottom sheet of tappable rows inside a Dialog. builder() inflates the layout,
 * wires the cancel row and pins the window to the bottom at full width. Every other method needs
 * builder() to have run first. addSheetItems appends rows numbered by a counter that keeps running
 * across calls.
 */
package com.quabevia.jiazheng.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevia.jiazheng.R;

/**
 * Sheet of choices at the bottom of the screen, with an optional title above them and a
 * "取消" row below. Built in a chain: new ActionSheetDialog(context).builder().setTitle(..)
 * .addSheetItems(..), then show(). A choice closes the sheet and tells its listener which row
 * was chosen, counting from 1.
 */
public class ActionSheetDialog {

    /**
     * The single constant maps to a colour resource, which addSheetItems reads as the text colour
     * of its rows.
     */
    public enum SheetItemColor {
        NiuJIa(R.color.index_title_color);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    /**
     * Receives the row's 1-based position among all rows added to this sheet.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout itemsLayout;
    /**
     * Keeps counting across addSheetItems calls, so numbering continues after rows added earlier.
     */
    private int itemCount = 0;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog and views that setTitle, setCancelable, addSheetItems and show rely on.
     * The cancel row only dismisses and notifies no listener.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        titleView = (TextView) view.findViewById(R.id.action_sheet_title);
        itemsLayout = (LinearLayout) view.findViewById(R.id.action_sheet_items);
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle_light);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // Gravity BOTTOM with MATCH_PARENT width and zero offsets puts the sheet flush against the
        // bottom edge across the full screen width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Adds one row per name, below the rows added before, all in the given colour.
     */
    public ActionSheetDialog addSheetItems(String[] names, SheetItemColor color,
                                           final OnSheetItemClickListener listener) {
        // The density converts the 45dp row height to pixels; at density 3.0 a row is 135 px tall.
        float density = context.getResources().getDisplayMetrics().density;
        int textColor = context.getResources().getColor(color.colorRes);
        for (String name : names) {
            // Captured per row. After one call with three names, a second call with two names
            // numbers its rows 4 and 5.
            final int which = ++itemCount;
            // A divider goes above every row except a first row with no title. The title's
            // visibility is read at this point, so setTitle must come before addSheetItems to get
            // a divider under it.
            if (itemsLayout.getChildCount() > 0 || titleView.getVisibility() == View.VISIBLE) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFDDDDDD);
                itemsLayout.addView(divider, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = new TextView(context);
            item.setText(name);
            item.setTextSize(16);
            item.setTextColor(textColor);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; tapping the row then just closes the sheet.
                    if (listener != null) {
                        listener.onClick(which);
                    }
                    dialog.dismiss();
                }
            });
            itemsLayout.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * density)));
        }
        return this;
    }

    public void show() {
        dialog.show();
    }
}
