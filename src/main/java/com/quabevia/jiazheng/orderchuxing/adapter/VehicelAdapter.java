/*
 * Fills a horizontal grid of vehicle types from VehicelPriceBean items. Each cell loads the photo
 * with Glide and shows codeName with either an estimated price or the type's price text.
 * setSelectedPosition stores the chosen index and calls notifyDataSetChanged, so getView repaints
 * every visible cell. The chosen cell gets the goods_hour colour and a selected image.
 */
package com.quabevia.jiazheng.orderchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderchuxing.beans.VehicelPriceBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 车型横向列表adapter：每格显示车型图片、名称和价格，选中的车型高亮。
 * selectedPosition 为 -1 表示未选车型。
 */
public class VehicelAdapter extends BaseAdapter {

    private List<VehicelPriceBean> vehicles;
    private Context context;
    /**
     * -1 matches no position, so no cell is highlighted until setSelectedPosition is called with
     * an index inside the list.
     */
    private int selectedPosition = -1;
    /**
     * Always two decimals: 35.5 becomes "35.50" and 12 becomes "12.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    public VehicelAdapter(List<VehicelPriceBean> vehicles, Context context) {
        this.vehicles = vehicles;
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Marks one vehicle as chosen (-1 clears the choice) and redraws the grid.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicel, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.vehicel_image);
            holder.name = (TextView) convertView.findViewById(R.id.vehicel_name);
            holder.price = (TextView) convertView.findViewById(R.id.vehicel_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VehicelPriceBean bean = vehicles.get(position);
        // Glide loads the photo into the recycled ImageView on every call, with icon_load_bg as
        // the placeholder while it loads.
        Glide.with(context).load(bean.photo).placeholder(R.drawable.icon_load_bg).into(holder.image);
        holder.name.setText(bean.codeName);
        // The price is known only after an estimate; until then the type's own price text shows.
        if (bean.price > 0) {
            // For example, a price of 35.5 shows as 约35.50元. A zero or negative price falls
            // through to priceDesc.
            holder.price.setText("约" + priceFormat.format(bean.price) + "元");
        } else {
            holder.price.setText(bean.priceDesc);
        }
        // Both branches set the colours and the selected state, so a recycled cell that was
        // highlighted before is reset when it shows an unchosen vehicle.
        if (position == selectedPosition) {
            holder.name.setTextColor(context.getResources().getColor(R.color.goods_hour));
            holder.price.setTextColor(context.getResources().getColor(R.color.goods_hour));
            holder.image.setSelected(true);
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
            holder.price.setTextColor(context.getResources().getColor(R.color.grey));
            holder.image.setSelected(false);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}
