/*
 * Shows the user's consumption records in a pull-to-refresh list, with a no-data panel in its
 * place when there is nothing to show or loading fails. The base-activity hooks create an empty
 * adapter, start the first load and wire the taps. Every load goes through loadConsumeRecords,
 * which posts one request. The reply either refills the adapter's list, writes a message into
 * tvNoData, or toasts the server's msg. setViewState picks which container is visible.
 */
package com.quabevia.jiazheng.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.recharge.adapter.ConsumeRecordListAdapter;
import com.quabevia.jiazheng.recharge.beans.ConsumeInfo;
import com.quabevia.jiazheng.recharge.beans.ConsumeListInfo;
import com.quabevia.jiazheng.view.MyCusListView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费明细
 */
public class ConsumeRecordActivity extends BaseActivity{

	@Bind(R.id.back_textview)
	TextView back_textview;

	@Bind(R.id.consume_record_listView)
	MyCusListView consumeRecordListView;
	@Bind(R.id.layout_no_data)
	LinearLayout layoutNoData;
	@Bind(R.id.no_datas_icon)
	ImageView noDatasIcon;
	@Bind(R.id.tv_no_data)
	TextView tvNoData;
	@Bind(R.id.btn_go)
	Button btnGo;
	private ConsumeRecordListAdapter adapter;
	/**
	 * consumeList starts empty and is replaced by the server's list after each successful
	 * non-empty load. consumeListInfo keeps the last parsed reply.
	 */
	private List<ConsumeInfo> consumeList;

	private ConsumeListInfo consumeListInfo;


	@Override
	public void initLayout() {
		setContentView(R.layout.activity_consume_record);
	}

	@Override
	public void readIntentExtras() {
		
	}

	@Override
	public void initAdapter() {
		// The adapter gets an empty list first, so the list view has an adapter before any reply
		// arrives. Later loads swap the list in with setConsumeList.
		consumeList = new ArrayList<ConsumeInfo>();
		adapter = new ConsumeRecordListAdapter(mContext, consumeList);
		consumeRecordListView.setAdapter(adapter);
	}

	@Override
	public void initData() {
		showLoading();
		loadConsumeRecords();
	}

	@Override
	public void bindListeners() {
		back_textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
        // Pull-to-refresh reloads without showLoading. Each reply path still ends with
        // onRefreshComplete, which closes the refresh header.
        consumeRecordListView.setOnRefreshListener(new MyCusListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				loadConsumeRecords();
			}
		});
        
        // Tapping the no-data icon or its text retries the load, with the loading indicator shown.
        noDatasIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                loadConsumeRecords();
            }
        });
        tvNoData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                loadConsumeRecords();
            }
        });
		btnGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bind looks up views in the current content view, so the layout must already be set by
		// this point. The @Bind fields stay null until bind returns.
		ButterKnife.bind(this);
	}


	private void loadConsumeRecords(){
		if (NetWorkUtils.isNetworkAvalible(mContext)) {

			RequestParams params = new RequestParams();
			// uuid and utype come from stored preferences and default to empty strings when
			// absent.
			params.put("uuid", PreferenceHelper.getInstance(mContext).getStringValue("uuid", ""));
			params.put("utype", PreferenceHelper.getInstance(mContext).getStringValue("utype", ""));

			// This always asks for page 1 with up to 100 entries, so each load replaces the whole
			// list and records past the 100th are not requested.
			params.put("pageNo", 1);
			params.put("pageSize", 100);
			
			params.put("changeType", 2);//消费明细

			RestClient.post(mContext, ApiUrls.getConsumeRecordUrl(), ApiUrls.encodeParams(params.toString()),  new BaseAsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(int arg0, String arg1) {
					try {
						JSONObject object = new JSONObject(arg1);

						// getString throws JSONException when a key is missing, which jumps to the
						// catch. So a reply without msg shows nothing, even when its code is 0000.
						String code = object.getString("code");
						String msg = object.getString("msg");

						if (code.equals("0000")) {

							String data = object.getString("data");
							consumeListInfo = (ConsumeListInfo) JacksonHelper.getObject(data, new TypeReference<ConsumeListInfo>() {
							});

							// A null result, a null list or a zero-size list all count as no data.
							// Only a list with at least one entry replaces the shown records.
							if(consumeListInfo != null && consumeListInfo.list != null && consumeListInfo.list.size() > 0){
								
								consumeList = consumeListInfo.list;
								adapter.setConsumeList(consumeList);
								adapter.notifyDataSetChanged();
								
								setViewState(0);
								
							}else{
								tvNoData.setText("没有余额明细");
                                setViewState(2);
							}
						}
						else {
							// A non-0000 code only shows the server message, and the views keep
							// their previous state.
							UIHepler.showToast(mContext, msg);
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
					
					// Runs after the try/catch, so the loading indicator and the refresh header also
					// go away when the JSON cannot be parsed.
					consumeRecordListView.onRefreshComplete();
					hideLoading();
				}

				@Override
				public void onFailure(int arg0, Throwable arg1, String arg2) {
                    tvNoData.setText("数据加载失败,请重试");
                    setViewState(2);
					consumeRecordListView.onRefreshComplete();
					hideLoading();
				}
			});
		} else {
            tvNoData.setText("网络异常，请检查网络连接");
            setViewState(2);
			consumeRecordListView.onRefreshComplete();
			hideLoading();
		}
	}

    /**
     * Both containers are hidden first, so exactly one is visible afterwards for types 0 to 2.
     * Nothing here makes btnGo visible again, so once type 2 hides it, it stays hidden on this
     * screen.
     */
    private void setViewState(int type) {
        ViewUtils.setGone(layoutNoData);
        ViewUtils.setGone(consumeRecordListView);
        switch (type) {
            case 0:
                ViewUtils.setVisible(consumeRecordListView);
                break;
            case 1:
                ViewUtils.setVisible(layoutNoData);
                ViewUtils.setGone(noDatasIcon);
                break;
            case 2:
                ViewUtils.setVisible(layoutNoData);
                ViewUtils.setGone(btnGo);
                break;
        }
    }

}
