/*
 * Lets a user book a recurring service. They pick an address, a start date, and a time slot for
 * each of several days, then submit the order. The server sends the day list, the time slots, the
 * start dates and the full date list. Local state records the slot chosen per day in three
 * structures kept in step: a map keyed by day code, an ordered list shown on screen, and a list of
 * day codes sent with each reload. Choosing an address resets everything and loads data. Later
 * reloads come from tapping a day, picking a start date or retrying after a failure. Submitting
 * turns the chosen weekday slots into concrete dates and opens the payment screen.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.CommonUtils;
import app.util.PreferenceHelper;

import config.ApiUrls;
import config.RequestCodes;

import dialog.CityPickerDialog;

import com.garroza.base.utils.AppManager;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.DateUtils;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.beans.ResponseBean;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.orderjiazheng.adapter.CycleChooseDateAdpter;
import com.quabevia.jiazheng.orderjiazheng.adapter.CycleChooseTimeAdpter;
import com.quabevia.jiazheng.orderjiazheng.adapter.CycleDaySelectAdapter;
import com.quabevia.jiazheng.orderjiazheng.beans.CycleBean;
import com.quabevia.jiazheng.orderjiazheng.beans.CycleDaysBean;
import com.quabevia.jiazheng.orderjiazheng.beans.CycleJsonTempBean;
import com.quabevia.jiazheng.orderjiazheng.beans.CycleSelectBean;
import com.quabevia.jiazheng.orderjiazheng.beans.CycleStartDateBean;
import com.quabevia.jiazheng.orderjiazheng.beans.CycleTimesBean;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;
import com.quabevia.jiazheng.view.ExpandGridView;
import com.quabevia.jiazheng.view.ExpandListView;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * @说明 长租时间选择页面
 **/
