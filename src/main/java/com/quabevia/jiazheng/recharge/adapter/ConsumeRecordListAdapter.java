/*
 * Shows a list of consumption records, one row per ConsumeInfo, with the use time, the detail text
 * and the amount spent marked with a minus sign. Rows are recycled through a ViewHolder stored as
 * the view's tag. setConsumeList lets the caller swap the backing list.
 */
package com.quabevia.jiazheng.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.recharge.beans.ConsumeInfo;

import java.util.List;

public class ConsumeRecordListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Context context;
    private List<ConsumeInfo> consumeList;

    /**
     * The list is kept by reference; getCount and getView read it on each call.
     */
    public ConsumeRecordListAdapter(Context context,List<ConsumeInfo> consumeList) {
        this.context = context;
        this.consumeList = consumeList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return consumeList.size();
    }

    @Override
    public Object getItem(int position) {
        return consumeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView==null){
            convertView = inflater.inflate(R.layout.item_consume_record,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.itemConsumeRecordDate.setText(consumeList.get(position).useTime);
        holder.itemConsumeRecordDetail.setText(consumeList.get(position).useTypeDetail);
        // The amount is shown with a leading minus, so a changeRechargeMoney of 30 reads -30.
        holder.itemConsumeRecordChangeRechargeMoney.setText("-"+consumeList.get(position).changeRechargeMoney);

        return convertView;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the list view shows the
     * new data only once the caller triggers a refresh.
     */
    public void setConsumeList(List<ConsumeInfo> consumeList) {
        this.consumeList = consumeList;
    }

    /**
     * Cached row views, filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder{

        @Bind(R.id.item_consume_record_date)
        TextView itemConsumeRecordDate;

        @Bind(R.id.item_consume_record_detail)
        TextView itemConsumeRecordDetail;

        @Bind(R.id.item_consume_record_changeRechargeMoney)
        TextView itemConsumeRecordChangeRechargeMoney;

        ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }

}
