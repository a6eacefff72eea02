/*
 * Lists the time slots already chosen, as CycleSelectBean items, and lets each one be removed.
 * Each row shows week and time joined into one string. Its delete icon passes the row's bean back
 * to CycleTimeActivity.removeSelection, and only the first row shows the extra image.
 * notifyDataSetChanged also switches the supplied emptyView by list size.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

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
import com.quabevia.jiazheng.orderjiazheng.CycleTimeActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.CycleSelectBean;

import java.util.ArrayList;

public class CycleDaySelectAdapter extends BaseAdapter {

    // 选择编辑上 显示时间选择listView的的adapter
    private ArrayList<CycleSelectBean> selections;

    private CycleTimeActivity activity;

    private View emptyView;

    public CycleDaySelectAdapter(ArrayList<CycleSelectBean> selections, CycleTimeActivity activity, View emptyView) {
        this.emptyView=emptyView;
        this.selections = selections;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return selections.size();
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

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_cycle_time_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CycleSelectBean selection = selections.get(position);
        // Week and time are concatenated with no separator between them.
        holder.selectDaysTv.setText(selection.week + selection.time);
        //删除时间段
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selection is captured on each bind, and each bind sets a new listener over the
                // old one. A recycled row therefore removes the bean it currently shows, not one
                // it showed earlier.
                activity.removeSelection(selection);
            }
        });

        if (position == 0) {
            ViewUtils.setVisible(holder.image);
        } else {
            // Only position 0 gets the image. Every other row, including a recycled one that once
            // held position 0, has it hidden through setInVisible.
            ViewUtils.setInVisible(holder.image);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if(selections.size()==0){
            ViewUtils.setGone(emptyView);
        }else {
            ViewUtils.setVisible(emptyView);
        }
    }

    static class ViewHolder {
        @Bind(R.id.select_days_tv)
        TextView selectDaysTv;
        @Bind(R.id.delete)
        ImageView delete;

        @Bind(R.id.image)
        ImageView image;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
