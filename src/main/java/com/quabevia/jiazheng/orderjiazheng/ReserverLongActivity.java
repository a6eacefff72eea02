/*
 * Runs a booking form for a recurring service: the user picks an address, a visit count, weekdays
 * and a time slot, and sees the price before ordering. The chosen count and time are stored as
 * single indexes in their adapters, and the chosen days as a list of indexes; the address comes
 * back from the address picker through onActivityResult. Submitting sends a first request for the
 * first service date, shows it in a confirmation dialog, and on confirm sends the order request
 * and opens the payment screen. initData and initIntentData must run before initViews, because
 * initViews reads both dayList and goods.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.adapter.BaseAdapterHelper;
import com.garroza.base.adapter.QuickAdapter;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.DateUtils;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.ProDuctDetailBean;
import com.quabevia.jiazheng.orderjiazheng.beans.ProDuctGoodBean;
import com.quabevia.jiazheng.orderjiazheng.beans.ProLongCountBean;
import com.quabevia.jiazheng.orderjiazheng.beans.ProLongDayBean;
import com.quabevia.jiazheng.orderjiazheng.beans.ProLongTimeBean;
import com.quabevia.jiazheng.pay.LongPayActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.view.HorizontalGridView;
import com.quabevia.jiazheng.view.LongTimeDialog;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * The view fields stay package-visible because the generated ViewBinder assigns them directly.
 */
