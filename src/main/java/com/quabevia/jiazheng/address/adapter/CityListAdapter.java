/*
 * Shows a list of CitysBean as item_city_list rows, each showing city_name in the city_name
 * TextView. getView inflates a row only when no recycled view is offered. Otherwise it takes the
 * ViewHolder stored in the view's tag, so findViewById runs once per row.
 */
package com.quabevia.jiazheng.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.model.CitysBean;

import java.util.List;

/**
 * 城市列表adapter：每行显示一个城市名。
 */
public class CityListAdapter extends BaseAdapter {

    private List<CitysBean> cities;
    private Context context;

    public CityListAdapter(List<CitysBean> cities, Context context) {
        this.cities = cities;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing. getItem and
        // getView index the list directly and rely on positions staying below this count.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, null);
            holder = new ViewHolder();
            holder.cityName = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cityName.setText(cities.get(position).city_name);
        return convertView;
    }

    static class ViewHolder {
        TextView cityName;
    }
}
