/*
 * Shows a list of AcceptaceProBean rows, each with the bean's checkName and a checkbox, where at
 * most one row is checked at a time. The single choice lives in selectedPosition.
 * setSelectedPosition stores it and asks the list to redraw, and getView then checks only the row
 * whose position matches. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.quabevia.jiazheng.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.beans.AcceptaceProBean;

import java.util.List;

public class AcceptaceProAdapter extends BaseAdapter {
    private List<AcceptaceProBean> beans;
    private Context context;
    /**
     * -1 means no row is checked, since no list position equals it.
     */
    private int selectedPosition = -1;// 选中的位置

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public AcceptaceProAdapter(Context context, List<AcceptaceProBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * getItem and getItemId give null and 0 for every position, so a row is identified only by its
     * position in beans.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AcceptaceProAdapter.ViewHolder holder =  null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_acceptace_pro, null);
            holder = new AcceptaceProAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AcceptaceProAdapter.ViewHolder) convertView.getTag();
        }
        AcceptaceProBean bean = beans.get(position);
        holder.acceptanceTv.setText(bean.checkName);
        // Both branches set the checkbox because a recycled view keeps the state of the row it
        // last showed. For example, with selectedPosition 2, row 5 reusing row 2's view is
        // unchecked here.
        if (selectedPosition == position) {
            holder.acceptance_pro_checkbox.setChecked(true);
        } else {
            holder.acceptance_pro_checkbox.setChecked(false);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.acceptance_tv)
        TextView acceptanceTv;
        @Bind(R.id.acceptance_pro_checkbox)
        CheckBox acceptance_pro_checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
