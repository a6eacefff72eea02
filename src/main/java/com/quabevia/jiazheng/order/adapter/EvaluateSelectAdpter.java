/*
 * Shows an array of strings as tags that can be chosen several at a time. toggleItem adds or
 * removes a string in selectedItems and redraws. getView highlights a row whose text is in that
 * list with a different background and text colour. setItems swaps the array and drops all
 * choices.
 */
package com.quabevia.jiazheng.order.adapter;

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

import java.util.ArrayList;

/**
 * 用于评价点的展示
 */
public class EvaluateSelectAdpter extends BaseAdapter{
    private String[]items;
    private Context context;

    private ArrayList<String> selectedItems = new ArrayList<>();//存储选择的数据

    public EvaluateSelectAdpter(String[]items,Context context) {
      this.items = items;
        this.context = context;
    }

    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getCount() {

        // A null array counts as empty, so the list shows no rows until setItems gives it data.
        return items == null ? 0 :items.length;
    }

    /**
     * 选中条目
     */
    public void toggleItem(String content) {
        // Choices are stored by text, so equal strings in items are highlighted together, and the
        // list keeps the order in which they were chosen.
        if(selectedItems.contains(content)) {
            selectedItems.remove(content);
        }else {
            selectedItems.add(content);
        }
        notifyDataSetChanged();
    }

    /**
     * 传递数据
     */
    public void setItems(String[] items){
        // Clearing first stops choices from the old array staying selected when the new one holds
        // the same text.
        selectedItems.clear();
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {

        return items[position];
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate_select,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        String text = items[position];
        holder.selectTv.setText(text);
           //修改选中时的行为
        if(selectedItems.contains(text)) {
            // Both the background and the text colour are set in each branch because recycled rows
            // keep whatever the last row set.
            holder.layout.setBackgroundResource(R.drawable.evaluate_select_bg);
            holder.selectTv.setTextColor(context.getResources().getColor(R.color.title_coffe));

        }else {
            holder.layout.setBackgroundResource(R.drawable.evaluate_defult_bg);
            holder.selectTv.setTextColor(context.getResources().getColor(R.color.fiber_black));

        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.select_tv)
        TextView selectTv;
        @Bind(R.id.layout)
        LinearLayout layout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
