/*
 * Shows the list of cities fetched from the server and acts on the one the user taps. loadData
 * starts loadCities, which checks the network and posts the request. On a good reply it parses the
 * data array into cities and hands that list to a CityListAdapter, while setLoadState switches
 * between states for no network, loading, loaded, server error and failure. Tapping a city depends
 * on fromIndex, read from the launching intent. Either the city goes back to the caller as a
 * result, or it is stored in preferences and the home screen opens.
 */
package com.quabevia.jiazheng.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.adapter.CityListAdapter;
import com.quabevia.jiazheng.address.model.CitysBean;
import com.quabevia.jiazheng.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class CityListActivity extends BaseActivity {
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.city_listView)
    ListView cityListView;
    @Bind(R.id.load_fail)
    TextView loadFail;
    @Bind(R.id.load_fail_layout)
    LinearLayout loadFailLayout;

    /**
     * Filled only after a successful load. Item clicks index into it by position, which matches
     * the adapter built from the same list.
     */
    private ArrayList<CitysBean> cities;
    /**
     * True only when the launching intent carries the index extra set to true. It decides where
     * the chosen city goes.
     */
    private boolean fromIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_city_list);
    }

    @Override
    public void initViews() {
        bindStateViews(loadFailLayout, loadFail, cityListView);
    }

    @Override
    public void loadData() {
        loadCities();
    }

    private void loadCities() {
        // Without a network no request is sent and state 0 is set. Tapping loadFail calls this
        // method again.
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            setLoadState(0);
            return;
        }
        setLoadState(1);
        showLoading();
        RequestParams params = new RequestParams();
        // The empty RequestParams are still passed through encodeParams, so the request body is the
        // encoded form of an empty parameter string.
        RestClient.post(this, ApiUrls.getCityListUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Only code 0000 counts as success. Any other code sets state 4 and shows the
                    // server's msg text as a toast.
                    if (jsonObject.getString("code").equals("0000")) {
                        String citys = jsonObject.getString("data");
                        // The data field holds the city objects, which Jackson reads as a list
                        // through the TypeReference.
                        cities = (ArrayList<CitysBean>) JacksonHelper.getObject(citys, new TypeReference<List<CitysBean>>() {
                        });
                        cityListView.setAdapter(new CityListAdapter(cities, CityListActivity.this));
                        setLoadState(3);
                    } else {
                        setLoadState(4);
                        UIHepler.showToast(CityListActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setLoadState(2);
                }
                // This runs after both branches and the catch, so the loading view is hidden on
                // every path through the success callback.
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String responseString) {
                UIHepler.showHttpToast(CityListActivity.this, error, "获取城市列表失败");
                hideLoading();
                setLoadState(2);
            }
        });

    }


    @Override
    public void initListeners() {
        loadFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCities();
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the list was not opened from the home screen, the city is returned to the
                // caller as a Serializable extra named city, with RESULT_OK.
                if (!fromIndex) {
                    Intent intent = new Intent();
                    intent.putExtra("city", (Serializable) cities.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The chosen city is saved before the home screen starts, since the home
                    // screen reads it at once.
                    PreferenceHelper.getInstance(CityListActivity.this).putString("current_city", JacksonHelper.model2String(cities.get(position)));
                    Intent intent = new Intent();
                    intent.setClass(CityListActivity.this, IndexActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        // This defaults to false when the extra is absent, so such callers get a result rather
        // than a new home screen.
        fromIndex = intent.getBooleanExtra("index", false);
    }
}
