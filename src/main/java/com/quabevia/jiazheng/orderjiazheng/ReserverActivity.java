/*
 * Books a home-service appointment. It takes a GoodsBean from the intent, lets the user choose an
 * address, a date and a time slot, plus optional tools, coupon, remarks and employee code, then
 * posts the order and opens the payment choice screen. Choosing an address triggers loadTimeSlots;
 * the server response fills dateList and, for the date the server flags as selected, timeList. A
 * slot tap sets selectedTimeIndex and calls refreshPriceDisplay, which combines the slot price
 * with couponDiscount and toolMoney. The adapter reports the chosen slot through onTimeSelected,
 * and results from the address, remarks, coupon and tools screens return through onActivityResult
 * and update the shared fields.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import app.util.CommonUtils;
import app.util.PreferenceHelper;

import config.ApiUrls;
import config.RequestCodes;
import config.ServiceTypes;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.DateUtils;
import com.garroza.base.utils.DisplayUtils;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.beans.ChooseDateBean;
import com.quabevia.jiazheng.beans.ChooseTimeBean;
import com.quabevia.jiazheng.index.beans.OrderSubmitBean;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.orderjiazheng.adapter.ChooseDateAdpter;
import com.quabevia.jiazheng.orderjiazheng.adapter.ChooseTimeAdpter;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;
import com.quabevia.jiazheng.orderjiazheng.beans.ToolBean;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;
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
 * 我预定家政界面
 *
 */
