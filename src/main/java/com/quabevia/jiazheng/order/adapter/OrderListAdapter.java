/*
 * Backs an order list, turning each order bean into a row and wiring the row's action buttons.
 * getView recycles rows through a ViewHolder kept in the view's tag. It shows each of the four
 * action buttons only when the matching bean flag is the string "true", and it fills in the text,
 * colors and order image. Pay online asks the server for the order's details and then opens the
 * detail screen, while cancel posts a cancel request and, on success, makes the owning fragment
 * reload the list. Evaluate and recharge open their screens directly, and both network calls show
 * a progress dialog until the request ends.
 */
package com.quabevia.jiazheng.order.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.MonthRechargeActivity;
import com.quabevia.jiazheng.order.OrderCommentActivity;
import com.quabevia.jiazheng.order.OrderDetailActivity;
import com.quabevia.jiazheng.order.beans.OrderListBean;
import com.quabevia.jiazheng.order.fragments.OrderChildFragment;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import api.ApiConfig;
import utils.PrefsHelper;

/**
 * 订单列表adapter
 */
public class OrderListAdapter extends BaseAdapter {
    /**
     * The owning list fragment; it receives the evaluate screen's result and is asked to reload
     * after a successful cancel.
     */
    OrderChildFragment fragment;
    Activity activity;
    List<OrderListBean> orders;
    private LayoutInflater inflater;
    /**
     * The bean flags are strings and each is compared against this value, so null or any other
     * text counts as false.
     */
    private String trueValue = "true";

