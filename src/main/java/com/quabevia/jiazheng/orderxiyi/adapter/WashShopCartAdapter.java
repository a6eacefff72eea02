/*
 * Feeds the cart list from the activity's cartGoods list, reading it on every call rather than
 * keeping a copy of its own, so that list must be current before the adapter is notified. getView
 * reuses row views through a tagged ViewHolder and fills in the title and price. It then picks,
 * for each good, between a delete button and a plus/minus count block, based on pclass1 and the
 * valuation unit. Clicks are handled by listener objects that receive this adapter and the good.
 */
package com.quabevia.jiazheng.orderxiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;
import com.quabevia.jiazheng.orderxiyi.CartActionListener;
import com.quabevia.jiazheng.orderxiyi.WashGoodActivity;

/**
 * 购物车适配器
 */
public class WashShopCartAdapter extends BaseAdapter {
    private Context context;
    WashGoodActivity activity;
    CartActionListener cartListener;

    /**
     * The context is cast to WashGoodActivity, so passing any other Context throws
     * ClassCastException at construction.
     */
    public WashShopCartAdapter(Context context, CartActionListener cartListener) {
        this.context = context;
        activity = (WashGoodActivity) context;
        this.cartListener = cartListener;
    }

    @Override
    public int getCount() {
        return activity.cartGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WashShopCartAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_cart_item, null);
            holder = new WashShopCartAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WashShopCartAdapter.ViewHolder) convertView.getTag();
        }
        GoodsBean good = activity.cartGoods.get(position);
        holder.goodTitle.setText(good.pname);
        holder.money.setText("￥ " + good.price);
        // Both controls are hidden first because a recycled row keeps the visibility left by its
        // previous good. A good whose pclass1 matches none of the branches shows neither control.
        ViewUtils.setGone(holder.delete);
        ViewUtils.setGone(holder.opration_layout);
        // For example, pclass1 "03" with unit 平米 shows only the delete button, while "03" in any
        // other unit, or "02", shows the count block holding the good's count.
        if ("01".equals(good.pclass1)) {
            ViewUtils.setVisible(holder.delete);
            holder.delete.setOnClickListener(new DeleteGoodClickListener(WashShopCartAdapter.this, good));
        } else if ("03".equals(good.pclass1)) {
            if ("平米".equals(good.valuationunitname)) {
                ViewUtils.setVisible(holder.delete);
                holder.delete.setOnClickListener(new DeleteAreaGoodClickListener(WashShopCartAdapter.this, good));
            } else {
                holder.count.setText("" + good.count);
                ViewUtils.setVisible(holder.opration_layout);
            }
        } else if ("02".equals(good.pclass1)) {
            holder.count.setText("" + good.count);
            ViewUtils.setVisible(holder.opration_layout);
        }
        // The plus and minus listeners are set on every row, even when the count block is hidden.
        holder.shop_jia.setOnClickListener(new AddCartCountClickListener(WashShopCartAdapter.this, good));
        holder.shop_jian.setOnClickListener(new SubtractCartCountClickListener(WashShopCartAdapter.this, good));
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.good_title)
        TextView goodTitle;
        @Bind(R.id.money)
        TextView money;
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.shop_jian)
        ImageView shop_jian;
        @Bind(R.id.shop_jia)
        ImageView shop_jia;
        @Bind(R.id.opration_layout)
        LinearLayout opration_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