public class ReserverLongActivity extends BaseActivity {
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.title)
    TextView title;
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
    @Bind(R.id.unit_price)
    TextView unitPrice;
    @Bind(R.id.count_gridView)
    GridView countGridView;
    @Bind(R.id.day_gridView)
    HorizontalGridView dayGridView;
    @Bind(R.id.time_gridView)
    GridView timeGridView;
    @Bind(R.id.result_money)
    TextView resultMoney;
    @Bind(R.id.reserver)
    TextView reserver;
    @Bind(R.id.vip_coupon)
    TextView vipCoupon;
    @Bind(R.id.change_vip)
    TextView changeVip;
    @Bind(R.id.vip_des_layout)
    LinearLayout vipDesLayout;
    /**
     * The count and time adapters hold one selected index each, with -1 meaning nothing chosen.
     * The day adapter holds a list of positions. These indexes are the form's selection state, and
     * both submit methods read them.
     */
    private QuickAdapter<ProLongCountBean> countAdapter;
    private QuickAdapter<ProLongTimeBean> timeAdapter;
    private QuickAdapter<ProLongDayBean> dayAdapter;

    /**
     * Product parsed from the goodsJson extra. Its count and time lists back two of the grids, so
     * grid positions index straight into them.
     */
    private ProDuctGoodBean goods;
    /**
     * Filled by initData with seven weekdays. Positions 0 to 6 carry the day codes "1" to "7", and
     * buildServiceDays sends those codes.
     */
    private List<ProLongDayBean> dayList = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Null until the address picker returns a result. The click handlers and submit checks test
     * it, and updatePriceView reads its isVip flag.
     */
    private UserAddressBean userAddress;
    /**
     * Set by a click on the count grid, which needs an address to be present first. Holds the
     * prices that updatePriceView and placeLongOrder read.
     */
    private ProLongCountBean selectedCount;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_reserver_long);
    }

    @Override
    public void initData() {
        // A single dialog serves both network requests: it is shown before each post and dismissed
        // in that request's callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("订单提交中...");
        dayList.add(new ProLongDayBean("周一", "1"));
        dayList.add(new ProLongDayBean("周二", "2"));
        dayList.add(new ProLongDayBean("周三", "3"));
        dayList.add(new ProLongDayBean("周四", "4"));
        dayList.add(new ProLongDayBean("周五", "5"));
        dayList.add(new ProLongDayBean("周六", "6"));
        dayList.add(new ProLongDayBean("周日", "7"));
    }

    @Override
    public void initViews() {
        // service_count and service_time arrive as JSON text. Each is parsed into its list only
        // when non-empty; otherwise the list keeps whatever the parsed goods bean held.
        if (!StringUtils.StringIsEmpty(goods.service_count)) {
            goods.proLongCountList = JacksonHelper.getObjects(goods.service_count, new TypeReference<List<ProLongCountBean>>() {
            });
        }
        if (!StringUtils.StringIsEmpty(goods.service_time)) {
            goods.proLongTimeBeanList = JacksonHelper.getObjects(goods.service_time, new TypeReference<List<ProLongTimeBean>>() {
            });
        }
        title.setText(goods.pro_name);
        // A count cell shows the count followed by 次, and is drawn white on the pressed background
        // when its position equals the adapter's selected index. The click listener changes that
        // index and calls notifyDataSetChanged to redraw the cells.
        countAdapter = new QuickAdapter<ProLongCountBean>(this, R.layout.item_pro_long, goods.proLongCountList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ProLongCountBean item) {
                bindCountItem(helper, item);
            }

            protected void bindCountItem(BaseAdapterHelper helper, ProLongCountBean item) {
                helper.setText(R.id.long_tv, item.count + "次");
                if (countAdapter.getSelectIndex() == helper.getPosition()) {
                    helper.setTextColor(R.id.long_tv, getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.long_tv, R.drawable.long_bg_press);
                } else {
                    helper.setTextColor(R.id.long_tv, getResources().getColor(R.color.index_title_color));
                    helper.setBackgroundRes(R.id.long_tv, R.drawable.long_bg_default);
                }
            }
        };
        countGridView.setAdapter(countAdapter);

        timeAdapter = new QuickAdapter<ProLongTimeBean>(this, R.layout.item_cycle_time, goods.proLongTimeBeanList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ProLongTimeBean item) {
                bindTimeItem(helper, item);
            }

            protected void bindTimeItem(BaseAdapterHelper helper, ProLongTimeBean item) {
                helper.setText(R.id.time, item.show_time);
                // Both marker images are hidden first, so each bind starts blank whatever the cell
                // showed before. Only the branch that applies turns its own marker back on.
                helper.setVisible(R.id.image_true,false);
                helper.setVisible(R.id.image_false,false);
                // An available value of "1" draws the slot as disabled with the false marker. The
                // time click listener ignores such slots, so they cannot become the selection.
                if ("1".equals(item.available)) {
                    helper.setBackgroundRes(R.id.layout, R.drawable.cycle_week_enable_false_bg);
                    helper.setTextColor(R.id.time, getResources().getColor(R.color.cycle_select_false_tv_color));
                    helper.setVisible(R.id.image_false,true);
                } else {
                    if (timeAdapter.getSelectIndex() == helper.getPosition()) {
                        helper.setTextColor(R.id.time, getResources().getColor(R.color.index_title_color));
                        helper.setBackgroundRes(R.id.layout, R.drawable.cycle_week_select_bg);
                        helper.setVisible(R.id.image_true,true);
                    } else {
                        helper.setTextColor(R.id.time, getResources().getColor(R.color.fiber_black));
                        helper.setBackgroundRes(R.id.layout, R.drawable.cycle_week_default_bg);
                    }
                }

            }
        };
        timeGridView.setAdapter(timeAdapter);

        dayAdapter = new QuickAdapter<ProLongDayBean>(this, R.layout.item_pro_long_day, dayList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ProLongDayBean item) {
                bindDayItem(helper, item);
            }

            protected void bindDayItem(BaseAdapterHelper helper, ProLongDayBean item) {
                helper.setText(R.id.long_day_tv, item.dayStr);
                // Multi-select: a day is highlighted when its position is in the adapter's list of
                // selected indexes, not compared with a single index.
                if (dayAdapter.getSelectIndexs().contains(helper.getPosition())) {
                    helper.setBackgroundRes(R.id.item_root_layout, R.color.index_title_color);
                    helper.setTextColor(R.id.long_day_tv, getResources().getColor(R.color.white));
                } else {
                    helper.setTextColor(R.id.long_day_tv, getResources().getColor(R.color.black));
                    helper.setBackgroundRes(R.id.item_root_layout, R.color.white);
                }
            }
        };
        // Passes 7, the size of dayList, so initData must already have filled the list when this
        // runs.
        dayGridView.setItemSize(dayList.size());
        dayGridView.setAdapter(dayAdapter);

        reserver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReserve();
            }
        });
    }

    /**
     * Runs the first of the two requests. It checks address, count, days and time in that order
     * and toasts only the first one missing. With all four set, it posts the user ids, the chosen
     * weekdays and the visit count to longFirstDateUrl. A code of "0000" opens a LongTimeDialog
     * with the returned firstDate and title; any other code shows the server's msg text.
     */
    private void submitReserve() {
        if (userAddress == null) {
            UIHepler.showToast(this, "请选择地址");
        } else if (countAdapter.getSelectIndex() == -1) {
            UIHepler.showToast(this, "请选择次数");
        } else if (dayAdapter.getSelectIndexs().size() == 0) {
            UIHepler.showToast(this, "请选择日期");
        } else if (timeAdapter.getSelectIndex() == -1) {
            UIHepler.showToast(this, "请选择服务时间段");
        } else {
            progressDialog.show();
            String url = ApiUrls.longFirstDateUrl;
            RequestParams params = new RequestParams();
            params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
            // This request sends "2" when no utype is stored, while placeLongOrder sends an empty
            // string in that case.
            params.put("utype", PreferenceHelper.getInstance(this).getString("utype", "2"));
            // For example, Monday, Wednesday and Friday selected in that order, at positions 0, 2
            // and 4, give "1,3,5".
            params.put("serviceDayOfWeek", buildServiceDays().toString());
            params.put("count", goods.proLongCountList.get(countAdapter.getSelectIndex()).count);
            RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        // Dismisses the dialog before parsing, so a malformed body does not leave
                        // it showing. The catch only prints the error, so no toast appears in that
                        // case.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("code").equals("0000")) {
                            // Dims the activity window to half opacity while the date dialog is
                            // open. The dialog's onDismissed restores it to 1.
                            setWindowAlpha(0.5f);
                            String firstDate = jsonObject.getJSONObject("data").getString("firstDate");
                            LongTimeDialog dialog = new LongTimeDialog(ReserverLongActivity.this, new LongTimeDialog.DialogListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming the dialog starts the second request, which
                                    // checks the selections again before posting.
                                    placeLongOrder();
                                }

                                @Override
                                public void onDismissed() {
                                    setWindowAlpha(1f);
                                }
                            }, firstDate, jsonObject.getJSONObject("data").getString("title"));
                            dialog.show();
                        } else {
                            UIHepler.showToast(ReserverLongActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    // Dismisses the progress dialog and shows the throwable through showHttpToast,
                    // with 获取失败 as the fallback text.
                    progressDialog.dismiss();
                    UIHepler.showHttpToast(ReserverLongActivity.this, throwable, "获取失败");
                }
            });
        }
    }

    @Override
    public void initListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chooseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the boolean stored under "loign". When it is false, the login screen opens
                // instead of the picker, and no result is awaited.
                if (!PreferenceHelper.getInstance(ReserverLongActivity.this).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(ReserverLongActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ReserverLongActivity.this, OftenUseAddressActivity.class);
                    intent.putExtra("reserve", true);
                    intent.putExtra("outService", "0");
                    // Request code 103 is the value onActivityResult checks before it accepts a
                    // returned address.
                    startActivityForResult(intent, 103);
                }
            }
        });
        countGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A count cannot be chosen before an address, because updatePriceView reads
                // userAddress.isVip right after the selection.
                if (userAddress == null) {
                    UIHepler.showToast(ReserverLongActivity.this, "请选择地址");
                } else {
                    selectedCount = goods.proLongCountList.get(i);
                    unitPrice.setText(selectedCount.subFrequency + " "+selectedCount.subPriceTitle);
                    countAdapter.setSelectIndex(i);
                    countAdapter.notifyDataSetChanged();
                    updatePriceView();
                }
            }
        });
        timeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Slots whose available value is "1" are skipped, so the previous selection stays
                // in place.
                if (!"1".equals(goods.proLongTimeBeanList.get(i).available)) {
                    timeAdapter.setSelectIndex(i);
                    timeAdapter.notifyDataSetChanged();
                }
            }
        });
        dayGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the clicked position is passed; the adapter's own handling of its index
                // list decides the new day selection.
                dayAdapter.setSelectIndexs(i);
                dayAdapter.notifyDataSetChanged();
            }
        });
        vipCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userAddress.isVip) {
                    Intent intent =new Intent();
                    intent.setClass(ReserverLongActivity.this, WebViewActivity.class);
                    intent.putExtra("url",selectedCount.targetUrl);
                    startActivity(intent);
                }
            }
        });
        // For users who are not VIP, opens the address's targetUrl in the web view. It does
        // nothing when no address has been chosen yet.
        vipCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userAddress != null && !userAddress.isVip) {
                    Intent intent = new Intent();
                    intent.setClass(ReserverLongActivity.this, WebViewActivity.class);
                    intent.putExtra("url", userAddress.targetUrl);
                    startActivity(intent);
                }
            }
        });
        changeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge screen with isVip set to true whatever the user's current
                // state.
                Intent intent =new Intent(ReserverLongActivity.this, RechargeActivity.class);
                intent.putExtra("isVip",true);
                startActivity(intent);
            }
        });
    }

    /**
     * Chooses the price from the address's VIP flag. VIP users pay vipTotalPrice; others pay
     * discountTotalPrice and also see the changeVip link. vipDesLayout shows whenever the two
     * totals differ: for example, 300 and 270 give difPrice 30 and keep it visible, while equal
     * totals hide it. Needs both userAddress and selectedCount to be set; each of its two callers
     * checks the one it did not just set.
     */
    private void updatePriceView() {
        int difPrice = selectedCount.discountTotalPrice - selectedCount.vipTotalPrice;
        if (userAddress.isVip) {
            if (!StringUtils.StringIsEmpty(userAddress.vipDesc)) {
                ViewUtils.setVisible(vipCoupon);
                vipCoupon.setText(selectedCount.vipDesc);
            } else {
                ViewUtils.setGone(vipCoupon);
            }
            resultMoney.setText("还需支付:￥" + selectedCount.vipTotalPrice);
        } else {
            if (!StringUtils.StringIsEmpty(userAddress.desc)) {
                ViewUtils.setVisible(vipCoupon);
                vipCoupon.setText(selectedCount.desc);
            } else {
                ViewUtils.setGone(vipCoupon);
            }
            ViewUtils.setVisible(changeVip);
            resultMoney.setText("还需支付:￥" + selectedCount.discountTotalPrice);
            vipCoupon.setCompoundDrawables(null, null, null, null);
        }
        if (difPrice == 0) {
            ViewUtils.setGone(vipDesLayout);
        } else {
            ViewUtils.setVisible(vipDesLayout);
        }
    }

    /**
     * Parses the product handed in as goodsJson. initViews dereferences goods, so this must run
     * first.
     */
    @Override
    public void initIntentData() {
        goods = JacksonHelper.getObject(getIntent().getStringExtra("goodsJson"), new TypeReference<ProDuctGoodBean>() {
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the layout must already be set for the required
        // views to be found.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with request code 103 and result code 302 is handled. The price is
        // recalculated when a count is already picked, since a different address can carry a
        // different isVip.
        if (requestCode == 103 && resultCode == 302) {
            userAddress = (UserAddressBean) data.getSerializableExtra("userAddressBean");
            showAddressInfo();
            if (selectedCount != null) {
                updatePriceView();
            }
        }
    }

    /**
     * Runs the second request. It repeats the selection checks from submitReserve, then posts the
     * full order to getLongOrderUrl. On code "0000", it opens LongPayActivity with the returned
     * orderSn and finishes this screen; any other code shows msg.
     */
    private void placeLongOrder() {
        if (userAddress == null) {
            UIHepler.showToast(this, "请选择地址");
        } else if (countAdapter.getSelectIndex() == -1) {
            UIHepler.showToast(this, "请选择次数");
        } else if (dayAdapter.getSelectIndexs().size() == 0) {
            UIHepler.showToast(this, "请选择日期");
        } else if (timeAdapter.getSelectIndex() == -1) {
            UIHepler.showToast(this, "请选择服务时间段");
        } else {
            progressDialog.show();
            // The first product detail supplies productType, services and productName, so
            // productDetailList must be non-empty.
            ProDuctDetailBean item = goods.productDetailList.get(0);
            RequestParams params = new RequestParams();
            params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
            params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
            params.put("order_channel", ApiUrls.ORDER_CHANNEL);
            params.put("productId", goods.id);

            // The same selected count value that the first request sent as "count" is sent here as
            // "times".
            params.put("times", goods.proLongCountList.get(countAdapter.getSelectIndex()).count);
            params.put("serviceDayOfWeek", buildServiceDays().toString());

            ProLongTimeBean selectTime = goods.proLongTimeBeanList.get(timeAdapter.getSelectIndex());
            params.put("serviceStartHour", selectTime.start_time);
            // show_time is split at "-" into its two ends, and the gap between them is divided by
            // 1000 and 60. For example, a two-hour slot that yields 7,200,000 ms gives a spendTime
            // of 120.
            long workTime = DateUtils.getTwoHourBetween(selectTime.show_time.split("-")) / 1000 / 60;
            params.put("spendTime", workTime);

            params.put("versionCode", 487);

            params.put("addressId", userAddress.id);
            params.put("productPrice", goods.pro_price);
            params.put("productType", item.productType);

            // totalFee sends totalPrice in every case, while payMoney below follows the same VIP
            // rule as updatePriceView.
            params.put("totalFee", selectedCount.totalPrice);
            params.put("services", item.serviceType);
            params.put("productName", item.name);

            if (userAddress.isVip) {
                params.put("payMoney", selectedCount.vipTotalPrice);
            } else {
                params.put("payMoney", selectedCount.discountTotalPrice);
            }

            RestClient.post(this, ApiUrls.getLongOrderUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        progressDialog.dismiss();
                        JSONObject obj = new JSONObject(s);
                        if ("0000".equals(obj.getString("code"))) {
                            // getString returns the data object as text, which is parsed again
                            // here to read orderSn.
                            JSONObject data = new JSONObject(obj.getString("data"));
                            String orderSn = data.getString("orderSn");
                            Intent intent = new Intent();
                            intent.setClass(ReserverLongActivity.this, LongPayActivity.class);
                            intent.putExtra("orderSn", orderSn);
                            startActivity(intent);
                            // Finishing here means going back from the payment screen does not
                            // return to this form.
                            finish();
                        } else {
                            String msg = obj.getString("msg");
                            UIHepler.showToast(ReserverLongActivity.this, msg);
                        }
                    } catch (Exception e) {
                        // Unlike the first request, a parse error here also shows the 下单失败 toast.
                        e.printStackTrace();
                        UIHepler.showToast(ReserverLongActivity.this, "下单失败");
                    }
                }

                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    UIHepler.showHttpToast(ReserverLongActivity.this, throwable, "订单提交失败");
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Joins the day codes of the selected positions with commas, in the order getSelectIndexs
     * holds them, with no trailing comma. For example, positions [5, 0] give "6,1". An empty
     * selection gives an empty buffer, but both callers reject that case before calling.
     */
    private StringBuffer buildServiceDays() {
        StringBuffer services = new StringBuffer();
        for (int i = 0; i < dayAdapter.getSelectIndexs().size(); i++) {
            services.append(dayList.get(dayAdapter.getSelectIndexs().get(i)).day);
            if (i != dayAdapter.getSelectIndexs().size() - 1) {
                services.append(",");
            }
        }
        return services;
    }

    private void showAddressInfo() {
        // The address line is the community and the floor_house_number joined by a single space.
        serviceAddress.setText(userAddress.community + " " + userAddress.floor_house_number);
        contactsName.setText(userAddress.contacts);
        contactsMobile.setText(userAddress.mobile);
        // Swaps the placeholder hint for the filled address block once an address exists.
        ViewUtils.setGone(addressHint);
        ViewUtils.setVisible(addressInfoLayout);
    }

    /**
     * Writes the alpha back through setAttributes; changing the copy returned by getAttributes
     * alone does not update the window.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;  //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
