/*
 * Shows CycleTimesBean time slots as rows and tracks one chosen slot by its position.
 * setSelectedIndex stores the position and redraws, and getView compares each row's position with
 * it to pick the selected look. The bean's available flag decides whether a row is drawn disabled.
 * Rows are recycled through a ViewHolder kept in the view tag, and the list passed in is held by
 * reference.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.CycleTimeActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.CycleTimesBean;

import java.util.List;

public class CycleChooseTimeAdpter extends BaseAdapter {

    private List<CycleTimesBean> times;

    private CycleTimeActivity activity;

    private View emptyView;

    /**
     * -1 matches no position, so no row is drawn selected until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public CycleChooseTimeAdpter(List<CycleTimesBean> times, Context context, View emptyView) {
        this.times = times;
        // Fails with ClassCastException unless the context is a CycleTimeActivity.
        this.activity = (CycleTimeActivity) context;
        this.emptyView=emptyView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if(times.size()==0){
            ViewUtils.setGone(emptyView);
        }else {
            ViewUtils.setVisible(emptyView);
        }
    }

    @Override
    public int getCount() {
        return times == null ? 0 : times.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The index is a row position, not a bean, so if the list is reordered or replaced the
     * highlight stays on the same position. This also runs the overridden notifyDataSetChanged.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_cycle_time, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CycleTimesBean timesBean = times.get(position);
        holder.time.setText(timesBean.title);
        // Both markers start hidden on every bind so that a recycled row drops the marker of its
        // previous bean.
        ViewUtils.setGone(holder.image_true);
        ViewUtils.setGone(holder.image_false);
        // An unavailable slot is drawn disabled even when its position equals selectedIndex. For
        // example, with selectedIndex 2 and bean 2 unavailable, the row shows the false marker,
        // not the true one.
        if (!timesBean.available) {
            holder.layout.setBackgroundResource(R.drawable.cycle_week_enable_false_bg);
            holder.time.setTextColor(activity.getResources().getColor(R.color.cycle_select_false_tv_color));
            ViewUtils.setVisible(holder.image_false);
        } else {
            holder.time.setTextColor(activity.getResources().getColor(R.color.fiber_black));
                if (position == selectedIndex) {
                    holder.time.setTextColor(activity.getResources().getColor(R.color.goods_hour));
                    holder.layout.setBackgroundResource(R.drawable.cycle_week_select_bg);
                    ViewUtils.setVisible(holder.image_true);
                } else {
                    holder.time.setTextColor(activity.getResources().getColor(R.color.fiber_black));
                    holder.layout.setBackgroundResource(R.drawable.cycle_week_default_bg);
                }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.layout)
        RelativeLayout layout;
        @Bind(R.id.image_true)
        ImageView image_true;
        @Bind(R.id.image_false)
        ImageView image_false;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
