/*
 * Shows AcceptanceBean rows as images with checkboxes, allowing several choices keyed by each
 * bean's checkName. toggleItem adds or removes a name in selectedItems and redraws. getView checks
 * the rows whose name is in that list, loads checkImage with Glide and dims the row by the current
 * status. setStatus replaces the status and clears every choice, and getSelectedText joins the
 * chosen names into one string.
 */
package com.quabevia.jiazheng.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garroza.base.utils.StringUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.order.beans.AcceptanceBean;

import java.util.ArrayList;
import java.util.List;

public class AcceptanceOpAdapter extends BaseAdapter {
    private Context context;
    private List<AcceptanceBean> beans;
    private String status;
    private EvaluateActivity activity;
    private ArrayList<String> selectedItems = new ArrayList<>(); // 存储选择的数据

    public AcceptanceOpAdapter(Context context, List<AcceptanceBean> beans, String status) {
        this.context = context;
        this.beans = beans;
        this.status = status;
        // The cast throws ClassCastException unless the context passed in is an EvaluateActivity.
        activity = (EvaluateActivity) context;
    }

    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Joins the names in the order they were toggled on, then drops the trailing comma. For
     * example, ["A", "B"] builds "A,B," and returns "A,B". With nothing chosen it returns the
     * empty string, and the isEmpty check keeps substring from being called with an end of -1.
     */
    public String getSelectedText(){
        StringBuffer sb = new StringBuffer();
        for(int ii=0;ii<selectedItems.size();ii++){
            sb.append(selectedItems.get(ii)).append(",");
        }
        String string = sb.toString();
        if (string.isEmpty()) {
            return string;
        }
        return string.substring(0,string.length()-1);
    }

    public void setStatus(String status) {
        this.status = status;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }


    /**
     * 选中条目
     */
    public void toggleItem(String content) {
        // Matching uses equals on the string, so the caller must pass a bean's checkName for its
        // checkbox to follow. Two beans with the same name are checked and unchecked together.
        if (selectedItems.contains(content)) {
            selectedItems.remove(content);
        } else {
            selectedItems.add(content);
        }
        notifyDataSetChanged();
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
        AcceptanceOpAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_acceptance_evaluate, null);
            holder = new AcceptanceOpAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AcceptanceOpAdapter.ViewHolder) convertView.getTag();
        }

        // 状态为空或为"1"时置灰显示
        AcceptanceBean bean = beans.get(position);
        // Full opacity needs a non-empty status other than "1". For example, "2" gives alpha 1.
        if (!StringUtils.StringIsEmpty(status) && !"1".equals(status)) {
            holder.frame_layout.setAlpha(1f);
        } else {
            holder.frame_layout.setAlpha(0.4f);
        }

        if (selectedItems.contains(bean.checkName)) {
            holder.acceptanceCheckbox.setChecked(true);
        } else {
            holder.acceptanceCheckbox.setChecked(false);
        }
        Glide.with(context).load(bean.checkImage).placeholder(R.drawable.icon_load_bg).into(holder.acceptanceImage);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.acceptance_image)
        ImageView acceptanceImage;
        @Bind(R.id.acceptance_checkbox)
        CheckBox acceptanceCheckbox;
        @Bind(R.id.frame_layout)
        FrameLayout frame_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