@Deprecated
public class ReserverActivity extends BaseActivity implements ChooseTimeAdpter.OnTimeSelectedListener{
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.date_grid)
    GridView dateGrid;
    @Bind(R.id.choose_address)
    LinearLayout choose_address;
    @Bind(R.id.horizontal_scroll)
    HorizontalScrollView horizontalScroll; //日期区域
    @Bind(R.id.time_grid)
    ExpandGridView timeGrid;
    @Bind(R.id.coupon_info_tv)
    TextView couponInfoTv;//优惠券信息
    @Bind(R.id.cancel_coupon)
    RelativeLayout cancelCoupon;
    @Bind(R.id.coupon_line)
    RelativeLayout couponLine;
    @Bind(R.id.add_remarks_tv)
    TextView addRemarksTv;
    @Bind(R.id.add_remarks)
    RelativeLayout addRemarks;
    @Bind(R.id.right_scroll_image)
    ImageView right_scroll_image;
    @Bind(R.id.left_scroll_image)
    ImageView left_scroll_image;
    @Bind(R.id.service_address)
    TextView service_address;
    @Bind(R.id.date_time_layout)
    LinearLayout date_time_layout;
    @Bind(R.id.expression)
    TextView expression;
    @Bind(R.id.should_money)
    TextView should_money;
    @Bind(R.id.reserver)
    TextView reserver;
    @Bind(R.id.rate_des)
    TextView rate_des; //价格增加减少提示
    @Bind(R.id.result_money)
    TextView result_money;
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.rate_layout)
    LinearLayout rate_layout;
    @Bind(R.id.tool_layout)
    RelativeLayout tool_layout;
    @Bind(R.id.rete_iamge_layout)
    LinearLayout rete_iamge_layout;
    @Bind(R.id.tool_tv)
    TextView tool_tv; //工具信息
    @Bind(R.id.load_time_fail)
    TextView load_time_fail; //加载时间失败
    @Bind(R.id.coupon_image_end)
    ImageView coupon_image_end;
    @Bind(R.id.employee_layout)
    RelativeLayout employee_layout;
    @Bind(R.id.employee_ed)
    EditText employee_ed;
    @Bind(R.id.rate_show_detail)
    TextView rate_show_detail;
    @Bind(R.id.rate_des_layout)
    LinearLayout rate_des_layout;
    @Bind(R.id.address_info_layout)
    LinearLayout address_info_layout;
    @Bind(R.id.contacts_name)
    TextView contacts_name;
    @Bind(R.id.contacts_mobile)
    TextView contacts_mobile;
    @Bind(R.id.address_hint)
    TextView address_hint;
    @Bind(R.id.service_name)
    TextView service_name;
	/**
	 * The product being booked. Its pclass1 picks the cleaning, repair or errand branch
	 * throughout, and it must be set before initAdapters reads it.
	 */
	public GoodsBean goods;
	/**
	 * Empty until onTimeSelected reports a slot. Tools, coupon and submit all test it for
	 * emptiness.
	 */
	public String selectedStartTime="";
	private UserAddressBean address ;//服务地址
	private ProgressDialog submitDialog;
	private LoadingDialog loadingDialog;
	private List<ChooseDateBean> dateList = new ArrayList<ChooseDateBean>();	
	private List<ChooseTimeBean> timeList = new ArrayList<ChooseTimeBean>();
	/**
	 * Index into dateList of the last tapped date, -1 until the first tap. While it is -1 the
	 * retry link sends an empty date. Server responses never update it.
	 */
	private int selectedDateIndex = -1;
	/**
	 * Set to -1 after an address change or a date tap. refreshPriceDisplay, the coupon click,
	 * buildOrderInfoJson and submitOrder all read timeList at this index, so it must be in range
	 * when they run.
	 */
	private int selectedTimeIndex;//选中的时间点
	private ChooseDateAdpter dateAdapter;
	private ChooseTimeAdpter timeAdapter;
	/**
	 * Starts true and is cleared on the first slot pick, so the automatic downward scroll happens
	 * once per activity.
	 */
	private boolean needScrollOnSelect = true;//选择时间后，scroll是否要向下滚动
	/**
	 * False while a slot request is in flight. Date taps are ignored until a response or a failure
	 * sets it back to true.
	 */
	private boolean dateLoaded;//时间加载完成?
	/**
	 * Stays 0 until setupDateGrid runs, so the arrow buttons do not move the strip before the
	 * first successful load.
	 */
	private int scrollStep;//每个scrollView的滚动距离
	/**
	 * Guards setupDateGrid and the first automatic scroll, so both happen only until a non-empty
	 * date list has arrived.
	 */
	private boolean firstLoadDone;//第一次加载完成?
	/**
	 * A value of 0 means no coupon and switches refreshPriceDisplay to the no-coupon formula.
	 */
	private int couponDiscount;//优惠券金额
	private String couponId;//优惠券id
	/**
	 * Added on top of the slot price; reset to 0 when the address changes.
	 */
	private int toolMoney;//工具钱金额
	private String remarks;//备注信息
	private ArrayList<ToolBean> selectedTools;//选择的工具
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_reserver);
	}

	@Override
	public void initDialogs() {
		submitDialog = new ProgressDialog(this);
		submitDialog.setMessage("订单提交中...");
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	public void initAdapters() {
		// The adapters wrap dateList and timeList themselves, so later clear and addAll calls on
		// those lists reach the grids.
		dateAdapter=new ChooseDateAdpter(this, dateList);
		dateGrid.setAdapter(dateAdapter);
		
		timeAdapter=new ChooseTimeAdpter(timeList, this);
		timeAdapter.setOnTimeSelectedListener(this);
		timeGrid.setAdapter(timeAdapter);
		//保洁,维修，只有保洁,维修有工具
		if(ServiceTypes.PCLASS_CLEANING.equals(goods.pclass1)||ServiceTypes.PCLASS_REPAIR.equals(goods.pclass1)){
			// Cleaning and repair orders hide the employee-code row, and every other class hides
			// the tools row, so exactly one of the two rows is removed.
			ViewUtils.setGone(employee_layout);
		}else{
			ViewUtils.setGone(tool_layout);
		}
		service_name.setText(goods.pname);
		
	}

	@Override
	public void setListeners() {
		load_time_fail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retries with the tapped date, or with an empty date when none has been tapped,
				// the same value sent after an address change.
				String current_date="";
				if(dateList.size()!=0&&selectedDateIndex>=0){
					current_date=dateList.get(selectedDateIndex).date+"";
				}
				loadTimeSlots(current_date);
			}
		});
		cancelCoupon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// couponDiscount becomes 0, so the reprice falls back to the no-coupon formula.
				ViewUtils.setGone(cancelCoupon);
				ViewUtils.setVisible(coupon_image_end);
				couponId="";
				couponDiscount=0;
				couponInfoTv.setText("");
				refreshPriceDisplay();
			}
		});
		back_textview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		right_scroll_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each arrow moves the strip by one column width; smoothScrollTo keeps the target
				// inside the strip's scroll range.
				horizontalScroll.smoothScrollTo(horizontalScroll.getScrollX()+scrollStep, 0);
			}
		});
		left_scroll_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalScroll.smoothScrollTo(horizontalScroll.getScrollX()-scrollStep, 0);
			}
		});
		dateGrid.setOnItemClickListener(new OnItemClickListener() {

			
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				ChooseDateBean dateBean=dateList.get(position);
				// Taps are dropped while a slot request is pending.
				if(dateLoaded){
					// Places the tapped column second from the left: position 3 scrolls to two
					// column widths. Position 0 gives a negative x, which the scroll view clamps
					// to 0.
					horizontalScroll.smoothScrollTo(dateGrid.getColumnWidth()*(position-1), 0);
					selectedDateIndex = position;
					// The old slot does not belong to the new date, so the time selection is
					// cleared before the reload.
					selectedTimeIndex = -1;
					timeAdapter.selectPosition(selectedTimeIndex);
					
					loadTimeSlots(dateBean.date+"");
				}
			}
		});
		timeGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// charAt(0) requires a non-empty workSectionType; only its first character decides
				// whether the slot can be picked.
				String lastNumber=timeList.get(position).workSectionType.charAt(0)+"";
				if(!"0".equals(lastNumber)){//无论何时都不可点
					timeAdapter.selectPosition(position);
					selectedTimeIndex = position;
					refreshPriceDisplay();
					// The flag is cleared before posting, so only the first pick scrolls. The 200
					// ms delay lets the rows shown by refreshPriceDisplay reach the layout, and
					// ScrollView clamps the 2000 px offset at its bottom.
					if (needScrollOnSelect) {
						needScrollOnSelect = false;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								scrollView.smoothScrollTo(0, scrollView.getScrollY() + 2000);
							}
						}, 200);
					}
				}
			}
		});
		
		tool_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tools need both an address and a start time. The current tool list is passed
				// along when there is one.
				if(address==null){
					UIHepler.showToast(ReserverActivity.this, "请选择服务地址");
					return;
				}
				if(StringUtils.StringIsEmpty(selectedStartTime)){
					UIHepler.showToast(ReserverActivity.this, "请选择服务时间");
					return;
				}
				Intent intent=new Intent();
				if(selectedTools!=null){
					intent.putExtra("toolBeans", selectedTools);
				}
				intent.setClass(ReserverActivity.this, ToolActivity.class);
				startActivityForResult(intent, RequestCodes.REQUEST_TOOLS);
			}
		});
		choose_address.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(ReserverActivity.this, OftenUseAddressActivity.class);
				intent.putExtra("reserve", true);
				// outService is "1" only for errand orders; the chosen address comes back with
				// result code 302.
				intent.putExtra("outService", ServiceTypes.PCLASS_ERRAND.equals(goods.pclass1)?"1":"0");
				startActivityForResult(intent, 103);
			}
		});
		couponLine.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(address==null){
					UIHepler.showToast(ReserverActivity.this, "请选择服务地址");
					return;
				}
				if(StringUtils.StringIsEmpty(selectedStartTime)){
					UIHepler.showToast(ReserverActivity.this, "请选择服务时间");
					return;
				}
				Intent intent=new Intent();
				intent.setClass(ReserverActivity.this, MyCouponActivity.class);
				intent.putExtra("reserve", true);
				String coupon_type="";
				// Maps the product class to a coupon type; any other class sends an empty type.
				if(ServiceTypes.PCLASS_CLEANING.equals(goods.pclass1)){
					coupon_type=ServiceTypes.COUPON_TYPE_CLEANING;
				}else if(ServiceTypes.PCLASS_REPAIR.equals(goods.pclass1)){
					coupon_type=ServiceTypes.COUPON_TYPE_REPAIR;
				}else if(ServiceTypes.PCLASS_ERRAND.equals(goods.pclass1)){
					coupon_type=ServiceTypes.COUPON_TYPE_ERRAND;
				}
				intent.putExtra("service_type", ServiceTypes.SERVICE_TYPE_HOUSEKEEPING);
				intent.putExtra("coupon_type", coupon_type);
				// order_money is the selected slot's totalPrice alone, without tool money, and it
				// needs selectedTimeIndex in range.
				intent.putExtra("order_money", timeList.get(selectedTimeIndex).totalPrice+"");
				startActivityForResult(intent, 600);
			}
		});
		addRemarks.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(ReserverActivity.this, AddRemarksActivity.class);
				// remarks is null until the user first returns from the remarks screen; edited
				// text comes back with result code 500.
				intent.putExtra("remarks", remarks);
				startActivityForResult(intent, 108);
			}
		});
		reserver.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitOrder();
			}
		});
	}

	/**
	 * Redraws the price rows from the slot at selectedTimeIndex together with couponDiscount and
	 * toolMoney, then reveals the price, coupon and remarks rows. A slot must already be selected.
	 */
	public void refreshPriceDisplay(){
		ChooseTimeBean time = timeList.get(selectedTimeIndex);
		// Float.parseFloat throws on a non-numeric rate. The parsed value only chooses the notice
		// and layout; the rate string itself is what gets displayed.
		float period=Float.parseFloat(time.rate);
		
		String unit_price=time.price+"";
		// Price 30, rate "1.2" and totalPrice 36 give ￥30x1.2=￥36. Errand orders insert the count,
		// so count 2 with totalPrice 72 gives ￥30x2x1.2=￥72. totalPrice is taken from the slot,
		// not recomputed.
		String expText = "￥"+ 
				(ServiceTypes.PCLASS_ERRAND.equals(goods.pclass1)?unit_price+"x"+goods.count:unit_price)
				+"x"+time.rate+"="+"￥"+time.totalPrice;
		expression.setText(expText);
		
		// A rate under 1 shows the price-cut notice, a rate over 1 shows the surcharge notice, and
		// exactly 1 hides the rate row.
		if(period<1){
			rate_des.setText("此时段用人充裕价格临时下调");
			ViewUtils.setVisible(rate_layout);
		}else if(period>1){
			rate_des.setText("此时间段用人需求过大价格临时上调");
			ViewUtils.setVisible(rate_layout);
		}else{
			ViewUtils.setGone(rate_layout);
		}
		rate_show_detail.setText(time.rate);
		
		// At rate 1 the description is centered and the rate image row is hidden; otherwise the
		// description is left-aligned beside that row.
		if(period==1){
			rate_des_layout.setGravity(Gravity.CENTER);
			ViewUtils.setGone(rete_iamge_layout);
		}else{
			rate_des_layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			ViewUtils.setVisible(rete_iamge_layout);
		}
		
		int leftMoney;
		// With a coupon, the slot part is floored at 1 before tools are added: totalPrice 50,
		// coupon 60 and tool money 10 give 1+10 = 11. Without a coupon the same slot gives 50+10 =
		// 60.
		if(couponDiscount==0){
			leftMoney = time.totalPrice + toolMoney;
		}else{
			leftMoney=(time.totalPrice-couponDiscount<1?1:time.totalPrice-couponDiscount)+toolMoney;
		}
		// Zero is only possible without a coupon, when totalPrice plus toolMoney is 0; the total
		// is then left blank.
		if(leftMoney==0){
			result_money.setText("");
		}else{
			// Errand orders replace the total with count times unit price, so count 3 at price 20
			// shows 共 ￥60元 whatever the coupon or tools.
			leftMoney=ServiceTypes.PCLASS_ERRAND.equals(goods.pclass1)?goods.count*time.price:leftMoney;
			result_money.setText("共 ￥"+leftMoney+"元");
		}
		ViewUtils.setVisible(should_money);
		ViewUtils.setVisible(couponLine);
		ViewUtils.setVisible(addRemarks);
	}

	/**构建一个订单的信息**/
	private String buildOrderInfoJson() {
		// Sends a one-element list carrying the selected slot's price. time is goods.count for
		// errands and goods.totalTimes for repair and cleaning, and keeps its default value for
		// any other class.
		List<OrderSubmitBean> order_submit_list=new ArrayList<OrderSubmitBean>();
		OrderSubmitBean ins=new OrderSubmitBean();
		ins.service_type=goods.service_type;
		ins.pname=goods.pname;
		ins.pclass1=goods.pclass1;
		ins.product_id=goods.product_id;
		ins.valuationunitname=goods.unit;
		ins.imagesmall="";
		ins.price=timeList.get(selectedTimeIndex).price;
		if(ServiceTypes.PCLASS_ERRAND.equals(goods.pclass1)){
			ins.time=goods.count;
		}else if(ServiceTypes.PCLASS_REPAIR.equals(goods.pclass1)){
			ins.time=goods.totalTimes;
		}else if(ServiceTypes.PCLASS_CLEANING.equals(goods.pclass1)){
			ins.time=goods.totalTimes;
		}
		
		order_submit_list.add(ins);
		
		String json=JacksonHelper.model2String(order_submit_list);
		return json;
	}

	/**scrollView自动滚动到底部**/
	private void scrollToBottomDelayed() {
		// Posts to this thread's looper and scrolls to the bottom 100 ms later, after the views
		// filled by the first load have been added.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}, 100);
	}

	/**日历初始化**/
	private void setupDateGrid() {
		// Sizes the grid to n columns plus n-1 gaps so it lays out as one row inside
		// horizontalScroll. If dp2px gives 140 and 2, seven dates come to 140*7+2*6 = 992 px. This
		// runs only on the first load, so the width follows the size of that first list.
		scrollStep = DisplayUtils.dp2px(this, 70);
		int divideWidth = DisplayUtils.dp2px(this, 1);
		int itemCount = dateList.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				scrollStep * itemCount + divideWidth * (itemCount - 1), LinearLayout.LayoutParams.MATCH_PARENT);
		dateGrid.setLayoutParams(params);
		dateGrid.setColumnWidth(scrollStep);
		dateGrid.setHorizontalSpacing(divideWidth);
		dateGrid.setStretchMode(GridView.NO_STRETCH);
		dateGrid.setNumColumns(itemCount);
	}

	@Override
	public void readIntentData() {
		// Every method that reads goods depends on this extra being present.
		goods=(GoodsBean) getIntent().getSerializableExtra("goodsBean");
		JacksonHelper.model2String(goods);
	}


	private void loadTimeSlots(String selectedDate) {
		
		// Offline, no request is made: the retry link appears and the slot grid turns invisible
		// while keeping its space.
		if(!NetWorkUtils.isNetworkAvalible(this)){
			UIHepler.showToast(this, "无网络,请检查网络连接");
			ViewUtils.setVisible(load_time_fail);
			ViewUtils.setInVisible(timeGrid);
			return;
		}
		ViewUtils.setGone(load_time_fail);
		loadingDialog.show();
		// Cleared before posting so date taps cannot start a second request.
		dateLoaded=false;
		String url = ApiUrls.getLoadTimesUrl();
		RequestParams rq = new RequestParams();
		// address.id is read directly, so an address must already be chosen. The callers are the
		// address result, the retry link and date taps, and date taps only work after an earlier
		// load.
		rq.put("address_id", address.id);
		rq.put("select_date", selectedDate);
		rq.put("product_type", goods.pclass1);
		rq.put("product_id", goods.product_id);
		rq.put("uuid", PreferenceHelper.getInstance(this).getString("uuid",""));
		rq.put("utype", PreferenceHelper.getInstance(this).getString("utype",""));

		RestClient.post(this, url, ApiUrls.encodeParams(rq.toString()), new BaseAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, String paramString) {

				Log.d(paramString);
				try {
					JSONObject jo=new JSONObject(paramString);
					String code=jo.getString("code");
					// Only code "0000" counts as success. An empty or missing date list leaves the
					// current dates and slots as they are.
					if("0000".equals(code)){
						String data=jo.getString("data");
						List<ChooseDateBean> dateBeans=JacksonHelper.getObjects(data, new TypeReference<List<ChooseDateBean>>() {
						});
						if(dateBeans!=null&&dateBeans.size()!=0){
							dateList.clear();
							dateList.addAll(dateBeans);
							if(!firstLoadDone){
								setupDateGrid();
							}
							dateAdapter.notifyDataSetChanged();
							// The server marks the current date with isSelected; that date's
							// details replace timeList and the slot selection is reset. If no date
							// is flagged, timeList keeps its old slots.
							for (int i = 0; i < dateList.size(); i++) {
									if(dateList.get(i).isSelected){
										timeList.clear();
										timeList.addAll(dateList.get(i).details);
										timeAdapter.selectPosition(-1);
										ViewUtils.setVisible(date_time_layout);
										ViewUtils.setVisible(timeGrid);
										ViewUtils.setGone(load_time_fail);
										break;
									}
							}
							ViewUtils.setVisible(date_time_layout);
						}
					}else{
						ViewUtils.setVisible(load_time_fail);
						ViewUtils.setInVisible(timeGrid);
						// A missing msg throws JSONException, which the catch below handles by
						// also showing the retry link.
						String msg=jo.getString("msg");
						UIHepler.showToast(ReserverActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewUtils.setVisible(load_time_fail);
					ViewUtils.setInVisible(timeGrid);
				}
				loadingDialog.dismiss();
				if(!firstLoadDone){
					scrollToBottomDelayed();
				}
				// dateLoaded is set even when the code is not "0000" or the JSON fails, so date
				// taps work again. firstLoadDone is set only once dates have been loaded.
				dateLoaded = true;
				firstLoadDone = !dateList.isEmpty();
			}

			@Override
			public void onFailure(int arg0, Throwable arg1, String paramString) {
				UIHepler.showHttpToast(ReserverActivity.this, arg1, "获取时间失败");
				loadingDialog.dismiss();
				dateLoaded = true;
				ViewUtils.setVisible(load_time_fail);
				ViewUtils.setInVisible(timeGrid);
			}

		});
	}
	
	/**
	 * Checks network, address and start time, then posts the order. It also reads the slot at
	 * selectedTimeIndex and the date flagged isSelected, so both must exist.
	 */
	public void submitOrder(){
		if(!NetWorkUtils.isNetworkAvalible(this)){
			UIHepler.showToast(this, "无网络,请检查网络连接");
			return;
		}
		if(address==null){
			UIHepler.showToast(ReserverActivity.this, "请选择服务地址");
			return;
		}
		if(StringUtils.StringIsEmpty(selectedStartTime)){
			UIHepler.showToast(this, "请选择服务时间");
			return;
		}
		submitDialog .show();
		String url=ApiUrls.getOrderUrl();
		RequestParams rq=new RequestParams();
		rq.put("utype", PreferenceHelper.getInstance(this).getString("utype",""));
		rq.put("uuid", PreferenceHelper.getInstance(this).getString("uuid",""));
		rq.put("order_channel", ApiUrls.ORDER_CHANNEL);
		rq.put("rate", timeList.get(selectedTimeIndex).rate);
		rq.put("rate_site", timeList.get(selectedTimeIndex).rateSiteSId);
		rq.put("order_source", ApiUrls.ORDER_SOURCE);
		// start_day comes from the server-flagged date, formatted as yyyy-MM-dd, not from the date
		// at selectedDateIndex.
		rq.put("start_day", DateUtils.getYYHHDDByTime(getSelectedDate().date, "yyyy-MM-dd"));
		rq.put("start_time", selectedStartTime);
		rq.put("version_code", 487);
		rq.put("user_remarks",remarks);
		rq.put("coupon_id", couponId);
		rq.put("address_id", address.id);
		rq.put("info", buildOrderInfoJson());
		String employCode=employee_ed.getText().toString();
		// recommend_no is sent only when an employee code was typed, and tools only when at least
		// one tool is selected.
		if(!StringUtils.StringIsEmpty(employCode)){
			rq.put("recommend_no", employCode);
		}
		if(selectedTools!=null&&selectedTools.size()!=0){
			rq.put("tools", buildToolsJson());
		}
		
		RestClient.post(this, url, ApiUrls.encodeParams(rq.toString()), new BaseAsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int arg0, String paramString) {
				
				try {
					// Dismissed before parsing, so the dialog closes on every successful HTTP
					// response.
					submitDialog.dismiss();
					JSONObject jo=new JSONObject(paramString);
					String code=jo.getString("code");
					if("0000".equals(code)){
						Intent intent=new Intent();
						intent.setClass(ReserverActivity.this, OrderPayChooseActivity.class);
						// data is itself a JSON string; its order_group_sn is handed to the
						// payment screen.
						String order_group_sn=new JSONObject(jo.getString("data")).getString("order_group_sn");
						intent.putExtra("order_group_sn", order_group_sn);
						intent.putExtra("source", WXPayEntryActivity.SOURCE_PLACE_ORDER);
						intent.putExtra("place_order", true);
						startActivity(intent);
						CommonUtils.finishActivity(GoodsActivity.class);
						CommonUtils.finishActivity(ProDesWebViewActivity.class);
						finish();
					}else{
						String msg=jo.getString("msg");
						UIHepler.showToast(ReserverActivity.this, msg);
					}
				} catch (Exception e) {
					// Any exception, including a missing field, ends in the generic order-failure
					// toast.
					e.printStackTrace();
					UIHepler.showToast(ReserverActivity.this, "下单失败");
				}
			}

			@Override
			public void onFailure(int arg0, Throwable arg1,
					String paramString) {
				
				submitDialog.dismiss();
				UIHepler.showHttpToast(ReserverActivity.this, arg1, "下单失败");
				
			}
		});
	}

	private String buildToolsJson() {
		// Each selected tool becomes an object with id and tools_num. If a put fails, the loop
		// stops and the tools added so far are still returned.
		JSONArray ja=new JSONArray();
		try {
			for(int i=0;i<selectedTools.size();i++){
				JSONObject jo=new JSONObject();
				jo.put("id", selectedTools.get(i).id);
				jo.put("tools_num", selectedTools.get(i).tools_num);
				ja.put(jo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ja.toString();
		
	}

	private ChooseDateBean getSelectedDate() {
		// Returns the first date the server flagged, or null when none is flagged.
		for(int i=0;i<dateList.size();i++){
			if(dateList.get(i).isSelected){
				return dateList.get(i);
			}
		}
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// A new address invalidates the coupon, tools, remarks and slot choice, so they are all
		// reset before slots are reloaded with an empty date.
		if(requestCode==103&&resultCode==302){
			//地址
			address=(UserAddressBean)data.getSerializableExtra("userAddressBean");
			service_address.setText(address.community+" "+address.floor_house_number);
			
			couponId="";
			selectedTools=null;
			remarks="";
			tool_tv.setText("");
			couponInfoTv.setText("");
			ViewUtils.setGone(cancelCoupon);
			ViewUtils.setVisible(coupon_image_end);
			couponDiscount=0;
			toolMoney=0;
			selectedTimeIndex=-1;
			timeAdapter.selectPosition(selectedTimeIndex);
			timeAdapter.notifyDataSetChanged();
			ViewUtils.setGone(rate_layout);
			
			//重新显示为文本信息
			ViewUtils.setGone(address_hint);
			ViewUtils.setVisible(address_info_layout);
			contacts_name.setText(address.contacts);//联系人
			contacts_mobile.setText(address.mobile);//联系方式
			
			loadTimeSlots("");
		}else if(requestCode==108&&resultCode==500){
			//备注
			remarks=data.getStringExtra("remark");
			addRemarksTv.setText(remarks);
		}else if(requestCode==600&&resultCode==601){
			//优惠券
			couponId=data.getStringExtra("coupon_id");
			// discountprice must be an integer string; Integer.parseInt throws otherwise.
			couponDiscount=Integer.parseInt(data.getStringExtra("discountprice"));
			String money="使用优惠券(-"+couponDiscount+"元)";
			SpannableString ss=new SpannableString(money);
			// The span runs from index 6 to just before the closing bracket: for 使用优惠券(-10元),
			// length 11, it colors -10元.
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 6, money.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			couponInfoTv.setText(ss);
			refreshPriceDisplay();
			ViewUtils.setVisible(cancelCoupon);
			ViewUtils.setGone(coupon_image_end);
		}else if(requestCode==RequestCodes.REQUEST_TOOLS&&RequestCodes.RESULT_TOOLS==resultCode){
			//选择工具返回的
			selectedTools=(ArrayList<ToolBean>) data.getSerializableExtra("toolBeans");
			// toolMoney defaults to 0 when the extra is absent; zero or less clears the tools
			// label.
			toolMoney=data.getIntExtra("toolMoney", 0);
			if(toolMoney<=0){
				tool_tv.setText("");
			}else{
				tool_tv.setText("工具(+"+toolMoney+"元)");
			}
			refreshPriceDisplay();
		}
	}

	@Override
	public void onTimeSelected(ChooseTimeBean cb) {
		
		// Stores the converted start time; a cleared selection (null) empties it. While it is empty,
		// the tools, coupon and submit actions refuse to proceed.
		selectedStartTime=cb==null?"":CommonUtils.formatTime(cb.startTime);
	}
}
