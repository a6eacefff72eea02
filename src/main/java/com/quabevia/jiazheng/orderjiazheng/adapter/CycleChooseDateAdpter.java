/*
 * Fills a list with one cycle-day row per CycleDaysBean, for CycleTimeActivity. getView reuses
 * recycled rows through a ViewHolder kept in the view tag and writes the bean title. It then
 * derives the background, text colour and marker icon from three flags: available, selected and
 * current. The adapter holds the caller's list by reference, so changes to that list appear after
 * notifyDataSetChanged, which also toggles the supplied emptyView by list size.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.CycleTimeActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.CycleDaysBean;

import java.util.List;

/** 日期适配器 */
public class CycleChooseDateAdpter extends BaseAdapter {

    private CycleTimeActivity activity;

    private List<CycleDaysBean> days;

    private View emptyView;

    /**
     * The context must be a CycleTimeActivity; any other Context fails this cast with
     * ClassCastException. getView uses its inflater and resources.
     */
    public CycleChooseDateAdpter(List<CycleDaysBean> days, Context context, View emptyView) {
        this.activity = (CycleTimeActivity) context;
        this.days = days;
        this.emptyView=emptyView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return days == null ? 0 : days.size();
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
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if(days.size()==0){
            ViewUtils.setGone(emptyView);
        }else {
            ViewUtils.setVisible(emptyView);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_cycle_week, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CycleDaysBean cycleDaysBean = days.get(position);
        holder.chooseListTimeDate.setText(cycleDaysBean.title);

        //初始化
        ViewUtils.setGone(holder.select_image_false);
        // Both markers are cleared before the branches below because a recycled row may still show
        // the icon from the bean it held before.
        ViewUtils.setGone(holder.select_image);
        // The selected background depends on current: a selected, available bean gets
        // cycle_current_select_bg when current is true, else cycle_week_select_bg. For example,
        // available=true, selected=true and current=false picks cycle_week_select_bg.
        int drawableId = R.drawable.cycle_week_select_bg;
        if (cycleDaysBean.current){
            drawableId= R.drawable.cycle_current_select_bg;
        }
        // Unavailable wins over selected and current: such a row always gets the disabled
        // background, the grey text and the false marker, and drawableId goes unused.
        if(!cycleDaysBean.available){//不可选
            holder.layout.setBackgroundResource(R.drawable.cycle_week_enable_false_bg);
            holder.chooseListTimeDate.setTextColor(activity.getResources().getColor(R.color.cycle_select_false_tv_color));
            ViewUtils.setVisible(holder.select_image_false);
        }else {//可选
            if (cycleDaysBean.selected) {
                holder.layout.setBackgroundResource(drawableId);
                holder.chooseListTimeDate.setTextColor(activity.getResources().getColor(R.color.index_title_color));
                ViewUtils.setVisible(holder.select_image);
            } else {
                holder.layout.setBackgroundResource(R.drawable.cycle_week_default_bg);
                holder.chooseListTimeDate.setTextColor(activity.getResources().getColor(R.color.fiber_black));
            }
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.choose_list_time_date)
        TextView chooseListTimeDate;
        @Bind(R.id.select_image)
        ImageView select_image;
        @Bind(R.id.select_image_false)
        ImageView select_image_false;
        @Bind(R.id.layout)
        FrameLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
