/*
 * Shows AMap POI search results as rows with an icon, a title and an address snippet. The
 * constructor and setItems supply the PoiItem list. getView builds a row once by finding its views
 * into a PoiResultViewHolder and stores that holder in the view's tag. It then restyles the row
 * each time. When highlightFirst is set, row 0 gets a location icon and a highlight color; every
 * other row gets a plain icon and black title.
 */
package com.quabevia.jiazheng.address.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.quabevia.jiazheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PoiSearchResultAdapter 位置搜索结果列表Adapter
 */
public class PoiSearchResultAdapter extends BaseAdapter {

    private List<PoiItem> items;
    private Context context;
    /**
     * Only holds the holder of the row bound most recently. getView reassigns it on every call.
     */
    private PoiResultViewHolder holder;
    private boolean highlightFirst = false;

    /**
     * A null list becomes an empty ArrayList, so a new adapter always has a list.
     */
    public PoiSearchResultAdapter(List<PoiItem> items, Context context, boolean highlightFirst) {
        if (items == null) {
            this.items = new ArrayList<PoiItem>();
        }else {
            this.items = items;
        }
        this.context = context;
        this.highlightFirst = highlightFirst;

    }

    /**
     * Unlike the constructor, this accepts null. getCount then reports 0 until a list is set.
     */
    public void setItems(List<PoiItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public List<PoiItem> getItems(){
        return items;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only delegates to BaseAdapter.
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int postion) {
        return items.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            holder = new PoiResultViewHolder();
            view = View.inflate(context, R.layout.item_amap_poi_search_result, null);
            holder.name = (TextView) view.findViewById(R.id.item_name);
            holder.address = (TextView) view.findViewById(R.id.item_address);
            holder.icon = (ImageView) view.findViewById(R.id.item_icon);
            view.setTag(holder);
        } else {
            holder = (PoiResultViewHolder) view.getTag();
        }

        PoiItem item = items.get(position);

        // Example: with highlightFirst true, position 0 gets adress_icon_site and the goods_hour
        // color, and position 1 gets location_other_icon and black. Setting both branches fully
        // keeps a recycled row from keeping the other style.
        if (highlightFirst && position == 0) {
            holder.icon.setImageResource(R.drawable.adress_icon_site);
            holder.name.setTextColor(context.getResources().getColor(R.color.goods_hour));
            holder.address.setText(item.getSnippet());
            holder.name.setText(item.getTitle());
        } else {
            holder.icon.setImageResource(R.drawable.location_other_icon);
            holder.name.setTextColor(Color.BLACK);
            holder.address.setText(item.getSnippet());
            holder.name.setText(item.getTitle());
        }


        return view;
    }

    /**
     * Fields are filled by findViewById once per inflated row rather than by ButterKnife.
     */
    static class PoiResultViewHolder {
        TextView name;
        TextView address;
        ImageView icon;
    }

}
