/*
 * Runs a booking screen where the user picks a product, then a count or area, a service address, a
 * date and a time slot, plus an optional coupon, tools, remarks and employee number, and finally
 * submits an order. setProducts must supply a non-empty list before initData, which builds
 * per-product count lists and sets up the product, count, date and time adapters. Returning from
 * the address picker resets the address-dependent state and calls loadTimes, which fills the
 * shared dates and times lists from the server. The time adapter reports a pick through
 * onTimeSelected, which sets selectedTime, startTime and serviceHours. refreshPrice then combines
 * these with discountAmount and toolMoney into normal and VIP totals, and the reserve button
 * checks network, address and startTime before submitOrder posts the order and opens payment.
 */
package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;
import config.RequestCodes;
import config.ServiceTypes;

import app.util.CommonUtils;
import app.util.PreferenceHelper;

import com.garroza.base.adapter.BaseAdapterHelper;
import com.garroza.base.adapter.QuickAdapter;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.DateUtils;
import com.garroza.base.utils.DisplayUtils;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.beans.ChooseDateBean;
import com.quabevia.jiazheng.beans.ChooseTimeBean;
import com.quabevia.jiazheng.index.beans.OrderSubmitBean;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.orderjiazheng.AddRemarksActivity;
import com.quabevia.jiazheng.orderjiazheng.CancelOrderDialog;
import com.quabevia.jiazheng.orderjiazheng.GoodsActivity;
import com.quabevia.jiazheng.orderjiazheng.ProDesWebViewActivity;
import com.quabevia.jiazheng.orderjiazheng.ReserverVideoActivity;
import com.quabevia.jiazheng.orderjiazheng.ToolActivity;
import com.quabevia.jiazheng.orderjiazheng.adapter.ChooseDateAdpter;
import com.quabevia.jiazheng.orderjiazheng.adapter.ChooseTimeAdpter;
import com.quabevia.jiazheng.orderjiazheng.beans.ProDuctDetailBean;
import com.quabevia.jiazheng.orderjiazheng.beans.ToolBean;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.view.ExpandGridView;
import com.quabevia.jiazheng.view.LoadingDialog;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the time adapter's selection listener so the picked slot, its start time and its hour
 * count are pushed into this fragment's state.
 */
public class ReserverFragment extends BaseFragment implements ChooseTimeAdpter.OnTimeSelectedListener {

