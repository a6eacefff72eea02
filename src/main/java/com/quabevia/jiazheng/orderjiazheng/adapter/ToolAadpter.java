/*
 * Shows a list of ToolBean items and lets the user change how many of each are chosen with minus
 * and plus buttons. getView binds a row, reusing the holder kept in a recycled row's tag. Each
 * button click changes tools_num on the bean itself, then calls updateTotal on the owning
 * ToolActivity, then calls notifyDataSetChanged so the rows redraw with the new count. The beans
 * are changed in place, so any other holder of the same list sees the new counts.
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

import com.bumptech.glide.Glide;
import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.ToolActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.ToolBean;

import java.util.List;

public class ToolAadpter extends BaseAdapter {
    private List<ToolBean> toolList;
    private ToolActivity activity;

    public ToolAadpter(List<ToolBean> toolList , ToolActivity activity){
        this.toolList = toolList;
        this.activity = activity;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return toolList == null?0:toolList.size();
    }

    @Override
    public Object getItem(int position) {
        return toolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            // The activity serves as the Context both for inflating the row and for Glide.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_storage_tool,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // final so the click listeners below can capture it. Each bind attaches fresh listeners,
        // so a recycled row always acts on its current item.
        final ToolBean tool = toolList.get(position);
        viewHolder.title.setText(tool.title);
        viewHolder.money.setText("￥"+tool.price);
        viewHolder.content.setText(tool.content);
        // Prefixing "" turns the int into text, because setText with an int would treat it as a
        // string resource id.
        viewHolder.toolCount.setText(""+tool.tools_num);
        Glide.with(activity).load(tool.image).into(viewHolder.toolImage);
        ViewUtils.setVisible(viewHolder.jianTool);
        ViewUtils.setVisible(viewHolder.jiaTool);
        // The count text is hidden when it is zero, so an unpicked tool shows no number.
        if (tool.tools_num==0){
            ViewUtils.setInVisible(viewHolder.toolCount);
        }else {
            ViewUtils.setVisible(viewHolder.toolCount);
        }
        // Minus is hidden at zero or below, so the count can't be lowered further from the row.
        // For example, a count of 1 becomes 0 after a click, and the redraw then hides minus.
        if (tool.tools_num<=0){
            ViewUtils.setInVisible(viewHolder.jianTool);
        }else{
            ViewUtils.setVisible(viewHolder.jianTool);
        }

        viewHolder.jianTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is changed first, so updateTotal and the redraw both see the new count.
                tool.tools_num--;
                activity.updateTotal();
                notifyDataSetChanged();
            }
        });

        viewHolder.jiaTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count has no upper bound here; each click adds one.
                tool.tools_num++;
                activity.updateTotal();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tool_image)
        ImageView toolImage;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.money)
        TextView money;
        @Bind(R.id.jian_tool)
        ImageView jianTool;
        @Bind(R.id.tool_count)
        TextView toolCount;
        @Bind(R.id.jia_tool)
        ImageView jiaTool;
        @Bind(R.id.content)
        TextView content;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
