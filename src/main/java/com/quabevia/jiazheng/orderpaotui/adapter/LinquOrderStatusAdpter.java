/*
 * Adapter for a grid of order progress steps: each cell shows the step's icon and name. The name
 * is drawn in the goods_hour color when the step's flag is true and in grey otherwise. Cells are
 * reused through a ViewHolder in the view's tag.
 */
package com.quabevia.jiazheng.orderpaotui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderpaotui.beans.LinquOrderStatusBean;

import java.util.List;

/**
 * 订单进度宫格adapter：每格显示一个步骤的图标和名称，已到达的步骤（flag 为 true）名称高亮。
 */
public class LinquOrderStatusAdpter extends BaseAdapter {

    private List<LinquOrderStatusBean> status;
    private Context context;

    public LinquOrderStatusAdpter(List<LinquOrderStatusBean> status, Context context) {
        this.status = status;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as no steps.
        return status == null ? 0 : status.size();
    }

    @Override
    public Object getItem(int position) {
        return status.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new cells are inflated and searched; reused cells take the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_linqu_order_status, null);
            holder = new ViewHolder();
            holder.statusImage = (ImageView) convertView.findViewById(R.id.status_image);
            holder.statusName = (TextView) convertView.findViewById(R.id.status_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LinquOrderStatusBean bean = status.get(position);
        // bean.image is used as a drawable resource id.
        holder.statusImage.setImageResource(bean.image);
        holder.statusName.setText(bean.name);
        // The color is set in both branches because cells are reused. Without the else, a recycled
        // cell that was highlighted would keep the highlight for a step whose flag is false.
        if (bean.flag) {
            holder.statusName.setTextColor(context.getResources().getColor(R.color.goods_hour));
        } else {
            holder.statusName.setTextColor(context.getResources().getColor(R.color.grey));
        }
        return convertView;
    }

    /**
     * Holds one cell's icon and name views.
     */
    static class ViewHolder {
        ImageView statusImage;
        TextView statusName;
    }
}