    @Bind(R.id.contacts_name)
    TextView contactsName;
    @Bind(R.id.contacts_mobile)
    TextView contactsMobile;
    @Bind(R.id.service_address)
    TextView serviceAddress;
    @Bind(R.id.address_info_layout)
    LinearLayout addressInfoLayout;
    @Bind(R.id.address_hint)
    TextView addressHint;
    @Bind(R.id.choose_address)
    LinearLayout chooseAddress;
    @Bind(R.id.date_grid)
    GridView dateGrid;
    @Bind(R.id.horizontal_scroll)
    HorizontalScrollView horizontalScroll;
    @Bind(R.id.right_scroll_image)
    ImageView rightScrollImage;
    @Bind(R.id.date_time_layout)
    LinearLayout dateTimeLayout;
    @Bind(R.id.time_grid)
    ExpandGridView timeGrid;
    @Bind(R.id.load_time_fail)
    TextView loadTimeFail;
    @Bind(R.id.rate_show_detail)
    TextView rateShowDetail;
    @Bind(R.id.rate_show_detail_layout)
    LinearLayout rateShowDetailLayout;
    @Bind(R.id.rete_iamge_layout)
    LinearLayout reteIamgeLayout;
    @Bind(R.id.expression)
    TextView expression;
    @Bind(R.id.rate_des)
    TextView rateDes;
    @Bind(R.id.rate_des_layout)
    LinearLayout rateDesLayout;
    @Bind(R.id.rate_layout)
    LinearLayout rateLayout;
    @Bind(R.id.coupon_left_icon)
    ImageView couponLeftIcon;
    @Bind(R.id.coupon_info_tv)
    TextView couponInfoTv;
    @Bind(R.id.coupon_image_end)
    ImageView couponImageEnd;
    @Bind(R.id.cancel_coupon)
    RelativeLayout cancelCoupon;
    @Bind(R.id.coupon_line)
    RelativeLayout couponLine;
    @Bind(R.id.tool_image)
    ImageView toolImage;
    @Bind(R.id.tool_tv)
    TextView toolTv;
    @Bind(R.id.tool_layout)
    RelativeLayout toolLayout;
    @Bind(R.id.remark_left_icon)
    ImageView remarkLeftIcon;
    @Bind(R.id.add_remarks_tv)
    TextView addRemarksTv;
    @Bind(R.id.remark_en_d)
    ImageView remarkEnD;
    @Bind(R.id.add_remarks)
    RelativeLayout addRemarks;
    @Bind(R.id.employee_left_icon)
    ImageView employeeLeftIcon;
    @Bind(R.id.employee_ed)
    EditText employeeEd;
    @Bind(R.id.employee_layout)
    RelativeLayout employeeLayout;
    @Bind(R.id.should_money)
    TextView shouldMoney;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.result_money)
    TextView resultMoney;
    @Bind(R.id.reserver)
    TextView reserver;
    /**
     * Lists the products; shown only when there are two or more, and the click listener maps each
     * grid position straight to the same index in products.
     */
    @Bind(R.id.choose_time_long_gridview)
    GridView chooseProductGridview;
    @Bind(R.id.time_long_des)
    TextView timeLongDes;
    /**
     * Lists the counts of the selected per-quantity product that is not sold by area; its adapter
     * is rebuilt every time the product changes.
     */
    @Bind(R.id.choose_zhuanxiang_gridview)
    GridView chooseZhuanxiangGridview;
    @Bind(R.id.area)
    TextView area;
    @Bind(R.id.area_layout)
    LinearLayout areaLayout;
    @Bind(R.id.left_scroll_image)
    ImageView leftScrollImage;
    @Bind(R.id.choose_time_long_gridview_title)
    TextView chooseTimeLongGridviewTitle;
    @Bind(R.id.choose_view)
    View chooseView;
    @Bind(R.id.vip_des)
    TextView vipDes;
    @Bind(R.id.pro_des)
    TextView proDes;
    @Bind(R.id.change_vip)
    TextView changeVip;
    @Bind(R.id.vip_des_layout)
    LinearLayout vipDesLayout;

    /**
     * Both adapters are constructed with these list objects, and loadTimes clears and refills the
     * same objects in place before notifying the adapters, so the lists must never be reassigned.
     */
    private ChooseDateAdpter dateAdapter;
    private ChooseTimeAdpter timeAdapter;
    private List<ChooseDateBean> dates = new ArrayList<ChooseDateBean>();
    private List<ChooseTimeBean> times = new ArrayList<ChooseTimeBean>();
    /**
     * -1 means no slot or date is chosen; refreshPrice returns early on -1, while submitOrder
     * indexes times with the slot index and is only reached once startTime has been set.
     */
    private int selectedTimeIndex = -1;
    private int selectedDateIndex = -1;
    private LoadingDialog loadDialog;
    /**
     * False while a loadTimes request is in flight, so date clicks are ignored until the response
     * or failure sets it back to true.
     */
    private boolean dateClickable;
    /**
     * Ensures layoutDateGrid sizes the date grid only once, on the first completed load.
     */
    private boolean datesLoaded;
    private ReserverVideoActivity activity2;
    /**
     * Pixel width of one date column, set by layoutDateGrid; it is 0 before the first load, so the
     * scroll arrows do nothing until then.
     */
    private int scrollStep;
    /**
     * Null until the address picker returns one; the time, coupon, tool and reserve handlers all
     * require it, and loadTimes sends its id.
     */
    private UserAddressBean address;
    private ProgressDialog submitDialog;
    /**
     * Coupon discount in whole yuan, 0 when no coupon is applied; subtracted from the subtotal in
     * refreshPrice.
     */
    private int discountAmount;
    /**
     * Cost of the chosen tools, added after the discount and its clamp in refreshPrice.
     */
    private int toolMoney = 0;
    private String remarks;
    private String couponId;
    /**
     * Formatted start of the chosen slot; empty means no slot, and several click handlers use that
     * as their "choose a time first" check.
     */
    public String startTime = "";
    /**
     * Whole hours of the chosen slot, sent as the time value for hourly products in
     * buildOrderInfoJson.
     */
    private int serviceHours;
    private List<ProDuctDetailBean> products;
    private ChooseTimeBean selectedTime;

    public void setProducts(List<ProDuctDetailBean> products) {
        this.products = products;
    }

    private ProDuctDetailBean selectedProduct;
    private QuickAdapter<ProDuctDetailBean> productAdapter;
    private QuickAdapter<Integer> countAdapter;//规格
    /**
     * Makes the automatic scroll to the bottom after a slot pick happen at most once per fragment
     * instance.
     */
    private boolean autoScrollPending = true;// 自动滑到底部
    /**
     * Tools returned by the tool picker; null means none were chosen, and the address-change path
     * resets it to null.
     */
    private ArrayList<ToolBean> selectedTools;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the base fragment is responsible for attaching the returned
        // view.
        View v = inflater.inflate(R.layout.fragment_reserver, null);
        return v;
    }

    @Override
    public void initView(View v) {
        // The hosting activity must be a ReserverVideoActivity; the cast is needed for getGoods,
        // collapseVideo and isVideoHidden used elsewhere.
        activity2 = (ReserverVideoActivity) activity;
        submitDialog = new ProgressDialog(activity);
        submitDialog.setMessage("订单提交中...");
        loadDialog = new LoadingDialog(activity);
    }

    @Override
    public void initData() {
        proDes.setText(((ReserverVideoActivity) activity).getGoods().subtitle);

        // For every product not sold by area, builds its selectable counts from minValue inclusive
        // up to maxValue exclusive: minValue 1 and maxValue 4 give [1, 2, 3], and minValue equal
        // to or above maxValue gives an empty list.
        for (int i = 0; i < products.size(); i++) {
            ProDuctDetailBean productDetailBean = products.get(i);
            if (!ServiceTypes.UNIT_SQUARE_METER.equals(productDetailBean.unit)) {
                ArrayList<Integer> counts = new ArrayList<Integer>();
                for (int j = productDetailBean.minValue; j < productDetailBean.maxValue; j++) {
                    counts.add(j);
                }
                // Area-based products skip this step and keep their counts untouched; they get a
                // value from showAreaDialog instead, and initCountGrid is never called for them.
                productDetailBean.counts = counts;

            }

        }
        dateAdapter = new ChooseDateAdpter(activity, dates);
        dateGrid.setAdapter(dateAdapter);
        timeAdapter = new ChooseTimeAdpter(times, activity);
        timeAdapter.setOnTimeSelectedListener(this);
        timeGrid.setAdapter(timeAdapter);
        // The first product is the default choice, so products must not be empty; it has to be set
        // before the three calls below, all of which read selectedProduct.
        selectedProduct = products.get(0);
        initProductGrid();
        updateProductType();
        updateToolEmployeeVisibility();

    }

    /**
     * Picks the input that matches the selected product: per-quantity products sold by area show
     * the area row, other per-quantity products show the count grid with a fresh adapter, and
     * every other product type shows neither.
     */
    private void updateProductType() {
        if (ServiceTypes.TYPE_QUANTITY.equals(selectedProduct.productType)) {//按次数计算
            /**
             * 面积或台次
             * 1 最小面积为面积  2 其他为规格
             *
             */
            if (ServiceTypes.UNIT_SQUARE_METER.equals(selectedProduct.unit)) {
                ViewUtils.setGone(chooseZhuanxiangGridview);
                ViewUtils.setVisible(areaLayout);
            } else {
                ViewUtils.setVisible(chooseZhuanxiangGridview);
                ViewUtils.setGone(areaLayout);
                initCountGrid();
            }

        } else {
            ViewUtils.setGone(areaLayout);
            ViewUtils.setGone(chooseZhuanxiangGridview);

        }
    }

    @Override
    public void initListener() {
        // Opens the recharge screen with isVip set; it does not wait for a result, so prices are
        // not recomputed on return.
        changeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, RechargeActivity.class);
                intent.putExtra("isVip", true);
                startActivity(intent);
            }
        });
        loadTimeFail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Retries with the currently selected date, or with the empty default when no date
                // has been picked or no dates are loaded yet.
                String selectDate = "";
                if (dates.size() != 0 && selectedDateIndex != -1) {
                    selectDate = dates.get(selectedDateIndex).date + "";
                }

                loadTimes(selectDate, true);

            }
        });
        // Reverses a chosen coupon: clears its id, text and discount, swaps the cancel control for
        // the arrow and recomputes the totals.
        cancelCoupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ViewUtils.setGone(cancelCoupon);
                ViewUtils.setVisible(couponImageEnd);
                couponId = "";
                discountAmount = 0;
                couponInfoTv.setText("");
                refreshPrice();
            }
        });
        rightScrollImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each arrow moves the date strip by one column width; the right arrow adds
                // scrollStep, the left one below subtracts it.
                horizontalScroll.smoothScrollTo(horizontalScroll.getScrollX() + scrollStep, 0);
            }
        });
        leftScrollImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                horizontalScroll.smoothScrollTo(horizontalScroll.getScrollX() - scrollStep, 0);
            }
        });
        dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ChooseDateBean dateBean = dates.get(position);
                if (dateClickable) {
                    // Scrolls so the tapped date sits one column in from the left: position 3 with
                    // 140px columns targets x = 280. Clicks are ignored while dateClickable is
                    // false.
                    horizontalScroll.smoothScrollTo((position - 1) * dateGrid.getColumnWidth(), 0);
                    selectedDateIndex = position;
                    // Any chosen slot belonged to the previous date, so the selection is cleared
                    // before the new date's slots are requested.
                    selectedTimeIndex = -1;
                    timeAdapter.selectPosition(selectedTimeIndex);
                    loadTimes(dateBean.date + "", true);
                }

            }

        });
        timeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A per-quantity product must have a count or area (count above 0) before a slot
                // can be picked; the same check guards the address chooser.
                if (ServiceTypes.TYPE_QUANTITY.equals(selectedProduct.productType)) {
                    if (ServiceTypes.UNIT_SQUARE_METER.equals(selectedProduct.unit)) {
                        if (selectedProduct.count == 0) {
                            UIHepler.showToast(activity, "请输入面积");
                            return;
                        }
                    } else {
                        if (selectedProduct.count == 0) {
                            UIHepler.showToast(activity, "请选择数量");
                            return;
                        }

                    }

                }
                // A slot whose workSectionType starts with the character '0' cannot be picked: the
                // click returns without selecting, pricing or collapsing the video. The field must
                // be non-empty for charAt(0).
                if ("0".equals(String.valueOf(times.get(position).workSectionType.charAt(0)))) {
                    return;
                }

                // Marks the slot in the adapter and the index here before refreshPrice, which
                // reads both selectedTimeIndex and selectedTime (only onTimeSelected assigns the
                // latter).
                timeAdapter.selectPosition(position);
                selectedTimeIndex = position;
                refreshPrice();
                activity2.collapseVideo();

                /** 视频收缩 完成后滑到底部 */

                // 视频隐藏的情况下
                if (activity2.isVideoHidden() && autoScrollPending) {
                    autoScrollPending = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, scrollView.getScrollY() + 2000);
                        }
                    }, 200);
                }

            }
        });

        toolLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tools can only be chosen after an address and a slot; any tools already chosen
                // are passed along so the picker starts from them.
                if (address == null) {
                    UIHepler.showToast(activity, "请选择服务地址");
                } else if (StringUtils.StringIsEmpty(startTime)) {
                    UIHepler.showToast(activity, "请选择服务时间");
                } else {
                    Intent intent = new Intent();
                    if (selectedTools != null) {
                        intent.putExtra("toolBeans", selectedTools);
                    }
                    intent.setClass(activity, ToolActivity.class);
                    startActivityForResult(intent, RequestCodes.TOOL_REQUEST);
                }
            }
        });
        chooseAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The login flag is read under the preference key "loign" exactly as written; a
                // user who is not logged in goes to SMS login instead of the address picker.
                boolean loign = PreferenceHelper.getInstance(activity).getBoolean("loign", false);
                if (!loign) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    if (ServiceTypes.TYPE_QUANTITY.equals(selectedProduct.productType)) {
                        if (ServiceTypes.UNIT_SQUARE_METER.equals(selectedProduct.unit)) {
                            if (selectedProduct.count == 0) {
                                UIHepler.showToast(activity, "请输入面积");
                                return;
                            }
                        } else {
                            if (selectedProduct.count == 0) {
                                UIHepler.showToast(activity, "请选择数量");
                                return;
                            }

                        }

                    }
                    Intent intent = new Intent();
                    intent.setClass(activity, OftenUseAddressActivity.class);
                    intent.putExtra("reserve", true);
                    // outService is "1" for per-quantity products and "0" for every other type;
                    // the address picker receives it as an extra.
                    String outService = "0";
                    if (ServiceTypes.TYPE_QUANTITY.equals(selectedProduct.productType)) {

                        outService = "1";
                    } else {
                        outService = "0";
                    }
                    intent.putExtra("outService", outService);

                    // Request code 103 pairs with result code 302 in onActivityResult, where the
                    // returned address is applied.
                    startActivityForResult(intent, 103);
                }

            }
        });
        couponLine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (address == null) {
                    UIHepler.showToast(activity, "请选择服务地址");
                } else if (StringUtils.StringIsEmpty(startTime)) {
                    UIHepler.showToast(activity, "请选择服务时间");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, MyCouponActivity.class);
                    intent.putExtra("reserve", true);
                    String coupon_type = "";
                    // Maps the product type to a coupon type; any type outside the three listed
                    // sends an empty coupon_type.
                    if (ServiceTypes.TYPE_HOURLY.equals(selectedProduct.productType)) {//按小时
                        coupon_type = ServiceTypes.COUPON_TYPE_HOURLY;

                    } else if (ServiceTypes.TYPE_HOURLY_EXTRA.equals(selectedProduct.productType)) {
                        coupon_type = ServiceTypes.COUPON_TYPE_HOURLY_EXTRA;
                    } else if (ServiceTypes.TYPE_QUANTITY.equals(selectedProduct.productType)) {
                        coupon_type = ServiceTypes.COUPON_TYPE_QUANTITY;
                    }
                    intent.putExtra("service_type", ServiceTypes.SERVICE_TYPE);
                    intent.putExtra("coupon_type", coupon_type);
                    // selectedTime is non-null here, since within this class startTime is only
                    // made non-empty by onTimeSelected with a non-null bean; the plain totalPrice
                    // is sent as order_money.
                    intent.putExtra("order_money", selectedTime.totalPrice + "");
                    startActivityForResult(intent, 600);
                }
            }
        });
        addRemarks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, AddRemarksActivity.class);
                intent.putExtra("remarks", remarks);
                // Passes the current remarks so the editor starts from them; request code 108
                // pairs with result 500.
                startActivityForResult(intent, 108);
            }
        });
        reserver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The network check comes first so no dialog opens when a request can't be sent.
                if (!NetWorkUtils.isNetworkAvalible(activity)) {
                    UIHepler.showToast(activity, "无网络,请检查网络连接");
                    return;
                }


                if (address == null) {
                    UIHepler.showToast(activity, "请选择服务地址");
                } else if (StringUtils.StringIsEmpty(startTime)) {
                    UIHepler.showToast(activity, "请选择服务时间");
                } else {
                    // The cancel-notice dialog appears only when the preference cancelOrderAlert
                    // is true (the default) and the stored notice text is non-empty; then
                    // submitOrder runs only on confirm, otherwise it runs at once.
                    String cancelOrderStr = PreferenceHelper.getInstance(activity).getString("orderNoticeContent", "");
                    boolean show = PreferenceHelper.getInstance(activity).getBoolean("cancelOrderAlert", true);
                    if (show && !StringUtils.StringIsEmpty(cancelOrderStr)) {
                        CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(activity, cancelOrderStr);
                        cancelOrderDialog.setListener(new CancelOrderDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitOrder();
                            }
                        });
                        cancelOrderDialog.show();
                    } else {
                        submitOrder();
                    }

                }
            }
        });
        /**
         * 主规格
         */
        chooseProductGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only reachable when there are two or more products, the only case where
                // productAdapter is created and the grid shown.
                productAdapter.setSelectIndex(position);
                productAdapter.notifyDataSetChanged();

                selectedProduct = products.get(position);
                timeLongDes.setText(selectedProduct.content);
                updateProductType();
                activity2.collapseVideo();

                /** 刷新时间 重置选择 **/
                if (address != null) {
                    selectedTimeIndex = -1;
                    timeAdapter.selectPosition(selectedTimeIndex);
                    loadTimes("", true);
                }
            }

        });
        chooseZhuanxiangGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countAdapter.setSelectIndex(position);
                // The grid position indexes the same counts list the adapter was built from, so
                // the chosen count is copied onto the product before the totals are recomputed.
                selectedProduct.count = selectedProduct.counts.get(position);
                countAdapter.notifyDataSetChanged();
                refreshPrice();
                activity2.collapseVideo();
            }

        });
        /**
         * 面积对话框
         */
        area.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAreaDialog();
            }
        });
        vipDes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For a non-VIP address, tapping the savings text opens the address's targetUrl in
                // a web view; VIP addresses do nothing. It reads address, so it relies on that
                // text having been filled after an address was chosen.
                if (!address.isVip) {
                    Intent intent = new Intent();
                    intent.setClass(activity, WebViewActivity.class);
                    intent.putExtra("url", address.targetUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 更新工具 小时工才有 其他没有
     */
    private void updateToolEmployeeVisibility() {
        // Hourly product types get the tool row and hide the employee-number row; every other type
        // gets the reverse.
        if (ServiceTypes.TYPE_HOURLY.equals(selectedProduct.productType) || ServiceTypes.TYPE_HOURLY_EXTRA.equals(selectedProduct.productType)) {
            ViewUtils.setGone(employeeLayout);
            ViewUtils.setVisible(toolLayout);
        } else {
            ViewUtils.setGone(toolLayout);
            ViewUtils.setVisible(employeeLayout);
        }
    }

    private void initProductGrid() {
        timeLongDes.setText(selectedProduct.content);
        // With a single product the product grid is hidden and productAdapter stays null; for a
        // single product that is not per-quantity, the whole title, description and separator area
        // is hidden too.
        if (products.size() == 1) {
            ViewUtils.setGone(chooseProductGridview);
            if (!ServiceTypes.TYPE_QUANTITY.equals(selectedProduct.productType)) {
                ViewUtils.setGone(chooseView);
                ViewUtils.setGone(chooseTimeLongGridviewTitle);
                ViewUtils.setGone(timeLongDes);
            }

        } else {
            productAdapter = new QuickAdapter<ProDuctDetailBean>(activity, R.layout.item_choose_time_long, products, 0) {

                @Override
                protected void convert(BaseAdapterHelper helper, ProDuctDetailBean item) {
                    bindProduct(helper, item);
                }

                // Highlights the item whose position matches the adapter's select index with the
                // selected background, title color and check image; every other item gets the
                // default look.
                protected void bindProduct(BaseAdapterHelper helper, ProDuctDetailBean productDetailBean) {
                    helper.setText(R.id.choose_time_tv, productDetailBean.name);
                    if (helper.getPosition() == productAdapter.getSelectIndex()) {
                        helper.setBackgroundRes(R.id.layout, R.drawable.cycle_week_select_bg);
                        helper.setTextColor(R.id.choose_time_tv, getResources().getColor(R.color.index_title_color));
                    } else {
                        helper.setBackgroundRes(R.id.layout, R.drawable.cycle_week_default_bg);
                        helper.setTextColor(R.id.choose_time_tv, getResources().getColor(R.color.black));
                    }
                    helper.setVisible(R.id.select_image, helper.getPosition() == productAdapter.getSelectIndex());

                }

            };
            chooseProductGridview.setAdapter(productAdapter);
        }

    }

    private void initCountGrid() {
        // Only called for per-quantity products not sold by area, whose counts list initData has
        // already filled, so the list handed to the adapter is never null here.
        countAdapter = new QuickAdapter<Integer>(activity, R.layout.item_choose_time_long, selectedProduct.counts) {

            @Override
            protected void convert(BaseAdapterHelper helper, Integer item) {
                bindCount(helper, item);
            }

            protected void bindCount(BaseAdapterHelper helper, Integer count) {
                // The label is the count followed by the product's unit string, e.g. 3 becomes "3"
                // plus the unit; selection styling mirrors the product grid.
                helper.setText(R.id.choose_time_tv, count + selectedProduct.unit);
                if (helper.getPosition() == countAdapter.getSelectIndex()) {
                    helper.setBackgroundRes(R.id.layout, R.drawable.cycle_week_select_bg);
                    helper.setTextColor(R.id.choose_time_tv, getResources().getColor(R.color.index_title_color));
                } else {
                    helper.setBackgroundRes(R.id.layout, R.drawable.cycle_week_default_bg);
                    helper.setTextColor(R.id.choose_time_tv, getResources().getColor(R.color.black));
                }
                helper.setVisible(R.id.select_image, helper.getPosition() == countAdapter.getSelectIndex());

            }

        };
        chooseZhuanxiangGridview.setAdapter(countAdapter);

    }

    public void refreshPrice() {
        // With no slot or no product there is nothing to price, so only the VIP savings text is
        // cleared and every other price view keeps its state.
        if (selectedTimeIndex == -1 || selectedProduct == null) {
            vipDes.setText("");
            return;
        }
        ChooseTimeBean chooseTimeBean = selectedTime;
        String rate = "";
        int price = 0;
        int totalPrice = 0;
        // A VIP address uses the VIP rate, unit price and total; otherwise the normal triple is
        // used. The rate string must parse as a float below.
        if (!address.isVip) {
            rate = chooseTimeBean.rate;
            price = chooseTimeBean.price;
            totalPrice = chooseTimeBean.totalPrice;
        } else {
            rate = chooseTimeBean.vipRate;
            price = chooseTimeBean.vipPrice;
            totalPrice = chooseTimeBean.totalVipPrice;
        }
        float rates = Float.parseFloat(rate);
        String countStr = "";

        if (ServiceTypes.TYPE_QUANTITY.equals(selectedProduct.productType)) {
            // For per-quantity products the expression multiplies in the count: price 30, count 3,
            // rate "1.2", total 36 shows "￥30x3x1.2=￥108". Other products show price x rate =
            // total.
            countStr = "￥" + price + "x" + selectedProduct.count + "x" + rate + "=￥" + selectedProduct.count * totalPrice;

        } else {
            countStr = "￥" + price + "x" + rate + "=￥" + totalPrice;
        }
        expression.setText(countStr);

        // The rate row with its description is shown whenever the rate differs from 1, whether it
        // is a discount below 1 or a surcharge above 1, and hidden at exactly 1.
        if (rates < 1) {
            rateDes.setText(chooseTimeBean.rateDesc);
            ViewUtils.setVisible(rateLayout);
        } else if (rates > 1) {
            rateDes.setText(chooseTimeBean.rateDesc);
            ViewUtils.setVisible(rateLayout);
        } else {
            ViewUtils.setGone(rateLayout);
        }
        rateShowDetail.setText(rate);
        // At rate 1 the rate text is centred and the rate image hidden; otherwise it is
        // left-aligned with the image shown.
        if (rates == 1) {
            rateDesLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            ViewUtils.setGone(reteIamgeLayout);
        } else {
            rateDesLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            ViewUtils.setVisible(reteIamgeLayout);
        }
        // 普通价与会员价分别计算 用于显示差价
        int normalPrice;
        int vipPrice;
        if (ServiceTypes.TYPE_QUANTITY.equals(selectedProduct.productType)) {
            normalPrice = selectedProduct.count * selectedTime.totalPrice;
            vipPrice = selectedProduct.count * selectedTime.totalVipPrice;

            // The discount is taken off before the floor of 1 and tool money is added after it:
            // count 3, totals 50 and 45, discount 20, tools 10 give normal 150-20+10 = 140 and VIP
            // 135-20+10 = 125. A discount of 200 would clamp both to 1 before tools.
            normalPrice = normalPrice - discountAmount;
            vipPrice = vipPrice - discountAmount;
            if (vipPrice < 1) {
                vipPrice = 1;
            }
            if (normalPrice < 1) {
                normalPrice = 1;
            }
            normalPrice = normalPrice + toolMoney;
            vipPrice = vipPrice + toolMoney;
        } else {
            // Non-quantity products use the slot totals directly with the same order: discount,
            // floor at 1, then tools.
            normalPrice = selectedTime.totalPrice - discountAmount;
            if (normalPrice < 1) {
                normalPrice = 1;
            }
            normalPrice = normalPrice + toolMoney;
            vipPrice = selectedTime.totalVipPrice - discountAmount;
            if (vipPrice < 1) {
                vipPrice = 1;
            }
            vipPrice = vipPrice + toolMoney;
        }

        // The difference replaces the "X" placeholder in the address's VIP or normal description:
        // normal 140 and VIP 125 put 15 in place of X. VIP users are charged the VIP price and
        // everyone else the normal price.
        int vipChajia = normalPrice - vipPrice;
        if (address.isVip) {
            String vipDesStr = address.vipDesc.replace("X", vipChajia + "");
            vipDes.setText(vipDesStr);
            resultMoney.setText("还需支付:￥" + vipPrice + "元");
        } else {
            String normalDesStr = address.desc.replace("X", vipChajia + "");
            vipDes.setText(normalDesStr);

            resultMoney.setText("还需支付:￥" + normalPrice + "元");
            ViewUtils.setVisible(changeVip);
            vipDes.setCompoundDrawables(null, null, null, null);
        }

        // The savings row is hidden when the two prices are equal, e.g. when both are clamped to 1
        // and no tools are added.
        if (normalPrice == vipPrice) {
            ViewUtils.setGone(vipDesLayout);
        } else {
            ViewUtils.setVisible(vipDesLayout);
        }

        ViewUtils.setVisible(shouldMoney);

        ViewUtils.setVisible(couponLine);

        ViewUtils.setVisible(addRemarks);
    }

    /**
     * Builds a one-element JSON array describing the ordered product; price is the slot's VIP or
     * normal total depending on the address, and time is the count for per-quantity products or
     * the slot's whole hours for hourly types.
     */
    private String buildOrderInfoJson() {
        List<OrderSubmitBean> list = new ArrayList<OrderSubmitBean>();
        OrderSubmitBean orderSubmitBean = new OrderSubmitBean();

        orderSubmitBean.service_type = selectedProduct.serviceType;
        orderSubmitBean.pname = selectedProduct.name;
        orderSubmitBean.pclass1 = selectedProduct.productType;
        orderSubmitBean.product_id = selectedProduct.bhdid;
        orderSubmitBean.valuationunitname = selectedProduct.unit;
        orderSubmitBean.imagesmall = "";
        if (address.isVip) {
            orderSubmitBean.price = selectedTime.totalVipPrice;
        } else {
            orderSubmitBean.price = selectedTime.totalPrice;
        }

        if (ServiceTypes.TYPE_QUANTITY.equals(selectedProduct.productType)) {
            orderSubmitBean.time = selectedProduct.count;
        } else if (ServiceTypes.TYPE_HOURLY_EXTRA.equals(selectedProduct.productType)) {
            orderSubmitBean.time = serviceHours;
        } else if (ServiceTypes.TYPE_HOURLY.equals(selectedProduct.productType)) {
            orderSubmitBean.time = serviceHours;
        }

        list.add(orderSubmitBean);
        return JacksonHelper.model2String(list);
    }

    /**
     * Serialises the chosen tools as an array of objects with id and tools_num; submitOrder calls
     * it only when selectedTools is non-null and non-empty.
     */
    private String buildToolsJson() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < selectedTools.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("id", selectedTools.get(i).id);
                obj.put("tools_num", selectedTools.get(i).tools_num);
                array.put(obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Sizes the date grid to one row holding every date: at 2px per dp, a column is 140px, 1dp
     * spacing is 2px, and 7 dates give a width of 7*140 + 6*2 = 992px, wrapped by the horizontal
     * scroll view.
     */
    private void layoutDateGrid() {
        scrollStep = DisplayUtils.dp2px(activity, 70);
        int gridWidth = scrollStep;
        int spacing = DisplayUtils.dp2px(activity, 1);

        int dateSize = dates.size();
        int itemTotal = gridWidth * dateSize;
        int spaceTotal = spacing * (dateSize - 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemTotal + spaceTotal, LinearLayout.LayoutParams.MATCH_PARENT);
        dateGrid.setLayoutParams(params);
        dateGrid.setColumnWidth(gridWidth);
        dateGrid.setHorizontalSpacing(spacing);
        dateGrid.setStretchMode(GridView.NO_STRETCH);
        dateGrid.setNumColumns(dateSize);

    }

    /**
     * 加载预约时间
     *
     * @param date     选择的系统时间 默认""
     * @param collapse 是否收缩视频 true 收缩 false 不收缩
     */
    private void loadTimes(String date, final boolean collapse) {
        // Without a network no request is made; the retry text is shown and the time grid is made
        // invisible rather than gone, so its space stays reserved.
        if (!NetWorkUtils.isNetworkAvalible(activity)) {
            UIHepler.showToast(activity, "无网络,请检查网络连接");
            ViewUtils.setVisible(loadTimeFail);
            ViewUtils.setInVisible(timeGrid);
            return;
        }

        ViewUtils.setGone(loadTimeFail);
        loadDialog.show();
        // Blocks date clicks until this request ends, so a second date tap cannot start an
        // overlapping load.
        dateClickable = false;
        String url = ApiUrls.getLoadTimesUrl();

        RequestParams params = new RequestParams();
        // address must be set before this call; the selected product supplies the type and id the
        // server prices slots for.
        params.put("address_id", address.id);
        params.put("select_date", date);
        params.put("product_type", selectedProduct.productType);
        params.put("product_id", selectedProduct.bhdid);
        params.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(activity).getString("utype", ""));

        // The parameters are turned into a string and encoded by ApiUrls.encodeParams before
        // posting.
        RestClient.post(activity, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, String arg1) {

                try {
                    JSONObject jsonObject = new JSONObject(arg1);
                    String code = jsonObject.getString("code");
                    // Only code "0000" is treated as success; any other code shows the server's
                    // msg and the retry text.
                    if ("0000".equals(code)) {
                        List<ChooseDateBean> chooseDates = JacksonHelper.getObjects(jsonObject.getString("data"),
                                new TypeReference<List<ChooseDateBean>>() {
                                });
                        // A null or empty date list leaves the previous dates and times untouched.
                        if (chooseDates != null && chooseDates.size() != 0) {
                            dates.clear();
                            dates.addAll(chooseDates);
                            if (!datesLoaded) {
                                layoutDateGrid();
                            }
                            dateAdapter.notifyDataSetChanged();
                            //展示选中日期的时间段
                            for (int i = 0; i < dates.size(); i++) {
                                if (dates.get(i).isSelected) {
                                    times.clear();
                                    times.addAll(dates.get(i).details);
                                    timeAdapter.selectPosition(-1);
                                    ViewUtils.setVisible(dateTimeLayout);
                                    ViewUtils.setVisible(timeGrid);
                                    ViewUtils.setGone(loadTimeFail);
                                    break;
                                }
                            }
                            ViewUtils.setVisible(dateTimeLayout);
                        }
                    } else {

                        ViewUtils.setVisible(loadTimeFail);
                        ViewUtils.setInVisible(timeGrid);
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(activity, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.setVisible(loadTimeFail);
                    ViewUtils.setInVisible(timeGrid);
                }
                // Reached after the success, error-code and parse-error paths alike: the dialog
                // closes, dates become clickable, datesLoaded turns true even if no dates arrived,
                // and the video collapses when requested.
                loadDialog.dismiss();
                dateClickable = true;
                datesLoaded = true;
                if (collapse) {
                    activity2.collapseVideo();
                }
            }

            // On HTTP failure the dialog closes and dates are re-enabled, but datesLoaded is left
            // unchanged and the video is not collapsed.
            @Override
            public void onFailure(int arg0, Throwable e, String arg1) {
                UIHepler.showHttpToast(activity, e, "获取时间失败");
                loadDialog.dismiss();
                dateClickable = true;
                ViewUtils.setVisible(loadTimeFail);
                ViewUtils.setInVisible(timeGrid);
            }
        });
    }

    /**
     * Expects a chosen slot in times at selectedTimeIndex, a loaded date marked isSelected, and
     * selectedTime, address and selectedProduct all set; the reserve button's checks on address
     * and startTime lead here.
     */
    public void submitOrder() {
        submitDialog.show();
        String url = ApiUrls.getOrderUrl();
        RequestParams params = new RequestParams();
        params.put("utype", PreferenceHelper.getInstance(activity).getString("utype", ""));
        params.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", ""));
        params.put("order_channel", ApiUrls.ORDER_CHANNEL);
        // Rate and rate site come from the slot at selectedTimeIndex, with the VIP rate used for a
        // VIP address.
        params.put("rate", address.isVip ? times.get(selectedTimeIndex).vipRate : times.get(selectedTimeIndex).rate);
        params.put("rate_site", times.get(selectedTimeIndex).rateSiteSId);
        params.put("order_source", ApiUrls.ORDER_SOURCE);
        // start_day is the selected date's time value formatted as yyyy-MM-dd; start_time is the
        // string set by onTimeSelected.
        params.put("start_day", DateUtils.getYYHHDDByTime(getSelectedDate().date, "yyyy-MM-dd"));
        params.put("start_time", startTime);
        params.put("version_code", 487);
        params.put("user_remarks", remarks);
        params.put("coupon_id", couponId);
        params.put("address_id", address.id);


        // totalprice uses the slot's price, multiplied by the count for per-quantity products;
        // remarks and couponId may be empty or null when none were chosen.
        if (ServiceTypes.TYPE_QUANTITY.equals(selectedProduct.productType)) {
            params.put("totalprice", selectedProduct.count * selectedTime.price);
        } else {
            params.put("totalprice", selectedTime.price);
        }
        params.put("info", buildOrderInfoJson());

        // The employee number is sent as recommend_no only when the field is non-empty.
        String employeeNo = employeeEd.getText().toString();
        if (!StringUtils.StringIsEmpty(employeeNo)) {
            params.put("recommend_no", employeeNo);
        }
        if (selectedTools != null && selectedTools.size() != 0) {
            params.put("tools", buildToolsJson());
        }

        RestClient.post(activity, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                try {
                    // The progress dialog is closed before parsing, so it also closes when the
                    // response cannot be parsed.
                    submitDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(arg1);
                    String code = jsonObject.getString("code");
                    if ("0000".equals(code)) {
                        Intent intent = new Intent();
                        intent.setClass(activity, OrderPayChooseActivity.class);
                        // data holds the order result as a nested JSON string, parsed again to
                        // read order_group_sn for the payment screen.
                        JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                        intent.putExtra("order_group_sn", dataObj.getString("order_group_sn"));
                        intent.putExtra("source", WXPayEntryActivity.SOURCE_PLACE_ORDER);
                        intent.putExtra("place_order", true);
                        startActivity(intent);
                        // After opening payment, the goods and product description screens and
                        // this activity are finished, so going back does not return to the
                        // filled-in form.
                        CommonUtils.finishActivity(GoodsActivity.class);
                        CommonUtils.finishActivity(ProDesWebViewActivity.class);
                        activity.finish();
                    } else {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(activity, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    UIHepler.showToast(activity, "下单失败");
                }
            }

            @Override
            public void onFailure(int arg0, Throwable e, String arg1) {
                submitDialog.dismiss();
                UIHepler.showHttpToast(activity, e, "下单失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new address changes prices and slots, so the coupon, tools, remarks, discount, tool
        // money and slot choice are all reset and the rate row hidden before times are reloaded
        // with the default date.
        if (requestCode == 103 && resultCode == 302) {

            address = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            showAddressInfo();
            couponId = "";
            selectedTools = null;
            remarks = "";
            toolTv.setText("");
            couponInfoTv.setText("");
            ViewUtils.setGone(cancelCoupon);
            ViewUtils.setVisible(couponImageEnd);
            discountAmount = 0;
            toolMoney = 0;
            selectedTimeIndex = -1;
            timeAdapter.selectPosition(selectedTimeIndex);
            timeAdapter.notifyDataSetChanged();
            /** 选择地址 隐藏价格信息 */
            ViewUtils.setGone(rateLayout);
            loadTimes("", true);
        } else if (requestCode == 108 && resultCode == 500) {
            remarks = data.getStringExtra("remark");
            addRemarksTv.setText(remarks);
        } else if (requestCode == 600 && resultCode == 601) {
            couponId = data.getStringExtra("coupon_id");
            // discountprice must be an integer string; the amount is then shown in the coupon row
            // and subtracted by refreshPrice.
            discountAmount = Integer.parseInt(data.getStringExtra("discountprice"));// 优惠金额

            String text1 = "使用优惠券" + "(-" + discountAmount + "元)";
            SpannableString ss = new SpannableString(text1);
            // The red span starts at the "-" (index 6) and stops before the closing bracket: for a
            // discount of 10 the text "使用优惠券(-10元)" has length 11, so characters 6 to 10 ("-10元")
            // are red.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 6, text1.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponInfoTv.setText(ss);
            refreshPrice();
            ViewUtils.setVisible(cancelCoupon);
            ViewUtils.setGone(couponImageEnd);
        } else if (requestCode == RequestCodes.TOOL_REQUEST && RequestCodes.TOOL_RESULT == resultCode) {
            // Tools and their total cost replace the previous choice; a cost of 0 or less leaves
            // the tool label empty.
            selectedTools = (ArrayList<ToolBean>) data.getSerializableExtra("toolBeans");
            toolMoney = data.getIntExtra("toolMoney", 0);
            String toolText = "";
            if (toolMoney <= 0) {
                toolText = "";
            } else {
                toolText = "工具(+" + toolMoney + "元)";
            }
            toolTv.setText(toolText);
            refreshPrice();
        }
    }

    /**
     * Returns the first date flagged isSelected, or null when none is flagged or no dates are
     * loaded.
     */
    private ChooseDateBean getSelectedDate() {
        ChooseDateBean selectedDate = null;
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).isSelected) {
                selectedDate = dates.get(i);
                break;
            }
        }
        return selectedDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view tree, and the fields are bound to it before it is
        // returned, so they are ready for the base class's later init calls.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base class tears down nulls every bound field; any callback that
        // touches them after this point will fail.
        ButterKnife.unbind(this);
    }

    @Override
    public void onTimeSelected(ChooseTimeBean chooseTimeBean) {
        this.selectedTime = chooseTimeBean;
        // A null bean clears startTime, which disables the tool, coupon and reserve actions;
        // serviceHours keeps its previous value.
        if (chooseTimeBean != null) {
            startTime = CommonUtils.formatTime(chooseTimeBean.startTime);
            // The slot length is divided by 60 with integer truncation: start 540 and end 720 give
            // 3, and start 540 and end 630 give 1.
            serviceHours = (chooseTimeBean.endTime - chooseTimeBean.startTime) / 60;
        } else {
            startTime = "";
        }

    }

    /**
     * 面积对话框
     */
    private void showAreaDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.area_dialog_layout, null);
        final EditText input = (EditText) layout.findViewById(R.id.edit_text);
        // The hint shows the minimum with the unit appended, and the field starts with the current
        // area, or empty when it is still 0.
        input.setHint(selectedProduct.minValue + selectedProduct.unit + "起订");
        Button okBtn = (Button) layout.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        input.setText(selectedProduct.count == 0 ? "" : String.valueOf(selectedProduct.count));
        builder.setView(layout);
        builder.create();
        // show both builds and displays the dialog, and the returned instance is kept so the
        // buttons can dismiss it.
        final AlertDialog dialog = builder.show();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                String areastr = input.getText().toString();
                if (StringUtils.StringIsEmpty(areastr)) {
                    UIHepler.showToast(activity, "输入面积不能为空");
                    return;
                }
                int value = Integer.parseInt(areastr);
                // Both bounds are inclusive: with minValue 50 and maxValue 200, 50 and 200 are
                // accepted while 49 and 201 are rejected with a toast and the dialog stays open.
                if (value < selectedProduct.minValue) {
                    UIHepler.showToast(activity, "面积不能小于" + (selectedProduct.minValue) + "平米");
                    return;
                }
                if (value > selectedProduct.maxValue) {
                    UIHepler.showToast(activity, "面积不能大" + (selectedProduct.maxValue) + "平米");
                    return;
                }
                area.setText(areastr);
                // The accepted area becomes the product's count, which refreshPrice multiplies
                // into the per-quantity totals before the dialog closes.
                selectedProduct.count = Integer.parseInt(areastr);
                refreshPrice();
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示地址信息
     */
    private void showAddressInfo() {
        // Fills the address block from the chosen address and swaps the "choose an address" hint
        // for the info layout.
        serviceAddress.setText(address.community + " " + address.floor_house_number);
        contactsName.setText(address.contacts);
        contactsMobile.setText(address.mobile);
        ViewUtils.setGone(addressHint);
        ViewUtils.setVisible(addressInfoLayout);
    }
}
