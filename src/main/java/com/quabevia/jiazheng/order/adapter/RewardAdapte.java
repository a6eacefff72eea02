/*
 * Shows the reward amounts to choose from and highlights the one at selectedPosition with its own
 * background and text color. The caller sets the choice through setSelectedPosition, which redraws
 * the rows, and reads it back through getSelectedPosition. Rows reuse their views through a
 * ButterKnife-bound holder kept as the view's tag.
 */
package com.quabevia.jiazheng.order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.beans.RewardTipBean;

import java.util.List;

/**
 * 选择鼓励档位
 */
public class RewardAdapte extends BaseAdapter {
    static class ViewHolder {
        @Bind(R.id.money)
        TextView money;
        @Bind(R.id.unit)
        TextView unit;
        @Bind(R.id.layout)
        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 鼓励档位list
     */
    private List<RewardTipBean> tipList;
    /**
     * 选中的位置
     */
    private int selectedPosition = -1;

    private Context context;

    /**
     * Redraws every row; -1, the starting value, matches no row, so no amount is highlighted until
     * a position is set.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * Returns -1 while nothing has been chosen.
     */
    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * 构造函数
     */
    public RewardAdapte(List<RewardTipBean> tipList, Context context) {
        this.tipList = tipList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tipList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup arg2) {
        ViewHolder holder;
        // The holder is created only with a new view; a recycled view brings it back through its
        // tag.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_reward, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        RewardTipBean bean = tipList.get(position);
        // The amount is turned into text by string concatenation, and the unit view always gets
        // the same fixed text.
        holder.money.setText(bean.tipMoney + "");
        holder.unit.setText("元");
        // Both branches set the background and both text colors, so a recycled row drops the
        // highlight of the position it showed before.
        if (this.selectedPosition == position) {
            holder.money.setTextColor(context.getResources().getColor(
                    R.color.index_title_color));
            holder.unit.setTextColor(context.getResources().getColor(
                    R.color.index_title_color));
            holder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.linqu_order_detail_button));
        } else {
            holder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.reward_unselect_bg));
            holder.money.setTextColor(context.getResources().getColor(
                    R.color.cdcdcd));
            holder.unit.setTextColor(context.getResources().getColor(
                    R.color.cdcdcd));
        }
        return contentView;
    }
}
