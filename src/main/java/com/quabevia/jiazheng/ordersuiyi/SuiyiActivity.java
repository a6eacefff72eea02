/*
 * Loads one screen of types, messages and banners from the server. initData posts the stored uuid
 * and utype to the find URL. A successful reply is parsed into a FindBean: its type list fills the
 * grid, its message list fills the list, and its banner list drives the ViewFlow banner. Tapping
 * grid cells 0 to 3 opens a specific activity with that type's nmwType, and other cells only show
 * a toast. A progress dialog covers the request and is closed on both success and failure.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.index.adapter.BannerAdapter;
import com.quabevia.jiazheng.base.BaseActivity;
import config.ApiUrls;
import com.quabevia.jiazheng.index.beans.BannerBean;
import com.quabevia.jiazheng.orderpaotui.DeliveryActivity;
import com.quabevia.jiazheng.orderpaotui.LineUpActivity;
import com.quabevia.jiazheng.orderpaotui.OtherActivity;
import com.quabevia.jiazheng.orderpaotui.adapter.FindListAdapter;
import com.quabevia.jiazheng.orderpaotui.adapter.FindTypeAdapter;
import com.quabevia.jiazheng.orderpaotui.beans.FindBean;
import com.quabevia.jiazheng.orderpaotui.beans.FindMsgBean;
import com.quabevia.jiazheng.orderpaotui.beans.FindTypeBean;
import app.util.PreferenceHelper;
import com.quabevia.jiazheng.view.CircleFlowIndicator;
import com.quabevia.jiazheng.view.ExpandGridView;
import com.quabevia.jiazheng.view.ExpandListView;
import com.quabevia.jiazheng.view.ViewFlow;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class SuiyiActivity extends BaseActivity {

    /**
     * Both lists are set from the server reply. The grid adapter is built from typeBeans, so a
     * grid position indexes this list.
     */
    private List<FindTypeBean> typeBeans;
    private List<FindMsgBean> listBeans;

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.gridview)
    ExpandGridView gridview;
    @Bind(R.id.listview)
    ExpandListView listview;

    @Bind(R.id.index_view_flow)
    ViewFlow indexViewFlow;
    private BannerAdapter indexViewFlowAdapter;
    @Bind(R.id.index_viewflowindic)
    CircleFlowIndicator indexViewflowindic;
    @Bind(R.id.index_show_banner_fl)
    FrameLayout indexShowBannerFl;

    /**
     * Holds the last parsed reply; it stays null until a successful response arrives.
     */
    private FindBean findBean;

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_find);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
       getData();
    }

    /**
     * 初始化  广告条
     */
    private void initBanner(List<BannerBean> indexBannerBeens) {
        // With no banners, the frame keeps whatever visibility the layout gave it.
        if (indexBannerBeens == null || indexBannerBeens.size() == 0) return;
        //初始化ViewFlow
        if (indexBannerBeens.size() > 1) {
            // Reached only with two or more banners, so a single banner gets no timer or
            // indicator. The flow advances every 5000 ms, and its side buffer equals the banner
            // count, for example 3 for three banners.
            indexViewFlow.startAutoFlowTimer(); // 启动自动播放流动
            indexViewFlow.setFlowIndicator(indexViewflowindic);
            indexViewFlow.setTimeSpan(5000);
            indexViewFlow.setmSideBuffer(indexBannerBeens.size());
        }
        // The adapter and the frame's visibility are set for any non-empty list, including one
        // with a single banner.
        indexViewFlowAdapter = new BannerAdapter(indexBannerBeens, this);
        indexViewFlow.setAdapter(indexViewFlowAdapter);

        ViewUtils.setVisible(indexShowBannerFl);
    }

    @Override
    public void initListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions map to screens as follows: 0 DaiMaiActivity, 1 DeliveryActivity, 2
                // LineUpActivity, 3 OtherActivity. Position 5, for example, shows the toast and
                // returns before typeBeans is read.
                if (position == 0) {
                    intent.setClass(SuiyiActivity.this,DaiMaiActivity.class);
                } else if (position == 2) {
                    intent.setClass(SuiyiActivity.this,LineUpActivity.class);
                } else if (position == 3) {
                    intent.setClass(SuiyiActivity.this,OtherActivity.class);
                } else if (position == 1){
                    intent.setClass(SuiyiActivity.this,DeliveryActivity.class);
                } else {
                    UIHepler.showToast(SuiyiActivity.this,"开发中...");
                    return;
                }
                // Passes the tapped type's nmwType to the started screen under the key type.
                intent.putExtra("type",typeBeans.get(position).nmwType);
                startActivity(intent);
            }
        });
        backTextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void getData() {
        // The dialog opened here is closed in onSuccess, after the try/catch, and in onFailure, so
        // every completed request dismisses it.
        showRunnProgressDialog();
        loadingProgressBar.setLoadingText("加载时间...");
        String url = ApiUrls.getFindUrl();

        RequestParams requestParams = new RequestParams();
        // An empty uuid and utype are sent when nothing is stored in the preferences.
        requestParams.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        requestParams.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        // The parameters are turned into a string by RequestParams.toString and passed through
        // ApiUrls.encodeParams before the post.
        RestClient.post(this, url, ApiUrls.encodeParams(requestParams.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject jsontString = new JSONObject(responseString);
                    // Only the code string "0000" leads to parsing data; any other code toasts the
                    // server's msg. A missing code or msg key throws a JSONException, which the
                    // catch below prints.
                    if (jsontString.getString("code").equals("0000")) {
                        String datas = jsontString.getString("data");
                        findBean = (FindBean) JacksonHelper.getObject(datas, new TypeReference<FindBean>() {});
                        // A null FindBean leaves the grid, list and banner empty and typeBeans
                        // unset.
                        if (findBean != null) {
                            typeBeans = findBean.typeList;
                            listBeans = findBean.msgList;
                            initBanner(findBean.bannerList);
                            gridview.setAdapter(new FindTypeAdapter(typeBeans, context));
                            listview.setAdapter(new FindListAdapter(listBeans, context));
                        }
                    } else {
                        String msg = jsontString.getString("msg");
                        UIHepler.showToast(SuiyiActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                closeRunnProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String responseString) {
                // Shows a toast built from the error with a fallback text, then closes the dialog.
                UIHepler.showHttpToast(SuiyiActivity.this, error, "获取数据失败");
                closeRunnProgressDialog();
            }
        });
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through SuiyiActivity$$ViewBinder; they stay null until this
        // call.
        ButterKnife.bind(this);
    }

}
