/*
 * List adapter for a multi-select set of evaluation option strings. The selection is kept as the
 * chosen strings in selects; setSelectIndex toggles one, update swaps the options and clears the
 * selection, and both trigger a redraw. getView paints chosen rows with the selected background
 * and coffee text colour, and all other rows with the default background and black text.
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

import java.util.ArrayList;

/***
 * 点评提交选择的adpter
 */
public class EvaluateSelectAdpter extends BaseAdapter {

    private String[] datas;
    private Context context;
    /**
     * Holds option texts rather than positions, so duplicate strings in datas share one selection
     * state.
     */
    private ArrayList<String> selects = new ArrayList<>();

    public EvaluateSelectAdpter(String[] datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it also changes what
     * getView highlights.
     */
    public ArrayList<String> getSelects() {
        return selects;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.length;
    }

    /**
     * The argument is compared with option texts, as in getView: calling it twice with the same
     * string adds it and then removes it.
     */
    public void setSelectIndex(String index) {
        if (selects.contains(index)) {
            selects.remove(index);
        } else {
            selects.add(index);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Selections are dropped because they refer to the texts of the old array.
     */
    public void update(String[] datas) {
        selects.clear();
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: the holder made on first inflation is stored as the view's tag and
        // reused for later positions.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_select_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String data = datas[position];
        viewHolder.selectTv.setText(data);
        if (selects.contains(data)) {
            viewHolder.layout.setBackgroundResource(R.drawable.evaluate_select_bg);
            viewHolder.selectTv.setTextColor(context.getResources().getColor(R.color.title_coffe));
        } else {
            viewHolder.layout.setBackgroundResource(R.drawable.evaluate_defult_bg);
            viewHolder.selectTv.setTextColor(context.getResources().getColor(R.color.black));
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
