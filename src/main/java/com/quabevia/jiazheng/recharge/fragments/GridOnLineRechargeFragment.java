/*
 * Shows recharge options in a grid and sends the chosen amount to the payment choice screen.
 * loadComboList fetches the server packages, appends a custom-amount entry and, when the server
 * sends a company manager, a company entry, then preselects one. A grid tap on a package calls
 * selectCombo, while a tap on the custom entry opens the amount dialog. A tap on the company entry
 * may open its page. Two fields carry the choice, selectedComboId for a package and inputMoney for
 * a custom amount, and the confirm button reads whichever is set.
 */
package com.quabevia.jiazheng.recharge.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.RequestCodes;
import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.pay.RechargePayChooseActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.recharge.ServiceEmployeeActivity;
import com.quabevia.jiazheng.recharge.adapter.ComboAdapter;
import com.quabevia.jiazheng.recharge.beans.ActivityInfo;
import com.quabevia.jiazheng.recharge.beans.ComboInfo;
import com.quabevia.jiazheng.recharge.beans.ComponyRechargeBean;
import com.quabevia.jiazheng.recharge.beans.RechargeCombo;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class GridOnLineRechargeFragment extends BaseFragment
{


	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with no parent, so the root's layout parameters are not resolved against
		// container.
		return inflater.inflate(R.layout.fragment_recharge_online_grid,null);
	}
	private RechargeActivity rechargeActivity;
	@Bind(R.id.gv_fragment_recharge_online)
	GridView gvFragmentRechargeOnline;
	@Bind(R.id.tv_fragment_recharge_online_privilege)
	TextView tvFragmentRechargeOnlinePrivilege;
	@Bind(R.id.tv_fragment_recharge_online_money_total)
	TextView tvFragmentRechargeOnlineMoneyTotal;
	@Bind(R.id.layout_fragment_recharge_online_ok)
	RelativeLayout layoutFragmentRechargeOnlineOk;
	@Bind(R.id.recharge_agreement)
	TextView recharge_agreement;
	@Bind(R.id.employee_no)
	TextView employeeNo_tv;//员工编号
	@Bind(R.id.employee_layout)
	RelativeLayout employeeLayout;
	@Override
	public void initView(View view) {
		// The cast requires the host to be a RechargeActivity. loadComboList later reads isVip and
		// rechargeMoney from it.
		rechargeActivity = (RechargeActivity) activity;

	}
	private String employeeNo;
	/**
	 * Must be called before initData for the number to appear. A later pick from
	 * ServiceEmployeeActivity updates only employeeNo_tv, not this field.
	 */
	public void setEmployeeNo(String employeeNo){
		this.employeeNo=employeeNo;
	}
	@Override
	public void initData() {
		employeeNo_tv.setText(employeeNo);
		loadComboList();
		setupAgreement();
	}


	/**
	 * Turns the protocol text, from its first 查 to the end, into a link with no underline and
	 * index_title_color. A tap on it opens the agreement page in WebViewActivity. The string must
	 * contain 查, or indexOf gives -1 as the span start.
	 */
	public void setupAgreement() {
		String text = getResources().getString(R.string.recharge_protocol);
		SpannableString spannable = new SpannableString(text);
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent=new Intent(activity, WebViewActivity.class);
				intent.putExtra("url","http://h5static.app.example/h5/agreement/rechargeProtocol.html");
				GridOnLineRechargeFragment.this.startActivity(intent);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
		}, text.indexOf("查"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.index_title_color)), text.indexOf("查"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		recharge_agreement.setText(spannable);
		// Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
		recharge_agreement.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void initListener() {
		employeeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, ServiceEmployeeActivity.class);
				// The request code lets onActivityResult recognise the reply and show the returned
				// number.
				startActivityForResult(intent, RequestCodes.REQUEST_SERVICE_EMPLOYEE);
			}
		});
		gvFragmentRechargeOnline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes comboList. It holds the server packages (type 0), then the
				// custom entry (type 1), then the company entry (type 2) if one was added.
				ComboInfo comboInfo=comboList.get(position);
				if(comboInfo.type==2){ //企业充值
					ComponyRechargeBean company=rechargeCombo.companyManager;
					// When canClick is false the tap does nothing. Otherwise the entry is
					// highlighted and selectedComboId is reset, so the confirm button cannot
					// submit a package. A non-native company also opens h5Url.
					if(company.canClick){
						comboAdapter.setSelectedPosition(position);
						selectedComboId=-1;
						if(!company.isNative){
							Intent intent=new Intent();
							intent.setClass(activity,WebViewActivity.class);
							intent.putExtra("url",company.h5Url);
							startActivity(intent);
						}
					}
				}else if(comboInfo.type==1){ //自定义充值
					comboAdapter.setSelectedPosition(position);
					// With no package id, the confirm check passes only if the dialog stores a
					// custom amount.
					selectedComboId=-1;
					showCustomAmountDialog();
				}else if(comboInfo.type==0){//正常的套餐
					comboAdapter.setSelectedPosition(position);
					// selectCombo records the package id and clears any custom amount.
					selectCombo(position);
				}
			}
		});
		tvFragmentRechargeOnlinePrivilege.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// activityInfo is only set by loadComboList, so this text opens nothing before the
				// list arrives or when can_click is false.
				if(activityInfo!=null){
					if(activityInfo.can_click){
						Intent intent=new Intent(activity,WebViewActivity.class);
						intent.putExtra("url",activityInfo.h5_url);
						intent.putExtra("title",activityInfo.title);
						startActivity(intent);
					}
				}
			}
		});
		layoutFragmentRechargeOnlineOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent= new Intent();
				intent.setClass(activity, RechargePayChooseActivity.class);
				// A custom amount takes priority. It is sent as recharge_type 0 with an Integer,
				// which the dialog has already checked parses. Otherwise a package is sent as
				// recharge_type 1 with its id. An id of -1 means nothing is chosen, so a toast
				// asks for an amount and no screen opens.
				if(!StringUtils.StringIsEmpty(inputMoney)){
					intent.putExtra("input_recharge_money", Integer.valueOf(inputMoney));
					intent.putExtra("recharge_type", 0);
				}else{
					if(selectedComboId==-1){
						UIHepler.showToast(activity,"请选择充值金额");
						return;
					}else{
						intent.putExtra("recharge_type", 1);
						intent.putExtra("recharge_list_id", selectedComboId);
					}
				}
				// Reads the shown text rather than the employeeNo field, so a number picked later
				// is the one sent. Empty text adds no emp_no extra.
				String employeeNo=employeeNo_tv.getText().toString();
				if(!StringUtils.StringIsEmpty(employeeNo)){
					intent.putExtra("emp_no",employeeNo);
				}
				// The host's source is passed under the key "sourse".
				intent.putExtra("sourse", ((RechargeActivity)activity).source);
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fields are bound right after the base class builds the view and unbound in
		// onDestroyView. They are usable only between these two points.
		View view=super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/*充值套餐列表*/
	private List<ComboInfo> comboList=new ArrayList<ComboInfo>();
	private ComboAdapter comboAdapter;
	private RechargeCombo rechargeCombo;
	/**
	 * -1 means no package is selected. selectCombo sets it, and taps on the custom or company
	 * entries reset it.
	 */
	private int selectedComboId=-1;
	private ActivityInfo activityInfo;
	/**
	 * Posts uuid and utype read from preferences, with defaults "-1" and "1". Only code "0000"
	 * fills the grid. Another code shows msg as a toast, and a parse exception is printed and
	 * swallowed, leaving the screen as it was. With no network it shows a toast and sends nothing.
	 */
	private void loadComboList(){
		if(NetWorkUtils.isNetworkAvalible(activity)){
			RequestParams params=new RequestParams();
			params.put("uuid", PreferenceHelper.getInstance(activity).getStringValue("uuid", "-1"));
			params.put("utype", PreferenceHelper.getInstance(activity).getStringValue("utype", "1"));
			RestClient.post(activity, ApiUrls.getRechargeComboUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String response) {
					try {
						JSONObject json=new JSONObject(response);
						String code	 = json.getString("code");
						String msg	 = json.getString("msg");
						if(code.equals("0000"))
						{
							String data=json.getString("data");
							rechargeCombo= (RechargeCombo) JacksonHelper.getObject(data,new TypeReference<RechargeCombo>(){});
							if(rechargeCombo !=null&&rechargeCombo.rechargeList!=null&&rechargeCombo.rechargeList.size()>0){
								// For a VIP, chooseRechargeVip overwrites the host's
								// rechargeMoney, which decides the preselection below.
								if(rechargeActivity.isVip){
									rechargeActivity.rechargeMoney=rechargeCombo.chooseRechargeVip;
								}
								// comboList becomes the same list object as
								// rechargeCombo.rechargeList. The appended entries therefore also
								// sit in rechargeList, which the adapter receives and the loop
								// below walks.
								comboList=rechargeCombo.rechargeList;
								ComboInfo combo=new ComboInfo();
								combo.recharge_money="其它";
								combo.type=1;
								comboList.add(combo);
								if(rechargeCombo.companyManager!=null){
									ComboInfo companyCombo=new ComboInfo();
									companyCombo.type=2;
									companyCombo.recharge_money=rechargeCombo.companyManager.title;
									comboList.add(companyCombo);
								}
								comboAdapter=new ComboAdapter(activity,rechargeCombo, GridOnLineRechargeFragment.this);
								gvFragmentRechargeOnline.setAdapter(comboAdapter);
								//套餐选中状态，rechargeMoney为空时默认选择第一个充值金额
								String rechargeMoney=rechargeActivity.rechargeMoney;
								// Selects the first entry whose recharge_money equals
								// rechargeMoney. For example, "500" against packages "100" and
								// "500" selects index 1. With no match the selection stays as it
								// was, and an empty rechargeMoney selects index 0.
								if(!StringUtils.StringIsEmpty(rechargeMoney)){
									for(int i=0;i<rechargeCombo.rechargeList.size();i++){
										String money=rechargeCombo.rechargeList.get(i).recharge_money;
										if(money.equals(rechargeMoney)){
											selectCombo(i);
											comboAdapter.setSelectedPosition(i);
											break;
										}
									}
								}else{
									selectCombo(0);
									comboAdapter.setSelectedPosition(0);
								}
								//是否显示优惠活动
								if(rechargeCombo.activityMap!=null){
									ViewUtils.setVisible(tvFragmentRechargeOnlinePrivilege);
									activityInfo=rechargeCombo.activityMap;
									if(activityInfo.content!=null){
										tvFragmentRechargeOnlinePrivilege.setText(activityInfo.content);
									}
								}else{
									ViewUtils.setGone(tvFragmentRechargeOnlinePrivilege);
								}
							}else{
								// With no packages the grid is hidden and nothing is preselected.
								ViewUtils.setGone(gvFragmentRechargeOnline);
							}
						}else{
							UIHepler.showToast(activity, msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(int i, Throwable throwable, String s) {
					UIHepler.showHttpToast(activity, throwable, "获取套餐失败");
				}
			});
		}else{
			UIHepler.showToast(activity,"网络异常，请检查网络连接");
		}
	}

	/**
	 * For example, with recharge_money "500" and give_money 50, activity_type "1" shows (到账550元)
	 * and any other type shows (到账500元). Under type "1", recharge_money must parse as an int.
	 * Clearing inputMoney stops the confirm button from sending an older custom amount.
	 */
	private void selectCombo(int position){
		inputMoney="";//选择套餐时清空自定义金额
		ViewUtils.setVisible(tvFragmentRechargeOnlineMoneyTotal);
		selectedComboId=comboList.get(position).id;
		if(rechargeCombo.activity_type.equals("1")){
			tvFragmentRechargeOnlineMoneyTotal.setText("(到账"+(Integer.parseInt(comboList.get(position).recharge_money)+comboList.get(position).give_money)+"元)");
		}else{
			tvFragmentRechargeOnlineMoneyTotal.setText("(到账"+comboList.get(position).recharge_money+"元)");
		}
	}


	/**
	 * Null or empty means no custom amount. Only a confirmed dialog entry sets it, and selectCombo
	 * clears it.
	 */
	public String inputMoney;
	/** 输入自定义金额弹框 **/
	private void showCustomAmountDialog(){
		// The total stays hidden until a valid amount is confirmed, and cancelling leaves it
		// hidden.
		ViewUtils.setGone(tvFragmentRechargeOnlineMoneyTotal);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_recharge, null);
		final EditText editText=(EditText)view.findViewById(R.id.edit_text);
		Button btnOk = (Button)view.findViewById(R.id.btn_ok);
		Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);
		builder.setView(view);
		builder.create();
		// show() builds and shows its own dialog. The returned reference is what lets both buttons
		// dismiss it.
		final AlertDialog dialog = builder.show();
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = editText.getText().toString();
				if(StringUtils.StringIsEmpty(money)){
					UIHepler.showToast(activity,"输入金额不能为空");
				}else{
					// The value must parse as an integer. Other text, zero and negative values are
					// rejected with a toast and the dialog stays open.
					int amount;
					try {
						amount = Integer.parseInt(money);
					} catch (NumberFormatException e) {
						UIHepler.showToast(activity,"请输入正确的充值金额");
						return;
					}
					if(amount<=0){
						UIHepler.showToast(activity,"充值金额不能小于0");
					}else{
						ViewUtils.setVisible(tvFragmentRechargeOnlineMoneyTotal);
						// The text is stored as typed. It is already known to parse as a positive
						// int, so Integer.valueOf in the confirm handler succeeds.
						inputMoney=money;
						tvFragmentRechargeOnlineMoneyTotal.setText("(到账" + calculateArrivalAmount(money) + "元)");
						dialog.dismiss();
					}
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}


		});
	}
	/** 计算到账金额 **/
	private int calculateArrivalAmount(String money){
		// The bonus is rate times the amount, rounded up and capped at rate times maxValue, and
		// amounts below minValue get none. For example, with rate 0.05, minValue 100 and maxValue
		// 1000: 2000 gives 2000+50=2050, 150 gives 150+ceil(7.5)=158, and 50 gives 50.
		int arrivalAmount=0;
		int inputMoney=Integer.parseInt(money);
		if(inputMoney>=rechargeCombo.maxValue){
			arrivalAmount=(int)(inputMoney+Math.ceil(rechargeCombo.rate * rechargeCombo.maxValue));
		}else if(inputMoney>=rechargeCombo.minValue && rechargeCombo.minValue<=inputMoney && rechargeCombo.maxValue>inputMoney){
			arrivalAmount=(int)(inputMoney+Math.ceil(rechargeCombo.rate * inputMoney));
		}else{
			arrivalAmount=inputMoney;
		}
		return arrivalAmount;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick from ServiceEmployeeActivity changes the shown number, read from
		// the reply's employeeNo extra.
		if(requestCode == RequestCodes.REQUEST_SERVICE_EMPLOYEE && resultCode == Activity.RESULT_OK){
			String epNo = data.getStringExtra("employeeNo");
			employeeNo_tv.setText(epNo);
		}
	}
}
