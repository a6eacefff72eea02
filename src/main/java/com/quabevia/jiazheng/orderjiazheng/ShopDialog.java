/*
 * Bottom-anchored cart dialog for GoodsActivity: it inflates the cart layout, lists the activity's
 * cart through ShopCartAdapter and dims the activity window while open. The activity owns the cart
 * list goodsBeens; the dialog reads it and calls back into clearShopCart and startReserver, while
 * updateShopCart and notifyDataSetChanged are the entry points for refreshing the count, total
 * price and rows. Clearing first resets each item through reduceGood, then empties the activity's
 * cart, refreshes and dismisses. show sets the window alpha to 0.7 and the dismiss listener
 * restores 1.0, so every way of closing removes the dimming.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.AlertDialog;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.adapter.ShopCartAdapter;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;

/**
 * 购物车对话框
 */

public class ShopDialog {
    public Dialog dialog;
    private Window window;
    public ListView listView;
    private GoodsActivity activity;
    private ShopCartAdapter adapter;

    private TextView clear_all;
    private TextView shop_count;
    private TextView select_ok;
    private TextView money_tv;

    public ShopDialog(GoodsActivity activity) {
        this.activity = activity;
        init();
    }

    /**
     * Runs once from the constructor; the adapter is given this dialog so it can call back into
     * it.
     */
    private void init() {
        View convertView = activity.getLayoutInflater().inflate(R.layout.shop_cart_layout, null);

        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(convertView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = (ListView) convertView.findViewById(R.id.listView);
        clear_all = (TextView) convertView.findViewById(R.id.clear_all);
        shop_count = (TextView) convertView.findViewById(R.id.shop_count);
        select_ok = (TextView) convertView.findViewById(R.id.select_ok);
        money_tv = (TextView) convertView.findViewById(R.id.money);

        adapter = new ShopCartAdapter(activity, this);
        listView.setAdapter(adapter);

        window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full display height pushes the window toward the bottom of the screen.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // Runs on every dismissal, whether from an outside touch, a tap on the body, a successful
        // confirm or clearing, and undoes the dimming applied in show.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = ShopDialog.this.activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                ShopDialog.this.activity.getWindow().setAttributes(lp);
            }
        });
        clear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing needs confirmation: only the positive button calls clearAll, and the
                // negative button is given no action.
                new AlertDialog(activity).builder().setCancelable(false).setTitle("温馨提示!").setMsg("确定要清空购物车吗?").setCancelable(true)
                        .setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                clearAll();
                            }
                        }, R.color.index_title_color).setNegativeButton("再看看", null, R.color.fiber_black).show();

            }
        });
        // A tap on the root view that no child handles itself closes the dialog.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        select_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when startReserver returns true; on false it stays open.
                if (activity.startReserver()) {
                    dialog.dismiss();
                }
            }
        });
        // This count reflects the cart at construction time; later changes have to go through
        // updateShopCart.
        shop_count.setText(activity.goodsBeens.size() + "");

    }

    /**
     * Dims the activity behind the dialog to 70% opacity; the dismiss listener sets it back to
     * 1.0.
     */
    public void show() {
        dialog.show();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets each item through reduceGood while the activity's list still holds them, then asks
     * the activity to clear the cart, refreshes the rows and closes the dialog.
     */
    public void clearAll() {
        for (int i = 0; i < activity.goodsBeens.size(); i++) {
            GoodsBean goodBean = activity.goodsBeens.get(i);
            reduceGood(goodBean);
        }
        activity.clearShopCart();
        notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Shows the item count and the price with a ￥ prefix and hides the count label when the cart
     * is empty; for example updateShopCart(0, 0) shows ￥0 and hides the count.
     */
    public void updateShopCart(int cartSize, int money) {
        shop_count.setText(cartSize + "");
        money_tv.setText("￥" + money);
        if (cartSize != 0) {
            ViewUtils.setVisible(shop_count);
        } else {
            ViewUtils.setGone(shop_count);
        }
    }

    /**
     * Returns an item to its unselected state according to pclass1: for "02" count and price are
     * copied from the first unitprice_show entry, which must exist or get(0) throws; for "03"
     * square is blanked when the unit is "平米", otherwise count becomes 0, and price becomes 0 in
     * both cases. Other pclass1 values, or null, leave the item unchanged.
     */
    public void reduceGood(GoodsBean good) {
        if ("02".equals(good.pclass1)) {
            good.count = good.unitprice_show.get(0).time;
            good.price = good.unitprice_show.get(0).price;
        } else if ("03".equals(good.pclass1)) {
            if ("平米".equals(good.valuationunitname)) {
                good.square = "";
            } else {
                good.count = 0;
            }
            good.price = 0;
        }
    }
}
