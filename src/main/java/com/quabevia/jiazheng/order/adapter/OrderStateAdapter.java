/*
 * Renders order-tracking steps as item_order_state rows. convert loads each step's icon URL into
 * state_icon, with icon_load_bg passed alongside, and sets the title, sub-title and time texts.
 */
package com.quabevia.jiazheng.order.adapter;

import android.app.Activity;

import com.garroza.base.adapter.BaseAdapterHelper;
import com.garroza.base.adapter.QuickAdapter;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.beans.OrderStateBean;

import java.util.List;

/**
 * 订单状态跟踪列表：每行一个步骤，图标、标题、说明和时间。适配器直接使用传入的列表，
 * 列表变动后调用 notifyDataSetChanged 即可刷新。
 */
public class OrderStateAdapter extends QuickAdapter<OrderStateBean> {

    public OrderStateAdapter(Activity activity, List<OrderStateBean> states) {
        // The states list goes to QuickAdapter as given, with item_order_state as the row layout
        // for every step.
        super(activity, R.layout.item_order_state, states);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, OrderStateBean item) {
        helper.setImageUrl(R.id.state_icon, item.icon, R.drawable.icon_load_bg);
        helper.setText(R.id.state_title, item.title);
        helper.setText(R.id.state_sub_title, item.sub_title);
        helper.setText(R.id.state_time, item.time);
    }
}
