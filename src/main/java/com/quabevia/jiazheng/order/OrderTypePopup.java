/*
 * Shows a full-screen drop-down popup that lists order service categories and reports the one
 * tapped. The constructor keeps the preselected type, inflates the layout, builds the PopupWindow
 * and fills the ListView from a fixed five-entry list. An item click passes that entry's type code
 * and name to the registered listener, marks it selected in the adapter and closes the popup.
 * Callers set a listener and then call show with an anchor view.
 */
package com.quabevia.jiazheng.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import config.ServiceTypes;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.adapter.OrderTypeAdapter;
import com.quabevia.jiazheng.order.beans.OrderTypeBean;

import java.util.ArrayList;

/**
 * 订单类型选择popuwindow
 */
public class OrderTypePopup {

    private Context context;
    private ArrayList<OrderTypeBean> orderTypes;
    private OrderTypeAdapter adapter;
    private ListView listView;
    /**
     * Type code given to the adapter when it is created; later clicks do not update this field,
     * they go to the adapter through setSelectedType.
     */
    private String selectedType;//选中的type
    private OrderTypeListener listener;
    private PopupWindow popupWindow;
    private View contentView;

    public OrderTypePopup(Context context, String selectedType) {
        this.context = context;
        // Stored before init runs, because initOrderTypes reads it when it creates the adapter.
        this.selectedType = selectedType;
        init(context);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_order_type, null);
        // The window fills the screen, so the content view's click listener below lets a tap on
        // the background outside the list close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initListView();

    }

    private void initListView() {
        //初始化listview
        listView = (ListView) contentView.findViewById(R.id.listview);
        // Must come after the findViewById above, since initOrderTypes sets the adapter on
        // listView.
        initOrderTypes();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击刷新的逻辑
                OrderTypeBean bean = orderTypes.get(position);
                String type = bean.service_type;
                String typeText = bean.service_name;
                // The listener is optional; without one the click still updates the adapter's
                // selection and closes the popup.
                if (listener != null) {
                    listener.onOrderTypeSelected(type, typeText);
                }
                adapter.setSelectedType(type);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示popup
     *
     * @param view
     * @param xoff
     * @param yoff
     */
    public void show(View view, int xoff, int yoff) {
        popupWindow.showAsDropDown(view, xoff, yoff);
    }

    /**
     * 消失
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * @return 返回PopupWindow
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * 类型数组
     */
    private void initOrderTypes() {

        // Rebuilt on each call: entry 0 uses the code "0" for all categories, then four service
        // types follow in display order.
        orderTypes = new ArrayList<>();
        OrderTypeBean bean0 = new OrderTypeBean();
        bean0.service_type = "0";
        bean0.service_name = "全部分类";
        orderTypes.add(bean0);

        OrderTypeBean bean = new OrderTypeBean();
        bean.service_type = ServiceTypes.HOUSEKEEPING;
        bean.service_name = "家政服务";
        orderTypes.add(bean);

        OrderTypeBean bean1 = new OrderTypeBean();
        bean1.service_type = ServiceTypes.ERRAND;
        bean1.service_name = "跑腿";
        orderTypes.add(bean1);

        OrderTypeBean bean2 = new OrderTypeBean();
        bean2.service_type = ServiceTypes.SPECIAL_CAR;
        bean2.service_name = "专车";
        orderTypes.add(bean2);

        OrderTypeBean bean3 = new OrderTypeBean();
        bean3.service_type = ServiceTypes.LAUNDRY;
        bean3.service_name = "洗衣养护";
        orderTypes.add(bean3);

        adapter = new OrderTypeAdapter(context, orderTypes, selectedType);
        listView.setAdapter(adapter);

    }

    public interface OrderTypeListener {
        void onOrderTypeSelected(String type, String typeText);
    }

    public void setListener(OrderTypeListener listener) {
        this.listener = listener;
    }
}
