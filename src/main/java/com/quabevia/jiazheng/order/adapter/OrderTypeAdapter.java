/*
 * Lists the order types to choose from. The one whose service_type equals the selected type is
 * marked by a highlighted name and a visible image. The selection lives in the adapter, and
 * setSelectedType changes it and redraws every row.
 */
package com.quabevia.jiazheng.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.beans.OrderTypeBean;

import java.util.List;

/**
 * 选择订单类型Adapter
 */
public class OrderTypeAdapter extends BaseAdapter {

    static class ViewHolder {
        @Bind(R.id.type_name)
        TextView typeName;
        @Bind(R.id.image)
        ImageView image;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Must not be null, because getView calls equals on it for every row.
     */
    private String selectedType;
    private Context context;
    private List<OrderTypeBean> types;

    public OrderTypeAdapter(Context context, List<OrderTypeBean> types,
                            String selectedType) {
        this.context = context;
        this.types = types;
        this.selectedType = selectedType;
    }

    public void setSelectedType(String type) {
        this.selectedType = type;
        // Makes the list call getView again, so the old row loses its mark and the new one gains
        // it.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types.size();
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
    public View getView(int position, View view, ViewGroup arg2) {

        ViewHolder viewHolder;
        // The holder is created only together with a new view and is kept as its tag.
        if (view == null) {

            view = LayoutInflater.from(context).inflate(
                    R.layout.item_order_type, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OrderTypeBean type = types.get(position);

        viewHolder.typeName.setText(type.service_name);
        // Both branches set the text color and the image visibility, so a recycled row never keeps
        // the marks of the item it showed before.
        if (selectedType.equals(type.service_type)) {
            viewHolder.typeName.setTextColor(context.getResources().getColor(
                    R.color.index_title_color));
            ViewUtils.setVisible(viewHolder.image);
        } else {
            ViewUtils.setGone(viewHolder.image);
            viewHolder.typeName.setTextColor(context.getResources().getColor(
                    R.color.title_black));
        }
        return view;
    }

}
