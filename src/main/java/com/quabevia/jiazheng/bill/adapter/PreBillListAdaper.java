/*
 * Turns a list of PreBillInfo entries into list rows showing title, receiver, phone, address,
 * taxpayer id and bank details. The adapter reads straight from the list reference it holds, so
 * the activity swaps in new data with setItems and then calls notifyDataSetChanged itself. Rows
 * are recycled through a ViewHolder kept in each row's tag, so the id lookups happen once per
 * inflated row.
 */
package com.quabevia.jiazheng.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.bill.beans.PreBillInfo;

import java.util.List;

/**
 *function:发票列表adapter
 */
public class PreBillListAdaper extends BaseAdapter {

    /**
     * Caches the row's seven text views; constructing it binds them from the given row view.
     */
    static class ViewHolder {
        @Bind(R.id.tv_item_pre_bill_list_title)
        TextView tvItemPreBillListTitle;
        @Bind(R.id.tv_item_pre_bill_list_reciver)
        TextView tvItemPreBillListReciver;
        @Bind(R.id.tv_item_pre_bill_list_mobile)
        TextView tvItemPreBillListMobile;
        @Bind(R.id.tv_item_pre_bill_list_address)
        TextView tvItemPreBillListAddress;
        @Bind(R.id.number_ed)
        TextView number_ed;
        @Bind(R.id.blank_no)
        TextView blank_no;
        @Bind(R.id.blank_name)
        TextView blank_name;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private LayoutInflater inflater;
    private Context context;
    private List<PreBillInfo> items ;

    /**
     * Keeps the given list reference as is, so changes the caller makes to that same list show up
     * after the next notify.
     */
    public PreBillListAdaper(Context context, List<PreBillInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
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
        // A recycled convertView already carries its ViewHolder as a tag, so only a new row
        // inflates the layout and binds views.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.item_pre_bill_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvItemPreBillListTitle.setText(items.get(position).title);
        viewHolder.tvItemPreBillListReciver.setText(items.get(position).receiver);
        viewHolder.tvItemPreBillListMobile.setText(items.get(position).tel);
        // District and address are joined with no separator; for example, district A plus address
        // B shows AB.
        viewHolder.tvItemPreBillListAddress.setText(items.get(position).district + items.get(position).address);
        viewHolder.number_ed.setText(items.get(position).taxpayerId);
        viewHolder.blank_name.setText(items.get(position).taxpayerBankName);
        viewHolder.blank_no.setText(items.get(position).taxpayerBankNumber);

        return convertView;
    }
    /**
     * Only replaces the reference and does not notify the list view, so callers must follow with
     * notifyDataSetChanged, as loadPreBillList does.
     */
    public void setItems(List<PreBillInfo> items){
        this.items = items;
    }
}
