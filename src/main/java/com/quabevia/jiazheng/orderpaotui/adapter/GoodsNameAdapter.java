/*
 * Adapter for a grid of plain goods names taken from a string array, one name per cell. The cell's
 * only text view is kept directly as the view's tag instead of in a holder.
 */
package com.quabevia.jiazheng.orderpaotui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevia.jiazheng.R;

/**
 * 可选商品名宫格adapter：每格显示一个商品名。
 */
public class GoodsNameAdapter extends BaseAdapter {

    private String[] names;
    private Context context;

    public GoodsNameAdapter(String[] names, Context context) {
        this.names = names;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array counts as no cells.
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the name string itself, so a click handler can read the chosen name.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        // A new cell stores its TextView as the tag, and a reused cell casts the tag back to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_name, null);
            name = (TextView) convertView.findViewById(R.id.goods_name);
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(names[position]);
        return convertView;
    }
}