    public OrderListAdapter(Activity activity, List<OrderListBean> orders, OrderChildFragment fragment) {
        this.activity = activity;
        this.orders = orders;
        this.fragment = fragment;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before orders are set.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list or an out-of-range position.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an order's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // A null convertView means there is no row to reuse, so one is inflated and its holder
            // stored in the tag; later calls get the holder back through getTag.
            convertView = inflater.inflate(R.layout.order_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderListBean bean = orders.get(position);

        // 在线支付
        if (trueValue.equals(bean.go_pay)) {
            ViewUtils.setVisible(holder.mTvPayOnline);
            // The listener reads orders.get(pos) when clicked rather than using bean, so after
            // setOrders a click acts on whichever order is now at that index.
            final int pos = position;
            holder.mTvPayOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadOrderDetail(orders.get(pos));
                }
            });
        } else {
            // The else branch matters because rows are recycled: a row that last showed a payable
            // order would otherwise keep its visible button and old listener.
            ViewUtils.setGone(holder.mTvPayOnline);
        }
        // 取消订单
        if (trueValue.equals(bean.can_cancel)) {
            ViewUtils.setVisible(holder.mCancelOrder);
            final int pos = position;
            holder.mCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(orders.get(pos));
                }

            });
        } else {
            ViewUtils.setGone(holder.mCancelOrder);
        }
        // 服务评价
        if (trueValue.equals(bean.can_evaluate)) {
            ViewUtils.setVisible(holder.mEvaluteService);
            final int pos = position;
            holder.mEvaluteService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, OrderCommentActivity.class);
                    intent.putExtra("pclass1", orders.get(pos).pclass1);
                    intent.putExtra("orderno", orders.get(pos).order_id);
                    intent.putExtra("order_sn", orders.get(pos).order_sn);
                    // Started through the fragment with request code 1, so the result is delivered
                    // to the fragment rather than to the activity.
                    fragment.startActivityForResult(intent, 1);
                }
            });
        } else {
            ViewUtils.setGone(holder.mEvaluteService);
        }
        // 月度充值
        if (trueValue.equals(bean.can_recharge)) {
            ViewUtils.setVisible(holder.tv_recharge);
            final int pos = position;
            holder.tv_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MonthRechargeActivity.class);
                    intent.putExtra("order_id", orders.get(pos).order_id);
                    intent.putExtra("month", orders.get(pos).month);
                    activity.startActivity(intent);
                }
            });
        } else {
            ViewUtils.setGone(holder.tv_recharge);
        }

        holder.mOrderType.setText(bean.service_name);
        holder.mUserAddress.setText(bean.address);
        holder.mServiceDate.setText(bean.service_time);

        // Concatenating with "" turns the value into a String; a null status shows as the text
        // "null".
        holder.mOrderState.setText(bean.order_status_name + "");
        // The TextView named order_sn shows the bean's order_id, not its order_sn.
        holder.order_sn.setText(bean.order_id);


        // Both branches set all four colors, since a recycled row would otherwise keep the gray of
        // a cancelled order it showed before.
        if (trueValue.equals(bean.is_cancel)) {
            holder.mServiceDate.setTextColor(activity.getResources().getColor(R.color.order_sub_title));
            holder.order_sn.setTextColor(activity.getResources().getColor(R.color.order_sub_title));
            holder.mUserAddress.setTextColor(activity.getResources().getColor(R.color.order_sub_title));
            holder.emp_no.setTextColor(activity.getResources().getColor(R.color.order_sub_title));
        } else {
            holder.mServiceDate.setTextColor(activity.getResources().getColor(R.color.black));
            holder.order_sn.setTextColor(activity.getResources().getColor(R.color.black));
            holder.mUserAddress.setTextColor(activity.getResources().getColor(R.color.black));
            holder.emp_no.setTextColor(activity.getResources().getColor(R.color.black));

        }


        // Glide loads the image asynchronously into the recycled ImageView, tied to the activity's
        // lifecycle.
        Glide.with(activity).load(bean.order_image).into(holder.order_image);

        return convertView;
    }

    /**
     * Only swaps the list reference: notifyDataSetChanged must be called for the rows to redraw,
     * and existing click listeners read from the new list.
     */
    public void setOrders(List<OrderListBean> orders) {
        this.orders = orders;
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail(OrderListBean order) {
        // The dialog is dismissed both on success and in onFinish, which also runs when the
        // request fails, so it closes in either case.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("努力加载中...");
        progressDialog.show();

        String url = ApiConfig.getOrderDetailUrl();
        RequestParams params = new RequestParams();
        // The user identity comes from stored preferences; missing keys are sent as empty strings.
        params.put("uuid", PrefsHelper.getInstance(activity).getString("uuid", ""));
        params.put("utype", PrefsHelper.getInstance(activity).getString("utype", ""));
        params.put("pclass1", order.pclass1);
        params.put("service_type", order.service_type);
        params.put("order_sn", order.order_sn);
        // The params are flattened with toString and passed through ApiConfig.buildParams before
        // posting.
        RestClient.post(activity, url, ApiConfig.buildParams(params.toString()),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          final JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        progressDialog.dismiss();
                        if (ApiConfig.isSuccess(jsonObject)) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            try {
                                // The order number from the response's "t" object goes into the
                                // "order_sn" extra that OrderDetailActivity reads. No flags are
                                // set, so that screen opens on the state tab.
                                intent.putExtra("order_sn", jsonObject.getJSONObject("t").getString("order_sn"));
                                activity.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(activity, "获取订单详情失败，重试一次吧", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 取消订单
     */
    final void cancelOrder(OrderListBean order) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在取消订单...");
        progressDialog.show();

        String url = ApiConfig.getCancelOrderUrl();
        RequestParams params = new RequestParams();
        params.put("uuid", PrefsHelper.getInstance(activity).getString("uuid", ""));
        params.put("utype", PrefsHelper.getInstance(activity).getString("utype", ""));
        // Besides the user identity, cancelling sends only the order number and service type.
        params.put("order_sn", order.order_sn);
        params.put("service_type", order.service_type);
        RestClient.post(activity, url, ApiConfig.buildParams(params.toString()),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          final JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        progressDialog.dismiss();
                        // On success the fragment reloads the list, so the cancelled order's new
                        // status and buttons appear.
                        if (ApiConfig.isSuccess(jsonObject)) {
                            // 重新获取订单列表
                            fragment.loadData();
                            Toast.makeText(activity, "订单已取消", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "取消订单失败，重试一次吧", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Holds one row's views, so they are looked up once per inflated row instead of on every
     * getView call.
     */
    static class ViewHolder {
        @Bind(com.quabevia.jiazheng.R.id.order_type)
        TextView mOrderType;
        @Bind(com.quabevia.jiazheng.R.id.order_state)
        TextView mOrderState;
        @Bind(com.quabevia.jiazheng.R.id.service_date)
        TextView mServiceDate;
        @Bind(com.quabevia.jiazheng.R.id.user_address)
        TextView mUserAddress;
        @Bind(com.quabevia.jiazheng.R.id.cancel_order)
        TextView mCancelOrder;
        @Bind(com.quabevia.jiazheng.R.id.tv_pay_online)
        TextView mTvPayOnline;
        @Bind(com.quabevia.jiazheng.R.id.evalute_service)
        TextView mEvaluteService;
        @Bind(com.quabevia.jiazheng.R.id.order_sn)
        TextView order_sn;
        @Bind(com.quabevia.jiazheng.R.id.order_image)
        ImageView order_image;
        @Bind(com.quabevia.jiazheng.R.id.employee_no_layout)
        LinearLayout employee_no_layout;
        @Bind(com.quabevia.jiazheng.R.id.emp_no)
        TextView emp_no;
        @Bind(com.quabevia.jiazheng.R.id.tv_recharge)
        TextView tv_recharge;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view; each id must exist in order_list_item.
            ButterKnife.bind(this, view);
        }
    }
}