@Deprecated
public class CycleTimeActivity extends BaseActivity implements CityPickerDialog.CityPickerListener {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.cycle_name)
    TextView cycleName;
    @Bind(R.id.wash_name)
    TextView washName;
    @Bind(R.id.wash_mobile)
    TextView washMobile;
    @Bind(R.id.wash_address)
    TextView washAddress;
    @Bind(R.id.wash_address_info_layout)
    LinearLayout washAddressInfoLayout;
    @Bind(R.id.wash_address_hint)
    TextView washAddressHint;
    @Bind(R.id.address_layout)
    LinearLayout addressLayout;
    @Bind(R.id.date_grid)
    ExpandGridView dateGrid;
    @Bind(R.id.time_grid)
    ExpandGridView timeGrid;
    @Bind(R.id.reserver_order)
    Button reserverOrder;
    @Bind(R.id.date_time_layout)
    LinearLayout dateTimeLayout;
    @Bind(R.id.load_fail)
    TextView loadFail;
    @Bind(R.id.times_listView)
    ExpandListView timesListView;
    @Bind(R.id.start_service_date_image)
    ImageView startServiceDateImage;
    @Bind(R.id.start_service_date)
    TextView startServiceDate;
    @Bind(R.id.start_service_date_endimage)
    ImageView startServiceDateEndimage;
    @Bind(R.id.start_service_date_layout)
    RelativeLayout startServiceDateLayout;
    @Bind(R.id.load_fail_layout)
    LinearLayout loadFailLayout;
    @Bind(R.id.time_title_des)
    TextView timeTitleDes;
    @Bind(R.id.date_title_des)
    TextView dateTitleDes;

    /**
     * Product being booked, read from the intent under "cycleGoodBean". Its name is shown, and its
     * product_id is sent with every request.
     */
    private GoodsBean goodsBean;
    /**
     * Days returned by the last successful load, shown in the date grid. Their codes are the keys
     * used by selectMap.
     */
    private List<CycleDaysBean> dayList = new ArrayList<CycleDaysBean>();
    /**
     * Time slots for the current day, shown in the time grid. Each title is a range that
     * submitOrder splits on "-".
     */
    private List<CycleTimesBean> timeList = new ArrayList<CycleTimesBean>();
    private CycleChooseDateAdpter dateAdapter;
    private CycleChooseTimeAdpter timeAdapter;

    /**
     * Every service date from the server. submitOrder reads it, so a successful load must happen
     * before an order can be built.
     */
    public ArrayList<CycleStartDateBean> allDates;

    public String emptyHint = "";
    public String placeholderText = "";

    /**
     * Title and code of the day last tapped in the date grid. The code is sent as current_day and
     * decides which saved slot is highlighted.
     */
    private String currentDayTitle;
    private String currentDayCode;

    /**
     * The same selections are held three ways. selectList keeps display order for the per-day
     * list, selectMap gives lookup by day code, and selectedCodes holds the codes sent as "days".
     * Each change must update all three.
     */
    private ArrayList<CycleSelectBean> selectList = new ArrayList<>();
    private LinkedHashMap<String, CycleSelectBean> selectMap = new LinkedHashMap<>();
    private ArrayList<String> selectedCodes = new ArrayList<>();
    private CycleDaySelectAdapter daySelectAdapter;

    /**
     * Null until an address comes back from the address page. Both loading and submitting read its
     * id.
     */
    private UserAddressBean userAddress;//用户选中的地址

    /**
     * Start date value from the chosen CycleStartDateBean. Zero means none is chosen, and in that
     * case start_date is left out of the request.
     */
    private long startDate;

    /**
     * Details of the last chosen start date. The title is compared on the next pick to decide
     * whether the selections must be reset.
     */
    private String startDateCode;
    private String startDateTitle;
    /**
     * Start-date options from the last load. Each entry's code is filled in locally, and the
     * picker's indexes refer to this list.
     */
    public ArrayList<CycleStartDateBean> startDates;//选择开始时间

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_cycle_choose_time);
    }

    @Override
    public void initData() {

    }

    /**
     * Requires goodsBean to be loaded from the intent already, because its name is read here. The
     * date and time adapters also receive the title views they work with.
     */
    @Override
    public void bindAdapters() {

        cycleName.setText(goodsBean.pname);

        dateAdapter = new CycleChooseDateAdpter(dayList, this, dateTitleDes);
        dateGrid.setAdapter(dateAdapter);
        timeAdapter = new CycleChooseTimeAdpter(timeList, this, timeTitleDes);
        timeGrid.setAdapter(timeAdapter);

        daySelectAdapter = new CycleDaySelectAdapter(selectList, this, timesListView);
        timesListView.setAdapter(daySelectAdapter);

    }

    @Override
    public void loadGoodsFromIntent() {
        goodsBean = (GoodsBean) getIntent().getSerializableExtra("cycleGoodBean");
    }

    @Override
    public void setListeners() {
        // An empty listener, so tapping the title does nothing.
        topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Retry after a failed load reuses the same request, with whatever selections are
        // currently held.
        loadFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCycleData();
            }
        });

        // Tapping a day removes the time highlight and makes that day current. It then reloads,
        // because the server returns the time slots for one day at a time.
        dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //清除时间列表中的选中
                timeAdapter.setSelectedIndex(-1);
                currentDayCode = dayList.get(position).code;
                currentDayTitle = dayList.get(position).title;
                loadCycleData();
            }
        });

        // Slots that are not available are ignored. A first pick for the current day creates a
        // selection in all three structures. A later pick only changes its time, so each day keeps
        // at most one slot. No reload happens here.
        timeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (timeList.get(position).available) {
                    CycleSelectBean bean = selectMap.get(currentDayCode);
                    if (bean == null) {
                        CycleSelectBean selectBean = new CycleSelectBean();
                        selectBean.code = currentDayCode;
                        selectBean.week = currentDayTitle;
                        selectBean.time = timeList.get(position).title; //存储的是区间
                        selectList.add(selectBean);
                        selectMap.put(currentDayCode, selectBean);

                        // Guards against a duplicate, since the code can already be in
                        // selectedCodes from the server's selected flags.
                        if (!selectedCodes.contains(currentDayCode)) {
                            selectedCodes.add(currentDayCode);
                        }
                    } else {//更新时间
                        bean.time = timeList.get(position).title;
                    }

                    daySelectAdapter.notifyDataSetChanged();
                    timeAdapter.setSelectedIndex(position);
                }
            }
        });

        backTextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Reads the login flag under the key "loign" as it stands. Without a login it opens the
        // login page and expects no result. Otherwise it asks the address page for a result, which
        // onActivityResult handles.
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceHelper.getInstance(CycleTimeActivity.this).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(CycleTimeActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("reserve", true);
                    intent.putExtra("outService", "0");
                    intent.setClass(CycleTimeActivity.this, OftenUseAddressActivity.class);
                    startActivityForResult(intent, RequestCodes.CHOOSE_ADDRESS);// 地址页面
                }
            }
        });


        // Checks the address before the time selections, so with neither set the user sees only
        // the address prompt.
        reserverOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userAddress == null) {
                    UIHepler.showToast(CycleTimeActivity.this, "请选择地址");
                } else if (selectList.size() == 0) {
                    UIHepler.showToast(CycleTimeActivity.this, "请选择服务时间");
                } else {
                    submitOrder();
                }
            }
        });


        // Builds the picker's labels from startDates in list order. An empty or missing list shows
        // a toast instead of the dialog.
        startServiceDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startDates == null || startDates.size() == 0) {
                    UIHepler.showToast(CycleTimeActivity.this, "开始时间不可选");
                } else {
                    String[] strings = new String[startDates.size()];
                    for (int i = 0; i < startDates.size(); i++) {
                        strings[i] = startDates.get(i).title;
                    }

                    // The picker reports back through onDaySelected with the index into
                    // startDates, so strings must keep the same order.
                    CityPickerDialog dialog = new CityPickerDialog(CycleTimeActivity.this, strings, CycleTimeActivity.this);
                    dialog.setTitle("开始服务时间");
                    dialog.show();
                }
            }
        });


    }


    /**
     * Undoes one day's selection. It clears that day's selected flag in the grid, then removes it
     * from all three selection structures. Once no selected codes remain, it empties the time
     * slots as well.
     */
    public void removeSelection(CycleSelectBean bean) {
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).code.equals(bean.code)) {
                dayList.get(i).selected = false;
                break;
            }
        }

        selectMap.remove(bean.code);
        selectedCodes.remove(bean.code);
        if (selectedCodes.size() == 0) {
            // With no days left selected, the slots of the last viewed day no longer apply, so
            // they are cleared.
            timeList.clear();
        }
        timeAdapter.setSelectedIndex(-1);
        selectList.remove(bean);
        daySelectAdapter.notifyDataSetChanged();
        dateAdapter.notifyDataSetChanged();
    }

    //获取变时间接口
    private void loadCycleData() {
        // The loading dialog is closed on both the success path and the failure path.
        showLoadingDialog();
        loadingDialog.setLoadingText("努力加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);


        String url = ApiUrls.cycleTimeUrl();
        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        // Requires an address to be chosen, because its id is read directly.
        params.put("address_id", userAddress.id);
        params.put("product_id", goodsBean.product_id);

        StringBuilder builder = new StringBuilder();
        // Walks backwards so that removing an index does not skip the element after it. It drops
        // any code that no longer has a saved slot in selectMap.
        for (int i = selectedCodes.size() - 1; i >= 0; i--) {
            String str = selectedCodes.get(i);
            CycleSelectBean bean = selectMap.get(str);
            if (bean == null) {
                selectedCodes.remove(i);
            }
        }
        // Builds a comma list from the remaining codes, then adds the current day if it is absent
        // and non-empty. For example, codes "1" and "3" with current day "5" give "1,3,5," and
        // then "1,3,5" once the last character is cut. With nothing to send, "days" is omitted.
        for (int i = 0; i < selectedCodes.size(); i++) {
            builder.append(selectedCodes.get(i)).append(",");
        }
        if (!selectedCodes.contains(currentDayCode) && !StringUtils.StringIsEmpty(currentDayCode)) {
            builder.append(currentDayCode+",");
        }

        String strKey = builder.toString();
        if (!StringUtils.StringIsEmpty(strKey)) {
            strKey = strKey.substring(0, strKey.length() - 1);
            params.put("days", strKey);
        }

        // May be an empty string. onActivityResult clears it before loading, so the first response
        // after an address change is not tied to any tapped day.
        params.put("current_day", currentDayCode);
        if (startDate != 0) {
            params.put("start_date", startDate);
        }


        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                ResponseBean<CycleBean> responseBean = (ResponseBean<CycleBean>) JacksonHelper.getObject(content, new TypeReference<ResponseBean<CycleBean>>() {
                });
                if (responseBean == null) {
                    ViewUtils.setGone(dateTimeLayout);
                    ViewUtils.setVisible(loadFailLayout);
                    UIHepler.showToast(CycleTimeActivity.this, "加载失败");
                } else {
                    // "0000" is the success code. A success response with null data changes
                    // nothing, and the layouts keep their current visibility.
                    if ("0000".equals(responseBean.code)) {
                        if (responseBean.data != null) {
                            // The day list is replaced by the server's. selectedCodes is rebuilt
                            // from each day's selected flag, so the server's view of the selected
                            // days wins.
                            dayList.clear();
                            if (responseBean.data.days != null && responseBean.data.days.size() != 0) {
                                dayList.addAll(responseBean.data.days);
                                dateAdapter.notifyDataSetChanged();

                                //处理多选
                                selectedCodes.clear();
                                for (int i = 0; i < responseBean.data.days.size(); i++) {
                                    if (responseBean.data.days.get(i).selected) {
                                        selectedCodes.add(responseBean.data.days.get(i).code);
                                    }
                                }
                            }
                            timeList.clear();
                            if (responseBean.data.times != null && responseBean.data.times.size() != 0) {
                                timeList.addAll(responseBean.data.times);


                                //处理选中
                                CycleSelectBean bean = selectMap.get(currentDayCode);
                                if (bean != null) {
                                    String time = bean.time;
                                    for (int i = 0; i < timeList.size(); i++) {
                                        if (time.equals(timeList.get(i).title)) {
                                            timeAdapter.setSelectedIndex(i);
                                        }
                                    }
                                }

                            }

                            timeAdapter.notifyDataSetChanged();

                            // The selected start date supplies the label. Each option also gets a
                            // code derived from its date through DateUtils.getDayByTime.
                            startDates = responseBean.data.start_dates;

                            String start_date = "";
                            if (startDates != null && startDates.size() != 0) {
                                for (int i = 0; i < startDates.size(); i++) {
                                    if (startDates.get(i).selected) {
                                        start_date = startDates.get(i).title;
                                    }
                                    String code = String.valueOf(DateUtils.getDayByTime(startDates.get(i).date));
                                    startDates.get(i).code = code;
                                }
                            }
                            startServiceDate.setText(start_date);
                            // If no start date is marked selected, every saved slot is discarded
                            // and startDate goes back to zero. Every day except the current one
                            // loses its selected flag.
                            if (StringUtils.StringIsEmpty(start_date)) {
                                selectMap.clear();
                                selectedCodes.clear();
                                selectList.clear();
                                daySelectAdapter.notifyDataSetChanged();

                                timeList.clear();
                                timeAdapter.notifyDataSetChanged();

                                startDate = 0;

                                //清除当天以外的选中状态
                                for (int i = 0; i < dayList.size(); i++) {
                                    if (!dayList.get(i).current) {
                                        dayList.get(i).selected = false;
                                    }
                                }
                                dateAdapter.notifyDataSetChanged();
                            }


                            allDates = responseBean.data.all_dates;
                            ViewUtils.setVisible(startServiceDateLayout);

                            //处理选中的时间，判断一天选择的时间是否已经被预约，已经被预约的时间移除
                            CycleSelectBean bean = selectMap.get(currentDayCode);
                            if (bean != null) {
                                for (int i = 0; i < timeList.size(); i++) {
                                    if (!timeList.get(i).available && bean.time.equals(timeList.get(i).title)) {
                                        UIHepler.showAlertDiloag(CycleTimeActivity.this, bean.week + " " + bean.time + "已经预约满了");
                                        selectedCodes.remove(bean.code);
                                        selectMap.remove(bean.code);
                                        removeSelectedCode(bean.code);
                                        break;
                                    }
                                }
                            }

                            // This block runs only on a success code with data. It shows the
                            // content and hides the retry view.
                            ViewUtils.setVisible(dateTimeLayout);
                            ViewUtils.setGone(loadFailLayout);
                        }

                    } else {
                        UIHepler.showToast(CycleTimeActivity.this, responseBean.msg);
                        ViewUtils.setGone(dateTimeLayout);
                        ViewUtils.setVisible(loadFailLayout);
                    }
                }

                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                ViewUtils.setGone(dateTimeLayout);
                ViewUtils.setVisible(loadFailLayout);
                dismissLoadingDialog();

                UIHepler.showHttpToast(CycleTimeActivity.this, error, "加载失败");
            }
        });

    }


    /**
     * Removes the first display entry with this day code and refreshes its list. The map and the
     * code list are updated by the caller.
     */
    private void removeSelectedCode(String code) {
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).code.equals(code)) {
                selectList.remove(i);
                daySelectAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // 提交预约订单数据
    private void submitOrder() {
        showLoadingDialog();
        loadingDialog.setLoadingText("订单提交中...");


        String url = ApiUrls.submitOrderUrl();
        RequestParams params = new RequestParams();
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));

        params.put("orderChannel", ApiUrls.ORDER_CHANNEL);
        params.put("rate", "1");
        // A fixed version number sent with the order.
        params.put("versionCode", 487);
        params.put("addressId", userAddress.id);

        ArrayList<CycleJsonTempBean> listBeans = new ArrayList<>();
        // The key is Date.getDay(), the weekday as 0 for Sunday through 6 for Saturday. Only dates
        // whose weekday has a saved slot are sent. For example, a Wednesday date with a saved slot
        // under "3" of "09:00-11:00" gives startDay "yyyy-MM-dd" and startTime "09:00".
        for (int i = 0; i < allDates.size(); i++) {
            Date date = new Date(allDates.get(i).date);
            String strKey = "" + date.getDay();
            CycleSelectBean bean = selectMap.get(strKey);
            if (bean != null) {
                String dateStr = DateUtils.formatDateByDate(date, "yyyy-MM-dd");
                CycleJsonTempBean cycleJsonTempBean = new CycleJsonTempBean();
                // Takes the start of the saved range. If the weekday is in selectMap but not in
                // selectList, startTime is left unset.
                for (int j = 0; j < selectList.size(); j++) {
                    CycleSelectBean selectBean = selectList.get(j);
                    if (strKey.equals(selectBean.code)) {
                        String time = selectBean.time.split("-")[0];
                        cycleJsonTempBean.startTime = time;
                    }
                }
                cycleJsonTempBean.startDay = dateStr;
                listBeans.add(cycleJsonTempBean);
            }
        }

        String strSerivce = JacksonHelper.model2String(listBeans);
        params.put("serviceTime", strSerivce);
        params.put("productId", goodsBean.product_id);

        params.put("orderSource", ApiUrls.ORDER_SOURCE);
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    // On success, the new group order number is passed to payment. The two product
                    // pages are closed, this screen finishes, and the home activity, if open,
                    // switches to tab 1.
                    if (code.equals("0000")) {
                        String data = object.getString("data");
                        // 订单编号
                        JSONObject objectData = new JSONObject(data);
                        String order_group_sn = objectData.getString("order_group_sn");
                        String msg = object.getString("msg");
                        UIHepler.showToast(CycleTimeActivity.this, msg);

                        // 跳转到支付界面
                        CommonUtils.finishActivity(GoodsActivity.class);
                        CommonUtils.finishActivity(ProDesWebViewActivity.class);
                        Intent intent = new Intent(CycleTimeActivity.this,
                                OrderPayChooseActivity.class);
                        intent.putExtra("order_group_sn", order_group_sn);
                        intent.putExtra("source", WXPayEntryActivity.SOURCE_PLACE_ORDER);
                        startActivity(intent);
                        finish();

                        IndexActivity indexActivity = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
                        if (indexActivity != null) {
                            indexActivity.switchTab(1);
                        }
                    } else {
                        // A missing or null popup flag means a toast. A true flag shows the
                        // message in an alert dialog.
                        boolean popup;
                        if (object.isNull("popup")) {
                            popup = false;
                        } else {
                            popup = object.getBoolean("popup");
                        }
                        String msg = object.getString("msg");
                        if (!popup) {
                            UIHepler.showToast(CycleTimeActivity.this, msg);
                        } else {
                            UIHepler.showAlertDiloag(CycleTimeActivity.this, msg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                dismissLoadingDialog();
                UIHepler.showHttpToast(CycleTimeActivity.this, arg1, "订单提交失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks views up in the current content view, so the layout must be set before
        // this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The address page signals a choice with result code 302 and puts the bean under
        // "userAddressBean".
        if (requestCode == RequestCodes.CHOOSE_ADDRESS) {// 用户地址设置
            if (resultCode == 302) {
                userAddress = (UserAddressBean) data.getSerializableExtra("userAddressBean");
                washAddress.setText(userAddress.community + userAddress.floor_house_number);
                washName.setText(userAddress.contacts);
                washMobile.setText(userAddress.mobile);
                ViewUtils.setGone(washAddressHint);
                ViewUtils.setVisible(washAddressInfoLayout);

                // A new address invalidates every selection. The current day is cleared before
                // reloading, so the next load starts from the server's default state.
                resetSelection();
                currentDayCode="";
                loadCycleData();
            }
        }
    }

    /**
     * Clears the time slots, the saved selections and the start date. The startDates list object
     * is emptied in place, but startDateTitle is kept.
     */
    private void resetSelection() {
        timeList.clear();
        timeAdapter.notifyDataSetChanged();
        selectList.clear();
        daySelectAdapter.notifyDataSetChanged();
        selectedCodes.clear();
        startDate = 0l;
        if (startDates != null) {
            startDates.clear();
        }
        selectMap.clear();
        timeAdapter.setSelectedIndex(-1);
    }


    /**
     * The position refers to startDates, in the same order as the picker's labels. The bean is
     * read before resetSelection clears that list, so its values stay usable.
     */
    @Override
    public void onDaySelected(String time, int position) {
        CycleStartDateBean bean = startDates.get(position);
        // Picking the same start date again keeps the current selections. Any other pick discards
        // them before the reload.
        if (!bean.title.equals(startDateTitle)) {
            resetSelection();
        }

        startDate = bean.date;
        startDateCode = bean.code;
        startDateTitle = bean.title;

        loadCycleData();
    }

    /**
     * Required by the picker listener. This page uses only the day callback.
     */
    @Override
    public void onTimeSelected(String p, String c) {

    }

    @Override
    public void onAreaSelected(String p, String c, String s) {

    }
}
