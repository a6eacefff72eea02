/*
 * Backs an AdapterView of evaluation tags from a string array and remembers which tags the user
 * picked, drawing picked rows with the selected background and text color and the rest with the
 * default background in black. Picks are stored by text in selectedItems, so toggleSelection and
 * getView agree through string equality, and setItems drops every pick when the array changes.
 */
package com.quabevia.jiazheng.index.adapter;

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
 * 评价select adpter
 */
public class EvaluateSelectAdpter extends BaseAdapter {
    private String[] items;
    private Context context;
    /**
     * Tags that compare equal share one pick state, because lookups go by text.
     */
    private ArrayList<String> selectedItems = new ArrayList<>();
    public EvaluateSelectAdpter(String[] items, Context context) {
        this.items = items;
        this.context = context;
    }
    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getCount() {
        // A null array shows as empty instead of throwing.
        return items==null ? 0 : items.length;
    }


    /**
     * Adds the text if absent and removes it if present, so toggling "A" twice restores the list;
     * each call redraws the rows.
     */
    public void toggleSelection(String item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }
    public void setItems(String[] items) {
        // Old picks are dropped first so they cannot match tags in the new array.
        selectedItems.clear();
        this.items= items;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when none is recycled; its holder rides on the view tag and is
        // reused.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.evaluate_select_item,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }
        String text = items[i];
        viewHolder.selectTv.setText(text);
        if(selectedItems.contains(text)){
            viewHolder.layout.setBackgroundResource(R.drawable.evaluate_select_bg);
            viewHolder.selectTv.setTextColor(context.getResources().getColor(R.color.title_coffe));
        }else{
            viewHolder.layout.setBackgroundResource(R.drawable.evaluate_defult_bg);
            viewHolder.selectTv.setTextColor(context.getResources().getColor(R.color.black));
        }
        return view;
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
