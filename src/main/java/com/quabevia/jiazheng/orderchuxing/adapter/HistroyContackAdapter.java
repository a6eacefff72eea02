/*
 * Shows recent passengers as item_history_contack rows, each with the passengerName and
 * passengerPhone of a HistoryRideBean. getView inflates a row only when no recycled view is
 * offered and otherwise takes the ViewHolder from the view's tag, so both TextViews are looked up
 * once per row.
 */
package com.quabevia.jiazheng.orderchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderchuxing.beans.HistoryRideBean;

import java.util.List;

/**
 * 最近乘车人列表adapter：每行显示乘车人姓名和电话。
 */
public class HistroyContackAdapter extends BaseAdapter {

    private List<HistoryRideBean> histories;
    private Context context;

    public HistroyContackAdapter(List<HistoryRideBean> histories, Context context) {
        this.histories = histories;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception. getItem and getView index the
        // list directly and rely on positions below this count.
        return histories == null ? 0 : histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_contack, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.passenger_name);
            holder.phone = (TextView) convertView.findViewById(R.id.passenger_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each call rewrites both texts, so a recycled row never keeps the previous passenger's
        // name or phone.
        HistoryRideBean bean = histories.get(position);
        holder.name.setText(bean.passengerName);
        holder.phone.setText(bean.passengerPhone);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView phone;
    }
}
