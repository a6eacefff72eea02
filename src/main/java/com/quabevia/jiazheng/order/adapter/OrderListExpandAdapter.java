/*
 * Fills an expandable order list in which each group row is one order, with a layout chosen by its
 * service type, and each child row is one entry of that order's periodOrderList. getGroupView
 * builds or reuses a GroupViewHolder, fills the fields shared by all layouts, then applies
 * per-type settings and button listeners. The buttons start a reward, payment or evaluation flow.
 * Evaluation first posts to the server through requestEvaluate and opens the evaluate screen only
 * when the reply carries evaluate info. Icons come from a name-keyed cache that lasts as long as
 * the adapter, and the order list is read again by each click listener.
 */
package com.quabevia.jiazheng.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import config.ServiceTypes;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.order.RewardActivity;
import com.quabevia.jiazheng.order.beans.GoEvaluateBean;
import com.quabevia.jiazheng.order.beans.OrderListBeanV3;
import com.quabevia.jiazheng.order.beans.OrderListChildBean;
import com.quabevia.jiazheng.order.fragments.OrderChildFragment;
import com.quabevia.jiazheng.pay.LinQuPayActivity;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;
import com.quabevia.jiazheng.pay.WashPayActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class OrderListExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Child-row views, bound by ButterKnife from the item_order_list_child view when the holder is
     * built.
     */
    static class ViewChildHolder {
        @Bind(R.id.child_time)
        TextView childTime;
        @Bind(R.id.child_status)
        TextView childStatus;
        @Bind(R.id.order_list_child_bottom_line)
        View order_list_child_bottom_line;

        ViewChildHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Views of one group row, looked up once per inflated view and kept as its tag; a field stays
     * null when the inflated layout lacks that id.
     */
    static class GroupViewHolder {
        TextView serviceName;
        View topLine;
        TextView orderStatusTitle;
        TextView serviceTime;
        TextView firstAddress;
        TextView destAddress;
        TextView childName;
        RelativeLayout detailLayout;
        ImageView statusImage;

        Button evaluateButton;
        Button tipButton;
        Button payButton;
        RelativeLayout buttonLayout;
    }

    private OrderChildFragment fragment;
    /**
     * Read by every adapter method and also by click listeners at click time, so a list passed to
     * setData is seen by listeners that are already attached.
     */
    private List<OrderListBeanV3> orders;
    private LayoutInflater inflater;

    /**
     * Icons keyed by name, each loaded and sized once; see loadDrawable.
     */
    private Map<String, Drawable> drawableCache;
    /**
     * The constructor casts to this type, so any other Activity makes it throw ClassCastException;
     * requestEvaluate relies on its showLoading and hideLoading.
     */
    private IndexActivity activity;

    public OrderListExpandAdapter(Activity activity, List<OrderListBeanV3> orders, OrderChildFragment orderChildFragment) {
        fragment = orderChildFragment;
        drawableCache = new HashMap<>();
        this.activity = (IndexActivity)activity;
        this.orders = orders;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // An order with no periodOrderList has no children, so getChildView is never asked for
        // one.
        return orders.get(i).periodOrderList == null ? 0 : orders.get(i).periodOrderList.size();
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int i, int i2) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        // The position doubles as the id; hasStableIds returns false, so ids are not relied on
        // across data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i2) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Group type values handed to the list so that views are reused by type; they stay below the
     * count of 5 reported by getGroupTypeCount.
     */
    private int jiazhengType = 1;
    private int paotuiType = 2;
    private int chuxingType = 3;
    private int xiyiType = 4;

    @Override
    public int getGroupTypeCount() {
        return 5;
    }

    @Override
    public int getGroupType(int position) {
        // Compares the order's service_type against each ServiceTypes constant in turn; a jiazheng
        // order, for example, yields 1, and a type matching no branch yields -1.
        OrderListBeanV3 bean = orders.get(position);
        return ServiceTypes.TYPE_JIAZHENG.equals(bean.service_type) ? jiazhengType: ServiceTypes.TYPE_PAOTUI.equals(bean.service_type)
                ? paotuiType : ServiceTypes.TYPE_CHUXING.equals(bean.service_type)
                ? chuxingType : ServiceTypes.TYPE_CHUXING.equals(bean.service_type)
                ? xiyiType : -1;
    }

    /**
     * Inflates the layout for the order's service type; an unknown type gets a bare View, so every
     * findViewById in getGroupView returns null for it.
     */
    private View createGroupView(OrderListBeanV3 bean){
        return ServiceTypes.TYPE_JIAZHENG.equals(bean.service_type) ? inflater.inflate(R.layout.item_order_jiazheng, null) :
                ServiceTypes.TYPE_PAOTUI.equals(bean.service_type) ? inflater.inflate(R.layout.item_order_paotui, null) :
                        ServiceTypes.TYPE_CHUXING.equals(bean.service_type) ? inflater.inflate(R.layout.item_order_chuxing, null) :
                                ServiceTypes.TYPE_XIYI.equals(bean.service_type) ? inflater.inflate(R.layout.item_order_xiyi, null) : new View(activity);
    }

    @Override
    public View getGroupView(final int position, boolean b, View convertView, ViewGroup viewGroup) {
        Log.d("OrderListExpandAdapter", "getGroupView");

        final OrderListBeanV3 bean = orders.get(position);
        GroupViewHolder holder = null;
        // A new view gets its holder filled once here; a recycled view brings its holder back
        // through the tag.
        if (convertView == null) {

            convertView = createGroupView(bean);

            holder = new GroupViewHolder();
            holder.serviceName = (TextView) convertView.findViewById(R.id.service_name);
            holder.topLine = convertView.findViewById(R.id.order_list_top_line);
            holder.orderStatusTitle = (TextView) convertView.findViewById(R.id.order_status_title);
            holder.serviceTime = (TextView) convertView.findViewById(R.id.service_time);
            holder.firstAddress = (TextView) convertView.findViewById(R.id.first_address);
            holder.destAddress = (TextView) convertView.findViewById(R.id.dest_address);
            holder.childName = (TextView) convertView.findViewById(R.id.service_child_name);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.cycle_detail_service_detail_layout);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.cycle_detail_status_image);
            holder.evaluateButton = (Button) convertView.findViewById(R.id.go_evaluate);
            holder.tipButton = (Button) convertView.findViewById(R.id.go_tip);
            holder.payButton = (Button) convertView.findViewById(R.id.go_pay);
            holder.buttonLayout = (RelativeLayout)convertView.findViewById(R.id.button_layout);
            convertView.setTag(holder);
        }

        else{
            holder = (GroupViewHolder)convertView.getTag();
        }

        // An unknown service type has an empty view with no child views, so there is nothing to fill.
        if (holder.serviceName == null) {
            return convertView;
        }

        // The divider above a row is hidden only for the first order, so the list does not start
        // with a line.
        if(position == 0){
            ViewUtils.setGone(holder.topLine);
        }
        else{
            ViewUtils.setVisible(holder.topLine);
        }

        // With no color given, the text keeps the color the view already had; a malformed value
        // makes Color.parseColor throw IllegalArgumentException.
        if(!StringUtils.StringIsEmpty(bean.order_status_color)){
            holder.orderStatusTitle.setTextColor(Color.parseColor(bean.order_status_color));
        }

        holder.serviceName.setText(bean.service_name);
        holder.orderStatusTitle.setText(bean.order_status_title);
        holder.serviceTime.setText(bean.service_time);
        holder.destAddress.setText(bean.dest_address);

        // Null when the inflated layout has no go_evaluate view.
        if(holder.evaluateButton != null){
            ViewUtils.setVisible(holder.evaluateButton, bean.canEvaluate);
        }
        ViewUtils.setVisible(holder.payButton, bean.goPayButton);

        if(ServiceTypes.TYPE_JIAZHENG.equals(bean.service_type)){

            // setCompoundDrawables draws using the drawable's own bounds, which loadDrawable has
            // already set.
            holder.destAddress.setCompoundDrawables(loadDrawable("order_dizhi", R.drawable.order_dizhi), null, null, null);
            ViewUtils.setGone(holder.detailLayout);
            ViewUtils.setGone(holder.childName);
            ViewUtils.setVisible(holder.tipButton, bean.canOnlyReward);
            // The listener looks the order up again by position at click time instead of using the
            // bean captured here.
            holder.tipButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, RewardActivity.class);
                    intent.putExtra("order_sn", orders.get(position).order_sn);
                    activity.startActivity(intent);
                }
            });
        }

        else if(ServiceTypes.TYPE_PAOTUI.equals(bean.service_type)){
            holder.childName.setText(bean.service_child_name);
            holder.firstAddress.setText(StringUtils.getString(bean.first_address));
            // An empty first address collapses its line; the else branch restores it on a recycled
            // view that had hidden it.
            if(StringUtils.StringIsEmpty(bean.first_address)){
                ViewUtils.setGone(holder.firstAddress);
            }

            else{
                ViewUtils.setVisible(holder.firstAddress);
            }
            // The icon on the first address follows the sub-type: buy and send each have their
            // own, fetch and handle share one, and any other sub-type leaves whatever icon the
            // view already had.
            if (ServiceTypes.CHILD_TYPE_BUY.equals(bean.service_child_type)) {
                holder.firstAddress.setCompoundDrawables(loadDrawable("order_gou", R.drawable.order_gou), null, null, null);
            } else if (ServiceTypes.CHILD_TYPE_SEND.equals(bean.service_child_type)) {
                holder.firstAddress.setCompoundDrawables(loadDrawable("order_fa", R.drawable.order_fa), null, null, null);
            } else if (ServiceTypes.CHILD_TYPE_FETCH.equals(bean.service_child_type)
                    || ServiceTypes.CHILD_TYPE_HANDLE.equals(bean.service_child_type)) {
                holder.firstAddress.setCompoundDrawables(loadDrawable("order_dizhi", R.drawable.order_dizhi), null, null, null);
            }
        }

        else if(ServiceTypes.TYPE_CHUXING.equals(bean.service_type)){
            holder.firstAddress.setText(StringUtils.getString(bean.first_address));

        }
        else if(ServiceTypes.TYPE_XIYI.equals(bean.service_type)){

        }

        if(holder.evaluateButton != null){
            // A click passes the order's number and service type to requestEvaluate, which decides
            // on the server's reply whether the evaluate screen opens.
            holder.evaluateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OrderListBeanV3 bean = orders.get(position);
                    requestEvaluate(bean.order_sn, bean.service_type);
                }
            });
        }

        if(bean.goPayButton){
            // Only attached when the pay button is visible, as set above.
            holder.payButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OrderListBeanV3 bean = orders.get(position);
                    // Each service type opens its own pay screen with its own extras: a jiazheng
                    // order passes its group number under order_group_sn, the others pass order_sn
                    // under orderSn together with a pay-type constant.
                    if(ServiceTypes.TYPE_JIAZHENG.equals(bean.service_type)){
                        Intent intent = new Intent(activity, OrderPayChooseActivity.class);
                        intent.putExtra("order_group_sn", bean.order_group_sn);
                        intent.putExtra("source", WXPayEntryActivity.SOURCE_ORDER_LIST);
                        activity.startActivity(intent);
                    }

                    else if(ServiceTypes.TYPE_PAOTUI.equals(bean.service_type)){
                        Intent intent = new Intent();
                        intent.setClass(activity, LinQuPayActivity.class);
                        intent.putExtra("linquPayType", LinQuPayActivity.TYPE_DELIVERY);
                        intent.putExtra("orderSn", bean.order_sn);
                        activity.startActivity(intent);
                    }

                    else if(ServiceTypes.TYPE_CHUXING.equals(bean.service_type)){
                        Intent intent = new Intent(activity, LinQuPayActivity.class);
                        intent.putExtra("orderSn", bean.order_sn);
                        intent.putExtra("linquPayType", LinQuPayActivity.TYPE_VEHICLE);
                        activity.startActivity(intent);
                    }

                    else if(ServiceTypes.TYPE_XIYI.equals(bean.service_type)){
                        Intent intent = new Intent();
                        intent.setClass(activity, WashPayActivity.class);
                        intent.putExtra("orderSn", bean.order_sn);
                        intent.putExtra("payType", WashPayActivity.PAY_TYPE_XIYI);
                        activity.startActivity(intent);
                    }
                }
            });

        }

        // The whole button row hides only when canEvaluate, canOnlyReward and goPayButton are all
        // false.
        ViewUtils.setVisible(holder.buttonLayout,
                (bean.canEvaluate || bean.canOnlyReward || bean.goPayButton));
        return convertView;
    }

    /**
     * Loads the drawable on the first request for a name and returns that same instance on later
     * calls; resid is used only the first time, so a name must always go with the same resource.
     * Bounds are set from the minimum size because setCompoundDrawables would otherwise draw
     * nothing.
     */
    private Drawable loadDrawable(String name, int resid) {
        if (!drawableCache.containsKey(name)) {
            Drawable drawable = ContextCompat.getDrawable(activity, resid);
            // 设置边界
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            drawableCache.put(name, drawable);
        }
        return drawableCache.get(name);

    }

    /**
     * Only swaps the list; the rows change after the caller calls notifyDataSetChanged.
     */
    public void setData(List<OrderListBeanV3> orders) {
        this.orders = orders;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChildHolder viewChildHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_order_list_child, null);
            viewChildHolder = new ViewChildHolder(convertView);
            convertView.setTag(viewChildHolder);
        } else {
            viewChildHolder = (ViewChildHolder) convertView.getTag();
        }

        OrderListChildBean bean = orders.get(groupPosition).periodOrderList.get(childPosition);
        viewChildHolder.childTime.setText(bean.service_time);
        viewChildHolder.childStatus.setText(bean.order_status_title);
        // The bottom line shows only under the last child, so a group's children end with a single
        // divider.
        if(isLastChild){
            ViewUtils.setVisible(viewChildHolder.order_list_child_bottom_line);
        }
        else{
            ViewUtils.setGone(viewChildHolder.order_list_child_bottom_line);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    /**
     * Shows the loading indicator, posts the user's uuid and utype from preferences together with
     * the order number and service type, and hides the indicator again in both the success and
     * failure callbacks.
     */
    private void requestEvaluate(String orderSn, String type) {
        activity.showLoading();
        String api = ApiUrls.getGoEvaluateUrl();
        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(activity)
                .getString("uuid", ""));
        params.put("utype",
                PreferenceHelper.getInstance(activity).getString("utype", ""));
        params.put("service_type", type);
        params.put("order_sn", orderSn);
        // The params string is passed through ApiUrls.encodeParams before it is sent.
        RestClient.post(activity, api, ApiUrls.encodeParams(params.toString()),
                new BaseAsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int httpStatusCode, String content) {
                        try {
                            JSONObject json = new JSONObject(content);
                            // Only this code goes on to parse data; any other code shows the
                            // server's msg as a toast.
                            if ("0000".equals(json.getString("code"))) {
                                GoEvaluateBean bean = (GoEvaluateBean) JacksonHelper
                                        .getObject(json.getString("data"),
                                                new TypeReference<GoEvaluateBean>() {
                                                });
                                // A reply without evaluateInfo counts as a failure and shows the
                                // failure toast.
                                if (bean != null && bean.evaluateInfo != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("evaluateInfo",
                                            bean.evaluateInfo);
                                    intent.putExtra("evaluate_type", "1");
                                    intent.setClass(activity,
                                            EvaluateActivity.class);
                                    activity.startActivity(intent);
                                } else {
                                    UIHepler.showToast(activity,
                                            "评价失败");
                                }
                            } else {
                                UIHepler.showToast(activity, json.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing key ends up here, and the loading
                            // indicator is still hidden below.
                            e.printStackTrace();
                            UIHepler.showToast(activity,
                                    "评价失败");
                        }
                        activity.hideLoading();
                    }

                    @Override
                    public void onFailure(int httpStatusCode, Throwable error,
                                          String content) {
                        // An HTTP-level failure shows a toast built from the error, with the same
                        // fallback text.
                        UIHepler.showHttpToast(activity, error,
                                "评价失败");

                        activity.hideLoading();
                    }

                });

    }
}
