/*
 * Adapter for a list of finished errand records: one row per FindMsgBean, showing the user, time,
 * destination, distance and comment. Rows are reused through a ViewHolder kept in the view's tag,
 * so each row is inflated and searched for its views once.
 */
package com.quabevia.jiazheng.orderpaotui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderpaotui.beans.FindMsgBean;

import java.util.List;

/**
 * 跑腿首页动态列表adapter：每行显示一条已完成的跑腿任务（用户、完成时间、目的地、配送距离和评论）。
 */
public class FindListAdapter extends BaseAdapter {

    /**
     * This list is held as given. A null list is allowed and counts as empty.
     */
    private List<FindMsgBean> msgs;
    private Context context;

    public FindListAdapter(List<FindMsgBean> msgs, Context context) {
        this.msgs = msgs;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows rather than an exception.
        return msgs == null ? 0 : msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is used as its id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its five text views are found once; a reused row gets them
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_list, null);
            holder = new ViewHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.completeTime = (TextView) convertView.findViewById(R.id.complete_time);
            holder.receiverAddress = (TextView) convertView.findViewById(R.id.receiver_address);
            holder.deliverDistance = (TextView) convertView.findViewById(R.id.deliver_distance);
            holder.completeComment = (TextView) convertView.findViewById(R.id.complete_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindMsgBean bean = msgs.get(position);
        holder.userName.setText(bean.userName);
        holder.completeTime.setText(bean.completeTime);
        holder.receiverAddress.setText(bean.receiverAddress);
        // A null distance shows an empty text. Otherwise "公里" is appended, so a distance of 3.5
        // shows as "3.5公里".
        holder.deliverDistance.setText(bean.deliverDistance == null ? "" : bean.deliverDistance + "公里");
        holder.completeComment.setText(bean.completeComment);
        return convertView;
    }

    /**
     * Holds one row's text views so that a reused row skips findViewById.
     */
    static class ViewHolder {
        TextView userName;
        TextView completeTime;
        TextView receiverAddress;
        TextView deliverDistance;
        TextView completeComment;
    }
}
