/*
 * Shows one finished order's worker, service and date, lets the user choose a satisfaction level
 * and tags from a grid, and posts the rating to the server. The order comes from the launching
 * intent in readIntentExtras and must be read before initData, which closes the screen when it is
 * absent. initListeners wires the grid, the radio group and the commit button to helper listeners.
 * submitEvaluation later reads satisfactionRating and the adapter's selected items to build the
 * request.
 */
package com.quabevia.jiazheng.index;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.ApiConfig;
import prefs.PrefsHelper;

import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.index.adapter.EvaluateSelectAdpter;
import com.quabevia.jiazheng.index.beans.EvaluateBean;

import java.util.ArrayList;

public class EvaluateActivity extends BaseActivity {
	@Bind(R.id.employee_no) TextView employeeNo;
	@Bind(R.id.service_project) TextView serviceProject;
	@Bind(R.id.service_date) TextView serviceDate;
	@Bind(R.id.satisfied_viewgroup) RadioGroup satisfiedViewgroup;
	@Bind(R.id.evaluate_select) GridView evaluateSelect;
	@Bind(R.id.commit) Button commit;
	@Bind(R.id.remarks_content) EditText remarks_content;
	EvaluateSelectAdpter selectAdapter;
	EvaluateBean evaluateBean;
	ProgressDialog progressDialog;
	/**
	 * Empty means no level has been chosen yet, which submitEvaluation rejects with a toast.
	 */
	String satisfactionRating = "";// 满意度
	private String evaluateType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding looks the views up in the content view, so it has to follow the layout set in
		// initLayout.
		ButterKnife.bind(this);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_evaluate);
		//禁止用户点击外部退出
		setFinishOnTouchOutside(false);
	}

	@Override
	public void initDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在评价，请稍等……");
	}

	@Override
	public void initData() {
		// Without the intent's order there is nothing to show or submit, so the screen closes
		// before any view is filled.
		if (evaluateBean == null) {
			finish();
			return;
		}
		employeeNo.setText(StringUtils.getString(evaluateBean.employee));
		serviceProject.setText(StringUtils.getString(evaluateBean.order_service));
		serviceDate.setText(StringUtils.getString(evaluateBean.service_time));
		selectAdapter = new EvaluateSelectAdpter(evaluateBean.satisfactionEvaluateInfo, this);
		evaluateSelect.setAdapter(selectAdapter);
	}

	@Override
	public void initListeners() {
		evaluateSelect.setOnItemClickListener(new EvaluateItemClickListener(this));
		commit.setOnClickListener(new CommitEvaluateListener(this));
		satisfiedViewgroup.setOnCheckedChangeListener(new SatisfactionCheckListener(this));
		// 设置默认满意度
		satisfiedViewgroup.check(R.id.radio_manyi);
	}

	@Override
	public void readIntentExtras() {
		evaluateBean = (EvaluateBean) getIntent().getSerializableExtra("evaluateInfo");
		evaluateType=this.getIntent().getStringExtra("evaluate_type");
	}

	/**
	 *	禁止用户从返回按钮退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false for back, together with setFinishOnTouchOutside(false), keeps the user
		// from leaving this screen that way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {   //覆写onKeyDown功能
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 *	发送评分请求
	 */
	final void submitEvaluation() {
		String remarks = StringUtils.getString(remarks_content.getText().toString());
		// 判断满意度
		if (StringUtils.StringIsEmpty(satisfactionRating)) {
			UIHepler.showToast(this, "请选择满意度");
		} else if (!"1".equals(satisfactionRating) && !"3".equals(satisfactionRating) || !StringUtils.StringIsEmpty(remarks)) {
			// 满意度为1或3时必须填写评价内容
			progressDialog.show();
			// Reached when the level is neither "1" nor "3", or when remarks are filled in. For
			// example, "3" with empty remarks gets the fill-in toast below, while "2" with empty
			// remarks is sent.
			ArrayList<String> choose_evaluate = selectAdapter.getSelectedItems();
			// 发送的评价内容
			String choose_comment = "";
			// Joins the selected tags with commas and then trims the trailing one, so [a, b]
			// becomes "a,b," and then "a,b"; no selection leaves an empty string.
			for (int i = 0; i < choose_evaluate.size(); i++) {
				choose_comment = choose_comment + (String) choose_evaluate.get(i) + ",";
			}
			if (!StringUtils.StringIsEmpty(choose_comment)) {
				choose_comment = choose_comment.substring(0, choose_comment.length() - 1);
			}
			String url = ApiConfig.getUrl();
			RequestParams params = new RequestParams();
			params.put("uuid",PrefsHelper.getInstance(this).getString("uuid",""));
			params.put("utype",PrefsHelper.getInstance(this).getString("utype",""));
			params.put("order_sn",evaluateBean.order_sn);
			params.put("comment",StringUtils.getString(remarks_content.getText().toString()));
			params.put("service_rating",satisfactionRating);
			params.put("version_code",420);
			params.put("choose_comment",choose_comment);
			params.put("order_id",evaluateBean.order_id);
			params.put("arrive_rating","0");
			params.put("channel",ApiConfig.channel);
			params.put("terminal",ApiConfig.terminal);
			params.put("service_type",evaluateBean.service_type);
			params.put("evaluate_type",evaluateType);
			// The params are serialized and passed through ApiConfig.sign before posting, and the
			// result goes to EvaluateResponseHandler with this activity.
			RestClient.post(this,url, ApiConfig.sign(params.toString()), new EvaluateResponseHandler(this));
		} else {
			UIHepler.showToast(this, "请填写评价内容");
		}
	}
}
