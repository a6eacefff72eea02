/*
 * Shows ChooseTimeBean time slots as rows and keeps a single selected position inside the adapter.
 * selectPosition stores the index, tells the listener which bean was chosen (null for none) and
 * redraws the list. The first character of each bean's workSectionType decides how a row is drawn.
 * A '0' row shows grey status text, and the selection does not change its look. Other rows show
 * the optional rate text and are highlighted when they hold the selected position.
 * setOnTimeSelectedListener has to be called before selectPosition, because selectPosition calls
 * the listener with no null check.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.beans.ChooseTimeBean;

import java.util.List;

public class ChooseTimeAdpter extends BaseAdapter{
    private List<ChooseTimeBean> times;
    private Context context;
    /**
     * -1 means no slot is selected; any other value is an index into times.
     */
    private int selectedPosition=-1;
    private OnTimeSelectedListener listener;
    public ChooseTimeAdpter(List<ChooseTimeBean> times,Context context){
        this.times=times;
        this.context=context;
    }

    public interface OnTimeSelectedListener{
        void onTimeSelected(ChooseTimeBean bean);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener){
        this.listener=listener;
    }
    @Override
    public int getCount() {
        return times==null?0:times.size();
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
     * For example, selectPosition(2) sends times.get(2) to the listener, while selectPosition(-1)
     * sends null and clears the highlight. The listener is called before the list is redrawn.
     */
    public void selectPosition(int position){
        this.selectedPosition=position;
        if(position!=-1) {
            ChooseTimeBean select = times.get(position);
            listener.onTimeSelected(select);
        }else {
            listener.onTimeSelected(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_time_adpter, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.time.setText(times.get(position).timeTitle);
        ChooseTimeBean bean=times.get(position);
        // Image, status and rate start hidden on every bind. Each branch then turns on only what
        // it uses, so a reused view does not show leftovers from another slot.
        ViewUtils.setGone(holder.image);
        ViewUtils.setGone(holder.status);
        ViewUtils.setGone(holder.rate);
        // A '0' first character gives a grey row with the bean's timeDesc as status text. Its
        // check image stays hidden, even if this position is the selected one.
        if("0".equals(String.valueOf(bean.workSectionType.charAt(0)))){
            holder.layout.setBackgroundResource(R.drawable.cycle_week_enable_false_bg);
            holder.status.setText(bean.timeDesc);
            holder.time.setTextColor(context.getResources().getColor(R.color.yueman_textt_color));
            holder.status.setTextColor(context.getResources().getColor(R.color.yueman_textt_color));
            ViewUtils.setVisible(holder.status);
        }else {
            // The rate view is shown first and hidden again when timeDesc is empty, so it is
            // visible only when there is text in it.
            ViewUtils.setVisible(holder.rate);
            holder.time.setTextColor(context.getResources().getColor(R.color.black));
            if(!StringUtils.StringIsEmpty(bean.timeDesc)){
                holder.rate.setText(bean.timeDesc);
                ViewUtils.setVisible(holder.rate);
            }else {
                ViewUtils.setGone(holder.rate);
            }

            // The selected slot gets the goods_hour color, the selected background and the check
            // image. Other slots get red rate text, black time text and the default background.
            if(position==selectedPosition) {
                holder.rate.setTextColor(context.getResources().getColor(R.color.goods_hour));
                holder.time.setTextColor(context.getResources().getColor(R.color.goods_hour));
                holder.layout.setBackgroundResource(R.drawable.cycle_week_select_bg);
                ViewUtils.setVisible(holder.image);
            }else {
                holder.rate.setTextColor(context.getResources().getColor(R.color.red));
                holder.time.setTextColor(context.getResources().getColor(R.color.black));
                holder.layout.setBackgroundResource(R.drawable.cycle_week_default_bg);
            }
        }
        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.rate)
        TextView rate;
        @Bind(R.id.layout)
        View layout;
        @Bind(R.id.image)
        ImageView image;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
