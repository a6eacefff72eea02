/*
 * Fills a list with one row per WashProductBean, reusing row views through a ViewHolder kept in
 * the view's tag. Row 0 is styled as a header: its unit and fee strings are shown as column titles
 * on a title background. Later rows show count joined to unit and the fee after a yuan sign, on
 * white.
 */
package com.quabevia.jiazheng.orderxiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderxiyi.beans.WashProductBean;

import java.util.List;

public class WashProductAdapter extends BaseAdapter{
    private Context context;
    private List<WashProductBean> products;
    public WashProductAdapter(Context context, List<WashProductBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never asks getView for a row in that case.
        return products == null ? 0 : products.size();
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
        ViewHolder holder;
        // A fresh row gets its holder once and stores it as the tag; recycled rows read it back
        // instead of finding the views again.
        if(convertView == null) {
            convertView  = LayoutInflater.from(context).inflate(R.layout.item_wash_products,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();
        final  WashProductBean productBean = products.get(position);
        holder.washProductName.setText(productBean.productName);
        // 第一行为表头
        if(position == 0){
            holder.washCount.setText(productBean.unit);
            holder.washPrice.setText(productBean.fee);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.wahs_product_title_bg));
        } else {
            // Count and unit are joined as strings, e.g. count "3" and unit "件" show as "3件".
            holder.washCount.setText(productBean.count + productBean.unit);
            holder.washPrice.setText("￥" + productBean.fee);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.wash_product_name)
        TextView washProductName;
        @Bind(R.id.wash_count)
        TextView washCount;
        @Bind(R.id.wash_price)
        TextView washPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
