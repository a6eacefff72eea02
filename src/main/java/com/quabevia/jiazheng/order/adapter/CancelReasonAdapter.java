/*
 * Lists OrderCancelBean reasons by their content text and lets at most one be picked.
 * toggleSelection updates selectedPosition and redraws. getView paints the picked row with black
 * text on a checked background, and every other row in a lighter colour on the plain background.
 * getSelectedPosition reports the choice, or -1 when there is none.
 */
package com.quabevia.jiazheng.order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.beans.OrderCancelBean;

import java.util.List;

/**
 * 取消订单原因
 */
public class CancelReasonAdapter extends BaseAdapter{
    private Context context;
    private List<OrderCancelBean> reasons;
    private int selectedPosition = -1 ;

    public CancelReasonAdapter(Context context,List<OrderCancelBean> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    /**
     * Tapping the selected row again clears the choice. For example, with 2 picked,
     * toggleSelection(2) gives -1 and toggleSelection(3) gives 3.
     */
    public void toggleSelection(int position) {
        if(selectedPosition == position) {
            selectedPosition = -1;
        }else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPosition;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView ==  null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_cancel_reason,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.reason.setText(reasons.get(position).content);
        // Each branch sets both the colour and the background because views are recycled and would
        // otherwise keep the look of the row they showed before.
        if(selectedPosition == position){
            viewHolder.reason.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.reason.setBackground(ContextCompat.getDrawable(context,R.drawable.order_cancel_item_bg_check));
        }else{
            viewHolder.reason.setBackground(ContextCompat.getDrawable(context,R.drawable.order_cancel_item_bg));
            viewHolder.reason.setTextColor(context.getResources().getColor(R.color.cdcdcd));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.reason)
        TextView reason;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
