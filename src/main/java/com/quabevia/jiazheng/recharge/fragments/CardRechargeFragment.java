/*
 * A screen for redeeming a recharge card by its password, with an optional employee number.
 * ButterKnife binds the views in onCreateView and releases them in onDestroyView. initListener
 * wires the confirm layout to rechargeWithCard, and initData styles the protocol text.
 * rechargeWithCard checks the input and the network, then posts encoded parameters. On code "0000"
 * it asks RechargeActivity to reload its home data and clears the password, and it shows the
 * server's msg as a toast in every parsed response.
 */
package com.quabevia.jiazheng.recharge.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.recharge.RechargeActivity;

import org.json.JSONObject;

/**
 * 充值卡兑换
 */
public class CardRechargeFragment extends BaseFragment {
	
	/**
	 * These fields are package-private so the generated ViewBinder can assign them; they hold
	 * views only between bind and unbind.
	 */
	@Bind(R.id.et_fragment_recharge_card_pwd) EditText etFragmentRechargeCardPwd;
	@Bind(R.id.et_fragment_recharge_card_empNo) EditText etFragmentRechargeCardEmpNo;
	@Bind(R.id.layout_fragment_recharge_card_ok) LinearLayout layoutFragmentRechargeCardOk;
	@Bind(R.id.tv_fragment_recharge_card_protocol) TextView tvFragmentRechargeCardProtocol;

	/**
	 * 兑换
	 */
	private void rechargeWithCard() {
		String pwd = StringUtils.getString(etFragmentRechargeCardPwd.getText().toString());
		// An empty password returns before the network check, so no request is sent.
		if (StringUtils.StringIsEmpty(pwd)) {
			UIHepler.showToast(activity, "请输入充值卡密码");
			return;
		}
		if (!NetWorkUtils.isNetworkAvalible(activity)) {
			UIHepler.showToast(activity, "无网络,请检查网络连接");
			return;
		}
		
		// The employee number is read only after both checks pass, and it is added to the request
		// only when non-empty.
		String empNo = StringUtils.getString(etFragmentRechargeCardEmpNo.getText().toString());
		String url = ApiUrls.getCardRechargeUrl();
		RequestParams params = new RequestParams();
		// Identity and city come from stored preferences rather than from the UI.
		params.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", ""));
		params.put("utype", PreferenceHelper.getInstance(activity).getString("utype", ""));
		params.put("cdkey", pwd);
		params.put("recharge_terminal", ApiUrls.TERMINAL);
		params.put("terminal_version", 487);
		params.put("channel", ApiUrls.CHANNEL);
		params.put("recharge_city_name", PreferenceHelper.getInstance(activity).getString("city", ""));
		if(!StringUtils.StringIsEmpty(empNo)){
			params.put("emp_no", empNo);
		}
		// The body is the RequestParams string passed through ApiUrls.encodeParams, not the
		// RequestParams object itself.
		RestClient.post(activity, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				UIHepler.showHttpToast(activity, error, "兑换失败");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject result = new JSONObject(content);
					String jsonCode = result.getString("code");
					// On success the cast requires the hosting activity to be a RechargeActivity;
					// clearing the password stops the same card being resubmitted by an accidental
					// second tap.
					if ("0000".equals(jsonCode)) {
						((RechargeActivity)activity).loadRechargeHome();
						etFragmentRechargeCardPwd.setText("");
					}
					// msg is shown for every code, so rejections also surface the server's text;
					// if code or msg is missing, getString throws, the catch only prints, and no
					// toast appears.
					String msg = result.getString("msg");
					UIHepler.showToast(activity, msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	

	@Override
	public void initListener() {
		layoutFragmentRechargeCardOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rechargeWithCard();
			}
		});
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so the returned view is not yet attached to the
		// container.
		return inflater.inflate(R.layout.fragment_recharge_card, null);
	}

	@Override
	public void initView(View rootView) {

	}

	@Override
	public void initData() {
		initProtocolText();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding runs on the view returned by the base class, so every @Bind id must exist in
		// that hierarchy.
		ButterKnife.bind(this,view);
		return view;
	}
	
	@Override
	public void onDestroyView() {
	   super.onDestroyView();
	   // After this call, the bound fields are null.
	   ButterKnife.unbind(this);
	}
	
	public void initProtocolText(){
		// The string must contain "查": indexOf returns -1 otherwise, and setSpan with a start of
		// -1 throws. For example, with "查" at index 5 of a 12-character string, characters 5 to 11
		// become the link.
		String test = getResources().getString(R.string.recharge_protocol);
		SpannableString spannable = new SpannableString(test);
		
		ClickableSpan clickableSpan1 = new ClickableSpan() {
			
			@Override
			public void onClick(View widget) {
				
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
		};
		
		// Opens WebViewActivity with the fixed protocol page passed in the "url" extra.
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(activity,WebViewActivity.class);
				intent.putExtra("url", "http://static.example/app/agreement/rechargeProtocol.html");
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Underlining is removed, so the link shows only through the colour span.
				ds.setUnderlineText(false);
			}
		};
		
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span; the colour span
		// on the next line covers the same range.
		spannable.setSpan(clickableSpan, test.indexOf("查"), test.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.index_title_color)), test.indexOf("查"), test.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tvFragmentRechargeCardProtocol.setText(spannable);
		// Without LinkMovementMethod, taps never reach the ClickableSpan.
		tvFragmentRechargeCardProtocol.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
}
