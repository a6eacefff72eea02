/*
 * Shows recharge history, one row per RechargeInfo, with the creation time, the amount paid, its
 * source and, when positive, the bonus granted. Rows are recycled through a ViewHolder tag. The
 * bonus view's visibility is set on every call, so a recycled row never keeps a stale bonus.
 * setRechargeList swaps the backing list for the caller.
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

import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.recharge.beans.RechargeInfo;

import java.util.List;

public class RechargeListAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private List<RechargeInfo> rechargeList;

    /**
     * Keeps the caller's list by reference.
     */
    public RechargeListAdapter(Context context,List<RechargeInfo> rechargeList) {
        this.context = context;
        this.rechargeList = rechargeList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rechargeList.size();
    }

    @Override
    public Object getItem(int position) {
        return rechargeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView==null){
            convertView = inflater.inflate(R.layout.item_recharge_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.itemRechargeListDate.setText(rechargeList.get(position).createTime);
        // Amounts get a plus sign, so 50 shows as +50.
        holder.itemRechargeListRechargeMoney.setText("+"+rechargeList.get(position).rechargeMoney);

        holder.recharge_source.setText(rechargeList.get(position).rechargeSource);
        // giveMoney is a string that must parse as a float, or parseFloat throws. For example
        // "0.00" parses to 0 and hides the bonus with GONE, while "5" shows +5.
        if (Float.parseFloat(rechargeList.get(position).giveMoney)>0){
            ViewUtils.setVisible(holder.itemRechargeListGiveMoney);
            holder.itemRechargeListGiveMoney.setText("+"+rechargeList.get(position).giveMoney);
        }else{
            ViewUtils.setGone(holder.itemRechargeListGiveMoney);
        }
        return convertView;
    }

    /**
     * Replaces the list without notifying the view; the caller triggers the redraw.
     */
    public void setRechargeList(List<RechargeInfo> rechargeList) {
        this.rechargeList = rechargeList;
    }

    static class ViewHolder{

        @Bind(R.id.item_recharge_list_date)
        TextView itemRechargeListDate;

        @Bind(R.id.item_recharge_list_rechargeMoney)
        TextView itemRechargeListRechargeMoney;

        @Bind(R.id.item_recharge_list_giveMoney)
        TextView itemRechargeListGiveMoney;

        @Bind(R.id.recharge_source)
        TextView recharge_source;

        ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}
