/*
 * Builds one row view for a selected ToolBean, showing its title and its tool count text, and lets
 * the caller recolour both labels afterwards. getView must run before setColor, because setColor
 * uses the TextView fields that getView assigns; called earlier it would throw a
 * NullPointerException.
 */
package com.quabevia.jiazheng.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.beans.ToolBean;

/***
 * 预约界面已选工具列表adpter
 */
public class DetailToolAdpter {
    private Context context;
    private ToolBean tool;
    private LayoutInflater inflater;
    private String flag;
    private TextView tv, count;

    public DetailToolAdpter(ToolBean tool, Context context) {
        this.tool = tool;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public DetailToolAdpter(ToolBean tool, Context context, String flag) {
        this.tool = tool;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.flag = flag;
    }

    /**
     * Inflates a new layout without a parent on every call and repoints tv and count to it, so
     * setColor only affects the view from the latest call.
     */
    public View getView() {
        View contentView;
            contentView = inflater.inflate(R.layout.detail_tool_layotu,null);
        tv = (TextView)contentView.findViewById(R.id.tv);
        count = (TextView)contentView.findViewById(R.id.count);
        tv.setText(tool.title);
        count.setText(tool.tools_num_string);


        return contentView;
    }


    public void setColor(int color) {

            tv.setTextColor(color);
            count.setTextColor(color);
        }
}
