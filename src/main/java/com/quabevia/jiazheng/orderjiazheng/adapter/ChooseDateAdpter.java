/*
 * Lists ChooseDateBean entries as rows showing each date's title and description. A row view is
 * inflated once, with its ViewHolder kept as the view's tag, and is reused for later positions.
 * Selection is not kept here; each bean's isSelected flag decides the colors. To change the
 * highlight, a caller sets the flags and calls notifyDataSetChanged.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.beans.ChooseDateBean;

import java.util.List;

public class ChooseDateAdpter extends BaseAdapter{
    private Context context;
    private List<ChooseDateBean> dates;
    public ChooseDateAdpter(Context context, List<ChooseDateBean> dates){
        this.context=context;
        this.dates=dates;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter made with null shows an empty list.
        return dates==null?0:dates.size();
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
        // A recycled convertView already holds its ViewHolder in its tag, so only new views are
        // inflated and bound.
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_date, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        ChooseDateBean bean=dates.get(position);
        holder.chooseListTimeDate.setText(bean.dateTitle);
        holder.chooseListTimeWeek.setText(bean.dateDesc);
        // Both branches set the background and both text colors. A reused view therefore never
        // keeps the previous row's highlight: unselected rows are white with black text, selected
        // rows use the title color with white text.
        if(!bean.isSelected){
            holder.layout.setBackgroundResource(R.color.white);
            holder.chooseListTimeDate.setTextColor(context.getResources().getColor(R.color.black));
            holder.chooseListTimeWeek.setTextColor(context.getResources().getColor(R.color.black));
        }else {
            holder.layout.setBackgroundResource(R.color.index_title_color);
            holder.chooseListTimeDate.setTextColor(context.getResources().getColor(R.color.white));
            holder.chooseListTimeWeek.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder{
        @Bind(R.id.choose_list_time_date)
        TextView chooseListTimeDate;
        @Bind(R.id.choose_list_time_week)
        TextView chooseListTimeWeek;
        @Bind(R.id.layout)
        LinearLayout layout;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
