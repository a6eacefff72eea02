/*
 * Lists invoice-history BillInfo entries as item_bill_list rows that show the title, amount,
 * creation time and status name. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag, and setData swaps the backing list.
 */
package com.quabevia.jiazheng.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.bill.beans.BillInfo;

import java.util.List;

/**
 *function:开票历史列表adapter
 */
public class BillListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<BillInfo> items;

    public BillListAdapter(Context context, List<BillInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows. getItem and getView index items directly and rely on
        // positions staying below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill_list, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item_bill_list_title);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_item_bill_list_amount);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_item_bill_list_date);
            viewHolder.status = (TextView) convertView.findViewById(R.id.tv_item_bill_list_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BillInfo bill = items.get(position);
        viewHolder.title.setText(bill.title);
        // The amount's string form follows the full-width yen sign with no formatting, unlike the
        // two-decimal price in VehicelAdapter.
        viewHolder.amount.setText("￥" + bill.amount);
        viewHolder.date.setText(bill.createTime);
        // Every field of the holder is rewritten here, so a recycled row never keeps the previous
        // bill's texts.
        viewHolder.status.setText(bill.statusName);
        return convertView;
    }

    /**
     * Only the list reference is replaced. The rows are not redrawn until the caller calls
     * notifyDataSetChanged, which this method does not call.
     */
    public void setData(List<BillInfo> items) {
        this.items = items;
    }

    static class ViewHolder {
        TextView title;
        TextView amount;
        TextView date;
        TextView status;
    }
}
