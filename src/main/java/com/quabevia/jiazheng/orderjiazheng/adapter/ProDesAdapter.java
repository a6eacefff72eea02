/*
 * Lists ProDesServiceTypeBean options as item_pro_des rows with a title and sub-title, and tracks
 * one chosen position. selectPosition stores the index and calls notifyDataSetChanged, so each
 * visible row recomputes its selected state in getView. getSelectedPosition reads the index back.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.beans.ProDesServiceTypeBean;

import java.util.List;

/**
 * The purchase options of ProDesDialog (one-off, period, freedom); one of them is chosen.
 */
public class ProDesAdapter extends BaseAdapter {

    private List<ProDesServiceTypeBean> serviceTypes;
    private Activity activity;
    // -1 while nothing is chosen
    private int selectedPosition = -1;

    public ProDesAdapter(List<ProDesServiceTypeBean> serviceTypes, Activity activity) {
        this.serviceTypes = serviceTypes;
        this.activity = activity;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no options. getItem and getView index the list directly.
        return serviceTypes == null ? 0 : serviceTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No ViewHolder is used here: both TextViews are looked up with findViewById on every
        // call, whether the row is recycled or not.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_pro_des, null);
        }
        ProDesServiceTypeBean serviceType = serviceTypes.get(position);
        ((TextView) convertView.findViewById(R.id.pro_des_title)).setText(serviceType.title);
        ((TextView) convertView.findViewById(R.id.pro_des_sub_title)).setText(serviceType.subTitle);
        // This is set on every row, not only the chosen one, so a recycled row drops the selected
        // state of the option it showed before.
        convertView.setSelected(position == selectedPosition);
        return convertView;
    }
}
