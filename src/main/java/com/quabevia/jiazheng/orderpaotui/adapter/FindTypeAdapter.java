/*
 * Adapter for a grid of errand service types: each cell loads the type's image with Glide, with a
 * placeholder while it loads, and shows the type's name. Cells are reused through a ViewHolder in
 * the view's tag.
 */
package com.quabevia.jiazheng.orderpaotui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderpaotui.beans.FindTypeBean;

import java.util.List;

/**
 * 跑腿服务类型宫格adapter：每格显示类型图片和名称。
 */
public class FindTypeAdapter extends BaseAdapter {

    private List<FindTypeBean> types;
    private Context context;

    public FindTypeAdapter(List<FindTypeBean> types, Context context) {
        this.types = types;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as no cells.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new cells are inflated and searched for their views. Reused cells read the holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_type, null);
            holder = new ViewHolder();
            holder.typeImage = (ImageView) convertView.findViewById(R.id.type_image);
            holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindTypeBean bean = types.get(position);
        // Glide starts with the placeholder drawable and replaces it when the image arrives.
        // Loading into a reused ImageView cancels that view's earlier request, so a scrolled cell
        // does not show a stale image.
        Glide.with(context).load(bean.img).placeholder(R.drawable.icon_load_bg).into(holder.typeImage);
        holder.typeName.setText(bean.nmwTypeName);
        return convertView;
    }

    /**
     * Holds one cell's image and name views so they are found once per cell.
     */
    static class ViewHolder {
        ImageView typeImage;
        TextView typeName;
    }
}
