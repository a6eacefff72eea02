/*
 * Lets the user set quantities of tools and returns the choice to the caller. initViews posts the
 * stored utype and uuid with tools_type 1, parses the returned list, copies quantities from any
 * tools passed in through the "toolBeans" extra, and shows them with a running total. showState
 * switches between the loading, empty, error and list panels. Confirming returns the tools with a
 * nonzero quantity and the total through setResult with TOOL_RESULT_CODE.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.PreferenceHelper;

import config.ApiUrls;
import config.RequestCodes;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.orderjiazheng.adapter.ToolAadpter;
import com.quabevia.jiazheng.orderjiazheng.beans.ToolBean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择工具页面
 */
public class ToolActivity extends BaseActivity {

	@Bind(R.id.back_textview)
	TextView backTextview;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.tool_listview)
	ListView toolListview;
	@Bind(R.id.progress_bar)
	ProgressBar progressBar;
	@Bind(R.id.fail_image)
	ImageView failImage;
	@Bind(R.id.no_datas_tv)
	TextView noDatasTv;
	@Bind(R.id.no_data_lin)
	RelativeLayout noDataLin;
	@Bind(R.id.tool_ok)
	Button tool_ok;
	@Bind(R.id.calculation_layout)
	RelativeLayout calculation_layout;
	@Bind(R.id.calculation_tv)
	TextView calculation_tv;

	/**
	 * Sum of price times quantity over all loaded tools; updateTotal recomputes it, and it is
	 * returned to the caller as "toolMoney".
	 */
	private int totalMoney = 0;

	/**
	 * tools holds the fetched list; selectedTools is the selection passed in by the caller and may
	 * be null.
	 */
	private List<ToolBean> tools, selectedTools;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_tool);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void initViews() {
		showLoading();
		loadTools();
	}

	private void loadTools() {
		RequestParams p = new RequestParams();

		// Missing credentials are sent as empty strings.
		p.put("utype", PreferenceHelper.getInstance(ToolActivity.this)
				.getString("utype", ""));
		p.put("uuid", PreferenceHelper.getInstance(ToolActivity.this)
				.getString("uuid", ""));
		p.put("tools_type", "1");
		if (NetWorkUtils.isNetworkAvalible(ToolActivity.this)) {

			RestClient.post(this, ApiUrls.getToolsUrl(), ApiUrls.encodeParams(p.toString()),
					new BaseAsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							// While the request is in flight, state 4 shows only the empty
							// container.
							showState(4);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							JSONObject jobject;
							try {
								jobject = new JSONObject(content);
								String code = jobject.getString("code");
								// A code other than "0000" shows the server's msg in a dialog and
								// leaves the view in the in-flight state 4.
								if ("0000".equals(code)) {
									String data = jobject.getString("data");
									tools = JacksonHelper
											.getObjects(
													data,
													new TypeReference<ArrayList<ToolBean>>() {
													});

									if (tools == null || tools.size() == 0) {
										showState(1);
									} else {
										// Each earlier selection overwrites the quantity of every
										// fetched tool with the same id, and tools missing from
										// the new list are dropped. The total is refreshed here
										// only when a selection came in.
										if (selectedTools != null) {
											for (int i = 0; i < selectedTools
													.size(); i++) {
												ToolBean toolBean = selectedTools
														.get(i);
												for (int j = 0; j < tools
														.size(); j++) {
													ToolBean tollBean2 = tools
															.get(j);
													if (toolBean.id
															.equals(tollBean2.id)) {
														tollBean2.tools_num = toolBean.tools_num;
													}
												}
											}

											updateTotal();
										}
										toolListview
												.setAdapter(new ToolAadpter(
														tools,
														ToolActivity.this));
										showState(2);
									}
								} else {
									String msg = jobject.getString("msg");
									UIHepler.showDilalog(ToolActivity.this,
											msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// Malformed JSON, or a missing code or data key, lands here and
								// shows the download-failure state.
								showState(3);
							}
							dismissLoading();
						}

						@Override
						public void onFailure(int statusCode,
								Throwable throwable, String content) {
							dismissLoading();
							ToolActivity.this.showState(3);
						}
					});
		} else {
			// Without a network no request is made, and state 0 shows the no-network message.
			dismissLoading();
			// 无网络
			showState(0);
		}
	}

	/**
	 * Recomputes the total from scratch instead of adjusting it. For example, prices 20 and 35
	 * with quantities 2 and 1 give 75, shown as "￥75"; tools must already be loaded.
	 */
	public void updateTotal() {
		totalMoney = 0;
		for (int i = 0; i < tools.size(); i++) {
			ToolBean toolBean = tools.get(i);
			totalMoney += toolBean.price * toolBean.tools_num;
		}
		calculation_tv.setText("￥" + totalMoney);
	}

	/**
	 * Every panel is hidden first, so exactly the set for the chosen state becomes visible; a
	 * value outside 0 to 4 leaves all of them hidden.
	 */
	private void showState(int which) {
		ViewUtils.setGone(progressBar);
		ViewUtils.setGone(toolListview);
		ViewUtils.setGone(failImage);
		ViewUtils.setGone(noDatasTv);
		ViewUtils.setGone(noDataLin);
		ViewUtils.setGone(tool_ok);
		ViewUtils.setGone(calculation_layout);
		switch (which) {
		case 0:
			noDatasTv.setText(R.string.link_network_failure);
			ViewUtils.setVisible(failImage);
			ViewUtils.setVisible(noDatasTv);
			ViewUtils.setVisible(noDataLin);
			break;
		case 1:
			noDatasTv.setText("没有工具");
			ViewUtils.setVisible(noDataLin);
			ViewUtils.setVisible(noDatasTv);
			break;
		case 2:
			ViewUtils.setVisible(tool_ok);
			ViewUtils.setVisible(toolListview);
			ViewUtils.setVisible(calculation_layout);
			break;
		case 3:
			noDatasTv.setText(R.string.download_data_failure);
			ViewUtils.setVisible(noDatasTv);
			ViewUtils.setVisible(failImage);
			ViewUtils.setVisible(noDataLin);
			break;
		case 4:
			ViewUtils.setVisible(noDataLin);
			break;
		}
	}

	@Override
	public void initListeners() {
		// Tapping the message retries the request; the text is shown in states 0, 1 and 3.
		noDatasTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadTools();
			}
		});

		backTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		tool_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showState makes the button visible only in state 2, after tools has loaded. This
				// local list shadows the field of the same name, which keeps the selection passed
				// in.
				ArrayList<ToolBean> selectedTools = getSelectedTools();
				Intent i = new Intent();
				i.putExtra("toolBeans", selectedTools);
				i.putExtra("toolMoney", totalMoney);
				setResult(RequestCodes.TOOL_RESULT_CODE, i);
				finish();
			}
		});

	}

	private ArrayList<ToolBean> getSelectedTools() {
		ArrayList<ToolBean> selectedTools = new ArrayList<ToolBean>();
		for (int i = 0; i < tools.size(); i++) {
			ToolBean toolBean = tools.get(i);
			// Any nonzero quantity counts as selected, so tools with quantity zero are left out of
			// the result.
			if (toolBean.tools_num != 0) {
				selectedTools.add(toolBean);
			}
		}
		return selectedTools;
	}

	@Override
	public void readIntentExtras() {
		// Null when the caller passes no selection, which skips the quantity merge.
		selectedTools = (List<ToolBean>) getIntent().getSerializableExtra(
				"toolBeans");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
}
